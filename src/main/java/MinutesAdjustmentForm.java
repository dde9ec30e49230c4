/*
 * Edits five per-prayer minute offsets kept on the shared app object. Save fills blank fields with
 * zero, checks each value against the inclusive range -50 to 50 in prayer order, and on the first
 * failure shows a three-second error alert and keeps the form; if all pass, it stores the values,
 * shows a wait message with Cancel, reloads settings and returns to the main canvas.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class MinutesAdjustmentForm extends Form implements CommandListener {
	private PrayerTimesCanvas app;
	private TextField fajrField,dhuhrField,asrField,maghribField,ishaField;
	private Command saveCommand,backCommand,cancelCommand;
	private Alert alert;
	
	MinutesAdjustmentForm(PrayerTimesCanvas app)
	{
		super("Minutes Adjustment");

		this.app=app;
		
		saveCommand=new Command(app.labels[55],Command.OK,1);
		backCommand=new Command(app.labels[16],Command.BACK,1);
		
		// Three characters fit a signed two-digit value such as -50; the NUMERIC constraint limits
		// input to digits and a minus sign.
		fajrField = new TextField("Fajr:    ",String.valueOf(app.adjustFajr),3,TextField.NUMERIC);
		dhuhrField = new TextField("Dhuhr:   ",String.valueOf(app.adjustDhuhr),3,TextField.NUMERIC);
		asrField = new TextField("Asr:     ",String.valueOf(app.adjustAsr),3,TextField.NUMERIC);
		maghribField = new TextField("Maghrib: ",String.valueOf(app.adjustMaghrib),3,TextField.NUMERIC);
		ishaField = new TextField("Isha:    ",String.valueOf(app.adjustIsha),3,TextField.NUMERIC);
				
		
		this.append(fajrField);
		this.append(dhuhrField);
		this.append(asrField);
		this.append(maghribField);
		this.append(ishaField);
		this.append("You may add or subtract a few minutes upto 50 in prayer times.");
		this.append("\n\r If you are unable to add the minus sign then first add any digit and then go back and add the minus sign.");		
		
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		
		this.setCommandListener(this);
	

	}
	
	// A field that holds no number, such as a lone minus sign, counts as out of range.
	private static int minutesOf(TextField field)
	{
		try
		{
			return Integer.parseInt(field.getString());
		}
		catch(NumberFormatException e)
		{
			// Integer.MAX_VALUE lies above 50, so the range test in commandAction rejects the
			// field with its normal error alert.
			return Integer.MAX_VALUE;
		}
	}
	
	public final void commandAction(Command c,Displayable d)
	{
		if(c==saveCommand)
		{			
			// Blank or whitespace-only fields become "0" so they count as no adjustment and parse
			// without error.
			if(fajrField.getString().trim().equals(""))
				fajrField.setString("0");
			
			if(dhuhrField.getString().trim().equals(""))
				dhuhrField.setString("0");
			
			if(asrField.getString().trim().equals(""))
				asrField.setString("0");
			
			if(maghribField.getString().trim().equals(""))
				maghribField.setString("0");
			
			if(ishaField.getString().trim().equals(""))
				ishaField.setString("0");
			
			// Bounds are inclusive: -50 and 50 pass, while 51 or a lone "-" fail; only the first
			// failing field, checked from Fajr to Isha, gets an alert, and no value is stored.
			if(!((minutesOf(fajrField)>50)||(minutesOf(fajrField)<-50)))
			{
				if(!((minutesOf(dhuhrField)>50)||(minutesOf(dhuhrField)<-50)))
				{
					if(!((minutesOf(asrField)>50)||(minutesOf(asrField)<-50)))
					{
						if(!((minutesOf(maghribField)>50)||(minutesOf(maghribField)<-50)))
						{
							if(!((minutesOf(ishaField)>50)||(minutesOf(ishaField)<-50)))
							{
								// Each string already parsed inside the checks above, so these
								// calls do not throw.
								app.adjustFajr=Integer.parseInt(fajrField.getString());
								app.adjustDhuhr=Integer.parseInt(dhuhrField.getString());
								app.adjustAsr=Integer.parseInt(asrField.getString());
								app.adjustMaghrib=Integer.parseInt(maghribField.getString());
								app.adjustIsha=Integer.parseInt(ishaField.getString());
								
								// The form is emptied and only Cancel remains while settings
								// reload.
								this.deleteAll();
								this.removeCommand(saveCommand);
								this.removeCommand(backCommand);
								
								this.append("Please Wait ...");
				
								cancelCommand=new Command("Cancel",Command.BACK,1);
								this.addCommand(cancelCommand);
								this.setCommandListener(this);
								
								app.reloadSettings();
								app.restoreCanvas();
							}
							else
							{
								// Every error alert names the rejected text and closes after 3000
								// ms, leaving the entered values in place to correct.
								alert=new Alert(ishaField.getString()+" is invalid value","Isha should be between -50 and 50.",null,AlertType.ERROR);
							alert.setTimeout(3000);
							app.display.setCurrent(alert);
						
							}
						}
						else
						{
							alert=new Alert(maghribField.getString()+" is invalid value","Maghrib should be between -50 and 50.",null,AlertType.ERROR);
							alert.setTimeout(3000);
							app.display.setCurrent(alert);
							
						}
					}
					else
					{
						alert=new Alert(asrField.getString()+" is invalid value","Asr should be between -50 and 50.",null,AlertType.ERROR);
						alert.setTimeout(3000);
						app.display.setCurrent(alert);
						
					}
				}
				else
				{	
					alert=new Alert(dhuhrField.getString()+" is invalid value","Dhuhr should be between -50 and 50.",null,AlertType.ERROR);
					alert.setTimeout(3000);
					app.display.setCurrent(alert);
				}
			}
			else
			{
				alert=new Alert(fajrField.getString()+" is invalid value","Fajr should be between -50 and 50.",null,AlertType.ERROR);
				alert.setTimeout(3000);
				app.display.setCurrent(alert);
				
			}
			
		}
		else if(c==backCommand)
			app.display.setCurrent(app.settingsScreen);
		
		else if(c==cancelCommand)
			app.restoreCanvas();
	}
}
