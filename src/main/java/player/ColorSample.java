package player;

/**
 * One dart: number 0-20 or 25, multiplier 1-3.
 */
public class ColorSample {
    public int number = 0;
    public int multiplier = 1;
}
