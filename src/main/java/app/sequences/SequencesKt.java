/*
 * Static entry point that groups sequence creation, conversion and helper operations. Every method
 * here forwards its arguments unchanged to SequenceGenerators, SequenceFactories or SequenceOps
 * and returns that result. Because the class extends SequenceOps, callers can also reach that
 * class's other static members through this name.
 */
package app.sequences;

import java.util.Iterator;
import java.util.List;

import functions.Function1;
import app.functions.Function2;

public abstract class SequencesKt extends SequenceOps {
    // ---------------------------- Creation ----------------------------

    public static Sequence sequenceFromSupplier(Function2 supplier) {
        return SequenceGenerators.sequenceFromSupplier(supplier);
    }

    public static Sequence asSequence(Iterator iterator) {
        return SequenceFactories.asSequence(iterator);
    }

    public static Sequence generateSequence(Object seed, Function1 nextFn) {
        return SequenceFactories.generateSequence(seed, nextFn);
    }

    // ---------------------------- Conversion ----------------------------

    public static Iterable asIterable(Sequence sequence) {
        return SequenceOps.asIterable(sequence);
    }

    // ---------------------------- Helpers ----------------------------

    public static Object first(Sequence sequence) {
        return SequenceOps.first(sequence);
    }

    public static Sequence filter(Sequence sequence, Function1 predicate) {
        return SequenceOps.filter(sequence, predicate);
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return SequenceOps.map(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOps.toList(sequence);
    }
}
