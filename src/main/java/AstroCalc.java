/**
 * Prayer times calculation based on the position of the sun.
 * <p>
 * Computes Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha for a location and date,
 * converts Gregorian dates to the Hijri calendar using a table of month lengths,
 * and gives the Qibla direction and the sun's azimuth.
 */
public final class AstroCalc {
	// 1 = Fajr, 2 = Sunrise, 3 = Dhuhr, 4 = Asr, 5 = Maghrib, 6 = Isha; 7 to 9 hold alternative times
	private double prayerTimes[];

	// 0 = safety margin in hours, 1 = longitude, 2 = latitude, 3 and 4 = elevations,
	// 5 = timezone, 6 = Fajr angle, 7 = Isha angle, 8 = Asr shadow factor,
	// 9 = reference latitude, 10 = Isha offset in hours, 11 = angle for the time at index 9
	private double params[];

	private int lastIndex;

	private String prayerNames[];

	public static double PI = 3.141592653589793D;

	/**
	 * Computed once at class load from the value PI has then, so assigning PI later does not
	 * change this factor or RAD_TO_DEG.
	 */
	private static double DEG_TO_RAD = PI / 180D;

	private static double RAD_TO_DEG = 180D / PI;

	/**
	 * Latitude of the Qibla target in radians. It is set in the static block, which runs after
	 * DEG_TO_RAD is initialised because static initialisers run in source order.
	 */
	private static final double MECCA_LAT_RAD;

	/**
	 * Together with maxHijriYear this bounds the years that hijriYearData covers: 31 entries for
	 * 1420 through 1450 inclusive. Each lookup indexes the table with year - minHijriYear.
	 */
	private int minHijriYear;

	private int maxHijriYear;

	/**
	 * Converts an hour angle in radians to hours: PI radians is 12 hours, so one radian is about
	 * 3.82 hours.
	 */
	private double radToHours;

	/**
	 * Used only for the horizon-dip correction, where it is converted to metres.
	 */
	private double earthRadiusKm;

	// one entry per Hijri year from minHijriYear; low 12 bits flag 30-day months, the rest is a day offset
	private int hijriYearData[];

	static {
		MECCA_LAT_RAD = 21.4256D * DEG_TO_RAD;
	}

	/**
	 * Default constructor. Initializes basic Hijri calendar data.
	 */
	public AstroCalc()
	{
		// Indices 1 to 9 receive results; the calculation never writes index 0.
		prayerTimes = new double[14];
		params = new double[12];
		lastIndex = 0;
		prayerNames = (new String[] {
			"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"
		});
		String dayNames[] = {
			"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
		};
		String hijriMonthNames[] = {
			"Muharram", "Safar", "Rabi Al-Awwal", "Rabi Al-Akhar", "Jumada Al-Awwal", "Jumada Al-Akhirah", "Rajab", "Shaban", "Ramadan", "Shawwal", 
			"Dhul-Qadah", "Dhul-Hijjah"
		};
		minHijriYear = 1420;
		maxHijriYear = 1450;
		radToHours = 12D / PI;
		earthRadiusKm = 6378.1D;
		hijriYearData = (new int[] {
			19410, 19396, 19337, 19093, 13613, 13741, 15210, 18132, 19913, 19858, 
			19110, 18774, 12974, 13677, 13162, 15189, 19114, 14669, 13469, 14685, 
			12986, 13749, 17834, 15701, 19098, 14638, 12910, 13661, 15066, 18132, 
			18085
		});
		short monthLengthsA[] = {
			31, 31, 28, 31, 30, 
			31, 30, 31, 31, 30, 
			31, 30, 31, 31
		};
		short monthLengthsB[] = {
			31, 30, 30, 30, 30, 
			30, 29, 31, 31, 31, 
			31, 31, 31, 30
		};
	}

