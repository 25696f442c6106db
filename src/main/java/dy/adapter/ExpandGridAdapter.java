/*
 * Each cell is inflated once and reused. Binding writes the title into the cell's first text view
 * and installs a new click listener that captures that cell's item. The OnAdapterClick is read at
 * tap time, so one set later through setOnClick still takes effect.
 */
package dy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import dy.bean.PositionListItem;

/**
 * One page of the position grid: a cell per position (inflated from the given layout, its first
 * text view showing the title). A tap reports the position's industry id, title and id to the
 * OnAdapterClick.
 */
public class ExpandGridAdapter extends android.widget.BaseAdapter {

    public interface OnAdapterClick {
        void OnAdapterClick(int industryId, String title, String postitionId);
    }

    private final Context context;
    private final List<PositionListItem> list;
    private final int layoutId;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnAdapterClick onClick;

    public ExpandGridAdapter(Context context, List<PositionListItem> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setOnClick(OnAdapterClick onClick) {
        this.onClick = onClick;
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
        if (convertView == null) {
            // With attachToRoot false the grid adds the cell itself, but the parent still supplies
            // the layout params.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        final PositionListItem item = list.get(position);
        TextView text = findText(convertView);
        if (text != null) {
            text.setText(item.title);
        }
        // Replaced on every bind so a recycled cell reports the item it now shows, not the one it
        // was made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    // industry_id is text and is parsed here: "12" gives 12, and anything not
                    // numeric gives 0.
                    onClick.OnAdapterClick(toInt(item.industry_id), item.title, item.position_id);
                }
            }
        });
        return convertView;
    }

    /**
     * Integer.parseInt throws NumberFormatException both for non-numeric text and for null, so
     * both yield 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Searches depth-first, in child order. It returns the view itself if it is a TextView,
     * otherwise the first TextView in its subtree, or null when there is none, in which case the
     * title is not shown.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
