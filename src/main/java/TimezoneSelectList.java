/*
 * Lets the user choose whether displayed times follow the device time zone or the city time zone,
 * saving the list index straight into app.useTimeZone, where 1 means city time. Saving replaces
 * the list with a wait title and ticker, then reloads settings and returns to the main canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public final class TimezoneSelectList extends List implements CommandListener
{
	private Command backCommand,saveCommand,cancelCommand;
	private PrayerTimesCanvas app;

	TimezoneSelectList(PrayerTimesCanvas app)
	{

		super("Current Time",List.IMPLICIT);

		this.app=app;

		backCommand=new Command(app.labels[16],Command.BACK,1);
		saveCommand=new Command("Save",Command.OK,2);

		cancelCommand=new Command("Cancel",Command.BACK,1);

		this.setTicker(new Ticker("Display current time according to Mobile Timezone or City Timezone"));

		this.append("Mobile Timezone",null);

		this.append("City Timezone",null);

		// Index 0 is Mobile and 1 is City, so the stored value selects its own entry directly.
		this.setSelectedIndex(app.useTimeZone,true);

		this.addCommand(saveCommand);
		this.addCommand(backCommand);

		// Without a select command, highlighting an entry does not save; the Save command must be
		// used.
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}

	public final void commandAction(Command c,Displayable s)
	{
		if(c==saveCommand)
		{
			app.useTimeZone=this.getSelectedIndex();

			this.deleteAll();
			this.removeCommand(saveCommand);
			this.removeCommand(backCommand);

			this.setTitle("Please Wait");
			this.setTicker(new Ticker("Please Wait"));
			this.addCommand(cancelCommand);
			this.setCommandListener(this);

			app.reloadSettings();
			app.restoreCanvas();
		}
		else if(c==cancelCommand)
			app.restoreCanvas();
		else if(c==backCommand)
			app.display.setCurrent(app.settingsScreen);
	}
}
