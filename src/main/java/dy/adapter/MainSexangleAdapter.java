/*
 * Tags are the rounded ones built by SeekActivityAdapter.newTag. Each bind writes the title and
 * recolours both the tag's own background drawable and its text according to is_checked.
 */
package dy.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;

import java.util.List;

import dy.bean.PersonalTraitItem;

/**
 * A person's traits as tags (in a CustomListView): one tag per PersonalTraitItem showing its
 * title, in the theme colour while is_checked is 1.
 */
public class MainSexangleAdapter extends CustomAdapter {

    private final Context context;
    private final List<PersonalTraitItem> list;

    public MainSexangleAdapter(Context context, List<PersonalTraitItem> list) {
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
        // Each new tag owns its GradientDrawable, so changing its colour here does not affect
        // other tags.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : SeekActivityAdapter.newTag(context);
        PersonalTraitItem item = list.get(position);
        tag.setText(item.title);
        // Only the value 1 counts as checked; any other value draws the tag grey.
        boolean checked = item.is_checked == 1;
        GradientDrawable background = (GradientDrawable) tag.getBackground();
        // Both states are written on each bind because a recycled tag may still carry the other
        // colour.
        background.setColor(checked ? 0xFFFFE9ED : 0xFFF3F3F3);
        tag.setTextColor(checked ? 0xFFFB3863 : 0xFF666666);
        return tag;
    }
}