	/**
	 * Primary constructor. Calculates all prayer times for the given parameters.
	 *
	 * @param lat        latitude in decimal degrees
	 * @param lng        longitude in decimal degrees
	 * @param tzOffset   timezone offset in hours from UTC
	 * @param asrMethod  shadow length factor used for Asr
	 * @param method     calculation method 1 to 7; other values leave the times unset
	 * @param fajrAngle  Fajr angle below horizon in degrees (methods 6 and 7)
	 * @param ishaAngle  Isha angle below horizon in degrees (method 6)
	 * @param ishaOffset Isha offset in minutes after Maghrib (method 7)
	 * @param year       Gregorian year
	 * @param month      Gregorian month (1-12)
	 * @param day        Gregorian day of month
	 * @param dst        not used
	 */
	public AstroCalc(double lat, double lng, double tzOffset, int asrMethod, int method, double fajrAngle, double ishaAngle, double ishaOffset, int year, int month, 
			int day, int dst)
	{
		prayerTimes = new double[14];
		params = new double[12];
		lastIndex = 0;
		prayerNames = (new String[] {
			"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"
		});
		String dayNames[] = {
			"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
		};
		String hijriMonthNames[] = {
			"Muharram", "Safar", "Rabi Al-Awwal", "Rabi Al-Akhar", "Jumada Al-Awwal", "Jumada Al-Akhirah", "Rajab", "Shaban", "Ramadan", "Shawwal", 
			"Dhul-Qadah", "Dhul-Hijjah"
		};
		minHijriYear = 1420;
		maxHijriYear = 1450;
		radToHours = 12D / PI;
		earthRadiusKm = 6378.1D;
		hijriYearData = (new int[] {
			19410, 19396, 19337, 19093, 13613, 13741, 15210, 18132, 19913, 19858, 
			19110, 18774, 12974, 13677, 13162, 15189, 19114, 14669, 13469, 14685, 
			12986, 13749, 17834, 15701, 19098, 14638, 12910, 13661, 15066, 18132, 
			18085
		});
		short monthLengthsA[] = {
			31, 31, 28, 31, 30, 
			31, 30, 31, 31, 30, 
			31, 30, 31, 31
		};
		short monthLengthsB[] = {
			31, 30, 30, 30, 30, 
			30, 29, 31, 31, 31, 
			31, 31, 31, 30
		};
		int hijriYear = 0;
		int hijriMonth = 0;
		int hijriDay = 0;
		int hijriWeekDay = 0;
		// Each method sets the Fajr angle (params[6]) and the Isha angle (params[7]). An Isha
		// angle of zero means Isha is Maghrib plus params[10] hours instead, so method 4 puts Isha
		// 1.5 hours after Maghrib.
		switch(method)
		{
		case 1:
			params[6] = 18D * DEG_TO_RAD;
			params[7] = 17D * DEG_TO_RAD;
			params[10] = 0.0D;
			break;

		case 2:
			params[6] = 19.5D * DEG_TO_RAD;
			params[7] = 17.5D * DEG_TO_RAD;
			params[10] = 0.0D;
			break;

		case 3:
			params[6] = 18D * DEG_TO_RAD;
			params[7] = 18D * DEG_TO_RAD;
			params[10] = 0.0D;
			break;

		case 4:
			params[6] = 18.5D * DEG_TO_RAD;
			params[7] = 0.0D;
			params[10] = 1.5D;
			break;

		case 5:
			params[6] = 15D * DEG_TO_RAD;
			params[7] = 15D * DEG_TO_RAD;
			params[10] = 0.0D;
			break;

		case 6:
			params[6] = fajrAngle * DEG_TO_RAD;
			params[7] = ishaAngle * DEG_TO_RAD;
			params[10] = 0.0D;
			break;

		case 7:
			// Minutes to hours, so an offset of 90 minutes becomes 1.5 hours.
			double offsetHours = ishaOffset / 60D;
			params[6] = fajrAngle * DEG_TO_RAD;
			params[7] = 0.0D;
			params[10] = offsetHours;
			break;

		default:
			// Returns before any calculation, so prayerTimes stays as the new array's zeros.
			return;
		}
		// The counter starts one below the requested day and is incremented once. The loop
		// condition fails after the first pass, so the body runs exactly once, for the given day.
		int hijriDayOfMonth = day - 1;
		int hijriPass = 1;
		do
		{
			hijriDayOfMonth++;
			ArcTrig hijriDate = computeHijriDate(year, month, hijriDayOfMonth, hijriYear, hijriMonth, hijriDay, hijriWeekDay);
			hijriYear = hijriDate.year;
			hijriMonth = hijriDate.month;
			hijriDay = hijriDate.day;
			hijriWeekDay = hijriDate.weekDay;
			hijriPass++;
		} while(hijriPass <= 1);
		PrayerCalculator.hijriYear = hijriYear;
		PrayerCalculator.hijriMonth = hijriMonth;
		PrayerCalculator.hijriDay = hijriDay;
		// Clears indices 0 to 11 before the times are computed.
		for(int index = 0; index < 12; index++)
			prayerTimes[index] = 0.0D;

		int dayOfMonth = day - 1;
		int pass = 1;
		do
		{
			dayOfMonth++;
			// Parameters are refilled on every pass. Both elevations are set to zero, which keeps
			// the elevation correction below at zero.
			params[0] = 0.016388D;
			params[1] = lng * DEG_TO_RAD;
			params[2] = lat * DEG_TO_RAD;
			params[3] = 0.0D;
			params[4] = 0.0D;
			params[5] = tzOffset;
			params[8] = asrMethod;
			params[9] = 45D * DEG_TO_RAD;
			params[11] = 4.2D * DEG_TO_RAD;
			int asrValid = 1;
			int useReferenceLat = 0;
			double referenceLat = 0.0D;
			double ishaFraction = 0.0D;
			// Longitude and timezone are passed negated. Inside, transit = 12 - eot - timeZone +
			// longitude*12/PI, so for lng 15 degrees and tz 1 this gives 12 - eot + 1 - 1 = 12 -
			// eot hours.
			SunData sundata = computeSunPosition(year, month, dayOfMonth, -params[1], params[2], -params[5], 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0);
			double sunrise = sundata.sunrise;
			double transit = sundata.transit;
			double sunset = sundata.sunset;
			double rightAscension = sundata.rightAscension;
			double declination = sundata.declination;
			int flag = sundata.flag;
			// These are the two terms of cos H = (sin h - sin(lat) sin(dec)) / (cos(lat)
			// cos(dec)). The calls below reuse them to find the hour angle H for each target
			// altitude h.
			double sinProduct = Math.sin(declination) * Math.sin(params[2]);
			double cosProduct = Math.cos(declination) * Math.cos(params[2]);
			double noon = transit;
			double sunsetCorrection = 0.0D;
			double sunriseCorrection = 0.0D;
			// corrections for the observer's elevation
			if(flag == 0 && Math.abs(params[2]) < 0.79D && (params[4] != 0.0D || params[3] != 0.0D))
			{
				double horizonAngle = ArcTrig.arccos((Math.sin(-0.83333D * DEG_TO_RAD) - sinProduct) / cosProduct);
				double earthRadiusM = earthRadiusKm * 1000D;
				sunsetCorrection = (horizonAngle - ArcTrig.arccos((Math.sin(-0.83333D * DEG_TO_RAD + (0.5D * PI - ArcTrig.arcsin(earthRadiusM / (earthRadiusM + params[3])))) - sinProduct)
						/ cosProduct)) * radToHours;
				sunriseCorrection = (horizonAngle - ArcTrig.arccos((Math.sin(-0.83333D * DEG_TO_RAD + (0.5D * PI - ArcTrig.arcsin(earthRadiusM / (earthRadiusM + params[4])))) - sinProduct)
						/ cosProduct)) * radToHours;
			}
			// no normal sunrise or sunset: use the reference latitude
			if(flag != 0 || !(Math.abs(sunset - sunrise) > 1.0D) || !(Math.abs(sunset - sunrise) < 23D))
			{
				useReferenceLat = 1;
				// The reference latitude takes the observer's sign, so a southern location uses
				// -45 degrees.
				if(params[2] < 0.0D)
					referenceLat = -Math.abs(params[9]);
				else
					referenceLat = Math.abs(params[9]);
				// Recomputes the sun at the reference latitude and replaces sunrise, sunset,
				// declination, flag and noon. The trailing arguments have no effect.
				SunData sundata1 = computeSunPosition(year, month, dayOfMonth, -params[1], referenceLat, -params[5], sunrise, transit, sunset, rightAscension, declination, flag);
				sunrise = sundata1.sunrise;
				double referenceTransit = sundata1.transit;
				sunset = sundata1.sunset;
				declination = sundata1.declination;
				flag = sundata1.flag;
				noon = referenceTransit;
				sinProduct = Math.sin(declination) * Math.sin(referenceLat);
				cosProduct = Math.cos(declination) * Math.cos(referenceLat);
			}
			// Wraps a negative transit into the 0 to 24 hour range.
			if(noon < 0.0D)
				noon += 24D;
			// Sunrise carries no safety margin. Dhuhr and Maghrib have params[0] (about 59
			// seconds) added.
			prayerTimes[2] = sunrise - sunriseCorrection;
			prayerTimes[3] = noon + params[0];
			prayerTimes[5] = sunset + sunsetCorrection + params[0];
			double shadowLength;
			// The shadow length is the Asr factor plus the noon shadow tan|dec - lat|, and the
			// target altitude is atan(1/shadow). With factor 1 and dec equal to lat, the shadow is
			// 1 and the altitude is 45 degrees.
			if(useReferenceLat != 0)
				shadowLength = params[8] + Math.tan(Math.abs(declination - referenceLat));
			else
				shadowLength = params[8] + Math.tan(Math.abs(declination - params[2]));
			double asrCos = (Math.sin(ArcTrig.arctan(1.0D / shadowLength)) - sinProduct) / cosProduct;
			double asrHours;
			// When |cos H| exceeds 1 the sun never reaches the Asr altitude. Asr is then set to
			// 3.5 hours after noon and asrValid is cleared.
			if(Math.abs(asrCos) > 1.0D)
			{
				asrHours = 3.5D;
				asrValid = 0;
			} else
			{
				asrHours = ArcTrig.arccos(asrCos) * radToHours;
			}
			prayerTimes[4] = noon + asrHours + params[0];
			double fajrCos = (Math.sin(-params[6]) - sinProduct) / cosProduct;
			// Below 0.83776 rad the Fajr hour angle is used directly. Higher up, Fajr falls back
			// to a fraction of the night when |fajrCos| exceeds 0.45 + 1.3369 * angle; for an 18
			// degree angle (0.31416 rad) that limit is about 0.87.
			if(Math.abs(params[2]) < 0.83776D)
			{
				prayerTimes[1] = noon - (ArcTrig.arccos(fajrCos) * radToHours + sunriseCorrection) + params[0];
				prayerTimes[7] = prayerTimes[1];
			} else
			{
				CoordinatePair fractions;
				// The night fractions come from the reference latitude on the solstice of the
				// observer's hemisphere: December 21 in the south and June 21 in the north.
				if(params[2] < 0.0D)
					fractions = computeTimeOffsets(year, 12, 21, params, 0.0D, 0.0D);
				else
					fractions = computeTimeOffsets(year, 6, 21, params, 0.0D, 0.0D);
				ishaFraction = fractions.coordone;
				double fajrFraction = fractions.coordtwo;
				if(Math.abs(fajrCos) > 0.45D + 1.3369D * params[6])
					prayerTimes[1] = sunrise - (24D - (sunset - sunrise)) * fajrFraction;
				else
					prayerTimes[1] = noon - (ArcTrig.arccos(fajrCos) * radToHours + sunriseCorrection) + params[0];
				prayerTimes[7] = prayerTimes[1];
				// Index 7 is the alternative Fajr. When the angle is never reached it equals
				// sunrise, and the Isha fraction is recomputed for the actual date; the Isha
				// branch below then reads that value.
				if(Math.abs(fajrCos) > 1.0D)
				{
					ishaFraction = computeTimeOffsets(year, month, dayOfMonth, params, 0.0D, 0.0D).coordone;
					prayerTimes[7] = sunrise - (24D - (sunset - sunrise)) * 0.0D;
				} else
				{
					prayerTimes[7] = noon - (ArcTrig.arccos(fajrCos) * radToHours + sunriseCorrection) + params[0];
				}
			}
			// A nonzero Isha angle means angle-based Isha. Zero means a fixed offset after
			// Maghrib, as with methods 4 and 7.
			if(params[7] != 0.0D)
			{
				double ishaCos = (Math.sin(-params[7]) - sinProduct) / cosProduct;
				if(Math.abs(params[2]) < 0.83776D)
				{
					prayerTimes[6] = noon + (ArcTrig.arccos(ishaCos) * radToHours + sunsetCorrection + params[0]);
					prayerTimes[8] = prayerTimes[6];
				} else
				{
					if(Math.abs(ishaCos) > 0.45D + 1.3369D * params[7])
						prayerTimes[6] = sunset + (24D - (sunset - sunrise)) * ishaFraction;
					else
						prayerTimes[6] = noon + (ArcTrig.arccos(ishaCos) * radToHours + sunsetCorrection + params[0]);
					// Index 8 is the alternative Isha. It equals sunset when the Isha angle is
					// never reached.
					if(Math.abs(ishaCos) > 1.0D)
					{
						computeTimeOffsets(year, month, dayOfMonth, params, 0.0D, 0.0D);
						prayerTimes[8] = sunset + (24D - (sunset - sunrise)) * 0.0D;
					} else
					{
						prayerTimes[8] = noon + (ArcTrig.arccos(ishaCos) * radToHours + sunsetCorrection + params[0]);
					}
				}
			} else
			{
				// Isha is Maghrib (margin included) plus the offset in hours. Maghrib at 19.5 with
				// an offset of 1.5 gives 21.0, and the alternative Isha is the same value.
				prayerTimes[6] = prayerTimes[5] + params[10];
				prayerTimes[8] = prayerTimes[6];
			}
			// Index 9 is the morning time when the sun reaches +4.2 degrees. By operator
			// precedence, it falls back to sunrise plus 15 minutes when either the latitude is at
			// least 1.134 rad with no sunrise, or the altitude is never reached.
			double extraCos = (Math.sin(params[11]) - sinProduct) / cosProduct;
			if(!(Math.abs(params[2]) < 1.134D) && flag != 0 || !(Math.abs(extraCos) <= 1.0D))
				prayerTimes[9] = prayerTimes[2] + 0.25D;
			else
				prayerTimes[9] = noon - (ArcTrig.arccos(extraCos) * radToHours + sunriseCorrection) + params[0];
			// format each prayer time as h:mm with am/pm
			for(int prayer = 1; prayer <= 6; prayer++)
			{
				// The hours, minutes and seconds are each truncated, and more than 30 seconds
				// rounds the minute up. For 13.758 this gives 13 h, 45 min, 28 s, so 1:45pm. For
				// 5.9995 the minutes reach 60 and roll over to 6:00am.
				double time = prayerTimes[prayer];
				StringBuffer buffer = new StringBuffer();
				int hours = (int)time;
				int minutes = (int)((time - hours) * 60D);
				int seconds = (int)(((time - hours) * 60D - minutes) * 60D);
				if(seconds > 30)
					minutes++;
				if(minutes >= 60)
				{
					hours++;
					minutes -= 60;
				}
				// PrayerCalculator's arrays hold the 24-hour times, Fajr at index 0.
				PrayerCalculator.hours[prayer - 1] = hours;
				PrayerCalculator.minutes[prayer - 1] = minutes;
				int displayHour = hours;
				String suffix = "am";
				// Hour 0 shows as 12am and hour 12 as 12pm. Hours 13 and above drop 12 and show
				// pm, so a rounded 24 becomes 12pm.
				if(displayHour == 0)
					displayHour = 12;
				else
				if(displayHour > 12)
				{
					suffix = "pm";
					displayHour -= 12;
				} else
				if(displayHour == 12)
					suffix = "pm";
				buffer.append(displayHour);
				buffer.append(":");
				// A negative time gives negative minutes, so the sign is dropped before the zero
				// padding.
				if(minutes < 0)
					minutes = -minutes;
				if(minutes < 10)
					buffer.append("0");
				buffer.append(minutes);
				buffer.append(suffix);
			}
		} while(++pass <= 1);
	}

