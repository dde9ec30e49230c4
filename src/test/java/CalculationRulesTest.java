import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the times and dates rest on: methods, Asr, high latitudes, Hijri dates both ways. */
public class CalculationRulesTest {

    /** Minutes after midnight of the six times, Fajr first, not wrapped into one day. */
    static int[] times(float longitude, float latitude, float zone, int asr, int method, int year, int month, int day) {
        PrayerCalculator.calculate(8, longitude, latitude, zone, asr, method, 15.0f, 15.0f, 90, 1, 1, 1, 0, year, month, day, 0, 0, 0, 0, 0);
        int[] times = new int[6];
        for (int i = 0; i < 6; i++) {
            times[i] = PrayerCalculator.hours[i] * 60 + PrayerCalculator.minutes[i];
        }
        return times;
    }

    static String hijri(int year, int month, int day) {
        PrayerCalculator.calculate(8, 39.83f, 21.42f, 3.0f, 1, 4, 15.0f, 15.0f, 90, 1, 1, 1, 0, year, month, day, 0, 0, 0, 0, 0);
        return PrayerCalculator.hijriDay + "/" + PrayerCalculator.hijriMonth + "/" + PrayerCalculator.hijriYear;
    }

    @Test
    public void methodsSetTheFajrAndIshaAnglesAndHanafiDelaysAsr() {
        int[] mwl = times(39.83f, 21.42f, 3.0f, 1, 1, 2026, 12, 18);
        int[] egypt = times(39.83f, 21.42f, 3.0f, 1, 2, 2026, 12, 18);
        int[] karachi = times(39.83f, 21.42f, 3.0f, 1, 3, 2026, 12, 18);
        int[] ummAlQura = times(39.83f, 21.42f, 3.0f, 1, 4, 2026, 12, 18);
        int[] northAmerica = times(39.83f, 21.42f, 3.0f, 1, 5, 2026, 12, 18);
        // Fajr at 19.5, 18.5, 18 and 15 degrees
        assertTrue(egypt[0] < ummAlQura[0] && ummAlQura[0] < mwl[0] && mwl[0] < northAmerica[0]);
        assertEquals(mwl[0], karachi[0]);
        // Isha at 18, 17.5, 17 and 15 degrees; Umm Al-Qura 90 minutes after Maghrib
        assertTrue(karachi[5] > egypt[5] && egypt[5] > mwl[5] && mwl[5] > northAmerica[5]);
        assertEquals(ummAlQura[4] + 90, ummAlQura[5]);
        assertEquals(mwl[2], ummAlQura[2]);
        int[] hanafi = times(39.83f, 21.42f, 3.0f, 2, 1, 2026, 12, 18);
        assertTrue(hanafi[3] - mwl[3] > 30);
        assertEquals(mwl[4], hanafi[4]);
    }

    @Test
    public void highLatitudesStillGiveSixTimesInOrder() {
        // Reykjavik at midsummer: the Fajr and Isha angles are never reached
        int[] reykjavik = times(-21.9f, 64.1f, 0.0f, 1, 1, 2026, 6, 21);
        // Tromso at midsummer: the sun never sets, so a latitude of 45 stands in
        int[] tromso = times(18.9f, 69.6f, 1.0f, 1, 1, 2026, 6, 21);
        for (int i = 1; i < 6; i++) {
            assertTrue(reykjavik[i - 1] < reykjavik[i]);
            assertTrue(tromso[i - 1] < tromso[i]);
        }
        assertTrue(reykjavik[4] - reykjavik[1] > 20 * 60);
        assertTrue(tromso[4] - tromso[1] < 17 * 60);
        // London in early May: Isha leaves its angle at the Isha angle's own limit, so the
        // Muslim World League (Fajr 18, Isha 17) and custom angles of 17 and 17 agree on Isha
        int[] mwl = times(-0.13f, 51.5f, 0.0f, 1, 1, 2026, 5, 5);
        PrayerCalculator.calculate(8, -0.13f, 51.5f, 0.0f, 1, 6, 17.0f, 17.0f, 90, 1, 1, 1, 0, 2026, 5, 5, 0, 0, 0, 0, 0);
        assertEquals(mwl[5], PrayerCalculator.hours[5] * 60 + PrayerCalculator.minutes[5]);
    }

    @Test
    public void gregorianToHijriFollowsTheMonthTable() {
        assertEquals("29/8/1446", hijri(2025, 2, 28));
        assertEquals("1/9/1446", hijri(2025, 3, 1));
        assertEquals("29/9/1446", hijri(2025, 3, 29));
        // a 29-day month: the day after the 29th is the first of the next month
        assertEquals("1/10/1446", hijri(2025, 3, 30));
        assertEquals("1/10/1445", hijri(2024, 4, 10));
        assertEquals("1/1/1447", hijri(2025, 6, 26));
    }

    @Test
    public void hijriToGregorianByTheArithmeticCalendar() {
        HijriCalendar.convert(1, 1, 1400, 2);
        assertEquals("3 21/10/1979", HijriCalendar.weekday + " " + HijriCalendar.gregorianDay + "/"
                + HijriCalendar.gregorianMonth + "/" + HijriCalendar.gregorianYear);
        // 1445 is a leap year: Dhul-Hijjah has a 30th day, and Muharram 1446 follows it
        HijriCalendar.convert(30, 12, 1445, 2);
        assertEquals("0 7/6/2024", HijriCalendar.weekday + " " + HijriCalendar.gregorianDay + "/"
                + HijriCalendar.gregorianMonth + "/" + HijriCalendar.gregorianYear);
        HijriCalendar.convert(1, 1, 1446, 2);
        assertEquals("1 8/6/2024", HijriCalendar.weekday + " " + HijriCalendar.gregorianDay + "/"
                + HijriCalendar.gregorianMonth + "/" + HijriCalendar.gregorianYear);

        // with the Hijri flag the calculator takes a Hijri date to its Gregorian day
        PrayerCalculator.calculate(8, 39.83f, 21.42f, 3.0f, 1, 4, 15.0f, 15.0f, 90, 1, 1, 1, 1, 1446, 9, 1, 0, 0, 0, 0, 0);
        assertEquals("6 1/3/2025 1/9/1446", PrayerCalculator.weekday + " " + PrayerCalculator.gregorianDay + "/"
                + PrayerCalculator.gregorianMonth + "/" + PrayerCalculator.gregorianYear + " " + PrayerCalculator.hijriDay
                + "/" + PrayerCalculator.hijriMonth + "/" + PrayerCalculator.hijriYear);
    }
}
