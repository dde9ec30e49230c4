/*
 * Converts a Hijri date, chosen from month and day pop-ups and a year field, into a Gregorian date
 * with its weekday. Years below 1401 go through HijriCalendar and later ones through
 * PrayerCalculator; in both cases the result is read from that class's static fields right after
 * the call. buildForm builds the input view. After a conversion the form shows the result, with
 * commands to rebuild the input or return to the main canvas. When the canvas's appState is "no",
 * only a notice and a back command are shown.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class HijriToGregorianForm extends Form implements CommandListener {

    private PrayerTimesCanvas app;
    private Command backCommand;
    private Command refreshCommand;
    private Command homeCommand;
    private Command convertCommand;
    private int day;
    private int month;
    private int year;
    private ChoiceGroup monthChoice;
    private ChoiceGroup dayChoice;
    private TextField yearField;

    HijriToGregorianForm(PrayerTimesCanvas app) {
        super("Hijri Converter");
        this.app = app;

        backCommand = new Command(app.labels[16], Command.BACK, 1);
        // Shares the back command's label but is a separate object. commandAction compares
        // commands by identity, so this one rebuilds the form instead of leaving it.
        refreshCommand = new Command(app.labels[16], Command.BACK, 1);
        homeCommand = new Command("Home", Command.BACK, 1);
        convertCommand = new Command("Convert", Command.OK, 2);
        buildForm();
    }

    private void buildForm() {
        this.deleteAll();
        // Removing a command that is not present does nothing, so this can run before any command
        // has been added.
        clearCommands();

        if (app.appState.equals("no")) {
            append("Hijri to Gregorian date converter is only available in Mobile Athan Plus version. Please download from www.prayer-times.example website.");
            addCommand(backCommand);
            setCommandListener(this);
            return;
        } else {
            monthChoice = new ChoiceGroup("Hijri Month: ", ChoiceGroup.POPUP);
            for (int i = 0; i < 12; i++) {
                // Month names come from labels 68 to 79. The result text uses labels[67 + month]
                // with month 1 to 12, which reads the same entries.
                monthChoice.append(app.labels[68 + i], null);
            }

            dayChoice = new ChoiceGroup("Hijri Day: ", ChoiceGroup.POPUP);
            for (int i = 1; i < 31; i++) {
                dayChoice.append(String.valueOf(i), null);
            }

            yearField = new TextField("Hijri Year ", "1430", 4, TextField.NUMERIC);

            append(monthChoice);
            append(dayChoice);
            append(yearField);
            append("\n");
            append("\n");
            append("Convert Hijri to Gregorian for past and future dates.");

            addCommand(backCommand);
            addCommand(convertCommand);
            setCommandListener(this);
        }

    }

    private void clearCommands() {
        removeCommand(backCommand);
        removeCommand(refreshCommand);
        removeCommand(homeCommand);
        removeCommand(convertCommand);
    }

    /**
     * Called by the system to indicate that a command has been invoked on a
     * particular displayable.
     * 
     * @param c the Command that was invoked
     * @param d the Displayable where the command was invoked
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            app.display.setCurrent(app.hijriScreen);
        } else if (c == refreshCommand) {
            buildForm();
        } else if (c == homeCommand) {
            app.restoreCanvas();
        } else if (c == convertCommand) {
            // Selected indices are zero-based, so adding 1 gives month 1 to 12 and day 1 to 30.
            month = monthChoice.getSelectedIndex() + 1;
            day = dayChoice.getSelectedIndex() + 1;

            // An empty year falls back to 1430 before parsing, so an empty field converts year
            // 1430.
            if (yearField.getString().trim().equalsIgnoreCase("")) {
                yearField.setString("1430");
            }
            year = Integer.parseInt(yearField.getString());

            this.deleteAll();
            clearCommands();

            this.append("Please Wait ...");

            // Hijri years up to 1400 use HijriCalendar; from 1401 onward PrayerCalculator is used
            // with the stored location.
            if (year < 1401) {
                // convert Hijri dates which are less than 1401
                HijriCalendar.convert(day, month, year, 2);
                // display date information
                this.deleteAll();
                this.append(" " + app.labels[67 + month] + " " + day + ", " + year);
                this.append("\n");
                // Reads the weekday and Gregorian date that convert left in HijriCalendar's static
                // fields. The label offsets here differ from those in the PrayerCalculator branch
                // below.
                this.append(" " + app.labels[101 + HijriCalendar.weekday] + ", " + app.labels[89 + HijriCalendar.gregorianMonth]
                        + " " + HijriCalendar.gregorianDay + ", " + HijriCalendar.gregorianYear);
                this.append("\n");
                this.append("\n Note: There can be a difference of one day up or down in Hijri date.");
                this.append("\n");
            } else {
                // convert Hijri dates which are greater than 1401
                PrayerCalculator.calculate(8,
                        Float.parseFloat(app.longitude),
                        Float.parseFloat(app.latitude),
                        Float.parseFloat(app.timeZoneOffset[0]),
                        app.asrType, app.calcMethod,
                        15.0F, 15.0F,
                        90,
                        1,
                        1,
                        1,
                        1,
                        year, month, day,
                        Integer.parseInt(app.dstHours),
                        0, 0, 0, 0);

                // calculate fills PrayerCalculator's static hours, minutes, weekday and Gregorian
                // date fields, which everything below reads. The Hijri date, location, time zone,
                // Asr type, method and daylight flag passed to it come from this form and the
                // canvas.
                this.deleteAll();
                //correct for adjustments
                PrayerCalculator.minutes[0] += app.adjustFajr;
                // Adds the user's per-prayer minute adjustments; index 1 gets none.
                PrayerCalculator.minutes[2] += app.adjustDhuhr;
                PrayerCalculator.minutes[3] += app.adjustAsr;
                PrayerCalculator.minutes[4] += app.adjustMaghrib;
                PrayerCalculator.minutes[5] += app.adjustIsha;

                //adjust fractional part of timings
                for (int i = 0; i <= 5; i++) {
                    //add 1 hour if fractional part is >=60 minutes
                    if (PrayerCalculator.minutes[i] >= 60) {
                        // Each slot gets one carry. Minute 58 plus an adjustment of 5 gives 63,
                        // which becomes minute 3 of the next hour, and an hour of 24 then wraps to
                        // 0. Only one hour is carried, so the sum is assumed to stay between -60
                        // and 119.
                        PrayerCalculator.hours[i]++;
                        PrayerCalculator.minutes[i] -= 60;
                    }
                    //subtract 1 hour if fractional part is < 0 minutes
                    if (PrayerCalculator.minutes[i] < 0) {
                        PrayerCalculator.hours[i]--;
                        PrayerCalculator.minutes[i] += +60;
                    }

                    //make sure prayer time is not 24 hours or more
                    if (PrayerCalculator.hours[i] >= 24) {
                        PrayerCalculator.hours[i] -= 24;
                    }
                    //make sure prayer time is not negative
                    if (PrayerCalculator.hours[i] < 0) {
                        // Wraps a negative hour forward, so -1 becomes 23.
                        PrayerCalculator.hours[i] = 24 + PrayerCalculator.hours[i];
                    }
                }

                // This form always shows the 12-hour format; the app's own setting is left alone.
                boolean use12Hour = true;
                StringBuffer buf;
                String[] timeTexts = new String[6];
                String suffix = "";
                for (int i = 0; i < 6; i++) {
                    buf = new StringBuffer();
                    int hour = PrayerCalculator.hours[i];

                    if (use12Hour) {
                        suffix = " AM";
                        // Maps hour 0 to 12 AM, hours 13 to 23 to 1 to 11 PM and hour 12 to 12 PM;
                        // hours 1 to 11 stay AM.
                        if (hour == 0) { // 0 = 12 AM
                            hour = 12;
                        } else if (hour > 12) {
                            suffix = " PM";
                            hour = hour - 12;
                        } else if (hour == 12) { // 12:00 = 12 PM
                            suffix = " PM";
                        }
                    }

                    buf.append(hour);
                    buf.append(":");

                    // make negative minutes positive
                    if (PrayerCalculator.minutes[i] < 0) {
                        PrayerCalculator.minutes[i] = -PrayerCalculator.minutes[i];
                    }

                    // Pads single-digit minutes, so hour 18 with minute 7 prints as "6:07 PM".
                    if (PrayerCalculator.minutes[i] < 10) {
                        buf.append("0");
                    }

                    buf.append(PrayerCalculator.minutes[i]);
                    buf.append(suffix);

                    timeTexts[i] = buf.toString();
                }

                this.append(" " + app.labels[67 + month] + " " + day + ", " + year);
                this.append("\n");
                this.append(" " + app.labels[101 + PrayerCalculator.weekday] + ", " + app.labels[88 + PrayerCalculator.gregorianMonth]
                        + " " + PrayerCalculator.gregorianDay + ", " + PrayerCalculator.gregorianYear);
                this.append("\n");
                this.append("\n Note: There can be a difference of one day up or down in Hijri date.");
                this.append("\n");
            }

            // Replaces the cleared commands with the rebuild and home commands; Convert stays gone
            // until buildForm runs again.
            addCommand(refreshCommand);
            addCommand(homeCommand);
            this.setCommandListener(this);
        }
    }
}
