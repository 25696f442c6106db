/*
 * Rows are built in code by TextRows and bound by writing the position's title into them.
 */
package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dy.bean.PositionListItem;

/**
 * Results of the position search: one row per position showing its title.
 */
public class SearchAdapter extends BaseAdapter<PositionListItem> {

    public SearchAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        return TextRows.newListRow(mContext);
    }

    /**
     * The root is expected to be the TextView that onCreateItemView builds, which is why the cast
     * is made here.
     */
    @Override
    protected void onBindData(BaseHolder holder, PositionListItem data, int position) {
        ((TextView) holder.getRootView()).setText(data.title);
    }
}
