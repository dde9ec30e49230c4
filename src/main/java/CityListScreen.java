/*
 * Edits the current location by hand: city, state, country, two coordinates, a time-zone offset
 * and a daylight-saving choice are loaded from the canvas, and Save checks them before writing
 * them back. On success the form turns into a wait screen, the canvas reloads its settings and the
 * main canvas is shown again. On failure a three-second alert names the first check that failed
 * and the form keeps the entered text. Cancel returns to the settings screen.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class CityListScreen extends Form implements CommandListener {

    private PrayerTimesCanvas app;
    private Command saveCommand;
    private Command cancelCommand;
    private Command waitCancelCommand;
    private TextField countryField,
            stateField,
            cityField,
            latitudeField,
            longitudeField,
            timeZoneField;
    private ChoiceGroup daylightChoice;
    /**
     * These are the maximum sizes for the text fields: at least 20, or one more than the stored
     * text, because a TextField rejects initial text longer than its maximum size. A 26-character
     * city name gives a width of 27.
     */
    private int countryWidth,
            cityWidth,
            stateWidth;
    private Alert errorAlert;

    CityListScreen(PrayerTimesCanvas app, String title) {
        super(title);
        this.app = app;

        saveCommand = new Command("Save", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.BACK, 1);

        errorAlert = new Alert("Error!", "Please fill all the boxes", null, AlertType.ERROR);
        if (app.country.length() >= 20) {
            countryWidth = app.country.length() + 1;
        } else {
            countryWidth = 20;
        }
        if (app.city.length() >= 20) {
            cityWidth = app.city.length() + 1;
        } else {
            cityWidth = 20;
        }
        if (app.region.length() >= 20) {
            stateWidth = app.region.length() + 1;
        } else {
            stateWidth = 20;
        }

        countryField = new TextField("Country:    ", app.country, countryWidth, TextField.ANY);
        stateField = new TextField("State:         ", app.region, stateWidth, TextField.ANY);
        cityField = new TextField("City:           ", app.city, cityWidth, TextField.ANY);
        latitudeField = new TextField("Latitude:   ", app.latitude, 10, TextField.DECIMAL);
        longitudeField = new TextField("Longitude:", app.longitude, 10, TextField.DECIMAL);
        timeZoneField = new TextField("Time zone:", app.timeZoneOffset[0], 9, TextField.DECIMAL);
        daylightChoice = new ChoiceGroup("Daylight Savings: ", ChoiceGroup.EXCLUSIVE);
        daylightChoice.append("No", null);
        daylightChoice.append("Yes", null);

        // Only the exact string "1" selects Yes; any other stored value, including an empty one,
        // shows No.
        if (app.dstHours.equals("1")) {
            daylightChoice.setSelectedIndex(1, true);
        } else {
            daylightChoice.setSelectedIndex(0, true);
        }

        append(cityField);
        append(stateField);
        append(countryField);
        append(latitudeField);
        append(longitudeField);
        append(timeZoneField);
        append(daylightChoice);
        append("\r\n " + "If you do not know your city latitude and longitude then please check at www.prayer-times.example website.");

        addCommand(saveCommand);
        addCommand(cancelCommand);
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
            // A fresh alert is made on every save, so its text and timeout are set again below
            // before each display.
            errorAlert = new Alert("Error!", "Please fill all the boxes", null, AlertType.ERROR);

            // State is optional; only country, city, both coordinates and the time zone must be
            // non-blank after trimming.
            if (countryField.getString().trim().length() != 0
                    && cityField.getString().trim().length() != 0
                    && latitudeField.getString().trim().length() != 0
                    && longitudeField.getString().trim().length() != 0
                    && timeZoneField.getString().trim().length() != 0) {
                // Adds ".0" to values with no decimal point, once they are known to be non-blank, so
                // the range checks below can always cut out the integer part before the point; "45"
                // becomes "45.0" and is tested as 45.
                if (latitudeField.getString().trim().indexOf(".") == -1) {
                    latitudeField.setString(latitudeField.getString().trim().concat(".0"));
                }

                if (longitudeField.getString().trim().indexOf(".") == -1) {
                    longitudeField.setString(longitudeField.getString().trim().concat(".0"));
                }

                if (timeZoneField.getString().trim().indexOf(".") == -1) {
                    timeZoneField.setString(timeZoneField.getString().trim().concat(".0"));
                }
                // A value that starts with its point, such as ".5", gets a 0 before the point.
                latitudeField.setString(TimeZoneForm.withWholePart(latitudeField.getString().trim()));
                longitudeField.setString(TimeZoneForm.withWholePart(longitudeField.getString().trim()));
                timeZoneField.setString(TimeZoneForm.withWholePart(timeZoneField.getString().trim()));


                // Only the digits before the point are compared, so "90.9" passes the 90 limit and
                // "-90.5" passes -90. The nested checks test latitude first, then longitude, then
                // time zone, and report the first range that fails.
                if (Integer.parseInt(latitudeField.getString().trim().substring(0, latitudeField.getString().trim().indexOf("."))) <= 90
                        && Integer.parseInt(latitudeField.getString().trim().substring(0, latitudeField.getString().trim().indexOf("."))) >= -90) {
                    if (Integer.parseInt(longitudeField.getString().trim().substring(0, longitudeField.getString().trim().indexOf("."))) <= 180
                            && Integer.parseInt(longitudeField.getString().trim().substring(0, longitudeField.getString().trim().indexOf("."))) >= -180) {
                        // The integer part of the time zone must lie between -14 and 14; "5.5" is
                        // tested as 5.
                        if (Integer.parseInt(timeZoneField.getString().trim().substring(0, timeZoneField.getString().trim().indexOf("."))) <= 14
                                && Integer.parseInt(timeZoneField.getString().trim().substring(0, timeZoneField.getString().trim().indexOf("."))) >= -14) {

                            app.country = countryField.getString().trim();
                            app.region = stateField.getString().trim();
                            app.city = cityField.getString().trim();
                            app.latitude = latitudeField.getString().trim();
                            app.longitude = longitudeField.getString().trim();
                            app.timeZoneOffset[0] = timeZoneField.getString().trim();
                            // The selected index becomes "0" for No or "1" for Yes, the same
                            // strings the constructor reads back.
                            app.dstHours = String.valueOf(daylightChoice.getSelectedIndex());

                            // The form is reused as a wait screen. Its items and commands are
                            // replaced so that only a Cancel that returns to the canvas remains
                            // while the settings reload.
                            this.deleteAll();
                            this.removeCommand(saveCommand);
                            this.removeCommand(cancelCommand);
                            this.append("Please Wait ...");
                            waitCancelCommand = new Command("Cancel", Command.BACK, 1);
                            this.addCommand(waitCancelCommand);
                            this.setCommandListener(this);
                            // The new values must be on the canvas before reloadSettings runs,
                            // since the reload reads them from there.
                            app.reloadSettings();
                            app.restoreCanvas();
                        } else {
                            errorAlert.setString("The 'Timezone' should be between 14 and -14.");
                            errorAlert.setTimeout(3000);
                            app.display.setCurrent(errorAlert);
                        }
                    } else {
                        errorAlert.setString("The 'Longitude' should be between 180 and -180.");
                        errorAlert.setTimeout(3000);
                        app.display.setCurrent(errorAlert);
                    }
                } else {
                    errorAlert.setString("The 'Latitude' should be between 90 and -90.");
                    errorAlert.setTimeout(3000);
                    app.display.setCurrent(errorAlert);
                }
            } else {
                errorAlert.setString("Please fill all the boxes");
                errorAlert.setTimeout(3000);
                app.display.setCurrent(errorAlert);

            }
        } else if (c == cancelCommand) {
            // Leaves the entered text in place; nothing is written to the canvas.
            app.display.setCurrent(app.settingsScreen);
        } else if (c == waitCancelCommand) {
            app.restoreCanvas();
        }
    }
}
