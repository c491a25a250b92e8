/*
 * Shows a reorderable list of Bookmark rows, each with a name and a medal picked by its count.
 * While a row is dragged, onItemMove reorders the shared list one swap at a time and notifies the
 * view. When the drag ends, onItemClear rebuilds the position map from the final order, writes
 * every contact to StatsDatabase and asks the activity to reload its players. The list and map are
 * the caller's own objects, so the activity sees every change made here.
 */
package app.contacts2;

import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Bookmark;
import app.players.PlayerRegistry;
import it.mic.freccette.R;
import it.mic.freccette.rubrica.RubricaActivity;
import statistiche.util.StatsDatabase;

import java.util.Collections;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter implements ItemMoveListener {
    private final List<Bookmark> contacts;
    private final SparseArray<Bookmark> positionMap;
    private final RubricaActivity activity;

    public ContactAdapter(RubricaActivity activity, List<Bookmark> contacts, SparseArray<Bookmark> map) {
        this.activity = activity;
        this.contacts = contacts;
        this.positionMap = map;
    }


    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.d("TEST","clearView");

        // Aggiorna il dbHelper
        // Adesso si che sono aggiornate nell'ordine attuale
        // 1. Reset postionMap
        positionMap.clear();
        for(int i=0; i<contacts.size(); i++) {
            Bookmark contact = this.contacts.get(i);
            positionMap.put(i + 1, contact);
            // 2. Aggiornare count del db
            StatsDatabase.updatePlayer(activity, contact);
        }
        // 3. Aggiornare listaGiocatori in memoria
        activity.refreshGiocatori();

    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        Log.d("TEST","onItemMove");
        // Adjacent swaps carry the dragged item to toPosition and shift the rows in between by
        // one. Example: [A,B,C,D] from 1 to 3 gives swap(1,2) [A,C,B,D], then swap(2,3) [A,C,D,B].
        if(fromPosition < toPosition) {

            for(int i=fromPosition; i<toPosition; i++) {
                // Asse X -> Scambia elemento -> Paragona elemento ->
                //      -> Scambia elemento = Deposita -> (DragCallback, onClear)
                Collections.swap(contacts, i, i+1);
            }
        }
        else {

            // Moving up mirrors this: [A,B,C,D] from 3 to 1 gives [A,B,D,C], then [A,D,B,C].
            for(int i=fromPosition; i>toPosition; i--) {
                // Asse X -> Scambia elemento -> Paragona elemento ->
                //      -> Scambia elemento = Deposita -> (DragCallback, onClear)
                Collections.swap(contacts, i, i - 1);
            }
        }

        // Counts then stay with the positions, so each row keeps its count.
        PlayerRegistry.keepSlotsByPosition(contacts, fromPosition, toPosition);

        // The list already holds the new order here, so the animated move matches the data.
        this.notifyItemMoved(fromPosition, toPosition);
        // Rebind every row between the two ends so their medals show the passed counts. The
        // payload rebinds them in place, so the dragged row stays the one being dragged.
        this.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(toPosition - fromPosition) + 1, "count");

    }

    /**
     * Replaces the row and redraws it; index must lie within the list, or List.set throws.
     */
    public void setItem(int index, Bookmark contact) {
        contacts.set(index, contact);
        notifyItemChanged(index);
    }

    /**
     * Matches rows by timestamp and copies only the name; every row sharing that timestamp is
     * updated and redrawn, and no match leaves the list untouched.
     */
    public void updateItem(Bookmark bm) {
        for (int i=0; i<contacts.size(); i++)
            if (contacts.get(i).timestamp == bm.timestamp) {
                contacts.get(i).name = bm.name;
                notifyItemChanged(i);
            }
    }


    /**
     * Counts 1 to 4 pick a bronze medal; any other count keeps imageId at 0, so the icon shows no
     * medal.
     */
    public void bindItem(ContactViewHolder holder, int index) {
        int imageId = 0;
        int count = contacts.get(index).count;
        if(count==1)
            imageId = R.drawable.rank_medal_bronze_1;
        else if(count==2)
            imageId = R.drawable.rank_medal_bronze_2;
        else if(count==3)
            imageId = R.drawable.rank_medal_bronze_3;
        else if(count==4)
            imageId = R.drawable.rank_medal_bronze_4;

        holder.icon.setImageResource(imageId);
        holder.title.setText(contacts.get(index).name);
    }


    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_row2, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ContactViewHolder)holder, position);
    }


    /**
     * Finds the icon and title views once per row view, so binding never searches for them again.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ContactViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.drawerIcon);
            title = itemView.findViewById(R.id.drawerText);
        }
    }
}
