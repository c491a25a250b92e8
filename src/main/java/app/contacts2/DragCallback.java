/*
 * Connects ItemTouchHelper to an ItemMoveListener: a long press starts a vertical drag, each step
 * the row passes over is reported as adapter positions, and the end of the drag clears the
 * highlight and reports the drop. Swiping is turned off.
 */
package app.contacts2;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import it.mic.freccette.R;

public class DragCallback extends ItemTouchHelper.SimpleCallback {
    private final ItemMoveListener listener;
    public DragCallback(ItemMoveListener listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Reset before the listener is told, undoing the colour set in onSelectedChanged.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        this.listener.onItemClear(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so the next step starts from
        // the target position.
        this.listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag up and down only; the zero swipe flags mean rows can't be swiped.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The row is highlighted only while dragged.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            View itemView = viewHolder.itemView;
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.coloreSfondiPlayer));
        }
    }
}
