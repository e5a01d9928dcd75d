import java.util.TimerTask;

/**
 * Scheduled by SplashCanvas2; ends the splash screen.
 */
public class SplashTask2 extends TimerTask {
	SplashCanvas2 canvas;

	public SplashTask2(SplashCanvas2 canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.finishSplash();
	}
}
