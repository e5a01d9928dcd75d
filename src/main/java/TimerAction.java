import java.util.TimerTask;

/**
 * Scheduled by MenuCanvas 500 ms after a row is pressed; carries out that row's action.
 */
public class TimerAction extends TimerTask {
	MenuCanvas menu;

	public TimerAction(MenuCanvas menu) {
		this.menu = menu;
	}

	public void run() {
		if (menu.startPressed) {
			MenuCanvas.invokeNewGame(menu);
		} else if (menu.soundPressed) {
			MenuCanvas.invokeShowSound(menu);
		} else if (menu.infoPressed) {
			MenuCanvas.invokeShowInfo(menu);
		} else if (menu.aboutPressed) {
			MenuCanvas.invokeShowAbout(menu);
		} else if (menu.exitPressed) {
			MenuCanvas.invokeExit(menu);
		}
	}
}
