/*
 * Computes the direction to Mecca from the app's stored latitude and longitude and draws it as a
 * line and marker over a compass image, with the angle printed below. The constructor does all the
 * math once: the great-circle initial bearing is truncated to whole degrees, normalized to 0..359
 * and turned into a pixel offset on a 39-pixel circle that paint reuses. Info shows the same angle
 * in an alert.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class QiblahCanvas extends Canvas implements CommandListener {

    private Image compassImage,qiblahImage;
    private PrayerTimesCanvas app;
    private Command backCommand,infoCommand;
    private double qiblahAngle,compassOffsetX,compassOffsetY; 
    private static double degToRad = Math.PI / 180;
    private static double radToDeg = 180 / Math.PI;
    private static final double meccaLatitude = 21.4256 * degToRad;

    QiblahCanvas(PrayerTimesCanvas app) {
        
        this.app = app;        
        backCommand = new Command(app.labels[16],Command.BACK,1);
        infoCommand = new Command("Info",Command.HELP,1);        
        // Both coordinates are strings parsed as decimal degrees; a malformed string makes
        // parseDouble throw, so the canvas is not created.
        double longitude = Double.parseDouble(app.longitude) * degToRad;
        double latitude = Double.parseDouble(app.latitude) * degToRad;
        // Longitude difference to Mecca in radians; the earlier radian conversion of longitude is
        // undone before subtracting from Mecca's longitude in degrees.
        double locationToMeccaLongitude = (39.8378 - longitude * radToDeg) * degToRad;
        // Initial-bearing formula: atan2 of sin Δλ·cos φ2 over cos φ1·sin φ2 − sin φ1·cos φ2·cos
        // Δλ, giving degrees clockwise from north between -180 and 180.
        double angleToMecca = ArcTrig.atan2(Math.sin(locationToMeccaLongitude) * Math.cos(meccaLatitude), Math.cos(latitude) * Math.sin(meccaLatitude) - Math.sin(latitude) * Math.cos(meccaLatitude) * Math.cos(locationToMeccaLongitude)) * radToDeg;
        // The cast drops the fraction toward zero, e.g. -30.7 becomes -30, which the next steps
        // turn into 330.
        qiblahAngle = (int) angleToMecca;
        
        if (qiblahAngle < 0) {
            qiblahAngle = qiblahAngle + 360;
        }
        
        qiblahAngle = qiblahAngle % 360;
        // Adding 270 degrees makes north point up on screen: bearing 0 gives offset (0, -39) and
        // bearing 90 gives (39, 0) to the right.
        compassOffsetX = Math.cos(((270.0 + qiblahAngle) * Math.PI) / (180)) * 39;
        compassOffsetY = Math.sin(((270.0 + qiblahAngle) * Math.PI) / (180)) * 39;
        
        this.addCommand(backCommand);
        this.addCommand(infoCommand);	
        this.setCommandListener(this);
        
    }

    @Override
    public final void paint(Graphics g) {
        
        int width = getWidth();
        int height = getHeight();        
        try {
            // Images are reloaded on every repaint; if loading fails, whatever images were loaded
            // before are kept.
            compassImage = Image.createImage("/images/compass.png");
            qiblahImage = Image.createImage("/images/qiblah.png");
        } catch (IOException e) {
        }
        
        g.setColor(255,255,255);
        g.fillRect(0, 0, width, height);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        
        //Draw Text Here
        g.drawString("Qiblah = " + qiblahAngle, width / 2, height - 22, Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("(From North clockwise)", width / 2, height - 5, Graphics.HCENTER | Graphics.BASELINE);
        
        // The marker sits at the compass center plus the precomputed offset, floored to whole
        // pixels.
        int x = width/4+5+39 + ((int) (Math.floor(compassOffsetX)));
        int y = height/4-5+39 + (int) (Math.floor(compassOffsetY));
        
        //Draw Compass
        g.drawImage(compassImage,width/4+5+39,height/4-3+39 , Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(255,20,20); // Line
        g.drawLine(width/4+6+39, height/4-3+39, x, y);
        g.drawImage(qiblahImage,x , y, Graphics.HCENTER | Graphics.VCENTER);        
        
    }

    public final void commandAction(Command c, Displayable d) {
        
        if(c == backCommand) {
        
            app.display.setCurrent(app.qiblahScreen);
            
        }
        else if(c == infoCommand) {
        
            Alert alert=new Alert("Qiblah Info","",null,AlertType.INFO);
            alert.setString(" Qiblah is "+qiblahAngle+" degrees from North Clockwise.");
            alert.setTimeout(Alert.FOREVER);
            app.display.setCurrent(alert);
            
        }        
        
    }
}
