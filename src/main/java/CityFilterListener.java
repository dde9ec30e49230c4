import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * Rebuilds the city choices whenever the find field text changes.
 */
final class CityFilterListener implements ItemStateListener {

    private final CitySelectForm owner;

    CityFilterListener (CitySelectForm owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(Item item) {
        if (item == owner.cityFilter) {

            owner.filterText = owner.cityFilter.getString().toLowerCase().trim();
            // USA and Canada pick their city file by the first two letters, so they wait for two;
            // until then the choices stay empty.
            int needed = 1;
            if (owner.normalizedCountry.equals("usa") || owner.normalizedCountry.equals("canada")) {
                needed = 2;
            }

            if (owner.filterText.length() < needed) {

                owner.cityChoices.deleteAll();

            } else {
                CitySelectForm.loadCityList(owner);
            }
        }
    }
}
