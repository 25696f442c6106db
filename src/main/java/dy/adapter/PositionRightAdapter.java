package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dy.bean.PositionListItem;

/**
 * Right column of the position picker: the positions of one industry, the picked ones marked in
 * the theme colour with a tick.
 */
public class PositionRightAdapter extends BaseAdapter<PositionListItem> {

    private final List<String> selectedIds = new ArrayList<>();

    public PositionRightAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Shows an industry's positions, marking those whose ids the map holds for that industry (keyed
     * by the industry id as text).
     */
    public void setData(List<PositionListItem> data, int industry, Map<String, List<String>> selectMap) {
        selectedIds.clear();
        List<String> ids = selectMap == null ? null : selectMap.get(String.valueOf(industry));
        if (ids != null) {
            selectedIds.addAll(ids);
        }
        setData(data);
    }

    /** Marks the position with this id as picked. */
    public void addClickPosition(String positionId) {
        if (!selectedIds.contains(positionId)) {
            selectedIds.add(positionId);
        }
        notifyDataSetChanged();
    }

    /** Unmarks the position. */
    public void removePosition(PositionListItem item) {
        selectedIds.remove(item.position_id);
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        return TextRows.newListRow(mContext);
    }

    @Override
    protected void onBindData(BaseHolder holder, PositionListItem data, int position) {
        TextView row = (TextView) holder.getRootView();
        boolean picked = selectedIds.contains(data.position_id);
        row.setText(picked ? data.title + "  \u2713" : data.title);
        row.setTextColor(picked ? TextRows.COLOR_SELECTED : TextRows.COLOR_TEXT);
    }
}
