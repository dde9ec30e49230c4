/*
 * A two-item location menu: OK on the first item opens a CountrySelectForm, and on the second it
 * builds an AppConfigForm, stores it as main.formScreen, and shows it. Back returns to main's
 * canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class LocationMenu extends List implements CommandListener
{

    private PrayerTimesCanvas main;
    private Command okCommand;
    private Command backCommand;

    LocationMenu( PrayerTimesCanvas main )
    {
        // title
        super( "Change Location", List.IMPLICIT );
        this.main = main;

        // create the command objects
        okCommand = new Command( "OK", Command.OK, 1 );
        backCommand = new Command( "Back", Command.BACK, 1 );

        // add the menu items
        append( "Quick Find", null );
        append( "Find by List", null );

        // add the commands
        setSelectCommand( null );
        addCommand( okCommand );
        addCommand( backCommand );

        setCommandListener( this );
    }

    // Respond to commands

    public final void commandAction( Command command, Displayable displayable )
    {

        if ( command == okCommand )
        {
            // Acts on the highlighted item only when OK is pressed.
            if ( getSelectedIndex() == 0 )
            {
                main.display.setCurrent( new CountrySelectForm( main ) );
            }
            else if ( getSelectedIndex() == 1 )
            {
                // Stored in main so other screens, such as CityList's Back, can return to it.
                main.formScreen = new AppConfigForm( main );
                main.display.setCurrent( main.formScreen );
            }
        }
        else if ( command == backCommand )
        {
            main.restoreCanvas();
        }
    }

}
