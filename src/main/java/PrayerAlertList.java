/*
 * A checkbox list of five prayers whose marks start from main's five alert flags. Save writes the
 * marks back, turns the list into a wait screen, and calls main.reloadSettings before returning to
 * the canvas. Back returns to main.athanScreen without saving.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public final class PrayerAlertList extends List implements CommandListener
{

    private PrayerTimesCanvas main;
    private Command saveCommand;
    private Command backCommand;
    private Command cancelCommand;

    PrayerAlertList( PrayerTimesCanvas main, String title )
    {
        // title
        super( title, List.MULTIPLE );
        this.main = main;

        // create the command objects
        saveCommand = new Command( "Save", Command.OK, 1 );
        backCommand = new Command( main.labels[16], Command.BACK, 1 );

        // Position i pairs with one flag: 0 Fajr, 1 Dhuhr, 2 Asr, 3 Maghrib, 4 Isha; the label
        // indexes skip 1.
        append( main.labels[0], null );
        append( main.labels[2], null );
        append( main.labels[3], null );
        append( main.labels[4], null );
        append( main.labels[5], null );

        // Each flag is written explicitly, so every mark matches main's state.
        if ( main.alertFajr )
        {
            setSelectedIndex( 0, true );
        }
        else
        {
            setSelectedIndex( 0, false );
        }
        if ( main.alertDhuhr )
        {
            setSelectedIndex( 1, true );
        }
        else
        {
            setSelectedIndex( 1, false );
        }
        if ( main.alertAsr )
        {
            setSelectedIndex( 2, true );
        }
        else
        {
            setSelectedIndex( 2, false );
        }
        if ( main.alertMaghrib )
        {
            setSelectedIndex( 3, true );
        }
        else
        {
            setSelectedIndex( 3, false );
        }
        if ( main.alertIsha )
        {
            setSelectedIndex( 4, true );
        }
        else
        {
            setSelectedIndex( 4, false );
        }

        addCommand( saveCommand );
        addCommand( backCommand );

        setCommandListener( this );
    }

    // Respond to commands

    public final void commandAction( Command command, Displayable displayable )
    {

        if ( command == saveCommand )
        {
            // Each flag is set from its mark, whether true or false, so unchecking also clears it.
            if ( isSelected( 0 ) )
            {
                main.alertFajr = true;
            }
            else
            {
                main.alertFajr = false;
            }
            if ( isSelected( 1 ) )
            {
                main.alertDhuhr = true;
            }
            else
            {
                main.alertDhuhr = false;
            }
            if ( isSelected( 2 ) )
            {
                main.alertAsr = true;
            }
            else
            {
                main.alertAsr = false;
            }
            if ( isSelected( 3 ) )
            {
                main.alertMaghrib = true;
            }
            else
            {
                main.alertMaghrib = false;
            }
            if ( isSelected( 4 ) )
            {
                main.alertIsha = true;
            }
            else
            {
                main.alertIsha = false;
            }

            // All five flags are written before the list is cleared and reloadSettings runs.
            deleteAll();
            removeCommand( saveCommand );
            removeCommand( backCommand );
            setTitle( "Please Wait" );
            setTicker( new Ticker( "Please Wait" ) );
            // Created only on Save, so before that cancelCommand is null and its branch cannot
            // match a real command.
            cancelCommand = new Command( "Cancel", Command.BACK, 1 );
            addCommand( cancelCommand );
            setCommandListener( this );

            main.reloadSettings();
            main.restoreCanvas();
        }
        else if ( command == backCommand )
        {
            main.display.setCurrent( main.athanScreen );
        }
        else if ( command == cancelCommand )
        {
            main.restoreCanvas();
        }

    }

}
