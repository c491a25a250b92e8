package a4;

/**
 * Ints from first to last inclusive, step 1.
 */
public final class d_2 extends b_2 {
    public static final a_2 r = new a_2();

    public d_2(int first, int last) {
        super(first, last, 1);
    }

    public static final class a_2 {
        private static final d_2 EMPTY = new d_2(1, 0);

        public d_2 a() {
            return EMPTY;
        }
    }
}
