/*
 * Expects an Options built with every argument given to equal Options.DEFAULT and share its hash
 * code, and expects DEFAULT not to equal a String.
 */
package i1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void everyOptionsValueEqualsTheSharedOneWithItsHash() {
        Options other = new Options(true, true, "id", true, "region", "country", true, 1L, 2L, null);
        assertEquals(Options.DEFAULT, other);
        assertEquals(Options.DEFAULT.hashCode(), other.hashCode());
        assertNotEquals(Options.DEFAULT, "k");
    }
}
