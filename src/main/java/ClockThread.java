/**
 * Counts the canvas's remaining time to the next prayer down once a second and sets the hour and
 * two-digit minute texts that paint shows, then repaints the canvas.
 */
public final class ClockThread extends Thread {

	private PrayerTimesCanvas canvas;

	ClockThread(PrayerTimesCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		while (true) {
			long minutesLeft = canvas.remainingMillis / 60000L;
			canvas.remainingHoursText = minutesLeft / 60L;
			if (minutesLeft % 60L < 10L) {
				canvas.remainingMinutesText = "0" + minutesLeft % 60L;
			} else {
				canvas.remainingMinutesText = "" + minutesLeft % 60L;
			}
			canvas.repaint();
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			// The refresher sets a new value when the prayer time comes.
			if (canvas.remainingMillis >= 1000L) {
				canvas.remainingMillis -= 1000L;
			}
		}
	}
}
