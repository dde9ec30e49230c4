/*
 * Lets the user pick one of four Azan volume levels, stored in the owner's volumeLevel as the list
 * index, from 0 for High to 3 for Lowest. Save stores the choice, shows a wait screen, reloads the
 * owner's settings and returns to the canvas. Back goes to the owner's athanScreen without saving.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public final class VolumeControlMenu extends List implements CommandListener {
    
    private Command backCommand;
    private Command saveCommand;
    private Command cancelCommand;
	private PrayerTimesCanvas owner;

    VolumeControlMenu(PrayerTimesCanvas s) {
        super("Volume Control", List.IMPLICIT);
        owner = s;
        backCommand = new Command(owner.labels[16], Command.BACK, 1);
        saveCommand = new Command("Save", Command.SCREEN, 2);
        cancelCommand = new Command("Cancel", Command.BACK, 1);
        
        setTicker(new Ticker("Select Azan Volume Level"));
        append("High", null);
        append("Medium", null);
        append("Low", null);
        append("Lowest", null);
        // Preselects the stored level; setSelectedIndex throws IndexOutOfBoundsException unless
        // volumeLevel is 0 to 3.
        setSelectedIndex(owner.volumeLevel, true);
        this.addCommand(saveCommand);
        this.addCommand(backCommand);
        this.setSelectCommand(null);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == saveCommand) {
            owner.volumeLevel = this.getSelectedIndex();

            // The list is emptied and its commands are swapped for Cancel, so it shows only a wait
            // state while reloadSettings runs.
            this.deleteAll();
            this.removeCommand(saveCommand);
    		this.removeCommand(backCommand);	
            this.setTitle("Please Wait");
            this.setTicker(new Ticker("Please Wait"));
    		this.addCommand(cancelCommand);
    		this.setCommandListener(this);
            
    		owner.reloadSettings();
    		owner.restoreCanvas();

        } else if (c == cancelCommand) {
        	owner.restoreCanvas();
        } else if (c == backCommand) {
        	owner.display.setCurrent(owner.athanScreen);
        }
    }
}
