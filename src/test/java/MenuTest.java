/*
 * Checks the start-up sequence, the main menu's rows and their 500 ms delay, the info and about
 * screens, and the sound setting together with its record store. It also checks that the MIDlet's
 * players are created only while sound is enabled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The start, the main menu, the info, about and sound screens, and the sounds.
 */
public class MenuTest {
	/**
	 * These are field names on the MIDlet, read by reflection after sound codes 1 to 6 are played.
	 */
	static final String[] PLAYERS = { "welcomeMusic", "bellSound", "punchSound", "femaleSound2", "femaleSound3",
			"gameOverMusic" };

	@Test
	public void startShowsLogoThenSplashThenMenuWithMusic() throws Exception {
		ironlady midlet = Host.start();
		Host.await(SplashCanvas.class);
		long logo = System.currentTimeMillis();
		Host.await(SplashCanvas2.class);
		long splash = System.currentTimeMillis();
		Host.await(MenuCanvas.class);
		// The logo and the splash screen each stay up for at least 800 ms.
		assertTrue(splash - logo >= 800);
		assertTrue(System.currentTimeMillis() - splash >= 800);
		assertNotNull(Host.player(midlet, "welcomeMusic"));
	}

	@Test
	public void menuRowsOpenTheirScreensHalfASecondAfterTheTap() throws Exception {
		ironlady midlet = Host.start();
		final MenuCanvas menu = Host.await(MenuCanvas.class);
		// y=142 lies between the New Game row (120) and the sound row (160). The screen is still
		// the menu 700 ms later, well past the 500 ms delay.
		Host.tap(100, 142);
		Thread.sleep(700);
		assertSame(menu, Host.shown());

		Host.display().pointerPressed(100, 120);
		long pressed = System.currentTimeMillis();
		Host.until("the pressed look", () -> menu.hoverNewGame);
		assertSame(menu, Host.shown());
		Host.display().pointerReleased(100, 120);
		Host.await(FightCanvas2.class);
		// The screen changes about 500 ms after the press, and 450 leaves room for timer jitter.
		assertTrue(System.currentTimeMillis() - pressed >= 450);

		// The rows at 160, 195 and 230 open the sound menu, info and about. Row 265 exits to the
		// emulator's launcher.
		int[] rows = { 160, 195, 230 };
		Class<?>[] screens = { MenuCanvas2.class, InfoCanvas.class, AboutCanvas.class };
		for (int i = 0; i < rows.length; i++) {
			midlet.showMenuScreen();
			Host.await(MenuCanvas.class);
			Host.tap(100, rows[i]);
			Host.await(screens[i]);
		}

		midlet.showMenuScreen();
		Host.await(MenuCanvas.class);
		Host.tap(100, 265);
		Host.until("the launcher", () -> !(MIDletBridge.getCurrentMIDlet() instanceof ironlady));
		assertEquals("org.microemu.app.launcher.Launcher", MIDletBridge.getCurrentMIDlet().getClass().getName());
	}

	@Test
	public void infoAndAboutReturnToTheMenuOnAnyTap() throws Exception {
		Host.start();
		Host.await(MenuCanvas.class);
		Host.tap(100, 195);
		Host.await(InfoCanvas.class);
		Host.tap(230, 390);
		Host.await(MenuCanvas.class);
		Host.tap(100, 230);
		Host.await(AboutCanvas.class);
		Host.tap(5, 5);
		Host.await(MenuCanvas.class);
	}

	@Test
	public void soundMenuStoresTheSettingForTheNextStart() throws Exception {
		// Clears the emulator's stored data, so sound starts enabled by default.
		deleteAll(new File(System.getProperty("user.home"), ".microemulator"));
		// File-backed RMS keeps the record between the two starts below.
		ironlady midlet = Host.start("--rms", "file");
		Host.await(MenuCanvas.class);
		assertTrue(midlet.isSoundEnabled());
		Host.tap(100, 160);
		final MenuCanvas2 sound = Host.await(MenuCanvas2.class);
		// In the sound menu, y=230 turns sound off and y=195 turns it on. Either tap then returns
		// to the main menu.
		Host.tap(100, 230);
		Host.await(MenuCanvas.class);
		assertFalse(midlet.isSoundEnabled());
		// Waits until the sound menu's thread has finished before the MIDlet is started a second
		// time.
		Host.until("the sound menu's thread to end", () -> !sound.menuThread.isAlive());

		midlet = Host.start("--rms", "file");
		Host.await(MenuCanvas.class);
		assertFalse(midlet.isSoundEnabled());
		Host.tap(100, 160);
		Host.await(MenuCanvas2.class);
		Host.tap(100, 195);
		Host.await(MenuCanvas.class);
		assertTrue(midlet.isSoundEnabled());
		// Turning sound on stores "1".
		assertEquals("1", new RecordManager().readRecord());
		// The store is removed at the end of the test, so no setting carries into later starts.
		RecordStore.deleteRecordStore(RecordManager.storeName);
		new RecordManager().writeRecord("sound", "1", 1);
		RecordStore.deleteRecordStore(RecordManager.storeName);
	}

	@Test
	public void soundsPlayOnlyWhileSoundIsOn() throws Exception {
		ironlady midlet = Host.start();
		Host.await(SplashCanvas.class);
		for (int code = 1; code <= 6; code++) {
			midlet.playSound(code);
		}
		Object[] made = new Object[PLAYERS.length];
		for (int i = 0; i < PLAYERS.length; i++) {
			made[i] = Host.player(midlet, PLAYERS[i]);
			// Host.players lists only players that have been created and not yet closed.
			assertTrue(PLAYERS[i], Host.players().contains(made[i]));
		}
		// Code 2 is the bell: stopping it sets bellSound back to null.
		midlet.stopSound(2);
		assertNull(midlet.bellSound);
		// After stopAllSounds with sound off, no code creates a player, and the earlier players
		// are no longer listed as open.
		midlet.stopAllSounds();
		midlet.setSoundEnabled(false);
		for (int code = 1; code <= 6; code++) {
			midlet.playSound(code);
		}
		for (int i = 0; i < PLAYERS.length; i++) {
			assertNull(PLAYERS[i], Host.player(midlet, PLAYERS[i]));
			assertFalse(PLAYERS[i], Host.players().contains(made[i]));
		}
	}

	/**
	 * Deletes depth-first, because a directory must be empty before delete succeeds. listFiles
	 * returns null for a plain file or a missing path, which ends the recursion.
	 */
	static void deleteAll(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteAll(children[i]);
		}
		file.delete();
	}
}
