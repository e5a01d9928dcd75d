import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host and uses it as a user does.
 */
class Host {
	/** Starts ironlady on a 240x400 touch screen; extra arguments go to the host. */
	static ironlady start(String... extra) {
		String[] args = { "--resizableDevice", "240", "400", "--appclassloader", "system" };
		String[] all = new String[args.length + extra.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(extra, 0, all, args.length, extra.length);
		all[all.length - 1] = "ironlady";
		Headless.main(all);
		return (ironlady) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable shown() {
		return display().getCurrent();
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Polls until the condition holds, failing after 30 s. */
	static void until(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	/** Waits until the host shows a screen of the given class and returns it. */
	static <T> T await(final Class<T> screen) throws Exception {
		until(screen.getName(), () -> screen.isInstance(shown()));
		return screen.cast(shown());
	}

	/** One of the MIDlet's own players, by its field name. */
	static Object player(ironlady midlet, String name) throws Exception {
		Field field = ironlady.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(midlet);
	}

	/** The players the host's Manager has created and not yet closed. */
	static List<?> players() throws Exception {
		Field field = MIDletBridge.class.getDeclaredField("players");
		field.setAccessible(true);
		return (List<?>) field.get(null);
	}
}
