/*
 * Lets the user pick a date and, on Display, replaces the picker with that day's six prayer times
 * and its Hijri date. Weekday, month, day and year are cut out of the picked Date's toString()
 * text and passed with the app's settings to PrayerCalculator.calculate. Its static results are
 * then shifted, normalized and shown in 12-hour form. The form switches between a picker state
 * (back, Display) and a result state (refresh, Main) by removing all four commands and adding two.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class PrayerDateForm extends Form implements CommandListener
{
  private PrayerTimesCanvas app;
  private Command backCommand;
  private Command refreshCommand;
  private Command mainCommand;
  private Command calculateCommand;
  private Calendar calendar;
  private DateField dateField;
  private String weekday;
  private String monthName;
  private String dayOfMonth;
  private String year;
  private int monthNumber;

  PrayerDateForm(PrayerTimesCanvas app)
  {
    super("Prayer Times");

    this.app = app;

    this.backCommand = new Command(app.labels[16], Command.ITEM, 1);

    // This has the same label as backCommand but is a separate object, so commandAction tells them
    // apart by identity: refresh rebuilds the picker, while back goes to the settings screen.
    this.refreshCommand = new Command(app.labels[16], Command.ITEM, 1);

    this.mainCommand = new Command("Main", Command.ITEM, 1);

    this.calculateCommand = new Command("Display", Command.ITEM, 2);

    buildForm();
  }

  /**
   * Resets the form to its picker state, with the date field set to the current date and time;
   * commands are cleared first so none is added twice.
   */
  private void buildForm() {
    deleteAll();

    removeCommands();

    this.calendar = Calendar.getInstance();

    this.dateField = new DateField("Select Date", DateField.DATE);
    this.dateField.setDate(this.calendar.getTime());

    append(this.dateField);
    append("\n");
    append("Select any date to calculate future or past date prayer times and Hijri date.");

    addCommand(this.backCommand);
    addCommand(this.calculateCommand);

    setCommandListener(this);
  }

  /**
   * Removes all four commands whether or not they are present; LCDUI ignores removing a command
   * the form doesn't hold.
   */
  private void removeCommands() {
    removeCommand(this.backCommand);
    removeCommand(this.refreshCommand);
    removeCommand(this.mainCommand);
    removeCommand(this.calculateCommand);
  }

  public final void commandAction(Command command, Displayable displayable) {
    if (command == this.backCommand) {
      this.app.display.setCurrent(this.app.settingsScreen);
    } else if (command == this.refreshCommand) {
      buildForm();
    } else if (command == this.mainCommand) {
      this.app.restoreCanvas();
    } else if (command == this.calculateCommand) {
      int i = 0;
      Date date = this.dateField.getDate();

      String dateText = date.toString();

      // Positions of the spaces separating the fields of Date.toString()
      int[] spaceIndex = new int[7];

      // With i still 0, this stores 0. The lookups assume toString() text of the form weekday,
      // month, day, time, zone, year, separated by single spaces.
      spaceIndex[i] = i;
      spaceIndex[1] = dateText.indexOf(" ");
      spaceIndex[2] = dateText.indexOf(" ", spaceIndex[1] + 1);
      spaceIndex[3] = dateText.indexOf(" ", spaceIndex[2] + 1);
      spaceIndex[4] = dateText.indexOf(" ", spaceIndex[3] + 1);
      spaceIndex[5] = dateText.indexOf(" ", spaceIndex[4] + 1);
      spaceIndex[6] = dateText.indexOf(" ", spaceIndex[5] + 1);

      this.weekday = dateText.substring(0, spaceIndex[1]).trim();
      this.monthName = dateText.substring(spaceIndex[1] + 1, spaceIndex[2]).trim();
      this.dayOfMonth = dateText.substring(spaceIndex[2] + 1, spaceIndex[3]).trim();
      // The time and zone fields are cut out but not kept.
      dateText.substring(spaceIndex[3] + 1, spaceIndex[4]).trim();
      dateText.substring(spaceIndex[4] + 1, spaceIndex[5]).trim();
      this.year = dateText.substring(spaceIndex[5] + 1).trim();

      // Three-letter month names map to 1 to 12; Jan and any unmatched name both give 1.
      if (!this.monthName.equals("Jan"))
        if (this.monthName.equals("Feb")) {
          i = 2;
        } else if (this.monthName.equals("Mar")) {
          i = 3;
        } else if (this.monthName.equals("Apr")) {
          i = 4;
        } else if (this.monthName.equals("May")) {
          i = 5;
        } else if (this.monthName.equals("Jun")) {
          i = 6;
        } else if (this.monthName.equals("Jul")) {
          i = 7;
        } else if (this.monthName.equals("Aug")) {
          i = 8;
        } else if (this.monthName.equals("Sep")) {
          i = 9;
        } else if (this.monthName.equals("Oct")) {
          i = 10;
        } else if (this.monthName.equals("Nov")) {
          i = 11;
        } else if (this.monthName.equals("Dec")) {
          i = 12;
        } else {
          i = 1; }   else i = 1;

      this.monthNumber = i;

      deleteAll();
      removeCommands();

      append("Please Wait ...");
      // Location and offset settings are stored as strings and parsed here, so a non-numeric
      // setting throws NumberFormatException. The results land in PrayerCalculator's static arrays
      // and Hijri fields.
      PrayerCalculator.calculate(8, Float.parseFloat(this.app.longitude), Float.parseFloat(this.app.latitude), Float.parseFloat(this.app.timeZoneOffset[0]), this.app.asrType, this.app.calcMethod, 15.0F, 15.0F, 90, 1, 1, 1, 0, Integer.parseInt(this.year), this.monthNumber, Integer.parseInt(this.dayOfMonth), Integer.parseInt(this.app.dstHours), 0, 0, 0, 0);

      deleteAll();

      // Adds per-prayer adjustments in minutes, with no adjustment for entry 1; the result can
      // fall outside 0 to 59, which the next loop repairs.
      PrayerCalculator.minutes[0] += this.app.adjustFajr;
      PrayerCalculator.minutes[2] += this.app.adjustDhuhr;
      PrayerCalculator.minutes[3] += this.app.adjustAsr;
      PrayerCalculator.minutes[4] += this.app.adjustMaghrib;
      PrayerCalculator.minutes[5] += this.app.adjustIsha;

      // Carry minute overflow into hours and wrap hours into 0..23
      for (i = 0; i < 6; i++) {
        // Each check runs once, so only values at most one hour out of range get fixed: 7:55 plus
        // 10 gives 7:65, carried to 8:05; hour 24 becomes 0 and -1 becomes 23.
        if (PrayerCalculator.minutes[i] >= 60) {
          PrayerCalculator.hours[i] += 1;
          PrayerCalculator.minutes[i] -= 60;
        }
        if (PrayerCalculator.minutes[i] < 0) {
          PrayerCalculator.hours[i] -= 1;
          PrayerCalculator.minutes[i] += 60;
        }
        if (PrayerCalculator.hours[i] >= 24) {
          PrayerCalculator.hours[i] -= 24;
        }
        if (PrayerCalculator.hours[i] < 0) {
          PrayerCalculator.hours[i] = (24 + PrayerCalculator.hours[i]);
        }
      }
      // This form always shows the 12-hour format; the app's own setting is left alone.
      boolean use12Hour = true;

      int hour = 0;
      String suffix = "";

      String[] timeTexts = new String[6];

      for (i = 0; i < 6; i++) {
        StringBuffer buffer = new StringBuffer();
        hour = PrayerCalculator.hours[i];
        if (use12Hour) {
          suffix = " AM";
          // Hour 0 shows as 12 AM, 12 as 12 PM, and 13 to 23 as 1 to 11 PM; for example, hour 17
          // with minute 5 becomes "5:05 PM".
          if (hour == 0) {
            hour = 12;
          } else if (hour > 12) {
            suffix = " PM";
            hour -= 12;
          } else if (hour == 12) {
            suffix = " PM";
          }
        }
        buffer.append(hour);
        buffer.append(":");
        // A negative minute count is shown without its sign, and minutes under 10 get a leading
        // zero.
        if (PrayerCalculator.minutes[i] < 0) {
          PrayerCalculator.minutes[i] = (-PrayerCalculator.minutes[i]);
        }
        if (PrayerCalculator.minutes[i] < 10) {
          buffer.append("0");
        }
        buffer.append(PrayerCalculator.minutes[i]);
        buffer.append(suffix);
        timeTexts[i] = buffer.toString();
      }

      append(new StringBuffer().append(" ").append(this.weekday).append(", ").append(this.monthName).append(" ").append(this.dayOfMonth).append(", ").append(this.year).toString());

      append("\n");
      // Hijri month names come from app labels starting at index 67, offset by the calculator's
      // month number.
      append(new StringBuffer().append(" ").append(this.app.labels[(67 + PrayerCalculator.hijriMonth)]).append(" ").append(PrayerCalculator.hijriDay).append(", ").append(PrayerCalculator.hijriYear).toString());

      append("\n");

      for (i = 0; i < 6; i++) {
        // Labels 0 to 5 name the six rows, in the calculator's array order.
        append(new StringBuffer().append(" ").append(this.app.labels[i]).append(":  ").append(timeTexts[i]).toString());
        append("\n");
      }

      addCommand(this.refreshCommand);
      addCommand(this.mainCommand);

      setCommandListener(this);
    }
  }
}
