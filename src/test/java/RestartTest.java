/*
 * Saves the 24-hour format, restarts, and checks that the new canvas reads the format back and
 * shows times in it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

/** What a settings screen saved is read back when the MIDlet starts again. */
public class RestartTest extends AthanTestCase {

    @Test
    public void savedSettingsSurviveARestart() throws Exception {
        List hours = (List) open("Settings", "Hours Format", HoursFormatList.class);
        choose("24 hours", "Save");
        await(PrayerTimesCanvas.class);
        PrayerTimesCanvas before = canvas;

        restart();
        assertTrue(canvas != before);
        assertEquals(1, canvas.format24Hour);
        // A 24-hour Isha has no "AM"/"PM" and reads as 19:00 or later.
        assertTrue(times()[5], times()[5].indexOf("M") < 0 && minutes(times()[5]) >= 19 * 60);
    }
}
