/*
 * An implicit list for choosing between 12 and 24 hour display. Save writes the chosen index to
 * format24Hour, shows a wait state, reloads settings and returns to the canvas. Back returns to
 * settingsScreen without saving.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

//************** SETTINGS OF HOURS FORMAT SCREEN **********************************************************

public final class HoursFormatList extends List
	implements CommandListener {

private Command backCommand;
private Command saveCommand;
private Command cancelCommand;
private PrayerTimesCanvas app;

HoursFormatList(PrayerTimesCanvas canvas)
    {
	super("Hours Format", Choice.IMPLICIT);
	app = canvas;
	backCommand = new Command(canvas.labels[16], Command.BACK, 1);
	saveCommand = new Command("Save", Command.OK, 2);
	cancelCommand = new Command("Cancel", Command.BACK, 1);
	setTicker(new Ticker("Display hours in 12 or 24 hours format."));
	append("12 hours",null);
	append("24 hours",null);
	// format24Hour must be 0 (12 hours) or 1 (24 hours), matching the append order.
	setSelectedIndex(app.format24Hour, true);
	addCommand(saveCommand);
	addCommand(backCommand);
	// With no select command, picking an entry only highlights it; nothing is stored until Save.
	setSelectCommand(null);
	setCommandListener(this);
}

public final void commandAction(Command occured, Displayable screen)
    {

      if(occured == saveCommand)
       {
			app.format24Hour=getSelectedIndex();
			
			// The emptied list shows only Cancel while reloadSettings runs, and it cannot be
			// reused without rebuilding.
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

	if(occured == backCommand) {
            app.display.setCurrent(app.settingsScreen); return;
       }
    }
}
