/*
 * Receives each drag step's adapter positions, then one call when the drag ends.
 */
package app.contacts2;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
    void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
