/*
 * Builds a read-only help page of titled StringItems, one topic each, separated by newline
 * strings. Its single Back command is labelled from canvas.labels[16] and returns control through
 * restoreCanvas; no other command is handled.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

//************** HELP SCREEN ***********************************************************

public final class HelpForm extends Form
	implements CommandListener {

/**
 * The items are created and appended only in the constructor; nothing else reads these fields.
 */
private StringItem hideItem;
private StringItem citiesItem;
private StringItem soundItem;
private StringItem soundProblemItem;
private StringItem daylightItem;
private StringItem fajrIshaItem;
private StringItem asrItem;
private StringItem minutesItem;
private StringItem contactItem;
private Command backCommand;
private PrayerTimesCanvas app;

HelpForm(PrayerTimesCanvas canvas)
    {
	super("Mobile Athan Help");
	app = canvas;
	// labels must have at least 17 entries, or this throws ArrayIndexOutOfBoundsException.
	backCommand = new Command(canvas.labels[16], Command.BACK, 1);
	// Each StringItem pairs a topic label with its body text, and the label is shown before the
	// text.
	hideItem = new StringItem(
	 "Hide: ",
	 "To hear automatic Athan on prayer time. Please click the 'Hide' in the menu of Athan software that will hide the Athan software and keep it running in the background and give automatic Athan on every prayer time. If your mobile cannot hide the Athan software then you may open the Athan software a few minutes before Athan to listen automatic Athan.");
	citiesItem = new StringItem("Cities: ",
	 "Athan software has more than 25000 cities in 252 countries worldwide. You may also add any new city in the Software by using 'Customize City' under the 'Setting' of Athan Software menu.");
	soundItem = new StringItem("Sound: ",
	 "Athan software has audio files in amr format. If you are unable to listen then choose 'Beep' in the 'Select Athan Sound'. ");
	soundProblemItem = new StringItem("Sound Problem: ",
	 "If you can listen the Athan sound manualy under the 'Select Athan sound' and unable to listen automatically when Athan software is hidden at prayer time then please check the 'Warning/Security Tones' in the 'Profile' of your mobile phone and make sure that it should be 'ON'. ");
	daylightItem = new StringItem("Daylight Savings: ",
	 "If you notice one hour difference in all the prayer times of your city then there could be a problem of daylight savings so please go to 'Daylight Savings' under the 'Settings' of Athan Software and adjust it to fix the one hour difference.");
	fajrIshaItem = new StringItem("Fajr and Isha Prayer: ",
	 "If you notice the problem in only Fajr and Isha prayer times then please adjust the prayer 'calculation method' under the 'Settings' of Athan software. ");
	asrItem = new StringItem("Asr Prayer: ",
	 "If you notice the problem in only Asr Prayer Time then please adjust the 'Juristic method' under the 'calculation method' in 'Settings' of Athan software. ");
	minutesItem = new StringItem("Minutes Adjustment: ",
	 "If you notice the problem of only a few minutes in any prayer time then please use 'Minutes Adjustment' under the 'Settings' of Athan software and make your prayer times 100% accurate according to your Local Masjid (Mosque). ");
	contactItem = new StringItem("Contact us: ","For any question or suggestion, you may contact us at www.prayerapp.example website.");
	// These appends set the display order, not the creation order above, so cities comes before
	// hide. Each "\n" string item breaks the line between topics.
	append(citiesItem);
	append("\n");
	append(hideItem);
	append("\n");
	append(soundItem);
	append("\n");
	append(soundProblemItem);
	append("\n");
	append(daylightItem);
	append("\n");
	append(fajrIshaItem);
	append("\n");
	append(asrItem);
	append("\n");
	append(minutesItem);
	append("\n");
	// Contact comes last, with no newline after it.
	append(contactItem);
	// Back is the only command, so the listener set next checks only for it.
	addCommand(backCommand);
	setCommandListener(this);
}

public final void commandAction(Command c, Displayable d)
    {
      if(c == backCommand)  app.restoreCanvas();
}
}