	/**
	 * Estimates the year's start from the mean year length times the elapsed years plus a fixed
	 * day count, truncated to whole days. It then shifts that start by the table's day offset
	 * minus 3 and adds 29 or 30 days for each earlier month. A year outside
	 * minHijriYear..maxHijriYear indexes outside the table and throws.
	 */
	private double hijriToJulianDay(int year, int month, int day)
	{
		double daysBeforeYear = (year - 1.0D) * 354.367068D + 1.0D - 1.0D;
		long yearStart = (long)(daysBeforeYear + 1948439D);
		// An entry is offset*4096 + monthBits, so integer division by 4096 recovers the offset.
		int dayOffset = hijriYearData[year - minHijriYear] / 4096;
		double julianDay = yearStart - 3L + dayOffset;
		// Subtracting offset<<12 leaves the low 12 bits, one per month, with Muharram in the
		// lowest bit.
		int monthBits = hijriYearData[year - minHijriYear] - (dayOffset << 12);
		for(int m = 1; m < month; m++)
		{
			// Consumes the lowest bit for each month before the target. For month 3 with low bits
			// 01, this adds 30 + 29 = 59 days.
			int bit = monthBits % 2;
			int monthLength;
			if(bit != 0)
				monthLength = 30;
			else
				monthLength = 29;
			julianDay += monthLength;
			monthBits = (monthBits - bit) / 2;
		}

		return (julianDay + day) - 1.0D;
	}

