/*
 * Main screen of a MIDP prayer-time app. It loads the saved settings from record 1 of the
 * "athandb1" record store, or writes default settings when that read fails. It has
 * PrayerCalculator compute today's six times and formats them into displayTimes. It then paints a
 * clock, the Gregorian and Hijri dates, the location and the six times, with the previous and next
 * ones highlighted. Settings screens receive this canvas, edit its public fields and call
 * reloadSettings, which recomputes, saves record 1 and restarts the refresher. PrayerCalculator's
 * static arrays are shared state, so updateTimes must run before today's times are read from them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Acts as its own CommandListener. The constructor adds the menu commands and sets this object as
 * their listener.
 */
public final class PrayerTimesCanvas extends Canvas implements CommandListener {
	/**
	 * The constructor sets this to "no".
	 */
	String appState;
	/**
	 * Formatted times in the order of labels[0..5] (Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha).
	 * updateTimes fills them and paint draws them.
	 */
	private String[] displayTimes = new String[6];
	/**
	 * One entry per row of displayTimes: 0 draws black, 1 marks the previous time (orange) and 2
	 * marks the next one (blue). computeNextPrayer sets these values.
	 */
	private short[] highlightStates = new short[6];
	/**
	 * False shows the full view with dates, clock and location; true shows only the times and the
	 * countdown. keyPressed toggles it and reloadSettings resets it to false.
	 */
	private boolean compactView;
	/**
	 * Scratch values used by updateTimes while it builds each time string.
	 */
	private int currentValue;
	private StringBuffer textBuffer;
	private String ampmSuffix =  "";
	/**
	 * Derived in updateTimes: true unless format24Hour is 1.
	 */
	boolean use12Hour;
	/**
	 * The next day's Fajr hour and minute, with adjustFajr applied. They are set only when every
	 * time of today has passed.
	 */
	private int nextFajrHour;
	private int nextFajrMinute;
	/**
	 * Name of the upcoming time, shown in the countdown line.
	 */
	private String nextPrayerName;
	/**
	 * Hijri date text in day/month/year order, or month/day/year when monthFirst is 1.
	 */
	private String dateText;
	int prayerIndex;
	private int currentHour;
	/**
	 * The canvas size is read once in the constructor and reused for every paint.
	 */
	private int canvasWidth;
	private int canvasHeight;
	/**
	 * Clock parts formatted by paint. Minute and second are zero-padded to two digits.
	 */
	private int displayHour;
	private String displayMinute;
	private String displaySecond;
	Display display;
	/**
	 * Each method replaces this with a fresh Calendar.getInstance() so that it reads the current
	 * time.
	 */
	private Calendar calendar;
	int currentYear;
	int currentMonth;
	int currentDay;
	/**
	 * reloadSettings stops this object and replaces it with a new one.
	 */
	private ScreenRefresher prayerScheduler;
	private DayChangeWatcher dayChangeWatcher;
	
	/**
	 * Milliseconds to the next time, as worked out by computeNextPrayer. The minute and hour
	 * totals are taken before the current seconds are subtracted.
	 */
	private long millisUntilNext;
	private long minutesUntilNext;
	private long hoursUntilNext;
	/**
	 * Copy of the last value returned by computeNextPrayer.
	 */
	long remainingMillis;
	long unusedTimeA;
	long unusedTimeB;
	/**
	 * Hours and minutes that paint draws in the "left to" countdown line.
	 */
	long remainingHoursText;
	String remainingMinutesText;

	/**
	 * Fixed English strings filled by initLabels. Indices it does not assign stay null.
	 */
	public String[] labels = new String[109];
	/**
	 * Created in the constructor with labels[6]. The Stop Sound command calls its stopPlayer.
	 */
	SoundSelectList azanPlayer = null;
	private RecordStore settingsStore = null; //recordstore object used to store info regarding the chosen location etc

	/**
	 * Latitude and longitude go through Float.parseFloat in updateTimes, so they must hold numeric
	 * text.
	 */
	public String latitude = "", longitude = "", country = "",
			region = "", city = "";	

	/**
	 * Single-element array holding the UTC offset in hours as text, such as "3" or "5.5".
	 * updateTimes normalises it to include a dot and resets it to "0" when the hour part lies
	 * outside -16..16.
	 */
	public String[] timeZoneOffset = {""}; //timezone offset 
	private String offsetText;
	public String dstHours = "";
	private int dotIndex;
	private int minusIndex;
	private String parsedHours;
	private String parsedFraction;
	/**
	 * Only "s" selects asrType 1. Any other value gives asrType 2.
	 */
	public String asrMethod = ""; //either shafi or hanafi 
	public int asrType;
	/**
	 * Passed unchanged to PrayerCalculator.calculate. The default is 4.
	 */
	public int calcMethod;
	/**
	 * Per-prayer alert flags. They are saved and loaded in record 1.
	 */
	public boolean alertFajr;
	public boolean alertDhuhr;
	public boolean alertAsr;
	public boolean alertMaghrib;
	public boolean alertIsha;
	public int athanSound = 0;
	public int showAthanScreen = 0;
	public int volumeLevel;
	/**
	 * When 1, every calendar in this class uses timeZoneId instead of the device's default zone.
	 */
	public int useTimeZone;
	/**
	 * When 1, times are shown in 24-hour form; any other value gives 12-hour form with AM/PM.
	 */
	public int format24Hour;
	/**
	 * Indexed by Calendar.AM_PM, which is 0 for AM and 1 for PM.
	 */
	private String[] ampmLabels = { "AM", "PM" };
	/*
	 * value 0 indicates today, 1 the next day, 2 two days after, 3 the previous day, 4 two days before
	 */
	public int hijriDayOffset;
	/**
	 * When 1, both the Gregorian and the Hijri date are drawn month first.
	 */
	public int monthFirst;
	
	public String[] dayNames = { "Sunday", "Monday", "Tuesday",  "Wednesday", "Thursday", "Friday", "Saturday" };
	public String[] monthNames = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
	/**
	 * Maps Calendar.MONTH (0..11) to the month number text "1".."12".
	 */
	private String[] monthNumbers = { "1","2","3", "4","5","6","7","8","9","10","11","12" };
	/*
	 * stores the integer value which is saved into the recordstore
	 */
	int savedOption;

	/**
	 * The constructor creates these, adds them to the canvas and matches them by identity in
	 * commandAction.
	 */
	private  Command settingsCommand;
	private  Command changeLocationCommand;
	private Command athanCommand;
	private  Command hijriCommand;
	private Command qiblahCommand;
	private Command stopSoundCommand;
	private  Command aboutCommand;
	private  Command helpCommand;
	private  Command exitCommand;
	private  Command autoStartCommand;
	private Command hideCommand;
	//menus
	AppConfigForm formScreen;
	SettingsMenu settingsScreen; //settings menu
	LocationMenu locationScreen; //location menu
	SettingsMenu2 athanScreen; //athan menu 
	HijriMenuList hijriScreen;
	QiblahScreen qiblahScreen;// qiblah direction menu
	private AboutForm aboutScreen; //about us form
	private HelpForm helpScreen; //help form

