/*
 * Sound on/off settings screen. showNotify loads a background, a label and six two-sprite arrays,
 * then starts a thread that repaints about every 8 ms until hideNotify clears the running flag. A
 * tap on the on or off row switches the midlet's sound setting, saves it through the RecordManager
 * and schedules a MenuDelayTask half a second later on the shared timer. Releasing on a row gives
 * it back its unselected look. The pointer handlers set the selection flags, and paint turns them
 * into sprite visibility, so both sides share that state. closeMenu and closeMenuAgain cancel the
 * timer and return to the menu screen.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MenuCanvas2 extends Canvas implements Runnable {
    Thread menuThread;
    ironlady midlet;
    public RecordManager store;
    private Timer timer = new Timer();
    Image unusedImage = null;
    Image menuBackground = null;
    Image soundLabel = null;
    /**
     * In each two-element array, index 0 is the sound-on row at y 180 and index 1 is the sound-off
     * row at y 215.
     */
    private Sprite deselectedButtons[] = new Sprite[2];
    private Sprite selectedButtons[] = new Sprite[2];
    private Sprite leftPunchSelected[] = new Sprite[2];
    private Sprite leftPunch[] = new Sprite[2];
    private Sprite rightPunchSelected[] = new Sprite[2];
    private Sprite rightPunch[] = new Sprite[2];
    boolean onPressed = false;
    boolean offPressed = false;
    boolean running = false;
    /**
     * True from a press on that row until a release on it; paint reads these flags to swap in the
     * selected sprites.
     */
    boolean onSelected = false;
    boolean offSelected = false;

    public MenuCanvas2(Display disp, ironlady parent) {
        midlet = parent;
        store = new RecordManager(midlet);
        this.setFullScreenMode(true);
	}

    protected void hideNotify() {
        super.hideNotify();
        // Ends the repaint thread; showNotify starts a new one.
        running = false;
     
        unusedImage = null;
        menuBackground = null;
        soundLabel = null;

        // Every slot is nulled so that its image can be released while the screen is hidden.
        for(int i=0 ; i<2 ; i++)
        {
        	selectedButtons[i] = null;
        }
        for(int i=0 ; i<2 ; i++)
        {
        	deselectedButtons[i] = null;
        }
        for(int i=0 ; i<2 ; i++)
        {
        	leftPunchSelected[i] = null;
        }
        for(int i=0 ; i<2 ; i++)
        {
        	leftPunch[i] = null;
        }
        for(int i=0 ; i<2 ; i++)
        {
        	rightPunchSelected[i] = null;
        }
        for(int i=0 ; i<2 ; i++)
        {
        	rightPunch[i] = null;
        }        
	}

	protected void showNotify() {
        super.showNotify();
        running = true;
        try {
        	
           
            menuBackground = Image.createImage("/Menubg.jpg");
            soundLabel = Image.createImage("/Sound-deselect.png");
            // Each sprite is built only when its slot is null, so after hideNotify every one is
            // rebuilt with its starting position and visibility.
            if (deselectedButtons[0] == null) {
            	deselectedButtons[0] = new Sprite(Image.createImage("/on-deselect.png"));
            	deselectedButtons[0].setPosition(58, 180);	
            }
            if (deselectedButtons[1] == null) {
            	deselectedButtons[1] = new Sprite(Image.createImage("/off-deselect.png"));
            	deselectedButtons[1].setPosition(58, 215);	
            }
            if (selectedButtons[0] == null) {
            	selectedButtons[0] = new Sprite(Image.createImage("/on-select.png"));
            	selectedButtons[0].setPosition(72, 180);	
            }
            if (selectedButtons[1] == null) {
            	selectedButtons[1] = new Sprite(Image.createImage("/off-select.png"));
            	selectedButtons[1].setPosition(72, 215);	
            }
            // The unselected punch sprites start visible only on the on row. The selected ones
            // start hidden and sit 22 pixels nearer the button, at x 22 instead of 0 on the left
            // and 165 instead of 187 on the right.
            if (leftPunch[0] == null) {
            	leftPunch[0] = new Sprite(Image.createImage("/punch_left.png"));
            	leftPunch[0].setPosition(0, 180);      
            	leftPunch[0].setVisible(true);
            }
            if (leftPunch[1] == null) {
            	leftPunch[1] = new Sprite(Image.createImage("/punch_left.png"));
            	leftPunch[1].setPosition(0, 215);
            	leftPunch[1].setVisible(false);
            }
            if (leftPunchSelected[0] == null) {
            	leftPunchSelected[0] = new Sprite(Image.createImage("/punch_left.png"));
            	leftPunchSelected[0].setPosition(22, 180);      
            	leftPunchSelected[0].setVisible(false);
            }
            if (leftPunchSelected[1] == null) {
            	leftPunchSelected[1] = new Sprite(Image.createImage("/punch_left.png"));
            	leftPunchSelected[1].setPosition(22, 215);
            	leftPunchSelected[1].setVisible(false);
            }
            if (rightPunch[0] == null) {
            	rightPunch[0] = new Sprite(Image.createImage("/punch_right.png"));
            	rightPunch[0].setPosition(187, 180);    
            	rightPunch[0].setVisible(true);
            }
            if (rightPunch[1] == null) {
            	rightPunch[1] = new Sprite(Image.createImage("/punch_right.png"));
            	rightPunch[1].setPosition(187, 215);
            	rightPunch[1].setVisible(false);

            }
            if (rightPunchSelected[0] == null) {
            	rightPunchSelected[0] = new Sprite(Image.createImage("/punch_right.png"));
            	rightPunchSelected[0].setPosition(165, 180);      
            	rightPunchSelected[0].setVisible(false);
            }
            if (rightPunchSelected[1] == null) {
            	rightPunchSelected[1] = new Sprite(Image.createImage("/punch_right.png"));
            	rightPunchSelected[1].setPosition(165, 215);
            	rightPunchSelected[1].setVisible(false);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A new thread is started on each showing, since the previous run loop ends once
        // hideNotify clears running.
        menuThread = new Thread(this);
        menuThread.start();
	}

    protected void paint(Graphics g) {
	        try {
				// A failure to read or parse the stored record is caught here, so the rest of the
				// frame is still drawn.
				int i = Integer.parseInt(store.readRecord());
				System.out.println(i);
				
	        } catch (Exception e) {
				System.out.println("intttttttttttttttttttttt");
	        }
        g.drawImage(menuBackground, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(soundLabel, 58, 145, 0);
        
        
        // Sprite.paint draws only visible sprites, so these loops show the visibility left by the
        // previous frame and the pointer handlers. The changes made below take effect on the next
        // repaint.
        for(int i=0 ; i<2 ; i++)
        {
        	selectedButtons[i].paint(g);
        }
        for(int i=0 ; i<2 ; i++)
        {
        	deselectedButtons[i].paint(g);
        }
        for(int i=0 ; i<2 ; i++)
        {
        	leftPunch[i].paint(g);
        }
        for(int i=0 ; i<2 ; i++)
        {
        	leftPunchSelected[i].paint(g);
        }
        
        for(int i=0 ; i<2 ; i++)
        {
        	rightPunch[i].paint(g);
        }
        for(int i=0 ; i<2 ; i++)
        {
        	rightPunchSelected[i].paint(g);
        }
        
        
        // With no selection, both unselected buttons stay shown. A selected row hides its
        // unselected button and shows its selected button and highlighted punches instead.
        if(!onSelected)
        {
            deselectedButtons[0].setVisible(true);
        }
        if(!offSelected)
        {
        	deselectedButtons[1].setVisible(true);
        }
        
        
    	if (onSelected) {
    		leftPunch[0].setVisible(false);
    		rightPunch[0].setVisible(false);

    		deselectedButtons[0].setVisible(false);              		
    		selectedButtons[0].setVisible(true);  
    		leftPunchSelected[0].setVisible(true);
    		rightPunchSelected[0].setVisible(true);
    	}

    	if (offSelected) {
    		deselectedButtons[1].setVisible(false);              		
    		selectedButtons[1].setVisible(true);  
    		leftPunchSelected[1].setVisible(true);
    		rightPunchSelected[1].setVisible(true);
    	}

        
    }

    public void run() {
        // Repaints about every 8 ms while running is true; once hideNotify sets it false, the loop
        // ends after the current sleep.
        while (running == true) {
            try {
                repaint();
                Thread.sleep(8);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        System.out.println("  " + x + " " + y);
        // The on row spans x 50..180 and y 178..210, and the off row spans y 213..245. A tap at
        // (100, 190) therefore hits only the on row, and a tap at y 211 or 212 hits neither.
        if (x >= 50 && x <= 180 && y >= 178 && y <= 210) {
			
			onSelected = true;
			offSelected = false;
            // The setting and the stored record change only when the state actually flips. Tapping
            // on while sound is already enabled just reselects the row and schedules the task.
            if (midlet.isSoundEnabled() == false) {
                midlet.setSoundEnabled(true);
                    System.out.println(midlet.isSoundEnabled());
                    store.writeRecord("sound", "1", 1);
                System.out.println("Soundon click");
            }
            // The shared timer runs a MenuDelayTask holding this canvas after 500 ms.
            timer.schedule(new MenuDelayTask(this), 500);
            onPressed = true;

        }
        if (x >= 50 && x <= 180 && y >= 213 && y <= 245) {
        	leftPunch[1].setVisible(false);
        	rightPunch[1].setVisible(false);

			onSelected = false;
			offSelected = true;
            if (midlet.isSoundEnabled() == true) {
                midlet.setSoundEnabled(false);
                    store.writeRecord("sound", "0", 1);
                System.out.println("Soundof click");
            }
            timer.schedule(new MenuDelayTask(this), 500);
            offPressed = true;
        }
    }

    protected void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        // Releasing inside a row restores its unselected sprites and clears its flag; releasing
        // outside both rows leaves the selection shown.
        if (x >= 50 && x <= 180 && y >= 178 && y <= 210) {
        	leftPunch[1].setVisible(false);
        	rightPunch[1].setVisible(false);
          	
            selectedButtons[0].setVisible(false);      
            leftPunchSelected[0].setVisible(false);      
            rightPunchSelected[0].setVisible(false);      

            deselectedButtons[0].setVisible(true);            
            leftPunch[0].setVisible(true);
            rightPunch[0].setVisible(true);
			onSelected = false;


        }
        if (x >= 50 && x <= 180 && y >= 213 && y <= 245) {
        	leftPunch[0].setVisible(false);
        	rightPunch[0].setVisible(false);
          	
            selectedButtons[1].setVisible(false);
            leftPunchSelected[1].setVisible(false);      
            rightPunchSelected[1].setVisible(false);      

            deselectedButtons[1].setVisible(true);
            leftPunch[1].setVisible(true);
            rightPunch[1].setVisible(true);
			offSelected = false;


        }
        
   }

    /**
     * Cancelling the timer drops any task still pending before the menu screen is shown.
     */
    private void closeMenu() {
        timer.cancel();
        midlet.showMenuScreen();
    }

    private void closeMenuAgain() {
        timer.cancel();
        midlet.showMenuScreen();
    }

	/**
	 * Static wrappers that let code outside this class that holds the canvas reach the private
	 * close methods.
	 */
	static void closeMenuOf(MenuCanvas2 menu) {
		menu.closeMenu();
	}

	static void closeMenuAgainOf(MenuCanvas2 menu) {
		menu.closeMenuAgain();
	}
}
