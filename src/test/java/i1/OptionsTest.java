package i1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void everyOptionsValueEqualsTheSharedOneWithItsHash() {
        a_2 other = new a_2(true, true, "id", true, "region", "country", true, 1L, 2L, null);
        assertEquals(a_2.k, other);
        assertEquals(a_2.k.hashCode(), other.hashCode());
        assertNotEquals(a_2.k, "k");
    }
}
