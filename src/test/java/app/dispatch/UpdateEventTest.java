/*
 * Checks two parts of the dispatch code. continueWith must finish with the outcome of the event
 * its function returns, and must turn an exception thrown by the function into a failed event.
 * ExecutorDispatcher must ignore an event that is still pending, and must pass a completed one to
 * its callback only through its executor.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class UpdateEventTest {

    @Test
    public void continueWithTakesTheOutcomeOfTheReturnedEvent() {
        UpdateEventSource first = new UpdateEventSource();
        UpdateEventSource second = new UpdateEventSource();
        UpdateEvent next = first.getEvent().continueWith(task -> second.getEvent());
        first.setResult("first");
        // The first source is complete, but next is still waiting on the event that the function
        // returned.
        assertFalse(next.isComplete());
        second.setResult("second");
        assertTrue(next.isSuccessful());
        assertEquals("second", next.getResult());

        // The function throws, so the chained event is expected to fail with that exception rather
        // than throw at the caller.
        UpdateEvent failed = UpdateEvents.forResult(1).continueWith(task -> {
            throw new IllegalStateException("boom");
        });
        assertEquals("boom", failed.getException().getMessage());
    }

    @Test
    public void dispatcherRunsCallbackOnItsExecutorOnlyForCompletedEvents() {
        // A list used as the executor: add only queues the runnable, so the test decides when the
        // callback runs.
        List<Runnable> executor = new ArrayList<>();
        List<UpdateEvent> seen = new ArrayList<>();
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(executor::add, seen::add);
        UpdateEventSource source = new UpdateEventSource();
        dispatcher.onUpdate(source.getEvent());
        assertTrue(executor.isEmpty());

        source.getEvent().addListener(dispatcher);
        source.setResult("done");
        // Completion queued exactly one task, and the callback has not run until the test runs
        // that task.
        assertEquals(1, executor.size());
        assertTrue(seen.isEmpty());
        executor.get(0).run();
        assertEquals(List.of(source.getEvent()), seen);
    }
}
