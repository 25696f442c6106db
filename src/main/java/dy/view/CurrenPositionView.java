package dy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;

import dy.bean.ShowPositionData;
import dy.dz.DzSelectPositionActivity;

/**
 * One section of the position picker (hot positions, or industries): an icon and the section
 * title, then the section's items as labels, three to a row. Under each row lies a hidden panel
 * (tagged with the row's number) holding a pager (R.id.expand_item) and its page dots
 * (R.id.circle_layout), which the picker opens under a tapped label. Each label's tag is a text
 * unique in the screen, and its clicks go to the picker's OnItemClick.
 */
public class CurrenPositionView extends LinearLayout {

    private static final int COLUMNS = 3;

    private ShowPositionData data;
    private int viewId;
    private final ImageView icon;
    private final TextView title;

    public CurrenPositionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(15), dp(12), dp(15), dp(12));
        icon = new ImageView(context);
        header.addView(icon, new LayoutParams(dp(18), dp(18)));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF333333);
        title.setPadding(dp(8), 0, 0, 0);
        header.addView(title);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(ShowPositionData data) {
        this.data = data;
    }

    /** Number of this section in the screen (0, 1 ...), which keeps the labels' tags apart. */
    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    /** The section's icon. */
    public void setImageView(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    /** Builds the labels of the data given to setData. */
    public void init() {
        title.setText(data == null ? "" : data.title);
        if (data == null || data.showPositionDataItem == null) {
            return;
        }
        TableLayout tableLayout = new TableLayout(getContext());
        tableLayout.setStretchAllColumns(true);
        tableLayout.setPadding(dp(10), 0, dp(10), dp(10));
        addView(tableLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int count = data.showPositionDataItem.size();
        int rows = (count + COLUMNS - 1) / COLUMNS;
        for (int row = 0; row < rows; row++) {
            int rowTag = viewId * 1000 + row;
            TableRow tableRow = new TableRow(getContext());
            for (int column = 0; column < COLUMNS; column++) {
                int position = row * COLUMNS + column;
                if (position >= count) {
                    View filler = new View(getContext());
                    tableRow.addView(filler, new TableRow.LayoutParams(0, dp(40), 1));
                    continue;
                }
                MyTextView label = new MyTextView(getContext());
                label.setText(data.showPositionDataItem.get(position).title);
                label.setGravity(Gravity.CENTER);
                label.setSingleLine(true);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                label.setTextColor(0xFF666666);
                label.setTag(viewId + "_" + position);
                DzSelectPositionActivity activity = (DzSelectPositionActivity) getContext();
                label.setOnClickListener(activity.new OnItemClick(data, position, rowTag, tableLayout, label));
                tableRow.addView(label, new TableRow.LayoutParams(0, dp(40), 1));
            }
            tableLayout.addView(tableRow);
            tableLayout.addView(newPanel(rowTag), new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The hidden panel under a row: a pager and its dots. */
    private RelativeLayout newPanel(int rowTag) {
        RelativeLayout panel = new RelativeLayout(getContext());
        panel.setTag(rowTag);
        panel.setVisibility(GONE);
        panel.setBackgroundColor(0xFFF5F5F5);
        ViewPager pager = new ViewPager(getContext());
        pager.setId(R.id.expand_item);
        panel.addView(pager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout dots = new LinearLayout(getContext());
        dots.setId(R.id.circle_layout);
        dots.setGravity(Gravity.CENTER);
        dots.setPadding(0, dp(6), 0, dp(6));
        RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(RelativeLayout.BELOW, R.id.expand_item);
        panel.addView(dots, dotsParams);
        return panel;
    }
}
