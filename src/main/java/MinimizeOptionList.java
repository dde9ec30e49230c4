/*
 * An implicit list that sets whether the canvas is brought forward at athan time. Save stores the
 * index in showAthanScreen, reloads settings and returns to the canvas. Back goes to athanScreen
 * without saving.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

//Show athan screen at prayer time
public final class MinimizeOptionList extends List
	implements CommandListener {

private Command backCommand;
private Command saveCommand;
private Command cancelCommand;
private PrayerTimesCanvas app;

MinimizeOptionList(PrayerTimesCanvas canvas)
    
    {
	super("Minimize Option", Choice.IMPLICIT);
	app = canvas;
	// canvas.labels needs at least 17 entries for this Back label.
	backCommand = new Command(canvas.labels[16], Command.BACK, 1);
	saveCommand = new Command("Save", Command.OK, 2);
	cancelCommand = new Command("Cancel", Command.BACK, 1);
	setTicker(new Ticker("Show or Hide Athan screen at Azan Time."));
	append("Do not show Screen at Athan Time",null);
	append("Show Screen at Athan time",null);
	// showAthanScreen must be 0 or 1 to match the two entries. 0 means the screen stays hidden at
	// athan time and 1 means it is shown, which ScreenRefresher checks.
	setSelectedIndex(app.showAthanScreen, true);
	addCommand(saveCommand);
	addCommand(backCommand);
	// Picking an entry changes nothing because no select command is set; only Save stores it.
	setSelectCommand(null);
	setCommandListener(this);
}

public final void commandAction(Command occured, Displayable screen)
     {

      if(occured == saveCommand)
       {
			app.showAthanScreen=getSelectedIndex();
			
			// The list is emptied and left with only Cancel and a wait title while reloadSettings
			// and restoreCanvas run.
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
	// Cancel returns to the canvas without any further change.
	if(occured == cancelCommand) {
            app.restoreCanvas(); return;
       }

	if(occured == backCommand) {
            app.display.setCurrent(app.athanScreen); return;
       }
}

}
