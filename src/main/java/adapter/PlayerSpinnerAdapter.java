package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.model.Bookmark;

/**
 * The players by name, for the statistics screen's player spinner. The layout is a single
 * TextView, used for the closed spinner and for its drop-down rows.
 */
public class PlayerSpinnerAdapter extends ArrayAdapter<Bookmark> {

    public PlayerSpinnerAdapter(Context context, int layoutRes, List<Bookmark> players) {
        super(context, layoutRes, players);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showName(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(position, super.getDropDownView(position, convertView, parent));
    }

    private View showName(int position, View view) {
        ((TextView) view).setText(getItem(position).name);
        return view;
    }
}
