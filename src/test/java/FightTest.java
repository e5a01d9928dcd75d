/*
 * Drives a full match through MicroEmulator by tapping the screen, and checks the walk-in,
 * movement, hits, health bars and how each round's end is scored into RoundResult. Each test
 * starts the MIDlet afresh and waits for the menu. The round helpers build on each other: round1
 * opens round 1 from the menu, and round1Started adds the first tap. Later rounds are reached
 * either by ending the previous round or by asking the MIDlet to show them directly. Tests read
 * and write the rounds' fields from the test thread while the game runs, so every check on game
 * progress polls through Host.until.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The three rounds, reached from the main menu by New Game. Each test sets the shown round's own
 * state (a health, the clock, a position) instead of waiting out the walk-in, the clock or a fight.
 */
public class FightTest {
	ironlady midlet;

	/**
	 * RoundResult's fields are static and outlive a test, so the win flags are cleared before each
	 * new MIDlet starts.
	 */
	@Before
	public void newGame() throws Exception {
		RoundResult.playerWon = false;
		RoundResult.enemyWon = false;
		midlet = Host.start();
		Host.await(MenuCanvas.class);
	}

	/** Opens round 1, shortens its walk-in to its last step and waits for the round banner. */
	FightCanvas2 round1() throws Exception {
		// Row y=120 of the menu is New Game, which opens round 1 (FightCanvas2) 500 ms after the
		// tap.
		Host.tap(100, 120);
		final FightCanvas2 round = Host.await(FightCanvas2.class);
		round.enemyY = 201;
		round.playerY = 189;
		Host.until("the round 1 banner", () -> round.roundIntro);
		return round;
	}

	/** Round 1 after the first tap, with the enemy's punches held back. */
	FightCanvas2 round1Started() throws Exception {
		FightCanvas2 round = round1();
		// The first tap anywhere on the banner starts the round, as the intro test checks.
		Host.tap(150, 200);
		Host.until("the controls", () -> round.controlsVisible);
		round.enemyActive = false;
		round.enemyPunching = false; // a punch that started between the tap and the line above
		return round;
	}

	/** Round 2 once shown: its walk-in cut to the last step, the first tap made, the enemy's punches held back. */
	FightCanvas round2Started() throws Exception {
		final FightCanvas round = Host.await(FightCanvas.class);
		round.enemyY = 221;
		round.playerY = 169;
		Host.until("roundIntro", () -> round.roundIntro);
		Host.tap(150, 200);
		Host.until("the controls", () -> round.controlsVisible);
		round.enemyActive = false;
		round.enemyPunching = false;
		return round;
	}

	/** Round 3 once shown, started the same way as round 2. */
	FightScreen round3Started() throws Exception {
		final FightScreen round = Host.await(FightScreen.class);
		round.vampY = 221;
		round.girlY = 169;
		Host.until("roundStart", () -> round.roundStart);
		Host.tap(150, 200);
		Host.until("the controls", () -> round.controlsVisible);
		round.vampAttacking = false;
		round.vampPunching = false;
		return round;
	}

	@Test
	public void introWalksInRingsTheBellAndTheFirstTapStartsTheRound() throws Exception {
		final FightCanvas2 round = round1();
		assertEquals(220, round.enemyY);
		assertEquals(170, round.playerY);
		Host.until("the bell", () -> midlet.bellSound != null);
		assertFalse(round.controlsVisible);
		Host.tap(150, 200);
		Host.until("the controls", () -> round.controlsVisible);
		assertFalse(round.roundIntro);
		assertTrue(round.timerRunning && round.enemyActive);
		// The clock starts at 60 and counts down once the round starts.
		Host.until("a second off the clock", () -> round.timeLeft == 59);
	}

	@Test
	public void controlsMoveThePlayerAndStartPunchesAndKicks() throws Exception {
		final FightCanvas2 round = round1Started();
		final int top = round.playerY;
		// A held press in the top-left corner moves the player up, and the enemy is pulled along
		// with it.
		Host.display().pointerPressed(30, 30);
		Host.until("the player moving up, dragging the enemy", () -> round.playerY < top - 2 && round.enemyY < 220);
		Host.display().pointerReleased(30, 30);
		Host.until("the player to stop", () -> !round.playerMovingUp);
		final int stopped = round.playerY;
		Host.display().pointerPressed(30, 120);
		Host.until("the player moving down", () -> round.playerY > stopped);
		Host.display().pointerReleased(30, 120);
		Host.until("the player to stop", () -> !round.playerMovingDown);
		Host.tap(30, 300);
		Host.until("a punch", () -> round.playerPunching);
		Host.until("the punch to end", () -> !round.playerPunching);
		Host.tap(100, 380);
		Host.until("a kick", () -> round.playerKicking);
	}

