package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import dy.bean.InviteInterviewListItem;

/**
 * List of the positions an interview can be for: one row per item showing its title; a tap hands
 * the item to the ItemClickEvent.
 */
public class PositionCategoryAdapter extends android.widget.BaseAdapter {

    public interface ItemClickEvent {
        void eventType(InviteInterviewListItem inviteInterviewListItem);
    }

    private final Context context;
    private final List<InviteInterviewListItem> list;
    private final ItemClickEvent itemClickEvent;

    public PositionCategoryAdapter(Context context, List<InviteInterviewListItem> list, ItemClickEvent itemClickEvent) {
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
        final InviteInterviewListItem item = list.get(position);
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
