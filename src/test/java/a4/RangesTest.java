package a4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RangesTest {

    private static List<Integer> toList(Iterable<Integer> range) {
        List<Integer> list = new ArrayList<>();
        for (int value : range) {
            list.add(value);
        }
        return list;
    }

    @Test
    public void minMaxAndClamp() {
        assertEquals(7, e_2.a(3, 7));
        assertEquals(3, e_2.b(3, 7));
        assertEquals(-2L, e_2.c(-2L, 5L));
        assertEquals(10, e_2.d(15, 0, 10));
        assertEquals(0, e_2.d(-3, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> e_2.d(1, 5, 2));
    }

    @Test
    public void downToCountsDownToTheEnd() {
        assertEquals(Arrays.asList(5, 4, 3, 2), toList(e_2.e(5, 2)));
        assertEquals(Arrays.asList(), toList(e_2.e(2, 5)));
    }

    @Test
    public void untilStopsBeforeTheEndAndEmptyRangeHasNothing() {
        assertEquals(Arrays.asList(2, 3, 4), toList(e_2.f(2, 5)));
        assertEquals(Arrays.asList(), toList(e_2.f(0, Integer.MIN_VALUE)));
        assertFalse(e_2.f(3, 3).iterator().hasNext());
    }

    @Test
    public void progressionWorksOutItsExactLastElement() {
        b_2 up = b_2.q.a(1, 8, 3);
        assertEquals(7, up.getLast());
        assertEquals(Arrays.asList(1, 4, 7), toList(up));
        b_2 down = b_2.q.a(10, 1, -4);
        assertEquals(2, down.getLast());
        assertEquals(Arrays.asList(10, 6, 2), toList(down));
    }
}