	/**
	 * Day of month for which the shown times were computed. paint compares it with the current day
	 * to detect that midnight has passed.
	 */
	int startDay;
	private int todayDay;
	/**
	 * Minutes added to each computed time; they may be negative. Sunrise has no adjustment.
	 */
	public int adjustFajr;
	public int adjustDhuhr;
	public int adjustAsr;
	public int adjustMaghrib;
	public int adjustIsha;
	/**
	 * When 1, Exit shows AutoLaunchForm instead of closing the app.
	 */
	private int appMode;
	private AutoStart autoStarter;
	
	/**
	 * Runs its steps in this order: reset fields, load or create the settings, fill labels, build
	 * the commands, read the start day, start the helper objects, then register the commands.
	 * initLabels has to run before the commands because some of their titles come from labels.
	 */
	public PrayerTimesCanvas(Display d) {
		super();
		appState = "no";
		// Read once here. paint relies on these values and does not re-query the size.
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		compactView = false;
		timeZoneId = "";
		prayerIndex = 0;

		labels = new String[109];
		azanPlayer = null;
		settingsStore = null;
		latitude = "";
		longitude = "";
		country = "";
		region = "";
		city = "";
		dstHours = "";
		asrMethod = "";
		athanSound = 0;
		display = d;

		//load the saved settings; if that fails use the defaults and save them
		try{
			// Passing false opens an existing store only. If the store is missing, openRecordStore
			// throws and the catch block writes the defaults.
			settingsStore = RecordStore.openRecordStore("athandb1", false);
			// Record 1 is copied into this 400-byte array. A longer record makes getRecord throw,
			// which also leads to the defaults. The streams wrap the same array, so they read what
			// getRecord copied.
			byte[] data = new byte[400];
			ByteArrayInputStream bInput = new ByteArrayInputStream( data );
			DataInputStream dInput = new DataInputStream( bInput );

			settingsStore.getRecord( 1, data, 0 );
			// The fields must be read in the exact order and types in which they are written:
			// eight UTF strings, two ints, five booleans and thirteen ints. The catch block and
			// reloadSettings write that same sequence.
			latitude = dInput.readUTF();
			longitude = dInput.readUTF();
			country = dInput.readUTF();
			region = dInput.readUTF();
			city = dInput.readUTF();
			timeZoneOffset[0] = dInput.readUTF();
			dstHours = dInput.readUTF();
			asrMethod = dInput.readUTF();
			calcMethod = dInput.readInt();
			savedOption = dInput.readInt();
			alertFajr =  dInput.readBoolean();
			alertDhuhr =  dInput.readBoolean();
			alertAsr =  dInput.readBoolean();
			alertMaghrib =  dInput.readBoolean();
			alertIsha  =  dInput.readBoolean();
			athanSound = dInput.readInt();
			showAthanScreen = dInput.readInt();
			useTimeZone  = dInput.readInt();
			adjustFajr =  dInput.readInt();
			adjustDhuhr =  dInput.readInt();
			adjustAsr =  dInput.readInt();
			adjustMaghrib =  dInput.readInt();
			adjustIsha =  dInput.readInt();
			appMode =  dInput.readInt();
			volumeLevel = dInput.readInt();
			format24Hour =  dInput.readInt();
			hijriDayOffset =  dInput.readInt();
			monthFirst =  dInput.readInt();

			bInput.reset( );
			bInput.close( );
			dInput.close( );
			settingsStore.closeRecordStore( );
			// This call sits inside the try, so a parse error from bad stored text also drops into
			// the default branch.
			updateTimes();			
		}
		catch (Exception recordStoreLoadExcep) {
			// The defaults give "3" as the offset, which updateTimes turns into "3.0" and the zone
			// id "GMT+3:00". The asr method "s" gives asrType 1.
			latitude = "21.42";
			longitude = "39.83";
			country = "Saudi Arabia";
			region = "";
			city = "Makkah";
			timeZoneOffset[0] = "3";
			dstHours = "0";
			asrMethod = "s";
			calcMethod = 4;
			savedOption = 0;
			alertFajr  =  true;
			alertDhuhr =  true;
			alertAsr =  true;
			alertMaghrib =  true;
			alertIsha  =  true;
			athanSound = 0;
			showAthanScreen = 0;
			useTimeZone  = 0;
			adjustFajr =  0;
			adjustDhuhr =  0;
			adjustAsr =  0;
			adjustMaghrib =  0;
			adjustIsha = 0;
			appMode =  0;
			volumeLevel = 0;
			format24Hour =  0;
			hijriDayOffset = 0; 
			monthFirst =  0;
			updateTimes();
			
			// A store that opened but could not be read is closed before it is opened again.
			try{
				settingsStore.closeRecordStore( );
			}
			catch (Exception recordStoreCloseExcep) {
			}
			try{
				//create the recordstore and save the defaults
				settingsStore = RecordStore.openRecordStore("athandb1", true );
				ByteArrayOutputStream bOutput = new ByteArrayOutputStream( );
				DataOutputStream dOutput = new DataOutputStream( bOutput );

				dOutput.writeUTF(latitude);
				dOutput.writeUTF(longitude);
				dOutput.writeUTF(country);
				dOutput.writeUTF(region);
				dOutput.writeUTF(city);
				dOutput.writeUTF(timeZoneOffset[0]);
				dOutput.writeUTF(dstHours);
				dOutput.writeUTF(asrMethod);
				dOutput.writeInt(calcMethod);
				dOutput.writeInt(savedOption);
				dOutput.writeBoolean(alertFajr);
				dOutput.writeBoolean(alertDhuhr);
				dOutput.writeBoolean(alertAsr);
				dOutput.writeBoolean(alertMaghrib);
				dOutput.writeBoolean(alertIsha);
				dOutput.writeInt(athanSound);
				dOutput.writeInt(showAthanScreen);
				dOutput.writeInt(useTimeZone);
				dOutput.writeInt(adjustFajr );
				dOutput.writeInt(adjustDhuhr );
				dOutput.writeInt(adjustAsr);
				dOutput.writeInt(adjustMaghrib);
				dOutput.writeInt(adjustIsha);
				dOutput.writeInt(appMode);
				dOutput.writeInt(volumeLevel);
				dOutput.writeInt(format24Hour);
				dOutput.writeInt(hijriDayOffset);
				dOutput.writeInt(monthFirst );
				//flushing is optional
				dOutput.flush( );
				byte[] data = bOutput.toByteArray( );
				// Any failure while creating or writing is swallowed. The defaults stay in memory
				// for this session either way.
				settingsStore.addRecord( data, 0, data.length );
				bOutput.reset( );
				bOutput.close( );
				dOutput.close( );
				settingsStore.closeRecordStore( );
			}
			catch (Exception recordStoreSaveExcep) {				
			}
			
		}

		// Fills labels before the commands below take labels[35], labels[34] and labels[6] as
		// their titles.
		initLabels();
		
		//set the commands for this canvas
		hideCommand = new Command("Hide", Command.CANCEL, 1);
		athanCommand = new Command("Athan Setup", Command.ITEM, 2);
		changeLocationCommand = new Command(labels[35], Command.ITEM,3);
		stopSoundCommand  = new Command("Stop Sound", Command.ITEM,4);
		hijriCommand  = new Command("Hijri Date", Command.ITEM,4);
		qiblahCommand  = new Command(labels[34], Command.ITEM,5);
		settingsCommand = new Command("Settings", Command.ITEM,6);
		aboutCommand = new Command("About",Command.ITEM,8);
		helpCommand = new Command("Help",Command.ITEM,8);
		exitCommand = new Command("Exit",Command.ITEM,9);
		autoStartCommand = new Command("Auto Start",Command.ITEM,10);
		// The player receives this canvas and the "Azan" label.
		azanPlayer = new SoundSelectList(this, labels[6]);
		//get the date & time from the system
		calendar = Calendar.getInstance();
		// The zone is applied only when timeZoneId is non-empty and the time-zone setting
		// (useTimeZone == 1) is on.
		if (timeZoneId.trim().compareTo("")!=0 ) {
			if (useTimeZone==1) { //timezone adjustment enabled
				calendar.setTimeZone( TimeZone.getTimeZone(timeZoneId) );
			}
		}		
		// Records the day of month the times belong to. paint recomputes once this day changes.
		startDay = calendar.get( Calendar.DATE );


		// The refresher, the day watcher and the clock each receive this canvas. They are started
		// only after the settings and times are ready.
		prayerScheduler = new ScreenRefresher( this , display );
		prayerScheduler.start( );
		
		dayChangeWatcher = new DayChangeWatcher( this , display );
		dayChangeWatcher.start( );
		ClockThread clock = new ClockThread( this );
		clock.start();
		
		addCommand(settingsCommand);
		addCommand(changeLocationCommand);
		addCommand(athanCommand);
		addCommand(hijriCommand);
		addCommand(qiblahCommand);		
		addCommand(stopSoundCommand);
		addCommand(aboutCommand);
		addCommand(helpCommand);
		addCommand(hideCommand);
		addCommand(exitCommand);
		addCommand(autoStartCommand);
		// From here on, commandAction handles every command added above.
		setCommandListener(this);
	}

