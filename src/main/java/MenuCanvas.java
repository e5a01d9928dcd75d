/*
 * Draws a five-row touch menu and turns taps into delayed navigation calls on the midlet.
 * showNotify loads the background and six parallel sprite arrays, then starts a thread that keeps
 * requesting repaints. hideNotify stops that thread and drops every image, so the next showNotify
 * loads them again. pointerPressed marks one row as hovered and schedules a TimerAction 500 ms
 * later, paint turns the hover flags into sprite visibility, and pointerReleased restores the
 * row's idle look. The private navigation methods cancel the shared timer before handing control
 * to the midlet, and static wrappers let other classes reach them.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public class MenuCanvas extends Canvas implements Runnable{
	Thread thread;
	ironlady midlet;
	public RecordManager store;
	/**
	 * One Timer serves every tap for the life of this canvas. Once a navigation method cancels it,
	 * java.util.Timer rejects any further schedule call with an IllegalStateException, so this
	 * canvas cannot schedule again after navigating.
	 */
	private Timer timer = new Timer();
	/**
	 * Set by pointerPressed for the row that was hit; nothing in this class reads or clears them.
	 */
	boolean startPressed = false;
	boolean soundPressed = false;
	boolean infoPressed = false;
	boolean aboutPressed = false;
	boolean exitPressed = false;
	
	/**
	 * At most one hover flag is true after a tap, since each pointerPressed branch sets its own
	 * flag and clears the other four. paint reads them to pick the row that shows its selected
	 * look, and pointerReleased clears the flag of the row under the release point.
	 */
	boolean hoverNewGame = false;
	boolean hoverSound = false;
	boolean hoverInfo = false;
	boolean hoverAbout = false;
	boolean hoverExit = false;
	
	/**
	 * Loop condition for run. showNotify sets it before starting the thread, and hideNotify clears
	 * it, which ends the loop after the current sleep.
	 */
	boolean running=false;
	Image background=null;
	Image logo=null;
	/**
	 * In all six arrays, index i is menu row i from the top. Row 0 sits at y=110 and each later
	 * row is 35 px lower, so row 4 is at y=250. Selected images sit at x=72 and deselected ones at
	 * x=58.
	 */
	private Sprite[] selectedSprites = new Sprite[5];
	private Sprite[] deselectedSprites = new Sprite[5];
	/**
	 * Punch sprites flank each row: outer left at x=0, inner left at x=22, inner right at x=165
	 * and outer right at x=187. The inner pair is shown while a row is hovered, and the outer pair
	 * after it is released.
	 */
	private Sprite[] innerLeftPunch = new Sprite[5];
	private Sprite[] outerLeftPunch = new Sprite[5];
	private Sprite[] innerRightPunch = new Sprite[5];
	private Sprite[] outerRightPunch = new Sprite[5];
	
	/**
	 * Only the midlet is kept. The RecordManager is built with its no-argument constructor, so its
	 * own midlet field stays null.
	 */
	public MenuCanvas(Display display,ironlady midlet) {
		this.midlet=midlet;
		store=new RecordManager();
		System.out.println("CCCCCCCCCCCCCCCcl" + hoverInfo);
	}
	/**
	 * Called when the canvas leaves the screen; it stops sound 1 and releases every image and
	 * sprite. Nulling the arrays is what makes showNotify's null checks create fresh sprites, with
	 * their starting visibility, on the next show.
	 */
	protected void hideNotify() {
		super.hideNotify();
		midlet.stopSound(1);
		running=false;
		// The old thread is not joined; it sees running is false on its next loop check and
		// returns.
		thread=null;
		background=null;
		logo=null;
		for(int i=0;i<5;i++){
			deselectedSprites[i]=null;
		}
		for(int i=0;i<5;i++){
			selectedSprites[i]=null;
		}
		for(int i=0;i<5;i++){
			outerLeftPunch[i]=null;
		}
		for(int i=0;i<5;i++){
			innerLeftPunch[i]=null;
		}
		for(int i=0;i<5;i++){
			outerRightPunch[i]=null;
		}
		for(int i=0;i<5;i++){
			innerRightPunch[i]=null;
		}
	}	
	/**
	 * Each sprite is created only when its slot is null, so after hideNotify every sprite is
	 * rebuilt with its initial position and visibility. The background image is reloaded on every
	 * show.
	 */
	protected void showNotify() {
		super.showNotify();
		midlet.playSound(1);
		running=true;		
		// All loading shares one try block. If any image fails to load, the remaining slots stay
		// null, the stack trace is printed, and the repaint thread below is still started.
		try {
			midlet.playSound(1);
			background=Image.createImage("/Menubg.jpg");				
			if(deselectedSprites[0]==null){				
				deselectedSprites[0]=new Sprite(Image.createImage("/Newgame-de select.png"));
				deselectedSprites[0].setPosition(58, 110);
			} 
			if(deselectedSprites[1]==null){
				deselectedSprites[1]=new Sprite(Image.createImage("/Sound-deselect.png"));
				deselectedSprites[1].setPosition(58, 145);
			}
			if(deselectedSprites[2]==null){
				deselectedSprites[2]=new Sprite(Image.createImage("/Info-deselect.png"));
				deselectedSprites[2].setPosition(58, 180);
			}
			if(deselectedSprites[3]==null){
				deselectedSprites[3]=new Sprite(Image.createImage("/Abtus-deselect.png"));
				deselectedSprites[3].setPosition(58, 215);
			}
			if(deselectedSprites[4]==null){
				deselectedSprites[4]=new Sprite(Image.createImage("/Exit-deselect.png"));
				deselectedSprites[4].setPosition(58, 250);
			}
			if(selectedSprites[0]==null){
				selectedSprites[0]=new Sprite(Image.createImage("/Newgame-select.png"));
				selectedSprites[0].setPosition(72, 110);
			}
			if(selectedSprites[1]==null){
				selectedSprites[1]=new Sprite(Image.createImage("/Sound-select.png"));
				selectedSprites[1].setPosition(72, 145);
			}
			if(selectedSprites[2]==null){
				selectedSprites[2]=new Sprite(Image.createImage("/Info-select.png"));
				selectedSprites[2].setPosition(72, 180);
			}
			if(selectedSprites[3]==null){
				selectedSprites[3]=new Sprite(Image.createImage("/Abtus-select.png"));
				selectedSprites[3].setPosition(72, 215);
			}
			if(selectedSprites[4]==null){
				selectedSprites[4]=new Sprite(Image.createImage("/Exit-select.png"));
				selectedSprites[4].setPosition(72, 250);
			}	
			// Only row 0 starts with its outer punches visible, here and in outerRightPunch[0].
			// Every other punch sprite starts hidden until a tap changes it.
			if(outerLeftPunch[0]==null){
				outerLeftPunch[0]=new Sprite(Image.createImage("/punch_left.png"));
				outerLeftPunch[0].setPosition(0, 110);
				outerLeftPunch[0].setVisible(true);
			}
			if(outerLeftPunch[1]==null){
				outerLeftPunch[1]=new Sprite(Image.createImage("/punch_left.png"));
				outerLeftPunch[1].setPosition(0, 145);
				outerLeftPunch[1].setVisible(false);
			}
			if(outerLeftPunch[2]==null){
				outerLeftPunch[2]=new Sprite(Image.createImage("/punch_left.png"));
				outerLeftPunch[2].setPosition(0, 180);
				outerLeftPunch[2].setVisible(false);
			}
			if(outerLeftPunch[3]==null){
				outerLeftPunch[3]=new Sprite(Image.createImage("/punch_left.png"));
				outerLeftPunch[3].setPosition(0, 215);
				outerLeftPunch[3].setVisible(false);
			}
			if(outerLeftPunch[4]==null){
				outerLeftPunch[4]=new Sprite(Image.createImage("/punch_left.png"));
				outerLeftPunch[4].setPosition(0, 250);
				outerLeftPunch[4].setVisible(false);
			}	
			if(innerLeftPunch[0]==null){
				innerLeftPunch[0]=new Sprite(Image.createImage("/punch_left.png"));
				innerLeftPunch[0].setPosition(22, 110);
				innerLeftPunch[0].setVisible(false);
			}
			if(innerLeftPunch[1]==null){
				innerLeftPunch[1]=new Sprite(Image.createImage("/punch_left.png"));
				innerLeftPunch[1].setPosition(22, 145);
				innerLeftPunch[1].setVisible(false);
			}
			if(innerLeftPunch[2]==null){
				innerLeftPunch[2]=new Sprite(Image.createImage("/punch_left.png"));
				innerLeftPunch[2].setPosition(22, 180);
				innerLeftPunch[2].setVisible(false);
			}
			if(innerLeftPunch[3]==null){
				innerLeftPunch[3]=new Sprite(Image.createImage("/punch_left.png"));
				innerLeftPunch[3].setPosition(22, 215);
				innerLeftPunch[3].setVisible(false);
			}
			if(innerLeftPunch[4]==null){
				innerLeftPunch[4]=new Sprite(Image.createImage("/punch_left.png"));
				innerLeftPunch[4].setPosition(22, 250);
				innerLeftPunch[4].setVisible(false);
			}
			if(outerRightPunch[0]==null){
				outerRightPunch[0]=new Sprite(Image.createImage("/punch_right.png"));
				outerRightPunch[0].setPosition(187, 110);
				outerRightPunch[0].setVisible(true);
			}
			if(outerRightPunch[1]==null){
				outerRightPunch[1]=new Sprite(Image.createImage("/punch_right.png"));
				outerRightPunch[1].setPosition(187, 145);
				outerRightPunch[1].setVisible(false);
			}
			if(outerRightPunch[2]==null){
				outerRightPunch[2]=new Sprite(Image.createImage("/punch_right.png"));
				outerRightPunch[2].setPosition(187, 180);
				outerRightPunch[2].setVisible(false);
			}
			if(outerRightPunch[3]==null){
				outerRightPunch[3]=new Sprite(Image.createImage("/punch_right.png"));
				outerRightPunch[3].setPosition(187, 215);
				outerRightPunch[3].setVisible(false);
			}
			if(outerRightPunch[4]==null){
				outerRightPunch[4]=new Sprite(Image.createImage("/punch_right.png"));
				outerRightPunch[4].setPosition(187, 250);
				outerRightPunch[4].setVisible(false);
			}	
			if(innerRightPunch[0]==null){
				innerRightPunch[0]=new Sprite(Image.createImage("/punch_right.png"));
				innerRightPunch[0].setPosition(165, 110);
				innerRightPunch[0].setVisible(false);
			}
			if(innerRightPunch[1]==null){
				innerRightPunch[1]=new Sprite(Image.createImage("/punch_right.png"));
				innerRightPunch[1].setPosition(165, 145);
				innerRightPunch[1].setVisible(false);
			}
			if(innerRightPunch[2]==null){
				innerRightPunch[2]=new Sprite(Image.createImage("/punch_right.png"));
				innerRightPunch[2].setPosition(165, 180);
				innerRightPunch[2].setVisible(false);
			}
			if(innerRightPunch[3]==null){
				innerRightPunch[3]=new Sprite(Image.createImage("/punch_right.png"));
				innerRightPunch[3].setPosition(165, 215);
				innerRightPunch[3].setVisible(false);
			}
			if(innerRightPunch[4]==null){
				innerRightPunch[4]=new Sprite(Image.createImage("/punch_right.png"));
				innerRightPunch[4].setPosition(165, 250);
				innerRightPunch[4].setVisible(false);
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}		
		// A new thread is started on every show. running was already set true above, so its loop
		// begins at once.
		thread=new Thread(this);
		thread.start();
	}
	
	/**
	 * The drawing order is the layering: background first, then selected labels, then deselected
	 * labels over them, then the four punch sets. Sprite.paint draws nothing for a hidden sprite,
	 * so visibility alone decides what appears.
	 */
	protected void paint(Graphics g) {
		g.drawImage(background, getWidth()/2, getHeight()/2, Graphics.HCENTER|Graphics.VCENTER);
		for(int i=0;i<5;i++){
			selectedSprites[i].paint(g);
		}
		for(int i=0;i<5;i++){
			deselectedSprites[i].paint(g);
		}  
		for(int i=0;i<5;i++){
			outerLeftPunch[i].paint(g);
		} 
		for(int i=0;i<5;i++){
			innerLeftPunch[i].paint(g);
		} 
		for(int i=0;i<5;i++){
			outerRightPunch[i].paint(g);
		} 
		for(int i=0;i<5;i++){
			innerRightPunch[i].paint(g);
		} 
		// Visibility is changed after drawing, so a change in the hover flags shows up only on the
		// next repaint. Rows that are not hovered get their deselected label made visible again.
		if(!hoverNewGame)
			deselectedSprites[0].setVisible(true);
		if(!hoverSound)
			deselectedSprites[1].setVisible(true);
		if(!hoverInfo)
			deselectedSprites[2].setVisible(true);
		if(!hoverAbout)
			deselectedSprites[3].setVisible(true);
		if(!hoverExit)
			deselectedSprites[4].setVisible(true);
		
		// Only the row 0 branch hides its row's outer punches here; rows 1 to 4 hide theirs
		// directly in pointerPressed instead.
		if(hoverNewGame){
			outerLeftPunch[0].setVisible(false);
			outerRightPunch[0].setVisible(false);
			deselectedSprites[0].setVisible(false);
			selectedSprites[0].setVisible(true);
			innerLeftPunch[0].setVisible(true);
			innerRightPunch[0].setVisible(true);			  
		}
		if(hoverSound){
			deselectedSprites[1].setVisible(false);
			selectedSprites[1].setVisible(true);
			innerLeftPunch[1].setVisible(true);			
			innerRightPunch[1].setVisible(true);
		}
		if(hoverInfo){
			deselectedSprites[2].setVisible(false);
			selectedSprites[2].setVisible(true);
			innerLeftPunch[2].setVisible(true);			
			innerRightPunch[2].setVisible(true);
		}
		if(hoverAbout){
			deselectedSprites[3].setVisible(false);
			selectedSprites[3].setVisible(true);
			innerLeftPunch[3].setVisible(true);			
			innerRightPunch[3].setVisible(true);
		}
		if(hoverExit){
			deselectedSprites[4].setVisible(false);
			selectedSprites[4].setVisible(true);
			innerLeftPunch[4].setVisible(true);			
			innerRightPunch[4].setVisible(true);
		}
		
	}

	/**
	 * Requests a repaint and sleeps 8 ms, over and over, until running goes false. repaint only
	 * queues a paint request, so paint itself runs on the UI thread, not on this one.
	 */
	public void run() {
		while(running){
			try {
				repaint();
				Thread.sleep(8);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}	
	

	/**
	 * Hit testing uses five bands that share x from 50 to 180 inclusive: y 105–140, 143–175,
	 * 178–210, 213–245 and 248–280. The bands do not overlap, so a tap marks at most one row, and
	 * taps in the gaps, such as y=141 or 142, do nothing. For example, a tap at (100, 150) falls
	 * in the second band and marks row 1.
	 */
	protected void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		System.out.println("  "+x+" "+y);		
		if(x>=50 && x<=180 && y>=105 && y<=140){
			midlet.stopSound(1);			
			hoverNewGame=true;
			hoverSound=false;
			hoverInfo=false;
			hoverAbout=false;
			hoverExit=false;
			System.out.println(hoverNewGame);
			// The TimerAction receives this canvas and runs once on the timer's thread 500 ms
			// after the tap. Pressing the same row twice schedules two actions.
			timer.schedule(new TimerAction(this),500);			
			startPressed=true;
		}
		// Rows 1 to 4 hide their outer punches as soon as the press lands, before the next paint.
		if(x>=50 && x<=180 && y>=143 && y<=175){
			outerLeftPunch[1].setVisible(false);
			outerRightPunch[1].setVisible(false);
			midlet.stopSound(1);			
			hoverSound=true;
			hoverNewGame=false;
			hoverInfo=false;
			hoverAbout=false;
			hoverExit=false;
			timer.schedule(new TimerAction(this),500);
			soundPressed=true;				
		}
		if(x>=50 && x<=180 && y>=178 && y<=210){
			outerLeftPunch[2].setVisible(false);
			outerRightPunch[2].setVisible(false);
			midlet.stopSound(1);			
			hoverInfo=true;
			hoverNewGame=false;
			hoverSound=false;
			hoverAbout=false;
			hoverExit=false;
			timer.schedule(new TimerAction(this),500);
			infoPressed=true;				
		}
		if(x>=50 && x<=180 && y>=213 && y<=245){
			outerLeftPunch[3].setVisible(false);
			outerRightPunch[3].setVisible(false);
			midlet.stopSound(1);			
			hoverAbout=true;
			hoverNewGame=false;
			hoverSound=false;
			hoverInfo=false;
			hoverExit=false;
			timer.schedule(new TimerAction(this),500);
			aboutPressed=true;				
		}
		if(x>=50 && x<=180 && y>=248 && y<=280){
			outerLeftPunch[4].setVisible(false);
			outerRightPunch[4].setVisible(false);
			midlet.stopSound(1);			
			hoverExit=true;
			hoverNewGame=false;
			hoverSound=false;
			hoverInfo=false;
			hoverAbout=false;
			timer.schedule(new TimerAction(this),500);
			exitPressed=true;				
		}
	}
	/**
	 * Tests the release point against the same five bands as pointerPressed. A finger that slides
	 * to another row before lifting resets that row rather than the pressed one. A release outside
	 * every band leaves the pressed row's look in place.
	 */
	protected void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		// For the row under the release point, the outer punches of all other rows are hidden and
		// this row's outer pair is shown again, so the last row released keeps the idle markers.
		// Only this row-0 branch also swaps its selected sprite back to the deselected one.
		if(x>=50 && x<=180 && y>=105 && y<=140){						
			outerLeftPunch[1].setVisible(false);
			outerLeftPunch[2].setVisible(false);
			outerLeftPunch[3].setVisible(false);
			outerLeftPunch[4].setVisible(false);
			outerRightPunch[1].setVisible(false);
			outerRightPunch[2].setVisible(false);
			outerRightPunch[3].setVisible(false);
			outerRightPunch[4].setVisible(false);			
			selectedSprites[0].setVisible(false);
			innerLeftPunch[0].setVisible(false);
			innerRightPunch[0].setVisible(false);
			deselectedSprites[0].setVisible(true);
			outerLeftPunch[0].setVisible(true);
			outerRightPunch[0].setVisible(true);						
			hoverNewGame=false;
		}
		if(x>=50 && x<=180 && y>=143 && y<=175){						
			outerLeftPunch[0].setVisible(false);
			outerLeftPunch[2].setVisible(false);
			outerLeftPunch[3].setVisible(false);
			outerLeftPunch[4].setVisible(false);
			outerRightPunch[0].setVisible(false);
			outerRightPunch[2].setVisible(false);
			outerRightPunch[3].setVisible(false);
			outerRightPunch[4].setVisible(false);
			
			innerLeftPunch[1].setVisible(false);
			innerRightPunch[1].setVisible(false);
			outerLeftPunch[1].setVisible(true);
			outerRightPunch[1].setVisible(true);						
			hoverSound=false;
		}
		if(x>=50 && x<=180 && y>=178 && y<=210){						
			outerLeftPunch[0].setVisible(false);
			outerLeftPunch[1].setVisible(false);
			outerLeftPunch[3].setVisible(false);
			outerLeftPunch[4].setVisible(false);
			outerRightPunch[0].setVisible(false);
			outerRightPunch[1].setVisible(false);
			outerRightPunch[3].setVisible(false);
			outerRightPunch[4].setVisible(false);
			innerLeftPunch[2].setVisible(false);
			innerRightPunch[2].setVisible(false);
			outerLeftPunch[2].setVisible(true);
			outerRightPunch[2].setVisible(true);						
			hoverInfo=false;
		}
		if(x>=50 && x<=180 && y>=213 && y<=245){						
			outerLeftPunch[0].setVisible(false);
			outerLeftPunch[2].setVisible(false);
			outerLeftPunch[1].setVisible(false);
			outerLeftPunch[4].setVisible(false);
			outerRightPunch[0].setVisible(false);
			outerRightPunch[2].setVisible(false);
			outerRightPunch[1].setVisible(false);
			outerRightPunch[4].setVisible(false);
			innerLeftPunch[3].setVisible(false);
			innerRightPunch[3].setVisible(false);
			outerLeftPunch[3].setVisible(true);
			outerRightPunch[3].setVisible(true);						
			hoverAbout=false;
		}
			
		if(x>=50 && x<=180 && y>=248 && y<=280){						
			outerLeftPunch[0].setVisible(false);
			outerLeftPunch[2].setVisible(false);
			outerLeftPunch[3].setVisible(false);
			outerLeftPunch[1].setVisible(false);
			outerRightPunch[0].setVisible(false);
			outerRightPunch[2].setVisible(false);
			outerRightPunch[3].setVisible(false);
			outerRightPunch[1].setVisible(false);
			innerLeftPunch[4].setVisible(false);
			innerRightPunch[4].setVisible(false);
			outerLeftPunch[4].setVisible(true);
			outerRightPunch[4].setVisible(true);						
			hoverExit=false;
		}
	}
	/**
	 * Each navigation method cancels the timer before calling the midlet, so no further scheduled
	 * task runs on it; exitGame passes true to destroyApp.
	 */
	private void newGame(){
		timer.cancel();
		midlet.startGame();
	}
	private void showSound() {
		timer.cancel();
		midlet.showSoundScreen();
	}
	private void showInfo(){
		timer.cancel();
		midlet.showInfoScreen();
	}
	private void showAbout() {
		timer.cancel();
		midlet.showAboutScreen();
	}
	private void exitGame() {
		timer.cancel();
		midlet.destroyApp(true);
	}
	
	/**
	 * These static wrappers give code outside this class access to the private navigation methods.
	 * Each one takes the canvas it acts on.
	 */
	static void invokeNewGame(MenuCanvas menucanvas) {
		menucanvas.newGame();
	}	
	
	static void invokeShowSound(MenuCanvas menucanvas) {
		menucanvas.showSound();
	}
	
	static void invokeShowInfo(MenuCanvas menucanvas) {
		menucanvas.showInfo();
	}
	
	static void invokeShowAbout(MenuCanvas menucanvas) {
		menucanvas.showAbout();
	}
	
	static void invokeExit(MenuCanvas menucanvas) {
		menucanvas.exitGame();
	}
	
		
}
