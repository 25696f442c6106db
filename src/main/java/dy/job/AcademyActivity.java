/*
 * Shows the course home screen: an auto-rotating banner of advert images with indicator dots, and
 * below it a list of courses. Data comes from a cached SchoolIndexResp when one exists, otherwise
 * from a network request whose reply reaches handler. addData then fills both the banner and the
 * list. The banner timer, the touch listeners and startGallery share the flags isOnTouch and
 * isNeedRestartRecycle, so that only one chain of delayed timer messages runs at a time. Views
 * must already be bound by init before addData runs, because it dereferences vPagerImage and
 * lvAcademyContent.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.bean.AdimageListItem;
import dy.bean.CourseListItem;
import dy.bean.SchoolIndexResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.MyScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 课堂首页
 * 
 */
public class AcademyActivity extends BaseActivity {
	private ListView lvAcademyContent;// 课程信息
	private ImageView ivBack;
	private TextView tvTop;

	private ViewPager vPagerImage;
	private List<AdimageListItem> adimageListItems;
	/**
	 * Index of the banner page shown. It is advanced modulo the advert count by the timer, but set
	 * to the raw page index by the page-change listener.
	 */
	private int currentItem = 0;
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	/**
	 * True while a finger is on the banner. The timer reads it and stops rescheduling itself while
	 * it is set.
	 */
	private boolean isOnTouch;
	/**
	 * Set when the timer fired during a touch and so did not reschedule. It tells startGallery
	 * that the chain has ended and must be restarted.
	 */
	private boolean isNeedRestartRecycle;
	private LinearLayout flagLinearLayout;
	/**
	 * Each message advances one page and posts the next one 2000 ms later, forming a self-renewing
	 * chain. With 3 adverts and currentItem 2, the next item is (2+1)%3 = 0, which wraps to the
	 * first image. An empty advert list makes the modulo throw, and the exception is swallowed,
	 * which ends the chain.
	 */
	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (!isOnTouch) {
					currentItem = (currentItem + 1) % adimageListItems.size();
					vPagerImage.setCurrentItem(currentItem);
					timerHandler.sendEmptyMessageDelayed(0, 2000);
				} else {
					// During a touch the chain stops here instead of posting again, and records
					// that it needs a restart.
					if (isOnTouch) {
						isNeedRestartRecycle = true;
					}
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The banner options use a plain placeholder. options1 below rounds the corners of course
		// logos by 5 dp.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_bg_400)
				.showImageForEmptyUri(R.drawable.default_bg_400).showImageOnFail(R.drawable.default_bg_400).cacheInMemory(true).cacheOnDisc(true)
				.build();
		options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(Common.dip2px(this, 5))).build();
		try {
			// A cached response skips the network call entirely. Only a fresh success reply
			// refreshes the cache, in handler.
			SchoolIndexResp resp = (SchoolIndexResp) mCache.getAsObject("schoolIndexResp");
			if (resp != null) {
				addData(resp);
			} else {
				CommonController.getInstance().post("http://api.example/User/getSchoolIndex", map, AcademyActivity.this, handler,
						SchoolIndexResp.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the SchoolIndexResp posted by CommonController. success 1 caches and renders it, 8
	 * clears the stored user data, and any other code shows resp.error as a toast. A null msg.obj
	 * throws, and the exception is only printed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				SchoolIndexResp resp = (SchoolIndexResp) msg.obj;
				if (resp.success == 1) {
					// The cache entry is stored with a lifetime argument of 3600, so onCreate can
					// render from it on later visits.
					mCache.put("schoolIndexResp", resp, 3600);
					addData(resp);
				} else if (resp.success == 8) {
					Utility.cleanUserData(AcademyActivity.this, imageLoader, mCache);
				} else {
					MentionUtil.showToast(AcademyActivity.this, resp.error);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	private void addData(SchoolIndexResp resp) {
		// The starting banner page comes from preferences, with an empty value meaning page 0. A
		// non-numeric value makes parseInt throw to the caller's catch block.
		String current = SharedPreferenceUtil.getInfoString(this, "currentItem");
		if (TextUtils.isEmpty(current)) {
			currentItem = 0;
		} else {
			currentItem = Integer.parseInt(current);
		}
		// 初始化循环图
		adimageListItems = resp.list.adimageList;
		if (adimageListItems != null) {
			initData();
		}
		// 初始化课程列表
		lvAcademyContent.setFocusable(false);
		List<CourseListItem> itemList = resp.list.courseList;
		if (itemList != null) {
			DataAdapter adapter = new DataAdapter(AcademyActivity.this, R.layout.academy_list_item, itemList);
			lvAcademyContent.setAdapter(adapter);
			Utility.setListViewHeightBasedOnChildren(lvAcademyContent);
		}
	}

	/**
	 * 初始化viewPager中的广告图片的信息
	 */
	private void initData() {
		// 初始化viewPage中显示的数据
		for (int i = 0; i < adimageListItems.size(); i++) {
			// One ImageView per advert, held in imageViews, which backs MyPageAdapter's page
			// count.
			ImageView iv = new ImageView(AcademyActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(adimageListItems.get(i).ad_image, iv, options);
			iv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						stopGallery();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						startGallery();
						break;
					}
					// Returning false leaves the event unconsumed, so the ViewPager swipe and the
					// click listener still receive it.
					return false;
				}
			});
			imageViews.add(iv);
		}
		// The dots are drawn before the adapter is set, so the dot matching the restored
		// currentItem is highlighted from the start.
		showCurrentFlag(currentItem);
		// Starts the timer chain. The first advance comes after 3000 ms, and later ones every 2000
		// ms.
		timerHandler.sendEmptyMessageDelayed(0, 3000);
		/** 将数据添加到PagerViewAdapter里面 */
		vPagerImage.setAdapter(new MyPageAdapter());
		vPagerImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Only the dot index is reduced modulo the advert count. currentItem keeps the raw
				// page position.
				showCurrentFlag(arg0 % adimageListItems.size());
				currentItem = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		vPagerImage.setCurrentItem(currentItem);
		vPagerImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					stopGallery();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startGallery();
					break;
				}
				return false;
			}
		});
		// This only posts a message if a touch already broke the chain, so it never starts a
		// second chain beside the one posted above.
		startGallery();
	}

	/**
	 * The first call builds one dot per advert in bannerIndexLayout with 2 dp side margins. Later
	 * calls only swap drawables. For 3 adverts and current 1, the dots read default, current,
	 * default.
	 */
	private void showCurrentFlag(int current) {
		if (flagLinearLayout == null) {
			flagLinearLayout = (LinearLayout) findViewById(R.id.bannerIndexLayout);
			for (int i = 0; i < adimageListItems.size(); i++) {
				ImageView imageView0 = new ImageView(AcademyActivity.this);
				if (i == current) {
					imageView0.setImageResource(R.drawable.focus_slider_current);
				} else {
					imageView0.setImageResource(R.drawable.focus_slider_white_default);
				}
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParam.leftMargin = Common.dip2px(this, 2);
				layoutParam.rightMargin = Common.dip2px(this, 2);
				imageView0.setLayoutParams(layoutParam);
				flagLinearLayout.addView(imageView0);
			}
		} else {
			for (int i = 0; i < adimageListItems.size(); i++) {
				if (i == current) {
					((ImageView) flagLinearLayout.getChildAt(i))
							.setImageResource(R.drawable.focus_slider_current);
				} else {
					((ImageView) flagLinearLayout.getChildAt(i))
							.setImageResource(R.drawable.focus_slider_white_default);
				}
			}
		}
	}

	/*
	 * 当触摸时停止图片的倒计时
	 */
	private void stopGallery() {
		// Only sets the flag; the pending timer message sees it when it fires and stops the chain.
		isOnTouch = true;
	}

	/*
	 * 当放开触摸启动图片的倒计时
	 */
	private void startGallery() {
		// A restart is posted only when the chain actually stopped during the touch. If the chain
		// were still pending, another message would run two chains and double the rotation speed.
		isOnTouch = false;
		if (isNeedRestartRecycle) {
			isNeedRestartRecycle = false;
			timerHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/**
	 * Pages are the prebuilt ImageViews themselves, so each page object is its own view.
	 */
	private class MyPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		/*
		 * 初始化将要显示在界面上的View对象
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			// 获得要显示在界面上的View对象
			((ViewPager) container).addView(imageViews.get(position));
			imageViews.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens a screen based on the advert's link_type: url, topic, job or company,
					// each with its own extras. Any other type does nothing on click.
					String link_type = adimageListItems.get(position).link_type;
					AdimageListItem item = adimageListItems.get(position);
					if (link_type.equals("url")) {
						Intent intent = new Intent(AcademyActivity.this,
								UrlFragmentActivity.class);
						intent.putExtra("title", item.title);
						intent.putExtra("url_string", item.link_url);
						startActivity(intent);
					} else if (link_type.equals("topic")) {
						Intent intentTopic = new Intent(AcademyActivity.this,
								TopicDetailActivity.class);
						intentTopic.putExtra("topicId", item.link_id);
						intentTopic.putExtra("currentPosition", 0);
						startActivity(intentTopic);
					} else if (link_type.equals("job")) {
						Intent jobIntent = new Intent(AcademyActivity.this,
								JobDetailActivityNewFrist.class);
						jobIntent.putExtra("jobId", item.link_id);
						jobIntent.putExtra("merchant_id", item.other_id);
						startActivity(jobIntent);
					} else if (link_type.equals("company")) {
						Intent comIntent = new Intent(AcademyActivity.this,
								MerchantActivityNew.class);
						comIntent.putExtra("companyid", item.link_id);
						startActivity(comIntent);
					}
				}
			});
			return imageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity is enough here because instantiateItem returns the view it added.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("课堂");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vPagerImage = (ViewPager) findViewById(R.id.vPagerImage);
		try {
			Field mScroller = null;
			// Reflection swaps ViewPager's private mScroller for a MyScroller with an accelerating
			// interpolator. If the field cannot be reached, the error is printed and the default
			// scroller stays.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			MyScroller scroller = new MyScroller(AcademyActivity.this,
					new AccelerateInterpolator());
			mScroller.set(vPagerImage, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
		lvAcademyContent = (ListView) findViewById(R.id.lvAcademyContent);
		lvAcademyContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the topic list for the tapped course, passing its id and title.
				CourseListItem listItem = (CourseListItem) parent.getAdapter().getItem(position);
				Intent intent = new Intent(AcademyActivity.this, TopicListActtivity.class);
				intent.putExtra("courseId", listItem.course_id);
				intent.putExtra("title", listItem.title);
				startActivity(intent);
			}
		});
		// The banner height is half the screen width, for example 540 px on a 1080 px-wide screen,
		// giving a 2:1 banner.
		int height = (int) (ScreenInfo.getScreenInfo(this).widthPixels * 1.0 / 2);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		vPagerImage.setLayoutParams(params);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.academy_fragment);
	}

	@Override
	protected void onDestroy() {
		// Drops every pending timer message, so the chain cannot touch the ViewPager after the
		// activity is gone.
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Binds each CourseListItem to a row of the given layout, reusing convertView when the list
	 * supplies one.
	 */
	class DataAdapter extends ArrayAdapter<CourseListItem> {
		int resourceId;
		LayoutInflater inflator;

		public DataAdapter(Context context, int resource,
				List<CourseListItem> listItems) {
			super(context, resource, listItems);
			resourceId = resource;
			inflator = getLayoutInflater();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final CourseListItem listItem = this.getItem(position);
			if (convertView == null) {
				convertView = inflator.inflate(resourceId, parent, false);
			}
			// Views are looked up by id on the row through ViewHolder.get.
			TextView tvAcademyTitle = ViewHolder.get(convertView,
					R.id.tvAcademyTitle);
			TextView tvAcademyDes = ViewHolder.get(convertView,
					R.id.tvAcademyDes);
			ImageView ivAcademyContentIcon = ViewHolder.get(convertView,
					R.id.ivAcademyContentIcon);
			tvAcademyTitle.setText(listItem.title);
			tvAcademyDes.setText(listItem.description);
			// Course logos use options1, so they appear with rounded corners and the default user
			// logo as placeholder.
			imageLoader.displayImage(listItem.logo, ivAcademyContentIcon,
					options1);
			return convertView;
		}
	}
}
