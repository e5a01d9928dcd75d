/*
 * Runs one timed fight round on a touch canvas. showNotify loads the images and sprites and starts
 * or wakes a game thread, whose run loop repaints, advances state in update and, once the timer
 * runs, counts down in tick. Touch handlers only set flags such as movement, punch, kick and intro
 * dismissal; update reads them every fifth frame and paint uses them to pick which sprite to draw.
 * Hits are pixel collisions of sprites against the heart images drawn beside each fighter, and
 * they lower the health bars. When the round ends, a tap stores both healths in RoundResult and
 * opens the second round.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class FightCanvas2 extends Canvas implements Runnable{

	
	ironlady midlet;
Dice dice;
RoundResult result;
	Image loseImage=null;
	Image winImage=null;
	Image spareImage=null;
	Image round1CompleteImage=null;
	Image round1Image=null;
	Image heartImage=null;
	Image playerHeartImage=null;
	Image backgroundImage=null;
	Image rightButtonImage=null;
	Image leftButtonImage=null;
	Image punchButtonImage=null;
	Image kickButtonImage=null;
	Image groundImage=null;
	

	
	Sprite playerWalkSprite=null;
	Sprite playerPunchSprite=null;
	Sprite playerKickSprite=null;
	Sprite playerSafeSprite=null;
	Sprite enemySafeSprite=null;
	Sprite enemyPunchSprite=null;
	Sprite enemyWalkSprite=null;
	/**
	 * Fighters move along y only. A fighter's heart is drawn at x + 80 or 85. timeLeft counts down
	 * from 60, one unit per 25 ticks, so time runs out after 1500 tick calls.
	 */
	int bgX=0,bgY=0,playerX=40,playerY=120,enemyX=40,enemyY=270, tickCount = 0,kickFrames=0,enemyHitCount=0,frameCount=0,playerHealth=100,enemyHealth=100,punchFrames=0,randomValue,enemySafeFrames=0,playerSafeFrames=0,enemyPunchFrames=0,timeLeft=60,phase=0;
	boolean running,introWalking,retreating,roundIntro,controlsVisible, playerPunching, playerKicking,enemyActive,enemyPunching,playerMovingUp,enemyMovingUp,
	playerMovingDown,enemyMovingDown,playerHit,enemyHit,timeUp,lossShown,winShown,timerRunning,playerWon,playerLost;
	
	
	Thread gameThread = null;
	
	/**
	 * Only wires the midlet, dice and result holder. Images are loaded in showNotify, so they are
	 * reloaded each time the canvas is shown.
	 */
	public FightCanvas2(Display display, ironlady parent){
		midlet=parent;
		dice = new Dice();
		result = new RoundResult();
		
	}	
	
	
	/**
	 * Clearing gameThread ends run's loop, because run keeps going only while the current thread
	 * equals gameThread. The next showNotify then starts a fresh thread. Health, position and
	 * timer fields are left as they are.
	 */
	protected void hideNotify(){
		super.hideNotify();
		running=false;
		gameThread=null;
		introWalking=false;
		midlet.stopAllSounds();
		midlet.stopSound(2);
		midlet.stopSound(3);
		midlet.stopSound(4);
		midlet.stopSound(5);
		midlet.stopSound(6);
		loseImage=null;
		 winImage=null;
		 spareImage=null;
		 round1CompleteImage=null;
		 round1Image=null;
		 heartImage=null;
		 playerHeartImage=null;
		 backgroundImage=null;
		 rightButtonImage=null;
		 leftButtonImage=null;
		 punchButtonImage=null;
		 kickButtonImage=null;
		 groundImage=null;
		 playerWalkSprite=null;
		 playerPunchSprite=null;
		 playerKickSprite=null;
		 playerSafeSprite=null;
		 enemySafeSprite=null;
		 enemyPunchSprite=null;
		enemyWalkSprite=null;
		
	}
	/**
	 * Images load in order, so an IOException leaves the failing image and every one after it
	 * null.
	 */
	protected void showNotify(){
		super.showNotify();
		running=true;
		try{
			backgroundImage=Image.createImage("/bg.jpg");
			groundImage=Image.createImage("/3.png");
			heartImage=Image.createImage("/heart.png");
			playerHeartImage=Image.createImage("/heart.png");
			round1Image=Image.createImage("/round1.jpg");
			round1CompleteImage=Image.createImage("/round1cplt.jpg");
			loseImage=Image.createImage("/You-loose.jpg");
			winImage=Image.createImage("/You-win.jpg");
			rightButtonImage=Image.createImage("/right_button.png");
			leftButtonImage=Image.createImage("/left_button.png");
			kickButtonImage=Image.createImage("/kick_button.png");
			punchButtonImage=Image.createImage("/punch_button.png");
			playerWalkSprite=new Sprite(Image.createImage("/cgirlwalk.png"),102,40);
			playerSafeSprite=new Sprite(Image.createImage("/csafeface.png"),102,56);
			playerPunchSprite=new Sprite(Image.createImage("/cgirlpunch.png"),102,54);
			playerKickSprite=new Sprite(Image.createImage("/chukpunch.png"),102,69);
			enemyWalkSprite = new Sprite(Image.createImage("/cvampwalk.png"),102,50);
			enemyPunchSprite = new Sprite(Image.createImage("/cvamppunch.png"),99,65);
			enemySafeSprite = new Sprite(Image.createImage("/cvampsafe.png"),102,60);

			
		}catch(IOException exp){
			exp.printStackTrace();
		}
		// hideNotify always nulls gameThread, so the notify branch is reached only if showNotify
		// runs twice without a hide in between.
		if(gameThread==null){
			gameThread =new Thread(this);
			gameThread.start();
		}else{
			synchronized(this){
				this.notify();
			}
		}
		
		// This flag only has an effect while phase is 0, where update uses it to drive the
		// walk-in.
		introWalking=true;
	}
	
	protected void paint(Graphics g){
	// Draw order sets layering: background and ground first, then overlays, hearts and bars, then
	// sprites, with the win or lose image on top.
	g.drawImage(backgroundImage, bgX,bgY,Graphics.TOP|Graphics.LEFT);
	g.drawImage(groundImage, 0, 370, 0);
	if(roundIntro){
		g.drawImage(round1Image, 0, 0, Graphics.TOP|Graphics.LEFT);
	}
	if(timeUp){
		g.drawImage(round1CompleteImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	}
		if(!roundIntro && !timeUp && !playerWon && !playerLost){
			// The enemy heart sits at the same offset that update passes to the collision checks,
			// so what is drawn is the target that gets hit.
			g.drawImage(heartImage, enemyX + 80, enemyY , Graphics.TOP|Graphics.LEFT);
		}
		if(!roundIntro && !timeUp&& !playerWon && !playerLost){

			// playerHeartImage is drawn at the player's position and is the target of the enemy
			// punch check.
			g.drawImage(playerHeartImage, playerX + 85, (playerY +17), Graphics.TOP|Graphics.LEFT);
		}
		if(controlsVisible && !roundIntro && !timeUp && !playerWon && !playerLost){
			g.drawImage(leftButtonImage,5,10,Graphics.TOP|Graphics.LEFT);

			
			g.drawImage(rightButtonImage,5,100,Graphics.TOP|Graphics.LEFT);
			
			g.drawImage(punchButtonImage,5,290,Graphics.TOP|Graphics.LEFT);

			
			g.drawImage(kickButtonImage,65,340,Graphics.TOP|Graphics.LEFT);
			
		
	g.setColor(255, 255, 255);
	
	// Each health bar is a white 100-pixel track. A red bar whose height equals the health is
	// drawn over it, so playerHealth 70 fills 70 of the 100 pixels.
	g.fillRect(220,30,10,100);
	
	
	g.setColor(255,0,0);
	
	g.fillRect(220, 30, 10, playerHealth);
	
	
	
	g.setColor(255, 255, 255);
	
	g.fillRect(220,270,10,100);
	
	
	g.setColor(255,0,0);
	

	g.fillRect(220, 270, 10, enemyHealth);
	
	}
		
		
		if(timerRunning && !playerWon && !playerLost&& !roundIntro && !timeUp){
			// the time text is drawn into an offscreen image and shown rotated
			Image text = Image.createImage(100, 20);
			Graphics g1 = text.getGraphics();
		  g1.drawString(" Time:- "+timeLeft, 0, 0, Graphics.TOP | Graphics.LEFT);
		  g.drawRegion(text, 0,0, 100, 20, Sprite.TRANS_ROT90, 220, (getHeight()/2)-55, Graphics.TOP | Graphics.LEFT);
		 
			
		}
		// The walk pose is the default, drawn whenever no punch, kick or hit pose applies.
		if(!roundIntro && !playerWon && !playerLost && !playerPunching && !playerKicking && !playerHit&& !timeUp){
		// Sprite.collidesWith reports no collision for an invisible sprite, so these visibility
		// switches also decide which sprite can land hits in update.
		playerKickSprite.setVisible(false);
		playerSafeSprite.setVisible(false);
		playerPunchSprite.setVisible(false);
		playerWalkSprite.setVisible(true);
		playerWalkSprite.setPosition(playerX,playerY);
		playerWalkSprite.paint(g);
		}
		
		if(playerPunching && !playerWon && !playerLost && !playerHit && !roundIntro&& !timeUp){
		playerWalkSprite.setVisible(false);
		playerSafeSprite.setVisible(false);
		playerPunchSprite.setVisible(true);
		playerPunchSprite.setPosition(playerX + 2,playerY +  10);
		playerPunchSprite.paint(g);
		}
		if(playerHit && !playerWon && !playerLost && !roundIntro&& !timeUp){
			playerKickSprite.setVisible(false);
			playerWalkSprite.setVisible(false);
			playerPunchSprite.setVisible(false);
			playerSafeSprite.setVisible(true);
			playerSafeSprite.setPosition(playerX,playerY);
			playerSafeSprite.paint(g);
			}
		// If punch and kick are both set, only the punch pose is drawn, because this branch
		// requires !playerPunching.
		if(playerKicking && !playerWon && !playerLost && !playerPunching&&!playerHit && !roundIntro&& !timeUp){
			playerPunchSprite.setVisible(false);
			playerWalkSprite.setVisible(false);
			playerKickSprite.setVisible(true);
			playerKickSprite.setPosition(playerX, playerY);
			playerKickSprite.paint(g);
			}
		if(!roundIntro && !playerWon && !playerLost && !enemyPunching && !enemyHit&& !timeUp){
			enemyPunchSprite.setVisible(false);
			enemyWalkSprite.setVisible(true);
			enemyWalkSprite.setPosition(enemyX, enemyY);
			enemyWalkSprite.paint(g);
			}
		
		if(enemyPunching && !playerWon && !playerLost && !enemyHit&& !timeUp && !roundIntro){
			enemyWalkSprite.setVisible(false);
			enemyPunchSprite.setVisible(true);
			enemyPunchSprite.setPosition(enemyX + 5, enemyY - 35);
			enemyPunchSprite.paint(g);
			}
		if(enemyHit && !playerWon && !playerLost&& !timeUp && !roundIntro){
			// Being hit cancels the enemy's punch, so the next update step cannot land that punch.
			enemyPunching=false;
			enemyWalkSprite.setVisible(false);
			enemyPunchSprite.setVisible(false);
			enemySafeSprite.setVisible(true);
			enemySafeSprite.setPosition(enemyX + 2 , enemyY - 5);
			enemySafeSprite.paint(g);
			}
		if(playerWon){
		g.drawImage(winImage, 0, 0, Graphics.TOP|Graphics.LEFT);
		  // winShown and lossShown are set only when the final image is painted, so a tap ends the
		  // round only after that image has been drawn once.
		  winShown=true;

		}	
		if(playerLost){
		    g.drawImage(loseImage, 0, 0, Graphics.TOP|Graphics.LEFT);
		    lossShown=true;
		   
		}
	
	
	}
	
	protected void pointerPressed(int x,int y){
		super.pointerPressed(x, y);
		// This bottom-left 40x50 area returns to the menu, but the checks below still run for the
		// same tap.
		if(x>0 && x< 40 && y> 350 && y<400){
			midlet.showMenuScreen();
		}
		// The first tap anywhere dismisses the round intro and starts the timer and the enemy AI.
		// Because controlsVisible becomes true here, that same tap can also press a button.
		if(roundIntro){
			roundIntro=false;
			controlsVisible=true;
			timerRunning=true;
			enemyActive=true;
		}
		
		if(controlsVisible){
		if(x>0 && x< 70 && y>0 && y<70 ){
			// Moving up also flags the enemy, which follows the player in update.
			playerMovingUp=true;
			enemyMovingUp=true;
		}
		if(x>0 && x< 70 && y> 90 && y<150 ){
			
			playerMovingDown=true;
			enemyMovingDown=true;
		}
		// A new punch or kick can start only when no kick is running. The punch and kick regions
		// overlap at x 50 to 70, y 330 to 350, so a tap there sets both.
		if(!playerKicking && x>0&& x<70 && y>280 && y<350){
			playerPunching=true;
			
		}
		if(!playerKicking && x>50&& x<120 && y>330 && y<400){
			playerKicking=true;
		}
	}
		
		
		// After time is up, a tap ends the round. A health tie counts as a loss. Results go to the
		// second round through RoundResult's static fields.
		if(timeUp && x>0 && x<240 &&y>0 && y<400){
			
			RoundResult.playerScore=playerHealth;
			RoundResult.enemyScore=enemyHealth;
			if(RoundResult.playerScore > RoundResult.enemyScore){
				RoundResult.playerWon = true;
			}else{
				RoundResult.enemyWon = true;
			}
			midlet.showRound2Screen();
		}

		else if( lossShown){
			
			// Records the result the same way as the time-up branch. The player wins only with
			// strictly more health.
			RoundResult.playerScore=playerHealth;
			RoundResult.enemyScore=enemyHealth;
			if(RoundResult.playerScore > RoundResult.enemyScore){
				RoundResult.playerWon = true;
			}else{
				RoundResult.enemyWon = true;
			}
			midlet.showRound2Screen();
		}

		else if( winShown){
			
			// Same recording, reached after the win image has been painted.
			RoundResult.playerScore=playerHealth;
			RoundResult.enemyScore=enemyHealth;
			if(RoundResult.playerScore > RoundResult.enemyScore){
				RoundResult.playerWon = true;
			}else{
				RoundResult.enemyWon = true;
			}
			
			midlet.showRound2Screen();
		}
		

		
		
		}
		
	
	
	/**
	 * Movement stops when the held button is released, wherever the finger lifts. Releasing the up
	 * button, or lifting on it, also cancels punch and kick.
	 */
	protected void pointerReleased(int x,int y){
		super.pointerReleased(x, y);
		if(controlsVisible){
		if(playerMovingUp || (x>0 && x< 70 && y>0 && y<70)){
			playerMovingUp=false;
			enemyMovingUp=false;
			playerKicking=false;
			playerPunching=false;
		}
		if(playerMovingDown || (x>0 && x< 70 && y> 90 && y<150)){
			 
			playerMovingDown=false;
			enemyMovingDown=false;
		}
	   }
	}
	
	
	public void run(){
		// When the canvas is hidden, the loop waits 10 ms per pass, plus the 30 ms sleep, until
		// running is set again.
		while(Thread.currentThread() == gameThread){
			if(running){

			// repaint only queues a paint, so the frame drawn may already show the state from the
			// update that follows.
			repaint();
			update();	
			if (timerRunning)
			      tick();
			
			}else{
				synchronized(this){
				try {
					wait(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
			}
			try{
				Thread.sleep(30);
			}catch(InterruptedException exp){
				exp.printStackTrace();
			}
				
		}
		
	}
	
	  /**
	   * Called on each loop pass while the timer runs. Once timeLeft reaches 0, timeUp freezes
	   * update and paint shows the round-complete image.
	   */
	  public void tick() {
		   tickCount++;
		   // Prints the tick count to standard output on every call.
		   System.out.println(tickCount);
		   if(tickCount >= 25){
			    timeLeft--;
			    tickCount = 0;
			    if(timeLeft <= 0){
			    timeUp=true;
			    }
		   }
			    }
	
	public  void update(){

		// Player damage comes in steps of 3 from 100: 97, ..., 1, -2. It never lands exactly on 0,
		// so this check uses <= 0.
		if(playerHealth <= 0){
			playerLost=true;
		}
		if(enemyHealth == 0){
			playerWon=true;
		}
		
		// game state advances every fifth frame, until the round is won, lost or out of time, so
		// the healths stay as the round ended
		if(frameCount % 5 == 0 && !playerWon && !playerLost && !timeUp){
			
			// opening walk-in animation before the round starts
			if(phase==0){
			
				// The walk-in moves the enemy up from 270 to 200 and the player down from 120 to
				// 190, 70 steps each. The retreat then moves them back 20 steps, to 220 and 170.
				// Setting phase to 1 keeps the walk-in from running again.
				if(introWalking){
			playerY++;
			
			playerWalkSprite.nextFrame();
			enemyY--;
			
			enemyWalkSprite  .nextFrame();
			if(enemyY<=200){
				retreating=true;
				introWalking=false;
			}
		}
				if(retreating){
					
					enemyY++;
					enemyWalkSprite.prevFrame();
					playerY--;
					playerWalkSprite.prevFrame();
					
					if(enemyY>=220){
						retreating=false;
						roundIntro=true;
						
						 midlet.stopSound(2);
					     midlet.playSound(2);
						phase=1;
						
					}
				}
		}
			// A punch lasts three update steps, which is 15 frames, and restarts sound 3 on each
			// step.
			if(playerPunching){
				midlet.stopSound(3);
				midlet.playSound(3);
				punchFrames++;
				playerPunchSprite.nextFrame();
				if(punchFrames==3){
					punchFrames=0;
					playerPunching=false;
					
				}
			}
			if(playerKicking){
				midlet.stopSound(3);
				midlet.playSound(3);
				kickFrames++;
				playerKickSprite.nextFrame();
				
				
				if(kickFrames==3){
					kickFrames=0;
					playerKicking=false;
				}
			}
			// The hit pose lasts two update steps and restarts sound 4 each time.
			if(playerHit){
				playerSafeFrames++;
				playerSafeSprite.setFrame(0);
				midlet.stopSound(4);
				midlet.playSound(4);
				if(playerSafeFrames == 2){
					playerSafeFrames = 0;
					playerHit = false;
				}
			
			}
			
			if(playerMovingUp){
				// The bounds are checked before moving, so playerY can reach 29 going up and 291
				// going down.
				if(playerY >=30){
				playerY--;
				playerWalkSprite.prevFrame();
				}
			}
			if(playerMovingDown){
				if(playerY <=290){
				playerY++;
				playerWalkSprite.nextFrame();
				}
			}
			
			
			
			if(enemyActive){
				
				
			
				// Each step, a roll that is a multiple of 4 starts or keeps a punch, and any other
				// roll cancels it. enemyPunchFrames is not reset on cancel, so the three-frame
				// count can build up across separate punches.
				randomValue=dice.roll(0,30);
				if(randomValue%4==0){
					
					if(!enemyPunching){
					enemyPunching=true;
					}
				}
				else{
					enemyPunching=false;
				}
				
				
				if(enemyPunching){
					midlet.stopSound(3);
					midlet.playSound(3);
					enemyPunchFrames++;
					enemyPunchSprite.nextFrame();
					if(enemyPunchFrames == 3){
						enemyPunchFrames=0;
						enemyPunching=false;
					}
				}
			}
			
				if(enemyHit){
					midlet.stopSound(5);
					midlet.playSound(5);
					enemySafeFrames++;
					enemySafeSprite.setFrame(1);
					if(enemySafeFrames == 2){
						enemySafeFrames = 0;
						enemyHit = false;
					}
					
				}
				
				
				// The enemy steps toward the row 30 below the player. Once it lands exactly there,
				// the flags are cleared unless it is moving down.
				if(enemyMovingUp && playerY + 30 <= enemyY){
					enemyY--;
					enemyWalkSprite.nextFrame();
				}
				if(enemyMovingDown && playerY + 30 >= enemyY){
					enemyY++;
					enemyWalkSprite.prevFrame();
					
				}
				if(playerY + 30 == enemyY && !enemyMovingDown){
					enemyMovingUp= false;
					enemyMovingDown = false;
					
				}
				 // After three player punches land with no enemy hit in between, the enemy is
				 // knocked back 10, only while enemyY is 290 or less.
				 if(enemyHitCount == 3){
					enemyHitCount = 0;
					if(enemyY <= 290){
						enemyY = enemyY + 10;
					}
			
				}
				
		       
				//Check collision between enemy punch hand and player heart and player punch hand and enemy heart
				if(enemyPunchSprite.collidesWith(playerHeartImage, playerX + 85 , playerY + 17, true)){
					// Each step that overlaps costs 3 health and resets the player's streak of
					// punch hits.
					playerHealth -= 3;
					enemyHitCount = 0;
					playerHit = true;
				}
				if(playerPunchSprite.collidesWith(heartImage, enemyX + 80 , enemyY, true)){
					enemyHealth -= 2;
					
					enemyHitCount++;
					
					enemyHit = true;
				}
				// A kick pushes the enemy back 10 on every hit but does not add to enemyHitCount.
				if(playerKickSprite.collidesWith(heartImage, enemyX + 80 , enemyY, true)){
					enemyHealth -= 2;
					if(enemyY <= 290){
						enemyY = enemyY + 10;
					}
					enemyHit = true;
				}
				
				
				
				
				}
		// frameCount advances on every call, even after the round ends, and it sets the
		// every-fifth-frame pacing above.
		frameCount++;
		}

}