	@Test
	public void hitsOnTheHeartsCostHealthAndTheBarsShowIt() throws Exception {
		final FightCanvas2 round = round1Started();
		int enemyY = round.enemyY;
		Host.tap(30, 300);
		Host.until("a punch", () -> round.playerPunching);
		Host.until("the punch to end", () -> !round.playerPunching && !round.enemyHit);
		// Each punch that lands takes 2 health from 100, so the hit count is derived from what is
		// left. For example, health 94 gives 3 hits.
		int punchHits = (100 - round.enemyHealth) / 2;
		assertTrue(punchHits > 0);
		// The enemy is pushed 10 px further for every 3 punch hits. With 3 hits it moves 10 px;
		// with 2 hits it does not move at all.
		assertEquals(enemyY + 10 * (punchHits / 3), round.enemyY);

		enemyY = round.enemyY;
		final int health = round.enemyHealth;
		Host.tap(100, 380);
		Host.until("a kick", () -> round.playerKicking);
		Host.until("the kick to end", () -> !round.playerKicking && !round.enemyHit);
		assertTrue(round.enemyHealth < health);
		// A kick pushes the enemy 5 px for each health point it takes. For example, 2 points of
		// damage move it 10 px.
		assertEquals(enemyY + 5 * (health - round.enemyHealth), round.enemyY);

		// The enemy is placed 30 px below the player so its punches can land, then re-enabled
		// until one hits.
		round.enemyY = round.playerY + 30;
		round.enemyActive = true;
		Host.until("an enemy punch", () -> round.playerHealth < 100);
		round.enemyActive = false;
		// Every enemy punch costs the player a multiple of 3 health.
		assertEquals(0, (100 - round.playerHealth) % 3);

		Image screen = Image.createImage(240, 400);
		round.paint(screen.getGraphics());
		// The enemy's bar is drawn down column 225 from y=270, red for one pixel per health point,
		// then white. With health 94 the last red pixel is at 363 and 364 is white.
		assertEquals(0xff0000, rgb(screen, 225, 270 + round.enemyHealth - 1));
		assertEquals(0xffffff, rgb(screen, 225, 270 + round.enemyHealth));
	}

	@Test
	public void matchCarriesTheScoreThroughThreeRoundsBackToTheMenu() throws Exception {
		// Round 1 replaces this 500 with the player's remaining health (60) instead of adding to
		// it.
		RoundResult.playerScore = 500;
		FightCanvas2 round1 = round1Started();
		round1.playerHealth = 60;
		round1.enemyHealth = 50;
		round1.timeLeft = 1;
		Host.until("timeUp", () -> round1.timeUp);
		Image screen = Image.createImage(240, 400);
		round1.paint(screen.getGraphics());
		// The round-complete image is drawn centred once time runs out.
		assertEquals(rgb(Image.createImage("/round1cplt.jpg"), 0, 0), rgb(screen, 120, 200));
		Host.tap(150, 200);
		final FightCanvas round2 = round2Started();
		assertEquals(60, RoundResult.playerScore);
		assertEquals(50, RoundResult.enemyScore);
		// The win goes to the player because 60 is more than 50.
		assertTrue(RoundResult.playerWon && !RoundResult.enemyWon);
		int icon = rgb(Image.createImage("/1.png"), 0, 0);
		round2.paint(screen.getGraphics());
		// After round 1 is won, the icon appears at (185,20) but not yet at (185,355).
		assertEquals(icon, rgb(screen, 185, 20));
		assertNotEquals(icon, rgb(screen, 185, 355));
		round2.playerHealthBar = 0;
		// Emptying the player's bar loses round 2 with the enemy at full health, so the enemy's
		// score becomes 50 + 100 = 150. The player's score stays 60.
		Host.until("loseShown", () -> round2.loseShown);
		Host.tap(150, 200);
		final FightScreen round3 = round3Started();
		assertEquals(60, RoundResult.playerScore);
		assertEquals(150, RoundResult.enemyScore);
		assertTrue(RoundResult.enemyWon);
		round3.paint(screen.getGraphics());
		assertEquals(icon, rgb(screen, 185, 20));
		// After the round 2 loss a second icon appears at (185,325).
		assertEquals(icon, rgb(screen, 185, 325));
		round3.enemyHealth = 0;
		Host.until("winShown", () -> round3.winShown);
		assertFalse(round3.loseFlag);
		Host.tap(150, 200);
		Host.await(MenuCanvas.class);
	}

