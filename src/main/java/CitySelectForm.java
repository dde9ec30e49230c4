/*
 * A form that finds a city by typed prefix and loads its data into main. loadCityList is a static
 * helper that takes the form, reads the country's city resource, and fills cityChoices and the
 * parallel cityEntries with lines starting with filterText. Next parses the chosen line into six
 * comma-separated fields, copies them into main, picks a default calcMethod by country, and zeroes
 * the prayer adjustments. When the daylight field is "1", the form is rebuilt to ask whether
 * daylight saving applies, and OK stores the answer. Both paths end in calculate, which reloads
 * main's settings and returns to the canvas.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public final class CitySelectForm extends Form implements
        CommandListener {

    private PrayerTimesCanvas main;
    /**
     * The box the user types into; loadCityList works on filterText rather than on this field.
     */
    TextField cityFilter;
    /**
     * Parallel to cityChoices: entry i is the trimmed raw line behind choice i, or null where a
     * choice has no line behind it.
     */
    private String[] cityEntries;
    ChoiceGroup cityChoices;
    /**
     * Compared with a lowercased line start, so only a lowercase prefix can match.
     */
    String filterText;
    private String countryName;
    /**
     * Lowercased, trimmed, with spaces as underscores; this form names the resource files.
     */
    String normalizedCountry;
    /**
     * Resource name last chosen by loadCityList, without path or extension.
     */
    private String resourceName;
    /**
     * cityLabel and cityRegion are rewritten by loadCityList for each matching line; cityData is
     * set by commandAction from the chosen line.
     */
    private String cityLabel;
    private String cityRegion;
    private String cityData;

    private Command nextCommand;
    private Command backCommand;
    private Command okCommand;
    private Command cancelCommand;
    /**
     * Created only when the chosen line's daylight field is "1"; read by the OK branch and
     * released in calculate.
     */
    private ChoiceGroup daylightChoice;

    CitySelectForm( String countryName,
        PrayerTimesCanvas main ) {

        super( "Select City" );
        this.main = main;

        this.countryName = countryName;
        this.normalizedCountry =
            countryName.replace( ' ', '_' ).toLowerCase().trim();

        try {

            // The listener receives this form, the same argument that loadCityList takes.
            setItemStateListener( new CityFilterListener( this ));
            setCommandListener( this );

        } catch ( Exception ex ) {
            ex.printStackTrace();
        }

        backCommand = new Command( "Back", Command.BACK, 1 );
        nextCommand = new Command( "Next", Command.OK, 1 );
        // Made before they are first removed, as MicroEmulator's removeCommand throws on null.
        okCommand = new Command( "OK", Command.OK, 1 );
        cancelCommand = new Command( "Cancel", Command.CANCEL, 1 );
        cityFilter =
            new TextField( "Find City: ", "", 10, TextField.ANY );
        cityChoices = new ChoiceGroup( "Cities List:", Choice.EXCLUSIVE );
        filterText = "";

        append( cityFilter );
        append( "\n" );

        // The hint differs because usa and canada pick their resource from the first typed
        // characters.
        if ( normalizedCountry.equals( "usa" )
                || normalizedCountry.equals( "canada" ) ) {
            append( "Type at least 2 letters to find city" );
        } else {
            append( "Type at least 1 letter to find city" );
        }

        append( "\n" );
        append( cityChoices );
        addCommand( nextCommand );
        addCommand( backCommand );

        setCommandListener( this );
    }

    public final void commandAction( Command command,
        Displayable displayable ) {

        if ( command == nextCommand ) {
            // show alert if not any city selected, or the selected entry holds no city, as the
            // "Error" entry that a failed scan appends
            if ( cityChoices.getSelectedIndex() < 0
                    || cityChoices.getSelectedIndex() >= cityEntries.length
                    || cityEntries[cityChoices.getSelectedIndex()] == null ) {

                Alert alertNot =
                    new Alert(
                        "Please first select the city name" );
                alertNot.setTimeout( 3000 );
                main.display.setCurrent( alertNot );

            } else {
                //extract city details:
                // cityData format:
                //city,region,latitude,longitude,timezone,daylightsaving
                cityData =
                    cityEntries[cityChoices.getSelectedIndex()];

                // sep[k] holds the position of the k-th comma, each search starting just past the
                // previous one; for "Alpha,North,12.5,45.0,3,1" they are 5, 11, 16, 21 and 23.
                int[] sep = new int[6];

                sep[1] = cityData.indexOf( "," );
                sep[2] = cityData.indexOf( ",", sep[1] + 1 );
                sep[3] = cityData.indexOf( ",", sep[2] + 1 );
                sep[4] = cityData.indexOf( ",", sep[3] + 1 );
                sep[5] = cityData.indexOf( ",", sep[4] + 1 );

                // Each field is the trimmed text between consecutive commas, so the example gives
                // Alpha, North, 12.5, 45.0, 3 and 1; with fewer than five commas a search returns
                // -1 and a substring call throws.
                String city =
                    cityData.substring( 0, sep[1] ).trim();
                String region =
                    cityData
                    .substring( sep[1] + 1, sep[2] )
                .trim();
                String latitude =
                    cityData.substring( sep[2] + 1, sep[3] )
                .trim();
                String longitude =
                    cityData.substring( sep[3] + 1, sep[4] )
                .trim();
                String zone =
                    cityData
                    .substring( sep[4] + 1, sep[5] )
                .trim();
                String dlHour = cityData.substring( sep[5] + 1 ).trim();

                //pass values to main
                main.country = countryName;
                main.city = city;
                main.region = region;
                main.latitude = latitude;
                main.longitude = longitude;
                main.timeZoneOffset[0] = zone;
                main.dstHours = dlHour;

                // get the default calc method for the country
                if ( this.main.country.toLowerCase().equals( "usa" )
                        || this.main.country.toLowerCase().equals( "canada" ) ) {
                    this.main.calcMethod = 5;
                } else if ( this.main.country.toLowerCase().equals( "saudi arabia" )
                        || this.main.country.toLowerCase().equals( "united arab emirates" )
                        || this.main.country.toLowerCase().equals( "yemen" )
                        || this.main.country.toLowerCase().equals( "bahrain" )
                        || this.main.country.toLowerCase().equals( "kuwait" )
                        || this.main.country.toLowerCase().equals( "qatar" )
                        || this.main.country.toLowerCase().equals( "oman" )
                        || this.main.country.toLowerCase().equals( "syria" )
                        || this.main.country.toLowerCase().equals( "jordan" ) ) {
                    this.main.calcMethod = 4;
                } else if ( this.main.country.toLowerCase().equals( "egypt" )
                        || this.main.country.toLowerCase().equals( "sudan" )
                        || this.main.country.toLowerCase().equals( "nigeria" )
                        || this.main.country.toLowerCase().equals( "algeria" )
                        || this.main.country.toLowerCase().equals( "libya" ) ) {
                    this.main.calcMethod = 2;
                } else if ( this.main.country.toLowerCase().equals( "pakistan" )
                        || this.main.country.toLowerCase().equals( "india" )
                        || this.main.country.toLowerCase().equals( "afghanistan" )
                        || this.main.country.toLowerCase().equals( "bangladesh" ) ) {
                    this.main.calcMethod = 3;
                } else {
                    this.main.calcMethod = 1;
                }

                this.main.useTimeZone = 1;

                // A new city zeroes all five adjustments, so values from the previous location do
                // not carry over.
                this.main.adjustFajr = 0;
                this.main.adjustDhuhr = 0;
                this.main.adjustAsr = 0;
                this.main.adjustMaghrib = 0;
                this.main.adjustIsha = 0;

                // Only exactly "1" asks the user; any other value keeps dstHours as read and goes
                // straight to calculate.
                if ( !dlHour.equals( "1" ) ) {
                    calculate();

                } else {

                    // Rebuilds the form in place as a No/Yes question with No preselected; a fresh
                    // okCommand replaces the old one, and commandAction compares against the
                    // current field.
                    this.deleteAll();
                    this.removeCommand( okCommand );
                    this.removeCommand( nextCommand );
                    this.removeCommand( backCommand );
                    // Removing a command that was never added is allowed.
                    this.removeCommand( cancelCommand );
                    daylightChoice =
                        new ChoiceGroup(
                            "Observe Daylight Savings",
                            Choice.EXCLUSIVE );
                    okCommand =
                        new Command( "OK", Command.OK, 1 );
                    this.setTicker( new Ticker(
                        "Is your city observe Daylight Savings?" ) );
                    this.setTitle( "Observe Daylight Savings:" );
                    daylightChoice.append( "No", null );
                    daylightChoice.append( "Yes", null );
                    daylightChoice.setSelectedIndex( 0, true );
                    this.append( daylightChoice );
                    this.addCommand( okCommand );
                    this.setCommandListener( this );
                }
            }
        }   // next

        else if ( command == okCommand ) {
            // Index 0 is No and index 1 is Yes, matching the append order; the answer overrides
            // the "1" copied from the line.
            if ( daylightChoice.getSelectedIndex() == 0 ) {
                main.dstHours = "0";
            } else {
                main.dstHours = "1";
            }
            calculate();
        } else if ( command == backCommand ) {
            // Returns to main.locationScreen without changing main.
            main.display.setCurrent( main.locationScreen );
        }
    }

    /**
     * Shows a wait screen, recomputes through main.reloadSettings, and then returns to main's
     * canvas.
     */
    private void calculate() {
        this.deleteAll();
        this.append( "Please Wait ..." );
        this.removeCommand( okCommand );
        this.removeCommand( nextCommand );
        this.removeCommand( backCommand );
        this.removeCommand( cancelCommand );
        // A new Cancel command is made on each call and removed again once reloadSettings returns.
        cancelCommand = new Command( "Cancel", Command.CANCEL, 1 );
        this.setTitle( "Please Wait" );
        this.setTicker( new Ticker( "Caculating Prayer Times" ) );
        this.addCommand( cancelCommand );
        this.setCommandListener( this );

        main.reloadSettings();

        this.removeCommand( cancelCommand );
        main.restoreCanvas();

        // release obj
        this.cityEntries = null;
        this.daylightChoice = null;
    }

    /**
     * Rebuilds cityChoices from scratch for the current filterText; each call replaces
     * cityEntries, so old entries never mix with new ones.
     */
    static void loadCityList( CitySelectForm selectForm ) {
        int filterTextLength = selectForm.filterText.length();
        // delete(0, 100) below empties the buffer only while lines stay within 100 characters.
        StringBuffer buffer = new StringBuffer( 100 );
        int cityCount = 0;
        // sep[1] and sep[2] receive the first two comma positions of a matching line.
        int[] sep = new int[3];
        InputStream reader;

        if ( selectForm.normalizedCountry.equals( "usa" )
                || selectForm.normalizedCountry.equals( "canada" ) ) {
            // Capacity bounds the number of matches per call.
            selectForm.cityEntries = new String[200];
        } else {
            selectForm.cityEntries = new String[100];
        }
        selectForm.cityChoices.deleteAll();

        if ( selectForm.normalizedCountry.equals( "usa" )
                || selectForm.normalizedCountry.equals( "canada" ) ) {
            // Precondition: filterText is non-empty here, and for usa starting with 'b' it has at
            // least two characters; these charAt calls sit outside the try, so shorter text throws
            // to the caller.
            char firstChar = selectForm.filterText.charAt( 0 );
            if ( selectForm.normalizedCountry.equals( "canada" ) ) {
                // 103 is 'g', so text starting 'a' to 'g' reads canada1.
                if ( firstChar <= 103 ) {
                    selectForm.resourceName = "canada1";
                } else {
                    selectForm.resourceName = "canada2";
                }
            }
            if ( selectForm.normalizedCountry.equals( "usa" ) ) {
                // Codes 97 to 122 are 'a' to 'z'; typing "bo" gives 'b' then 'o' (111), above 108
                // ('l'), so usa3 is read. A first character outside these branches keeps the
                // previous resourceName.
                if ( firstChar == 97 ) {
                    selectForm.resourceName = "usa1";
                } else if ( firstChar == 98 ) {
                    if ( selectForm.filterText.charAt( 1 ) <= 108 ) {
                        selectForm.resourceName = "usa2";
                    } else {
                        selectForm.resourceName = "usa3";
                    }
                } else if ( firstChar == 99 ) {
                    selectForm.resourceName = "usa4";
                } else if ( firstChar == 100 ) {
                    selectForm.resourceName = "usa5";
                } else if ( firstChar == 101 || firstChar == 102 ) {
                    selectForm.resourceName = "usa6";
                } else if ( firstChar == 103 || firstChar == 104 ) {
                    selectForm.resourceName = "usa7";
                } else if ( firstChar == 105 || firstChar == 106 || firstChar == 107 ) {
                    selectForm.resourceName = "usa8";
                } else if ( firstChar == 108 ) {
                    selectForm.resourceName = "usa9";
                } else if ( firstChar == 109 ) {
                    selectForm.resourceName = "usa10";
                } else if ( firstChar == 110 || firstChar == 111 ) {
                    selectForm.resourceName = "usa11";
                } else if ( firstChar == 112 || firstChar == 113 ) {
                    selectForm.resourceName = "usa12";
                } else if ( firstChar == 114 ) {
                    selectForm.resourceName = "usa13";
                } else if ( firstChar == 115 ) {
                    selectForm.resourceName = "usa14";
                } else if ( firstChar == 116 || firstChar == 117 ) {
                    selectForm.resourceName = "usa15";
                } else if ( firstChar == 118 || firstChar == 120 || firstChar == 121
                        || firstChar == 122 ) {
                    selectForm.resourceName = "usa16";
                } else if ( firstChar == 119 ) {
                    selectForm.resourceName = "usa17";
                }
            }
        } else {
            selectForm.resourceName = selectForm.normalizedCountry;
        }

        reader = selectForm.getClass()
                .getResourceAsStream( "/country/" + selectForm.resourceName + ".txt" );

        try {
            // First use of the stream, so a missing resource, for which getResourceAsStream
            // returns null, throws here and ends in the Error entry.
            reader.available();
            while ( true ) {
                int readChar = reader.read();
                if ( ( readChar != -1 ) && ( readChar != 13 ) && ( readChar != 10 ) ) {
                    buffer.append( ( char ) readChar );
                }
                // Matching happens at each line feed, so a last line without one is never tested;
                // "al" matches "Alpha,..." because its first two characters lowercase to "al".
                if ( readChar == 10 ) {
                    // A trimmed line shorter than the typed text does not match.
                    if ( buffer.toString().trim().length() >= filterTextLength
                            && selectForm.filterText.equals( buffer.toString().
                        trim().
                        substring( 0, filterTextLength ).
                        toLowerCase() ) ) {

                        // Label and region are the first two fields: "Alpha,North,..." shows as
                        // "Alpha (North)" and "Alpha,,..." as "Alpha". A line with fewer than two
                        // commas makes substring throw, which ends the scan with an Error entry.
                        sep[1] = buffer.toString().indexOf( "," );
                        sep[2] = buffer.toString().indexOf( ",", sep[1] + 1 );
                        selectForm.cityLabel =
                            buffer.toString().substring( 0, sep[1] ).trim();
                        selectForm.cityRegion =
                            buffer.toString().substring( sep[1] + 1, sep[2] ).trim();
                        if ( selectForm.cityRegion.equals( "" ) ) {
                            selectForm.cityChoices.append(
                                selectForm.cityLabel, null );
                        } else {
                            selectForm.cityChoices.append(
                                selectForm.cityLabel + " (" + selectForm.cityRegion + ")", null );
                        }

                        // Stored after the choice is appended, so both indexes stay equal; at
                        // capacity this store throws after the choice was added, leaving a choice
                        // with no entry, which Next guards against by also checking the array
                        // length.
                        selectForm.cityEntries[cityCount] = buffer.toString().trim();
                        cityCount++;
                    }
                    buffer.delete( 0, 100 );
                }
                // Tested after the line-feed check, so end of stream stops the loop.
                if ( readChar == -1 ) {
                    break;
                }
            }
            reader.close();
        } catch ( Exception ex ) {
            selectForm.cityChoices.append( "Error", null );
        }

    }

}
