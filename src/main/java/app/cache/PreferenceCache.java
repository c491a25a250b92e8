/*
 * Keeps two in-memory key/value tables and writes their changes to storage on a background
 * executor. Each WriteBuffer pairs a table with a dirty mark. A put sets the mark and queues at
 * most one flush task. The flush copies the table and clears the mark under the buffer's lock,
 * then hands the copy to the backend outside that lock. create seeds both tables and the stored
 * string from storage, without marking anything dirty.
 */
package app.cache;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import u1.TaskExecutor;
import z1.StorageProvider;

/**
 * Key/value cache whose changes are written to storage in the background.
 */
public class PreferenceCache {

    private final String name;
    private final CacheBackend backend;
    private final TaskExecutor scheduler;

    /**
     * The small and large buffers differ in their table's second constructor argument (1024 versus
     * 8192) and in the flag passed to the backend's read and write calls.
     */
    private final WriteBuffer smallCache = new WriteBuffer(false);

    private final WriteBuffer largeCache = new WriteBuffer(true);

    private final AtomicMarkableReference pendingSnapshot =
            new AtomicMarkableReference<>(null, false);

    private class WriteBuffer {
        private final boolean large;
        // the mark tells whether the table holds changes not yet written
        final AtomicMarkableReference<CacheTable> entries;
        /**
         * Holds the queued flush task, or null when none is queued; schedule submits only when it
         * can swap null for a new task.
         */
        private final AtomicReference pendingTask =
                new AtomicReference<>(null);

        public WriteBuffer(boolean large) {
            this.large = large;
            CacheTable cache = new CacheTable(
                    64,
                    large ? 8192 : 1024);

            entries = new AtomicMarkableReference<>(cache, false);
        }

        /**
         * Clearing the slot before flushing means a put that lands after this line queues a fresh
         * task, while one that landed earlier is still caught by the flush below.
         */
        private Void clearAndFlush() {
            pendingTask.set(null);
            flush();
            return null;
        }

        // submits a write unless one is already queued
        private void schedule() {
            Callable task = () -> clearAndFlush();

            if (pendingTask.compareAndSet(null, task)) {
                scheduler.submit(task);
            }
        }

        private void flush() {
            Map snapshot = null;
            // Copying and clearing the mark together under the lock keeps a concurrent put from
            // setting the mark in between and having its change skipped; the write itself runs
            // outside the lock so puts are not held up by it.
            synchronized (this) {
                if (entries.isMarked()) {
                    snapshot = entries.getReference().getAll();
                    entries.set(entries.getReference(), false);
                }
            }

            if (snapshot != null) {
                backend.write(name, snapshot, large);
            }
        }

        /**
         * Returns false, with nothing marked or scheduled, when the table rejects the entry;
         * scheduling happens after the lock is released.
         */
        public boolean put(String key, String value) {
            synchronized (this) {
                if (!entries.getReference().put(key, value)) {
                    return false;
                }
                entries.set(entries.getReference(), true);
            }

            schedule();
            return true;
        }

        public Map snapshot() {
            return entries.getReference().getAll();
        }
    }

    public PreferenceCache(
            String name,
            StorageProvider storage,
            TaskExecutor scheduler) {
        this.name = name;
        this.backend = new CacheBackend(storage);
        this.scheduler = scheduler;
    }

    /**
     * Filling the tables with putAll directly leaves both marks false, so the loaded data is not
     * written back.
     */
    public static PreferenceCache create(
            String name,
            StorageProvider storage,
            TaskExecutor scheduler) {

        CacheBackend backend = new CacheBackend(storage);
        PreferenceCache cache = new PreferenceCache(name, storage, scheduler);

        cache.smallCache.entries.getReference().putAll(
                backend.readKeys(name, false));

        cache.largeCache.entries.getReference().putAll(
                backend.readKeys(name, true));

        cache.pendingSnapshot.set(
                backend.readString(name),
                false
        );

        return cache;
    }

    public static String read(String name, StorageProvider storage) {
        CacheBackend backend = new CacheBackend(storage);
        return backend.readString(name);
    }

    public Map getSmallCache() {
        return smallCache.snapshot();
    }

    public Map getLargeCache() {
        return largeCache.snapshot();
    }

    public boolean putValue(String key, String value) {
        return smallCache.put(key, value);
    }

}
