package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import dy.bean.CategoryItemBean;

/**
 * The second level of a two-level choice (the cities of a province): one row per item showing its
 * name; a tap hands the item to the SecondItemClickEvent.
 */
public class CategorySecondAdapter extends android.widget.BaseAdapter {

    public interface SecondItemClickEvent {
        void eventType(CategoryItemBean category);
    }

    private final Context context;
    private final List<CategoryItemBean> list;
    private final SecondItemClickEvent itemClickEvent;

    public CategorySecondAdapter(Context context, List<CategoryItemBean> list, SecondItemClickEvent itemClickEvent) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : CategoryAdapter.newRow(context);
        final CategoryItemBean item = list.get(position);
        row.setText(item.name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickEvent != null) {
                    itemClickEvent.eventType(item);
                }
            }
        });
        return row;
    }
}
