/*
 * Full-screen photo pager opened on a list of AdimageListItem passed in the intent, starting at a
 * given position. init builds one PhotoBigView page per photo in advance and keeps views and
 * bigViews in the same order as photos. MyPageAdapter serves those prebuilt views. loadImage is
 * called for the starting photo at once and for every other photo when its page is selected.
 * Tapping the photo or the space around it closes the screen, and the counter shows the 1-based
 * position out of the total.
 */
package dy.job;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.peldavik.base.util.StringUtil;

import dy.bean.AdimageListItem;
import dy.photoview.ViewPagerFixed;
import dy.util.SharedPreferenceUtil;
import dy.util.StatusBarUtils;
import dy.view.bigphoto.PhotoBigView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class JobDetailBigPhotoActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public void iniStatusBar() {
		// Lets the layout extend under a translucent, transparent status bar so the photo can use
		// the full height of the screen.
		StatusBarUtils.setRootViewFitsSystemWindows(this,false);
		StatusBarUtils.setTranslucentStatus(this);
		StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.transparent));
	}
	
	private ViewPagerFixed vp_topic_detailbig;
	private List<View> views;
	private DisplayImageOptions options;
	private List<AdimageListItem> photos;
	private List<PhotoBigView> bigViews;
	private TextView tvPage;

	@Override
	public void init() {
		vp_topic_detailbig = (ViewPagerFixed) findViewById(R.id.vp_topic_detailbig);
		tvPage = (TextView) findViewById(R.id.tvPage);

		// The title is set only when the caller passes a non-blank top_title; otherwise the
		// layout's own text stays.
		String title = getIntent().getStringExtra("top_title");
		if (!StringUtil.isBlank(title)) {
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}

		// With no loading image and resetViewBeforeLoading on, a page stays blank until its bitmap
		// arrives. considerExifParams lets the stored EXIF orientation rotate the image.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(null)
		.showImageForEmptyUri(R.drawable.user_logo_default_big)
		.showImageOnFail(R.drawable.user_logo_default_big)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.resetViewBeforeLoading(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		// The lists are created only if null and then cleared, so running init again starts from
		// empty pages.
		if(null == views) {
			views = new ArrayList<View>();
		}
		
		
		if (photos == null) {
			photos = new ArrayList<AdimageListItem>();
		}

		if(bigViews == null){
			bigViews = new ArrayList<PhotoBigView>();
		}
		views.clear();
		photos.clear();
		bigViews.clear();
		
		// The photo count from this extra drives the page count, the counter and the offscreen
		// limit.
		photos = (List<AdimageListItem>) getIntent().getSerializableExtra("topiclist_photos");
		Log.i("aad", "图片有没有啊"+photos.size());
		// Defaults to 0 when the caller passes no position. It indexes bigViews and photos
		// directly, so it has to fall within 0 to size-1.
		int topiclist_photo_position = getIntent().getIntExtra("topiclist_photo_position", 0);

		for (int i = 0; i < photos.size(); i++) {

			PhotoBigView bigView = new PhotoBigView();
			// Each page gets a zero-based label, so the first of five photos is labelled "0/5".
			View view = bigView.getView(this.getLayoutInflater(), this,   imageLoader, photos.get(i).ad_image,(i)+"/"+photos.size());

			views.add(view);
			bigViews.add(bigView);
		}

		// The counter is 1-based: starting position 2 with five photos shows "3/5".
		tvPage.setText((topiclist_photo_position +1) +"/" + photos.size());
		vp_topic_detailbig.setAdapter(new MyPageAdapter());
		vp_topic_detailbig.setCurrentItem(topiclist_photo_position);

		// The page-change listener is attached only after setCurrentItem, so the starting page
		// never reaches onPageSelected and its image is loaded here instead.
		bigViews.get(topiclist_photo_position).loadImage(
				photos.get(topiclist_photo_position).ad_image,
				photos.get(topiclist_photo_position).ad_image, options,
				new dy.photoview.PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						finish();
					}
				}, new dy.photoview.PhotoViewAttacher.OnViewTapListener() {
					@Override
					public void onViewTap(View view, float x, float y) {
						finish();
					}
				});

		vp_topic_detailbig
		.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// loadImage runs on every selection, including a return to a page already shown.
				// It uses the same close-on-tap listeners as the starting page.
				bigViews.get(position).loadImage(
						photos.get(position).ad_image,
						photos.get(position).ad_image, options,
						new dy.photoview.PhotoViewAttacher.OnPhotoTapListener() {
							@Override
							public void onPhotoTap(View view, float x, float y) {
								finish();
							}
						}, new dy.photoview.PhotoViewAttacher.OnViewTapListener() {
							@Override
							public void onViewTap(View view, float x, float y) {
								finish();
							}
						});
				tvPage.setText((position + 1) + "/" +photos.size());

			}


			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

				Log.e("aab", "onPageScrollStateChanged  arg0 = " + arg0);

			}
		});
		// Setting the offscreen limit to the photo count keeps every page attached, so destroyItem
		// is not reached by normal swiping.
		vp_topic_detailbig.setOffscreenPageLimit(photos.size());

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.head_topic_detail_big_activity);
	}

	/**
	 * Shows a save-confirmation toast whenever any message arrives, whatever its content.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(JobDetailBigPhotoActivity.this, "图片已保存于 → diandian", Toast.LENGTH_SHORT).show();
		}
	};
	// 给图片绑定事件
	PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
		@Override
		public void onPhotoTap(View view, float x, float y) {
			SharedPreferenceUtil.putInfoBoolean(JobDetailBigPhotoActivity.this, "is_refresh_topic_list", false);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out_item);
		}
	};
	/**
	 * Closes the screen the same way onBackPressed does.
	 */
	PhotoViewAttacher.OnViewTapListener onViewTapListener = new PhotoViewAttacher.OnViewTapListener() {
		@Override
		public void onViewTap(View view, float x, float y) {
			SharedPreferenceUtil.putInfoBoolean(JobDetailBigPhotoActivity.this, "is_refresh_topic_list", false);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out_item);
		}
	};
	/**
	 * Closes the screen the same way onBackPressed does.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			SharedPreferenceUtil.putInfoBoolean(JobDetailBigPhotoActivity.this, "is_refresh_topic_list", false);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out_item);
		}
	};

	/**
	 * Serves the prebuilt views. instantiateItem adds the stored view and returns that same view
	 * as the page key, which is why isViewFromObject compares by identity.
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
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * Returning null means the pager stores no adapter state to restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}
	@Override
	public void onBackPressed() {
		// Records is_refresh_topic_list as false before closing. Calling overridePendingTransition
		// right after finish replaces the default exit animation with the fade pair.
		SharedPreferenceUtil.putInfoBoolean(JobDetailBigPhotoActivity.this, "is_refresh_topic_list", false);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out_item);
	}
}