	/**
	 * First makes a rough Hijri date from the mean year and month lengths. It then corrects the
	 * day by the gap between the real Julian day and the table's Julian day for that estimate, and
	 * rolls any excess into later months. The prev arguments are not read.
	 */
	private ArcTrig computeHijriDate(int year, int month, int day, int prevYear, int prevMonth, int prevDay, int prevWeekDay)
	{
		// Adding 0.5 to the day gives the Julian day at noon, a whole number, because
		// gregorianToJulianDay subtracts 1524.5.
		double julianDay = gregorianToJulianDay(year, month, day + 0.5D);
		double daysSinceEpoch = julianDay - 1948439D;
		// floorMod returns an int, so dayOfYear is whole days since the estimated year's start.
		double dayOfYear = floorMod(daysSinceEpoch, 354.367068D);
		int estDay = floorMod(dayOfYear + 0.5D, 29.530589D) + 1;
		int estMonth = (int)(dayOfYear / 29.530589D + 1.0D);
		double yearDays = daysSinceEpoch - dayOfYear;
		int estYear = (int)(yearDays / 354.367068D + 1.0D);
		// The estimates can run one past the end of a month or year, so each overflow is carried
		// upward here.
		if(estDay > 30)
		{
			estDay -= 30;
			estMonth++;
		}
		if(estMonth > 12)
		{
			estMonth -= 12;
			estYear++;
		}
		HijriDate hijridate = new HijriDate(this, estYear, estMonth, estDay);
		int hYear = hijridate.year;
		int hMonth = hijridate.month;
		int hDay = hijridate.day;
		// Any exception inside, such as indexing hijriYearData for a year beyond the table, is
		// swallowed. The date reached so far is then returned.
		try
		{
			// The cast truncates the gap toward zero before it shifts the estimated day.
			hDay = hDay + (int)(julianDay - hijriToJulianDay(hYear, hMonth, hDay));
			// Strips whole months using their table lengths, wrapping month 12 into month 1 of the
			// next year.
			while(hDay > 30) 
			{
				hDay = hDay - daysInHijriMonth(hYear, hMonth);
				if(++hMonth > 12)
				{
					hYear++;
					hMonth = 1;
				}
			}
			// day 30 may already be the first day of the next month
			if(hDay == 30)
			{
				int nextMonth = hMonth + 1;
				int nextYear = hYear;
				if(nextMonth > 12)
				{
					nextMonth = 1;
					nextYear++;
				}
				int checkMonth = nextMonth;
				int checkYear = nextYear;
				if(checkMonth < 1)
					checkMonth = 12;
				if(checkMonth > 12)
					checkMonth = 1;
				if(checkYear < minHijriYear)
					checkYear = minHijriYear;
				if(checkYear > maxHijriYear)
					checkYear = maxHijriYear;
				double monthStart = hijriToJulianDay(checkYear, checkMonth, 1);
				// This is the standard Julian-day-to-calendar conversion. alpha applies the
				// Gregorian century correction, and months 14 and 15 map to January and February
				// of the following year.
				long wholeDay = (long)Math.floor(monthStart + 0.5D);
				double dayFraction = monthStart + 0.5D - wholeDay;
				int alpha = (int)((wholeDay - 1867216.25D) / 36524.25D);
				double shifted = wholeDay + 1L + alpha - alpha / 4;
				double base = shifted + 1524.0D;
				int yearCount = (int)((base - 122.1D) / 365.25D);
				long yearDaysTotal = (long)(365.25D * yearCount);
				int monthCount = (int)((base - yearDaysTotal) / 30.6001D);
				double gregDay = (int)(base - yearDaysTotal - Math.floor(30.6001D * monthCount) + dayFraction);
				int gregMonth;
				if(monthCount < 14)
					gregMonth = monthCount - 1;
				else
					gregMonth = monthCount - 13;
				int gregYear;
				if(gregMonth > 2)
					gregYear = yearCount - 4716;
				else
					gregYear = yearCount - 4715;
				GregorianDate gregoriandate = new GregorianDate(this, gregYear, gregMonth, gregDay, dayFraction * 24D);
				int startYear = gregoriandate.year;
				int startMonth = gregoriandate.month;
				int startDay = (int)gregoriandate.day;
				int startWeekDay = (int)(((long)monthStart + 1L) % 7L);
				ArcTrig hijridatecheck = new ArcTrig(this, startYear, startMonth, startDay, startWeekDay, 1);
				if(day == hijridatecheck.day)
				{
					hYear = nextYear;
					hMonth = nextMonth;
					hDay = 1;
				}
			}
		}
		catch(Exception exception)
		{
		}
		// For 2000-01-01 the Julian day is 2451544.5; adding 2 and truncating gives 2451546, whose
		// remainder mod 7 is 6 (Saturday, counting from Sunday = 0).
		int weekDay = (int)((long)(gregorianToJulianDay(year, month, day) + 2.0D) % 7L);
		return new ArcTrig(this, hYear, hMonth, hDay, weekDay, 0);
	}

