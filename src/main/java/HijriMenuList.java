/*
 * Presents a five-entry menu of Hijri tools and, on OK, opens a newly built screen for the
 * selected entry. The fifth entry is gated on app.appState: when it equals "no" an informational
 * alert appears instead of the moon canvas. Back returns to the app's main canvas.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class HijriMenuList extends List implements CommandListener {
    private PrayerTimesCanvas app;
    private Command okCommand, backCommand;

    HijriMenuList(PrayerTimesCanvas app, String s) {
        super(s, Choice.IMPLICIT);
        this.app = app;

        okCommand = new Command("OK", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 1);

        this.append("Display Hijri Date", null);
        this.append("Adjust Hijri Date", null);
        this.append("Gregorian to Hijri", null);
        this.append("Hijri to Gregorain", null);
        this.append("Moon Phases", null);

        // Removing the implicit select command means picking an entry does nothing until OK is
        // pressed.
        this.setSelectCommand(null);
        this.addCommand(okCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == okCommand) {
            // Indices follow the append order above, so any reordering of the appended strings
            // must be matched here.
            if (this.getSelectedIndex() == 0) {
                // Each choice builds a new screen, so its content reflects the app state at the
                // moment it opens.
                app.display.setCurrent(new HijriDateForm(app));
            } else if (this.getSelectedIndex() == 1) {
                app.display.setCurrent(new HijriAdjustForm(app));
            } else if (this.getSelectedIndex() == 2) {
                app.display.setCurrent(new HijriConverterForm(app));
            } else if (this.getSelectedIndex() == 3) {
                app.display.setCurrent(new HijriToGregorianForm(app));
            } else if (this.getSelectedIndex() == 4) {
                //check this feature is available in plus or not
                if (app.appState.equals("no")) {
                    Alert alert = new Alert("Moon Phases", "", null, AlertType.INFO);
                    alert.setString("'Moon Phases' feature is only available in Mobile Athan Plus version Please download from www.downloads.example website.");
                    // With a FOREVER timeout the alert stays until the user dismisses it.
                    alert.setTimeout(Alert.FOREVER);
                    app.display.setCurrent(alert);
                } else {
                    app.display.setCurrent(new MoonCanvas(app));
                }
            }
        } else if (c == backCommand) {
            app.restoreCanvas();
        }
    }
}
