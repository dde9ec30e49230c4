/*
 * Lets the user filter and pick a country. loadCountries refills the exclusive choice list from
 * the countries.txt resource, keeping lines whose start matches searchText. Next passes the chosen
 * name to a new CitySelectForm, and Back returns to the canvas's locationScreen.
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

// ************************* COUNTRY SEARCH FORM **********************************************

public final class CountrySelectForm extends Form
	implements CommandListener {

private PrayerTimesCanvas app;
TextField searchField;
ChoiceGroup countryChoice;
String searchText;

private Command nextCommand;
private Command backCommand;

CountrySelectForm(PrayerTimesCanvas canvas)
    {
  super("Select Country");
try {
      
     // Both listeners are set before the fields below exist, so app and the items are still null
     // here; setCommandListener runs again later.
     this.setItemStateListener(new CitySearchListener(this));  
        this.setCommandListener(this);  
                
      }
  catch(Exception e)
      {
      e.printStackTrace();
} 
      
	app = canvas;
	backCommand = new Command("Back", Command.BACK, 1);
	nextCommand = new Command("Next", Command.OK, 1);
	searchField = new TextField("Find Country: ", "", 10, TextField.ANY);
	countryChoice = new ChoiceGroup("Countries List:", Choice.EXCLUSIVE);
	searchText = "";

	append(searchField);
	append("\n");
	append(countryChoice);

	addCommand(nextCommand);
	addCommand(backCommand);

	setCommandListener(this);
	}

public final void commandAction(Command c, Displayable d)
    {
	if(c == nextCommand) { 
            // getSelectedIndex is -1 when nothing is chosen, which leads to the alert.
            if(countryChoice.getSelectedIndex() >= 0) {
                app.display.setCurrent(new CitySelectForm(countryChoice.getString(countryChoice.getSelectedIndex()), app)); return;
            }else{
                     Alert alert = new Alert("Please first select the country name");
			alert.setTimeout(3000);
                     app.display.setCurrent(alert);
      		   return; 
            }
    }

	if(c == backCommand) {
            app.display.setCurrent(app.locationScreen);
            return; 
            }

    }

/**
 * searchText must be lower case, because it is compared with the lowercased start of each line; an
 * empty searchText matches every line.
 */
static void loadCountries(CountrySelectForm countryForm)
{
	
	StringBuffer sb = new StringBuffer(100);
	countryForm.countryChoice.deleteAll();
	int len=countryForm.searchText.length();
InputStream instream = countryForm.getClass().getResourceAsStream("/country/countries.txt");

    int byteread = 0;	

	try
	{
	 while((byteread = instream.read()) != -1)  {
			// CR and LF are dropped and LF ends a line, so text after the last LF is never tested.
			if(byteread != 13 && byteread != 10) sb.append((char)byteread);
			

			if(byteread == 10) {
				 // Example: searchText "pa" matches a line starting "Pakistan@" because "pa"
				 // equals "Pa" lowercased. A line shorter than searchText does not match.
				 if( sb.toString().trim().length() >= len && countryForm.searchText.equals(sb.toString().trim().substring(0, len).toLowerCase()) ) {
							// The name is the trimmed text before '@'; a line without '@' makes
							// substring throw, which ends the scan.
							countryForm.countryChoice.append(sb.toString().substring(0, sb.toString().indexOf("@")).trim(), null);
              					}
				// delete clamps its end to the buffer length, so a line of up to 100 characters is
				// cleared.
				sb.delete(0, 100);
			}

		}

   instream.close();
	}
	catch(Exception e)
	{
	    // Any failure, such as a null stream when the resource is absent, keeps the matches found
	    // so far and adds one "Error" entry.
	    countryForm.countryChoice.append("Error", null);

	}

}

}
