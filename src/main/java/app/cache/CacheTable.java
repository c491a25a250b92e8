package app.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Key/value table holding at most maxEntries keys, each value at most maxLength characters long.
 */
class CacheTable {
    private final int maxEntries;
    private final int maxLength;
    private final Map<String, String> entries = new HashMap<>();

    CacheTable(int maxEntries, int maxLength) {
        this.maxEntries = maxEntries;
        this.maxLength = maxLength;
    }

    /**
     * Refuses (answers false) a value longer than maxLength, or a new key once the table is full.
     */
    synchronized boolean put(String key, String value) {
        if (value.length() > maxLength) return false;
        if (!entries.containsKey(key) && entries.size() >= maxEntries) return false;
        entries.put(key, value);
        return true;
    }

    synchronized void putAll(Map values) {
        Iterator it = values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            put((String) entry.getKey(), (String) entry.getValue());
        }
    }

    synchronized Map getAll() {
        return Collections.unmodifiableMap(new HashMap<>(entries));
    }
}
