/*
 * Shows a course screen: an auto-advancing image banner sits above a list of courses, and both are
 * filled from one SchoolIndexResp. That response comes from the cache or from a network post.
 * onActivityCreated and onHiddenChanged start the load. The handler field receives the reply,
 * caches it and passes it to addData, which builds the banner through initData and the list
 * through DataAdapter. The banner turns via timerHandler messages, which touch events pause and
 * resume through the isOnTouch and isNeedRestartRecycle flags. The shown banner index,
 * currentItem, is saved to shared preferences in onDestroy and read back in addData.
 */
package dy.fragment;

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
import dy.job.JobDetailActivityNewFrist;
import dy.job.MerchantActivityNew;
import dy.job.TopicDetailActivity;
import dy.job.TopicListActtivity;
import dy.job.UrlFragmentActivity;
import dy.util.Common;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.MyScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** 品牌课堂页面*/
public class AcademyFragment extends SuperFragment 
{
    private TextView tvTop;						        //标题
    private ViewPager vPagerImage;
    private ListView lvAcademyContent;
    
    /**
     * Banner image options: the same placeholder covers loading, empty URI and failure, with
     * memory and disc caching.
     */
    private DisplayImageOptions options;
    /**
     * Course icon options: a default logo placeholder and corners rounded by 5dp, converted to
     * pixels for the current screen density.
     */
    private DisplayImageOptions options1;
    
    /**
     * Stays null until addData runs; onHiddenChanged treats null or empty as "not loaded yet" and
     * posts the request again.
     */
    private  List<AdimageListItem> adimageListItems;
	/**
	 * One ImageView per banner item, rebuilt by initData and paged by MyPageAdapter, so its size
	 * is the page count.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();// ImageView 
	/**
	 * Null until the first showCurrentFlag call, which builds the indicator dots; after that the
	 * non-null value means the dots only need recolouring.
	 */
	private LinearLayout flagLinearLayout;
	/**
	 * Index of the banner page shown; the timer advances it, page swipes overwrite it, and it
	 * survives restarts through shared preferences.
	 */
	private int currentItem  = 0; 
	
