/*
 * Keeps the owner's country list in step with its search field as the user types.
 */
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

final class CitySearchListener implements ItemStateListener {

    private final CountrySelectForm owner;

    CitySearchListener (CountrySelectForm owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(Item item) {
        if (item == owner.searchField) {
            
            owner.searchText = owner.searchField.getString();
            // The search text is stored lowercased and trimmed, so input of only spaces counts as
            // empty.
            owner.searchText = owner.searchText.toLowerCase().trim();
            
            // An empty search clears the choice; any other text goes to loadCountries.
            if (owner.searchText.equals("")) {

                owner.countryChoice.deleteAll();
                
            } else {
            	CountrySelectForm.loadCountries(owner);
            }
        }
    }
}
