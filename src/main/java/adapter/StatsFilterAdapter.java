/*
 * Shows each player as a checkbox row and keeps the checked players in a set held apart from the
 * views, so checks survive row recycling. A row click updates the set and then the select-all box.
 * setAllChecked goes the other way, filling or emptying the set, but it does not notify the
 * adapter, so rows already on screen show the change only once they are rebound.
 * getSelectedPlayers reads the set back in the order of the player list.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.Bookmark;
import it.mic.freccette.R;

/**
 * A checkbox row per player. The "select all" box is kept checked exactly while every row is.
 */
public class StatsFilterAdapter extends RecyclerView.Adapter<StatsFilterAdapter.ViewHolder> {
    private final List<Bookmark> players;
    private final CheckBox selectAll;
    /**
     * The rows' checkbox state is rebuilt from this set on every bind.
     */
    private final Set<Bookmark> selected = new HashSet<>();

    public StatsFilterAdapter(List<Bookmark> players, CheckBox selectAll) {
        this.players = players;
        this.selectAll = selectAll;
    }

    public void setAllChecked(boolean checked) {
        selected.clear();
        if (checked) selected.addAll(players);
    }

    /** The checked players, in list order. */
    public List<Bookmark> getSelectedPlayers() {
        List<Bookmark> list = new ArrayList<>();
        for (Bookmark player : players) {
            if (selected.contains(player)) list.add(player);
        }
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Bookmark player = players.get(position);
        holder.checkBox.setText(player.name);
        // Taken from the set, not from the recycled view, because a reused holder still shows the
        // previous player's state.
        holder.checkBox.setChecked(selected.contains(player));
        // A click listener, not a checked-change listener, so the setChecked call above does not
        // feed back into the set.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) selected.add(player);
                else selected.remove(player);
                // With 3 players, checking the third row makes the size 3 == 3 and ticks
                // select-all; unchecking any row then clears it.
                selectAll.setChecked(selected.size() == players.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must be the CheckBox itself, or this cast fails.
            checkBox = (CheckBox) itemView;
        }
    }
}
