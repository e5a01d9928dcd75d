/**
 * The match's record across the three rounds. The values are static, so every round's instance
 * shares them.
 */
public class RoundResult {
	public static boolean playerWon;
	public static boolean enemyWon;
	public static int playerScore;
	public static int enemyScore;
}
