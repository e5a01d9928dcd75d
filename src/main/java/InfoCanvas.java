import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * description: for designing info screen
 */
public class InfoCanvas extends Canvas {
	
	//-----------------------------------declaration-----------------------
	
	Image infoImage;
	ironlady midlet;
	
	public InfoCanvas(Display disp, ironlady parent) {
	
		 midlet = parent;
		 this.setFullScreenMode(true);
	}
	
	protected void  showNotify()
	{
		super.showNotify();
		
		try {
			
			//creating info screen image
			infoImage = Image.createImage("/Info.jpg");
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
	protected void  hideNotify()
	{
		super.hideNotify();
		 // The image is dropped while hidden and reloaded by the next showNotify.
		 infoImage = null;
	}
	
	
	//method to draw the info image on the canvas
	protected void paint(Graphics g)
	{
		
		g.drawImage(infoImage, 0, 0, 0);
		
	}
		
	//method to return to main menu screen

	protected void pointerPressed(int x, int y)
	{
		// Any tap anywhere returns to the main menu.
		super.pointerPressed(x, y);
		
		midlet.showMenuScreen();
		
	}

	
}
