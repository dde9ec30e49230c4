/*
 * Builds a read-only form showing today's Gregorian date, in the city or device time zone, beside
 * the Hijri date held in PrayerCalculator's static fields, with Back returning to the app's
 * hijriScreen.
 */
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class HijriDateForm extends Form implements CommandListener{
	private PrayerTimesCanvas app;
	private Command backCommand;
	private StringItem hijriDateItem;
	private StringItem dateItem;
	private String hijriDate;
	private Calendar calendar;
	private String gregorianDate;

	HijriDateForm(PrayerTimesCanvas app)
	{
		super("Hijri Date");

		this.app=app;

		backCommand=new Command(app.labels[16],Command.BACK,1);
		this.deleteAll();

		//Display Date
		calendar=Calendar.getInstance();
		if(app.useTimeZone==1)
			calendar.setTimeZone(TimeZone.getTimeZone(app.timeZoneId));


		gregorianDate="";
		// DAY_OF_WEEK runs 1 to 7 so it is shifted to a 0-based dayNames index, while MONTH is
		// already 0-based for monthNames.
		gregorianDate+=app.dayNames[calendar.get(Calendar.DAY_OF_WEEK)-1]+", "+app.monthNames[calendar.get(Calendar.MONTH)]+" ";
		gregorianDate+=calendar.get(Calendar.DATE)+", "+calendar.get(Calendar.YEAR);

		dateItem=new StringItem("Date: ",gregorianDate,Item.PLAIN);


		//to find month name from labels[68-79]
		for(int i=1;i<=12;i++)
			if(i==PrayerCalculator.hijriMonth)
				hijriDate=app.labels[67+i];

		// Month 9, for example, matched labels[76] in the loop above; day and year are then added
		// to give the form "name day, year".
		hijriDate+=" "+PrayerCalculator.hijriDay+", "+PrayerCalculator.hijriYear;
		hijriDateItem=new StringItem("Hijri Date: ",hijriDate,Item.PLAIN);

		this.append(dateItem);
		this.append("\n");
		this.append(hijriDateItem);
		this.append("\n Note: There can be a difference of one day up or down in Hijri date.");

		this.addCommand(backCommand);
		this.setCommandListener(this);



	}

	public final void commandAction(Command c,Displayable s)
	{
		if(c==backCommand)
		{
			app.display.setCurrent(app.hijriScreen);
		}
	}
}
