import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 * description: For designing Front Screen ,Thread and Fight screen buttons etc
 */
public class FightCanvas extends Canvas implements Runnable {

	/**
	 * Fighting screen for one round. The fighters move along the y axis with the player above the
	 * enemy, and the buttons and bars sit along the left edge.
	 */
	ironlady midlet;
	Thread gameThread = null;
	Image loseImage = null;
	Image winImage = null;
	Image spareImage = null;
	Image resultIcon = null;
	Image roundCompleteImage = null;
	Image roundImage = null;
	Image enemyHeart = null;
	Image playerHeart = null;
	Image background = null;
	Image rightButton = null;
	Image leftButton = null;
	Image punchButton = null;
	Image kickButton = null;
	Image floor = null;
	Sprite playerWalk = null;
	Sprite playerPunch = null;
	Sprite playerKick = null;
	Sprite playerSafeSprite = null;
	Sprite enemySafe = null;
	Sprite enemyPunch = null;
	Sprite enemyWalk = null;
	int bgX = 0;
	int bgY = 0;
	int playerX = 40;
	int playerY = 120;
	int enemyX = 40;
	int enemyY = 270;
	/**
	 * Counts loop passes toward one unit of roundTime; see countDown.
	 */
	int frameTicks = 0;
	int playerKickFrames = 0;
	/**
	 * Player punch hits landed since the enemy last hit the player; three of them push the enemy
	 * back.
	 */
	int comboCount = 0;
	/**
	 * Counts every loop pass, while most of updateFight acts only on every fifth one.
	 */
	int tickCount = 0;
	/**
	 * Health also serves as the bar height in pixels, so 100 fills the 100 pixel white track.
	 */
	int playerHealthBar = 100;
	int enemyHealthBar = 100;
	int playerPunchFrames = 0;
	int randomValue;
	int enemySafeFrames = 0;
	int playerSafeFrames = 0;
	int enemyPunchFrames = 0;
	int roundTime = 60;
	/**
	 * This is 0 while the intro walk plays and 1 afterward; this class never sets it back to 0.
	 */
	int roundState = 0;

	boolean running, introPhase, returning, roundIntro, controlsVisible,
			playerPunching, playerKicking, enemyActive, enemyPunching,
			leftHeld, moveLeft, rightHeld, moveRight, playerSafe, enemyHit,
			timeUp, loseShown, winShown, timerRunning, playerWon, enemyWon;
	Dice random;
	RoundResult roundResult;

	public FightCanvas(Display disp, ironlady parent) {

		midlet = parent;
		random = new Dice();
		roundResult = new RoundResult();

	}

	// stops all the thread,sounds and sets all the image to null when front
	// screen is not visible
	protected void hideNotify() {
		super.hideNotify();

		running = false;
		// Clearing gameThread ends run(), whose loop exits once the current thread is no longer
		// gameThread; showNotify then starts a fresh thread.
		gameThread = null;
		introPhase = false;
		midlet.stopAllSounds();
		midlet.stopSound(2);
		midlet.stopSound(3);
		midlet.stopSound(4);
		midlet.stopSound(5);
		midlet.stopSound(6);
		loseImage = null;
		winImage = null;
		spareImage = null;
		roundCompleteImage = null;
		roundImage = null;
		enemyHeart = null;
		playerHeart = null;
		background = null;
		rightButton = null;
		leftButton = null;
		punchButton = null;
		kickButton = null;
		floor = null;
		playerWalk = null;
		playerPunch = null;
		playerKick = null;
		playerSafeSprite = null;
		enemySafe = null;
		enemyPunch = null;
		enemyWalk = null;
		resultIcon = null;
	}

