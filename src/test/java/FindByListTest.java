/*
 * Walks the Find by List path, each test starting from fresh Makkah settings. The path goes from
 * the location form's country choice to a list of initial letters, then to letter prefixes where a
 * country has them, then to a city choice list, and for cities that observe daylight saving a
 * question on that same list. The test then checks the city, coordinates, method and zone that
 * land on the canvas. The entries helper flattens a List for comparison.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

/** Change Location, Find by List. */
public class FindByListTest extends AthanTestCase {

    @Before
    public void makkah() throws Exception {
        startFresh();
    }

    static String entries(List list) {
        // Each entry is followed by '|', so an empty list gives "".
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            all.append(list.getString(i)).append('|');
        }
        return all.toString();
    }

    @Test
    public void lettersThenPrefixesThenTheCity() {
        Form form = (Form) open("Change Location", "Find by List", AppConfigForm.class);
        assertTrue(text(form), text(form).indexOf("Current Location: Makkah, Saudi Arabia") >= 0);
        // Item 2 of the location form is the country choice.
        select((ChoiceGroup) form.get(2), "USA");
        press("Next");
        List list = (List) await(CityList.class);
        // The USA's cities start with B, C and N. C is split further into the prefixes Ch and Cl,
        // shown in the same List object.
        assertEquals("B|C|N|", entries(list));
        choose("C", "Next");
        assertEquals("Ch|Cl|", entries(list));
        // a "Please wait" alert comes and goes before the prefixes show
        sleep(300);
        assertTrue(await(CityList.class) == list);
        choose("Ch", "Next");
        List cities = (List) await(CityChoiceList.class);
        assertEquals("Chicago, Illinois|", entries(cities));
        // The title carries the number of matches.
        assertEquals("1 Cities (State) found", cities.getTitle());
        choose("Chicago, Illinois", "Choose City");
        // Chicago observes daylight saving: the list asks
        assertEquals("Observe Daylight Savings:", cities.getTitle());
        choose("No", "OK");
        await(PrayerTimesCanvas.class);
        assertEquals("Chicago", canvas.city);
        assertEquals("Illinois", canvas.region);
        assertEquals("41.88", canvas.latitude);
        assertEquals("-87.63", canvas.longitude);
        assertEquals(5, canvas.calcMethod); // North America
        // Chicago at -6 with daylight saving declined gives GMT-6:00.
        assertEquals("GMT-6:00", canvas.timeZoneId);
        assertTrue(painted(canvas).indexOf("Chicago, Illinois, USA") >= 0);
    }

    @Test
    public void oneLetterCountryListsItsCitiesAndBackRefreshes() {
        Form form = (Form) open("Change Location", "Find by List", AppConfigForm.class);
        select((ChoiceGroup) form.get(2), "Saudi Arabia");
        press("Next");
        List list = (List) await(CityList.class);
        assertEquals("M|R|", entries(list));
        // Changing canvas.city before Back shows that the form rebuilds its "Current Location"
        // text when it returns.
        canvas.city = "Jeddah";
        press("Back");
        assertTrue(await(AppConfigForm.class) == form);
        assertTrue(text(form), text(form).indexOf("Current Location: Jeddah, Saudi Arabia") >= 0);

        select((ChoiceGroup) form.get(2), "Pakistan");
        press("Next");
        list = (List) await(CityList.class);
        // a letter with no city, as a country's letters may list: an alert, then the list again
        list.append("Z", null);
        choose("Z", "Next");
        assertEquals("There is no City", ((javax.microedition.lcdui.Alert) await(javax.microedition.lcdui.Alert.class)).getString());
        // The alert is dismissed by setting the list as the current screen again.
        display.setCurrent(list);
        await(CityList.class);
        choose("L", "Next");
        List cities = (List) await(CityChoiceList.class);
        assertEquals("Lahore (Punjab)|", entries(cities));
        choose("Lahore (Punjab)", "Choose City");
        await(PrayerTimesCanvas.class);
        assertEquals("Lahore", canvas.city);
        // Choosing a city in Pakistan sets method 3 (Karachi University).
        assertEquals(3, canvas.calcMethod);
    }
}
