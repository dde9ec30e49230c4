/*
 * Offers three Qiblah views and, when OK is pressed, opens a new screen for the chosen one: a
 * compass canvas, a sun-based form or a distance form. The sun-based view is withheld when the
 * canvas's appState is "no", and an alert is shown in its place. Back returns to the main canvas.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class QiblahScreen extends List implements CommandListener {

    private PrayerTimesCanvas app;
    private Command okCommand, backCommand;

    QiblahScreen(PrayerTimesCanvas app, String title) {
        super(title, List.IMPLICIT);
        this.app = app;

        okCommand = new Command("OK", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 1);

        append("Qiblah from North", null);
        append("Qiblah from Sun", null);
        append("Qiblah Distance", null);

        // Clears the select command so picking an item does nothing until OK is pressed.
        setSelectCommand(null);
        this.addCommand(okCommand);
        this.addCommand(backCommand);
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
        if (c == okCommand) {
            if (this.getSelectedIndex() == 0) {
                // Each OK builds a fresh screen, so no state carries over between visits.
                QiblahCanvas qibCanvas = new QiblahCanvas(app);
                app.display.setCurrent(qibCanvas);
            } else if (this.getSelectedIndex() == 1) {
                if (app.appState.equals("no")) {
                    Alert errorAlert = new Alert("Qiblah from Sun", "", null, AlertType.INFO);
                    errorAlert.setString("'Qiblah from Sun' feature is only available in Mobile Athan Plus version Please download from www.prayer-times.example website.");
                    // With no timeout the alert stays until the user dismisses it, after which the
                    // display returns to this list.
                    errorAlert.setTimeout(Alert.FOREVER);
                    app.display.setCurrent(errorAlert);
                } else {
                    QiblahSunForm qibSun = new QiblahSunForm(app);
                    app.display.setCurrent(qibSun);
                }
            } else if (this.getSelectedIndex() == 2) {
                QiblahDistanceForm qiblahDistance = new QiblahDistanceForm(app);
                app.display.setCurrent(qiblahDistance);
            }
        } else if (c == backCommand) {
            app.restoreCanvas();
        }
    }
}
