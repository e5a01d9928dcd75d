/*
 * Shows a centred splash image. showNotify loads it and schedules SplashTask2 on a new Timer after
 * 1000 ms. finishSplash cancels that timer and switches to the menu, and hideNotify cancels it as
 * well.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas2 extends Canvas {
	
	
	Image splashImage;
	ironlady midlet;
	Timer timer;
	boolean shown;
	
	public SplashCanvas2(Display display,ironlady parent){
		midlet = parent;
		setFullScreenMode(true);
	}
	protected void hideNotify(){
		super.hideNotify();
		shown = false;
		// showNotify schedules a new timer when the splash is shown again.
		timer.cancel();
		splashImage = null;
		
	}
	protected void showNotify(){
		super.showNotify();
		shown = true;
		try{
		splashImage=Image.createImage("/splash.jpg");
		}catch(Exception e){
			e.printStackTrace();
		}
		timer=new Timer();
		timer.schedule(new SplashTask2(this), 1000);
	}
	protected void paint(Graphics g){
		// shown is false after hideNotify, so the released splashImage is not drawn.
		if(shown){
		g.drawImage(splashImage, getWidth()/2, getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
		}
	}
	protected void finishSplash(){
		timer.cancel();
		midlet.showMenuScreen();
	}

}