	String timeZoneId;
	private String offsetTrimmed;
	/**
	 * Works in four stages: normalise the offset text, build a "GMT±h:mm" zone id, run
	 * PrayerCalculator for today and apply the per-prayer adjustments, then format displayTimes
	 * and the Hijri dateText. It fails with a NumberFormatException when the latitude, longitude,
	 * offset or DST text is not numeric.
	 */
	private void updateTimes() //updates the prayer times according to the latest settings
	{		
		// An empty offset counts as "0". An offset with no dot gets ".0" added, so "5" becomes
		// "5.0" and the hour part can be cut at the dot.
		if (timeZoneOffset[0].trim().equals("")) {
			timeZoneOffset[0] = "0";
		}
		if (timeZoneOffset[0].trim().indexOf(".")==-1) {
			timeZoneOffset[0] = timeZoneOffset[0].trim().concat(".0");
		}
		// Only the part before the dot is checked. For example "-17.0" falls outside -16..16 and
		// is reset to "0".
		if (Integer.parseInt(timeZoneOffset[0].trim().substring(0, timeZoneOffset[0].trim().indexOf("."))) > 16 || Integer.parseInt(timeZoneOffset[0].trim().substring(0, timeZoneOffset[0].trim().indexOf("."))) < -16) {
			timeZoneOffset[0] = "0";
		}

		timeZoneOffset[0] = timeZoneOffset[0].trim();
		dstHours = dstHours.trim();
		
			// After normalisation offsetText always holds a dot, so dotIndex below is never -1.
			offsetText =  ( timeZoneOffset[0]  );
			if ((offsetText.indexOf(".")==-1)) {
				offsetText = offsetText.concat(".0");
			}
			dotIndex = offsetText.indexOf(".");
			offsetTrimmed = offsetText.trim();
			// DST adds one to the hour part and keeps the digits after the dot. For example,
			// "5.5" becomes "6.5" and "5.75" becomes "6.75".
			if (dstHours.equals("1") ) {//daylight savings time: add an hour to the offset
				parsedHours = offsetTrimmed.substring(0,dotIndex);
				parsedFraction = offsetTrimmed.substring(dotIndex+1);
				int temp;
				temp = Integer.parseInt(parsedHours) + 1 ;
				offsetTrimmed = String.valueOf(temp);
				offsetTrimmed = offsetTrimmed.concat(".");
				offsetTrimmed = offsetTrimmed.concat(parsedFraction).trim();				
			}
			else 
			{
				offsetTrimmed = (offsetText).trim();				
			}
			//build a timezone id, e.g. GMT+01:00
			dotIndex = offsetTrimmed.indexOf(".");//get the index of the "."
			// A minus sign means the hour part keeps its own sign in the id, so "GMT+" is used
			// only for non-negative offsets.
			minusIndex = offsetTrimmed.indexOf("-");
			//get the digits before the "." and the digits after it, e.g. 6 and 75 for 6.75
			if (dotIndex >= 0) {//if dot found
				parsedHours = offsetTrimmed.substring(0,dotIndex);
				parsedFraction = offsetTrimmed.substring(dotIndex+1); //get the digits after the dot
				//if fraction is 5
				if (parsedFraction.equals("5")) {
					if (minusIndex<0) { //positive offset

						timeZoneId = "GMT+"+parsedHours+":30"; 

					} else { //it is negative e.g. -01.23
						timeZoneId = "GMT"+parsedHours+":30"; 
					}
				} else if (parsedFraction.equals("75")) {
					if (minusIndex<0) { //positive offset

						timeZoneId = "GMT+"+parsedHours+":45"; 

					} else { //it is negative e.g. -01.23
						timeZoneId = "GMT"+parsedHours+":45"; 
					}
				} else {
					//GMT to GMT+01 for example
					if (minusIndex<0) {
						timeZoneId = "GMT+"+parsedHours+":00"; 
					} else {
						timeZoneId = "GMT"+parsedHours+":00"; 
					}
				}

			} else {

				if (minusIndex<0) {
					timeZoneId = "GMT+"+offsetTrimmed+":00"; 
				} else {
					timeZoneId = "GMT"+offsetTrimmed+":00"; 
				}
			}


		// Shafi'i ("s") maps to 1; anything else maps to 2.
		if (asrMethod.equals( "s")) { //s stands for shaf'i
			asrType  = 1;
		} else {
			asrType = 2;
		}

		// With the time-zone setting off, the date comes from the device's default zone.
		calendar = Calendar.getInstance();
		if (useTimeZone==1) { //check if this setting is enabled or not
			calendar.setTimeZone( TimeZone.getTimeZone(timeZoneId) );
		}

		// Calendar.MONTH counts from 0, so 1 is added to give the 1..12 month that calculate
		// receives.
		currentMonth = calendar.get(Calendar.MONTH)+1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		currentYear = calendar.get(Calendar.YEAR);
		// The offset is passed without the DST hour. DST goes in as a separate integer parsed from
		// dstHours, so dstHours must be an integer string such as "0" or "1".
		PrayerCalculator.calculate(8, Float.parseFloat(longitude), Float.parseFloat(latitude), Float.parseFloat(timeZoneOffset[0]), asrType, calcMethod, 15.0f, 15.0f, 90,1, 1, 1, 0, currentYear, currentMonth, currentDay, Integer.parseInt(dstHours), 0, 0, 0, 0);
		// Index 1 (Sunrise) gets no adjustment, which is why it is left out.
		PrayerCalculator.minutes[0] = PrayerCalculator.minutes[0] + adjustFajr;
		PrayerCalculator.minutes[2] = PrayerCalculator.minutes [2] + adjustDhuhr;
		PrayerCalculator.minutes[3] = PrayerCalculator.minutes[3] + adjustAsr;
		PrayerCalculator.minutes[4] = PrayerCalculator.minutes[4] + adjustMaghrib;
		PrayerCalculator.minutes[5] = PrayerCalculator.minutes[5] + adjustIsha;
		// Each value gets one carry step. Minutes end in 0..59 only when the adjusted sum lies in
		// -60..119. For example 5:50 plus 15 gives 65 minutes, which becomes 6:05, and 23:55 plus
		// 10 becomes 24:05 and wraps to 0:05.
		for (int i = 0; i < 6; i++) {
			if (PrayerCalculator.minutes[i]>= 60) {
				PrayerCalculator.hours[i]  = PrayerCalculator.hours[i]  + 1 ;
				PrayerCalculator.minutes[i] = PrayerCalculator.minutes[i] - 60;
			}
			if (PrayerCalculator.minutes[i] < 0) {
				PrayerCalculator.hours[i] =  PrayerCalculator.hours[i]  - 1;
				PrayerCalculator.minutes[i] =   PrayerCalculator.minutes [i] + 60;
			}
			if (PrayerCalculator.hours[i] >= 24) {
				PrayerCalculator.hours[i] = PrayerCalculator.hours[i]  - 24;
			}
			if (PrayerCalculator.hours[i] < 0) {
				PrayerCalculator.hours[i] = 24 + PrayerCalculator.hours[i] ;
			}
		}
		if (format24Hour==1) {
			use12Hour = false;
		} else {
			use12Hour = true;
		}
		//build the prayer time texts


		for (int i = 0; i < 6; ++i)
		{
			textBuffer = new StringBuffer();
			currentValue = PrayerCalculator.hours[i];

			/* If 12-hr format is to be used */
			if (use12Hour) {
				// Hour 0 shows as 12 AM, 1..11 stay AM, 12 is PM, and 13..23 drop by 12 and become
				// PM. For example 13:05 becomes "1:05 PM".
				ampmSuffix = " AM";

				if (currentValue == 0) {
					currentValue = 12;
				} else if (currentValue > 12) {
					ampmSuffix = " PM";
					currentValue -= 12;
				}
				else if (currentValue == 12)
					ampmSuffix = " PM";
			}

			textBuffer.append(currentValue);
			textBuffer.append(":");

			if (PrayerCalculator.minutes[i] < 0) {
				PrayerCalculator.minutes[i] = -PrayerCalculator.minutes[i]; //show negative minutes without the sign
			}
			// Single-digit minutes get a leading zero, so 7 prints as "07".
			if (PrayerCalculator.minutes[i] < 10) {
				textBuffer.append("0");
			}
			textBuffer.append(PrayerCalculator.minutes[i]);

			if (use12Hour) {
				textBuffer.append(ampmSuffix);
			}
			displayTimes[i] = textBuffer.toString();
		}
		// Runs after every recompute, so the labels are filled even when a settings screen calls
		// this through reloadSettings.
		initLabels();
		
		// Offsets 1 to 4 take the Hijri date of another day. With 0 or any other value, today's
		// date is kept.
		if (hijriDayOffset==1 || hijriDayOffset==2 || hijriDayOffset==3 || hijriDayOffset==4 ) {
			updateForDayOffset();
		}
		for (int i = 1; i <= 12; i++)
		{
			if ( i == PrayerCalculator.hijriMonth) {
				dateText = labels[i+67];
			}
		}
		// Uses the Hijri fields that PrayerCalculator left behind. Day 5 of month 9 prints as
		// 9/5/year when monthFirst is 1 and as 5/9/year otherwise.
		if (monthFirst==1) {
			dateText = new StringBuffer().append(PrayerCalculator.hijriMonth).append("/").append(PrayerCalculator.hijriDay).append("/").append(PrayerCalculator.hijriYear).toString();
		}
		else {
			dateText = new StringBuffer().append(PrayerCalculator.hijriDay).append("/").append(PrayerCalculator.hijriMonth).append("/").append(PrayerCalculator.hijriYear).toString();
		}
	}
	
	
	/**
	 * Shifts the current time by whole days: 1 means +1, 2 means +2, 3 means -1 and 4 means -2.
	 * Only the Hijri date is taken from that day; today's PrayerCalculator arrays are put back.
	 */
	private void updateForDayOffset() {// recomputes the Hijri date for a day relative to today, depending on the set offset
				// Starts from the current time. One day is 86,400,000 ms and two days are
				// 172,800,000 ms; both fit in an int before the long addition.
				Date date = new Date();
				if (hijriDayOffset==1) {
					date.setTime( date.getTime() + ( 24 * 60 * 60 * 1000 ) );
				}
				if (hijriDayOffset==2) {
					date.setTime( date.getTime() + ( 48 * 60 * 60 * 1000 ) );
				}
				if (hijriDayOffset==3) {
					date.setTime( date.getTime() - ( 24 * 60 * 60 * 1000 ) );
				}
				if (hijriDayOffset==4) {
					date.setTime( date.getTime() - ( 48 * 60 * 60 * 1000 ) );
				}
				// indices[k] holds the position of the k-th space in the Date text. With the
				// weekday, month, day, time, zone and year layout, the year is everything after
				// the fifth space.
				int[] indices = new int[7];
				indices[1] = date.toString().indexOf(" ");
				indices[2] = date.toString().indexOf(" ", indices[1]+1);
				indices[3] = date.toString().indexOf(" ", indices[2]+1);
				indices[4] = date.toString().indexOf(" ", indices[3]+1);
				indices[5] = date.toString().indexOf(" ", indices[4]+1);
				indices[6] = date.toString().indexOf(" ", indices[5]+1);
				//format: weekday month day time zone year
				String dayFull =  date.toString().substring(0, indices[1]).trim();
				String monthAbbv = date.toString().substring(indices[1]+1, indices[2]).trim();
				String dayAbbv = date.toString().substring(indices[2]+1, indices[3]).trim();
				String timeFull = date.toString().substring(indices[3]+1, indices[4]).trim();
				String timeZoneFull = date.toString().substring(indices[4]+1, indices[5]).trim();
				String yearFull = date.toString().substring( indices[5]+1).trim();
				int currentMonth;
				// Maps the three-letter month name to 1..12. Any other text falls back to 1.
				if (monthAbbv.equals("Jan")) {
					currentMonth = 1;
				}
				else if (monthAbbv.equals("Feb")) {
					currentMonth = 2;	
				} else if (monthAbbv.equals("Mar")) {
					currentMonth = 3;
				} else if (monthAbbv.equals("Apr")) {
					currentMonth = 4;
				} else if (monthAbbv.equals("May")) {
					currentMonth = 5;
				} else if (monthAbbv.equals("Jun")) {
					currentMonth = 6;
				} else if (monthAbbv.equals("Jul")) {
					currentMonth = 7;
				} else if (monthAbbv.equals("Aug")) {
					currentMonth = 8;
				} else if (monthAbbv.equals("Sep")) {
					currentMonth = 9;
				} else if (monthAbbv.equals("Oct")) {
					currentMonth = 10;
				} else if (monthAbbv.equals("Nov")) {
					currentMonth = 11;
				} else if (monthAbbv.equals("Dec")) {
					currentMonth = 12;
				}
				else {
					currentMonth = 1;
				}
				// Keeps references to today's arrays and hands the calculator fresh ones. Whatever
				// calculate writes for the other day lands in the fresh arrays, and today's
				// adjusted times survive when the references are put back.
				int[] todayHours = PrayerCalculator.hours;
				int[] todayMinutes = PrayerCalculator.minutes;
				PrayerCalculator.hours = new int[6];
				PrayerCalculator.minutes = new int[6];
				// Year and day come from the Date text, so they must parse as integers. The
				// remaining arguments match the call in updateTimes.
				PrayerCalculator.calculate(8, Float.parseFloat(longitude), Float.parseFloat(latitude), Float.parseFloat(timeZoneOffset[0]), asrType, calcMethod, 15.0f, 15.0f, 90, 1,1,1, 0, Integer.parseInt(yearFull), currentMonth, Integer.parseInt(dayAbbv), Integer.parseInt(dstHours), 0, 0, 0, 0);
				PrayerCalculator.hours = todayHours;
				PrayerCalculator.minutes = todayMinutes;
	}

