/*
 * Mutable record of a name, a count and a timestamp, with field-by-field copying and comparison.
 */
package app.model;

import java.io.Serializable;

public class Bookmark implements Serializable {
    public long timestamp;
    public String name;
    public int count;

    public Bookmark()
    {
    }

    public void copyFrom(Bookmark other) {
        timestamp = other.timestamp;
        name = other.name;
        count = other.count;
    }

    public Bookmark copy() {
        Bookmark b = new Bookmark();
        b.timestamp = timestamp;
        b.name = name;
        b.count = count;
        return b;
    }

    public Bookmark(String name, int count) {
        this.name = name;
        this.count = count;
    }

    /**
     * All three fields must match; names are compared with equals, so two separate but equal name
     * strings still match.
     */
    public boolean matches(Bookmark other) {
        return other.timestamp==timestamp && other.name.equals(name) && other.count==count;
    }
}
