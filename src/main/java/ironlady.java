/*
 * Entry MIDlet. It owns the Display, restores the stored sound setting, switches the screen
 * between the game's canvases and plays the numbered sounds those canvases request. playSound
 * creates at most one Player per sound id, and stopSound stops, releases and clears it. So a sound
 * that already exists only plays again after stopSound, which is why callers stop a sound before
 * playing it.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class ironlady extends MIDlet {
	Display display;
	public SplashCanvas logoScreen;
	public SplashCanvas2 splashScreen;
	public MenuCanvas menuScreen;
	public MenuCanvas2 soundScreen;
	public InfoCanvas infoScreen;
	public AboutCanvas aboutScreen;
	public RecordManager settings;
	public FightCanvas2 round1Screen;
	public FightCanvas round2Screen;
	public FightScreen fightScreen;
	private Player welcomeMusic;
	public Player bellSound;
	private Player punchSound;
	private Player femaleSound2;
	private Player femaleSound3;
	private Player gameOverMusic;
	public boolean soundEnabled=true;

	public ironlady(){
		settings=new RecordManager(this);
		try{
			// A record of 1 turns sound on and 0 turns it off. Any other number keeps the default
			// of true. A read or parse failure is caught and also keeps the default.
			int soundSettingInt=Integer.parseInt(settings.readRecord());
			System.out.println(soundSettingInt);
			if(soundSettingInt==1){
				setSoundEnabled(true);
				System.out.println("true");
			}
			if(soundSettingInt==0){
				setSoundEnabled(false);
				System.out.println("false");
			}
		}
		catch(Exception ex){
			System.out.println("intttttttttttttttttttttt");
		}
		display=Display.getDisplay(this);
		// The logo canvas is built once here and shown again each time startApp runs.
		logoScreen=new SplashCanvas(display,this);
	}

	/**
	 * Ends the MIDlet at once, whatever the argument, without stopping any sounds.
	 */
	protected void destroyApp(boolean arg0) {
		notifyDestroyed();

	}

	protected void pauseApp() {
	}
	protected void startApp() {
		display.setCurrent(logoScreen);
	}

	public void showSplashScreen(){
		// The splash screen is created once and reused, so it keeps its state between visits. The
		// other show methods build a fresh canvas on every call.
		if(splashScreen==null){
			splashScreen=new SplashCanvas2(display,this);
		}
		splashScreen.setFullScreenMode(true);
		display.setCurrent(splashScreen);
	}

	/**
	 * A new canvas is built on every call and replaces the previous one in the field.
	 */
	public void showMenuScreen(){
		menuScreen=new MenuCanvas(display,this);
		menuScreen.setFullScreenMode(true);
		display.setCurrent(menuScreen);
	}

	public void showSoundScreen(){
		soundScreen=new MenuCanvas2(display,this);
		soundScreen.setFullScreenMode(true);
		display.setCurrent(soundScreen);
	}

	public void showInfoScreen(){
		infoScreen=new InfoCanvas(display,this);
		infoScreen.setFullScreenMode(true);
		display.setCurrent(infoScreen);
	}

	public void showAboutScreen(){
		aboutScreen=new AboutCanvas(display,this);
		aboutScreen.setFullScreenMode(true);
		display.setCurrent(aboutScreen);
	}

	public void startGame(){
		round1Screen=new FightCanvas2(display,this);
		round1Screen.setFullScreenMode(true);
		display.setCurrent(round1Screen);
	}

	public void showRound2Screen(){
		round2Screen=new FightCanvas(display,this);
		round2Screen.setFullScreenMode(true);
		display.setCurrent(round2Screen);
	}

	/**
	 * The new instance starts with full health, a reset timer and new RoundResult scores.
	 */
	public void showFightScreen(){
		fightScreen=new FightScreen(display,this);
		fightScreen.setFullScreenMode(true);
		display.setCurrent(fightScreen);
	}

	public boolean isSoundEnabled(){
		return soundEnabled;
	}

	public void setSoundEnabled(boolean value){
		soundEnabled=value;
	}

	/**
	 * Ids 1 to 6 map to one resource each, and any other id does nothing. With sound disabled,
	 * nothing is created or started.
	 */
	public void playSound(int sound){
		try{
			if(soundEnabled){
				switch(sound){
				case 1:
					if(welcomeMusic==null){
						welcomeMusic=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/welcome1.mid")),"audio/midi");
					}
					// only restart the loop when it is not already playing
					if(welcomeMusic.getState()!=Player.STARTED){
						// A loop count of -1 repeats the welcome music until it is stopped. Id 1
						// alone restarts an existing player, when it is not already playing.
						welcomeMusic.setLoopCount(-1);
						welcomeMusic.prefetch();
						welcomeMusic.realize();
						welcomeMusic.start();
					}
					break;

				case 2:
					// Ids 2 to 6 build, prefetch and start a player only when the field is null,
					// so a player that finished stays silent until stopSound clears it.
					if(bellSound==null){
						bellSound=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/boxing bell 1.mp3")),"audio/mpeg");
						bellSound.prefetch();
						bellSound.realize();
						bellSound.start();
					}
					break;

				case 3:
					if(punchSound==null){
						punchSound=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/Punch.mp3")),"audio/mpeg");
						punchSound.prefetch();
						punchSound.realize();
						punchSound.start();
					}
					break;

				case 4:
					if(femaleSound2==null){
						femaleSound2=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/female2.mp3")),"audio/mpeg");
						femaleSound2.prefetch();
						femaleSound2.realize();
						femaleSound2.start();
					}
					break;

				case 5:
					if(femaleSound3==null){
						femaleSound3=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/female3.mp3")),"audio/mpeg");
						femaleSound3.prefetch();
						femaleSound3.realize();
						femaleSound3.start();
					}
					break;
				case 6:
					if(gameOverMusic==null){
						gameOverMusic=Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/gameover.mid")),"audio/midi");
						gameOverMusic.prefetch();
						gameOverMusic.realize();
						gameOverMusic.start();
					}
					break;

				default:
					break;
				}
			}

		}
		catch(Exception ex){
			System.out.println("AAAAAAAA");
		}
	}

	/**
	 * Stop, deallocate and close release the player. Setting the field to null lets the next
	 * playSound build a new one.
	 */
	public void stopSound(int sound){
		try{
			switch(sound){
			case 1:
				if(welcomeMusic!=null){
					welcomeMusic.stop();
					welcomeMusic.deallocate();
					welcomeMusic.close();
					welcomeMusic=null;
					System.gc();
				}
				break;

			case 2:
				if(bellSound!=null){
					bellSound.stop();
					bellSound.deallocate();
					bellSound.close();
					bellSound=null;
					System.gc();
				}
				break;

			case 3:
				if(punchSound!=null){
					punchSound.stop();
					punchSound.deallocate();
					punchSound.close();
					punchSound=null;
					System.gc();
				}
				break;

			case 4:
				if(femaleSound2!=null){
					femaleSound2.stop();
					femaleSound2.deallocate();
					femaleSound2.close();
					femaleSound2=null;
					System.gc();
				}
				break;

			case 5:
				if(femaleSound3!=null){
					femaleSound3.stop();
					femaleSound3.deallocate();
					femaleSound3.close();
					femaleSound3=null;
					System.gc();
				}
				break;

			case 6:
				if(gameOverMusic!=null){
					gameOverMusic.stop();
					gameOverMusic.deallocate();
					gameOverMusic.close();
					gameOverMusic=null;
					System.gc();
				}
				break;
			default:
				break;
			}
		}
		catch(Exception ex){}
	}

	/**
	 * Stops ids 1 to 6 in order. Each id with no player is skipped.
	 */
	public void stopAllSounds(){
		stopSound(1);
		stopSound(2);
		stopSound(3);
		stopSound(4);
		stopSound(5);
		stopSound(6);
	}
}