	   @Override
	    public void onSaveInstanceState(Bundle outState) {
	        // Forces the user-visible hint on and puts a fixed extra entry in the bundle before
	        // the superclass saves, so the saved bundle is never empty.
	        setUserVisibleHint(true);
	        outState.putString("WORKAROUND_FOR_BUG_19917_KEY","WORKAROUND_FOR_BUG_19917_VALUE");
	        super.onSaveInstanceState(outState);
	  } 
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        CurrentBottomState_DY.changeBottomButtonsState_DY(activity, 3);
        options = new DisplayImageOptions.Builder()
        			.showImageOnLoading(R.drawable.default_bg_400)
                	.showImageForEmptyUri(R.drawable.default_bg_400)
                	.showImageOnFail(R.drawable.default_bg_400)
        				.cacheInMemory(true)
        				.cacheOnDisc(true)
								.build();
        options1 = new DisplayImageOptions.Builder()
    			.showImageOnLoading(R.drawable.user_logo_default_big)
    			.showImageForEmptyUri(R.drawable.user_logo_default_big)
    			.showImageOnFail(R.drawable.user_logo_default_big)
    			.cacheInMemory(true)
    			.cacheOnDisc(true)
    			.displayer(new RoundedBitmapDisplayer(Common.dip2px(context, 5)))
				.build();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) 
    {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, but only fetches when the network is up and no banner items
        // have been loaded yet.
        if (Common.isNetAvailable(activity)) 
        {
       	 if (adimageListItems==null || adimageListItems.size()==0) {
       		 CommonController.getInstance().post("https://service.example/User/getSchoolIndex", map, context, handler, SchoolIndexResp.class);
			}
		}
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        view = inflater.inflate(R.layout.academy_fragment, container, false);
        initView();
        return view;
    }
	
	private void initView() 
	{ 
		// Looks up views, swaps the pager's scroller for MyScroller with an accelerating
		// interpolator, wires course clicks and sizes the banner.
		tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText("职场课堂");
		
		vPagerImage = (ViewPager) view.findViewById(R.id.vPagerImage);
		try 
        {
         // Reaches ViewPager's private mScroller field by reflection; if the lookup or the set
         // fails, the trace is printed and the default scroller stays.
         Field mScroller = ViewPager.class.getDeclaredField("mScroller");
         mScroller.setAccessible(true);
         MyScroller scroller = new MyScroller(activity,
         new AccelerateInterpolator());
         mScroller.set(vPagerImage, scroller);
        }
		catch (Exception e) 
        {
        	e.printStackTrace();
		}
		
		lvAcademyContent = (ListView) view.findViewById(R.id.lvAcademyContent);
		lvAcademyContent.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Reads the clicked course from the adapter rather than from a field, so it always
				// matches the list that is shown.
				CourseListItem item = (CourseListItem) parent.getAdapter().getItem(position);
				Intent mIntent = new Intent(activity,TopicListActtivity.class);
				mIntent.putExtra("courseId", item.course_id);
				mIntent.putExtra("title", item.title);
				startActivity(mIntent);
			}
		});			//于课堂列表Item点击事件
		// The banner height is half the screen width; for example, a width of 1080px gives 540px,
		// for a 2:1 banner.
		int screenWidth =(int)(ScreenInfo.getScreenInfo(activity).widthPixels*1.0/2.0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth);
		vPagerImage.setLayoutParams(layoutParams);				//为ViewPager设置布局参数
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        
        try {
			// A cached response, stored for an hour by the handler, is shown at once; without one
			// the index is requested over the network.
			SchoolIndexResp resp = (SchoolIndexResp) mCache.getAsObject("schoolIndexResp");
			if (null!=resp) 
			{
				addData(resp);
			}
			else
			{
				CommonController.getInstance().post("https://service.example/User/getSchoolIndex", map, context, handler, SchoolIndexResp.class);
			}
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}
    }
	
    /** 设置页面显示切换**/
    private void showCurrentFlag(int item) 
	{
		// The first call builds one dot per banner item and highlights the one at item. Later
		// calls only swap the drawables of the existing children, so the dot count is fixed by the
		// first item list.
		if (flagLinearLayout == null)
		{
			flagLinearLayout = (LinearLayout) view.findViewById(R.id.bannerIndexLayout);
			for ( int i = 0; i < adimageListItems.size(); i++)
			{
				ImageView im = new ImageView(activity);
				if (i == item) 
				{
					im.setImageResource(R.drawable.focus_slider_current);
				} 
				else 
				{
					im.setImageResource(R.drawable.focus_slider_white_default);
				}
				
				LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lay.leftMargin = Common.dip2px(activity, 2);
				lay.rightMargin = Common.dip2px(activity, 2);
				im.setLayoutParams(lay);
				flagLinearLayout.addView(im);
			}
		}
		else
		{
			for ( int i = 0; i < adimageListItems.size(); i++)
			{
				View v = flagLinearLayout.getChildAt(i);
				if (i == item) 
				{					
					((ImageView)v).setImageResource(R.drawable.focus_slider_current);
				} 
				else 
				{
					((ImageView)v).setImageResource(R.drawable.focus_slider_white_default);						
				}				
			}
		}
	}
	
    /**初始化数据**/
	private void initData()
	{
		// Clearing first keeps a repeat call from appending a second set of pages.
		imageViews.clear();
		for ( int i = 0; i < adimageListItems.size(); i++) 
		{
			ImageView imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(adimageListItems.get(i).ad_image,imageView, options);	
			// Touching a banner image pauses the rotation, and lifting or cancelling resumes it.
			// Returning false lets the pager and click handling still get the event.
			imageView.setOnTouchListener(new View.OnTouchListener() 
			{				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					switch (event.getAction()) 
					{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						stopGallery();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						startGallery();
					}
                    return false;
                }
            });
			imageViews.add(imageView);
		}
		showCurrentFlag(currentItem);         //标记当前显示的页面
		// Drops any pending tick before scheduling the first advance 3 seconds out, so repeated
		// loads do not stack timers.
		timerHandler.removeMessages(0);
		timerHandler.sendEmptyMessageDelayed(0, 3000);
		vPagerImage.setAdapter(new MyPageAdapter());
		vPagerImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{ 
            @Override 
            public void onPageSelected(int position) 
            {
                // The position is reduced modulo the item count before it picks an indicator dot.
                showCurrentFlag(position%(adimageListItems.size()));
                currentItem  = position; 
            } 
  
            @Override 
            public void onPageScrolled(int arg0, float arg1, int arg2) 
            { 
            } 
  
            @Override 
            public void onPageScrollStateChanged(int arg0) 
            { 
            } 
        });
		vPagerImage.setCurrentItem(currentItem); 
		// The same pause and resume logic on the pager itself covers touches that start outside an
		// image.
		vPagerImage.setOnTouchListener(new View.OnTouchListener() 
		{				
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					stopGallery();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startGallery();
				}
                return false;
            }
        });
		startGallery();	
	}
	
	@SuppressWarnings("deprecation")
	private class MyPageAdapter extends PagerAdapter 
	{
		//轮播图适配器
		@Override
		public int getCount() 
		{
			// The page count equals the number of banner image views, with no looping.
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) 
		{
			// Each page object is the ImageView itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		
		@Override
		public void destroyItem(View container, int position, Object object)
		{
			 ((ViewPager) container).removeView((View) object);
		}
		
		@Override
		public Object instantiateItem(View container, final int position) 
		{	
			((ViewPager) container).addView(imageViews.get(position));
			imageViews.get(position).setOnClickListener(new View.OnClickListener() 
			{					
				@Override
				public void onClick(View v) 
				{
					String link_type = adimageListItems.get(position).link_type;
    				AdimageListItem  item = adimageListItems.get(position);
    				if (link_type.equals("url")) 
    				{		
    					Intent mIntent = new Intent(activity,UrlFragmentActivity.class);
    					mIntent.putExtra("title", item.title);
    					mIntent.putExtra("url_string", item.link_url);
    					startActivity(mIntent);
					}
    				else if (link_type.equals("topic"))
    				{
    					Intent mIntent = new Intent(context, TopicDetailActivity.class);
    					mIntent.putExtra("topicId",item.link_id);
    					mIntent.putExtra("currentPosition", 0);
    					startActivity(mIntent);
					}
    				else if (link_type.equals("job"))
    				{
    					Intent mIntent = new Intent(context, JobDetailActivityNewFrist.class);
    					mIntent.putExtra("jobId",item.link_id);
    					mIntent.putExtra("merchant_id",item.other_id);
    					startActivity(mIntent);
					}
    				else if (link_type.equals("company"))
    				{
    					Intent mIntent = new Intent(activity, MerchantActivityNew.class);
    					mIntent.putExtra("companyid", item.link_id);
    					startActivity(mIntent);
					}
				}
			});
			return imageViews.get(position);
		}
		
		@Override
		public Parcelable saveState() 
		{
			// Returning null means the adapter saves no state, and restoreState ignores what it is
			// given.
			return null;
		}

		@Override
		public void startUpdate(View container) 
		{
		}

		@Override
		public void finishUpdate(View container) 
		{
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader arg1) 
		{
		}
	}	
	
	/**停止播放*/
	private void stopGallery() 
	{
		// Only sets the flag; the next timer tick sees it, stops rescheduling and asks to be
		// restarted.
		isOnTouch = true;
	}
	
	private boolean isOnTouch;
	/**开始播放*/
	private void startGallery() 
	{
		// Clearing the flag alone does not restart a loop that has already stopped. A new tick is
		// posted, after 1 second, only when a tick has set isNeedRestartRecycle while paused.
		isOnTouch = false;
        if(isNeedRestartRecycle) 
        {
            isNeedRestartRecycle = false;
            timerHandler.sendEmptyMessageDelayed(0,1000);
        }
	}
	
	private boolean isNeedRestartRecycle;
	private Handler timerHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			try 
			{
				if (!isOnTouch) 
				{
					// Advances with wrap-around. With 4 items and currentItem 3, (3+1)%4 gives 0,
					// back to the first image. The next tick is then due in 2 seconds.
					currentItem  = (currentItem  + 1)%adimageListItems.size();
	                vPagerImage.setCurrentItem(currentItem);
	                timerHandler.sendEmptyMessageDelayed(0, 2000);
				}
				else if(isOnTouch)
				{				
					// While touched, no new message is posted, so the loop halts until
					// startGallery sees this flag. An empty item list throws on the modulo, and
					// the exception is swallowed, which ends the loop.
					isNeedRestartRecycle = true;					
				}				
			}
			catch (Exception e) 
			{				
			}
		};
	};
	    
    /**控制器回调函数*/
    private Handler handler = new Handler()
    {
        // Receives the controller's reply. success 1 caches it for 3600 seconds and shows it, 8
        // clears the stored user data, and any other value toasts resp.error. A cast or null
        // failure is only printed.
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            try 
            { 
            	SchoolIndexResp resp = (SchoolIndexResp)msg.obj;
                if (resp.success==1) 
                {
                	mCache.put("schoolIndexResp", resp, 3600);						//缓存一小时
                	addData(resp);
				}
                else if (resp.success==8) 
                {
                	Utility.cleanUserData(context, imageLoader, mCache);
				}
				else
				{
					MentionUtil.showToast(activity, resp.error);
				}			
			} 
            catch (Exception e) 
            {
				e.printStackTrace();
			}
        }    	
    };
    
    private void addData(SchoolIndexResp resp)
    {
    	// Restores the saved banner index: an empty string gives 0, and "2" gives 2.
    	String currentItemStr = SharedPreferenceUtil.getInfoString(context, "currentItem");
    	if(TextUtils.isEmpty(currentItemStr))
    	{
    		currentItem = 0;
    	}
    	else
    	{
    		currentItem = Integer.parseInt(currentItemStr);
    	}
    	
    	adimageListItems  = resp.list.adimageList;
    	if (adimageListItems != null) 
        {
        	initData();         
        }
        // Clears the list's focus before the list is filled; its height is then set from its
        // children.
        lvAcademyContent.setFocusable(false);    
        if (resp.list.courseList!=null) 
        {
			 // The course list replaces the adapter on each load, and the list's height is set to
			 // the total height of its rows.
			 DataAdapter dataAdapter = new DataAdapter(activity, R.layout.academy_list_item, resp.list.courseList);
	         lvAcademyContent.setAdapter(dataAdapter);
	         Utility.setListViewHeightBasedOnChildren(lvAcademyContent);
		}
    }
    
    /**课堂列表数据适配器*/
    class DataAdapter extends ArrayAdapter<CourseListItem>
    {
        int resourceId;
        LayoutInflater inflater;
        public DataAdapter(Context context,int resourcesId,List<CourseListItem> objects)
        {
            super(context,resourcesId,objects);
            resourceId = resourcesId;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
        	CourseListItem courseListItem = getItem(position); 
            // Inflates a row only when no recycled view is given; a recycled row gets its title,
            // description and icon overwritten.
            if(convertView == null)
            {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvJobName = ViewHolder.get(convertView, R.id.tvAcademyTitle);
            TextView tvCompany = ViewHolder.get(convertView, R.id.tvAcademyDes);
            ImageView ivAcademicon = ViewHolder.get(convertView, R.id.ivAcademyContentIcon);             
            tvJobName.setText(courseListItem.title);
            tvCompany.setText(courseListItem.description);
            imageLoader.displayImage(courseListItem.logo,ivAcademicon,options1);				
            return convertView;
        }
    }
    
    @Override
    public void onDestroyView() 
    {
    	// Removes every pending banner tick so the loop does not touch the destroyed pager.
    	timerHandler.removeCallbacksAndMessages(null);
    	super.onDestroyView();
    }
    
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
    	// Stores currentItem as a string, which addData parses back into the banner index.
    	SharedPreferenceUtil.putInfoString(context, "currentItem", currentItem+"");
    } 
}
