import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.Implementation;
import org.microemu.microedition.io.PushRegistryDelegate;

/**
 * Runs the real Athan MIDlet in MicroEmulator in-process (one MIDlet per test class, as surefire
 * forks a JVM per class) and drives it through its own commands, as a user would.
 */
public abstract class AthanTestCase {

    static Athan midlet;
    static Display display;
    static DisplayAccess access;
    static PrayerTimesCanvas canvas;
    /** The host's part: push alarms that the MIDlet registers, as {midlet, time}. */
    static final Vector alarms = new Vector();

    @BeforeClass
    public static void startMidlet() throws Exception {
        // MicroEmulator's own push registry refuses alarms; this one records them.
        ImplFactory.register(PushRegistryDelegate.class, Proxy.newProxyInstance(
                AthanTestCase.class.getClassLoader(), new Class[] { PushRegistryDelegate.class, Implementation.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("registerAlarm")) {
                            alarms.addElement(args);
                        }
                        return method.getReturnType() == long.class ? Long.valueOf(0) : null;
                    }
                }));
        Headless.main(new String[] { "--appclassloader", "system", "Athan" });
        midlet = (Athan) MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(midlet);
        access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        canvas = startBehindNotice();
    }

    /** The update notice comes first; its OK opens the main canvas. */
    static PrayerTimesCanvas startBehindNotice() {
        Form notice = (Form) await(Form.class);
        assertTrue(text(notice).indexOf("Download Free updated Athan software") >= 0);
        press("OK");
        return (PrayerTimesCanvas) await(PrayerTimesCanvas.class);
    }

    /** Starts the MIDlet again, as the phone does; it reads the saved settings anew. */
    static PrayerTimesCanvas restart() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).startApp();
        canvas = startBehindNotice();
        return canvas;
    }

    /** Starts again with no saved settings, so with the defaults: Makkah. */
    static void startFresh() throws Exception {
        canvas.restoreCanvas();
        await(PrayerTimesCanvas.class);
        javax.microedition.rms.RecordStore.deleteRecordStore("athandb1");
        restart();
    }

    /** Sets the phone's clock so that it now shows the given minute of the day. */
    static void clockAt(int minuteOfDay) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        int offset = minuteOfDay - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        offset = (offset + 1440 + 720) % 1440 - 720;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset) / 60 + ":"
                + (Math.abs(offset) % 60 < 10 ? "0" : "") + Math.abs(offset) % 60));
    }

    /** The six times the main screen shows. */
    static String[] times() {
        return (String[]) field(canvas, "displayTimes");
    }

    /** Minutes after midnight of a shown time such as "5:07 PM" or "17:07". */
    static int minutes(String time) {
        int colon = time.indexOf(':');
        int hour = Integer.parseInt(time.substring(0, colon));
        if (time.endsWith("PM") && hour != 12) {
            hour += 12;
        } else if (time.endsWith("AM") && hour == 12) {
            hour = 0;
        }
        return hour * 60 + Integer.parseInt(time.substring(colon + 1, colon + 3));
    }

    static Displayable current() {
        return display.getCurrent();
    }

    /** Waits until a screen of the given type is current. */
    static Displayable await(Class type) {
        for (int i = 0; i < 200; i++) {
            if (type.isInstance(current())) {
                return current();
            }
            sleep(50);
        }
        fail("expected " + type.getName() + " but " + current() + " is shown");
        return null;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Invokes the current screen's command with the given label through the platform. */
    static void press(String label) {
        Displayable screen = current();
        Vector commands = (Vector) call(screen, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                access.commandAction(command, screen);
                return;
            }
        }
        fail("no command " + label + " on " + screen);
    }

    /** Selects the entry with the given text in the current list, then presses the command. */
    static void choose(String entry, String label) {
        select((Choice) current(), entry);
        press(label);
    }

    static void select(Choice choice, String entry) {
        for (int i = 0; i < choice.size(); i++) {
            if (choice.getString(i).equals(entry)) {
                choice.setSelectedIndex(i, true);
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Opens a main-menu screen from the canvas: its command, then the entry with OK. */
    static Displayable open(String command, String entry, Class type) {
        canvas.restoreCanvas();
        await(PrayerTimesCanvas.class);
        press(command);
        Displayable menu = current();
        for (int i = 0; i < 100 && menu == canvas; i++) {
            sleep(50);
            menu = current();
        }
        choose(entry, "OK");
        return await(type);
    }

    /** Types text into a form's field as a user would, notifying the form's item listener. */
    static void type(TextField field, String text) {
        field.setString(text);
        call(field, "notifyStateChanged");
    }

    /** All the text a form shows. */
    static String text(Form form) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            if (item.getLabel() != null) {
                all.append(item.getLabel());
            }
            if (item instanceof StringItem) {
                all.append(((StringItem) item).getText());
            } else if (item instanceof TextField) {
                all.append(((TextField) item).getString());
            } else if (item instanceof ChoiceGroup) {
                for (int j = 0; j < ((ChoiceGroup) item).size(); j++) {
                    all.append(((ChoiceGroup) item).getString(j)).append('|');
                }
            }
            all.append('\n');
        }
        return all.toString();
    }

    /** All the strings a canvas draws, one line each. */
    static String painted(Canvas screen) {
        final StringBuffer all = new StringBuffer();
        Graphics recorder = new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                all.append(s).append('\n');
            }
            // the rest draws nothing
            public void setColor(int red, int green, int blue) {
            }
            public void setFont(javax.microedition.lcdui.Font font) {
            }
            public void fillRect(int x, int y, int width, int height) {
            }
            public void drawLine(int x1, int y1, int x2, int y2) {
            }
            public void drawImage(javax.microedition.lcdui.Image image, int x, int y, int anchor) {
            }
        };
        try {
            // a frame that finds the city's day has turned only rebuilds the times, and draws nothing
            for (int i = 0; i < 2 && all.length() == 0; i++) {
                screen.getClass().getMethod("paint", new Class[] { Graphics.class }).invoke(screen, new Object[] { recorder });
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return all.toString();
    }

    static Object call(Object target, String name) {
        for (Class type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, new Class[0]);
                method.setAccessible(true);
                return method.invoke(target, new Object[0]);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("no method " + name);
    }

    /** Reads a private field of the program, where a screen keeps what it shows. */
    static Object field(Object target, String name) {
        for (Class type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("no field " + name);
    }
}
