import java.util.TimerTask;

/**
 * Scheduled by SplashCanvas; ends the logo screen.
 */
public class SplashTask extends TimerTask {
	SplashCanvas canvas;

	public SplashTask(SplashCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.finishSplash();
	}
}
