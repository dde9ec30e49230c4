/*
 * Shows a form that converts a chosen Gregorian date to a Hijri date. buildForm shows only a
 * notice when the owner's appState is "no". Otherwise it shows a date picker preset to now, with
 * Back and Convert. Convert splits the picked date's toString text into weekday, month, day and
 * year, and runs PrayerCalculator.calculate for that day. It then reads the calculator's static
 * results: hour and minute arrays and the Hijri day, month and year. After a conversion the form
 * offers Refresh, which rebuilds it, and Home, which returns to the main canvas.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class HijriConverterForm extends Form implements CommandListener {

    /**
     * Shared app state: labels, location, offsets, display and the screens this form returns to.
     */
    private PrayerTimesCanvas settings;
    
    private Calendar calendar;
    private Command backCommand;
    private Command refreshCommand;
    private Command homeCommand;
    private Command convertCommand;
    
    private DateField dateField;
    
    /**
     * These date parts are parsed from the picked date and reused in the result line; monthNumber
     * is 1 to 12.
     */
    private String weekday;
    private String monthName;
    private String dayOfMonth;
    private String year;
    private int monthNumber;
	
    HijriConverterForm(PrayerTimesCanvas s) {
        super("Hijri Converter");
        settings = s;
        backCommand = new Command(settings.labels[16], Command.BACK, 1);
        // It shares the Back label with backCommand but is a separate object, so commandAction
        // tells them apart by identity; this one rebuilds the form.
        refreshCommand = new Command(settings.labels[16], Command.BACK, 1);
        homeCommand = new Command("Home", Command.BACK, 1);
        convertCommand = new Command("Convert", Command.SCREEN, 2);
        buildForm();
    }

    private void buildForm() {
        // Clearing items and commands first lets Refresh call this again without duplicating the
        // date field or commands.
        this.deleteAll();
        this.clearCommands();

        if (settings.appState.equals("no")) {
            this.append("Gregorian to Hijri date converter is only available in Mobile Athan Plus version. Please download from www.prayer-apps.example website.");
            this.addCommand(backCommand);
            this.setCommandListener(this);
            
        } else {

            // Calendar.getInstance gives the current time, so the picker starts at the present
            // date each time the form is built.
            this.calendar = Calendar.getInstance();
            dateField = new DateField("Select Date", DateField.DATE);
            dateField.setDate(calendar.getTime());
            this.append(dateField);
            this.append("\n");
            this.append("Convert Gregorian to Hijri for past and future dates.");
            
            this.addCommand(backCommand);
            this.addCommand(convertCommand);
            this.setCommandListener(this);
        }
    }

    /**
     * removeCommand does nothing for a command not on the screen, so this can run whatever state
     * the form is in.
     */
    private void clearCommands() {
        this.removeCommand(backCommand);
        this.removeCommand(refreshCommand);
        this.removeCommand(homeCommand);
        this.removeCommand(convertCommand);
    } 

    public final void commandAction(Command c, Displayable s) {
        if (c == backCommand) {

            settings.display.setCurrent(settings.hijriScreen);
            
        } else if (c == refreshCommand) {
            
            buildForm();

        } else if(c == homeCommand) {
            
            settings.restoreCanvas();

        }
        else if (c == convertCommand)
        {
        	Date date = dateField.getDate();
        	int start, end1, end2, end3, end4, end5;
        	// The split relies on Date.toString giving weekday, month, day, time, zone and year
        	// separated by single spaces. Five space positions cut it into six fields, and
        	// everything after the fifth space is the year.
        	String sDate = date.toString();
        	start=0;
        	end1=sDate.indexOf(" ");
        	end2=sDate.indexOf(" ",end1+1);
        	end3=sDate.indexOf(" ",end2+1);
        	end4=sDate.indexOf(" ",end3+1);
        	end5=sDate.indexOf(" ",end4+1);
        	weekday = sDate.substring(start,end1).trim();
        	monthName = sDate.substring(end1+1,end2).trim();
        	dayOfMonth = sDate.substring(end2+1,end3).trim();
        	// time and time zone parts are extracted but not used
        	sDate.substring(end3+1,end4).trim();
        	sDate.substring(end4+1,end5).trim();
        	year = sDate.substring(end5+1).trim();
        	
        	// Date.toString() gives the month as an English abbreviation
            if (monthName.equals("Jan")) {
            	monthNumber=1;
            } 
            else if (monthName.equals("Feb")) {
            	monthNumber=2;
            }
            else if (monthName.equals("Mar")) {
            	monthNumber=3;
            }
            else if (monthName.equals("Apr")) {
            	monthNumber=4;
            }
            else if (monthName.equals("May")) {
            	monthNumber=5;
            }
            else if (monthName.equals("Jun")) {
            	monthNumber=6;
            }
            else if (monthName.equals("Jul")) {
            	monthNumber=7;
            }
            else if (monthName.equals("Aug")) {
            	monthNumber=8;
            }
            else if (monthName.equals("Sep")) {
            	monthNumber=9;
            }
            else if (monthName.equals("Oct")) {
            	monthNumber=10;
            }
            else if (monthName.equals("Nov")) {
            	monthNumber=11;
            }
            else if (monthName.equals("Dec")) {
            	monthNumber=12;
            }
            else {
            	monthNumber=1;
            }

            int i;

            	// A wait message stays up while the calculation runs and is cleared after the call
            	// returns.
            	deleteAll();
            	clearCommands();
            	append("Please Wait ...");
            	
        	    // Only year, month and day come from the picked date. Location, time zone, DST
        	    // hours and methods come from the shared settings, parsed here, so a malformed
        	    // string throws NumberFormatException.
        	    PrayerCalculator.calculate(8,
	                	Float.parseFloat(settings.longitude), Float.parseFloat(settings.latitude),
	                	Float.parseFloat(settings.timeZoneOffset[0]),
                        settings.asrType,
                        settings.calcMethod,
                        15.0F, 15.0F,
                        90,
                        1,
                        1,
                        1,
                        0,
	                	Integer.parseInt(year), monthNumber, Integer.parseInt(dayOfMonth), Integer.parseInt(settings.dstHours),
	                	0, 0, 0, 0);

            	deleteAll();
            	
            // Adds the user's per-prayer minute offsets to the calculated times; index 1 gets no
            // offset.
            PrayerCalculator.minutes[0] +=  settings.adjustFajr;
            PrayerCalculator.minutes[2] += settings.adjustDhuhr;
            PrayerCalculator.minutes[3] += settings.adjustAsr;
            PrayerCalculator.minutes[4] += settings.adjustMaghrib;
            PrayerCalculator.minutes[5] += settings.adjustIsha;

            	// Each time gets one carry in each direction: minutes 62 becomes hour plus one and
            	// 2, and minutes -5 becomes hour minus one and 55. Hour 24 wraps to 0, and hour -1
            	// to 23.
            	for (i=0; i<6; i++) {
            		if (PrayerCalculator.minutes[i] >= 60) {
            			PrayerCalculator.hours[i] += 1;
            			PrayerCalculator.minutes[i] -= 60;
            		}
            		
            		//Minutes negative adjustments
            		if (PrayerCalculator.minutes[i] < 0) {
            			PrayerCalculator.hours[i] -= 1;
            			PrayerCalculator.minutes[i] += 60;
            		}
            		
            		if (PrayerCalculator.hours[i] >= 24)
            			PrayerCalculator.hours[i] =  PrayerCalculator.hours[i] - 24;
            		
            		//Coming from negative hours such as -2
            		if (PrayerCalculator.hours[i] < 0)
            			PrayerCalculator.hours[i] =  24 + PrayerCalculator.hours[i];
            	}
            	
            	// This form always shows the 12-hour format; the app's own setting is left alone.
            	boolean use12Hour = true;
            	
            	String ampm = "";
            	int tempHour;
            	StringBuffer tempBuf;
            	
            	String[] prayerTimes = new String[6];
            	
            	for(i=0; i<6; i++) {
            		
            		tempBuf = new StringBuffer();

            		tempHour = PrayerCalculator.hours[i];

            		// Hour 0 shows as 12 AM, 12 as 12 PM and 13 as 1 PM; hours 1 to 11 stay AM.
            		if (use12Hour) {
            			
            			ampm = " AM";

            			if (tempHour == 0) {
            				tempHour = 12;
            			} else if (tempHour > 12) {
            				tempHour -= 12;
            				ampm = " PM";
            			} else if (tempHour == 12) {
            				ampm = " PM";
            			}

            		}
            			
            		tempBuf.append(tempHour);
            		tempBuf.append(":");							

            		// Negative minutes are made positive, then values below 10 get a leading zero,
            		// so 5 prints as 05.
            		if (PrayerCalculator.minutes[i] < 0)
            			PrayerCalculator.minutes[i]= -PrayerCalculator.minutes[i];

            		if (PrayerCalculator.minutes[i] < 10) {
            			tempBuf.append("0");
            		}

            		tempBuf.append(PrayerCalculator.minutes[i]);
            		tempBuf.append(ampm);
            		prayerTimes[i] = tempBuf.toString();
            	}
            	
	        	append(" "+weekday+", "+monthName+" "+dayOfMonth+", "+year);
            	append("\n");
            	// The Hijri month name comes from labels starting at index 67, offset by the
            	// calculator's hijriMonth.
            	append(" "+settings.labels[67+PrayerCalculator.hijriMonth]+" "+PrayerCalculator.hijriDay+", "+PrayerCalculator.hijriYear);
            	append("\n");
            	append("\n Note: There can be a difference of one day up or down in Hijri date.");
            	append("\n");
            	// Only Refresh and Home remain after a conversion; Refresh rebuilds the picker
            	// form.
            	this.addCommand(refreshCommand);
                this.addCommand(homeCommand);
                this.setCommandListener(this);
        }
    }
}
