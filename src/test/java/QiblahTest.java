/*
 * Checks the Qiblah menu's screens against a city placed through locate. locate writes the name,
 * coordinates and zone offset into the canvas and calls reloadSettings. sunTime picks a longitude
 * at 40 N whose solar hour is the one wanted, so the sun test runs either with the sun up or with
 * it below the horizon. The Qiblah from Sun screen is gated by appState.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** The Qiblah menu's screens. */
public class QiblahTest extends AthanTestCase {

    static void locate(String city, String latitude, String longitude, String zone) {
        canvas.city = city;
        canvas.latitude = latitude;
        canvas.longitude = longitude;
        canvas.timeZoneOffset[0] = zone;
        canvas.reloadSettings();
    }

    @Test
    public void qiblahFromNorth() {
        locate("London", "51.51", "-0.13", "0");
        QiblahCanvas compass = (QiblahCanvas) open("Qiblah", "Qiblah from North", QiblahCanvas.class);
        String shown = painted(compass);
        // Rounding of the bearing may land on either 118 or 119.
        assertTrue(shown, shown.startsWith("Qiblah = 118.0\n") || shown.startsWith("Qiblah = 119.0\n"));
        assertTrue(field(compass, "compassImage") != null && field(compass, "qiblahImage") != null);
        press("Info");
        assertTrue(((Alert) await(Alert.class)).getString().endsWith(" degrees from North Clockwise."));
    }

    @Test
    public void qiblahDistance() {
        locate("London", "51.51", "-0.13", "0");
        Form form = (Form) open("Qiblah", "Qiblah Distance", QiblahDistanceForm.class);
        assertTrue(text(form), text(form).indexOf("Distance to Makkah: 4794 km") >= 0);
        press("Back");
        await(QiblahScreen.class);
    }

    /** Places the city on latitude 40 N where the sun's time is the given hour now. */
    static void sunTime(double hour) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Each hour of difference between the wanted solar hour and GMT now is 15 degrees. For
        // example, GMT 08:30 with hour 10 gives 15 × 1.5 = 22.5.
        double longitude = 15 * (hour - now.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.MINUTE) / 60.0);
        // This wraps the longitude into -180 to 180: 22.5 stays 22.5, and -200 becomes (340 % 360)
        // - 180 = 160.
        longitude = ((longitude + 540) % 360) - 180;
        // The longitude is cut to two decimals and the zone is the nearest whole hour of longitude
        // / 15.
        locate("Sunny", "40.0", String.valueOf(Math.floor(longitude * 100) / 100), String.valueOf(Math.round(longitude / 15)));
    }

    @Test
    public void qiblahFromSun() {
        canvas.appState = "no";
        open("Qiblah", "Qiblah from Sun", Alert.class);
        assertTrue(((Alert) current()).getString().startsWith("'Qiblah from Sun' feature is only available"));

        canvas.appState = "yes";
        sunTime(10);
        String shown = text((Form) open("Qiblah", "Qiblah from Sun", QiblahSunForm.class));
        // substring(9) skips the nine characters of "Qiblah = ", and + 6 skips "Sun = ".
        int qiblah = Integer.parseInt(shown.substring(9, shown.indexOf(" degrees")));
        int sun = Integer.parseInt(shown.substring(shown.indexOf("Sun = ") + 6, shown.indexOf(" degrees", shown.indexOf("Sun = "))));
        // mid-morning at 40 N the sun stands between east and south
        assertTrue(shown, sun > 90 && sun < 180);
        // The clockwise angle from the sun wraps through 360. For example, Qiblah 118 and sun 135
        // give 343.
        assertTrue(shown, shown.indexOf("Qiblah is " + (qiblah - sun + 360) % 360 + " degrees clockwise from the Sun.") >= 0);

        // Solar midnight puts the sun below the horizon, so no "Sun =" line should appear.
        sunTime(0);
        shown = text((Form) open("Qiblah", "Qiblah from Sun", QiblahSunForm.class));
        assertTrue(shown, shown.indexOf("The sun is not up now") >= 0);
        assertEquals(-1, shown.indexOf("Sun ="));
    }
}
