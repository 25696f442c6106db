/*
 * Adapts a list of ImageItem objects into square grid cells, each about a third of the screen
 * width less margins. getView reuses or inflates the post_topic_list_item layout and sizes its
 * image and text views from the screen width. It then tags the image view with the item's
 * imagePath and asks BitmapCache to load the thumbnail or image into it. The shared callback shows
 * a bitmap only while the view's tag still matches, so a load that finishes after the cell was
 * recycled is dropped. Items marked isSelected show a delete icon.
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

public class PostTopicImageGridAdapter extends BaseAdapter {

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
     * tag, which getView sets to imagePath. A late result for a cell since rebound to another item
     * is logged and not shown, and a null view or bitmap is only logged.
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
   public PostTopicImageGridAdapter(Activity a, List<ImageItem> list) {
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
        // A null list counts as empty, so the grid shows no cells and getView is never asked for a
        // position.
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

        // The position doubles as the id, so an id follows the slot, not the item, when items are
        // added or removed.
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
        // Width left after 40 dp of margins. For example, on a 1080 px screen where dip2px returns
        // 120 for 40, w is 960, each image is 320 px square and the text view is 330 px.
        int w = widthPixels-Common.dip2px(act,20+20);
        int wh = w/3;
        RelativeLayout.LayoutParams il = new RelativeLayout.LayoutParams(wh,wh);
        image.setLayoutParams(il);
        RelativeLayout.LayoutParams tvl = new RelativeLayout.LayoutParams(wh+10,wh+10);
        tv.setLayoutParams(tvl);

        //给image打上tag，避免复用造成的加载混乱问题
        image.setTag(item.imagePath);

        // Runs after the tag is set, so the callback's match check compares against this item's
        // path.
        cache.displayBmp(image,item.thumbnailPath,item.imagePath,callback);

        if (item.isSelected) {
            isselected.setImageResource(R.drawable.icon_photo_delete);
            isselected.setVisibility(View.VISIBLE);
        } else {
            isselected.setImageResource(-1);
            tv.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards so getCount and getView read
     * the new list.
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
