/*
 * Registers a one-shot push alarm from a background thread so the platform can launch the MIDlet
 * after a delay in milliseconds.
 */
import java.util.Date;

import javax.microedition.io.PushRegistry;

public final class AutoStart extends Thread {

    private long delay = 0;

    // class constructor
    public AutoStart() {
        delay = 0;
    }

    /**
     *
     * Schedule alarm
     */
    final void schedule(long del) {
        this.delay = del;
        // Thread.start can run only once per object, so each alarm needs a new AutoStart.
        this.start();
    }

    /**
     *
     * Registers the push alarm to fire after the delay
     */
    public final void run() {
        try {
            PushRegistry.registerAlarm("Athan", new Date().getTime() + delay);
        } catch (Exception e) {
        }
    }
}
