/*
 * Declares the one write operation, storing a Tag, that GameTypeDao_Impl implements.
 */
package app.cricket.db;

import app.model.Tag;

public interface GameTypeDao {
    void insert(Tag tag);
}
