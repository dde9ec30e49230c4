import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Stop Sound, Hide and Exit from the main screen. */
public class ExitTest extends AthanTestCase {

    @Test
    public void stopSoundHideAndExit() {
        open("Athan Setup", "Select Athan Sound", SoundSelectList.class);
        choose("Beep", "Play");
        assertTrue(canvas.azanPlayer.player != null);
        canvas.restoreCanvas();
        await(PrayerTimesCanvas.class);
        press("Stop Sound");
        assertNull(canvas.azanPlayer.player);

        // the emulator keeps the screen when the MIDlet asks to go to the background
        press("Hide");
        assertTrue(MIDletBridge.getCurrentMIDlet() == midlet);

        open("Athan Setup", "Select Athan Sound", SoundSelectList.class);
        choose("Beep", "Play");
        canvas.restoreCanvas();
        await(PrayerTimesCanvas.class);
        press("Exit");
        assertNull(canvas.azanPlayer.player);
        assertFalse(MIDletBridge.getCurrentMIDlet() == midlet);
    }
}
