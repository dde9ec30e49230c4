/*
 * Lists the seven athan sounds so the user can preview and save one, and also plays the saved
 * sound at prayer time through playSaved. startPlayer maps either the saved athanSound and
 * prayerIndex or the highlighted entry to a resource, then realizes a single Player, sets its
 * volume, prefetches it and starts it. END_OF_MEDIA or stopPlayer closes the player. Save stores
 * the index in the canvas and reloads settings. While appState is "no", entries 1 to 3 can be
 * neither saved nor previewed.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

//*************** SETTINGS ATHAN SOUND LIST SCREEN **********************************************************

public final class SoundSelectList extends List
 implements CommandListener, PlayerListener
{

/**
 * Holds the single active player, or null when nothing is playing. List entries 0 to 6 are the
 * values stored in athanSound.
 */
public Player player = null;
/**
 * Stream for the current resource; null means No Sound was chosen and nothing is played.
 */
private InputStream soundStream;
private Command playCommand;
private Command stopCommand;
private Command backCommand;
private Command saveCommand;
private Command cancelCommand;
/**
 * mimeType and fileExtension are reset to AMR at every start; the MIDI files pass their own type.
 */
private String mimeType;

private String fileExtension;
/**
 * Obtained from each new player after realize; it may be null if the player does not support
 * volume.
 */
private VolumeControl volumeControl;
/**
 * True when playing for a prayer time, which uses athanSound and prayerIndex. False when previewing
 * the highlighted entry.
 */
private boolean useSavedSelection;
private PrayerTimesCanvas app;

/**
 * Starts in preview mode; buildList then fills in the entries and commands.
 */
SoundSelectList(PrayerTimesCanvas canvas, String s)
{
    super(s, Choice.IMPLICIT);
    app = canvas;
    useSavedSelection = false;
    buildList();
}

/**
 * Can be called again to restore the list after Save has emptied it. The commands are recreated
 * each time, so clearList removes the old ones first.
 */
public final void buildList()
{
    clearList();
    setTitle("Select Azan Sound");
    soundStream = null;
    // Play, Stop and Save are OK commands with priorities 1 to 3. The labels for Play, Stop and
    // Back come from canvas.labels.
    playCommand = new Command(app.labels[17], Command.OK, 1);
    stopCommand = new Command(app.labels[18], Command.OK, 2);
    backCommand = new Command(app.labels[16], Command.BACK, 1);
    saveCommand = new Command("Save", Command.OK, 3);
    cancelCommand = new Command("Cancel", Command.BACK, 1);
    
    append("Makkah Athan", null);
    append("Madina Athan", null);
    append("Alaqsa Athan", null);
    append("Egypt Athan", null);
    append("Short Athan", null);
    append("Beep", null);
    append("No Sound", null);
    
   
     // athanSound must lie in 0..6, the seven entries appended above, or setSelectedIndex throws.
     setSelectedIndex(app.athanSound, true);
     // With no select command, choosing an entry only moves the highlight, and Play and Save act
     // on it.
     setSelectCommand(null);  
    addCommand(playCommand);
    addCommand(stopCommand);
	addCommand(saveCommand);
	addCommand(backCommand);
    setCommandListener(this);
}

/**
 * Switches to prayer-time mode and replaces any current player; the sound depends on
 * app.prayerIndex and app.athanSound.
 */
final void playSaved()
{
    useSavedSelection = true;
    stopPlayer();
    startPlayer();
}

