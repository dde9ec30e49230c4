/*
 * Runs a background thread that every five minutes has the app recompute its next prayer and, when
 * the day of month has changed, records the new day and reloads settings.
 */
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Display;

public final class DayChangeWatcher implements Runnable {

	
	private PrayerTimesCanvas app;
	private Thread worker = null;
	private int dayOfMonth;
	private Calendar calendar;

	DayChangeWatcher(PrayerTimesCanvas app, Display display) {
		this.app = app;
	}

	public final Thread start() {
		worker = new Thread( this );
		worker.start();
		return worker;
	}

	public final void run() {
		while ( true ) {
			try {
				//Recalculate the next prayer every five minutes
				Thread.sleep( 300000L );
			} catch ( Exception e) {
			}
			
			app.computeNextPrayer();
			// A fresh Calendar each pass reads the current time; city time is used when
			// useTimeZone is 1, otherwise the device zone.
			calendar=Calendar.getInstance();
			
			//check that use city timezone or mobile timezone
			if(app.useTimeZone==1)
				calendar.setTimeZone(TimeZone.getTimeZone(app.timeZoneId));

			dayOfMonth = calendar.get(Calendar.DATE);
			if (app.startDay != dayOfMonth) {
				app.startDay = calendar.get(Calendar.DATE);
				app.reloadSettings();
			}
		}
	}

}