	/**
	 * Each menu command builds a new screen with this canvas as its parent and shows it. Commands
	 * that are not matched do nothing.
	 */
	public final void commandAction(Command c, Displayable d)
	{
		if (c == settingsCommand) {
			settingsScreen = new SettingsMenu(this,"Setting");
			display.setCurrent( settingsScreen );
			return;
		}
		else if (c == changeLocationCommand) {
			locationScreen = new LocationMenu( this );
			display.setCurrent(locationScreen);
			return;
		}
		else if (c == athanCommand) {
			athanScreen = new SettingsMenu2 (this, "Athan");
			display.setCurrent(athanScreen);
			return;
		}
		else if (c == hijriCommand) {
			hijriScreen = new HijriMenuList( this, "Hijri Date");
			display.setCurrent(hijriScreen);
			return;
		}
		else if (c == qiblahCommand) {
			qiblahScreen= new QiblahScreen(this, "Qiblah Direction" );
			display.setCurrent(qiblahScreen);
			return;
		}
		else if (c == stopSoundCommand) {
			azanPlayer.stopPlayer();
			return;
		}
		else if (c == aboutCommand) {
			aboutScreen = new AboutForm(this, "About us");
			display.setCurrent(aboutScreen);
			return;
		}
		else if (c == helpCommand) {
			helpScreen = new HelpForm(this);
			display.setCurrent(helpScreen);	
		}
		else if (c == hideCommand) {
			// Passing null to setCurrent asks the platform to move the app to the background.
			display.setCurrent(null);	
		}
		else if (c == autoStartCommand) {
			autoStarter = new AutoStart();
			// Passes the time until the next prayer, less 10,000 ms. For example, 3,600,000 ms to
			// the next time gives 3,590,000.
			autoStarter.schedule(this.computeNextPrayer( ) - (10 * 1000));
		}
		else if (c == exitCommand) {
			// When appMode is 1, Exit shows a form instead of calling Athan.exit().
			if (appMode==1) {
				display.setCurrent(new AutoLaunchForm(this));
			} else {
				Athan.exit();
			}			
		}
	}
	
	
	/**
	 * Settings screens call this after changing the public fields. It stops the refresher,
	 * recomputes the times from the new values, saves them over record 1, repaints, and then
	 * starts a new refresher.
	 */
	public final void reloadSettings ( ) { //reloads the settings immediately without requiring the app to be restarted
		prayerScheduler.running = false;
		prayerScheduler.stop();
		compactView = false;
		updateTimes();
		try{
			// Passing false requires an existing store, and setRecord below requires record 1 to
			// exist. The constructor ensures both. Write errors are swallowed, so the new values
			// still apply for this session.
			settingsStore = RecordStore.openRecordStore("athandb1", false);
			ByteArrayOutputStream bOutput = new ByteArrayOutputStream( );
			DataOutputStream dOutput = new DataOutputStream( bOutput );

			//create prefs for settings

			dOutput.writeUTF(latitude);
			// The write order must match the read order in the constructor exactly. A field added
			// here must be added there in the same position.
			dOutput.writeUTF(longitude);
			dOutput.writeUTF(country);
			dOutput.writeUTF(region);
			dOutput.writeUTF(city);
			dOutput.writeUTF(timeZoneOffset[0]);
			dOutput.writeUTF(dstHours);
			dOutput.writeUTF(asrMethod);
			dOutput.writeInt(calcMethod);
			dOutput.writeInt(savedOption);
			dOutput.writeBoolean(alertFajr);
			dOutput.writeBoolean(alertDhuhr);
			dOutput.writeBoolean(alertAsr);
			dOutput.writeBoolean(alertMaghrib);
			dOutput.writeBoolean(alertIsha);
			dOutput.writeInt(athanSound);
			dOutput.writeInt(showAthanScreen);
			dOutput.writeInt(useTimeZone);
			dOutput.writeInt(adjustFajr );
			dOutput.writeInt(adjustDhuhr );
			dOutput.writeInt(adjustAsr);
			dOutput.writeInt(adjustMaghrib);
			dOutput.writeInt(adjustIsha);
			dOutput.writeInt(appMode);
			dOutput.writeInt(volumeLevel);
			dOutput.writeInt(format24Hour);
			dOutput.writeInt(hijriDayOffset);
			dOutput.writeInt(monthFirst );
			//flushing is optional
			dOutput.flush( );
			byte[] data = bOutput.toByteArray( );
			// Replaces record 1 in place rather than adding a new record.
			settingsStore.setRecord( 1, data, 0, data.length );
			bOutput.reset( );
			bOutput.close( );
			dOutput.close( );
			settingsStore.closeRecordStore( );
		}
		catch (Exception recordStoreSaveExcep) {				
		}
		repaint();
		// A new refresher is needed because the old one was stopped at the start of this method.
		prayerScheduler = new ScreenRefresher( this , display );
		prayerScheduler.start( );
	}

	

