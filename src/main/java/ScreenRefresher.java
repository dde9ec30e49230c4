import javax.microedition.lcdui.Display;

/**
 * Background loop that sleeps until the next prayer, then plays the saved sound for whichever
 * prayer index the canvas reports.
 */
public final class ScreenRefresher
 implements Runnable {
	
 public boolean running;
private Thread worker = null;
private PrayerTimesCanvas midlet;
private Display display;

ScreenRefresher(PrayerTimesCanvas prayertimesmidlet, Display display1)
{
    midlet = prayertimesmidlet;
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
    	// The index is reset before each wait so that a value from the previous pass is never
    	// reused; computeNextPrayer is expected to set it.
    	midlet.prayerIndex = 0;
    	
    		try
			{
				// If the sleep is interrupted or fails, it ends early and the checks below still
				// run with the current index.
				Thread.sleep(midlet.computeNextPrayer());
				
				
			} catch (Exception e) {}
    
        

        // Index 0 plays only when the Fajr alert is on. A showAthanScreen of 1 also brings the
        // canvas to the front.
        if(midlet.prayerIndex == 0)
        {
        	
        	//0 is fajr
           if(midlet.alertFajr && running) {
        	   midlet.azanPlayer.playSaved();
        	   if(midlet.showAthanScreen==1)
           		{display.setCurrent(midlet);}
           	} 
			
		  }

        // Index 1 plays whenever running is set. It needs no alert flag and leaves the current
        // screen as it is.
        if(midlet.prayerIndex == 1) 
        {
        	//1 is sunrise
            if(running) {
           	 midlet.azanPlayer.playSaved();
    			
    		    } 
			
        } else
 
        if(midlet.prayerIndex == 2)
        	{
        	    if(midlet.alertDhuhr && running)
               	{ 
        	    	midlet.azanPlayer.playSaved();
        	    	if(midlet.showAthanScreen==1)
        	    	  { display.setCurrent(midlet);}
            	} 
				
        	} else

        if(midlet.prayerIndex == 3)
        	{
        	    if(midlet.alertAsr && running)
        	    	{midlet.azanPlayer.playSaved();
        	    	if(midlet.showAthanScreen==1)
        	    	  { display.setCurrent(midlet);}
            	} 
				
        	}
        
        if(midlet.prayerIndex == 4)
        	{
        	   if(midlet.alertMaghrib && running) 
        	   		{midlet.azanPlayer.playSaved();
        	   		if(midlet.showAthanScreen==1)
    				   {display.setCurrent(midlet);}
	            } 
				
        	} else

        if(midlet.prayerIndex == 5)
   		{
        	if(midlet.alertIsha && running) 
        		{ midlet.azanPlayer.playSaved();

	            if(midlet.showAthanScreen==1)
				   { display.setCurrent(midlet);}
       		} 
               	
 		 	}
        	
    }
}

public final void stop() {
    running = false;
    worker = null;
}
}
