/*
 * Checks the main canvas's zone handling, its choice of the next prayer, and the city search, each
 * test starting from fresh Makkah settings. The zone helper writes the offset and daylight-saving
 * strings straight into the canvas, calls reloadSettings, and returns the timeZoneId derived from
 * them. Some tests set the clock through clockAt, so the @After method puts back the JVM default
 * zone captured when the class loaded. The cities helper drives a new CitySelectForm through a
 * typed filter and flattens its choices into one string.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of the main canvas and the city search: zone offsets, the next prayer, city files. */
public class CanvasRulesTest extends AthanTestCase {

    /**
     * This is captured once at class load, before any test can move the default zone.
     */
    static final TimeZone phoneZone = TimeZone.getDefault();

    @Before
    public void makkah() throws Exception {
        startFresh();
    }

    @After
    public void phoneClock() {
        TimeZone.setDefault(phoneZone);
    }

    static String zone(String offset, String dst) {
        // The strings are written unchecked, and reloadSettings both derives timeZoneId and
        // rewrites the offset, for example "3" to "3.0".
        canvas.timeZoneOffset[0] = offset;
        canvas.dstHours = dst;
        canvas.reloadSettings();
        return canvas.timeZoneId;
    }

    @Test
    public void zoneOffsetAndDaylightSaving() {
        int dhuhr = minutes(times()[2]);
        assertEquals("GMT+3:00", zone("3", "0"));
        assertEquals("3.0", canvas.timeZoneOffset[0]);
        // Daylight saving adds its hour to the offset: 3 + 1 gives GMT+4:00.
        assertEquals("GMT+4:00", zone("3", "1"));
        // the calculator gets the offset and the daylight saving hour apart, and adds them
        int moved = minutes(times()[2]) - dhuhr;
        // One minute either way allows for rounding in the times.
        assertTrue("moved " + moved, moved >= 59 && moved <= 61);
        // The fraction of an hour becomes minutes: 0.5 gives 30 and 0.75 gives 45.
        assertEquals("GMT+5:30", zone("5.5", "0"));
        assertEquals("GMT+5:45", zone("5.75", "0"));
        // With daylight saving the result is -3.5 + 1 = -2.5, giving GMT-2:30, and -5 + 1 = -4.
        assertEquals("GMT-2:30", zone("-3.5", "1"));
        assertEquals("GMT-4:00", zone("-5", "1"));
        // an hour part past 16 either way is taken as 0
        assertEquals("GMT+0:00", zone("17", "0"));
        assertEquals(0, Float.parseFloat(canvas.timeZoneOffset[0]), 0); // "0", or "0.0" once the refresher recalculates
    }

    @Test
    public void afterIshaTheNextPrayerIsTomorrowsFajr() {
        int fajr = minutes(times()[0]);
        clockAt(23 * 60 + 30);
        long millis = canvas.computeNextPrayer();
        assertEquals("Fajr", field(canvas, "nextPrayerName"));
        short[] marks = (short[]) field(canvas, "highlightStates");
        assertEquals(1, marks[5]);
        assertEquals(2, marks[0]);
        // Adding 59999 rounds up to whole minutes, so 90001 ms counts as 2 minutes. From 23:30 the
        // wait is 30 minutes to midnight plus Fajr's minutes after midnight.
        long minutesLeft = (millis + 59999) / 60000;
        assertTrue("left " + minutesLeft, Math.abs(minutesLeft - (30 + fajr)) <= 2);
        // today's times are back once tomorrow's Fajr is known
        assertEquals(fajr, minutes(times()[0]));
    }

    @Test
    public void aPrayerInTheCurrentMinuteHasPassed() {
        int dhuhr = minutes(times()[2]);
        // With the clock in Dhuhr's own minute, Dhuhr counts as passed and Asr (index 3) is next.
        // One minute earlier, Dhuhr (index 2) is still next.
        clockAt(dhuhr);
        long millis = canvas.computeNextPrayer();
        assertEquals(3, canvas.prayerIndex);
        assertEquals("Asr", field(canvas, "nextPrayerName"));
        // The remaining time can't exceed the whole gap from Dhuhr to Asr.
        assertTrue(millis <= (minutes(times()[3]) - dhuhr) * 60000L);
        clockAt(dhuhr - 1);
        canvas.computeNextPrayer();
        assertEquals(2, canvas.prayerIndex);
    }

    @Test
    public void theNextPrayerIsTodaysAfterAnotherDayIsShown() {
        // The clock is five minutes before Maghrib. Showing a date six months ahead must not
        // change which of today's prayers comes next.
        clockAt(minutes(times()[4]) - 5);
        canvas.reloadSettings();
        Form form = (Form) open("Settings", "Prayer Times by Date", PrayerDateForm.class);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 6);
        ((DateField) form.get(0)).setDate(day.getTime());
        press("Display");
        long millis = canvas.computeNextPrayer();
        assertEquals("Maghrib", field(canvas, "nextPrayerName"));
        long minutesLeft = (millis + 59999) / 60000;
        assertTrue("left " + minutesLeft, minutesLeft >= 4 && minutesLeft <= 6);
        // an adjusted Hijri date takes another day's date, not its times: Asr stays 20 minutes later
        canvas.adjustAsr = 20;
        canvas.hijriDayOffset = 1;
        canvas.reloadSettings();
        // times() is read after the reload, so the clock sits five minutes before the adjusted
        // Asr.
        clockAt(minutes(times()[3]) - 5);
        canvas.computeNextPrayer();
        assertEquals("Asr", field(canvas, "nextPrayerName"));
    }

    static String cities(String country, String typed) {
        // This builds a fresh form for the country, types the filter and joins every remaining
        // choice with a trailing '|'. When nothing matches, the result is "".
        CitySelectForm form = new CitySelectForm(country, canvas);
        display.setCurrent(form);
        await(CitySelectForm.class);
        type(form.cityFilter, typed);
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < form.cityChoices.size(); i++) {
            all.append(form.cityChoices.getString(i)).append('|');
        }
        return all.toString();
    }

    @Test
    public void usaAndCanadaCitiesComeFromTheFileOfTheirFirstLetters() {
        // For USA a single typed letter lists nothing, while two letters find the cities. Saudi
        // Arabia lists both of its cities from "m".
        assertEquals("", cities("USA", "b"));
        assertEquals("Baltimore (Maryland)|", cities("USA", "ba"));
        assertEquals("Boston (Massachusetts)|", cities("USA", "bo"));
        assertEquals("Chicago (Illinois)|", cities("USA", "ch"));
        assertEquals("New York (New York)|", cities("USA", "ne"));
        assertEquals("Calgary (Alberta)|", cities("Canada", "ca"));
        assertEquals("Toronto (Ontario)|", cities("Canada", "to"));
        assertEquals("Makkah|Madinah|", cities("Saudi Arabia", "m"));
    }
}