	/**
	 * Walks the month bits up to the requested month, and the last bit examined decides between 30
	 * and 29 days. Years outside the table return 0.
	 */
	private int daysInHijriMonth(int year, int month)
	{
		int length;
		if(year >= minHijriYear && year <= maxHijriYear)
		{
			length = hijriYearData[year - minHijriYear] / 4096;
			int monthBits = hijriYearData[year - minHijriYear] - (length << 12);
			for(int m = 1; m <= month; m++)
			{
				int bit = monthBits % 2;
				if(bit != 0)
					length = 30;
				else
					length = 29;
				monthBits = (monthBits - bit) / 2;
			}

		} else
		{
			length = 0;
		}
		return length;
	}

	/**
	 * January and February count as months 13 and 14 of the previous year. The Gregorian
	 * correction is always applied. For example, 2000-01-01 gives y=1999, m=13, correction -13,
	 * and 2452653 + 428 + 1 - 13 - 1524.5 = 2451544.5.
	 */
	private double gregorianToJulianDay(int year, int month, double day)
	{
		int y;
		int m;
		if(month > 2)
		{
			y = year;
			m = month;
		} else
		{
			y = year - 1;
			m = month + 12;
		}
		int century = y / 100;
		int correction = 2 - century + century / 4;
		return floorOf(365.25D * (y + 4716)) + floorOf(30.6001D * (m + 1)) + day + correction - 1524.5D;
	}

