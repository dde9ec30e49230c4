/*
 * Exercises the Settings menu, each test starting from fresh Makkah settings. Each test fills a
 * screen, checks the validation alerts for bad input, then saves and checks the values and times
 * the canvas shows. alertAfterSave presses Save, captures the alert, and puts the same form back,
 * so one form can be edited and saved again and again. times() and minutes() compare prayer times
 * before and after a change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/** The Settings menu's screens. */
public class SettingsTest extends AthanTestCase {

    @Before
    public void makkah() throws Exception {
        startFresh();
    }

    static String alertAfterSave(Form form) {
        press("Save");
        Alert alert = (Alert) await(Alert.class);
        // Putting the form back lets the next edit go to the same fields rather than to the alert.
        display.setCurrent(form);
        await(form.getClass());
        return alert.getString();
    }

    @Test
    public void customizeCityChecksItsFieldsThenSaves() {
        Form form = (Form) open("Settings", "Customize City", CityListScreen.class);
        // Item 0 is the city, item 2 the country, item 3 the latitude, item 4 the longitude and
        // item 5 the zone.
        TextField city = (TextField) form.get(0), latitude = (TextField) form.get(3);
        TextField longitude = (TextField) form.get(4), zone = (TextField) form.get(5);
        assertEquals("Makkah", city.getString());
        assertEquals("21.42", latitude.getString());
        assertEquals("39.83", longitude.getString());

        // Empty fields are reported before any range is checked.
        city.setString("");
        assertEquals("Please fill all the boxes", alertAfterSave(form));
        city.setString("London");
        latitude.setString("");
        assertEquals("Please fill all the boxes", alertAfterSave(form));
        ((TextField) form.get(2)).setString("United Kingdom");
        // The limits are ±90 for latitude, ±180 for longitude and ±14 for the zone.
        latitude.setString("91");
        assertEquals("The 'Latitude' should be between 90 and -90.", alertAfterSave(form));
        latitude.setString("51.51");
        longitude.setString("-181");
        assertEquals("The 'Longitude' should be between 180 and -180.", alertAfterSave(form));
        longitude.setString("-0.13");
        zone.setString("15");
        assertEquals("The 'Timezone' should be between 14 and -14.", alertAfterSave(form));
        zone.setString("0");
        // A leading point is accepted: "-.13" is stored as "-0.13", and the zone "0" is stored as
        // "0.0".
        longitude.setString("-.13");
        press("Save");
        await(PrayerTimesCanvas.class);
        assertEquals("London", canvas.city);
        assertEquals("51.51", canvas.latitude);
        assertEquals("-0.13", canvas.longitude);
        assertEquals("0.0", canvas.timeZoneOffset[0]);
        assertTrue(painted(canvas).indexOf("London, United Kingdom") >= 0);
    }

    @Test
    public void timeZoneAndDaylightSaving() {
        Form form = (Form) open("Settings", "Time Zone & DayLight Savings", TimeZoneForm.class);
        TextField zone = (TextField) form.get(0);
        zone.setString("-15");
        press("Save");
        // The title shows the input already parsed to a float, "-15" becoming "-15.0".
        assertEquals("-15.0 is invalid value", ((Alert) await(Alert.class)).getTitle());
        display.setCurrent(form);
        await(TimeZoneForm.class);
        int dhuhr = minutes(times()[2]);
        zone.setString("4.5");
        ((ChoiceGroup) form.get(3)).setSelectedIndex(1, true);
        press("Save");
        await(PrayerTimesCanvas.class);
        assertEquals("1", canvas.dstHours);
        assertEquals("GMT+5:30", canvas.timeZoneId);
        // Makkah's clock was 3 hours ahead of GMT; now 4.5 and an hour of daylight saving
        int moved = minutes(times()[2]) - dhuhr;
        // The old clock was +3. The new one is 4.5 + 1 = 5.5, so Dhuhr moves by 2.5 hours, 150
        // minutes, give or take one.
        assertTrue("moved " + moved, moved >= 149 && moved <= 151);

        // a leading point reads as a whole part of 0
        form = (Form) open("Settings", "Time Zone & DayLight Savings", TimeZoneForm.class);
        ((TextField) form.get(0)).setString(".5");
        ((ChoiceGroup) form.get(3)).setSelectedIndex(0, true);
        press("Save");
        await(PrayerTimesCanvas.class);
        assertEquals("0.5", canvas.timeZoneOffset[0]);
        assertEquals("GMT+0:30", canvas.timeZoneId);
    }

    @Test
    public void calculationMethodAndAsr() {
        int asr = minutes(times()[3]);
        Form form = (Form) open("Settings", "Calculation Methods", CalculationMethodForm.class);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(0, true); // Muslim World League
        ((ChoiceGroup) form.get(3)).setSelectedIndex(1, true); // Hanafi
        press("Save");
        await(PrayerTimesCanvas.class);
        assertEquals(1, canvas.calcMethod);
        assertEquals("h", canvas.asrMethod);
        assertTrue(minutes(times()[3]) - asr > 30);
        int gap = minutes(times()[5]) - minutes(times()[4]);
        // Under Muslim World League, Isha comes by 17 degrees, 60 to 90 minutes after Maghrib, not
        // by a fixed 90 minutes.
        assertTrue("Isha by 17 degrees, not 90 minutes: " + gap, gap > 60 && gap < 90);
    }

