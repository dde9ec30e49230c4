/*
 * Builds a static About screen with an optional centred icon, a version line chosen by the
 * canvas's appState, and contact text. Its one Back command hands control back through
 * restoreCanvas.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

//************** ABOUT FORM ***********************************************************

public final class AboutForm extends Form
	implements CommandListener {
	private ImageItem iconItem;
	private Image icon;
	private String iconPath;
private Command backCommand;
private PrayerTimesCanvas app;

AboutForm(PrayerTimesCanvas canvas, String s)
    {
	super(s);
	app = canvas;
	backCommand = new Command(canvas.labels[16], Command.BACK, 1);
	// The item starts with no image, so if loading fails below it is never appended and the form
	// shows only text.
	iconItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "Unable to display image", ImageItem.BUTTON);
	try
	{
            iconPath = "/images/fileicon.png";
            icon = Image.createImage(iconPath);
            iconItem.setImage(icon);
            append(iconItem);
	} catch(IOException ioe) {
            // A missing or unreadable icon only prints the message, and construction goes on.
            System.out.println(ioe.getMessage());
	}
	append("\n");
	// An appState of "no" selects the first wording; any other value gives the second.
	if(app.appState.equals("no"))
	append("Mobile Athan Basic Version 2.3 (FREE) ");
	else append("Mobile Athan Plus Version 2.3 ");
	append(" developed by www.prayerapp.example ");
	append("\n");
	append("Please contact us at www.prayerapp.example for any question or suggestion.");
	addCommand(backCommand);
	setCommandListener(this);
}

public final void commandAction(Command c, Displayable d)
    {
      if(c == backCommand) app.restoreCanvas();
}
}
