package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import dy.bean.AddressItemBean;

/**
 * List of places (provinces, cities, districts) in a picking dialog: one row per AddressItemBean
 * showing its title; a tap hands the item to the AddressItemClickEvent.
 */
public class AddressAdapter extends android.widget.BaseAdapter {

    public interface AddressItemClickEvent {
        void eventType(AddressItemBean addressItemBean);
    }

    private final Context context;
    private final List<AddressItemBean> list;
    private final AddressItemClickEvent itemClickEvent;

    public AddressAdapter(Context context, List<AddressItemBean> list, AddressItemClickEvent itemClickEvent) {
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
        final AddressItemBean item = list.get(position);
        row.setText(item.title);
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
