/*
 * Shows one store's detail screen: it posts the store id and the saved city to the server, and the
 * response either fills the page or shows a placeholder. The response arrives in handler, which
 * calls addData. addData fills views that init looked up, builds a photo carousel through
 * initData, and lays out job postings two per row. timerHandler moves the carousel one page every
 * two seconds and shares the flags isOnTouch and isNeedRestartRecycle with the touch listener, so
 * the chain pauses while a photo is held. Two ArrayAdapter subclasses bind store rows and job
 * rows.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AdimageListItem;
import dy.bean.JobListItem;
import dy.bean.MerchantInfoDetailItem;
import dy.bean.MerchantInfoResp;
import dy.bean.MerchantListItem;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyScroller;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MerchantDetailActivityNew extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private ImageView ivUserLogo,ivUserHeadIcon,iv_merchant_image;
    private ViewPager vPagerImage;
    /**
     * Index of the carousel page being shown. The timer advances it modulo the photo count, and
     * onPageSelected overwrites it after a swipe.
     */
    private int currentItem = 0;
    /**
     * Photos that passed the URL filter in addData. Its size is the carousel's page count and the
     * modulus the timer uses.
     */
    private List<AdimageListItem> adimageListItems = new ArrayList<AdimageListItem>();
    /**
     * One ImageView per photo, built in initData. MyPageAdapter hands out these same view objects
     * as pages.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * True between a finger going down or moving on a photo and that finger lifting. While it is
	 * true, the timer does not advance.
	 */
	private boolean isOnTouch;
	/**
	 * Set when a timer tick lands during a touch. That tick does not reschedule itself, so
	 * startGallery has to post a new one.
	 */
	private boolean isNeedRestartRecycle;
	private TextView tvUserName,tvPostTime,tvTopicContent,tv_evaluate_more,tv_merchant_more,tvDefaultMention,tv_position_count,tv_evaluate_count2;
	private TextView tv_companyTitle,tv_merchantTitle,tv_evaluate_point;
	private BootstrapButton btnDefaultMention;
	private boolean isAdmin = false;
    private LinearLayout llPosition,flagLinearLayout;
    private ImageView iv_photo1,iv_photo2,iv_photo3,iv_photo4;
	private RelativeLayout rl_whole_evaluate,rl_position,rlDefault,rl_merchant_more;
	private ScrollView sv;
	private ImageView iv_person_general2_1,iv_person_general2_2,iv_person_general2_3,iv_person_general2_4,iv_person_general2_5;
	/**
	 * Image loader settings for carousel photos and job logos. The default job photo is shown
	 * while loading, for an empty URI and on failure, and results are cached in memory and on
	 * disk.
	 */
	private DisplayImageOptions options;

    private DataAdapterJob dataAdapterJob;
    private MerchantInfoResp merchantInfoResp;
    // 申请信息
    private boolean isApply = false;
	private String merchant_id,companyTitle,merchantTitle;
	private List<JobListItem> allMerchantItems,jobListItems;
	private List<JobListItem> merchantItems;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_job_photo)
        .showImageForEmptyUri(R.drawable.default_job_photo)
        .showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
        .cacheOnDisc(true).build();
        // This id is sent with the request and is also passed to the review list screen.
        merchant_id = getIntent().getStringExtra("merchant_id");
        // The city id and name saved in shared preferences go into the same request map as the
        // store id.
        final String selectCityIdFinal = SharedPreferenceUtil.getInfoString(this, "selectCityId");
		final String selectCityNameFinal = SharedPreferenceUtil.getInfoString(this, "selectCityName");
		map.put("city_id", selectCityIdFinal);
		map.put("city_name", selectCityNameFinal);
		map.put("merchant_id", merchant_id);
		// The handler passed here expects the parsed MerchantInfoResp in msg.obj.
		CommonController.getInstance().post("http://api.example/User/getMerchantInfoV2", map, this, handler, MerchantInfoResp.class);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            merchantInfoResp = (MerchantInfoResp)msg.obj;
        	// Only success == 1 fills the page. Any other value hides the scroll view and shows
        	// rlDefault with the "removed" message set in init.
        	if(merchantInfoResp.success==1){
        		addData(merchantInfoResp);
        		sv.setVisibility(View.VISIBLE);
        		rlDefault.setVisibility(View.GONE);
        	}else{
        		sv.setVisibility(View.GONE);
        		rlDefault.setVisibility(View.VISIBLE);
        	}
        }
    };
    
    protected void addData(MerchantInfoResp resp) {
    	MerchantInfoDetailItem merchantInfoDetailItem = resp.list;
    	// Cleared first so photos are rebuilt from this response only.
    	adimageListItems.clear();
    	if(merchantInfoDetailItem.photo!=null){
    		// Only the first three photo entries are checked. An entry is kept if its url is
    		// non-empty and longer than 10 characters. For example, urls "", a long URL and a long
    		// URL give two carousel pages.
    		if(merchantInfoDetailItem.photo.size()>=1&&!TextUtils.isEmpty(merchantInfoDetailItem.photo.get(0).url)&&merchantInfoDetailItem.photo.get(0).url.length()>10){
    			AdimageListItem adimageListItem = new AdimageListItem();
    			adimageListItem.ad_image=merchantInfoDetailItem.photo.get(0).url;
    			adimageListItems.add(adimageListItem);
    		}
    		if(merchantInfoDetailItem.photo.size()>=2&&!TextUtils.isEmpty(merchantInfoDetailItem.photo.get(1).url)&&merchantInfoDetailItem.photo.get(1).url.length()>10){
    			AdimageListItem adimageListItem = new AdimageListItem();
    			adimageListItem.ad_image=merchantInfoDetailItem.photo.get(1).url;
    			adimageListItems.add(adimageListItem);
    		}
    		if(merchantInfoDetailItem.photo.size()>=3&&!TextUtils.isEmpty(merchantInfoDetailItem.photo.get(2).url)&&merchantInfoDetailItem.photo.get(2).url.length()>10){
    			AdimageListItem adimageListItem = new AdimageListItem();
    			adimageListItem.ad_image=merchantInfoDetailItem.photo.get(2).url;
    			adimageListItems.add(adimageListItem);
    		}
    		// The carousel is built only when at least one photo passed the filter. Otherwise the
    		// pager gets no adapter.
    		if(adimageListItems.size()>0){
        		initData();
        	}
    	}
    	// 公司名称
    	try{
    		if(!TextUtils.isEmpty(merchantInfoDetailItem.title)){
    			tv_companyTitle.setText(merchantInfoDetailItem.title);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	// 门店评论
    	if(!TextUtils.isEmpty(merchantInfoDetailItem.job_comment_count)&&Integer.valueOf(merchantInfoDetailItem.job_comment_count)>0){
    		// Reached only when the count string is non-empty and parses to a number above zero. A
    		// non-numeric string makes Integer.valueOf in the test throw NumberFormatException out
    		// of addData.
    		int job_comment_count = Integer.valueOf(merchantInfoDetailItem.job_comment_count);
    		tv_evaluate_count2.setText("("+job_comment_count+")");
    		tv_evaluate_more.setText("查看全部"+job_comment_count+"条评价");
    		rl_whole_evaluate.setVisibility(View.VISIBLE);
    	}else{
    		rl_whole_evaluate.setVisibility(View.GONE);
    	}
    	// new_job_comment is dereferenced whether or not the review block is visible, so the
    	// response must carry it.
    	tvPostTime.setText(merchantInfoDetailItem.new_job_comment.add_time);
    	tvUserName.setText(merchantInfoDetailItem.new_job_comment.true_name);
    	imageLoader.displayImage(merchantInfoDetailItem.new_job_comment.logo, ivUserHeadIcon);
		imageLoader.displayImage(merchantInfoDetailItem.brandLogo, ivUserLogo);
    	tvTopicContent.setText(merchantInfoDetailItem.new_job_comment.content);
    	// 查看全部门店
    	if(!TextUtils.isEmpty(merchantInfoDetailItem.merchant_count)&&Integer.valueOf(merchantInfoDetailItem.merchant_count)>0){
    		// The store count is drawn in the highlight color between grey text, and Html.fromHtml
    		// turns the font tags into spans.
    		String str = "<font color=\"#555555\">查看全部 </font><font color=\"#FC3863\">"+merchantInfoDetailItem.merchant_count+"</font><font color=\"#555555\"> 家门店";
            tv_merchant_more.setText(Html.fromHtml(str));
            rl_merchant_more.setVisibility(View.VISIBLE);
    	}else{
    		rl_merchant_more.setVisibility(View.GONE);
    	}
    	// Created only if null. A non-empty JobList below replaces this list with the response's
    	// own list.
    	if(merchantItems==null){
        	merchantItems = new ArrayList<JobListItem>();
        }
        if(allMerchantItems==null){	
        	allMerchantItems = new ArrayList<JobListItem>();
        }
		// Jobs are laid out as a grid of horizontal rows, two items per row. The row block is
		// shown only when there is at least one job.
		if(resp.list!=null&&resp.list.JobList!=null&&resp.list.JobList.size()>0){
	    	rl_position.setVisibility(View.VISIBLE);
			merchantItems = resp.list.JobList;
			tv_position_count.setText("("+merchantItems.size()+")");
			// Clears earlier rows so a second response does not append a duplicate grid.
			llPosition.removeAllViews();
			for (int i = 0; i < merchantItems.size(); i++) {
				// A new row starts at every even index, and each item is appended to the last row.
				// With 3 jobs, items 0 and 1 share row one and item 2 starts row two.
				if(i%2==0){
					LinearLayout linearLayout = new LinearLayout(this);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					llPosition.addView(linearLayout);
				}
				// Equal weight of 1 splits a row evenly between its two children.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.weight=1;
				// Captured so each click listener opens its own job. It reads merchantItems when
				// the item is tapped, not when the grid is built.
				final int itemIndex = i;
				View itemView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
				TextView tvPositionName = (TextView)itemView.findViewById(R.id.tvRecruitPositionName);
				TextView tvPrice = (TextView)itemView.findViewById(R.id.tvPrice);
				RelativeLayout rlNormal = (RelativeLayout) itemView.findViewById(R.id.rlNormal);
				RelativeLayout rlMore = (RelativeLayout) itemView.findViewById(R.id.rlMore);
				ImageView ivJp = (ImageView)itemView.findViewById(R.id.ivJp);
				ivJp.setVisibility(View.GONE);
				rlNormal.setVisibility(View.VISIBLE);
				rlMore.setVisibility(View.INVISIBLE);
				tvPositionName.setText(merchantItems.get(i).job_title);
				tvPrice.setText(merchantItems.get(i).base_treatment_min+"~"+merchantItems.get(i).base_treatment_max);
				// The DIN font asset is loaded again for every item's price text.
				Typeface densityTypeFace = Typeface.createFromAsset( getAssets(), "fonts/DIN-REGULAR.TTF");
				tvPrice.setTypeface(densityTypeFace); // 设置字体
				itemView.setLayoutParams(params);
				((LinearLayout) llPosition.getChildAt(llPosition.getChildCount()-1)).addView(itemView);
				// After the last item, an odd count gets an invisible placeholder with the same
				// weight. This keeps the last job at half width: 3 jobs give row two as [job 2,
				// placeholder].
				if(merchantItems.size()==i+1){
					if(merchantItems.size()%2==1){
						TextView tv=new TextView(this);
					    tv.setLayoutParams(params);
					    tv.setTag("more");
					    tv.setVisibility(View.INVISIBLE);
					    ((LinearLayout)llPosition.getChildAt(llPosition.getChildCount()-1)).addView(tv);
					}
				}
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(MerchantDetailActivityNew.this, JobDetailActivityNewFrist.class);
						Bundle bd = new Bundle();
						bd.putString("jobId", merchantItems.get(itemIndex).job_id);
						bd.putString("merchant_id", merchantItems.get(itemIndex).merchant_id);
						bd.putString("merchantTitle", merchantItems.get(itemIndex).merchant_title);
						// position_id must be a decimal string, or Integer.valueOf throws when the
						// item is tapped.
						bd.putInt("positionid", Integer.valueOf(merchantItems.get(itemIndex).position_id));
						it.putExtras(bd);
						startActivity(it);
					}
				});
			}
		}
        // Set on every addData call. It reads company_id from the latest stored response when
        // tapped.
        rl_merchant_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MerchantDetailActivityNew.this,AllMerchantActivity.class);	
				it.putExtra("companyid", merchantInfoResp.list.company_id);
				startActivity(it);
			}
		});
	}
	
	

    /**
     * Drives auto-scrolling. Each tick advances one page and reposts itself 2000 ms later, which
     * forms a chain that only one pending message keeps alive.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	try {
        		if (!isOnTouch) {
        			// With 3 photos, currentItem goes 0, 1, 2, 0, so the carousel wraps to the
        			// first page.
        			currentItem = (currentItem + 1) % adimageListItems.size();
                    vPagerImage.setCurrentItem(currentItem);
                    // Rescheduling only happens here, so a tick that finds a touch in progress
                    // ends the chain.
                    timerHandler.sendEmptyMessageDelayed(0, 2000);
                } else if (isOnTouch) {
                	// Marks the stopped chain so startGallery restarts it when the finger lifts.
                	isNeedRestartRecycle = true;
                }
			} catch (Exception e) {
			}
        }
    };

	@Override
	public void init() {
		tvTop = (TextView)findViewById(R.id.tvTop);
		ivBack = (ImageView)findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MerchantDetailActivityNew.this.finish();
			}
		});
		tvTop.setText("门店");
		vPagerImage = (ViewPager)findViewById(R.id.vPagerImage);
		try {  
            // Reflection swaps ViewPager's private mScroller field for a MyScroller with an
            // accelerating interpolator. If this fails, the stack trace is printed and the default
            // scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");  
            mField.setAccessible(true);  
            MyScroller mScroller = new MyScroller(this,new AccelerateInterpolator());  
            mField.set(vPagerImage, mScroller);  
        } catch (Exception e) {  
            e.printStackTrace();  
        } 
		int width = ScreenInfo.getScreenInfo(this).widthPixels;
		// The carousel is two thirds of the screen width tall. For example, a width of 1080 px
		// gives 720 px.
		int heigh = (int)(width*2.0/3.0);
		vPagerImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heigh));
		ivUserLogo = (ImageView)findViewById(R.id.ivUserLogo);
		ivUserHeadIcon = (ImageView)findViewById(R.id.ivUserHeadIcon);
		iv_photo1 = (ImageView)findViewById(R.id.iv_photo1);
		iv_photo2 = (ImageView)findViewById(R.id.iv_photo2);
		iv_photo3 = (ImageView)findViewById(R.id.iv_photo3);
		iv_photo4 = (ImageView)findViewById(R.id.iv_photo4);
		tv_companyTitle = (TextView)findViewById(R.id.tv_companyTitle);
		tv_merchantTitle = (TextView)findViewById(R.id.tv_merchantTitle);
		tv_position_count = (TextView)findViewById(R.id.tv_position_count);
		tv_evaluate_count2 = (TextView)findViewById(R.id.tv_evaluate_count2);
		tv_evaluate_point = (TextView)findViewById(R.id.tv_evaluate_point);
		tvUserName = (TextView)findViewById(R.id.tvUserName);
    	tvPostTime = (TextView)findViewById(R.id.tvPostTime);
    	tvTopicContent = (TextView)findViewById(R.id.tvTopicContent);
    	tv_evaluate_more = (TextView)findViewById(R.id.tv_evaluate_more);
    	tv_merchant_more = (TextView)findViewById(R.id.tv_merchant_more);
    	tvDefaultMention = (TextView)findViewById(R.id.tvDefaultMention);
    	btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
    	btnDefaultMention.setVisibility(View.GONE);
    	// This text appears in rlDefault, which handler shows when the request does not succeed.
    	tvDefaultMention.setText("该门店已下架");
    	llPosition = (LinearLayout)findViewById(R.id.llPosition);
    	rl_whole_evaluate = (RelativeLayout)findViewById(R.id.rl_whole_evaluate);
    	// Opens the review list with the store id and the companyTitle and merchantTitle fields as
    	// they stand when tapped.
    	rl_whole_evaluate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MerchantDetailActivityNew.this, EvaluateListFromMerchantActivity.class);
				it.putExtra("merchant_id", merchant_id);
				it.putExtra("company_title", companyTitle);
				it.putExtra("merchantTitle", merchantTitle);
				startActivity(it);
			}
		});
    	rl_merchant_more = (RelativeLayout)findViewById(R.id.rl_merchant_more);
    	rl_position = (RelativeLayout)findViewById(R.id.rl_position);
    	rlDefault = (RelativeLayout)findViewById(R.id.rlDefault);
    	sv = (ScrollView)findViewById(R.id.sv);
		iv_person_general2_1 = (ImageView)findViewById(R.id.iv_person_general2_1);
		iv_person_general2_2 = (ImageView)findViewById(R.id.iv_person_general2_2);
		iv_person_general2_3 = (ImageView)findViewById(R.id.iv_person_general2_3);
		iv_person_general2_4 = (ImageView)findViewById(R.id.iv_person_general2_4);
		iv_person_general2_5 = (ImageView)findViewById(R.id.iv_person_general2_5);
	}
	
	/**
	 * Builds the carousel from adimageListItems: page views, indicator dots, the adapter, the page
	 * listener and the first timer tick.
	 */
	private void initData() {
		 
        for (int i = 0; i < adimageListItems.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ScaleType.FIT_XY);
            imageLoader.displayImage(adimageListItems.get(i).ad_image, iv, options);
            // Holding a photo pauses auto-scroll, and releasing or cancelling resumes it.
            iv.setOnTouchListener(new OnTouchListener() {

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
                    default:
                        break;
                    }
                    // Consumes the down event so the up or cancel that resumes the timer reaches
                    // this view; the ViewPager still takes over a swipe.
                    return true;
                }
            });

            imageViews.add(iv);
        }
        // Must run before the single-photo check below, because this call is what first looks up
        // flagLinearLayout.
        showCurrentFlag(currentItem);
        // The first tick comes after 3000 ms, and later ticks repeat every 2000 ms.
        timerHandler.sendEmptyMessageDelayed(0, 3000);

        vPagerImage.setAdapter(new MyPageAdapter());

        vPagerImage.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            	// Moves the highlighted dot and syncs currentItem so the next timer tick continues
            	// from the page the user swiped to.
            	showCurrentFlag(position % adimageListItems.size());
                currentItem = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        vPagerImage.setCurrentItem(currentItem);  
        // isNeedRestartRecycle is still false here, so this only clears isOnTouch and posts no
        // second tick.
        startGallery();
        // A single photo needs no position dots, so the indicator row is hidden.
        if(adimageListItems.size()==1){
        	flagLinearLayout.setVisibility(View.GONE);
        }
    }

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.merchant_detail_activity_new);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending tick so the chain stops with the screen.
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Serves the prebuilt imageViews as pages. The page object returned is the view itself, and no
	 * pager state is saved.
	 */
	private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, since instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public void startUpdate(View container) {}

        @Override
        public void finishUpdate(View container) {}

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

    }
	
	/**
	 * The first call looks up the indicator row and adds one dot per photo, with the dot at
	 * position highlighted. Later calls only swap the images on the existing dots, so the row
	 * keeps the photo count from its first build.
	 */
	private void showCurrentFlag(int position){
		if(flagLinearLayout==null){
			flagLinearLayout = (LinearLayout)findViewById(R.id.bannerIndexLayout);
			for (int i = 0; i < adimageListItems.size(); i++) {
		        ImageView view = new ImageView(this);
		        if(i==position){
		        	view.setImageResource(R.drawable.focus_slider_current);
		        }else{
		        	view.setImageResource(R.drawable.focus_slider_white_default);
		        }
		        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        // 2 dp margins on each side, converted to pixels for this screen, space out the
		        // dots.
		        params.leftMargin = Common.dip2px(this,2);
		        params.rightMargin = Common.dip2px(this,2);
		        view.setLayoutParams(params);
		        flagLinearLayout.addView(view);
		   }
		}else{
			for (int i = 0; i < adimageListItems.size(); i++) {
				  if(i==position){
				    ((ImageView)flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_current);
			      }else{
			    	 ((ImageView)flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_white_default);
			      }
			}
		}
	}
	
	/**
	 * Only raises the flag. A tick that arrives while it is set marks the chain for restart.
	 */
	private void stopGallery() {
        isOnTouch = true;
    }

    /**
     * Clears the touch flag. If a tick was skipped during the touch, it posts a new one after 1000
     * ms and resets the marker so only one chain runs.
     */
    private void startGallery() {
        isOnTouch = false;
        if (isNeedRestartRecycle) {
            isNeedRestartRecycle = false;
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
	
	/**
	 * Binds a store row to its title and street, inflating the given layout only when no recycled
	 * view is passed in.
	 */
	class DataAdapter extends ArrayAdapter<MerchantListItem>{

    	int resourceId;
    	LayoutInflater inflater;
    	
    	public DataAdapter(Context context, int textViewResourceId,
    			List<MerchantListItem> objects) {
    		super(context, textViewResourceId, objects);
    		this.resourceId = textViewResourceId;
    		// Uses the activity's inflater so rows inflate with the activity's context.
    		inflater = getLayoutInflater();
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		final MerchantListItem bean = getItem(position);
    		View view;
    		if(convertView==null){
    			view = inflater.inflate(resourceId, parent, false);
    		}else{
    			view = convertView;
    		}
    		TextView tvMerchantSubName = (TextView)ViewHolder.get(view, R.id.tvMerchantSubName);
    		TextView tvMerchantSubAddress = (TextView)ViewHolder.get(view, R.id.tvMerchantSubAddress);
    		tvMerchantSubAddress.setText(bean.street);
    		tvMerchantSubName.setText(bean.title);
    		return view;
    	}
    }
	
	// 招聘职位的list的adapter
	class DataAdapterJob extends ArrayAdapter<JobListItem> {

		/**
		 * Layout inflated for each job row, taken from the constructor.
		 */
		int resourceId;
		LayoutInflater inflater;

		public DataAdapterJob(Context context, int textViewResourceId, List<JobListItem> objects) {
			super(context, textViewResourceId, objects);
			this.resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses convertView when the list passes one. Every field is rebound below, so no
			// stale values from an earlier row remain.
			final JobListItem bean = getItem(position);
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			
			// 在这里使用ViewHolder.get方法初始化和重用组件
			TextView tvSalaryUnit = (TextView) ViewHolder.get(view, R.id.tvSalaryUnit);
			TextView tvSalary= (TextView) ViewHolder.get(view, R.id.tvSalary);
			TextView tvSubtitle = (TextView) ViewHolder.get(view, R.id.tvSubtitle);
			TextView tvtitle = (TextView) ViewHolder.get(view, R.id.tvtitle);
			TextView tvPositionName = (TextView) ViewHolder.get(view, R.id.tvPositionName);
			TextView tvHeadCount = (TextView) ViewHolder.get(view, R.id.tvHeadCount);
			TextView tvDist = (TextView) ViewHolder.get(view, R.id.tvDist);
			ImageView ivPositionPhoto = (ImageView) ViewHolder.get(view, R.id.ivPositionPhoto);
			ImageView ivAddress = (ImageView) ViewHolder.get(view, R.id.ivAddress);
			final TextView tvFlag = (TextView)ViewHolder.get(view, R.id.tvFlag);
			imageLoader.displayImage(bean.logo, ivPositionPhoto, options);
			tvPositionName.setText(bean.job_title);
			tvtitle.setText(bean.title);
			tvSubtitle.setText(bean.sub_title);
			tvSalaryUnit.setText(bean.base_treatment_unit);
			tvSalary.setText(bean.base_treatment);
			tvHeadCount.setText(bean.head_count+"名");
			tvDist.setText((bean.dist)+bean.dist_unit);
			// The distance text is filled and then hidden together with its address icon.
			ivAddress.setVisibility(View.GONE);
			tvDist.setVisibility(View.GONE);
			// 判断是否已经被申请了
			if(bean.is_apply==1){
				// The applied flag shows only when is_apply is exactly 1.
				tvFlag.setVisibility(View.VISIBLE);
			}else{
				tvFlag.setVisibility(View.GONE);
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 已浏览的职位缓存
			    	try {
			    		// The browsed-jobs list is created on first use and also replaced whenever
			    		// it is empty.
			    		if(jobListItems==null||jobListItems.isEmpty()){
			    			jobListItems = new ArrayList<JobListItem>(); 
			    		}
			    		// Skips adding a job whose job_id already appears. Tapping the same job
			    		// twice leaves one entry, while entries with an empty job_id never count
			    		// as matches.
			    		boolean isHave=false;
			    		for(int i=0;i<jobListItems.size();i++){
			    			if(jobListItems.get(i)!=null&&!TextUtils.isEmpty(jobListItems.get(i).job_id)&&jobListItems.get(i).job_id.equals(bean.job_id)){
				    			isHave = true;
				    			break;
				    		}
			    		}
			    		if(!isHave){
			    			jobListItems.add(bean);
				    	}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The whole browsed list is stored in the cache under "jobListItems" on every
					// tap, even when nothing was added.
					mCache.put("jobListItems", (Serializable)jobListItems);
					Intent it = new Intent(MerchantDetailActivityNew.this, JobDetailActivityNewFrist.class);
					Bundle bd = new Bundle();
					bd.putString("jobId", bean.job_id);
					bd.putString("merchant_id", bean.merchant_id);
					bd.putString("merchantTitle", bean.merchant_title);
					// Here positionid is the row's index in the adapter, while the grid in addData
					// passes the job's parsed position_id.
					bd.putInt("positionid", position);
					it.putExtras(bd);
					startActivity(it);
				}
			});
			return view;
		}
	}
}