	/**
	 * Makes this canvas the current screen again.
	 */
	public final void restoreCanvas(){
		display.setCurrent( this );
	}


	/**
	 * Scans the six times in order for the first one later than the current hour and minute. It
	 * returns the milliseconds until that minute, less the seconds already passed, and sets
	 * prayerIndex, nextPrayerName and highlightStates for paint. When all six have passed, the
	 * result is the time to midnight plus the next day's Fajr.
	 */
	public final long computeNextPrayer( ) {		
		// Other screens leave another day's times in the PrayerCalculator arrays, so today's
		// times, as the main screen shows them, are calculated first.
		updateTimes();
		// Clears the previous highlight before a new next time is chosen.
		prayerIndex = 0;
		nextPrayerName = "";
		highlightStates[0] = 0;
		highlightStates[1] = 0;
		highlightStates[2] = 0;
		highlightStates[3] = 0;
		highlightStates[4] = 0;
		highlightStates[5] = 0;
		while ( prayerIndex < 6) {			
			//get the current time from the system
			calendar =  Calendar.getInstance();

			if (useTimeZone ==1 ) {
				calendar.setTimeZone( TimeZone.getTimeZone( timeZoneId ) );
			}

			currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			//if prayertime hour is >= current time hour then the next prayer after the current time must have been found
			if ( PrayerCalculator.hours[prayerIndex]  >= currentHour 
					&& !(PrayerCalculator.hours[prayerIndex] == currentHour && PrayerCalculator.minutes[prayerIndex] < calendar.get( Calendar.MINUTE))
					&&  !((PrayerCalculator.hours[prayerIndex] == currentHour) && (PrayerCalculator.minutes[prayerIndex] == calendar.get( Calendar.MINUTE))))
			{				

				//find the remaining time between current time and the schedule prayer time
				int remainingHours = PrayerCalculator.hours[prayerIndex]  - currentHour;
				//if the prayer minutes are less than the current minutes, borrow an hour
				int remainingMinutes = PrayerCalculator.minutes[prayerIndex] - calendar.get( Calendar.MINUTE);				
				if (remainingMinutes < 0) {
					remainingHours = remainingHours - 1 ;
					remainingMinutes = remainingMinutes + 60;
				}

				//convert the remaining hours and minutes into milliseconds
				millisUntilNext = remainingHours * 60 * 60 *  1000;
				millisUntilNext = millisUntilNext + remainingMinutes * 60 * 1000;

				//mark the previous prayer and the next one
				if (prayerIndex==0)
				{
					nextPrayerName = "Fajr";
					highlightStates[5] = 1;
					highlightStates[0] = 2;
				}
				else if (prayerIndex==1)
				{
					nextPrayerName = "Sunrise";
					highlightStates[0] = 1;
					highlightStates[1] = 2;
				}
				else if (prayerIndex==2)
				{
					nextPrayerName = "Dhuhr";
					highlightStates[1] = 1;
					highlightStates[2] = 2;
				}
				else if (prayerIndex==3)
				{
					nextPrayerName = "Asr";
					highlightStates[2] = 1;
					highlightStates[3] = 2;
				}
				else if (prayerIndex==4)
				{
					nextPrayerName = "Maghrib";
					highlightStates[3] = 1;
					highlightStates[4] =2;
				}
				else if (prayerIndex==5)
				{
					nextPrayerName = "Isha";
					highlightStates[4] = 1;
					highlightStates[5] =  2;
				}
				break;//come out of the while loop				
			} //end of if
			prayerIndex++;
			//if all prayers have passed, find the time remaining from now to midnight and then 
			//to fajr next day
			if (prayerIndex >= 6) {
				highlightStates[0] = 0;
				highlightStates[1] = 0;
				highlightStates[2] = 0;
				highlightStates[3] = 0;
				highlightStates[4] = 0;
				highlightStates[5] = 0;
				nextPrayerName = "Fajr";
				highlightStates[5] = 1;
				highlightStates[0] = 2;
				int remainingHours = 24 - currentHour;
				int remainingMinutes = 0 - calendar.get( Calendar.MINUTE);				
				if (remainingMinutes < 0) {
					remainingHours = remainingHours - 1 ;
					remainingMinutes = remainingMinutes + 60;
				}
								
				millisUntilNext = remainingHours * 60 * 60 *  1000;
				millisUntilNext = millisUntilNext + remainingMinutes * 60 * 1000;

				//get to calculate the fajr time for next day				
				calendar =  Calendar.getInstance();
				int displayMonth = calendar.get(Calendar.MONTH);
				int displayDay = calendar.get(Calendar.DAY_OF_MONTH);
				int displayYear = calendar.get(Calendar.YEAR);
				if (useTimeZone==1) { //this setting enabled? then adjust timezone
					calendar.setTimeZone( TimeZone.getTimeZone( timeZoneId ) );					
				}
				// Moves to tomorrow. The checks below roll an out-of-range day into the next
				// month: day 32 of month 1 becomes day 1 of month 2, day 30 of month 2 in a year
				// divisible by 4 does the same, and month 13 becomes month 1 of the next year.
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+1);
				displayMonth = calendar.get(Calendar.MONTH)+1;
				displayDay = calendar.get(Calendar.DAY_OF_MONTH);
				displayYear = calendar.get(Calendar.YEAR);
				if ( ((displayDay>31) && (displayMonth==1||displayMonth==3||displayMonth==5||displayMonth==7||displayMonth==8||displayMonth==10||displayMonth==12)) ) {
					displayDay = 1;
					displayMonth = displayMonth + 1;
				} else if (  ((displayDay>30) && (displayMonth==4||displayMonth==6||displayMonth==9||displayMonth==11)) ) {
					displayDay = 1;
					displayMonth = displayMonth + 1;
				} else if ( ((displayDay>29) && (displayMonth==2) && (displayYear%4==0) )) {
					displayDay =  1;
					displayMonth = displayMonth + 1;
				} else if ( ((displayDay>28) && (displayMonth==2) && (displayYear%4!=0) )) {
					displayDay =  1;
					displayMonth = displayMonth + 1;
				}
				if (displayMonth>12) {
					displayMonth = 1;
					displayYear++;
				}
				// Recomputes for tomorrow. Only Fajr is read afterwards, so only index 0 gets its
				// adjustment and carry.
				PrayerCalculator.calculate(8, Float.parseFloat(longitude), Float.parseFloat(latitude), Float.parseFloat(timeZoneOffset[0]), asrType, calcMethod, 15.0f, 15.0f, 90,1, 1, 1, 0, displayYear, displayMonth, displayDay, Integer.parseInt(dstHours), 0, 0, 0, 0);
				PrayerCalculator.minutes[0] = PrayerCalculator.minutes[0]   + adjustFajr;
				for (int i = 0; i < 1; i++) {
					if (PrayerCalculator.minutes[i]>= 60) {
						PrayerCalculator.hours[i]  = PrayerCalculator.hours[i]  + 1 ;
						PrayerCalculator.minutes[i] = PrayerCalculator.minutes[i] - 60;
					}
					if (PrayerCalculator.minutes[i] < 0) {
						PrayerCalculator.hours[i] =  PrayerCalculator.hours[i]  - 1;
						PrayerCalculator.minutes[i] =   PrayerCalculator.minutes [i] + 60;
					}
					if (PrayerCalculator.hours[i] >= 24) {
						PrayerCalculator.hours[i] = PrayerCalculator.hours[i]  - 24;
					}
					if (PrayerCalculator.hours[i] < 0) {
						PrayerCalculator.hours[i] = 24 + PrayerCalculator.hours[i] ;
					}
				}
				this.nextFajrHour = PrayerCalculator.hours[0]  ;
				this.nextFajrMinute = PrayerCalculator.minutes[0];
				//recalculate today's prayer times
				updateTimes();

				// For example, 1 h 45 m to midnight plus a 4:30 Fajr gives 6 h 15 m, or 22,500,000
				// ms.
				millisUntilNext = millisUntilNext + (this.nextFajrHour * 60 * 60 *  1000) + (this.nextFajrMinute * 60 * 1000);	
				break;
			} //end of the last prayer check
		} //end of while each prayer loop
		// Totals are taken before the seconds come off: 22,500,000 ms gives 375 minutes and 6
		// hours.
		minutesUntilNext = (millisUntilNext/60000);
		hoursUntilNext = (minutesUntilNext/60);
		// Counts to the start of the target minute. At 40 seconds past, 22,500,000 becomes
		// 22,460,000.
		millisUntilNext = millisUntilNext - calendar.get( Calendar.SECOND)*1000; //subtract the current seconds
		remainingMillis = millisUntilNext; //set next prayer time as remaining milliseconds
		return millisUntilNext;
	}

	/**
	 * Clears to white and draws the background image. When the day of month has changed since the
	 * times were computed, it only updates startDay and calls reloadSettings, which repaints;
	 * otherwise it draws the full or the compact view.
	 */
	public final void paint (Graphics g) {
		g.setColor(255,255,255);
		g.fillRect( 0, 0, canvasWidth, canvasHeight );
		g.setColor( 0,0,0 );		
		g.setFont(Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
		try {
			// The image is loaded from the resource on every paint. It is centred horizontally
			// with its top at a quarter of the height. An IOException just leaves it out.
			g.drawImage(Image.createImage("/images/background.gif"), canvasWidth/2, canvasHeight/4, Graphics.TOP | Graphics.HCENTER);
		} 
		catch (IOException e) {				
		}

		//get the date & time from the system
		calendar =  Calendar.getInstance();

		if (useTimeZone ==1 ) {
			calendar.setTimeZone( TimeZone.getTimeZone( timeZoneId ) );
		}		
		todayDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Reaching a new day regenerates the times for that day. This frame draws nothing more
		// because reloadSettings schedules a new repaint.
		if (startDay!=todayDay){//the day has passed, regenerate the prayer times
			startDay = calendar.get( Calendar.DATE );
			reloadSettings();
			return;
		}
		if (use12Hour) //either 12 or 24-hr format is to be used for displaying the time??
		{
			//12-hour clock shows 12 instead of 0
			displayHour = calendar.get(Calendar.HOUR)!=0?calendar.get(Calendar.HOUR):12;
		} //else display 24-hr format
		else {
			displayHour = calendar.get(Calendar.HOUR_OF_DAY);
		}
		// Minutes and seconds below 10 get a leading zero, so 5 shows as "05".
		if (calendar.get(Calendar.MINUTE)>=10) {
			displayMinute = ""+calendar.get(Calendar.MINUTE);
		} else {
			displayMinute = "0"+calendar.get(Calendar.MINUTE);
		}
		if (calendar.get(Calendar.SECOND)>=10) {
			displaySecond = ""+calendar.get(Calendar.SECOND);
		} else {
			displaySecond = "0"+calendar.get(Calendar.SECOND);
		}
		// Full layout from top to bottom: Gregorian and Hijri dates at y=4, location at 24, clock
		// at 44, six rows from 64 to 164 in 20-pixel steps, and the countdown at 184.
		if ( !compactView ) {
			if (use12Hour) //either 12 or 24-hr format is to be used for displaying the time??
			{
				// The AM/PM label is picked by Calendar.AM_PM, which is 0 or 1.
				g.drawString( new StringBuffer().append(displayHour).append(":").append(displayMinute).append(":").append(displaySecond).append(" ").append(ampmLabels[calendar.get(Calendar.AM_PM)]).toString(), 5, 44, Graphics.TOP | Graphics.LEFT);
			} //else display 24-hr format
			else {
				g.drawString( new StringBuffer().append(displayHour).append(":").append(displayMinute).append(":").append(displaySecond).toString(), 5, 44, Graphics.TOP | Graphics.LEFT);
			}

			// The Gregorian date goes at the left and the Hijri dateText is right-aligned at the
			// same height.
			if (monthFirst==1) {
				g.drawString(new StringBuffer()
						.append(monthNumbers[calendar.get( Calendar.MONTH)])
						.append("/")
						.append( calendar.get( Calendar.DAY_OF_MONTH ) )
						.append("/")
						.append( calendar.get( Calendar.YEAR) ).toString()
						, 5, 4, Graphics.TOP |Graphics.LEFT);
				g.drawString(dateText, canvasWidth-5, 4, Graphics.TOP | Graphics.RIGHT );
			}
			else {
				g.drawString(new StringBuffer()
				.append(calendar.get( Calendar.DAY_OF_MONTH ) )
				.append("/")
				.append(monthNumbers[calendar.get( Calendar.MONTH)])
				.append("/")
				.append( calendar.get( Calendar.YEAR) ).toString()
				, 5, 4, Graphics.TOP |Graphics.LEFT);
				g.drawString(dateText, canvasWidth-5, 4, Graphics.TOP | Graphics.RIGHT );
			}

			/* Display Next Prayer Remaining Time */
			g.drawString(new StringBuffer().append(remainingHoursText).append(":").append(remainingMinutesText).
					append(" left to ").append(nextPrayerName).toString(), 5, 184, Graphics.TOP | Graphics.LEFT);
			
			// The region is shown only when the country is "usa" or "canada", compared without
			// regard to case.
			if (country.toLowerCase().equals("usa") || country.toLowerCase().equals("canada")) {
				g.drawString(new StringBuffer().append(city).append(", ").append(region).append(", ").append(country).toString(), 5, 24, Graphics.TOP| Graphics.LEFT);		
			}
			else 	{
				g.drawString(new StringBuffer().append(city).append(", ").append(country).toString(), 5, 24, Graphics.TOP| Graphics.LEFT);
			}	


			/* Prayer list with the previous and next prayer highlighted */
			int y = 2;

			// The row loop starts y at 2, so row i is drawn at 4 + (i + 3) * 20, from 64 for Fajr
			// down to 164 for Isha.
			for (int i = 0; i < 6; ++i, ++y) {
				g.setColor(0, 0, 0);
				if (highlightStates[i] == 1) {
					g.setColor(255, 128, 0); // orange
				} else {
					if (highlightStates[i] == 2) {
						g.setColor(0,0,255); // blue
					}
					else if (highlightStates[i] == 0) {
						g.setColor(0,0,0); // black
					}
				}

				// The name is left-aligned and the time right-aligned on the same row, 5 pixels
				// from each edge.
				g.drawString(labels[i], 5, 4+(y+1)*20, Graphics.TOP | Graphics.LEFT);
				g.drawString(displayTimes[i], canvasWidth-5, 4+(y+1)*20,  Graphics.TOP | Graphics.RIGHT);
			}
		} else {
			/* Display Prayer Times */
			int y = 0;
			// Compact rows sit at 4, 24, ... 104. The countdown line is drawn at y=124 on each
			// pass of the loop, always in the same place.
			for (int i = 0; i < 6; ++i, ++y) {				
				g.drawString(labels[i], 5, 4+y*20, Graphics.TOP | Graphics.LEFT);
				g.drawString(displayTimes[i], canvasWidth-5, 4+y*20, Graphics.TOP | Graphics.RIGHT);
				
				/* Display Next Time Remaining */
				g.drawString(new StringBuffer().append(remainingHoursText).append(":").append(remainingMinutesText).
						append(" left to ").append(nextPrayerName).toString(), 5, 124, Graphics.TOP | Graphics.LEFT);

			}
		}

	}

	/**
	 * UP and LEFT switch to the full view, DOWN and RIGHT to the compact view, and FIRE does
	 * nothing. The view changes on the next repaint.
	 */
	public final void keyPressed( int keyCode ) {

		// Only compactView changes here; nothing in this method requests a repaint.
		int game_action = getGameAction(keyCode);
		if (game_action == FIRE) {
		}else if (game_action == UP || game_action == LEFT) {
			compactView = false;
		} else if (game_action == DOWN || game_action == RIGHT) {
			compactView = true;
		}
	}

	/**
	 * Assigns fixed English strings. Indices 10, 11, 19-25, 56-66, 86 and 108 are never assigned
	 * and stay null.
	 */
	private void initLabels() {
		
		// Indices 0..5 double as the names of the six rows that paint draws.
		labels[0] = "Fajr";
		labels[1] = "Sunrise";
		labels[2] = "Dhuhr";
		labels[3] = "Asr";
		labels[4] = "Maghrib";
		labels[5] = "Isha";
		labels[6] = "Azan";
		labels[7] = "Location";
		labels[8] = "Method";
		labels[9] = "Options";
		labels[12] = "Send";		
		labels[13] = "Cancel";
		labels[14] = "Minimize";
		labels[15] = "Select Athan";
		labels[16] = "Back";
		labels[17] = "Play";
		labels[18] = "Stop";
		labels[26] = "Makkah";
		labels[27] = "No Azan";
		labels[28] = "Current Location";
		labels[29] = "Country";
		labels[30] = "State";
		labels[31] = "City";
		labels[32] = "Latitude";
		labels[33] = "Longitude";
		labels[34] = "Qiblah"; 
		labels[35] = "Change Location";
		labels[36] = "Choose Country";
		labels[37] = "Custom Location";
		labels[38] = "TimeZone";
		labels[39] = "Categorywise";
		labels[40] = "Choose Category";
		labels[41] = "Choose City";		
		
		labels[42] = "Calculation Method";
		labels[43] = "Muslim World League";
		labels[44] = "Egyptian Authority";
		labels[45] = "Karachi University";		
		labels[46] = "Umm Al-Qura";
		labels[47] = "North America";
		labels[48] = "Standard";
		labels[49] = "Hanafi";
		labels[50] = "Juristic Method";
		labels[51] = "Daylight Savings";
		labels[52] = "No"; 
		labels[53] = "Yes";
		labels[54]  = "Ok";
		labels[55]  = "Save";		
		labels[67] = "Change";
		// Hijri month n sits at index n + 67, so month 1 is at 68 and month 12 at 79. updateTimes
		// relies on this offset.
		labels[68] = "Muharram";
		labels[69] = "Safar";
		labels[70] = "Rabi Al-Awwal";
		labels[71] = "Rabi Al-Akhar";
		labels[72] = "Jumada Al-Awwal";
		labels[73] = "Jumada Al-Akhirah";
		labels[74] = "Rajab";
		labels[75] = "Shaban";
		labels[76] = "Ramadan";
		labels[77] = "Shawwal";
		labels[78] = "Dhul-Qadah";
		labels[79] = "Dhul-Hijjah";
		
		labels[80] = "Rabi-1";
		labels[81] = "Rabi-2";
		labels[82] = "Jumada-1";
		labels[83] = "Jumada-2";
		labels[84] = "Dhul-1";
		labels[85] = "Dhul-2";
		
		labels[87]  = "Select Alert";
		labels[88] = "Prayer Alert";
		
		// Gregorian month names sit at 89..100 and weekday names at 101..107.
		labels[89] = "January";
		labels[90] = "February";
		labels[91] = "March";
		labels[92] = "April";
		labels[93] = "May";
		labels[94] = "June";
		labels[95] = "July";
		labels[96] = "August";
		labels[97] = "September";
		labels[98] = "October";
		labels[99] = "November";
		labels[100] = "December";
		
		labels[101] = "Sunday"; 
		labels[102] = "Monday";
		labels[103] = "Tuesday";
		labels[104] = "Wednesday";
		labels[105] = "Thursday";
		labels[106] = "Friday";
		labels[107] = "Saturday";
	}

}
