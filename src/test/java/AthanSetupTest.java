/*
 * Drives three Athan Setup screens through the main menu and checks the canvas fields each Save
 * leaves behind. These are the prayer alerts, the athan sound with the limits of the basic
 * version, the minimize option and the volume.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Test;

/** The Athan Setup menu's screens. */
public class AthanSetupTest extends AthanTestCase {

    @Test
    public void prayerAlertsAreSaved() {
        List alerts = (List) open("Athan Setup", "Set Prayer Alert", PrayerAlertList.class);
        assertEquals("Fajr", alerts.getString(0));
        assertEquals("Isha", alerts.getString(4));
        // With a class's own saved state, Fajr and Isha start with their alerts on.
        assertTrue(alerts.isSelected(0) && alerts.isSelected(4));
        alerts.setSelectedIndex(0, false);
        press("Save");
        await(PrayerTimesCanvas.class);
        assertFalse(canvas.alertFajr);
        assertTrue(canvas.alertIsha);
    }

    @Test
    public void selectSoundPreviewsStopsAndSaves() {
        open("Athan Setup", "Select Athan Sound", SoundSelectList.class);
        // Madina is refused both for preview and for saving. Each time an alert explains why.
        choose("Madina Athan", "Play");
        Alert basic = (Alert) await(Alert.class);
        assertTrue(basic.getString().startsWith("You can only use Makkah, Short Athan and Beep"));
        // The sound list is the canvas's azanPlayer, so making it current dismisses the alert.
        display.setCurrent(canvas.azanPlayer);
        await(SoundSelectList.class);
        choose("Madina Athan", "Save");
        assertTrue(((Alert) await(Alert.class)).getString().startsWith("You can only save Makkah"));
        // A refused save leaves the sound index unchanged at 0.
        assertEquals(0, canvas.athanSound);
        display.setCurrent(canvas.azanPlayer);
        await(SoundSelectList.class);

        choose("Beep", "Play");
        // A permitted sound starts a player, and Stop releases it, leaving the field null.
        assertEquals(Player.STARTED, canvas.azanPlayer.player.getState());
        press("Stop");
        assertNull(canvas.azanPlayer.player);
        choose("Beep", "Save");
        await(PrayerTimesCanvas.class);
        // Beep is saved as sound index 5.
        assertEquals(5, canvas.athanSound);
    }

    @Test
    public void minimizeOptionAndVolume() {
        open("Athan Setup", "Minimize Option", MinimizeOptionList.class);
        choose("Show Screen at Athan time", "Save");
        await(PrayerTimesCanvas.class);
        assertEquals(1, canvas.showAthanScreen);

        open("Athan Setup", "Volume Control", VolumeControlMenu.class);
        choose("Low", "Save");
        await(PrayerTimesCanvas.class);
        // the level the sound list sets: 1, 2, 3 for 75, 50, 25
        assertEquals(2, canvas.volumeLevel);
        // Reopening the list shows the saved level mapped back to its entry.
        List volume = (List) open("Athan Setup", "Volume Control", VolumeControlMenu.class);
        assertEquals("Low", volume.getString(volume.getSelectedIndex()));
    }
}
