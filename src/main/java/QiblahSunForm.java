/*
 * Builds a one-off AstroCalc for today's date in the city's time zone. It shows the Qiblah bearing
 * and, when the sun is up, the sun's azimuth at the current hour and minute together with the
 * clockwise angle from the sun to the Qiblah. Back returns to the Qiblah screen.
 */
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows the sun's azimuth now at the current location, the Qiblah bearing and the angle from the
 * sun to the Qiblah, all in degrees clockwise.
 */
public final class QiblahSunForm extends Form implements CommandListener {

    private PrayerTimesCanvas app;
    private Command backCommand;

    QiblahSunForm(PrayerTimesCanvas app) {
        super("Qiblah from Sun");
        this.app = app;
        backCommand = new Command(app.labels[16], Command.BACK, 1);

        // The sun is placed by the city's own clock, whatever the displayed time zone is.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(app.timeZoneId));
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0 for January, while AstroCalc here takes months 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The DST hours are added to the zone offset and also passed on their own. The fixed 15,
        // 15 and 90 only fill the angle and minute slots, because this form reads nothing from
        // calc but the Qiblah bearing and the azimuth.
        AstroCalc calc = new AstroCalc(Float.parseFloat(app.latitude), Float.parseFloat(app.longitude),
                Float.parseFloat(app.timeZoneOffset[0]) + Integer.parseInt(app.dstHours), app.asrType,
                app.calcMethod, 15.0f, 15.0f, 90, year, month, day, Integer.parseInt(app.dstHours));
        int qiblah = calc.qiblaDirection();
        // The time is given as fractional hours, so 14:30 becomes 14.5.
        double azimuth = calc.sunAzimuth(year, month, day,
                calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60.0);

        append("Qiblah = " + qiblah + " degrees (From North clockwise)");
        append("\n");
        if (azimuth == -1.0) {
            append("The sun is not up now, so it cannot show the Qiblah. Please try again in daylight.");
        } else {
            // The azimuth comes back in radians and is truncated to whole degrees.
            int sun = (int) (azimuth * 180 / Math.PI);
            append("Sun = " + sun + " degrees (From North clockwise)");
            append("\n");
            // Adding 360 before % 360 keeps the angle from going negative. For example, a Qiblah
            // of 40 and a sun of 300 give (40 − 300 + 360) % 360 = 100.
            append("Qiblah is " + (qiblah - sun + 360) % 360 + " degrees clockwise from the Sun.");
        }

        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            app.display.setCurrent(app.qiblahScreen);
        }
    }
}
