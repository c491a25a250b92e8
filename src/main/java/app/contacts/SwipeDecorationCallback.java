/*
 * Lets RecyclerView rows be swiped away, painting a colored background and a delete icon behind
 * the row as it moves. SwipeListener supplies the Context that loads the icon and color, and it
 * receives the adapter position of each swiped row. getMovementFlags decides swipe permission from
 * the list size, onChildDraw repaints the decoration on each frame of a swipe, and clearView
 * resets the row when the gesture ends.
 */
package app.contacts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import it.mic.freccette.R;

public class SwipeDecorationCallback extends ItemTouchHelper.SimpleCallback {
    private final SwipeListener listener;

    private final Drawable deleteIcon;
    //パッと見アイコン表示

    private final ColorDrawable background;

    public SwipeDecorationCallback(SwipeListener listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        //スワイプの許可,スワイプ方向
        this.listener = listener;
        // Below Lollipop, AppCompatResources is used because it can inflate vector drawables
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            deleteIcon = AppCompatResources.getDrawable(listener.getContext(), R.drawable.baseline_delete_24);
        } else {
            deleteIcon = ContextCompat.getDrawable(listener.getContext(), R.drawable.baseline_delete_24);
        }
        background = new ColorDrawable(listener.getContext().getResources().getColor(R.color.tab));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
    //SimpleCallbackメソッド

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position may be RecyclerView.NO_POSITION if the adapter changed during the swipe; it
        // is passed on as is.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
        //インターフェースメソッド

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Rows are reused after a swipe ends or is cancelled, so the elevation raised during the
        // swipe, the color and horizontal offset go back to their defaults.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.itemView.setX(0);
    }

    //5件以上のときだけ左右スワイプを許可
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END follow the layout direction, so they map to left and right in
        // left-to-right layouts.
        int swipeFlags = (recyclerView.getAdapter().getItemCount() <= 4) ? 0 : ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // super shifts the row by dX, and the decoration drawn afterwards fills the gap that the
        // shift uncovers.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        // The icon is centered vertically, and the same margin insets it horizontally. For
        // example, a 120 px row with a 48 px icon gives a 36 px margin.
        int iconMargin = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

        if (dX > 0) {
            // Right swipe: with left 0 and dX 200, the background ends at 190, and the icon spans
            // 106 to 154, 36 px inside that edge.
            int backRight = itemView.getLeft() + (int) dX - 10;
            background.setBounds(itemView.getLeft(), itemView.getTop(), backRight, itemView.getBottom());

            int iconLeft = backRight - iconMargin - deleteIcon.getIntrinsicWidth();
            int iconRight = iconLeft + deleteIcon.getIntrinsicWidth();
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        } else if (dX < 0) {
            //右側から滑る
            int backLeft = itemView.getRight() + (int) dX + 10;
            background.setBounds(backLeft, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            int iconLeft = backLeft + iconMargin;
            int iconRight = iconLeft + deleteIcon.getIntrinsicWidth();
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

        } else {
            // With no offset, both bounds are empty, so the draw calls paint nothing.
            background.setBounds(0, 0, 0, 0);
            deleteIcon.setBounds(0, 0, 0, 0);
        }
        background.draw(c);
        deleteIcon.draw(c);
    }

}
