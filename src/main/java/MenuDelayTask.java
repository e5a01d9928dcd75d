import java.util.TimerTask;

/**
 * Scheduled by MenuCanvas2 after an On or Off tap; closes the sound menu.
 */
public class MenuDelayTask extends TimerTask {
	MenuCanvas2 menu;

	public MenuDelayTask(MenuCanvas2 menu) {
		this.menu = menu;
	}

	public void run() {
		if (menu.onPressed) {
			MenuCanvas2.closeMenuOf(menu);
		} else if (menu.offPressed) {
			MenuCanvas2.closeMenuAgainOf(menu);
		}
	}
}
