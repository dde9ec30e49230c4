/*
 * Shows a screen that, once built, asks the app for the milliseconds until the next prayer and
 * passes the scheduler a launch time 15 seconds earlier. It then offers only an Exit command,
 * which ends the application.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class AutoLaunchForm extends Form implements CommandListener
{
  private PrayerTimesCanvas app;
  private Command exitCommand;
  private AutoStart scheduler;
  private long millisToPrayer;
  private long minutesToPrayer;
  private long hoursToPrayer;

  AutoLaunchForm(PrayerTimesCanvas app)
  {
    super("Automatically Launch");

    this.app = app;

    // Exit is a BACK-type command, and it is the only command commandAction reacts to.
    this.exitCommand = new Command("Exit", Command.BACK, 1);

    deleteAll();

    this.scheduler = new AutoStart();

    this.millisToPrayer = this.app.computeNextPrayer();
    // Truncating division gives whole minutes and hours: 5,430,000 ms gives 90 minutes and 1 hour.
    this.minutesToPrayer = (this.millisToPrayer / 60000L);
    this.hoursToPrayer = (this.minutesToPrayer / 60L);

    // Schedule the launch 15 seconds ahead of the computed time
    this.scheduler.schedule(this.millisToPrayer - 15000L);

    append("If you choose 'Yes' then the Azan times Software will launch automatically for the next Prayer Time now.");

    addCommand(this.exitCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    if (command == this.exitCommand) {
      Athan.exit();
    }
  }
}