    @Test
    public void currentTimeByCityTimeZone() {
        open("Settings", "Current Time", TimezoneSelectList.class);
        choose("City Timezone", "Save");
        await(PrayerTimesCanvas.class);
        assertEquals(1, canvas.useTimeZone);
        Calendar makkah = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+3:00"));
        String clock = painted(canvas).split("\n")[0];
        // City Timezone shows Makkah's GMT+3 clock in 12-hour form, where Calendar.HOUR 0 is shown
        // as 12.
        assertTrue(clock, clock.startsWith((makkah.get(Calendar.HOUR) == 0 ? 12 : makkah.get(Calendar.HOUR)) + ":"));
    }

    @Test
    public void minutesAdjustment() {
        String[] before = (String[]) times().clone();
        Form form = (Form) open("Settings", "Minutes Adjustment", MinutesAdjustmentForm.class);
        ((TextField) form.get(0)).setString("51");
        // Both 51 and a lone "-" give the same range message.
        assertEquals("Fajr should be between -50 and 50.", alertAfterSave(form));
        ((TextField) form.get(0)).setString("-");
        assertEquals("Fajr should be between -50 and 50.", alertAfterSave(form));
        ((TextField) form.get(0)).setString("5");
        ((TextField) form.get(4)).setString("-10");
        press("Save");
        await(PrayerTimesCanvas.class);
        assertEquals(minutes(before[0]) + 5, minutes(times()[0]));
        assertEquals(minutes(before[2]), minutes(times()[2]));
        assertEquals(minutes(before[5]) - 10, minutes(times()[5]));
    }

    @Test
    public void hoursAndDateFormats() {
        open("Settings", "Hours Format", HoursFormatList.class);
        choose("24 hours", "Save");
        await(PrayerTimesCanvas.class);
        assertTrue(times()[5], times()[5].indexOf("M") < 0 && minutes(times()[5]) >= 19 * 60);

        open("Settings", "Date Format", DateFormatScreen.class);
        choose("Month/Day/Year", "Save");
        await(PrayerTimesCanvas.class);
        assertEquals(1, canvas.monthFirst);
        Calendar today = Calendar.getInstance();
        String screen = painted(canvas);
        // Month/Day/Year applies to both the Gregorian and the Hijri dates on the canvas.
        assertTrue(screen, screen.indexOf((today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DATE) + "/") >= 0);
        assertTrue(screen, screen.indexOf(PrayerCalculator.hijriMonth + "/" + PrayerCalculator.hijriDay + "/") >= 0);
    }

    @Test
    public void prayerTimesByDate() {
        Form form = (Form) open("Settings", "Prayer Times by Date", PrayerDateForm.class);
        Calendar day = Calendar.getInstance();
        // 1 March 2025 is 1 Ramadan 1446, and the times must be shown in 12-hour form.
        day.set(2025, Calendar.MARCH, 1, 12, 0);
        ((DateField) form.get(0)).setDate(day.getTime());
        press("Display");
        String shown = text(form);
        assertTrue(shown, shown.indexOf("Sat, Mar 01, 2025") >= 0);
        assertTrue(shown, shown.indexOf("Ramadan 1, 1446") >= 0);
        assertTrue(shown, shown.matches("(?s).*Fajr:  5:\\d\\d AM.*Sunrise:  6:\\d\\d AM.*Isha:  7:\\d\\d PM.*"));
        press("Back");
        // Back resets the date field to now, within a minute.
        assertTrue(((DateField) form.get(0)).getDate().getTime() - new Date().getTime() < 60000);
    }

    @Test
    public void prayerTimesByDateLeavesTheHoursFormat() {
        open("Settings", "Hours Format", HoursFormatList.class);
        choose("24 hours", "Save");
        await(PrayerTimesCanvas.class);
        open("Settings", "Prayer Times by Date", PrayerDateForm.class);
        press("Display");
        // Showing another date and then returning by Main must leave the saved 24-hour format in
        // place.
        press("Main");
        await(PrayerTimesCanvas.class);
        String clock = painted(canvas).split("\n")[0];
        assertTrue(clock, clock.indexOf("M") < 0);
    }

    @Test
    public void anAdjustedHijriDateFollowsTheDateFormat() {
        open("Hijri Date", "Adjust Hijri Date", HijriAdjustForm.class);
        choose("+1 Day", "Save");
        await(PrayerTimesCanvas.class);
        String[] dayFirst = ((String) field(canvas, "dateText")).split("/");
        open("Settings", "Date Format", DateFormatScreen.class);
        choose("Month/Day/Year", "Save");
        await(PrayerTimesCanvas.class);
        // The adjusted Hijri date swaps its day and month fields just as the unadjusted one does.
        assertEquals(dayFirst[1] + "/" + dayFirst[0] + "/" + dayFirst[2], field(canvas, "dateText"));
    }
}
