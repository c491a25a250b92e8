/*
 * Backs a drag-to-reorder list of Bookmark rows. Each row shows an icon chosen by the item's count
 * and an editable name whose hint follows the row's position. A drag reported through moveItem
 * reorders the shared items list, lets PlayerRegistry keep slots by position, then rebinds the
 * rows between the two ends. Each bind attaches one TextWatcher. It writes edits back into items
 * and enables or disables the confirm button, depending on whether the name is empty or clashes in
 * PlayerRegistry.
 */
package app.reorder;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Collections;
import java.util.List;

import app.dialog.ToastHelper;
import app.model.Bookmark;
import app.players.PlayerRegistry;
import it.mic.freccette.R;
import player.PlayerPanel;

public class ReorderAdapter extends RecyclerView.Adapter implements MoveListener {

    private final Activity activity;
    private final MaterialButton confirmButton;
    private final int nameColor;
    /**
     * The constructor stores the caller's list itself, so moves and renames change that list in
     * place and the caller reads the final order and names from it.
     */
    public final List<Bookmark> items;

    public ReorderAdapter(Activity activity, List<Bookmark> items, MaterialButton confirmButton) {
        this.activity = activity;
        this.items = items;
        this.confirmButton = confirmButton;
        nameColor = ContextCompat.getColor(activity, R.color.flickrBlue);
    }

    @Override
    public void moveItem(int from, int to) {
        // Moves one element by adjacent swaps, which shifts the rows in between by one. For
        // example, from 1 to 3 swaps (1,2) then (2,3), so the dragged item lands at 3 and the
        // former items at 2 and 3 end up at 1 and 2.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        // The counts stay with the positions
        PlayerRegistry.keepSlotsByPosition(items, from, to);

        // The move is animated first, and the range update that follows covers both ends. For 1 to
        // 3 it starts at 1 and spans three rows, since every row in between changed position and
        // therefore hint.
        notifyItemMoved(from, to);
        // Rebind the moved rows in place (the payload keeps the dragged row) to show their counts
        notifyItemRangeChanged(Math.min(from, to), Math.abs(to - from) + 1, "count");
    }

    @Override
    public ReorderAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reorder, parent, false);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ItemViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // The icon stays 0 for any count outside 1 to 4, and that 0 is what reaches
        // setImageResource.
        int icon = 0;
        switch (items.get(position).count) {
            case 1:
                icon = R.drawable.ic_filter1_black;
                break;
            case 2:
                icon = R.drawable.ic_filter2_black;
                break;
            case 3:
                icon = R.drawable.ic_filter3_black;
                break;
            case 4:
                icon = R.drawable.ic_filter4_black;
                break;
        }
        holder.icon.setImageResource(icon);

        // The watcher of an earlier bind goes first, so each row has one and setText fires none.
        holder.label.removeTextChangedListener(holder.watcher);
        holder.label.setText(items.get(position).name);
        // The hint depends on the position, not on the item, which is why moved rows must be
        // rebound.
        holder.label.setHint(PlayerPanel.getLabelResId(position));

        // The watcher is kept on the holder so that the next bind of this view can remove it.
        holder.label.addTextChangedListener(holder.watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Looks the item up by the holder's current adapter position rather than the
                // position it was bound at, so an edit still lands on the right item after a move.
                items.get(holder.getAdapterPosition()).name = holder.label.getText().toString();
                if (s.toString().isEmpty()) {
                    confirmButton.setEnabled(false);
                } else if (PlayerRegistry.hasNameConflict(s.toString(), items.get(holder.getAdapterPosition()).count)) {
                    holder.label.setTextColor(Color.RED);
                    confirmButton.setEnabled(false);
                    ToastHelper.showToast(activity, R.string.noDupes, Toast.LENGTH_SHORT);
                } else {
                    confirmButton.setEnabled(true);
                    // nameColor holds flickrBlue. It is the colour restored once the name is
                    // valid.
                    holder.label.setTextColor(nameColor);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        TextWatcher watcher;

        public ItemViewHolder(View item) {
            super(item);
            this.icon = item.findViewById(R.id.icon);
            this.label = item.findViewById(R.id.customList);
            // Consumes long presses on the name field, so the field's own long-press handling does
            // not run.
            this.label.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

    }

}
