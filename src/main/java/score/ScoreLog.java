package score;

import java.util.ArrayList;

/**
 * The dart texts of one panel, in throwing order ("X" for a bust).
 */
public class ScoreLog extends ArrayList<String> {
}