	private static double floorOf(double d)
	{
		// Arithmetically equal to Math.floor(d).
		return d - (d - Math.floor(d));
	}

	/**
	 * Returns the remainder truncated to an int. For example, 400 and 354.367068 give quotient 1
	 * and result 45.
	 */
	private static int floorMod(double value, double divisor)
	{
		int quotient = (int)(value / divisor);
		if(quotient < 0)
			quotient--;
		return (int)(value - divisor * quotient);
	}

	/**
	 * Computes sunrise, transit and sunset for a day. Callers pass the longitude and
	 * the timezone negated; the last six arguments are not used.
	 */
	private SunData computeSunPosition(int year, int month, int day, double longitude, double latitude, double timeZone, double d3, double d4, double d5, double d6, double d7, 
			int i3)
	{
		int flag = 0;
		double julianDay = gregorianToJulianDay(year, month, day);
		// Julian centuries from J2000, with the day shifted by the timezone argument in hours.
		double centuries = (julianDay + timeZone / 24D - 2451545D) / 36525D;
		double meanLongitude;
		// The loops reduce the mean longitude, and the mean anomaly below, into 0 to 360 degrees.
		for(meanLongitude = 279.6966778D + centuries * 36000.76892D + centuries * 0.0003025D * centuries; meanLongitude > 360D; meanLongitude -= 360D) {}
		for(; meanLongitude < 0.0D; meanLongitude += 360D) {}
		double meanLongitudeRad = meanLongitude * PI / 180D;
		double meanAnomaly;
		for(meanAnomaly = 358.47583D + centuries * 35999.04975D - centuries * 0.00015D * centuries - centuries * 3.3E-006D * centuries * centuries; meanAnomaly > 360D; meanAnomaly -= 360D) {}
		for(; meanAnomaly < 0.0D; meanAnomaly += 360D) {}
		double meanAnomalyRad = meanAnomaly * PI / 180D;
		double eccentricity = 0.01675104D - centuries * 4.18E-005D - centuries * 1.26E-007D * centuries;
		double obliquity = 23.452294D - centuries * 0.0130125D - centuries * 1.64E-006D * centuries + centuries * 5.03E-007D * centuries * centuries;
		double tan = Math.tan(obliquity * PI / 180D * 0.5D);
		double tanSquared = tan * tan;
		// The terms are in radians. Multiplying by 180/(15*PI) turns them into hours of time.
		double equationOfTime = (tanSquared * Math.sin(meanLongitudeRad * 2D) - eccentricity * 2D * Math.sin(meanAnomalyRad) + eccentricity * 4D * tanSquared * Math.sin(meanAnomalyRad) * Math.cos(meanLongitudeRad * 2D)
				- tanSquared * 0.5D * tanSquared * Math.sin(meanLongitudeRad * 4D) - eccentricity * 1.25D * eccentricity * Math.sin(meanAnomalyRad * 2D)) * 180D / (15D * PI);
		// solve Kepler's equation for the eccentric anomaly
		double delta = 1.0D;
		double eccentricAnomaly = meanAnomalyRad;
		// Newton steps on E - e sin E = M, stopping once a step is within 0.001 rad.
		while(Math.abs(delta) > 0.001D)
		{
			delta = eccentricAnomaly - eccentricity * Math.sin(eccentricAnomaly) - meanAnomalyRad;
			eccentricAnomaly -= delta / (1.0D - eccentricity * Math.cos(eccentricAnomaly));
		}
		double ratio = (eccentricity + 1.0D) / (1.0D - eccentricity);
		// The true longitude is the mean longitude plus the difference between the true and mean
		// anomalies.
		double trueLongitude = meanLongitudeRad + 2D * ArcTrig.arctan(Math.sqrt(ratio) * Math.tan(eccentricAnomaly * 0.5D)) - meanAnomalyRad;
		double obliquityRad = 23.441884D * 0.017453292D;
		// Declination and right ascension use ecliptic latitude 0 and a fixed obliquity.
		double sunDeclination = ArcTrig.arcsin(Math.sin(0.0D) * Math.cos(obliquityRad) + Math.cos(0.0D) * Math.sin(obliquityRad) * Math.sin(trueLongitude));
		double raY = Math.sin(trueLongitude) * Math.cos(obliquityRad) - Math.tan(0.0D) * Math.sin(obliquityRad);
		double raX = Math.cos(trueLongitude);
		double ascension;
		if(raX == 0.0D)
			ascension = 0.5D * PI;
		else
			ascension = ArcTrig.arctan(raY / raX);
		// Moves the arctangent result into the quadrant of (raX, raY), so the ascension lies
		// between 0 and 2*PI.
		if(raX > 0.0D && raY < 0.0D)
			ascension = 2D * PI + ascension;
		if(raX < 0.0D)
			ascension = PI + ascension;
		CoordinatePairB coords = new CoordinatePairB(this, ascension, sunDeclination);
		double rightAscension = coords.coordone;
		double declination = coords.coordtwo;
		double transit = 12D - equationOfTime - timeZone + longitude * 12D / PI;
		// -0.8333 degrees is the altitude of the sun's upper limb at apparent sunrise and sunset.
		double cosHourAngle = (Math.sin(-0.833333D * DEG_TO_RAD) - Math.sin(declination) * Math.sin(latitude)) / (Math.cos(declination) * Math.cos(latitude));
		// A value above 1 means the sun stays below that altitude all day. flag becomes 16 and the
		// half-day is 0, so sunrise, transit and sunset coincide.
		if(cosHourAngle > 1.0D)
		{
			flag = 16;
			cosHourAngle = 1.0D;
		}
		double halfDay = ArcTrig.arccos(cosHourAngle) * 12D / PI;
		return new SunData(this, transit - halfDay, transit, transit + halfDay, rightAscension, declination, flag, julianDay);
	}

