/*
 * Shows a course's topics in a two-page ViewPager, a newest page and a hottest page, with two tab
 * labels and a sliding indicator image above them. The indicator is measured in initImageView()
 * and the tab clicks are wired before the adapter is attached. The pager's page-change listener
 * and the tab click handlers both set the tab colours, and the listener also moves the indicator.
 * The hot page fetches its data the first time it is selected. Results from child screens, chosen
 * only by result code, refresh or trim one page and switch the pager to it.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;

import dy.bean.LabelOfTopic;
import dy.bean.TopicDetailData;
import dy.dz.DzCheckCodeLoginActivity;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.TopicHotView2;
import dy.view.TopicNewView2;

import java.util.List;

/**
 * 课程
 */
public class TopicListActtivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTop;

	private ImageView ivRight;

	/**
	 * Each holds the view most recently returned by instantiateItem for its page.
	 */
	private View courseNewView;// 最新布局
	private View courseHotView;// 最热布局

	/**
	 * Index of the last selected page; onPageSelected reads it to decide whether the indicator
	 * slides toward page 1.
	 */
	private int currentPosition = 0;// 当前的View位置

	private String courseId;
	private String titleString;
	private ViewPager mViewPager;

	/**
	 * Both stay null until the pager builds that page; onActivityResult and onPageSelected call
	 * into them.
	 */
	private TopicNewView2 newPage;// 新的
	private TopicHotView2  hotPage;// 最热

	private MyViewPagerAdapter myPageAdapter;

	private ImageView ivFlag;
	/**
	 * Width in pixels of the slide_bar bitmap, set in initImageView.
	 */
	private int bmpW;
	/**
	 * Left margin that centres the indicator inside the first half of the screen.
	 */
	private int offset;
	/**
	 * Horizontal distance between the indicator's first and second tab positions, used as the
	 * animation end point.
	 */
	private int two;
	private TextView tvEnterprise;

	private RelativeLayout rl_topiclist_leftmenu;

	private ListView lv_topic_left_menu;
	private LeftMenuAdapter leftMenuAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mViewPager, used below, is assigned only in init(), so init() must already have run by
		// the time super.onCreate returns.
		initImageView();
		dealEvents();
		// The adapter built here is replaced by a fresh one just before setAdapter, so only the
		// second instance is attached to the pager.
		myPageAdapter = new MyViewPagerAdapter();
		// With two pages and a limit of 2, the pager builds and keeps both pages, so newPage and
		// hotPage are created up front.
		mViewPager.setOffscreenPageLimit(2);
		// Page 0 is shown first, so its tab starts highlighted.
		changeTabTextColor(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						try {
							switch (position) {
								case 0:
									// Selecting page 0 always slides the indicator from the second
									// position back to 0.
									startAnimation(two,0);
									changeTabTextColor(0);
									break;
								case 1:
									// The slide to the second position runs only when coming from
									// a lower index; the text colour and first data load still run
									// either way.
									if (currentPosition < position) {
										startAnimation(0,two);
									}
									changeTabTextColor(1);
									if (!hotPage.isInit()) {
										hotPage.getData();
									}
									break;
								default:
									break;
							}
							// If anything above throws, the exception is swallowed and
							// currentPosition keeps its old value.
							currentPosition = position;
						} catch (Exception e) {
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		myPageAdapter = new MyViewPagerAdapter();
		mViewPager.setAdapter(myPageAdapter);

	}
	@Override
	public void init() {
		// Both extras come from the launching Intent; courseId must be non-null because equals is
		// called on it.
		titleString = getIntent().getStringExtra("title");
		courseId = getIntent().getStringExtra("courseId");
		tvEnterprise = (TextView) findViewById(R.id.tvEnterprise);
		// For courseId "10000" the second tab's label text is replaced.
		if(courseId.equals("10000")){
			tvEnterprise.setText("排行");
		}

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TopicListActtivity.this.finish();
			}
		});

		tvTop = (TextView) findViewById(R.id.tvTop);
		ivRight = (ImageView) findViewById(R.id.ivRight);
		tvTop.setText(titleString);
		// The button is hidden here, so its listener below runs only if something later makes it
		// visible.
		ivRight.setVisibility(View.GONE);
		ivRight.setImageResource(R.drawable.release);
		mViewPager = (ViewPager) findViewById(R.id.pagerDetail);

		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users open PostTopicActivity with request code 20 and this course's
				// title and id; others are sent to the code-login screen.
				if (SharedPreferenceUtil.isLogin(TopicListActtivity.this)) {
					Bundle bundle = new Bundle();
					bundle.putString("title", titleString);
					bundle.putString("courseId",courseId);
					openActivity(PostTopicActivity.class, bundle, 20);
				} else {
					openActivity(DzCheckCodeLoginActivity.class);
				}
			}
		});

	}


	/**
	 * Index 0 gives tvPosition the current-tab colour and tvEnterprise the normal colour; 1 swaps
	 * them; any other index changes nothing.
	 */
	private void changeTabTextColor(int index) {
		switch (index) {
			case 0:
				TextView tvPosition = ((TextView) findViewById(R.id.tvPosition));
				tvPosition.setTextColor(this.getResources().getColor(R.color.scroll_menu_current_font_color));
				TextView tvTopic = ((TextView) findViewById(R.id.tvEnterprise));
				tvTopic.setTextColor(this.getResources().getColor(R.color.scroll_menu_font_color));
				break;
			case 1:
				tvPosition = ((TextView) findViewById(R.id.tvPosition));
				tvPosition.setTextColor(this.getResources().getColor(R.color.scroll_menu_font_color));
				tvTopic = ((TextView) findViewById(R.id.tvEnterprise));
				tvTopic.setTextColor(this.getResources().getColor(R.color.scroll_menu_current_font_color));
				break;
			default:
				break;
		}

	}

	private void dealEvents() {
		// Each tab click scrolls the pager smoothly to its page; the page-change listener then
		// fires as well and applies the same colour again.
		findViewById(R.id.tvPosition).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(0, true);
						changeTabTextColor(0);
					}
				});
		findViewById(R.id.tvEnterprise).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(1, true);
						changeTabTextColor(1);
					}
				});

	}

	@SuppressWarnings("deprecation")
	private void initImageView() {
        ivFlag = (ImageView) findViewById(R.id.projectChangeFlag);
		// The bitmap is decoded only to read its width. With a 1080-pixel screen and a 100-pixel
		// bar, offset = (540 - 100) / 2 = 220 and two = 2 * 220 + 100 = 540, exactly half the
		// screen.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.slide_bar).getWidth();
		DisplayMetrics dm = ScreenInfo.getScreenInfo(this);
		int screenW = dm.widthPixels;
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		// Shifting the image matrix by offset places the bar in the middle of the first tab before
		// any animation runs.
		matrix.postTranslate(offset, 0);
		ivFlag.setImageMatrix(matrix);
		two = offset * 2 + bmpW;
	}

	/**
	 * 动画
	 */
	private void startAnimation(float startX, int endX) {
		// TranslateAnimation offsets are relative to the view's laid-out position, so callers pass
		// 0 or two; fillAfter keeps the indicator at endX after the 200 ms slide.
		TranslateAnimation animation = new TranslateAnimation(startX, endX, 0, 0);
		animation.setDuration(200);
		animation.setFillAfter(true);
		ivFlag.startAnimation(animation);
	}

	/**
	 * Serves exactly two page views built by the TopicNewView2 and TopicHotView2 helpers, using
	 * each view itself as the page key.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			switch (position) {
				case 0:
					try {
						newPage = new TopicNewView2();
						// Each call replaces newPage or hotPage, so the fields always refer to the
						// page built most recently.
						courseNewView = newPage.getview(TopicListActtivity.this,courseId,imageLoader);
						container.addView(courseNewView);
						return courseNewView;
					} catch (Exception ex) {
						// If building a page throws, the exception is printed and execution falls
						// through to return the container itself as the key.
						System.out.println("ex"+ex);
					}
					break;
				case 1:
					try {
						hotPage = new TopicHotView2();
						courseHotView = hotPage.getview(TopicListActtivity.this,courseId,imageLoader);
						container.addView(courseHotView);
						return courseHotView;
					} catch (Exception ex) {
						System.out.println("ex"+ex);
					}
					break;
			}

			return container;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
			// both pages are destroyed and rebuilt.
			return POSITION_NONE;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.course_list_activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode selects a branch; the request code is ignored, and any exception, such
		// as a null data Intent, is caught and printed.
		try {
			if (resultCode == 21) {
				String from = data.getStringExtra("from");
				TopicDetailData topicItem = (TopicDetailData) data
						.getSerializableExtra("TopicDetailData");
				// Code 21 carries an edited topic: a "topic_hot" origin refreshes the hot page and
				// shows it; otherwise the newest page is refreshed only when both it and the topic
				// are non-null.
				if (!TextUtils.isEmpty(from) && from.equals("topic_hot")) {
					hotPage.refeshView(topicItem);
					mViewPager.setCurrentItem(1);
				} else if (newPage != null) {
					if (topicItem != null) {
						newPage.refeshView(topicItem);
						mViewPager.setCurrentItem(0);
					}
				}
			} else if (resultCode == 22) {
				String from = data.getStringExtra("from");
				// Code 22 removes the topic at the returned list index from the originating page,
				// defaulting to index 0 when the extra is missing.
				int currentPosition = data.getIntExtra("currentPosition", 0);
				if (!TextUtils.isEmpty(from)&& from.equals("topic_hot")) {
					hotPage.removeTopic(currentPosition);
					mViewPager.setCurrentItem(1);
				} else {
					newPage.removeTopic(currentPosition);
					mViewPager.setCurrentItem(0);
				}
			} else if (resultCode == 23) {
				// Code 23 reloads the newest page without an item and shows it.
				newPage.refeshView();
				mViewPager.setCurrentItem(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Binds LabelOfTopic rows into the given row layout, highlighting checked labels and loading
	 * each label's logo through the inherited imageLoader.
	 */
	private class LeftMenuAdapter extends ArrayAdapter<LabelOfTopic> {

		int resourceId;
		LayoutInflater inflater;

		public LeftMenuAdapter(Context context, int textViewResourceId, List<LabelOfTopic> objects) {
			super(context, textViewResourceId, objects);
			this.resourceId = textViewResourceId;
			this.inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final LabelOfTopic labelOfTopic = getItem(position);
			if (null == convertView)
				convertView = inflater.inflate(resourceId, parent, false);


			ImageView tv_topiclist_leftmenu_pic = ViewHolder.get(convertView,R.id.tv_topiclist_leftmenu_pic);
			TextView tv_topiclist_leftmenu_text = ViewHolder.get(convertView,R.id.tv_topiclist_leftmenu_text);
			// This writes the activity field, so it ends up holding the layout of whichever row
			// was bound last.
			rl_topiclist_leftmenu = ViewHolder.get(convertView,R.id.rl_topiclist_leftmenu);
			ImageView ivTopicListItemIcon = ViewHolder.get(convertView,R.id.ivTopicListItemIcon);
			ivTopicListItemIcon.setVisibility(View.GONE);

			// A checked value of 1 marks the selected row with the highlight background and text
			// colour; any other value uses the white background.
			if(labelOfTopic.checked == 1){
				rl_topiclist_leftmenu.setBackgroundColor(getResources().getColor(R.color.selector_leftmenu_click));//item背景
				tv_topiclist_leftmenu_text.setTextColor(getResources().getColor(R.color.top_bg));
			}else {
				rl_topiclist_leftmenu.setBackgroundColor(getResources().getColor(R.color.white));//item背景
				tv_topiclist_leftmenu_text.setTextColor(getResources().getColor(R.color.selector_leftmenu_text));
			}


			tv_topiclist_leftmenu_text.setText(labelOfTopic.title);

			// Labels with an empty or null logo1 get their image hidden instead of loaded.
			if(!TextUtils.isEmpty(labelOfTopic.logo1)) {
				imageLoader.displayImage(labelOfTopic.logo1, tv_topiclist_leftmenu_pic);
			}else {
				tv_topiclist_leftmenu_pic.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

}
