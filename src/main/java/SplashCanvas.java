/*
 * Splash screen: showNotify loads a logo, which paint centres on the full-screen canvas, and
 * schedules a SplashTask one second later on a new timer. finishSplash cancels that timer and
 * calls the midlet's showSplashScreen; hideNotify cancels it too and drops the logo.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas {
    ironlady midlet;
    Timer splashTimer;
    Image logoImage;
    public SplashCanvas(Display disp,ironlady parent){
        midlet = parent;
      
        this.setFullScreenMode(true);
    }
    
   
    protected void paint(Graphics g){
    	    	
    	g.drawImage(logoImage, this.getWidth()/2, this.getHeight()/2, Graphics.HCENTER|Graphics.VCENTER);
    
    }

    protected void showNotify() {
          super.showNotify();
          try{
        	  logoImage = Image.createImage("/mapps_lab_logo.png");
          }catch (Exception e) {
			e.printStackTrace();
		}
        // A new Timer is made on each showing, because the old one was cancelled and a cancelled
        // java.util.Timer accepts no further tasks.
        splashTimer = new Timer();
        splashTimer.schedule(new SplashTask(this), 1000L);
          
	}

       

    protected  void finishSplash(){
        splashTimer.cancel();
        midlet.showSplashScreen();
       
    }
    
    protected void hideNotify(){
        super.hideNotify();
        // showNotify schedules a new timer when the logo is shown again.
        splashTimer.cancel();
       logoImage = null;
   
    }
    
}
