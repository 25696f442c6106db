/*
 * Shows a full-screen pager of images whose URLs and starting index come from the intent extras
 * "topiclist_photos" and "topiclist_photo_position" (default 0). init builds one page view per URL
 * up front, starts each image load with a spinner visible until it completes or fails, and hands
 * the prepared view list to MyPageAdapter. Tapping any page and pressing back both write false
 * under "is_refresh_topic_list" in shared preferences, finish, and fade out.
 */
package dy.job;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailBig extends BaseActivity {

    private ViewPager vp_topic_detailbig;
    private List<View> views;
    private DisplayImageOptions options;
    private List<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        vp_topic_detailbig = (ViewPager) findViewById(R.id.vp_topic_detailbig);
        // The same default drawable stands in while loading, for an empty URI and on failure;
        // loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_logo_default_big)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_logo_default_big) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true)  // 设置图片在下载前是否重置，复位
                .build();
        if (views == null) {
            views = new ArrayList<>();
        }
        if (photos == null) {
            photos = new ArrayList<>();
        }
        views.clear();
        photos.clear();
        // The page count equals the size of this list; each URL becomes exactly one page in the
        // same order.
        photos = getIntent().getStringArrayListExtra("topiclist_photos");
        int startPosition = getIntent().getIntExtra("topiclist_photo_position", 0);


        // Every image load starts here at once, not when its page becomes visible.
        for (int i = 0; i < photos.size(); i++) {
            View v = getLayoutInflater().inflate(R.layout.topiclist_bigimage, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_topiclist_bigimage);
            final ProgressBar spinner = (ProgressBar) v.findViewById(R.id.pb_topiclist_bigimage_loading);
            imageLoader.displayImage(photos.get(i), iv, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    spinner.setVisibility(View.GONE);
                }

                // A cancelled load leaves the spinner in whatever state it had.
                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferenceUtil.putInfoBoolean(EvaluateDetailBig.this, "is_refresh_topic_list", false);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            views.add(v);
        }
        vp_topic_detailbig.setAdapter(new MyPageAdapter());
        // Must follow setAdapter; a start index of 2 with five URLs opens the third page.
        vp_topic_detailbig.setCurrentItem(startPosition);
    }


    @Override
    public void loadViewLayout() {
        setContentView(R.layout.head_topic_detail_big_activity);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as tapping a page, so both exits leave the same preference value.
        SharedPreferenceUtil.putInfoBoolean(this, "is_refresh_topic_list", false);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Serves the prebuilt views. instantiateItem adds a view to the container and returns the view
     * itself as the page key, which isViewFromObject matches by identity; destroyItem only
     * detaches it, and it stays in views for reuse.
     */
    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);

        }

        @Override
        public void destroyItem(View container, int position, Object arg2) {
            ((ViewPager) container).removeView((View) arg2);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }
}
