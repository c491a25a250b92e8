/*
 * Turns long-press drags on list rows into reorder calls. Only up and down drags are allowed and
 * swipes are off. Each step of a drag is passed to the MoveListener as a pair of adapter
 * positions. The dragged row is tinted gray while selected and made transparent again when the
 * drag ends.
 */
package app.reorder;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import it.mic.freccette.R;

public class TouchReorderCallback extends ItemTouchHelper.Callback {

    private final MoveListener moveListener;

    public TouchReorderCallback(MoveListener moveListener) {
        this.moveListener = moveListener;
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
    public int getMovementFlags(RecyclerView recyclerview, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerview, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Always reports the move as done, so ItemTouchHelper goes on following the drag from the
        // target position. By then the listener must have reordered its data.
        moveListener.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag tints the row, and resetting the colour is left to clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            View view = viewHolder.itemView;
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.smokeGray));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

}
