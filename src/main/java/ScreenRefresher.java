/*
 * Runs a background loop that waits until the next prayer time, then plays the saved athan through
 * the canvas's azanPlayer and can bring the canvas to the front. start sets running and launches
 * the thread. stop clears running, so the loop ends after its current wait, and the running checks
 * keep a stopped loop silent.
 */
import javax.microedition.lcdui.Display;

public final class ScreenRefresher
 implements Runnable {
	
 public boolean running;
private Thread worker = null;
private PrayerTimesCanvas canvas;
private Display display;

ScreenRefresher(PrayerTimesCanvas canvas, Display display1)
{
    this.canvas = canvas;
    display = display1;
}

public final Thread start()
{
    running = true;
    worker = new Thread(this);
    worker.start();
    return worker;
}

public final void run()
{
    
    while(running) 
    {
    	// The index is reset before each wait, so unless computeNextPrayer or another thread
    	// changes it, the Fajr branch is the one that runs on waking.
    	canvas.prayerIndex = 0;
    	
    		try
			{
				// Any exception from sleep, such as one for a negative delay, is swallowed, and
				// the loop goes straight to the alert checks.
				Thread.sleep(canvas.computeNextPrayer());
				
				
			} catch (Exception e) {}
    
        

        // Index 0 plays only when the Fajr alert is on. A showAthanScreen of 1 also brings the
        // canvas to the front.
        if(canvas.prayerIndex == 0)
        {
        	
        	//0 is fajr
           if(canvas.alertFajr && running) {
        	   canvas.azanPlayer.playSaved();
        	   if(canvas.showAthanScreen==1)
           		{display.setCurrent(canvas);}
           	} 
			
		  }

        // Sunrise has no alert flag and never brings the canvas forward; it only needs running to
        // be true.
        if(canvas.prayerIndex == 1) 
        {
        	//1 is sunrise
            if(running) {
           	 canvas.azanPlayer.playSaved();
    			
    		    } 
			
        } else
 
        if(canvas.prayerIndex == 2)
        	{
        	    if(canvas.alertDhuhr && running)
               	{ 
        	    	canvas.azanPlayer.playSaved();
        	    	if(canvas.showAthanScreen==1)
        	    	  { display.setCurrent(canvas);}
            	} 
				
        	} else

        if(canvas.prayerIndex == 3)
        	{
        	    if(canvas.alertAsr && running)
        	    	{canvas.azanPlayer.playSaved();
        	    	if(canvas.showAthanScreen==1)
        	    	  { display.setCurrent(canvas);}
            	} 
				
        	}
        
        if(canvas.prayerIndex == 4)
        	{
        	   if(canvas.alertMaghrib && running) 
        	   		{canvas.azanPlayer.playSaved();
        	   		if(canvas.showAthanScreen==1)
    				   {display.setCurrent(canvas);}
	            } 
				
        	} else

        if(canvas.prayerIndex == 5)
   		{
        	if(canvas.alertIsha && running) 
        		{ canvas.azanPlayer.playSaved();

	            if(canvas.showAthanScreen==1)
				   { display.setCurrent(canvas);}
       		} 
               	
 		 	}
        	
    }
}

public final void stop() {
    running = false;
    worker = null;
}
}
