/*
 * Exercises the Hijri Date menu, with appState set to "no" before each test. While appState is
 * "no", the converters and Moon Phases show a Plus-version notice instead of working. Tests switch
 * it to "yes" to reach the real screens. The helpers read the calculator's static Hijri fields,
 * which hold whatever the last calculation left there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/** The Hijri Date menu's screens. */
public class HijriTest extends AthanTestCase {

    @Before
    public void basic() {
        canvas.appState = "no";
    }

    /** The form's text on one line, the blank lines dropped. */
    static String lines(Form form) {
        // Runs of whitespace, line breaks included, collapse to one space so text spread over
        // several items matches in a single indexOf.
        return text(form).replaceAll("\\s+", " ");
    }

    static String hijriToday() {
        // The month name is at labels[67 + month], so Muharram (month 1) is labels[68]. It is read
        // before a screen opens, from the static fields of the last calculation.
        return canvas.labels[67 + PrayerCalculator.hijriMonth] + " " + PrayerCalculator.hijriDay + ", " + PrayerCalculator.hijriYear;
    }

    @Test
    public void displayHijriDate() {
        String hijri = hijriToday();
        Form form = (Form) open("Hijri Date", "Display Hijri Date", HijriDateForm.class);
        Calendar today = Calendar.getInstance();
        String shown = text(form);
        // DAY_OF_WEEK starts at 1 for Sunday, so one is taken off to index dayNames, while MONTH
        // already starts at 0.
        assertTrue(shown, shown.indexOf("Date: " + canvas.dayNames[today.get(Calendar.DAY_OF_WEEK) - 1] + ", "
                + canvas.monthNames[today.get(Calendar.MONTH)] + " " + today.get(Calendar.DATE)) >= 0);
        assertTrue(shown, shown.indexOf("Hijri Date: " + hijri) >= 0);
    }

    @Test
    public void adjustHijriDateMovesTheMainScreensDate() {
        // dateText is split on '/', day first. Either the day rises by one in the same month or it
        // rolls to 1 of the next month, where month % 12 + 1 takes 12 to 1.
        String[] before = ((String) field(canvas, "dateText")).split("/");
        open("Hijri Date", "Adjust Hijri Date", HijriAdjustForm.class);
        choose("+1 Day", "Save");
        await(PrayerTimesCanvas.class);
        assertEquals(1, canvas.hijriDayOffset);
        String[] after = ((String) field(canvas, "dateText")).split("/");
        int day = Integer.parseInt(before[0]), month = Integer.parseInt(before[1]);
        assertTrue(after[0] + "/" + after[1],
                (Integer.parseInt(after[0]) == day + 1 && Integer.parseInt(after[1]) == month)
                || (after[0].equals("1") && Integer.parseInt(after[1]) == month % 12 + 1));
    }

    @Test
    public void gregorianToHijri() {
        Form form = (Form) open("Hijri Date", "Gregorian to Hijri", HijriConverterForm.class);
        assertTrue(text(form).indexOf("only available in Mobile Athan Plus version") >= 0);

        canvas.appState = "yes";
        form = (Form) open("Hijri Date", "Gregorian to Hijri", HijriConverterForm.class);
        Calendar day = Calendar.getInstance();
        // 26 June 2025 should convert to 1 Muharram 1447.
        day.set(2025, Calendar.JUNE, 26, 12, 0);
        ((DateField) form.get(0)).setDate(day.getTime());
        press("Convert");
        assertTrue(text(form), lines(form).indexOf("Thu, Jun 26, 2025 Muharram 1, 1447") >= 0);
    }

    @Test
    public void hijriToGregorian() {
        Form form = (Form) open("Hijri Date", "Hijri to Gregorain", HijriToGregorianForm.class);
        assertTrue(text(form).indexOf("only available in Mobile Athan Plus version") >= 0);

        canvas.appState = "yes";
        form = (Form) open("Hijri Date", "Hijri to Gregorain", HijriToGregorianForm.class);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(0, true);
        ((TextField) form.get(2)).setString("1400");
        press("Convert");
        assertTrue(text(form), lines(form).indexOf("Muharram 1, 1400 Wednesday, November 21, 1979") >= 0);

        press("Back");
        ((ChoiceGroup) form.get(0)).setSelectedIndex(8, true);
        ((TextField) form.get(2)).setString("1446");
        press("Convert");
        assertTrue(text(form), lines(form).indexOf("Ramadan 1, 1446 Saturday, March 1, 2025") >= 0);
    }

    @Test
    public void moonPhasesAndHelp() {
        open("Hijri Date", "Moon Phases", Alert.class);
        assertTrue(((Alert) current()).getString().startsWith("'Moon Phases' feature is only available"));

        canvas.appState = "yes";
        String hijri = hijriToday();
        MoonCanvas moon = (MoonCanvas) open("Hijri Date", "Moon Phases", MoonCanvas.class);
        String shown = painted(moon);
        assertTrue(shown, shown.indexOf(hijri) >= 0);
        assertTrue(field(moon, "moonImage") != null);
        int day = PrayerCalculator.hijriDay;
        // hijriDay is set directly to drive the phase text: 14 gives "Full Moon" and 29 gives
        // "Moon is not Visible". The saved day is put back because the field is static and other
        // tests read it.
        PrayerCalculator.hijriDay = 14;
        assertTrue(painted(moon).startsWith("Full Moon\n"));
        PrayerCalculator.hijriDay = 29;
        assertTrue(painted(moon).startsWith("Moon is not Visible\n"));
        PrayerCalculator.hijriDay = day;

        press("Help");
        Form help = (Form) await(MoonPhaseForm.class);
        assertTrue(text(help).indexOf("Full Moon: Two weeks after the new moon") >= 0);
        int images = 0;
        for (int i = 0; i < help.size(); i++) {
            if (help.get(i) instanceof javax.microedition.lcdui.ImageItem) {
                images++;
            }
        }
        // The help form should hold eight images.
        assertEquals(8, images);
        press("Back");
        // Back builds a new MoonCanvas instead of returning to the earlier one.
        assertTrue(await(MoonCanvas.class) != moon);
    }
}