	// creates all images and calls the thread run() method
	protected void showNotify() {
		super.showNotify();
		running = true;

		// Loading stops at the first failing resource, leaving that field and every one after it
		// null. Each sprite sheet must be a whole multiple of its frame size, or the Sprite
		// constructor throws IllegalArgumentException, which this catch does not handle.
		try {
			background = Image.createImage("/bg.jpg");
			floor = Image.createImage("/3.png");
			enemyHeart = Image.createImage("/heart.png");
			playerHeart = Image.createImage("/heart.png");
			resultIcon = Image.createImage("/1.png");
			roundImage = Image.createImage("/round2.jpg");
			roundCompleteImage = Image.createImage("/round2cplt.jpg");
			winImage = Image.createImage("/You-win.jpg");
			this.loseImage = Image.createImage("/You-loose.jpg");
			rightButton = Image.createImage("/right_button.png");
			leftButton = Image.createImage("/left_button.png");
			kickButton = Image.createImage("/kick_button.png");

			punchButton = Image.createImage("/punch_button.png");

			// used sprite to achieve animation

			// create players walk sprite
			playerWalk = new Sprite(Image.createImage("/cgirlwalk.png"), 102,
					40);

			// create players captured face sprite
			playerSafeSprite = new Sprite(Image.createImage("/csafeface.png"), 102,
					56);

			// create players hit button sprite
			playerPunch = new Sprite(Image.createImage("/cgirlpunch.png"), 102,
					54);

			// create players kick button sprite
			playerKick = new Sprite(Image.createImage("/chukpunch.png"), 102,
					69);
			// create enemy's normal walking sprite
			enemyWalk = new Sprite(Image.createImage("/cvampwalk.png"), 102, 50);

			// create enemy's punching sprite
			enemyPunch = new Sprite(Image.createImage("/cvamppunch.png"), 99, 65);

			// create enemy's captured face sprite
			enemySafe = new Sprite(Image.createImage("/cvampsafe.png"), 102, 60);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// -starting thread
		if (gameThread == null) {
			// A thread still referenced from an earlier showing is only woken; hideNotify clears
			// gameThread, so after a hide a new thread starts here.
			gameThread = new Thread(this);
			gameThread.start();
		} else {
			synchronized (this) {
				notify();
			}
		}

		// This is set after the thread starts, and the intro walk only reads it while roundState
		// is 0.
		introPhase = true;

	}

	protected void paint(Graphics g) {

		g.drawImage(background, bgX, bgY, 0);
		g.drawImage(floor, 0, 370, 0);

		// Round text and enemy characters
		if (roundIntro) {
			g.drawImage(roundImage, 0, 0, 0);
		}
		if (timeUp) {

			g.drawImage(roundCompleteImage, 0, 0, 0);

		}
		// The hearts are the hit targets for collidesWith in updateFight; these offsets must match
		// the ones used there.
		if (!roundIntro && !timeUp && !playerWon && !enemyWon)
			g.drawImage(enemyHeart, enemyX + 80, enemyY, 0);
		// player characters
		if (!roundIntro && !timeUp && !playerWon && !enemyWon)
			g.drawImage(playerHeart, playerX + 85, playerY + 17, 0);

		// buttons and health bars

		if (controlsVisible && !roundIntro && !timeUp && !playerWon
				&& !enemyWon) {
			g.drawImage(leftButton, 5, 10, 0);
			g.drawImage(rightButton, 5, 100, 0);
			g.drawImage(punchButton, 5, 290, 0);
			g.drawImage(kickButton, 65, 340, 0);

			// Each bar is a white 100 pixel track with a red fill as tall as the remaining health;
			// negative health draws no red.
			g.setColor(0xffffff); // white
			g.fillRect(220, 30, 10, 100);

			g.setColor(0xff0000); // red
			g.fillRect(220, 30, 10, playerHealthBar);

			g.setColor(0xffffff); // white
			g.fillRect(220, 270, 10, 100);

			g.setColor(0xff0000); // red
			g.fillRect(220, 270, 10, enemyHealthBar);
			
			// These are the static results of the previous round, separate from this canvas's own
			// playerWon and enemyWon.
			if(RoundResult.playerWon)
				g.drawImage(resultIcon, 170, 5, 0);
			if(RoundResult.enemyWon)
				g.drawImage(resultIcon, 170, 340, 0);

		}

		if (timerRunning && !playerWon && !enemyWon && !roundIntro
				&& !timeUp) {
			String str = " Time:- " + roundTime;
			// The time is drawn into a 100x20 offscreen image and pasted with Sprite.TRANS_ROT90,
			// so the text appears rotated by 90 degrees.
			Image text = Image.createImage(100, 20);
			Graphics gc = text.getGraphics();
			gc.drawString(str, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(text, 0, 0, 100, 20, Sprite.TRANS_ROT90, 220,
					getHeight() / 2 - 55, 0);
		}

		// If the scrolling of walking at beginning is completed and if not won
		// by either sides and
		// the character is in stop position then only the walk sprite is paint

		if (!roundIntro && !playerWon && !enemyWon && !playerPunching
				&& !playerKicking && !playerSafe && !timeUp) {
			// Visibility matters beyond drawing: Sprite.collidesWith reports no collision for an
			// invisible sprite, so these calls decide which attack sprite can land a hit in
			// updateFight.
			playerKick.setVisible(false);
			playerSafeSprite.setVisible(false);
			playerPunch.setVisible(false);
			playerWalk.setVisible(true);
			playerWalk.setPosition(playerX, playerY);
			playerWalk.paint(g);
		}

		// If the scrolling of walking at beginning is completed and if not won
		// by either sides and
		// the character's punch button is pressed then only the corresponding
		// sprite is paint

		if (playerPunching && !playerWon && !enemyWon && !playerKicking
				&& !playerSafe && !roundIntro && !timeUp) {
			playerWalk.setVisible(false);
			playerSafeSprite.setVisible(false);
			playerPunch.setVisible(true);
			playerPunch.setPosition(playerX + 2, playerY + 10);
			playerPunch.paint(g);
		}
		// If the scrolling of walking at beginning is completed and if not won
		// by either sides and
		// the player is hit by the enemy then only the player's captured
		// sprite is paint

		if (playerSafe && !playerWon && !enemyWon && !roundIntro && !timeUp) {
			playerKick.setVisible(false);
			playerWalk.setVisible(false);
			playerPunch.setVisible(false);
			playerSafeSprite.setVisible(true);
			playerSafeSprite.setPosition(playerX, playerY);
			playerSafeSprite.paint(g);
		}
		// If the scrolling of walking at beginning is completed and if not won
		// by either sides and
		// the character's kick button is pressed then only the corresponding
		// sprite is paint

		if (playerKicking && !playerWon && !enemyWon && !playerPunching
				&& !playerSafe && !roundIntro && !timeUp) {

			playerPunch.setVisible(false);
			playerWalk.setVisible(false);
			playerKick.setVisible(true);
			playerKick.setPosition(playerX, playerY);
			playerKick.paint(g);
		}
		// If the scrolling of walking at beginning is completed and if not won
		// by either sides and
		// the character is in stop position then only the walk sprite is paint

		if (!roundIntro && !playerWon && !enemyWon && !enemyPunching
				&& !enemyHit && !timeUp) {

			enemyPunch.setVisible(false);
			enemyWalk.setVisible(true);
			enemyWalk.setPosition(enemyX, enemyY);
			enemyWalk.paint(g);
		}
		if (enemyPunching && !playerWon && !enemyWon && !enemyHit && !timeUp
				&& !roundIntro) {
			enemyWalk.setVisible(false);
			enemyPunch.setVisible(true);
			enemyPunch.setPosition(enemyX + 5, enemyY - 35);
			enemyPunch.paint(g);
		}
		if (enemyHit && !playerWon && !enemyWon && !timeUp && !roundIntro) {
			enemyPunching = false;
			enemyWalk.setVisible(false);
			enemyPunch.setVisible(false);
			enemySafe.setVisible(true);
			enemySafe.setPosition(enemyX + 2, enemyY - 5);
			enemySafe.paint(g);

		}
		if (playerWon) {
			g.drawImage(winImage, 0, 0, 0);
			// This flag is set only after the win image has been painted, so only a later tap ends
			// the round.
			winShown = true;
		}
		if (enemyWon) {
			g.drawImage(loseImage, 0, 0, 0);
			loseShown = true;
		}

	}

	// pointer button is pressed
	protected void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);

		// return to main menu
		if (x > 0 && x < 40 && y > 350 && y < 400) {

			// The back area is the bottom-left corner, below the punch button and left of the kick
			// button.
			midlet.showMenuScreen();

		}

		if (roundIntro) {
			// The first tap after the intro dismisses the round banner and starts the controls,
			// the countdown and the enemy. The same tap then also reaches the button checks below.
			roundIntro = false;
			controlsVisible = true;
			timerRunning = true;
			enemyActive = true;
		}

		if (controlsVisible) {

			// left button
			if (x > 0 && x < 70 && y > 0 && y < 70) {
				leftHeld = true;
				moveLeft = true;
			}
			// right button
			if (x > 0 && x < 70 && y > 90 && y < 150) {
				rightHeld = true;
				moveRight = true;
			}
			// punching button
			if (!playerKicking && x > 0 && x < 70 && y > 280 && y < 350)
				playerPunching = true;

			// kick button
			if (!playerKicking && x > 50 && x < 120 && y > 330 && y < 400)
				playerKicking = true;

		}

		// fight screen ends without either winner or looser

		if (timeUp && x > 0 && x < 240 && y > 0 && y < 400) {
			// Remaining health is added to the static running totals, and a tie counts as an enemy
			// win. For example, 40 against 40 sets RoundResult.enemyWon.
			RoundResult.playerScore += playerHealthBar;
			RoundResult.enemyScore += enemyHealthBar;
			
			if(RoundResult.playerScore > RoundResult.enemyScore )
				RoundResult.playerWon = true;
			else
				RoundResult.enemyWon = true;
			
			midlet.showFightScreen();
		}
		// fight screen ends with a looser
		else if (loseShown) {
			
			RoundResult.playerScore += playerHealthBar;
			RoundResult.enemyScore += enemyHealthBar;
			
			if(RoundResult.playerScore > RoundResult.enemyScore )
				RoundResult.playerWon = true;
			else
				RoundResult.enemyWon = true;
			
			midlet.showFightScreen();
		}
		// fight screen ends with a winner
		else if (winShown) {
			
			RoundResult.playerScore += playerHealthBar;
			RoundResult.enemyScore += enemyHealthBar;
			
			if(RoundResult.playerScore > RoundResult.enemyScore )
				RoundResult.playerWon = true;
			else
				RoundResult.enemyWon = true;
			
			midlet.showFightScreen();
			
		}

	}

