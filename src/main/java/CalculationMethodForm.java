/*
 * Shows a settings form with two exclusive choice groups, one for the calculation method and one
 * for the Asr juristic method, preselected from the shared PrayerTimesCanvas state. Saving writes
 * the choices back to that state, swaps the form's content for a wait message with a Cancel
 * command, then asks the app to reload settings and show its main canvas. Back returns to the
 * settings screen without saving.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class CalculationMethodForm extends Form implements CommandListener {
    private PrayerTimesCanvas app;
    private ChoiceGroup calcMethodGroup,juristicGroup;
    private Command saveCommand,backCommand,cancelCommand;
    private String[] calcMethodOptions=new String[5],juristicOptions=new String[2];

    CalculationMethodForm(PrayerTimesCanvas app,String t)
    {
        super(t);

        this.app=app;

        saveCommand=new Command(app.labels[55],Command.OK,1);
        backCommand=new Command(app.labels[16],Command.BACK,1);

        for(int i=0;i<5;i++)
            calcMethodOptions[i]=app.labels[43+i];

        calcMethodGroup=new ChoiceGroup(app.labels[42],ChoiceGroup.EXCLUSIVE,calcMethodOptions,null);
        // calcMethod is stored 1-based while choice indices start at 0, so method 1 selects the
        // first option; the save path adds 1 back.
        calcMethodGroup.setSelectedIndex(app.calcMethod-1,true);

        for(int i=0;i<2;i++)
            juristicOptions[i]=app.labels[48+i];

        juristicGroup=new ChoiceGroup(app.labels[50],ChoiceGroup.EXCLUSIVE,juristicOptions,null);
        // Any asrMethod value other than "s" selects the second option.
        if(app.asrMethod.equals("s"))
            juristicGroup.setSelectedIndex(0,true);
        else
            juristicGroup.setSelectedIndex(1,true);

        this.append("Fajr and Isha prayer times depend on the calculation method.");
        this.append(calcMethodGroup);
        this.append("Asr prayer time depend on Juristic method.");
        this.append(juristicGroup);
        this.append("'Standard' means Imams Shafi, Hanbali, and Maliki.");
        
        this.addCommand(saveCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c,Displayable s)
    {
        if(c==saveCommand)
        {
            app.calcMethod=calcMethodGroup.getSelectedIndex()+1;
            if(juristicGroup.getSelectedIndex()==0)
                app.asrMethod="s";
            else
                app.asrMethod="h";

            // Clearing items and commands first leaves only the wait text on screen and only
            // Cancel to press while settings reload.
            this.deleteAll();
            this.removeCommand(saveCommand);
            this.removeCommand(backCommand);

            this.append("Please Wait ...");

            cancelCommand=new Command("Cancel",Command.BACK,1);
            this.addCommand(cancelCommand);
            this.setCommandListener(this);

            app.reloadSettings();
            app.restoreCanvas();
        }
        else if(c==backCommand)
            app.display.setCurrent(app.settingsScreen);
        
        // Tested as a separate if because cancelCommand stays null until a save has run.
        if(c==cancelCommand)
            app.restoreCanvas();
    }
}
