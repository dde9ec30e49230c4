/*
 * Edits the app's time-zone offset and daylight-saving flag, starting from the stored values. Save
 * normalizes the typed offset to a decimal with a whole part and accepts it only if that part lies
 * between -14 and 14. On acceptance it writes both values to the app, shows a wait message with
 * Cancel, reloads settings and returns to the canvas. Any other input gets a three-second error
 * alert and the form stays.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class TimeZoneForm extends Form
  implements CommandListener
{
  private PrayerTimesCanvas app;
  private TextField zoneField;
  private ChoiceGroup dstChoice;
  private Command saveCommand;
  private Command backCommand;
  private Command cancelCommand;
  private String[] dstOptions;

  TimeZoneForm(PrayerTimesCanvas app, String title)
  {
    super(title);
    this.dstOptions = new String[2];
    this.app = app;
    this.saveCommand = new Command(app.labels[55], Command.OK, 1);

    this.backCommand = new Command(app.labels[16], Command.BACK, 1);

    // Decimal input of at most six characters, prefilled with the stored offset.
    this.zoneField = new TextField("Time zone: GMT ", app.timeZoneOffset[0], 6, TextField.DECIMAL);
    this.dstOptions[0] = "No";
    this.dstOptions[1] = "Yes";

    this.dstChoice = new ChoiceGroup("DayLight Savings:", ChoiceGroup.EXCLUSIVE, this.dstOptions, null);
    // Only a stored "1" selects Yes; any other value selects No.
    if (app.dstHours.equals("1"))
      this.dstChoice.setSelectedIndex(1, true);
    else
      this.dstChoice.setSelectedIndex(0, true);
    append(this.zoneField);
    append("Enter the numeric value of Timezone between 14 and -14.");
    append("\n");
    append(this.dstChoice);

    addCommand(this.saveCommand);
    addCommand(this.backCommand);
    setCommandListener(this);
  }

  // A value with no digits before the point gets a 0 there, so the whole part always parses:
  // ".5" becomes "0.5" and "-.5" becomes "-0.5". The value must already hold a point.
  static String withWholePart(String value)
  {
    int dot = value.indexOf(".");
    if ((dot == 0) || ((dot == 1) && (value.charAt(0) == '-')))
      return value.substring(0, dot).concat("0").concat(value.substring(dot));
    return value;
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    if (command == this.saveCommand) {
      // Blank input becomes "0", then "0.0" in the next step.
      if (this.zoneField.getString().trim().equals(""))
        this.zoneField.setString("0");
      // Appending ".0" makes sure a point exists, which both withWholePart and the range check
      // need: "5" becomes "5.0".
      if (this.zoneField.getString().trim().indexOf(".") == -1) {
        this.zoneField.setString(this.zoneField.getString().trim().concat(".0"));
      }
      // After this the text before the point is never empty: "-.5" becomes "-0.5", whose whole
      // part "-0" parses as 0 and passes.
      this.zoneField.setString(withWholePart(this.zoneField.getString().trim()));
      // Accept only offsets whose whole-hour part lies between -14 and 14
      if ((Integer.parseInt(this.zoneField.getString().trim().substring(0, this.zoneField.getString().trim().indexOf("."))) <= 14) && (Integer.parseInt(this.zoneField.getString().trim().substring(0, this.zoneField.getString().trim().indexOf("."))) >= -14))
      {
        this.app.timeZoneOffset[0] = this.zoneField.getString();
        // Stores the selected index, 0 for No or 1 for Yes, as text, which matches the "1" test in
        // the constructor.
        this.app.dstHours = String.valueOf(this.dstChoice.getSelectedIndex());
        deleteAll();

        removeCommand(this.saveCommand);
        removeCommand(this.backCommand);
        append("Please Wait ...");
        this.cancelCommand = new Command("Cancel", Command.BACK, 1);

        addCommand(this.cancelCommand);
        setCommandListener(this);

        this.app.reloadSettings();
        this.app.restoreCanvas();
      }
      else
      {
        Alert alert = new Alert(new StringBuffer().append(this.zoneField.getString()).append(" is invalid value").toString(), "Enter the numeric value of Time zone between 14 and -14.", null, AlertType.ERROR);

        alert.setTimeout(3000);
        this.app.display.setCurrent(alert);
      }
    } else if (command == this.backCommand) {
      this.app.display.setCurrent(this.app.settingsScreen);
    }
    // This test sits outside the chain above; cancelCommand is null until a valid save, so it can
    // match only after one.
    if (command == this.cancelCommand)
      this.app.restoreCanvas();
  }
}
