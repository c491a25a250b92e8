package app.sequences;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.functions.Function2;
import core.Unit;
import coroutines.Continuation;
import suspension.SuspendMarker;

abstract class SequenceGenerators {

    /**
     * block(builder, completion) runs only as far as the iterator asks: each yield hands its
     * values to the iterator and suspends, and the continuation given to the yield resumes the
     * block at the next hasNext(). The block's end (a result other than the suspension marker, or
     * completion resumed) ends the sequence.
     */
    static Sequence sequenceFromSupplier(final Function2 block) {
        return new Sequence() {
            @Override
            public Iterator iterator() {
                return new GeneratorIterator(block);
            }
        };
    }

    private static final class GeneratorIterator extends SequenceBuilder
            implements Iterator, Continuation {
        private final ArrayDeque<Iterator> pending = new ArrayDeque<Iterator>();
        // Where the block goes on at the next hasNext(); null once it has ended
        private Continuation nextStep;

        GeneratorIterator(final Function2 block) {
            nextStep = new Continuation() {
                @Override
                public void resumeWith(Object result) {
                    if (block.invoke(GeneratorIterator.this, GeneratorIterator.this)
                            != SuspendMarker.get()) {
                        nextStep = null;
                    }
                }
            };
        }

        @Override
        public Object yieldValue(Object value, Continuation completion) {
            return yieldAllIterator(Collections.singletonList(value).iterator(), completion);
        }

        @Override
        public Object yieldAllIterator(Iterator iterator, Continuation completion) {
            if (!iterator.hasNext()) {
                return Unit.INSTANCE;
            }
            pending.add(iterator);
            nextStep = completion;
            return SuspendMarker.get();
        }

        @Override
        public boolean hasNext() {
            while (true) {
                while (!pending.isEmpty()) {
                    if (pending.peek().hasNext()) {
                        return true;
                    }
                    pending.poll();
                }
                Continuation step = nextStep;
                nextStep = null;
                if (step == null) {
                    return false;
                }
                step.resumeWith(Unit.INSTANCE);
            }
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return pending.peek().next();
        }

        // The block's completion: it has ended after a suspension.
        @Override
        public void resumeWith(Object result) {
            nextStep = null;
        }
    }
}
