/*
 * Shows a list of local image files full screen in a ViewPager, starting at a chosen page. init
 * reads the paths from the intent, inflates one page per path up front and starts loading each one
 * with the inherited imageLoader. The loading callbacks toggle the placeholder and progress
 * overlays. MyPageAdapter serves those prebuilt pages by index. Tapping a photo or pressing back
 * stores is_refresh_topic_list as false and closes the screen with a fade.
 */
package dy.job;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.photoview.PhotoView;
import dy.photoview.PhotoViewAttacher;
import dy.util.SharedPreferenceUtil;
import dy.view.bigphoto.DonutProgress;

import java.util.ArrayList;
import java.util.List;

public class ShowImages extends BaseActivity {

	/**
	 * Prebuilt pages. Index i shows the image at index i of photos, and the adapter reads only
	 * this list.
	 */
	private List<View> views;
	private List<String> photos;
	private ViewPager vp_topic_detailbig;
	private DisplayImageOptions options;
	/**
	 * Set when the intent carries a non-empty from extra; it hides the donut progress while
	 * loading.
	 */
	private boolean fromLoc = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		vp_topic_detailbig = (ViewPager)findViewById(R.id.vp_topic_detailbig);
		// One default drawable covers loading, an empty URI and failure. resetViewBeforeLoading
		// clears a reused view before loading.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_logo_default_big) //设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.user_logo_default_big)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.user_logo_default_big)  //设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)//是否緩存都内存中
		.cacheOnDisc(true)//是否緩存到sd卡上
		.considerExifParams(true)
		.resetViewBeforeLoading(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		if (views == null) {
			views = new ArrayList<View>();
		}
		if (photos == null) {
			photos = new ArrayList<String>();
		}
		views.clear();
		photos.clear();
		// Replaces the list cleared above with the intent's list, so the caller must pass
		// topiclist_photos or size() below throws NullPointerException.
		photos = getIntent().getStringArrayListExtra("topiclist_photos");
		if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
			fromLoc = true;
		}
		Log.i("aab", "fromLoc = "+fromLoc);
		// Defaults to page 0. ViewPager clamps out-of-range values, so 7 with three photos opens
		// page 2.
		int position = getIntent().getIntExtra("topiclist_photo_position", 0);
		for (int i = 0; i < photos.size(); i++) {
			View imageView = getLayoutInflater().inflate(R.layout.topiclist_bigimage, null);
			final PhotoView iv_topiclist_bigimage = (PhotoView)imageView.findViewById(R.id.iv_topiclist_bigimage);
			final ImageView iv_default = (ImageView)imageView.findViewById(R.id.iv_default);
			final ProgressBar spinner = (ProgressBar)imageView.findViewById(R.id.pb_topiclist_bigimage_loading);
			final DonutProgress dp = (DonutProgress)imageView.findViewById(R.id.dp);
			HttpLog.e("aab", "photos.get(i) = "+"file://"+photos.get(i));
			spinner.setVisibility(View.GONE);
			imageLoader.displayImage("file://"+photos.get(i), iv_topiclist_bigimage, options,
					new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					if (!fromLoc) {
						dp.setVisibility(View.VISIBLE);
					}else {
						dp.setVisibility(View.GONE);
					}
					// The placeholder stays visible on failure, because onLoadingFailed only hides
					// the donut.
					iv_default.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					dp.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Success hides every overlay, leaving only the loaded photo.
					spinner.setVisibility(View.GONE);
					dp.setVisibility(View.GONE);
					iv_default.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});

			// Photo taps and view taps run the same closing steps.
			iv_topiclist_bigimage.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					SharedPreferenceUtil.putInfoBoolean(ShowImages.this, "is_refresh_topic_list", false);
					finish();
					// Must follow finish so the fade applies to this close.
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			});

			iv_topiclist_bigimage.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					SharedPreferenceUtil.putInfoBoolean(ShowImages.this, "is_refresh_topic_list", false);
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			});

			views.add(imageView);
		}
		// Set after the loop so that getCount sees every page.
		vp_topic_detailbig.setAdapter(new MyPageAdapter());
		vp_topic_detailbig.setCurrentItem(position);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.head_topic_detail_big_activity);
	}
	
	/**
	 * Does not call super; it repeats the tap's closing steps instead.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferenceUtil.putInfoBoolean(ShowImages.this, "is_refresh_topic_list", false);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * viewpager适配器
	 *
	 */
	private class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Pages are never recreated. The prebuilt view is added and returned as its own key, which
		 * isViewFromObject matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		/**
		 * Removes the page from the pager only. It stays in views and can be added again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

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
