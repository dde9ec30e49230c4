import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Auto Start registers a push alarm for Athan about 10 s before the next prayer. */
public class AutoStartTest extends AthanTestCase {

    @Test
    public void autoStartRegistersAnAlarmBeforeTheNextPrayer() {
        press("Auto Start");
        for (int i = 0; i < 40 && alarms.isEmpty(); i++) {
            sleep(50);
        }
        Object[] alarm = (Object[]) alarms.firstElement();
        assertEquals("Athan", alarm[0]);
        long ahead = ((Long) alarm[1]).longValue() - System.currentTimeMillis();
        assertTrue("alarm in " + ahead, Math.abs(ahead - (canvas.remainingMillis - 10000)) < 3000);
    }
}
