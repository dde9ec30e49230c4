/*
 * Opens About from the canvas and checks that its first item holds an image and that the version
 * text appears, then goes Back and does the same for one of Help's topic lines.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

/** About and Help. */
public class AboutHelpTest extends AthanTestCase {

    @Test
    public void aboutShowsItsIconAndHelpItsTopics() {
        press("About");
        Form about = (Form) await(AboutForm.class);
        // The cast fails the test if the first item is not an ImageItem.
        assertTrue(((ImageItem) about.get(0)).getImage() != null);
        assertTrue(text(about).indexOf("Mobile Athan Basic Version 2.3 (FREE)") >= 0);
        press("Back");
        await(PrayerTimesCanvas.class);

        press("Help");
        Form help = (Form) await(HelpForm.class);
        assertTrue(text(help).indexOf("Hide: To hear automatic Athan on prayer time.") >= 0);
        press("Back");
        await(PrayerTimesCanvas.class);
    }
}
