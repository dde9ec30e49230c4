/*
 * Builds the country-picking form: it reads the bundled country list one byte at a time into an
 * exclusive choice group and shows the canvas's current city and country above it. Next opens a
 * CityList for the selected country name, and Back returns to the canvas's location screen. The
 * constructor calls refresh once, and refresh can be called again later to redraw the location
 * text from the canvas's city and country fields.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Find by List: shows the current location and the bundled countries; Next lists the chosen
 * country's cities by their first letters.
 */
public final class AppConfigForm extends Form implements CommandListener {

    private PrayerTimesCanvas main;
    private StringItem locationItem;
    private ChoiceGroup countryChoice;
    private Command nextCommand;
    private Command backCommand;

    AppConfigForm( PrayerTimesCanvas main ) {
        super( "Find by List" );
        this.main = main;

        nextCommand = new Command( "Next", Command.OK, 1 );
        backCommand = new Command( main.labels[16], Command.BACK, 1 );
        locationItem = new StringItem( main.labels[28] + ": ", "" );
        countryChoice = new ChoiceGroup( main.labels[36], Choice.EXCLUSIVE );

        // countries.txt holds lines of the form name@letters; the name is listed.
        InputStream reader = getClass().getResourceAsStream( "/country/countries.txt" );
        // Collects one line at a time. LF (10) ends the line and CR (13) is dropped, so files with
        // CRLF line ends work too. For example, "Egypt @x\r\n" becomes "Egypt " and then "Egypt".
        StringBuffer buffer = new StringBuffer();
        try {
            int readChar;
            while ( ( readChar = reader.read() ) != -1 ) {
                if ( readChar == 10 ) {
                    // If a line has no "@", indexOf gives -1 and substring throws. The catch then
                    // adds one "Error" entry after the countries already listed, and the rest of
                    // the file is skipped.
                    countryChoice.append( buffer.toString().substring( 0, buffer.toString().indexOf( "@" ) ).trim(), null );
                    buffer.setLength( 0 );
                } else if ( readChar != 13 ) {
                    buffer.append( ( char ) readChar );
                }
            }
            reader.close();
        } catch ( Exception ex ) {
            // A missing resource also lands here, because read on a null stream throws.
            countryChoice.append( "Error", null );
        }

        // Sets the location text before the item is added, so the form never shows it empty.
        refresh();
        append( locationItem );
        append( "\n" );
        append( countryChoice );
        addCommand( nextCommand );
        addCommand( backCommand );
        setCommandListener( this );
    }

    /**
     * Shows the current location again, for when a list screen returns here.
     */
    void refresh() {
        locationItem.setText( main.city + ", " + main.country );
    }

    public final void commandAction( Command command, Displayable displayable ) {
        if ( command == nextCommand ) {
            // getSelectedIndex returns -1 when nothing is selected, as happens when the list has
            // no entries.
            if ( countryChoice.getSelectedIndex() >= 0 ) {
                // Passes on the country name exactly as it is listed, so it is the trimmed text
                // before "@".
                main.display.setCurrent( new CityList( countryChoice.getString( countryChoice.getSelectedIndex() ), main, main.labels[41] ) );
            } else {
                Alert alert = new Alert( "Please first select the country name" );
                // The alert closes after 3000 ms and the display goes back to this form, since no
                // next screen is given.
                alert.setTimeout( 3000 );
                main.display.setCurrent( alert );
            }
        } else if ( command == backCommand ) {
            main.display.setCurrent( main.locationScreen );
        }
    }
}
