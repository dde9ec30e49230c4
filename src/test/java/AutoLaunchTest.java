/*
 * Sets the canvas field appMode to 1 by reflection, saves it and restarts, then checks the Exit
 * path. The first Exit shows the auto-launch form and registers an "Athan" alarm about 15 seconds
 * before the next prayer. The second Exit leaves the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** With app mode 1 in the saved record, Exit shows the Automatically Launch form. */
public class AutoLaunchTest extends AthanTestCase {

    @Test
    public void exitInAppModeOneSchedulesTheLaunch() throws Exception {
        Field appMode = PrayerTimesCanvas.class.getDeclaredField("appMode");
        // The field is read by reflection, so setAccessible makes it writable whatever its
        // declared access.
        appMode.setAccessible(true);
        appMode.setInt(canvas, 1);
        canvas.reloadSettings(); // writes the record
        // Restarting between the write and the read makes the value at the next assertion come
        // from the saved record, not from the old canvas object.
        restart();
        assertEquals(1, appMode.getInt(canvas));

        press("Exit");
        Form form = (Form) await(AutoLaunchForm.class);
        assertTrue(text(form).indexOf("launch automatically for the next Prayer Time") >= 0);
        // This gives the alarm time to be registered before alarms.lastElement() is read.
        sleep(300);
        Object[] alarm = (Object[]) alarms.lastElement();
        assertEquals("Athan", alarm[0]);
        long ahead = ((Long) alarm[1]).longValue() - System.currentTimeMillis();
        // For example, a remainingMillis of 600000 expects an alarm 585000 ms ahead, within 3 s
        // either way.
        assertTrue("alarm in " + ahead, Math.abs(ahead - (canvas.remainingMillis - 15000)) < 3000);

        press("Exit");
        assertFalse(MIDletBridge.getCurrentMIDlet() == midlet);
    }
}
