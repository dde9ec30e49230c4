import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Test;

/** The athan at prayer time, and the times rebuilt when the day changes. */
public class AthanTimeTest extends AthanTestCase {

    /** Ends the refresher's wait, as when the prayer's minute comes. */
    static void prayerTimeComes() {
        Thread refresher = null;
        for (int i = 0; i < 100 && (refresher == null || refresher.getState() != Thread.State.TIMED_WAITING); i++) {
            sleep(50);
            refresher = (Thread) field(field(canvas, "prayerScheduler"), "worker");
        }
        assertEquals(2, canvas.prayerIndex);
        refresher.interrupt();
        sleep(500);
    }

    @Test
    public void athanPlaysAtPrayerTimeWhenItsAlertIsOn() {
        // an hour before Dhuhr, so Dhuhr is the prayer the refresher waits for
        clockAt(minutes(times()[2]) - 60);
        canvas.athanSound = 5; // Beep
        canvas.showAthanScreen = 1; // show the screen at athan time
        List alerts = (List) open("Athan Setup", "Set Prayer Alert", PrayerAlertList.class);
        alerts.setSelectedIndex(1, true); // Dhuhr
        press("Save");
        await(PrayerTimesCanvas.class);
        open("Athan Setup", "Minimize Option", MinimizeOptionList.class);

        prayerTimeComes();
        for (int i = 0; i < 100 && (canvas.azanPlayer.player == null || current() != canvas); i++) {
            sleep(50);
        }
        Player player = canvas.azanPlayer.player;
        assertEquals(Player.STARTED, player.getState());
        assertTrue(current() == canvas);
        canvas.azanPlayer.stopPlayer();

        // with the Dhuhr alert off, nothing plays and the screen stays
        alerts = (List) open("Athan Setup", "Set Prayer Alert", PrayerAlertList.class);
        alerts.setSelectedIndex(1, false);
        press("Save");
        await(PrayerTimesCanvas.class);
        open("Athan Setup", "Minimize Option", MinimizeOptionList.class);
        prayerTimeComes();
        assertNull(canvas.azanPlayer.player);
        assertTrue(current() instanceof MinimizeOptionList);
    }

    @Test
    public void timesAreRebuiltWhenTheDayChanges() {
        int fajr = minutes(times()[0]);
        canvas.adjustFajr = 7; // not applied until the times are rebuilt
        canvas.startDay = canvas.startDay == 1 ? 2 : 1;
        painted(canvas);
        assertEquals(fajr + 7, minutes(times()[0]));
        assertEquals(Calendar.getInstance().get(Calendar.DATE), canvas.startDay);
    }
}
