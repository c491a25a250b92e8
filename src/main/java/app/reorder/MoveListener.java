package app.reorder;

/**
 * Told by TouchReorderCallback at each step of a drag.
 */
public interface MoveListener {
    void moveItem(int from, int to);
}
