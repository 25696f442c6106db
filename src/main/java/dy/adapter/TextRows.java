package dy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The one-line text row of the app's pick lists, built in code.
 */
final class TextRows {

    static final int COLOR_TEXT = 0xFF333333;
    static final int COLOR_SELECTED = 0xFFFB3863;

    private TextRows() {
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** A row of a RecyclerView list: 48dp high, text at the left. */
    static TextView newListRow(Context context) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(context, 15), 0, dp(context, 15), 0);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(COLOR_TEXT);
        row.setBackgroundColor(Color.WHITE);
        row.setSingleLine(true);
        return row;
    }
}
