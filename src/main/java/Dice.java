import java.util.Random;

/**
 * Random numbers for the enemy's punches.
 */
public class Dice {
	private Random random = new Random();

	/**
	 * Returns a random int from min to max, both included.
	 */
	public int roll(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
