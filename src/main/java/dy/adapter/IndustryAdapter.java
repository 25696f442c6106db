/*
 * Keeps its own copy of the full list beside the shown one. setData refreshes both, while doSearch
 * rebuilds the shown list from the copy, so each search filters the full data rather than the
 * previous result.
 */
package dy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dy.bean.PositionListData;

/**
 * List of industries with a search: doSearch keeps those whose title contains the text (an empty
 * text shows them all again).
 */
public class IndustryAdapter extends BaseAdapter<PositionListData> {

    private final List<PositionListData> all = new ArrayList<>();

    public IndustryAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public void setData(List<PositionListData> data) {
        all.clear();
        if (data != null) {
            all.addAll(data);
        }
        super.setData(data);
    }

    public void doSearch(String text) {
        List<PositionListData> found = new ArrayList<>();
        for (PositionListData item : all) {
            // This is a case-sensitive substring test: with titles Hotel, Hotel catering and
            // Retail, the text "Hotel" keeps the first two. Items with a null title appear only
            // when the text is empty.
            if (TextUtils.isEmpty(text) || (item.title != null && item.title.contains(text))) {
                found.add(item);
            }
        }
        // Goes to the parent directly, since this class's own setData would overwrite the full
        // copy with the filtered list.
        super.setData(found);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        return TextRows.newListRow(mContext);
    }

    @Override
    protected void onBindData(BaseHolder holder, PositionListData data, int position) {
        ((TextView) holder.getRootView()).setText(data.title);
    }
}
