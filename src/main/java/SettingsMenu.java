/*
 * Offers a list of settings screens and, when OK is pressed, shows a newly built screen for the
 * highlighted entry; Back returns to the owner's canvas. The order of entries in the constructor
 * is the index order commandAction checks, so the two must change together.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class SettingsMenu extends List implements CommandListener {
	
	private PrayerTimesCanvas owner;
	private Command okCommand, backCommand;
	
    SettingsMenu(PrayerTimesCanvas canvas, String title) {
        super(title, List.IMPLICIT);
        owner=canvas;
        okCommand = new Command("OK", Command.SCREEN, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        this.append("Customize City", null);
        this.append("Time Zone & DayLight Savings", null);
        this.append("Calculation Methods", null);
        this.append("Current Time", null);
        this.append("Minutes Adjustment", null);
        this.append("Hours Format", null);
        this.append("Date Format", null);
        this.append("Prayer Times by Date", null);
        // Removing the implicit select command means picking an entry does nothing by itself; only
        // OK opens a screen.
        this.setSelectCommand(null);
        this.addCommand(okCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == okCommand) {
        	// Each OK builds a new screen instance for the chosen entry.
        	if (this.getSelectedIndex()==0) {
        	    owner.display.setCurrent(new CityListScreen(owner, "Customize City"));
        	} else if (this.getSelectedIndex()==1) {
        	    owner.display.setCurrent(new TimeZoneForm(owner, "Time Zone"));
        	} else if (this.getSelectedIndex()==2) {
        		
        	    owner.display.setCurrent(new CalculationMethodForm(owner, "Calculation Method"));
        	} else if (this.getSelectedIndex()==3) {
        		owner.display.setCurrent(new TimezoneSelectList(owner));
        	} else if (this.getSelectedIndex()==4) { 
        		owner.display.setCurrent(new MinutesAdjustmentForm(owner));
        	} else if (this.getSelectedIndex()==5) { 
        		owner.display.setCurrent(new HoursFormatList(owner));
        	} else if (this.getSelectedIndex()==6) {
        		owner.display.setCurrent(new DateFormatScreen(owner));
        	} else if (this.getSelectedIndex()==7) { 
        		owner.display.setCurrent(new PrayerDateForm(owner));        		
        	}
        } else if (c == backCommand) {
        	// Back leaves settings through restoreCanvas rather than setting a screen directly.
        	owner.restoreCanvas();
        }
    }
}
