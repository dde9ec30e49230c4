/**
 * Static front of the prayer-time calculation. calculate runs AstroCalc for one day, which leaves
 * the six times (24-hour, Fajr at index 0) and that day's Hijri date in the fields below. Every
 * call overwrites them, so callers read them right after the call.
 */
public final class PrayerCalculator {

	public static int[] hours = new int[6];
	public static int[] minutes = new int[6];
	public static int hijriYear;
	public static int hijriMonth;
	public static int hijriDay;
	/**
	 * Set only when calculate is given a Hijri date: the Gregorian day it falls on (month 1 to 12)
	 * and its weekday, 0 being Sunday.
	 */
	public static int gregorianYear;
	public static int gregorianMonth;
	public static int gregorianDay;
	public static int weekday;

	/**
	 * The longitude comes before the latitude. The zone offset and the daylight saving hours are
	 * passed apart and added here. With hijriDate set to 1, year, month and day are a Hijri date,
	 * and the Gregorian day it falls on is calculated. The leading value, the three flags and the
	 * last four values are not read.
	 */
	public static void calculate(int mode, float longitude, float latitude, float zoneOffset,
			int asrType, int method, float fajrAngle, float ishaAngle, int ishaMinutes,
			int flagA, int flagB, int flagC, int hijriDate, int year, int month, int day,
			int dstHours, int reservedA, int reservedB, int reservedC, int reservedD) {
		if (hijriDate == 1) {
			HijriCalendar.convert(day, month, year, 2);
			gregorianYear = HijriCalendar.gregorianYear;
			gregorianMonth = HijriCalendar.gregorianMonth + 1;
			gregorianDay = HijriCalendar.gregorianDay;
			weekday = HijriCalendar.weekday;
			year = gregorianYear;
			month = gregorianMonth;
			day = gregorianDay;
		}
		new AstroCalc(latitude, longitude, zoneOffset + dstHours, asrType, method, fajrAngle,
				ishaAngle, ishaMinutes, year, month, day, dstHours);
	}
}
