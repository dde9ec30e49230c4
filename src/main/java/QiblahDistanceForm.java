/*
 * Works out the great-circle distance from the canvas's latitude and longitude to the Kaaba with
 * the haversine formula. It shows that distance, rounded to whole kilometres, under the current
 * city and country. Back returns to the Qiblah screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * Shows the great-circle distance from the current location to the Kaaba (21.4256 N, 39.8378 E).
 */
public final class QiblahDistanceForm extends Form implements CommandListener {

    private PrayerTimesCanvas app;
    private Command backCommand;
    private static double degToRad = Math.PI / 180;
    /** Mean radius of the Earth in kilometres. */
    private static final double earthRadiusKm = 6371.0;

    QiblahDistanceForm(PrayerTimesCanvas app) {
        super("Qiblah Distance");
        this.app = app;
        backCommand = new Command(app.labels[16], Command.BACK, 1);

        // The canvas keeps its coordinates as strings. A non-numeric value makes this constructor
        // throw NumberFormatException.
        double latitude = Double.parseDouble(app.latitude) * degToRad;
        double longitude = Double.parseDouble(app.longitude) * degToRad;
        double meccaLatitude = 21.4256 * degToRad;
        double meccaLongitude = 39.8378 * degToRad;
        // haversine formula
        double sinHalfLat = Math.sin((meccaLatitude - latitude) / 2);
        double sinHalfLong = Math.sin((meccaLongitude - longitude) / 2);
        // a is the squared half-chord term and lies between 0 and 1. It is 0 at the Kaaba and 1 at
        // its antipode.
        double a = sinHalfLat * sinHalfLat + Math.cos(latitude) * Math.cos(meccaLatitude) * sinHalfLong * sinHalfLong;
        // Adding 0.5 before the cast rounds to the nearest kilometre. At the antipode, a = 1 gives
        // 2 × 6371 × π/2 ≈ 20015.09, shown as 20015 km; at the Kaaba, a = 0 gives 0 km.
        long distance = (long) (2 * earthRadiusKm * ArcTrig.atan2(Math.sqrt(a), Math.sqrt(1 - a)) + 0.5);

        append(new StringItem(app.labels[28] + ": ", app.city + ", " + app.country, Item.PLAIN));
        append("\n");
        append(new StringItem("Distance to Makkah: ", distance + " km", Item.PLAIN));

        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            app.display.setCurrent(app.qiblahScreen);
        }
    }
}
