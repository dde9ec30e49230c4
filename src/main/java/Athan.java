/*
 * Runs the MIDlet lifecycle: on start it builds the prayer-times canvas, checks a fixed cut-off
 * date and either shows the canvas directly or first shows an update notice whose OK command leads
 * to the same canvas. The static instance lets other code end the application through exit(),
 * which stops the player's sound before notifying the platform.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class Athan extends MIDlet implements CommandListener {

    /**
     * Set on each startApp and read by exit(), so exit() must not run before startApp or after an
     * earlier exit() has cleared it.
     */
    private static Athan instance;
    private Display display;
    private PrayerTimesCanvas mainController;
    private Form splashForm;
    /**
     * Becomes true once the current time reaches the cut-off and is never reset, so every later
     * check takes the notice path again.
     */
    private boolean expired;

    private final Command startCommand = new Command("Start", Command.OK, 1);
    private final Command okCommand = new Command("OK", Command.OK, 1);
    private final Command stopSoundCommand = new Command("Stop Sound", Command.OK, 2);

    public void startApp() {
        display = Display.getDisplay(this);
        mainController = new PrayerTimesCanvas(display);
        instance = this;
        checkExpiry();
        if (!expired) {
            display.setCurrent(mainController);
        }
        splashForm = null;
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // Stops playback and drops the player reference so the platform can reclaim it when the
        // MIDlet ends.
        mainController.azanPlayer.stopPlayer();
        mainController.azanPlayer.player = null;
    }

    public static void exit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
        System.gc();
    }

    // shows the update notice once the expiry date has passed
    private void checkExpiry() {
        // Builds midnight of a fixed calendar day in the device's default time zone. All smaller
        // time fields are zeroed, so the comparison below is against the exact start of that day.
        Calendar exp = Calendar.getInstance();
        exp.set(Calendar.MONTH, Calendar.FEBRUARY);
        exp.set(Calendar.DATE, 20);
        exp.set(Calendar.YEAR, 2010);
        exp.set(Calendar.HOUR_OF_DAY, 0);
        exp.set(Calendar.MINUTE, 0);
        exp.set(Calendar.SECOND, 0);
        exp.set(Calendar.MILLISECOND, 0);

        Date today = new Date();
        Date ddate = exp.getTime();
        
        if (today.getTime() >= ddate.getTime()) {            
            expired = true;
            splashForm = new Form("Athan Software");
            splashForm.deleteAll();
            splashForm.append("Download Free updated Athan software having new features FREE from www.prayer-times.example website.");
            splashForm.addCommand(okCommand);
            splashForm.setCommandListener(this);
            display.setCurrent(splashForm);
        }
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == startCommand) {
            checkExpiry();
            if (!expired) {
                display.setCurrent(mainController);
            }
            splashForm = null;
        } else if (c == stopSoundCommand) {
            mainController.azanPlayer.stopPlayer();
        } else if (c == okCommand) {
            // Dismissing the notice still opens the main canvas, so the notice informs but never
            // blocks use.
            display.setCurrent(mainController);
            splashForm = null;
        }
    }
}
