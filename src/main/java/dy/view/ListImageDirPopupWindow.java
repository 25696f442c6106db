/*
 * Popup listing picture folders. The constructor wraps convertView in a focusable popup, finds or
 * adds a ListView, and gives it a DirAdapter over mDatas. It forwards taps to the listener set by
 * setOnImageDirSelected. mDatas is held as given rather than copied, and the adapter reads it on
 * every row.
 */
package dy.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Popup listing the folders that hold pictures (a thumbnail of the first picture, the folder name
 * and the number of pictures); tapping one reports it to the OnImageDirSelected. Its list is the
 * first ListView of the given view, or one added to it.
 */
public class ListImageDirPopupWindow extends PopupWindow {

    /**
     * Receives the folder the user tapped.
     */
    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    private final List<ImageFloder> mDatas;
    private final ImageLoader imageLoader;
    /**
     * Can be set after construction; taps made while it is null are ignored.
     */
    private OnImageDirSelected mImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, List<ImageFloder> datas, View convertView, ImageLoader imageLoader) {
        // The background drawable set next lets the popup react to outside touches, which with
        // setOutsideTouchable dismisses it.
        super(convertView, width, height, true);
        this.mDatas = datas;
        this.imageLoader = imageLoader;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setTouchable(true);
        setOutsideTouchable(true);
        ListView listView = findList(convertView);
        if (listView == null) {
            listView = new ListView(convertView.getContext());
            // A new list fills a ViewGroup convertView; a convertView that is not a group is
            // replaced as the content by the list itself.
            if (convertView instanceof ViewGroup) {
                ((ViewGroup) convertView).addView(listView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                setContentView(listView);
            }
        }
        listView.setAdapter(new DirAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageDirSelected != null) {
                    // The position indexes mDatas directly, matching the order the adapter shows.
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected imageDirSelected) {
        this.mImageDirSelected = imageDirSelected;
    }

    /**
     * Searches depth-first and returns the first ListView in child order, or null when there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class DirAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list shows zero rows.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            ImageView image;
            TextView name;
            // Any LinearLayout handed back is taken as a row built here, with the thumbnail at
            // index 0 and the name at index 1.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                image = (ImageView) row.getChildAt(0);
                name = (TextView) row.getChildAt(1);
            } else {
                // The thumbnail is a 72 dp square and the padding a sixth of it; at density 3 that
                // is 216 px, with 36 px side and 18 px vertical padding.
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, parent.getResources().getDisplayMetrics());
                int pad = size / 6;
                row = new LinearLayout(parent.getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad / 2, pad, pad / 2);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(image, new LinearLayout.LayoutParams(size, size));
                name = new TextView(parent.getContext());
                name.setTextColor(0xFF333333);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                name.setPadding(pad, 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            ImageFloder floder = mDatas.get(position);
            String first = floder.getFirstImagePath();
            // Cleared before loading, so a reused row does not show the previous folder's picture
            // while the new one loads.
            image.setImageDrawable(null);
            if (first != null && imageLoader != null) {
                imageLoader.displayImage(first.startsWith("/") ? "file://" + first : first, image);
            }
            // Shows the folder name (which begins with "/") followed by the picture count in
            // full-width parentheses.
            name.setText(floder.getName() + "（" + floder.getCount() + "张）");
            return row;
        }
    }
}