	@Test
	public void aTieInRoundOneCountsAsALoss() throws Exception {
		// Equal health when time runs out sets enemyWon, not playerWon.
		FightCanvas2 round = round1Started();
		round.playerHealth = 70;
		round.enemyHealth = 70;
		round.timeLeft = 1;
		Host.until("timeUp", () -> round.timeUp);
		Host.tap(150, 200);
		Host.await(FightCanvas.class);
		assertTrue(RoundResult.enemyWon && !RoundResult.playerWon);
	}

	@Test
	public void thePlayersHealthEndsRoundThreeByTheTotalScore() throws Exception {
		RoundResult.playerScore = 200;
		RoundResult.enemyScore = 0;
		midlet.showFightScreen();
		FightScreen round = round3Started();
		// The negative health is added to the total, giving 200 + (-2) = 198. That still beats the
		// enemy's 100, so the win screen shows.
		round.playerHealth = -2;
		Host.until("winShown", () -> round.winShown);
		// The pause gives the round time to flip loseFlag afterwards, if it were going to.
		Thread.sleep(300);
		assertFalse(round.loseFlag);
		assertEquals(198, RoundResult.playerScore);
		assertEquals(100, RoundResult.enemyScore);
	}

	@Test
	public void aTapOnBothPunchAndKickDrawsThePunch() throws Exception {
		final FightCanvas2 round = round1Started();
		Host.tap(60, 340);
		Host.until("a punch and a kick", () -> round.playerPunching && round.playerKicking);
		Image screen = Image.createImage(240, 400);
		round.paint(screen.getGraphics());
		// When both are active, the punch sprite is drawn at the player's position, not the kick.
		assertEquals(rgb(Image.createImage("/cgirlpunch.png"), 0, 0), rgb(screen, round.playerX + 12, round.playerY + 15));
	}

	@Test
	public void roundOneStopsAtTheKnockoutAndWhenTheTimeIsUp() throws Exception {
		final FightCanvas2 round = round1Started();
		// One punch takes exactly 2, so health reaches 0. The pause then shows that no further hit
		// takes it below 0.
		round.enemyHealth = 2;
		Host.tap(30, 300);
		Host.until("winShown", () -> round.winShown);
		Thread.sleep(500);
		assertEquals(0, round.enemyHealth);

		midlet.showMenuScreen();
		Host.await(MenuCanvas.class);
		final FightCanvas2 timed = round1Started();
		Host.tap(30, 300);
		Host.until("the punch drawn", () -> timed.playerPunching && timed.playerPunchSprite.isVisible());
		// These values bring the clock to its last tick while the punch is still drawn. The health
		// read after timeUp must not change during the following 500 ms.
		timed.tickCount = 24;
		timed.timeLeft = 1;
		Host.until("timeUp", () -> timed.timeUp);
		int health = timed.enemyHealth;
		Thread.sleep(500);
		assertEquals(health, timed.enemyHealth);
	}

	@Test
	public void aKnockoutInRoundTwoStopsTheFightAndCountsOnce() throws Exception {
		RoundResult.playerScore = 0;
		RoundResult.enemyScore = 0;
		midlet.showRound2Screen();
		final FightCanvas round = round2Started();
		// A single punch empties the bar. The clock is then run out as well, and the round must
		// still be scored only once: player 100 (full health), enemy 0.
		round.enemyHealthBar = 2;
		Host.tap(30, 300);
		Host.until("winShown", () -> round.winShown);
		round.roundTime = 1;
		Host.until("timeUp", () -> round.timeUp);
		Host.tap(150, 200);
		Host.await(FightScreen.class);
		assertEquals(100, RoundResult.playerScore);
		assertEquals(0, RoundResult.enemyScore);
	}

	@Test
	public void theBottomLeftCornerReturnsToTheMenu() throws Exception {
		round1();
		// The bottom-left corner leaves even during the intro banner.
		Host.tap(20, 380);
		Host.await(MenuCanvas.class);
	}

	/**
	 * Reads one pixel and masks off the alpha byte, so the result can be compared with a plain
	 * 0xRRGGBB value.
	 */
	static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xffffff;
	}
}
