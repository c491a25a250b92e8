package app.sequences;

import java.util.Iterator;

/**
 * A lazily computed series of values; each call to iterator() walks it again.
 */
public interface Sequence {
    Iterator iterator();
}
