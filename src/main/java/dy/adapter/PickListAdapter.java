/*
 * Subclasses supply only textOf. This class holds the list and the listener, builds rows with
 * newRow, and binds text and click on each getView call. newRow is package-visible so other
 * adapters here can build the same row.
 */
package dy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

/**
 * List of choices in a picking dialog: one plain row per item showing its text (textOf); tapping a
 * row hands the item to the click event.
 */
public abstract class PickListAdapter<T> extends android.widget.BaseAdapter {

    public interface ItemClick<T> {
        void eventType(T item);
    }

    private final Context context;
    /**
     * Can be null, in which case the adapter shows no rows.
     */
    private final List<T> list;
    private final ItemClick<T> itemClickEvent;

    protected PickListAdapter(Context context, List<T> list, ItemClick<T> itemClickEvent) {
        this.context = context;
        this.list = list;
        this.itemClickEvent = itemClickEvent;
    }

    /** The text of item's row. */
    protected abstract String textOf(T item);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView, as every row this adapter makes is.
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(context);
        final T item = list.get(position);
        row.setText(textOf(item));
        // Set anew on each bind so a recycled row hands over the item it currently shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the rows inert.
                if (itemClickEvent != null) {
                    itemClickEvent.eventType(item);
                }
            }
        });
        return row;
    }

    /** A plain centred row of the picking lists, 48dp high. */
    static TextView newRow(Context context) {
        TextView row = new TextView(context);
        // Converts 48dp to pixels for the current screen: at a density of 2.0 that is 96 pixels,
        // cast down to int.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        // Uses AbsListView params because these rows are placed in list-type views such as
        // ListView.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(0xFF333333);
        row.setBackgroundColor(Color.WHITE);
        row.setSingleLine(true);
        return row;
    }
}
