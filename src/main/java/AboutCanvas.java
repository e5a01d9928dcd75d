import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * description: for designing about screen
 */
public class AboutCanvas extends Canvas {

	// declaration

	ironlady midlet;
	/**
	 * Loaded in showNotify and dropped in hideNotify, so it is held only while this screen is
	 * shown.
	 */
	Image aboutImage;

	public AboutCanvas(Display disp, ironlady parent) {

		midlet = parent;

	}

	// --------------------------------method to get pressed point on touch screen--------------------------

	protected void pointerPressed(int x, int y) {

		// Any tap anywhere returns to the main menu.
		super.pointerPressed(x, y);

		// return to main menu screen

		midlet.showMenuScreen();

	}

	// draws the about image on the canvas----------------------

	protected void paint(Graphics g) {

		g.drawImage(aboutImage, 0, 0, 0);

	}

	protected void hideNotify() {

		super.hideNotify();
		aboutImage = null;

	}

	protected void showNotify() {

		super.showNotify();

		try {

		
			aboutImage = Image.createImage("/Aboutus.jpg");

		} catch (IOException e) {

			e.printStackTrace();
		}

	}
}
