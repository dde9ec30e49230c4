/*
 * Lets the user pick whether dates show day first or month first, starting from the canvas's
 * monthFirst flag. Save copies the chosen index into that flag, turns this list into a wait
 * screen, reloads the settings and returns to the canvas. Back goes to the settings screen without
 * saving. Cancel appears only on the wait screen.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

//************** SETTINGS OF DATE FORMAT SCREEN **********************************************************

public final class DateFormatScreen extends List
	implements CommandListener {

private Command backCommand;
private Command saveCommand;
private Command cancelCommand;
private PrayerTimesCanvas app;

DateFormatScreen(PrayerTimesCanvas canvas)
    {
	super("Date Format", Choice.IMPLICIT);
	app = canvas;
	backCommand = new Command(canvas.labels[16], Command.BACK, 1);
	saveCommand = new Command("Save", Command.OK, 2);
	cancelCommand = new Command("Cancel", Command.BACK, 1);
	setTicker(new Ticker("Display the date as day/month/year or month/day/year."));
	append("Day/Month/Year",null);
	append("Month/Day/Year",null);
	// monthFirst must be 0 (day first) or 1 (month first) to match the two entries.
	setSelectedIndex(app.monthFirst, true);
	addCommand(saveCommand);
	addCommand(backCommand);
	// Picking an entry in this IMPLICIT list only moves the selection and fires no command, so
	// nothing is stored until Save.
	setSelectCommand(null);
	setCommandListener(this);
}

public final void commandAction(Command occured, Displayable screen)
    {

      if(occured == saveCommand)
       {
			// The index is the flag itself: 0 is day first and 1 is month first.
			app.monthFirst=getSelectedIndex();

			// The entries and commands are removed before the reload, so only Cancel can be
			// pressed while it runs.
			deleteAll();
			removeCommand(saveCommand);
			removeCommand(backCommand);
			setTitle("Please Wait");
			setTicker(new Ticker("Please Wait"));
			addCommand(cancelCommand);
			setCommandListener(this);
			app.reloadSettings();
			app.restoreCanvas();
			return;
       }
	if(occured == cancelCommand) {
            app.restoreCanvas(); return;
       }

	// Leaves monthFirst untouched.
	if(occured == backCommand) {
            app.display.setCurrent(app.settingsScreen); return;
       }
    }
}
