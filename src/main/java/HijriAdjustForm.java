/*
 * Lets the user choose a Hijri date correction from five fixed options and stores the chosen list
 * position on the shared canvas. It then asks the canvas to reload its settings and return to the
 * main view. The back command goes back to the Hijri screen without saving.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public final class HijriAdjustForm extends List implements CommandListener {

    private Command backCommand;
    private Command saveCommand;
    private Command cancelCommand;
    private PrayerTimesCanvas app;

    HijriAdjustForm(PrayerTimesCanvas app) {
        super("Adjust Hijri Date", List.IMPLICIT);
        this.app = app;

        backCommand = new Command(app.labels[16], Command.BACK, 1);
        saveCommand = new Command("Save", Command.OK, 2);
        cancelCommand = new Command("Cancel", Command.BACK, 1);

        setTicker(new Ticker("Add one Subtract a date to adjust the Hijri Date."));
        append("No Correction - Default", null);
        append("+1 Day", null);
        append("+2 Days", null);
        append("-1 Day", null);
        append("-2 Days", null);

        // The stored offset is used directly as a list position, so it must lie between 0 and 4.
        // Position 3 means -1 day, not +3.
        setSelectedIndex(app.hijriDayOffset, true);

        addCommand(saveCommand);
        addCommand(backCommand);
        // Clears the select command so picking an item fires nothing; only Save or the back
        // command act.
        setSelectCommand(null);
        setCommandListener(this);
    }

    /**
     * Called by the system to indicate that a command has been invoked on a
     * particular displayable.
     * 
     * @param c the Command that was invoked
     * @param d the Displayable where the command was invoked
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            // Saves the list position, not a signed day count; the reload that follows reads it
            // from the canvas.
            app.hijriDayOffset = this.getSelectedIndex();
            this.deleteAll();
            this.removeCommand(saveCommand);
            this.removeCommand(backCommand);
            this.setTitle("Please Wait");
            this.setTicker(new Ticker("Please Wait"));
            this.addCommand(cancelCommand);
            this.setCommandListener(this);
            app.reloadSettings();
            app.restoreCanvas();
        } else if (c == cancelCommand) {
            app.restoreCanvas();
        } else if (c == backCommand) {
            app.display.setCurrent(app.hijriScreen);
        }
    }
}
