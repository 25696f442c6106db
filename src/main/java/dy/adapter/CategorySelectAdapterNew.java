/*
 * Rows are plain picking-list rows, coloured on each bind from the one remembered selected index.
 * A tap stores its position, redraws the whole list and then passes the bean to the listener.
 */
package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import dy.bean.CategoryBean;

/**
 * List of sort orders (默认, 附近, 薪酬 ...): one row per CategoryBean showing its name; the tapped
 * row is shown in the theme colour and handed to the ItemClickEvent.
 */
public class CategorySelectAdapterNew extends android.widget.BaseAdapter {

    public interface ItemClickEvent {
        void eventType(CategoryBean result);
    }

    private final Context context;
    private final List<CategoryBean> list;
    private final ItemClickEvent itemClickEvent;
    /**
     * Index of the tapped row. -1 matches no position, so until the first tap every row is drawn
     * grey.
     */
    private int selected = -1;

    public CategorySelectAdapterNew(Context context, List<CategoryBean> list, ItemClickEvent itemClickEvent) {
        this.context = context;
        this.list = list;
        this.itemClickEvent = itemClickEvent;
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; otherwise it builds a new one
        // through the shared picking-list row factory.
        TextView row = convertView instanceof TextView ? (TextView) convertView : CategoryAdapter.newRow(context);
        final CategoryBean item = list.get(position);
        row.setText(item.name);
        // Set on every bind because rows are recycled: a reused row that was highlighted must turn
        // grey again.
        row.setTextColor(position == selected ? 0xFFFB3863 : 0xFF333333);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                // Redraws all rows so the previously selected one loses its colour before the
                // listener runs.
                notifyDataSetChanged();
                if (itemClickEvent != null) {
                    itemClickEvent.eventType(item);
                }
            }
        });
        return row;
    }
}
