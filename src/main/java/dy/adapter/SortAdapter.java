/*
 * Rows are built in code once, with their two text views kept in a Holder tag, and are rebound on
 * reuse. A section is a character code: getSectionForPosition reads a row's first sort letter, and
 * getPositionForSection scans from the top for the first row with that letter in upper case.
 * getView shows the letter header only on the row where those two agree.
 */
package dy.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import dy.util.SortModel;

/**
 * City list sorted by initial: each row shows a city name, and the first city of each initial has
 * the letter above it. getPositionForSection gives the first row of a letter, for the side index.
 */
public class SortAdapter extends android.widget.BaseAdapter implements SectionIndexer {

    private final Context mContext;
    /**
     * Replaced as a whole by updateListView. It may be null, which gives an empty list.
     */
    private List<SortModel> list;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /** Shows a new (filtered) list. */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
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

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            // A vertical pair: the letter header sits above the city name, and both are full
            // width.
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            holder = new Holder();
            holder.letter = new TextView(mContext);
            holder.letter.setBackgroundColor(0xFFF3F3F3);
            holder.letter.setTextColor(0xFF999999);
            holder.letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.letter.setPadding(dp(15), dp(4), dp(15), dp(4));
            row.addView(holder.letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.name = new TextView(mContext);
            holder.name.setTextColor(0xFF333333);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.name.setPadding(dp(15), dp(12), dp(15), dp(12));
            row.addView(holder.name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Kept on the view so a recycled row skips building its children again.
            row.setTag(holder);
            view = row;
        } else {
            holder = (Holder) view.getTag();
        }
        SortModel model = list.get(position);
        int section = getSectionForPosition(position);
        // With sorted initials A, A, B: row 0 is the first A and shows "A". Row 1 also maps to row
        // 0, so it hides the header. Row 2 is the first B and shows "B".
        if (position == getPositionForSection(section)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(model.getSortLetters());
        } else {
            // GONE rather than INVISIBLE, so rows without a header take no space for it.
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        return view;
    }

    private static class Holder {
        TextView letter;
        TextView name;
    }

    /** The initial (as a char) of the row at position. */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // A missing or empty sort letter gives -1. getPositionForSection then also answers -1,
        // which matches no row, so such rows show no header.
        return letters == null || letters.isEmpty() ? -1 : letters.charAt(0);
    }

    /** The first row whose initial is the given char, or -1 if there is none. */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so the answer is the first matching row even when the list
        // is not sorted.
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
