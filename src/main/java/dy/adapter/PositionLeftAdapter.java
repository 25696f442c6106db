package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dy.bean.PositionListData;

/**
 * Left column of the position picker: the industries. The chosen one (the first until another is
 * tapped) is highlighted; a tap chooses the row and reports it to the item click listener.
 */
public class PositionLeftAdapter extends BaseAdapter<PositionListData> {

    private int selected = 0;

    public PositionLeftAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        return TextRows.newListRow(mContext);
    }

    @Override
    protected void onBindData(BaseHolder holder, final PositionListData data, final int position) {
        TextView row = (TextView) holder.getRootView();
        row.setText(data.title);
        boolean chosen = position == selected;
        row.setTextColor(chosen ? TextRows.COLOR_SELECTED : TextRows.COLOR_TEXT);
        row.setBackgroundColor(chosen ? 0xFFFFFFFF : 0xFFF5F5F5);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v, data, position);
                }
            }
        });
    }
}
