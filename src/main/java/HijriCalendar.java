/**
 * The arithmetic (tabular) Islamic calendar: 30-year cycles with 11 leap years, counted from
 * 16 July 622 (Julian). convert leaves its result in the static fields.
 */
public final class HijriCalendar {

	/** 0 is Sunday. */
	public static int weekday;
	public static int gregorianDay;
	/** 0 is January. */
	public static int gregorianMonth;
	public static int gregorianYear;

	/**
	 * kind 2, the only conversion offered, takes a Hijri day, month (1 to 12) and year to the
	 * Gregorian date.
	 */
	public static void convert(int day, int month, int year, int kind) {
		// Julian day number of the Hijri date; 1948440 is 1 Muharram of year 1.
		int jdn = day + (59 * (month - 1) + 1) / 2 + (year - 1) * 354 + (3 + 11 * year) / 30
				+ 1948440 - 1;
		weekday = (jdn + 1) % 7;
		// Julian day number to the Gregorian calendar
		int l = jdn + 68569;
		int n = 4 * l / 146097;
		l = l - (146097 * n + 3) / 4;
		int i = 4000 * (l + 1) / 1461001;
		l = l - 1461 * i / 4 + 31;
		int j = 80 * l / 2447;
		gregorianDay = l - 2447 * j / 80;
		l = j / 11;
		gregorianMonth = j + 2 - 12 * l - 1;
		gregorianYear = 100 * (n - 49) + i + l;
	}
}
