/*
 * Builds a long read-only help form from top to bottom: today's Gregorian date in the city or
 * device time zone, the Hijri date from PrayerCalculator's static fields, then eight moon phase
 * descriptions from new moon through waning crescent, each preceded by its picture from the /moon
 * resources. Nothing on the form changes after construction, and Back opens a newly built moon
 * canvas rather than a stored screen.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class MoonPhaseForm extends Form implements CommandListener{
	private PrayerTimesCanvas app;
	private Command backCommand;
	private StringItem hijriDateItem;
	private StringItem dateItem;
	private StringItem newMoonItem;
	private StringItem fullMoonItem;
	private StringItem firstQuarterItem;
	private StringItem lastQuarterItem;
	private StringItem waningCrescentItem;
	private StringItem waningGibbousItem;
	private StringItem waxingCrescentItem;
	private StringItem waxingGibbousItem;
	/**
	 * image and imageItem are reused for every phase; each appended ImageItem stays in the form
	 * after the fields move on to the next one.
	 */
	private Image image;
	private ImageItem imageItem;
	private String hijriDate;
	private Calendar calendar;
	private String gregorianDate;

	MoonPhaseForm(PrayerTimesCanvas app)
	{
		super("Moon Help");

		this.app=app;

		// labels[16] supplies the Back label, as on the other forms in this program.
		backCommand=new Command(app.labels[16],Command.BACK,1);
		this.deleteAll();

		//Display Date
		calendar=Calendar.getInstance();
		if(app.useTimeZone==1)
			calendar.setTimeZone(TimeZone.getTimeZone(app.timeZoneId));


		gregorianDate="";
		// DAY_OF_WEEK is 1-based and shifted down for dayNames, while MONTH indexes monthNames
		// directly.
		gregorianDate+=app.dayNames[calendar.get(Calendar.DAY_OF_WEEK)-1]+", "+app.monthNames[calendar.get(Calendar.MONTH)]+" ";
		gregorianDate+=calendar.get(Calendar.DATE)+", "+calendar.get(Calendar.YEAR);

		dateItem=new StringItem("Date: ",gregorianDate,Item.PLAIN);


		//to find month name from labels[68-79]
		for(int i=1;i<=12;i++)
			if(i==PrayerCalculator.hijriMonth)
				hijriDate=app.labels[67+i];

		// This form writes the Hijri date as "name, day year", unlike the "name day, year" order
		// used on the Hijri date form.
		hijriDate+=", "+PrayerCalculator.hijriDay+" "+PrayerCalculator.hijriYear;
		hijriDateItem=new StringItem("Hijri Date: ",hijriDate,Item.PLAIN);
		
		this.append(dateItem);
		this.append("\n");
		this.append(hijriDateItem);
		this.append(" (Note: There can be a difference of one day up or down in Hijri date.)");
		this.append("\n");
				
		
		
		// The eight description items are only created here; they reach the form through the
		// append calls below, each after its picture.
		newMoonItem=new StringItem("New Moon: " , "When the Moon is roughly in the same direction as the Sun, its illuminated half is facing away from the Earth, and therefore the part that faces us is all dark: we have the new moon. When in this phase, the Moon and the Sun rise and set at about the same time." ,Item.PLAIN );
		
		waxingCrescentItem=new StringItem ("Waxing Crescent Moon: " , "As the Moon moves around the Earth, we get to see more and more of the illuminated half, and we say the Moon is waxing. At first we get a sliver of it, which grows as days go by. This phase is called the crescent moon. " , Item.PLAIN );
		
				
		firstQuarterItem=new StringItem("First Quarter Moon: " , "A week after the new moon, when the Moon has completed about a quarter of its turn around the Earth, we can see half of the illuminated part; that is, a quarter of the Moon. This is the first quarter phase. " , Item.PLAIN );

		
		waxingGibbousItem=new StringItem("Waxing Gibbous Moon: ", "During the next week, we keep seeing more and more of the illuminated part of the Moon, and it is now called waxing gibbous (gibbous means 'humped'). " , Item.PLAIN );
		
		
		fullMoonItem=new StringItem ( "Full Moon: " , "Two weeks after the new moon, the moon is now halfway through its revolution, and now the illuminated half coincides with the one facing the Earth, so that we can see a full disk: we have a full moon. As mentioned above, at this time the Moon rises at the time the Sun sets, and it sets when the Sun rises. If the Moon happens to align exactly with the Earth and Sun, then we get a lunar eclipse." , Item.PLAIN );
		
			
		
		waningGibbousItem=new StringItem ("Waning Gibbous Moon: " , "From now on, until it becomes new again, the illuminated part of the Moon that we can see decreases, and we say it's waning. The first week after full, it is called waning gibbous. " , Item.PLAIN );
		
		
		lastQuarterItem=new StringItem( "Last Quarter Moon: " , "Three weeks after new, we again can see half of the illuminated part. This is usually called last quarter. " , Item.PLAIN );
	
		
		
		
		waningCrescentItem=new StringItem ( "Waning Crescent Moon: " , "Finally, during the fourth week, the Moon is reduced to a thin sliver from us, sometimes called waning crescent. " , Item.PLAIN );
		
		
	
		try
		{
			// The ImageItem starts with no image and alternate text, and is appended only after
			// the image loads; if createImage throws, the item is never appended and the phase
			// text below still follows without a picture.
			imageItem=new ImageItem("" , null , Item.LAYOUT_CENTER , "Unable to display image" , Item.BUTTON);
			image=Image.createImage("/moon/moon1.gif");
			imageItem.setImage(image);
			this.append(imageItem);
		}
		catch(IOException e)
		{
			// Printing the message is the only handling, so the user sees no alert for a missing
			// picture.
			System.out.println(e.getMessage());
		}
		
		this.append(newMoonItem);
		this.append("\n");
		
		
		try
		{
			imageItem=new ImageItem("" , null , Item.LAYOUT_CENTER , "Unable to display image" , Item.BUTTON);
			// Same load-then-append pattern for the waxing crescent picture; the resource number
			// rises with each later phase.
			image=Image.createImage("/moon/moon4.gif");
			imageItem.setImage(image);
			this.append(imageItem);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		this.append(waxingCrescentItem);
		this.append("\n");
	
		
		
		try
		{
			imageItem=new ImageItem("" , null , Item.LAYOUT_CENTER , "Unable to display image" , Item.BUTTON);
			// First quarter picture; a missing resource drops only this picture, not the rest of
			// the form.
			image=Image.createImage("/moon/moon7.gif");
			imageItem.setImage(image);
			this.append(imageItem);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		this.append(firstQuarterItem);
		this.append("\n");
		
		
		try
		{
			imageItem=new ImageItem("" , null , Item.LAYOUT_CENTER , "Unable to display image" , Item.BUTTON);
			// Waxing gibbous picture, placed directly above its description.
			image=Image.createImage("/moon/moon10.gif");
			imageItem.setImage(image);
			this.append(imageItem);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		this.append(waxingGibbousItem);
		this.append("\n");
		
		
		
		try
		{
			imageItem=new ImageItem("" , null , Item.LAYOUT_CENTER , "Unable to display image" , Item.BUTTON);
			// Full moon picture; the order of these blocks fixes the on-screen order of the
			// phases.
			image=Image.createImage("/moon/moon14.gif");
			imageItem.setImage(image);
			this.append(imageItem);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		this.append(fullMoonItem);
		this.append("\n");
		
		
				
		try
		{
			imageItem=new ImageItem("" , null , Item.LAYOUT_CENTER , "Unable to display image" , Item.BUTTON);
			// Waning gibbous picture; from here on, the descriptions cover the shrinking
			// illuminated part.
			image=Image.createImage("/moon/moon18.gif");
			imageItem.setImage(image);
			this.append(imageItem);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		this.append(waningGibbousItem);
		this.append("\n");
		
		
		
		try
		{
			imageItem=new ImageItem("" , null , Item.LAYOUT_CENTER , "Unable to display image" , Item.BUTTON);
			// Last quarter picture, loaded and appended the same way.
			image=Image.createImage("/moon/moon22.gif");
			imageItem.setImage(image);
			this.append(imageItem);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		this.append(lastQuarterItem);
		this.append("\n");
		
		
		
		try
		{
			imageItem=new ImageItem("" , null , Item.LAYOUT_CENTER , "Unable to display image" , Item.BUTTON);
			// Waning crescent picture, the last one; its description closes the list before the
			// Back command is added.
			image=Image.createImage("/moon/moon25.gif");
			imageItem.setImage(image);
			this.append(imageItem);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		
		this.append(waningCrescentItem);
		this.append("\n");
		
		
		
		this.addCommand(backCommand);
		this.setCommandListener(this);



	}

	public final void commandAction(Command c,Displayable s)
	{
		if(c==backCommand)
		{
			// A fresh MoonCanvas is built on each Back press.
			app.display.setCurrent(new MoonCanvas(app));
		}
	}
}
