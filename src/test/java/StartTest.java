/*
 * Tests the start-up state through helpers from AthanTestCase: the six times from times() must
 * fall in plausible windows, the painted canvas must show both dates, the place, every time and a
 * countdown, and DOWN and UP must switch views. The countdown fields on the shared canvas are also
 * read directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The notice, then the main screen for the default location, Makkah. */
public class StartTest extends AthanTestCase {

    @Test
    public void mainScreenShowsMakkahTimesDatesAndCountdown() {
        String[] times = times();
        // Indices 0 to 5 are read in the order Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha.
        int fajr = minutes(times[0]), sunrise = minutes(times[1]), dhuhr = minutes(times[2]);
        int asr = minutes(times[3]), maghrib = minutes(times[4]), isha = minutes(times[5]);
        // Makkah all year round, Umm Al-Qura: Isha 90 minutes after Maghrib
        assertTrue(times[0], fajr >= 4 * 60 + 20 && fajr <= 5 * 60 + 45);
        // Sunrise is checked as a gap of 70 to 95 minutes after Fajr rather than as a clock
        // window; Asr is checked the same way against Dhuhr.
        assertTrue(times[1], sunrise - fajr >= 70 && sunrise - fajr <= 95);
        assertTrue(times[2], dhuhr >= 12 * 60 + 5 && dhuhr <= 12 * 60 + 37);
        assertTrue(times[3], asr - dhuhr >= 150 && asr - dhuhr <= 225);
        assertTrue(times[4], maghrib >= 17 * 60 + 30 && maghrib <= 19 * 60 + 10);
        assertEquals(90, isha - maghrib);

        // Gives the canvas time to paint before its text is read.
        sleep(1200);
        String screen = painted(canvas);
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; parts are unpadded, e.g. 5/3/2025.
        assertTrue(screen, screen.indexOf(today.get(Calendar.DATE) + "/" + (today.get(Calendar.MONTH) + 1) + "/"
                + today.get(Calendar.YEAR)) >= 0);
        assertTrue(screen, screen.indexOf(PrayerCalculator.hijriDay + "/" + PrayerCalculator.hijriMonth + "/"
                + PrayerCalculator.hijriYear) >= 0);
        assertTrue(PrayerCalculator.hijriYear >= 1447 && PrayerCalculator.hijriYear <= 1460);
        assertTrue(screen, screen.indexOf("Makkah, Saudi Arabia") >= 0);
        assertTrue(screen, screen.matches("(?s).*\\n\\d+:\\d\\d left to (Fajr|Sunrise|Dhuhr|Asr|Maghrib|Isha)\\n.*"));
        for (int i = 0; i < 6; i++) {
            assertTrue(screen.indexOf(times[i]) >= 0);
        }

        // down shows the compact view, with no header; up the full view again
        access.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        String compact = painted(canvas);
        // Polls up to 100 times at 50 ms, about five seconds, because the repaint may lag the key
        // press.
        for (int i = 0; i < 100 && compact.indexOf("Makkah") >= 0; i++) {
            sleep(50);
            compact = painted(canvas);
        }
        assertTrue(compact.indexOf("Makkah") < 0 && compact.indexOf(times[5]) >= 0 && compact.indexOf(" left to ") >= 0);
        access.keyPressed(canvas.getKeyCode(Canvas.UP));
        for (int i = 0; i < 100 && painted(canvas).indexOf("Makkah") < 0; i++) {
            sleep(50);
        }
        assertTrue(painted(canvas).indexOf("Makkah") >= 0);
    }

    @Test
    public void countdownCountsTheSecondsDown() {
        long before = canvas.remainingMillis;
        sleep(2500);
        // The 1000 to 4000 window around the 2500 ms sleep allows for whole-second steps and
        // scheduling delay.
        long counted = before - canvas.remainingMillis;
        assertTrue("counted " + counted, counted >= 1000 && counted <= 4000);
        long remaining = canvas.remainingMillis;
        // Hours times 60 plus minutes; e.g. 1 and "05" give 65 minutes.
        long shown = canvas.remainingHoursText * 60 + Integer.parseInt(canvas.remainingMinutesText);
        // the texts are set before the second is counted off
        assertTrue(shown == remaining / 60000 || shown == (remaining + 1000) / 60000);
        // Minutes must be zero-padded to two digits.
        assertEquals(2, canvas.remainingMinutesText.length());
    }
}
