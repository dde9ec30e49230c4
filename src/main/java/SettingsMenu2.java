/*
 * A four-item settings menu whose OK command shows a screen chosen by the highlighted index. Three
 * items create a new screen each time. "Select Athan Sound" instead calls buildList on the shared
 * main.azanPlayer before showing it. Back restores main's canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class SettingsMenu2 extends List implements CommandListener {

	private PrayerTimesCanvas main;
	private Command okCommand;
	private Command backCommand;

	SettingsMenu2(PrayerTimesCanvas main, String title) {
		// title
		super(title, List.IMPLICIT);
		this.main = main;

		// create the command objects
		okCommand = new Command("OK", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 1);

		// add the menu items
		append("Set Prayer Alert", null);
		append("Select Athan Sound", null);
		append("Minimize Option", null);
		append("Volume Control", null);

		// add the commands
		setSelectCommand(null);
		addCommand(okCommand);
		addCommand(backCommand);

		setCommandListener(this);
	}

	// Respond to commands

	public final void commandAction(Command command, Displayable displayable) {

		if (command == okCommand) {
			if (getSelectedIndex() == 0) {
				main.display.setCurrent(new PrayerAlertList(main,
						"Set Prayer Alert"));
			} else if (getSelectedIndex() == 1) {
				// buildList runs before the player is made current.
				main.azanPlayer.buildList();
				main.display.setCurrent(main.azanPlayer);
			} else if (getSelectedIndex() == 2) {
				main.display
						.setCurrent(new MinimizeOptionList(main));
			} else if (getSelectedIndex() == 3) {

				main.display.setCurrent(new VolumeControlMenu(main));
			}

		} else if (command == backCommand) {
			main.restoreCanvas();
		}

	}

}