	// pointer button is released
	protected void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);

		if (controlsVisible) {

			// onscreen left arrow button: a held button stops wherever the finger lifts
			if (leftHeld || (x > 0 && x < 70 && y > 0 && y < 70)) {
				// Releasing the left button, or lifting on it, also cancels a punch in progress.
				leftHeld = false;
				moveLeft = false;
				playerPunching = false;
			}
			if (rightHeld || (x > 0 && x < 70 && y > 90 && y < 150)) {
				rightHeld = false;
				moveRight = false;
			}

		}

	}

	// -----thread run method----------------------------------------------------------------
	public void run() {

		while (Thread.currentThread() == gameThread) {
			if (running) {
				repaint();
				// There is one pass per 30 ms sleep plus work time. repaint only queues a paint.
				updateFight();

				if (timerRunning)
					countDown();

			} else {
				synchronized (this) {
					try {
						// While paused, the loop waits 10 ms here on top of the 30 ms sleep below.
						wait(10);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}

			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
	}

	// to count down time in fight screen
	public void countDown() {
		frameTicks++;
		System.out.println(frameTicks);
		// At 25 passes per unit and at least 30 ms per pass, each unit lasts at least 750 ms, so
		// 60 units take at least 45 s.
		if (frameTicks >= 25) {
			roundTime--;
			frameTicks = 0;

			if (roundTime <= 0)
				timeUp = true;
		}
	}
//-------------------------------------------------------------------------------------------------------------------	
	public void updateFight()
	{
		
		// Health is checked on every pass; everything below runs only when tickCount is a multiple
		// of 5 and the round is neither won, lost nor out of time, so the healths stay as it ended.
		if(playerHealthBar<=0){
        	enemyWon = true;
        }
        if(enemyHealthBar<=0){
        	playerWon = true;
        }
		if (tickCount % 5 == 0 && !playerWon && !enemyWon && !timeUp) {
			
			// Initial frontscreen display
			if (roundState == 0) {
            if (introPhase) {
	            // In the intro the enemy walks from 270 up to 220 while the player walks down by
	            // the same 50 pixels.
	            playerY++;
	            playerWalk.nextFrame();
	            enemyY--;
	            enemyWalk.nextFrame();
	            if (enemyY <= 220) {
	            returning = true;
		            introPhase = false;
		        }
			}

			if (returning) {
				
				enemyY++;
				enemyWalk.prevFrame();
				playerY--;
				playerWalk.prevFrame();
                 if (enemyY >= 220){
                 returning = false;
	             roundIntro = true;
	             // Stopping first restarts the clip from the beginning, and each effect below
	             // follows the same pattern.
	             midlet.stopSound(2);
	             midlet.playSound(2);
	            
	             roundState = 1;
                 }

			  }
			}

		 // button is pressed to make punch sprite true and a punch sound is made
			if (playerPunching) {
				midlet.stopSound(3);
				midlet.playSound(3);

				// A punch or kick animation lasts three update steps.
				playerPunchFrames++;
				playerPunch.nextFrame();
				if (playerPunchFrames == 3) {
					
					playerPunchFrames = 0;
					playerPunching = false;
				}

			}

		  // button is pressed to make kick sprite true and a punch sound is made
			if (playerKicking) {
	
				midlet.stopSound(3);
				midlet.playSound(3);

				playerKickFrames++;
				playerKick.nextFrame();
				if (playerKickFrames == 3) {
					playerKickFrames = 0;
					playerKicking = false;
				}

			}

			// if the player is hit then show his captured sprite and a
			// sound is made
			if (playerSafe) {

				playerSafeFrames++;
				playerSafeSprite.setFrame(0);

				midlet.stopSound(4);
				midlet.playSound(4);

				// The hit reaction lasts two update steps, and each step replays the hurt sound.
				if (playerSafeFrames == 2) {
					playerSafeFrames = 0;
					playerSafe = false;
				}

			}
			// for moving player left
			if (leftHeld) {
				// These bounds keep player y within 29 to 291.
				if (playerY >=30){
					playerY--;
				   playerWalk.prevFrame();
				}
				
			}
			// for moving player right
			if (rightHeld) {
				if (playerY <= 290){
					playerY++;
	                playerWalk.nextFrame();
				}
				
			}
			// if enemy is actived then he starts punching randomly
			if (enemyActive) {
				randomValue = random.roll(0, 30);
				// A punch starts on steps whose roll is a multiple of 4. Any other roll cancels
				// it, so a punch can end before its third frame.
				if (randomValue % 4 == 0) {
					if (!enemyPunching) {

						enemyPunching = true;
					}
				} else
					enemyPunching = false;

				if (enemyPunching) {
					midlet.stopSound(3);
					midlet.playSound(3);

					enemyPunchFrames++;
					enemyPunch.nextFrame();
					if (enemyPunchFrames == 3) {
						enemyPunchFrames = 0;

						enemyPunching = false;
					}

				}

			}
      // if enemy is punched by player then his captured ,his captured sprite frame is moved and a sound is made
			if (enemyHit) {
				midlet.stopSound(5);
				midlet.playSound(5);
				enemySafeFrames++;
				enemySafe.setFrame(1); 
		
				if (enemySafeFrames == 2) {
					enemySafeFrames = 0;
					enemyHit = false;
				}

			}
			if (moveLeft) {
			
				// moveLeft pulls the enemy up while it is at least 30 pixels below the player;
				// moveRight pushes it down while it is within 30.
				if (playerY + 30 <= enemyY) {
					enemyY--;
					enemyWalk.nextFrame();
				}
			}
			
			if (moveRight) {
				
				if (playerY + 30 >= enemyY) {
					enemyY++;
	                enemyWalk.prevFrame();
				}
				
			}
			// control player and enemy location for naring or far off
			if (playerY + 30 == enemyY) {
				
				// At exactly 30 pixels apart a left move stops dragging the enemy, but a right
				// move keeps going.
				if (!moveRight) {
				
					moveLeft = false;
					moveRight = false;
				}
			}
			// Three player punch hits without being hit push the enemy 10 pixels away, unless it
			// is already below 290.
			if (comboCount == 3) {
				comboCount = 0;
				if (enemyY <= 290){
					enemyY += 10;
				}
				
			}
			
			// a punch or kick that collides with the other side's heart
			// reduces that side's health; a kick also pushes the enemy away
			if (enemyPunch.collidesWith(playerHeart, playerX + 85,
					playerY + 17, true)) {
				// This is a pixel-level test at the hearts' drawn positions, counted once per
				// update step of overlap. The player loses 3 per step, so 34 steps empty the bar
				// (100 - 102 = -2); the enemy loses 2, needing 50.
				playerHealthBar -= 3;
				comboCount = 0;
				playerSafe = true;
				
			}
			if (playerPunch.collidesWith(enemyHeart, enemyX + 80, enemyY, true)) {
				enemyHealthBar -= 2;
				comboCount++;
				enemyHit = true;
				
			}
			if (playerKick.collidesWith(enemyHeart, enemyX + 80, enemyY, true)) {
				enemyHealthBar -= 2;
				if (enemyY <= 290){
					enemyY += 10; 
				}
				enemyHit = true;
				
			}
			
		}
		
			tickCount++;
		}

	
	
}
