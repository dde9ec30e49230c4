/*
 * Drives Quick Find, each test starting from fresh Makkah settings. The find helper types a
 * country filter, picks the country, then on the city form types a city filter and picks the city.
 * It returns the city form because a city that observes daylight saving turns that form into a
 * question before the canvas returns. The tests check the city, coordinates, method and zone that
 * reach the canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

/** Change Location, Quick Find. */
public class QuickFindTest extends AthanTestCase {

    @Before
    public void makkah() throws Exception {
        startFresh();
    }

    /** Types a country, picks it, types a city and picks it; returns the screen that follows. */
    static Form find(String country, String countryText, String city, String cityText) {
        CountrySelectForm countries = (CountrySelectForm) open("Change Location", "Quick Find", CountrySelectForm.class);
        type(countries.searchField, countryText);
        select(countries.countryChoice, country);
        press("Next");
        CitySelectForm cities = (CitySelectForm) await(CitySelectForm.class);
        type(cities.cityFilter, cityText);
        select(cities.cityChoices, city);
        press("Next");
        // The same form is returned, since it may now hold the daylight-saving question.
        return cities;
    }

    @Test
    public void quickFindSetsTheCityAndItsCountrysMethod() {
        CountrySelectForm countries = (CountrySelectForm) open("Change Location", "Quick Find", CountrySelectForm.class);
        type(countries.searchField, "Pa");
        // Typing "Pa" narrows the countries to Pakistan alone.
        assertEquals(1, countries.countryChoice.size());
        assertEquals("Pakistan", countries.countryChoice.getString(0));
        // longer than "Egypt@AC", a line the scan goes on past
        type(countries.searchField, "united kin");
        assertEquals(1, countries.countryChoice.size());
        assertEquals("United Kingdom", countries.countryChoice.getString(0));

        find("Pakistan", "pa", "Karachi (Sindh)", "ka");
        await(PrayerTimesCanvas.class);
        assertEquals("Karachi", canvas.city);
        assertEquals("24.86", canvas.latitude);
        assertEquals("67.01", canvas.longitude);
        assertEquals(3, canvas.calcMethod); // Karachi University
        // Quick Find switches the canvas to the city's time zone.
        assertEquals(1, canvas.useTimeZone);
        assertEquals("GMT+5:00", canvas.timeZoneId);
        assertTrue(painted(canvas).indexOf("Karachi, Pakistan") >= 0);
        int maghrib = minutes(times()[4]);
        // Maghrib must fall in a plausible evening window, and Isha must come less than 90 minutes
        // after it, so it is set by angle, not by a fixed 90-minute gap.
        assertTrue(times()[4], maghrib >= 17 * 60 + 40 && maghrib <= 19 * 60 + 30);
        assertTrue(minutes(times()[5]) - maghrib < 90);
    }

    @Test
    public void aCityThatObservesDaylightSavingAsks() {
        Form form = find("United Kingdom", "uni", "London (England)", "lo");
        assertEquals("Observe Daylight Savings:", form.getTitle());
        ChoiceGroup question = (ChoiceGroup) form.get(0);
        // Index 1 answers yes, which gives dstHours "1" and GMT+1:00 for London.
        question.setSelectedIndex(1, true);
        press("OK");
        await(PrayerTimesCanvas.class);
        assertEquals("London", canvas.city);
        assertEquals("1", canvas.dstHours);
        assertEquals("GMT+1:00", canvas.timeZoneId);
        assertEquals(1, canvas.calcMethod); // Muslim World League
    }

    @Test
    public void nothingSelectedAsksForACountryOrACity() {
        open("Change Location", "Quick Find", CountrySelectForm.class);
        press("Next");
        // Next with no country chosen gives an alert titled with the request, not the city form.
        assertEquals("Please first select the country name", ((javax.microedition.lcdui.Alert) await(javax.microedition.lcdui.Alert.class)).getTitle());
        // no city file for "da" is bundled: the scan lists "Error", which is no city
        find("USA", "us", "Error", "da");
        assertEquals("Please first select the city name", ((javax.microedition.lcdui.Alert) await(javax.microedition.lcdui.Alert.class)).getTitle());
    }
}
