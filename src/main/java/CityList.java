/*
 * Walks the user through choosing a city of one country in stages. First come single letters read
 * from that country's line in countries.txt. Then, for usa and canada only, come two-letter
 * entries from an index resource. Last come the lines of a city resource whose start matches the
 * choice, which are passed to a CityChoiceList. Every resource is read byte by byte into a shared
 * StringBuffer that holds the current line. The constructor must run loadLetters first, because it
 * sets normalizedName, which the later stages read.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public final class CityList extends List implements CommandListener
{

    private PrayerTimesCanvas main;
    private String cityName;
    private String normalizedName;
    private String countryFile;
    /**
     * First-stage pair; nextLetterCommand and backLetterCommand have the same labels but belong to
     * the two-letter stage, and commandAction tells them apart only by object identity.
     */
    private final Command nextCommand;
    private final Command backCommand;
    private final Command nextLetterCommand;
    private final Command backLetterCommand;
    private int readChar;
    private int cityCount;
    /**
     * reader and buffer are shared by all three loaders, and each loader assigns both afresh
     * before reading.
     */
    private InputStream reader;
    private StringBuffer buffer;
    private String[] matches;
    /**
     * Set once the text before '@' on a countries.txt line matches the country; from then on,
     * every further character of that line becomes its own list entry.
     */
    private boolean collecting;
    /**
     * Lowercased text of the chosen entry: one letter in the first stage, or a two-letter index
     * entry for usa and canada; loadCities reads it and then clears it.
     */
    private String letter;

    CityList( String cityName, PrayerTimesCanvas main, String mainTitle )
    {
        // title
        super( mainTitle, List.IMPLICIT );
        this.cityName = cityName;
        this.main = main;

        // create the command objects
        nextCommand = new Command( "Next", Command.OK, 1 );
        backCommand = new Command( main.labels[16], Command.BACK, 1 );
        nextLetterCommand = new Command( "Next", Command.OK, 1 );
        backLetterCommand = new Command( main.labels[16], Command.BACK, 1 );

        // Fills the first stage before the list is shown, and sets normalizedName as a side
        // effect.
        loadLetters();
    }

    // reset the list

    private void reset()
    {
        // Removing all four commands lets each stage add only its own pair to an empty list.
        deleteAll();
        removeCommand( nextCommand );
        removeCommand( backCommand );
        removeCommand( nextLetterCommand );
        removeCommand( backLetterCommand );
    }

    // load the first letters of cities

    private void loadLetters()
    {
        reset();

        reader = null;
        buffer = new StringBuffer();
        buffer.delete( 0, 500 );
        collecting = false;

        setTicker( new Ticker( "Select First Letter Of City Name" ) );
        // The same lowercase, trim and underscore normalization is applied to the file text at the
        // '@' check, and normalizedName also forms resource names.
        normalizedName =
            cityName.replace( ' ', '_' ).toLowerCase().trim();
        reader =
            this.getClass().getResourceAsStream(
                "/country/countries.txt" );

        try
        {
            while ( true )
            {

                readChar = reader.read();

                if ( ( readChar == -1 ) )
                {
                    break;
                }
                // Line feed (10), carriage return (13) and '@' (64) act as separators and never
                // enter the buffer.
                if ( ( readChar != 13 ) && ( readChar != 10 )
                        && ( readChar != 64 ) )
                {
                    buffer.append( ( char )readChar );
                }
                // While collecting, each character is emitted as soon as it is appended, so a
                // matching line "country@abc" yields entries a, b and c; the carriage return only
                // clears the buffer and the line feed ends the scan.
                if ( collecting )
                {
                    if ( ( readChar != 13 ) && ( readChar != 10 ) )
                    {
                        append( buffer.toString(), null );
                    }
                    buffer.delete( 0, 500 );
                    if ( readChar == 10 )
                    {
                        break;
                    }
                }
                // The buffer holds the text since the last line feed, so this compares the prefix
                // before '@' with the country name; a non-matching line keeps appending until its
                // line feed clears it.
                if ( readChar == 64
                        && normalizedName.equals( buffer.toString().toLowerCase().trim().replace(
                            ' ', '_' ) ) )
                {
                    collecting = true;
                    // Clearing here makes the next character start a fresh one-letter entry.
                    buffer.delete( 0, 500 );
                }
                if ( readChar == 10 )
                {
                    buffer.delete( 0, 500 );
                }
            }
            // Reached after either break.
            reader.close();
            buffer = null;
            collecting = false;
        }
        catch ( Exception ex )
        {
            // getResourceAsStream returns null for a missing resource, so read throws and the list
            // gets an Error entry.
            append( "Error", null );
        }

        // Preselects the first entry so getSelectedIndex has a value when Next is pressed.
        setSelectedIndex( 0, true );
        addCommand( nextCommand );
        addCommand( backCommand );
        setSelectCommand( null );
        setCommandListener( this );
    }

    // load the cities within a letter

    private void loadCities()
    {

        // 1 compares single-letter choices; 2 is set for usa and canada, whose choice is a
        // two-letter entry.
        int fromIndex;

        matches = null;
        if ( cityName.toLowerCase().equals( "usa" ) )
        {
            // Capacity caps the matches; one more throws ArrayIndexOutOfBoundsException inside the
            // read loop and ends as an Error entry.
            matches = new String[200];
        }
        else
        {
            matches = new String[100];
        }

        reader = null;
        buffer = new StringBuffer();
        buffer.delete( 0, 500 );
        cityCount = 0;
        fromIndex = 1;
        // usa and canada are read from several resources chosen by the typed letters; any other
        // country uses one file named after normalizedName.
        if ( normalizedName.equals( "usa" ) || normalizedName.equals( "canada" ) )
        {
            char firstChar = letter.charAt( 0 );
            if ( normalizedName.equals( "canada" ) )
            {
                // 103 is 'g', so choices starting 'a' to 'g' read canada1 and later letters
                // canada2.
                if ( firstChar <= 103 )
                {
                    countryFile = "canada1";
                }
                else
                {
                    countryFile = "canada2";
                }
            }
            if ( normalizedName.equals( "usa" ) )
            {
                // Char codes 97 to 122 are 'a' to 'z'. For 'b', the second character splits at 108
                // ('l'): "bo" (111) reads usa3, while "ba" reads usa2. A first character outside
                // these branches leaves countryFile as it was.
                if ( firstChar == 97 )
                {
                    countryFile = "usa1";
                }
                else if ( firstChar == 98 )
                {
                    if ( letter.charAt( 1 ) <= 108 )
                    {
                        countryFile = "usa2";
                    }
                    else
                    {
                        countryFile = "usa3";
                    }
                }
                else if ( firstChar == 99 )
                {
                    countryFile = "usa4";
                }
                else if ( firstChar == 100 )
                {
                    countryFile = "usa5";
                }
                else if ( firstChar == 101 || firstChar == 102 )
                {
                    countryFile = "usa6";
                }
                else if ( firstChar == 103 || firstChar == 104 )
                {
                    countryFile = "usa7";
                }
                else if ( firstChar == 105 || firstChar == 106 || firstChar == 107 )
                {
                    countryFile = "usa8";
                }
                else if ( firstChar == 108 )
                {
                    countryFile = "usa9";
                }
                else if ( firstChar == 109 )
                {
                    countryFile = "usa10";
                }
                else if ( firstChar == 110 || firstChar == 111 )
                {
                    countryFile = "usa11";
                }
                else if ( firstChar == 112 || firstChar == 113 )
                {
                    countryFile = "usa12";
                }
                else if ( firstChar == 114 )
                {
                    countryFile = "usa13";
                }
                else if ( firstChar == 115 )
                {
                    countryFile = "usa14";
                }
                else if ( firstChar == 116 || firstChar == 117 )
                {
                    countryFile = "usa15";
                }
                else if ( firstChar == 118 || firstChar == 120 || firstChar == 121
                        || firstChar == 122 )
                {
                    countryFile = "usa16";
                }
                else if ( firstChar == 119 )
                {
                    countryFile = "usa17";
                }
            }
            fromIndex = 2;
        }
        else
        {
            countryFile = normalizedName;
        }

        reader =
            this.getClass().getResourceAsStream( "/country/" + countryFile + ".txt" );

        try
        {
            while ( true )
            {

                readChar = reader.read();

                if ( ( readChar == -1 ) )
                {
                    break;
                }
                if ( ( readChar != 13 ) && ( readChar != 10 ) )
                {
                    buffer.append( ( char )readChar );
                }

                // Only lines ended by a line feed are tested; a last line without one is dropped
                // when end of stream breaks the loop.
                if ( readChar == 10 )
                {
                    // The first fromIndex characters, lowercased, must equal letter; a line
                    // shorter than fromIndex, such as an empty one, makes substring throw and
                    // stops the scan in the catch.
                    if ( buffer.toString().substring( 0, fromIndex ).toLowerCase().equals(
                            letter ) )
                    {
                        // The whole raw line is kept for CityChoiceList, with cityCount as the
                        // fill level.
                        matches[cityCount] = buffer.toString();
                        cityCount++ ;
                    }
                    buffer.delete( 0, 500 );
                }
            }
            reader.close();
            buffer = null;
            letter = null;
            // Alert.FOREVER keeps the notice until it is dismissed, after which the display
            // returns to this list.
            if ( cityCount == 0 )
            {
                Alert alertNot =
                    new Alert(
                        "Sorry!",
                        "There is no City",
                        null,
                        AlertType.ERROR );
                alertNot.setTimeout( Alert.FOREVER );
                main.display.setCurrent( alertNot );
            }
            else
            {
                main.display.setCurrent( new CityChoiceList( matches, cityCount, main, cityName ) );
                // normalizedName is cleared only once the cities are shown; after a letter with
                // no city, this list stays current and needs it for the next choice.
                normalizedName = null;
            }
        }
        catch ( Exception ex )
        {
            // Also receives the overflow and short-line cases described above.
            append( "Error", null );
        }

    }

    // Respond to commands

    public final void commandAction( Command command, Displayable displayable )
    {

        reader = null;

        // Two-letter stage: the chosen index entry selects the resource in loadCities.
        if ( command == nextLetterCommand )
        {
            letter = getString( getSelectedIndex() ).toLowerCase();
            loadCities();
        }

        else if ( command == backLetterCommand )
        {
            // Rebuilds the first-letter stage from countries.txt.
            loadLetters();
        }

        // load cities list

        else if ( command == nextCommand )
        {

            letter = getString( getSelectedIndex() ).toLowerCase();
            // usa and canada need a second stage read from the name plus "_index.txt"; other
            // countries go straight to loadCities with the single letter.
            if ( normalizedName.equals( "usa" ) || normalizedName.equals( "canada" ) )
            {
                reader = null;
                // Empties the list and drops the first-stage commands before the index entries are
                // appended.
                reset();
                setSelectCommand( null );
                setTicker( new Ticker( "Select First Two Letter Of City Name" ) );
                buffer = new StringBuffer();
                buffer.delete( 0, 500 );
                reader =
                    this.getClass().getResourceAsStream(
                        "/country/" + normalizedName + "_index.txt" );

                try
                {
                    while ( true )
                    {

                        readChar = reader.read();

                        if ( ( readChar == -1 ) )
                        {
                            break;
                        }
                        if ( ( readChar != 13 ) && ( readChar != 10 ) )
                        {
                            buffer.append( ( char )readChar );
                        }

                        // At each line end, an index line is listed when its first character,
                        // lowercased, equals the chosen letter; an empty line makes charAt throw
                        // and the catch adds Error.
                        if ( readChar == 10 )
                        {
                            if ( String
                                .valueOf( buffer.charAt( 0 ) )
                                .toLowerCase()
                                .equals( letter ) )
                            {
                                append( buffer.toString(), null );
                            }
                            // Clears at most ten characters, so it relies on index lines being no
                            // longer than that.
                            buffer.delete( 0, 10 );
                        }
                    }
                    reader.close();
                    buffer = null;
                }
                catch ( Exception ex )
                {
                    append( "Error", null );
                }

                setSelectedIndex( 0, true );
                // Routes the next choice to the nextLetterCommand and backLetterCommand branches.
                addCommand( nextLetterCommand );
                addCommand( backLetterCommand );

                // Wait
                Alert al = new Alert( "Please wait" );
                // One millisecond timeout, and the list is requested as current right after it.
                al.setTimeout( 1 );
                main.display.setCurrent( al );
                main.display.setCurrent( this );
                setCommandListener( this );
            }
            else
            {
                loadCities();
            }
        }
        else if ( command == backCommand )
        {
            // Leaves the flow for main.formScreen, which is refreshed after being made current.
            main.display.setCurrent( main.formScreen );
            main.formScreen.refresh();
        }
    }

}