	/** Returns the Isha and Fajr times at the reference latitude as fractions of the night. */
	private CoordinatePair computeTimeOffsets(int year, int month, int day, double params[], double d, double d1)
	{
		double referenceLat;
		if(params[2] < 0.0D)
			referenceLat = -Math.abs(params[9]);
		else
			referenceLat = Math.abs(params[9]);
		SunData sundata = computeSunPosition(year, month, day, -params[1], referenceLat, -params[5], 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0);
		double sunrise = sundata.sunrise;
		double transit = sundata.transit;
		double sunset = sundata.sunset;
		double declination = sundata.declination;
		double sinProduct = Math.sin(declination) * Math.sin(referenceLat);
		double cosProduct = Math.cos(declination) * Math.cos(referenceLat);
		double nightLength = 24D - (sunset - sunrise);
		double fajr = transit - ArcTrig.arccos((Math.sin(-params[6]) - sinProduct) / cosProduct) * radToHours - params[0];
		double isha;
		if(params[7] != 0.0D)
		{
			isha = transit + ArcTrig.arccos((Math.sin(-params[7]) - sinProduct) / cosProduct) * radToHours + params[0];
		} else
		{
			isha = sunset + params[10];
		}
		return new CoordinatePair(this, (isha - sunset) / nightLength, (sunrise - fajr) / nightLength);
	}

