/*
 * Adapts a list of ImageItem objects into square grid cells, each about a quarter of the screen
 * width less margins; an item with imageId "-1" is drawn as an add-picture button instead of a
 * photo. getView reuses or inflates the post_topic_list_item layout and resizes its views. For
 * real photos it tags the image view with imagePath and asks BitmapCache to load the image, and
 * the shared callback shows a bitmap only while that tag still matches. Because cells are
 * recycled, each bind sets the tag and scale type again, since the add button uses a null tag and
 * FIT_XY.
 */
package dy.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.util.Common;
import dy.util.ScreenInfo;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个是发布动态 选择的图片的地方
 */

public class PostTopicImageGridNewAdapter extends BaseAdapter {

    private TextCallback textcallback = null;
    final String TAG = getClass().getSimpleName();
    public Map<String, String> map = new HashMap<>();
    public List<ImageItem> list = new ArrayList<>();
    private int selectTotal = 0;
    Activity act;
    /**
     * 图片缓存的核心对象
     */
    BitmapCache cache;
    LayoutInflater inflater;                                                      //视图容器
    List<ImageItem> dataList;
    /**
     * Passed to every displayBmp call. A bitmap is applied only when params[0] equals the view's
     * current tag, so a load for a cell since rebound to another item, or turned into the add
     * button, is logged and not shown.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {

            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {

                Log.e(TAG, "callback, bmp null");
            }
        }
    };

   /**
    * The list is held by reference as dataList, and each adapter creates its own BitmapCache.
    */
   public PostTopicImageGridNewAdapter(Activity a, List<ImageItem> list) {
        this.act = a;
        dataList = list;
        cache = new BitmapCache();
        inflater = a.getLayoutInflater();
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageItem item = dataList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.post_topic_list_item, parent, false);
        }
        final TextView tv = ViewHolder.get(convertView,R.id.item_image_grid_text);
        final ImageView isselected = ViewHolder.get(convertView,R.id.isselected);
        final ImageView image = ViewHolder.get(convertView,com.hjq.shape.R.id.image);
        //设置显示的宽高
        ScreenInfo screenInfo = ScreenInfo.getScreenInfo(act);
        int widthPixels = screenInfo.widthPixels;
        // Width left after 55 dp of margins. For example, on a 1080 px screen where dip2px returns
        // 165 for 55, w is 915, and 915/4 truncates to 228 px per image with a 238 px text view.
        int w = widthPixels-Common.dip2px(act,15+20+20);
        int wh = w/4;
        RelativeLayout.LayoutParams il = new RelativeLayout.LayoutParams(wh,wh);
        image.setLayoutParams(il);
        // Set on every bind because a recycled view may last have shown the add button with
        // FIT_XY.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams tvl = new RelativeLayout.LayoutParams(wh+10,wh+10);
        tv.setLayoutParams(tvl);

        // imageId 为 "-1" 的条目是"添加图片"按钮
        if ("-1".equals(item.imageId)){
            // A null tag makes any pending load for this recycled view fail the callback's equals
            // check, so an old photo cannot land on the add button.
            image.setTag(null);
            image.setImageResource(R.drawable.icon_addtopic);
            // New params of the same wh size replace the ones set above, and FIT_XY stretches the
            // icon over the whole square.
            RelativeLayout.LayoutParams addIcon = new RelativeLayout.LayoutParams(wh,wh);
            image.setLayoutParams(addIcon);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            isselected.setVisibility(View.GONE);
        }else{
            // Set before displayBmp so the callback's check compares against this item's path.
            image.setTag(item.imagePath);

            cache.displayBmp(image,item.thumbnailPath,item.imagePath,callback);

            if (item.isSelected) {
                isselected.setImageResource(R.drawable.icon_photo_delete);
                isselected.setVisibility(View.VISIBLE);
            } else {
                isselected.setImageResource(-1);
                tv.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        return convertView;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards so the grid rebinds from the
     * new list.
     */
    public void refreshData(List<ImageItem> list){
        this.dataList = list;
    }

    /**
     * Single-method listener with a count, registered through setTextCallback.
     */
    public interface TextCallback {
        void onListen(int count);
    }

}
