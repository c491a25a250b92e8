package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Period names for the statistics spinners: one layout for the closed spinner, one for its
 * drop-down rows. Both layouts are a single TextView.
 */
public class PeriodSpinnerAdapter extends ArrayAdapter<String> {

    public PeriodSpinnerAdapter(Context context, int itemLayoutRes, int dropDownLayoutRes, String[] items) {
        super(context, itemLayoutRes, items);
        setDropDownViewResource(dropDownLayoutRes);
    }
}