private void startPlayer()
{
    // Makes sure only one player exists before a new one is created.
    stopPlayer();
    player = null; 
    soundStream = null;
    mimeType = "audio/amr";
    fileExtension = "amr";
	
	try{
        if(useSavedSelection)// time to play athan
        {
           // Fajr with athanSound 0 to 3 uses the shared Fajr file. For example, prayerIndex 0
           // with athanSound 4 misses this branch and the sunrise branch, so Athan.amr plays;
           // athanSound 5 plays alarm.mid instead.
           if(app.prayerIndex==0 && (app.athanSound ==0 || app.athanSound ==1 || app.athanSound==2 || app.athanSound==3))
           {
           soundStream = getClass().getResourceAsStream("/sound/Fajr." + fileExtension);
            player = Manager.createPlayer(soundStream, mimeType);
           }
           else if(app.prayerIndex==1)// sunrise
           {
           // Sunrise always plays bird.mid, whatever athanSound holds, including 6 (No Sound).
           soundStream = getClass().getResourceAsStream("/sound/bird.mid");
            player = Manager.createPlayer(soundStream, "audio/midi");
            }
            else if(app.athanSound == 0) 
            {
            	soundStream = getClass().getResourceAsStream("/sound/Makkah." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
            else if(app.athanSound == 1)
            {
            	soundStream = getClass().getResourceAsStream("/sound/Madina." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
            else if(app.athanSound == 2)
            {
            	soundStream = getClass().getResourceAsStream("/sound/Alaqsa." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
            else if(app.athanSound == 3)
            {
            	soundStream = getClass().getResourceAsStream("/sound/Egypt." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
            else if(app.athanSound == 4)
            {
            	soundStream = getClass().getResourceAsStream("/sound/Athan." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
           else if(app.athanSound == 5)
           {
           soundStream = getClass().getResourceAsStream("/sound/alarm.mid");
            player = Manager.createPlayer(soundStream, "audio/midi");
           }
           else if(app.athanSound == 6)
           { 
               // No Sound leaves the stream null, so the playback block below is skipped.
               soundStream = null;
            }
        }// athan time end
        else // to set sound selection
        {
          // Preview maps the highlighted entry directly to the same files, with no Fajr or sunrise
          // substitution.
          if(getSelectedIndex() == 0) 
            {
            	soundStream = getClass().getResourceAsStream("/sound/Makkah." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
            else if(getSelectedIndex() == 1)
            {
            	soundStream = getClass().getResourceAsStream("/sound/Madina." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
            else if(getSelectedIndex() == 2)
            {
            	soundStream = getClass().getResourceAsStream("/sound/Alaqsa." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
            else if(getSelectedIndex() == 3)
            {
            	soundStream = getClass().getResourceAsStream("/sound/Egypt." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
            else if(getSelectedIndex() == 4)
            {
            	soundStream = getClass().getResourceAsStream("/sound/Athan." + fileExtension);
                player = Manager.createPlayer(soundStream, mimeType);
            }
           else if(getSelectedIndex() == 5)
           {
           soundStream = getClass().getResourceAsStream("/sound/alarm.mid");
            player = Manager.createPlayer(soundStream, "audio/midi");
           }
           else if(getSelectedIndex() == 6)
           { 
               soundStream = null;
            }
   	 }

   	 if(soundStream != null)
        {
            // The listener is added before start so that END_OF_MEDIA can close the player when
            // playback finishes.
            player.addPlayerListener(this);
            player.realize();
             // volumeLevel 1, 2 or 3 sets the volume to 75, 50 or 25; any other value gives full
             // volume, 100.
             volumeControl = (VolumeControl)player.getControl("VolumeControl");
             // Without a VolumeControl the whole level chain is skipped, and playback uses the
             // player's default level.
             if(volumeControl != null)
                 
                  if(app.volumeLevel==1)
                     volumeControl.setLevel(75);          
                     else if(app.volumeLevel==2)
                  volumeControl.setLevel(50);              
                  else if(app.volumeLevel==3)
                     volumeControl.setLevel(25);
                else volumeControl.setLevel(100);

             player.prefetch();
             player.start();// sound is ready to play
        }// sound stream is available
        return;
    } 
	catch(IOException ioexception)
    {
        // A read failure is shown for 5 seconds, with the exception text as the message.
        Alert alert = new Alert("Azan", ioexception + "", null, AlertType.ERROR);
        alert.setTimeout(5000);
        app.display.setCurrent(alert);
        return;
	}
	catch(MediaException mediaexception)
	{
        Alert alert = new Alert("Sound Problem", "Unable to play Athan audio file. Please check the 'warning/security tones' in the 'profile' of your mobile phone and please make sure that it should be 'ON'. Now come to Athan software again and check the Athan sound. If still problem in playing sound then Please choose 'Beep' for sound  or contact us at www.prayerapp.example website for help.", null, AlertType.ERROR);
        // The user has to dismiss this message.
        alert.setTimeout(Alert.FOREVER);
        app.display.setCurrent(alert);
        return;
	}
	catch(Throwable throwable)
	{
	    // Catches everything else, such as the IllegalArgumentException from createPlayer when a
	    // resource is missing and its stream is null; this failure is silent.
	    player = null;
	    return;
	}	
}

/**
 * Only END_OF_MEDIA is handled. It closes the player field, not necessarily player1, and ignores
 * close errors.
 */
public final void playerUpdate(Player player1, String event, Object eventData)
{
    if(event.equals(END_OF_MEDIA))
    {
        try
        {
            closePlayer();
        }
        catch(MediaException mediaexception) { }
        player = null;
    }
}

/**
 * Does nothing to a null player and, unless a step throws, leaves player null.
 */
private void closePlayer() throws MediaException
{
    if(player != null)
    {
        // In this order, each step moves the player down one state until it is closed.
        if(player.getState() == Player.STARTED)
            player.stop();
        if(player.getState() == Player.PREFETCHED)
            player.deallocate();
        if(player.getState() == Player.REALIZED || player.getState() == Player.UNREALIZED)
            player.close();
    }
    player = null;
}

/**
 * removeCommand ignores commands that are not present, so this is safe to call in any state. The
 * commands are null before the first buildList, and MicroEmulator's removeCommand throws on null.
 */
private void clearList()
{
    deleteAll();
    setTicker(null);
    if(playCommand != null)
    {
	removeCommand(saveCommand);
	removeCommand(cancelCommand);
	removeCommand(backCommand);
	removeCommand(playCommand);
	removeCommand(stopCommand);
    }
}

public final void commandAction(Command command, Displayable d)
{
     
   
    if(command == stopCommand) 
    {
        stopPlayer();            
        return;
    }
     
 // Save is checked before Cancel and Back. While appState is "no", entries 1 to 3 are refused with
 // an alert.
 if(command == saveCommand) 
    {
 		if(app.appState.equals("no") && (getSelectedIndex() == 1 || getSelectedIndex() == 2 || getSelectedIndex() == 3))
 		{
        Alert alert = null;
        alert = new Alert("Mobile Athan Basic", "You can only save Makkah, Short Athan and Beep sounds in Mobile Athan 'Basic' version. Madina, Alaqsa, and Egypt Athan sounds are only available in Mobile Athan 'Plus' version. Please download from www.prayerapp.example website.",  null, AlertType.ERROR);
        // -2 is Alert.FOREVER, so the user has to dismiss the alert.
        alert.setTimeout(-2);
        app.display.setCurrent(alert);
        return;
		}                       
             	
			// The index is stored before the list is cleared, because getSelectedIndex would
			// return -1 on the emptied list.
			app.athanSound=getSelectedIndex();
			clearList();
			setTitle("Please Wait");
			setTicker(new Ticker("Please Wait"));
			// A fresh Cancel is added because clearList removed the old one; only Cancel remains
			// until buildList runs.
			cancelCommand = new Command("Cancel", Command.BACK, 1);
			addCommand(cancelCommand);
			setCommandListener(this);
			app.reloadSettings();
			app.restoreCanvas();
			return;
    } 
    
	if(command == cancelCommand) {
            app.restoreCanvas(); 
            return;
         }
	
	else if(command == backCommand) {
 			// Back does not stop a preview that is still playing.
 			app.display.setCurrent(app.athanScreen);
			return;
         }
         
       else if(command == playCommand)
       {
           // The old player is closed before the appState check, so choosing a refused entry also
           // stops playback.
           stopPlayer();
			
			
	
			if(app.appState.equals("no") && (getSelectedIndex() == 1 || getSelectedIndex() == 2 || getSelectedIndex() == 3))
 			{
   		      Alert alert = null;
   		      alert = new Alert("Mobile Athan Basic", "You can only use Makkah, Short Athan and Beep sounds in Mobile Athan 'Basic' version. Madina, Alaqsa, and Egypt Athan sounds are only available in Mobile Athan 'Plus' version. Please download from www.prayerapp.example website.",  null, AlertType.ERROR);
   		      alert.setTimeout(-2);
   		      app.display.setCurrent(alert);
   		      return;
			}                       
             	
           // Preview mode makes startPlayer use the highlighted entry instead of the saved
           // settings.
           useSavedSelection = false;
           startPlayer();
           
           
}
     
}

/**
 * Exceptions are swallowed, so callers never see a failure. closePlayer already nulls player, so
 * the calls after it end in the NullPointerException catch, and player is set to null afterwards.
 */
public final void stopPlayer()
{
    try
    {
        closePlayer();
        player.stop();
        player.deallocate();
        player.close();
    }
    catch(MediaException mediaexception) { }
    catch(NullPointerException nullpointerexception) { }
    player = null;
}


}
