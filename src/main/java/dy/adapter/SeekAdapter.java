/*
 * The constructor loads the saved words at once, and initSearchHistory can be called again to
 * reload them after the preference changes. getView shows each word in a plain picking-list row,
 * and this class only reads the preference.
 */
package dy.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history list: the words saved, most recent first, as one comma-joined string under
 * "search_history" in the private preferences file of that name. initSearchHistory reads them
 * again.
 */
public class SeekAdapter extends android.widget.BaseAdapter {

    /**
     * Used both as the preference file name and as the key inside that file.
     */
    private static final String SEARCH_HISTORY = "search_history";

    private final Context context;
    private final List<String> history = new ArrayList<>();

    public SeekAdapter(Context context) {
        this.context = context;
        initSearchHistory();
    }

    public void initSearchHistory() {
        SharedPreferences sp = context.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        // When nothing is stored, the default gives no words.
        String longHistory = sp.getString(SEARCH_HISTORY, "");
        history.clear();
        // Splits on commas and skips empty pieces: "a,,b" gives the words a and b.
        for (String word : longHistory.split(",")) {
            if (!TextUtils.isEmpty(word)) {
                history.add(word);
            }
        }
        // Redraws whichever list view shows this adapter, now with the reloaded words.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : CategoryAdapter.newRow(context);
        row.setText(history.get(position));
        return row;
    }
}