	int qiblaDirection()
	{
		// The initial great-circle bearing toward latitude MECCA_LAT_RAD and longitude 39.8378
		// degrees east is truncated to whole degrees. It is measured clockwise from north and
		// mapped to 0 to 359.
		double longitudeDiff = (39.8378D - params[1] * RAD_TO_DEG) * DEG_TO_RAD;
		int direction = (int)(quadrantAtan2(Math.sin(longitudeDiff) * Math.cos(MECCA_LAT_RAD), Math.cos(params[2]) * Math.sin(MECCA_LAT_RAD) - Math.sin(params[2]) * Math.cos(MECCA_LAT_RAD) * Math.cos(longitudeDiff)) * RAD_TO_DEG);
		if(direction < 0)
			return direction + 360;
		return direction;
	}

	/**
	 * Behaves like Math.atan2 over all quadrants and returns 0 when both inputs are zero. For x <
	 * 0 and y < 0 it gives atan(y/x) - PI.
	 */
	private static double quadrantAtan2(double y, double x)
	{
		double angle = 0.0D;
		if(y == 0.0D && x == 0.0D)
			angle = 0.0D;
		else
		if(x > 0.0D)
			angle = ArcTrig.arctan(y / x);
		else
		if(x < 0.0D)
		{
			if(y < 0.0D)
				angle =  -(PI - ArcTrig.arctan(y / x));
			else
				angle = PI - ArcTrig.arctan( -(y / x));
		} else
		if(y < 0.0D)
			angle =  -(PI / 2D);
		else
			angle = PI / 2D;
		return angle;
	}


	/**
	 * Returns the sun's azimuth in radians at the given hour of the day,
	 * or -1 before sunrise or when the hour is not between sunrise and sunset.
	 */
	public final double sunAzimuth(int year, int month, int day, double hour)
	{
		// Reads longitude, latitude and timezone from params. On an instance from the default
		// constructor these are all zero.
		SunData sundata = computeSunPosition(year, month, day, -params[1], params[2], -params[5], 1.0D, 1.0D, 1.0D, 1.0D, 1.0D, 1);
		double sunrise = sundata.sunrise;
		double transit = sundata.transit;
		double sunset = sundata.sunset;
		double declination = sundata.declination;
		if(hour < sunrise)
			return -1.0D;
		qiblaDirection();
		double qibla = qiblaDirection() * DEG_TO_RAD;
		double azimuth = -1.0D;
		int steps = 0;
		// Steps from just after sunrise in 0.002 hour (7.2 second) increments. It stops 0.2 hours
		// before sunset, so later hours leave the result at -1.
		for(double time = sunrise + 0.005D; time < sunset - 0.2D; time += 0.002D)
		{
			// The first step is skipped, and the azimuth is taken at the first step not earlier
			// than the requested hour.
			if(hour <= time && steps != 0 && hour > sunrise)
			{
				// The hour angle is 15 degrees per hour from transit, expressed in radians. The
				// result is shifted into 0 to 2*PI measured from north.
				double hourAngle = (time - transit) * (PI / 12D);
				double sin = Math.sin(hourAngle);
				double angle = quadrantAtan2(-(Math.sin(params[2]) * Math.cos(hourAngle) - Math.cos(params[2]) * Math.tan(declination)), -sin);
				double result = 0.5D * PI - angle;
				if(result < 0.0D)
					result += 2D * PI;
				if(result > 2D * PI)
					result -= 2D * PI;
				azimuth = result;
				break;
			}
			steps++;
		}

		return azimuth;
	}

}
