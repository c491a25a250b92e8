package player;

import android.util.SparseArray;

/**
 * Double-out finishes by remaining score: for three, two and one darts left, each entry holds the
 * three darts to throw ("" when fewer are needed). A score is only in the table of the fewest
 * darts that finish it.
 */
public abstract class CheckoutTable {
    public static final SparseArray<String[]> threeDartCheckouts = new SparseArray<>();
    public static final SparseArray<String[]> twoDartCheckouts = new SparseArray<>();
    public static final SparseArray<String[]> oneDartCheckouts = new SparseArray<>();

    static {
        // Finishing darts, preferred first
        int[] doubles = {20, 16, 18, 12, 10, 8, 14, 6, 4, 2, 1, 19, 17, 15, 13, 11, 9, 7, 5, 3, 25};
        for (int d : doubles) {
            oneDartCheckouts.put(d * 2, new String[]{label(d, 2), "", ""});
        }
        for (int d : doubles) {
            for (int value = 60; value >= 1; value--) {
                String setup = setupLabel(value);
                int score = value + d * 2;
                if (setup != null && oneDartCheckouts.get(score) == null && twoDartCheckouts.get(score) == null) {
                    twoDartCheckouts.put(score, new String[]{setup, label(d, 2), ""});
                }
            }
        }
        for (int value = 60; value >= 1; value--) {
            String setup = setupLabel(value);
            for (int score = 2; score <= 170; score++) {
                String[] rest = twoDartCheckouts.get(score - value);
                if (setup != null && rest != null && oneDartCheckouts.get(score) == null
                        && twoDartCheckouts.get(score) == null && threeDartCheckouts.get(score) == null) {
                    threeDartCheckouts.put(score, new String[]{setup, rest[0], rest[1]});
                }
            }
        }
    }

    // Il dardo piu' alto che vale value: triplo, singolo, poi il 25; null se nessun dardo lo vale
    private static String setupLabel(int value) {
        if (value % 3 == 0) return label(value / 3, 3);
        if (value <= 20 || value == 25) return label(value, 1);
        if (value == 50) return label(25, 2);
        if (value % 2 == 0 && value <= 40) return label(value / 2, 2);
        return null;
    }

    private static String label(int number, int multiplier) {
        if (number == 25) return multiplier == 2 ? "BULL" : "25";
        return (multiplier == 3 ? "T" : multiplier == 2 ? "D" : "") + number;
    }
}
