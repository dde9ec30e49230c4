/*
 * Shows the cities found for one country. When one is picked, it copies that city's location data
 * to the canvas, picks a calculation method from the country name and resets the per-prayer
 * adjustments. If the city's data marks daylight saving, the same list is reused for a No/Yes
 * question before continuing. showCalculating then turns the list into a wait screen, has the
 * canvas reload its settings and returns to the main canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

final class CityChoiceList extends List implements CommandListener {

    private Command selectCommand, dstOkCommand, methodOkCommand, backCommand, homeCommand;
    private PrayerTimesCanvas app;
    /**
     * Each entry has six comma-separated fields: city, state, and then four more that are copied
     * to the canvas's coordinate, time-zone and daylight fields.
     */
    private String countryName, cityName, stateName,
            latitudeText, longitudeText, timeZoneText, daylightText, cityEntries[], countryKey;
    /**
     * Holds comma positions: slot 1 is the first comma and slot 5 the fifth.
     */
    private int fieldIndexes[] = new int[6];

    CityChoiceList(String entries[], int count, PrayerTimesCanvas app, String countryName) {
        // Requires count entries, each with at least two commas, and a count of at least 1, since
        // the first item is selected below.
        super(count + " Cities (State) found", IMPLICIT);
        // The country name is lower-cased with spaces turned into underscores, so "United States"
        // would become "united_states"; only "usa" and "canada" get the comma layout.
        countryKey = countryName.replace(' ', '_').toLowerCase().trim();
        setFitPolicy(List.TEXT_WRAP_OFF);

        // cities of USA and Canada are listed as "city, state"
        if (countryKey.equals("usa") || countryKey.equals("canada")) {
            for (int i = 0; i < count; i++) {
                fieldIndexes[1] = entries[i].indexOf(",");
                fieldIndexes[2] = entries[i].indexOf(",", fieldIndexes[1] + 1);

                // An entry starting "Dallas, Texas," is listed as "Dallas, Texas".
                append(new StringBuffer().append(entries[i].substring(0, fieldIndexes[1]).trim()).append(", ").
                        append(entries[i].substring(fieldIndexes[1] + 1, fieldIndexes[2]).trim()).toString(),
                        null);
            }
        } // other countries show the state in brackets when there is one
        else {
            for (int i = 0; i < count; i++) {
                fieldIndexes[1] = entries[i].indexOf(",");
                fieldIndexes[2] = entries[i].indexOf(",", fieldIndexes[1] + 1);
                cityName = entries[i].substring(0, fieldIndexes[1]).trim();
                stateName = entries[i].substring(fieldIndexes[1] + 1, fieldIndexes[2]).trim();
                // An empty state field shows the city alone; otherwise an entry starting "Lahore,
                // Punjab," appears as "Lahore (Punjab)".
                if (stateName.equals("")) {
                    append(cityName, null);
                } else {
                    append(new StringBuffer().append(cityName).append(" (").append(stateName).append(")").toString(), null);
                }
            }
        }

        this.app = app;
        this.cityEntries = entries;
        this.countryName = countryName;

        selectCommand = new Command(app.labels[41], Command.OK, 1);
        backCommand = new Command(app.labels[13], Command.CANCEL, 1);
        homeCommand = new Command(app.labels[13], Command.CANCEL, 1);

        dstOkCommand = new Command("OK", Command.OK, 1);
        methodOkCommand = new Command("OK", Command.OK, 1);

        setSelectCommand(null);
        setSelectedIndex(0, true);
        addCommand(selectCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Called by the system to indicate that a command has been invoked on a
     * particular displayable.
     * 
     * @param c the Command that was invoked
     * @param s the Displayable where the command was invoked
     */
    public final void commandAction(Command c, Displayable s) {
        if (c == selectCommand) {
            // Finds all five commas of the chosen entry. For "Karachi, Sindh, 24.86, 67.01, 5.0,
            // 0" the trimmed fields are Karachi, Sindh, 24.86, 67.01, 5.0 and 0, with the last one
            // taken up to the end of the entry.
            fieldIndexes[1] = cityEntries[getSelectedIndex()].indexOf(",");
            fieldIndexes[2] = cityEntries[getSelectedIndex()].indexOf(",", fieldIndexes[1] + 1);
            fieldIndexes[3] = cityEntries[getSelectedIndex()].indexOf(",", fieldIndexes[2] + 1);
            fieldIndexes[4] = cityEntries[getSelectedIndex()].indexOf(",", fieldIndexes[3] + 1);
            fieldIndexes[5] = cityEntries[getSelectedIndex()].indexOf(",", fieldIndexes[4] + 1);

            cityName = cityEntries[getSelectedIndex()].substring(0, fieldIndexes[1]).trim();
            stateName = cityEntries[getSelectedIndex()].substring(fieldIndexes[1] + 1, fieldIndexes[2]).trim();
            latitudeText = cityEntries[getSelectedIndex()].substring(fieldIndexes[2] + 1, fieldIndexes[3]).trim();
            longitudeText = cityEntries[getSelectedIndex()].substring(fieldIndexes[3] + 1, fieldIndexes[4]).trim();
            timeZoneText = cityEntries[getSelectedIndex()].substring(fieldIndexes[4] + 1, fieldIndexes[5]).trim();
            daylightText = cityEntries[getSelectedIndex()].substring(fieldIndexes[5] + 1).trim();

            app.country = countryName;
            app.city = cityName;
            app.region = stateName;
            app.latitude = latitudeText;
            app.longitude = longitudeText;
            app.timeZoneOffset[0] = timeZoneText;
            app.dstHours = daylightText;

            // select calculation method based on country
            if (app.country.toLowerCase().equals("usa")
                    || app.country.toLowerCase().equals("canada")) {
                app.calcMethod = 5;
            } else if (app.country.toLowerCase().equals("saudi arabia")
                    || app.country.toLowerCase().equals("united arab emirates")
                    || app.country.toLowerCase().equals("yemen")
                    || app.country.toLowerCase().equals("bahrain")
                    || app.country.toLowerCase().equals("kuwait")
                    || app.country.toLowerCase().equals("qatar")
                    || app.country.toLowerCase().equals("oman")
                    || app.country.toLowerCase().equals("syria")
                    || app.country.toLowerCase().equals("jordan")) {
                app.calcMethod = 4;
            } else if (app.country.toLowerCase().equals("egypt")
                    || app.country.toLowerCase().equals("sudan")
                    || app.country.toLowerCase().equals("nigeria")
                    || app.country.toLowerCase().equals("algeria")
                    || app.country.toLowerCase().equals("libya")) {
                app.calcMethod = 2;
            } else if (app.country.toLowerCase().equals("pakistan")
                    || app.country.toLowerCase().equals("india")
                    || app.country.toLowerCase().equals("afghanistan")
                    || app.country.toLowerCase().equals("bangladesh")) {
                app.calcMethod = 3;
            } else {
                app.calcMethod = 1;
            }

            // Choosing a city discards earlier per-prayer minute adjustments and sets the
            // time-zone flag to 1.
            app.useTimeZone = 1;
            app.adjustFajr=0;
            app.adjustDhuhr=0;
            app.adjustAsr=0;
            app.adjustMaghrib=0;
            app.adjustIsha=0;

            // release memory
            cityName = null;
            // The parsed fields and the entry array are dropped here. Both branches below remove
            // selectCommand, and it has to stay removed because a second selection would read
            // these nulled fields.
            stateName = null;
            latitudeText = null;
            longitudeText = null;
            timeZoneText = null;
            daylightText = null;
            cityEntries = null;
            countryName = null;
            countryKey = null;
            fieldIndexes = null;
            
            // let the user select DaylightSavings if timezone observes it
            if (app.dstHours.equals("0")) {
                showCalculating();
            } else {
                // The list is rebuilt in place as a two-item question; dstOkCommand then reads the
                // selected index, where 0 means No.
                this.deleteAll();
                removeCommand(selectCommand);
                removeCommand(backCommand);
                setTicker(new Ticker("Is your city observe Daylight Savings?"));
                setTitle("Observe Daylight Savings:");
                append("No", null);
                append("Yes", null);
                setSelectedIndex(0, true);
                addCommand(dstOkCommand);
                setCommandListener(this);
                setSelectedIndex(0, true);
            }
        } else if (c == dstOkCommand) {
            //select daylight
            if (getSelectedIndex() == 0) {
                // Stored as "0" or "1", the same strings CityListScreen writes and reads.
                app.dstHours = "0";
            } else {
                app.dstHours = "1";
            }
            showCalculating();
        } else if (c == methodOkCommand) {
            if (getSelectedIndex() == 0) {
                app.useTimeZone = 0;
            } else {
                app.useTimeZone = 1;
            }
            showCalculating();


        } else if (c == backCommand) {
            // Back and home carry the same label, and both return to the canvas without reloading
            // settings.
            app.restoreCanvas();
        } else if (c == homeCommand) {
            app.restoreCanvas();
        }
    }

    /**
     * Shows a wait state, then runs reloadSettings on the calling thread, so the canvas is
     * restored only after the reload returns. The wait items are cleared before leaving.
     */
    private void showCalculating() {
        this.deleteAll();
        append("Please Wait ...", null);
        this.removeCommand(selectCommand);
        this.removeCommand(backCommand);
        this.removeCommand(dstOkCommand);
        this.removeCommand(methodOkCommand);
        // Removes every command first, so whichever screen state called this ends up with only
        // homeCommand.
        this.removeCommand(homeCommand);
        this.setTitle("Please Wait");
        this.setTicker(new Ticker("Caculating Prayer Times"));
        this.addCommand(homeCommand);
        this.setCommandListener(this);
        app.reloadSettings();
        this.deleteAll();
        this.removeCommand(homeCommand);
        app.restoreCanvas();
    }
}
