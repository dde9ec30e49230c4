/*
 * Draws the moon phase for the current Hijri day: a black background, a per-day image, and three
 * text rows with the phase name, the Hijri date and the Gregorian date. Both dates are formatted
 * once in the constructor, while paint reloads the image from PrayerCalculator.hijriDay every
 * time. Back returns to hijriScreen, and Help opens a new MoonPhaseForm.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//************* MOON SCREEN ************************************************************

public final class MoonCanvas extends Canvas
	implements CommandListener {

private Image moonImage;
private Command backCommand;
private Command helpCommand;
private PrayerTimesCanvas app;
private String hijriDate;
private String gregorianDate;
private Calendar calendar;

MoonCanvas(PrayerTimesCanvas canvas)

    {
	app = canvas;
	backCommand = new Command(app.labels[16], Command.BACK, 1);
	helpCommand = new Command("Help", Command.HELP, 1);
	updateDates();
	
	addCommand(helpCommand);
	addCommand(backCommand);
	setCommandListener(this);
    }

public final void paint(Graphics g)
    {
	 int width=getWidth();
	 int height=getHeight();      
	g.setColor(0,0,0);
	g.fillRect(0,0, width, height);
	g.setColor(255,255,255);
	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
	try{
		// For example, hijriDay 14 loads /moon/moon14.gif. An IOException is ignored, and the
		// image from an earlier paint, if any, is kept.
		moonImage = Image.createImage("/moon/moon" + PrayerCalculator.hijriDay + ".gif");
       	     }catch(IOException e) { }
	
	// Days 1, 7, 14 and 21 are the exact phases and the ranges between them are the partial
	// phases. Days 28 to 30 show that no moon is visible, and any other value shows plain "Moon".
	if(PrayerCalculator.hijriDay == 1)		g.drawString("New Moon", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else if(PrayerCalculator.hijriDay >= 2 && PrayerCalculator.hijriDay <= 6) g.drawString("Waxing Crescent Moon", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else if(PrayerCalculator.hijriDay == 7)	g.drawString("First Quarter Moon", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else if(PrayerCalculator.hijriDay >= 8 && PrayerCalculator.hijriDay <= 13)  g.drawString("Waxing Gibbous Moon", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else if(PrayerCalculator.hijriDay == 14)	g.drawString("Full Moon", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else if(PrayerCalculator.hijriDay >= 15 && PrayerCalculator.hijriDay <= 20) g.drawString("Waning Gibbous Moon", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else if(PrayerCalculator.hijriDay == 21) g.drawString("Last Quarter Moon", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else if(PrayerCalculator.hijriDay >= 22 && PrayerCalculator.hijriDay <= 27) g.drawString("Waning Crescent Moon ", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else if(PrayerCalculator.hijriDay >= 28 && PrayerCalculator.hijriDay <= 30) g.drawString("Moon is not Visible", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	else g.drawString("Moon", width/2, height-39, Graphics.HCENTER|Graphics.BOTTOM);
	

	// The rows sit 39, 22 and 5 pixels above the bottom edge, each centred horizontally.
	g.drawString(hijriDate, width/2, height-22, Graphics.HCENTER|Graphics.BOTTOM);
	g.drawString(gregorianDate, width/2, height-5, Graphics.HCENTER|Graphics.BOTTOM);
	g.drawImage(moonImage, width/2, height/4, Graphics.TOP|Graphics.HCENTER);
}

public final void commandAction(Command occured, Displayable screen)
    {
    
 	if(occured == backCommand)  {
            app.display.setCurrent(app.hijriScreen);        
 		return;
    }

   if(occured == helpCommand)  {
        app.display.setCurrent(new MoonPhaseForm(app));
        return;
    } 
}

//******************* METHODS **********************************************************

private void updateDates()
    {
	calendar = Calendar.getInstance();
	// A useTimeZone of 1 applies timeZoneId to the calendar; any other value keeps the device's
	// default zone.
	if(app.useTimeZone ==1) calendar.setTimeZone(TimeZone.getTimeZone(app.timeZoneId));
	// Calendar.MONTH is zero-based, so March gives index 2 into monthNames.
	gregorianDate = app.monthNames[calendar.get(Calendar.MONTH)]+" "+calendar.get(Calendar.DATE)+", "+calendar.get(Calendar.YEAR);
	
	for(int i=1; i<=12; i++)
	{
		// The loop picks labels[67 + hijriMonth], so month 1 reads labels[68] and month 12 reads
		// labels[79].
		if(i==PrayerCalculator.hijriMonth) hijriDate=app.labels[67+i];
	}
	
	// This produces "name day, year", the same layout as the Gregorian line.
	hijriDate=hijriDate+" "+PrayerCalculator.hijriDay+", "+PrayerCalculator.hijriYear;
}

}
