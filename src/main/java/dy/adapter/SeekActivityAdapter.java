/*
 * Each tag is a single-line TextView with its own rounded GradientDrawable, and getView only swaps
 * the text. newTag is package-visible so MainSexangleAdapter builds the same tags and recolours
 * them.
 */
package dy.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;

import java.util.List;

import dy.bean.KeyWordItem;

/**
 * The hot search words as tags (in a CustomListView): one rounded tag per KeyWordItem showing its
 * title.
 */
public class SeekActivityAdapter extends CustomAdapter {

    private final Context context;
    private final List<KeyWordItem> list;

    public SeekActivityAdapter(Context context, List<KeyWordItem> list) {
        this.context = context;
        this.list = list;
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
        // Recycled views are reused only when they are TextViews, which every tag from newTag is.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : newTag(context);
        tag.setText(list.get(position).title);
        return tag;
    }

    /** A rounded grey tag of one line. */
    static TextView newTag(Context context) {
        TextView tag = new TextView(context);
        // Horizontal padding of 12dp and vertical padding of 6dp, converted to pixels for the
        // screen.
        int h = TextRows.dp(context, 12);
        int v = TextRows.dp(context, 6);
        tag.setPadding(h, v, h, v);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setTextColor(0xFF666666);
        tag.setSingleLine(true);
        // Makes a fresh drawable for each tag, so one tag's colour can be changed without touching
        // the others.
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF3F3F3);
        // The 14dp corners round the ends of a single-line tag.
        background.setCornerRadius(TextRows.dp(context, 14));
        tag.setBackground(background);
        return tag;
    }
}
