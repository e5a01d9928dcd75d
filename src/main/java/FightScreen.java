/*
 * Runs one touch-screen fighting round on a Canvas. showNotify loads the images and sprites and
 * starts or wakes a worker thread; hideNotify ends that thread, stops sounds and drops the images.
 * While running, each pass of the thread loop requests a repaint, calls updateGame, then advances
 * the countdown. The pointer handlers, updateGame and paint all share the boolean flags and
 * positions: touches set hold and attack flags, updateGame turns them into movement, frames,
 * sounds and damage, and paint reads the same flags to pick each fighter's sprite and any banner
 * or overlay.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class FightScreen extends Canvas implements Runnable{
	ironlady game;
	Thread gameThread=null;
	/**
	 * Every image here is loaded in showNotify and set to null in hideNotify, and paint draws them
	 * without null checks.
	 */
	Image loseImage=null,winImage=null,spareImage=null,hitIndicator=null,roundCompleteImage=null,roundImage=null,heartImage=null,girlHeart=null,background=null,rightButton=null,leftButton=null,punchButton=null,kickButton=null,ground=null;
	Sprite girlWalkSprite=null,girlPunchSprite=null,girlKickSprite=null,girlSafeSprite=null,vampSafeSprite=null,vampPunchSprite=null,vampWalkSprite=null;
	/**
	 * Fighters move only along Y, and girlX and vampX stay at 40. Each health value is also the
	 * height in pixels of its red bar, so 100 fills the bar. timeLeft counts down from 60.
	 */
	int bgX=0,bgY=0,girlX=40,girlY=120,vampX=40,vampY=270,tickCount=0,kickFrames=0,hitCount=0,frameCount=0,playerHealth=100,enemyHealth=100,punchFrames=0,choice,vampSafeFrames=0,girlSafeFrames=0,vampPunchFrames=0,timeLeft=60,introStep=0;
	boolean running,walkingIn,walkingBack,roundStart,controlsVisible,girlPunching,girlKicking,vampAttacking,vampPunching,leftHeld,vampMovingUp,rightHeld,vampMovingDown,girlSafe,vampSafe,timeUp,loseShown,winShown,timerRunning,winFlag,loseFlag;
	Dice random;
	RoundResult scores;

	/**
	 * Only stores the midlet and builds the helpers; images and the thread wait for showNotify, so
	 * a new instance starts with full health and fresh scores.
	 */
	public FightScreen(Display display,ironlady midlet) {
		game=midlet;
		random=new Dice();
		scores=new RoundResult();
	}

	protected void hideNotify(){
		super.hideNotify();
		running=false;
		// Nulling gameThread makes the loop test in run fail, so the thread exits after its
		// current pass.
		gameThread=null;
		walkingIn=false;
		game.stopAllSounds();
		game.stopSound(2);
		game.stopSound(3);
		game.stopSound(4);
		game.stopSound(5);
		game.stopSound(6);
		loseImage=null;
		winImage=null;
		spareImage=null;
		roundCompleteImage=null;
		roundImage=null;
		heartImage=null;
		girlHeart=null;
		background=null;
		rightButton=null;
		leftButton=null;
		punchButton=null;
		kickButton=null;
		ground=null;
		girlWalkSprite=null;
		girlPunchSprite=null;
		girlKickSprite=null;
		girlSafeSprite=null;
		vampSafeSprite=null;
		vampPunchSprite=null;
		vampWalkSprite=null;
		hitIndicator=null;
	}

	protected void showNotify(){
		super.showNotify();
		running=true;
		// Loads run in order. An IOException skips the remaining loads and is only printed.
		try{
			background=Image.createImage("/bg.jpg");
			ground=Image.createImage("/3.png");
			heartImage=Image.createImage("/heart.png");
			girlHeart=Image.createImage("/heart.png");
			roundImage=Image.createImage("/round3.jpg");
			roundCompleteImage=Image.createImage("/round3cplt.jpg");
			hitIndicator=Image.createImage("/1.png");
			winImage=Image.createImage("/You-win.jpg");
			loseImage=Image.createImage("/You-loose.jpg");
			rightButton=Image.createImage("/right_button.png");
			leftButton=Image.createImage("/left_button.png");
			kickButton=Image.createImage("/kick_button.png");
			punchButton=Image.createImage("/punch_button.png");
			girlWalkSprite=new Sprite(Image.createImage("/cgirlwalk.png"),102,40);
			girlSafeSprite=new Sprite(Image.createImage("/csafeface.png"),102,56);
			girlPunchSprite=new Sprite(Image.createImage("/cgirlpunch.png"),102,54);
			girlKickSprite=new Sprite(Image.createImage("/chukpunch.png"),102,69);
			vampWalkSprite=new Sprite(Image.createImage("/cvampwalk.png"),102,50);
			vampPunchSprite=new Sprite(Image.createImage("/cvamppunch.png"),99,65);
			vampSafeSprite=new Sprite(Image.createImage("/cvampsafe.png"),102,60);
		}
		catch(IOException e){
			e.printStackTrace();
		}

		// When the thread reference still exists, notify wakes its wait(10) in run. After
		// hideNotify the reference is null, so a new thread is started.
		if(gameThread==null){
			gameThread=new Thread(this);
			gameThread.start();
		}
		else{
			synchronized(this){
				notify();
			}
		}
		// updateGame reads this flag while introStep is 0 to play the walk-in.
		walkingIn=true;
	}

	protected void paint(Graphics g){
		g.drawImage(background,bgX,bgY,Graphics.LEFT|Graphics.TOP);
		g.drawImage(ground,0,370,Graphics.LEFT|Graphics.TOP);
		if(roundStart){
			g.drawImage(roundImage,0,0,Graphics.LEFT|Graphics.TOP);
		}
		if(timeUp){
			g.drawImage(roundCompleteImage,0,0,Graphics.LEFT|Graphics.TOP);
		}
		if(!roundStart && !timeUp && !loseFlag && !winFlag){
			// The hearts are the hit targets for the collidesWith checks in updateGame. The
			// offsets here (vampX+80,vampY and girlX+85,girlY+17) must match the ones used there.
			g.drawImage(heartImage,vampX+80,vampY,Graphics.LEFT|Graphics.TOP);
		}
		if(!roundStart && !timeUp && !loseFlag && !winFlag){
			g.drawImage(girlHeart,girlX+85,girlY+17,Graphics.LEFT|Graphics.TOP);
		}
		if(controlsVisible && !roundStart && !timeUp && !loseFlag && !winFlag){
			g.drawImage(leftButton,5,10,Graphics.LEFT|Graphics.TOP);
			g.drawImage(rightButton,5,100,Graphics.LEFT|Graphics.TOP);
			g.drawImage(punchButton,5,290,Graphics.LEFT|Graphics.TOP);
			g.drawImage(kickButton,65,340,Graphics.LEFT|Graphics.TOP);
			g.setColor(255,255,255);
			// Each bar is a white 100-pixel strip with red drawn over it to the health height. For
			// example, playerHealth 70 draws red from y 30 to y 100. Zero or negative health gives
			// a height that fillRect draws as nothing.
			g.fillRect(220,30,10,100);
			g.setColor(255,0,0);
			g.fillRect(220,30,10,playerHealth);
			g.setColor(255,255,255);
			g.fillRect(220,270,10,100);
			g.setColor(255,0,0);
			g.fillRect(220,270,10,enemyHealth);
			if(scores.playerWon){
				g.drawImage(hitIndicator,170,5,Graphics.LEFT|Graphics.TOP);
				g.drawImage(hitIndicator,170,45,Graphics.LEFT|Graphics.TOP);
			}
			if(scores.enemyWon){
				g.drawImage(hitIndicator,170,310,Graphics.LEFT|Graphics.TOP);
				g.drawImage(hitIndicator,170,350,Graphics.LEFT|Graphics.TOP);
			}
		}
		if(timerRunning && !loseFlag && !winFlag && !roundStart && !timeUp){
			// The timer text is drawn to an offscreen image and copied with Sprite.TRANS_ROT90, so
			// it occupies 20 by 100 pixels on screen.
			Image imageTimer=Image.createImage(100,20);
			Graphics g2=imageTimer.getGraphics();
			g2.drawString(" Time:- "+timeLeft,0,0,Graphics.TOP|Graphics.LEFT);
			g.drawRegion(imageTimer,0,0,100,20,Sprite.TRANS_ROT90,220,getHeight()/2-55,Graphics.LEFT|Graphics.TOP);
		}
		// One girl sprite is drawn per frame. The safe pose wins over both attacks. Hiding the
		// other sprites matters beyond drawing, because Sprite.collidesWith returns false for a
		// sprite that is not visible, so only the drawn attack sprite can land a hit.
		if(!roundStart && !loseFlag && !winFlag && !girlPunching && !girlKicking && !girlSafe && !timeUp){
			girlKickSprite.setVisible(false);
			girlSafeSprite.setVisible(false);
			girlPunchSprite.setVisible(false);
			girlWalkSprite.setVisible(true);
			girlWalkSprite.setPosition(girlX,girlY);
			girlWalkSprite.paint(g);
		}
		if(girlPunching && !loseFlag && !winFlag && !girlKicking && !girlSafe && !roundStart && !timeUp){
			girlWalkSprite.setVisible(false);
			girlSafeSprite.setVisible(false);
			girlPunchSprite.setVisible(true);
			girlPunchSprite.setPosition(girlX+2,girlY+10);
			girlPunchSprite.paint(g);
		}
		if(girlSafe && !loseFlag && !winFlag && !roundStart && !timeUp){
			girlKickSprite.setVisible(false);
			girlWalkSprite.setVisible(false);
			girlPunchSprite.setVisible(false);
			girlSafeSprite.setVisible(true);
			girlSafeSprite.setPosition(girlX,girlY);
			girlSafeSprite.paint(g);
		}
		if(girlKicking && !loseFlag && !winFlag && !girlPunching && !girlSafe && !roundStart && !timeUp){
			girlPunchSprite.setVisible(false);
			girlWalkSprite.setVisible(false);
			girlKickSprite.setVisible(true);
			girlKickSprite.setPosition(girlX,girlY);
			girlKickSprite.paint(g);
		}
		if(!roundStart && !loseFlag && !winFlag && !vampPunching && !vampSafe && !timeUp){
			vampPunchSprite.setVisible(false);
			vampWalkSprite.setVisible(true);
			vampWalkSprite.setPosition(vampX,vampY);
			vampWalkSprite.paint(g);
		}
		if(vampPunching && !loseFlag && !winFlag && !vampSafe && !timeUp && !roundStart){
			vampWalkSprite.setVisible(false);
			vampPunchSprite.setVisible(true);
			// Sprite positions are set only here in paint, so the collision checks in updateGame
			// use the positions from the last paint.
			vampPunchSprite.setPosition(vampX+5,vampY-35);
			vampPunchSprite.paint(g);
		}
		if(vampSafe && !loseFlag && !winFlag && !timeUp && !roundStart){
			// A hit on the enemy cancels its punch, here in paint, before the next updateGame step
			// runs.
			vampPunching=false;
			vampWalkSprite.setVisible(false);
			vampPunchSprite.setVisible(false);
			vampSafeSprite.setVisible(true);
			vampSafeSprite.setPosition(vampX+2,vampY-5);
			vampSafeSprite.paint(g);
		}
		// The overlays are drawn last so they cover everything. winShown and loseShown are set
		// only after an overlay is painted, and the next tap then opens the main menu.
		if(winFlag){
			g.drawImage(winImage,0,0,Graphics.LEFT|Graphics.TOP);
			winShown=true;
		}
		if(loseFlag){
			g.drawImage(loseImage,0,0,Graphics.LEFT|Graphics.TOP);
			loseShown=true;
		}
	}

	protected void pointerPressed(int x,int y){
		super.pointerPressed(x, y);
		// The bottom-left corner opens the main menu at any time.
		if(x>0 && x<40 && y>350 && y<400){
			game.showMenuScreen();
		}
		// first tap dismisses the round banner and starts the fight
		if(roundStart){
			roundStart=false;
			controlsVisible=true;
			timerRunning=true;
			vampAttacking=true;
		}
		if(controlsVisible){
			// The vertical positions of these touch areas match the left and right button images
			// drawn at y 10 and 100. A press also sets the enemy to follow the girl.
			if(x>0 && x<70 && y>0 && y<70){
				leftHeld=true;
				vampMovingUp=true;
			}
			if(x>0 && x<70 && y>90 && y<150){
				vampMovingDown=true;
				rightHeld=true;
			}
			// A kick in progress blocks a new punch or kick. A punch does not block a kick.
			if(!girlKicking){
				if(x>0 && x<70 && y>280 && y<350){
					girlPunching=true;
				}
			}
			if(!girlKicking){
				if(x>50 && x<120 && y>330 && y<400){
					girlKicking=true;
				}
			}
		}
		// Once time is up, the first tap adds the remaining health to the scores. A tie counts as a
		// loss.
		if(timeUp && !winFlag && !loseFlag && x>0 && x<240 && y>0 && y<400){
			scores.playerScore=scores.playerScore+playerHealth;
			scores.enemyScore=scores.enemyScore+enemyHealth;
			if(scores.playerScore>scores.enemyScore){
				winFlag=true;
			}
			else{
				loseFlag=true;
				System.out.println("opwinnnnnnn");
			}
		}
		// The tap that sets loseFlag or winFlag does not leave the screen, because paint sets
		// these flags only when it draws the overlay.
		if(loseShown){
			game.showMenuScreen();
		}
		if(winShown){
			game.showMenuScreen();
		}
	}

	/**
	 * A hold ends when the finger lifts, wherever it lifts. Ending the left hold, or lifting in the
	 * left area, also ends a punch.
	 */
	protected void pointerReleased(int x,int y){
		super.pointerReleased(x, y);
		if(controlsVisible){
			if(leftHeld || (x>0 && x<70 && y>0 && y<70)){
				leftHeld=false;
				vampMovingUp=false;
				// Lifting ends a punch early, even when the left button was not the area touched.
				girlPunching=false;
			}
			if(rightHeld || (x>0 && x<70 && y>90 && y<150)){
				vampMovingDown=false;
				rightHeld=false;
			}
		}
	}

	public void run(){
		while(Thread.currentThread()==gameThread){
			if(running){
				// repaint only queues a paint, so updateGame may change the flags before the paint
				// runs.
				repaint();
				updateGame();
				if(timerRunning){
					tickTimer();
				}
			}
			else{
				// While not running, the loop waits up to 10 ms or until showNotify calls notify,
				// then sleeps as usual.
				synchronized(this){
					try{
						wait(10);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
			}
			try{
				Thread.sleep(30);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * timeLeft drops by one on every 25th call. Starting from 60, timeUp is set on the 1500th
	 * call.
	 */
	public void tickTimer(){
		tickCount++;
		System.out.println(tickCount);
		if(tickCount>=25){
			timeLeft--;
			tickCount=0;
			if(timeLeft<=0){
				timeUp=true;
			}
		}
	}

	public void updateGame(){
		// This check runs on every tick, not only every fifth. The round ends when the
		// player's health falls to zero or below or the enemy's reaches zero, and a tie counts as
		// a loss. The healths are added to the scores once, on the tick that ends the round.
		if(playerHealth<=0 && !winFlag && !loseFlag){
			// The healths can be negative here. With player 1 hit by a 3-point punch, the value
			// added is -2.
			scores.playerScore=scores.playerScore+playerHealth;
			scores.enemyScore=scores.enemyScore+enemyHealth;
			if(scores.playerScore>scores.enemyScore){
				winFlag=true;
			}
			else{
				loseFlag=true;
				System.out.println("opwinnnnnnn");
			}
		}
		// The enemy loses 2 per hit from 100, so it reaches exactly 0. The player loses 3 per hit,
		// so it jumps from 1 to -2, which is why the first check uses <=.
		if(enemyHealth==0 && !winFlag && !loseFlag){
			scores.playerScore=scores.playerScore+playerHealth;
			scores.enemyScore=scores.enemyScore+enemyHealth;
			if(scores.playerScore>scores.enemyScore){
				winFlag=true;
			}
			else{
				loseFlag=true;
				System.out.println("opwinnnnnnn");
			}
		}
		// Movement and attacks advance on every fifth tick, so at least 150 ms apart, until the
		// round is won, lost or out of time. Damage is applied once per such step.
		if(frameCount%5==0 && !winFlag && !loseFlag && !timeUp){

			// intro: both fighters step toward each other and back, then the bell rings
			if(introStep==0){
				// vampY goes from 270 down to 220 in 50 steps while girlY goes from 120 to 170. On
				// that same step walkingBack runs once and moves them one pixel back (221 and
				// 169). Because 221 is at least 220, the round banner then appears.
				if(walkingIn){
					girlY=girlY+1;
					girlWalkSprite.nextFrame();
					vampY=vampY-1;
					vampWalkSprite.nextFrame();
					if(vampY<=220){
						walkingBack=true;
						walkingIn=false;
					}
				}
				if(walkingBack){
					vampY=vampY+1;
					vampWalkSprite.prevFrame();
					girlY=girlY-1;
					girlWalkSprite.prevFrame();
					if(vampY>=220){
						walkingBack=false;
						roundStart=true;
						game.stopSound(2);
						// playSound only starts a player that does not exist yet, so stopping
						// first releases the old one and the sound plays again.
						game.playSound(2);
						introStep=1;
					}
				}
			}
			if(girlPunching){
				game.stopSound(3);
				game.playSound(3);
				punchFrames++;
				girlPunchSprite.nextFrame();
				// A punch lasts three steps, then the flag clears and the counter resets for the
				// next press.
				if(punchFrames==3){
					punchFrames=0;
					girlPunching=false;
				}
			}
			if(girlKicking){
				game.stopSound(3);
				game.playSound(3);
				kickFrames++;
				girlKickSprite.nextFrame();
				if(kickFrames==3){
					kickFrames=0;
					girlKicking=false;
				}
			}
			if(girlSafe){
				girlSafeFrames++;
				girlSafeSprite.setFrame(0);
				game.stopSound(4);
				game.playSound(4);
				if(girlSafeFrames==2){
					girlSafeFrames=0;
					girlSafe=false;
				}
			}
			if(leftHeld){
				// girlY stays between 29 and 291. The check runs before the move, so one last step
				// past 30 or 290 is allowed.
				if(girlY>=30){
					girlY=girlY-1;
					girlWalkSprite.prevFrame();
				}
			}
			if(rightHeld){
				if(girlY<=290){
					girlY=girlY+1;
					girlWalkSprite.nextFrame();
				}
			}
			if(vampAttacking){
				// A roll not divisible by 4 clears vampPunching on that step, so the punch
				// advances only on steps whose roll is divisible by 4. vampPunchFrames keeps its
				// count across those steps.
				choice=random.roll(0, 30);
				if(choice%4==0){
					if(!vampPunching){
						vampPunching=true;
					}
				}
				else{
					vampPunching=false;
				}
				if(vampPunching){
					game.stopSound(3);
					game.playSound(3);
					vampPunchFrames++;
					vampPunchSprite.nextFrame();
					if(vampPunchFrames==3){
						vampPunchFrames=0;
						vampPunching=false;
					}
				}
			}
			if(vampSafe){
				game.stopSound(5);
				game.playSound(5);
				vampSafeFrames++;
				vampSafeSprite.setFrame(1);
				if(vampSafeFrames==2){
					vampSafeFrames=0;
					vampSafe=false;
				}
			}
			if(vampMovingUp){
				// The enemy closes in toward a point 30 pixels below the girl, one pixel per step,
				// in the direction of the held button.
				if(girlY+30<=vampY){
					vampY=vampY-1;
					vampWalkSprite.nextFrame();
				}
			}
			if(vampMovingDown){
				if(girlY+30>=vampY){
					vampY=vampY+1;
					vampWalkSprite.prevFrame();
				}
			}
			// At exactly a 30-pixel gap the upward follow stops, unless the downward flag is set.
			if(girlY+30==vampY){
				if(!vampMovingDown){
					vampMovingUp=false;
					vampMovingDown=false;
				}

			}
			// Three punch hits in a row push the enemy back 10 pixels. A hit by the enemy resets
			// the count.
			if(hitCount==3){
				hitCount=0;
				if(vampY<=290){
					vampY=vampY+10;
				}
			}
			if(vampPunchSprite.collidesWith(girlHeart,girlX+85,girlY+17,true)){
				// Damage repeats on every step the sprites overlap. From 100, 34 such steps take
				// the player to -2.
				playerHealth=playerHealth-3;
				hitCount=0;
				girlSafe=true;
			}
			if(girlPunchSprite.collidesWith(heartImage,vampX+80,vampY,true)){
				enemyHealth=enemyHealth-2;
				hitCount++;
				vampSafe=true;
			}
			if(girlKickSprite.collidesWith(heartImage,vampX+80,vampY,true)){
				enemyHealth=enemyHealth-2;
				if(vampY<=290){
					vampY=vampY+10;
				}
				vampSafe=true;
			}
		}
		frameCount++;
	}
}
