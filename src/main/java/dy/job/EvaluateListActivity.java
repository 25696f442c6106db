/*
 * Shows the comments left on one job as a paged list, with the job and company titles and an
 * average score drawn as five stars and as text. getData sends job_id and pageId to
 * CommonController.post. The reply comes back to handler as an EvaluateListResp, and addData
 * merges it into allEvaluateListItems, the list behind DataAdapter. While more pages remain,
 * addData appends a placeholder item whose user_id is null. When getView binds that placeholder,
 * it requests the next page. pageIndex, pageSumNew and isLoading carry the paging state between
 * these three steps.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.EvaluateListItem;
import dy.bean.EvaluateListResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.ScreenInfo;
import dy.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EvaluateListActivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTop;
	private DisplayImageOptions options;
	private int width = 100;
	private int smallWidth = 100;
	private String jobId;
	private TextView tv_job_title;
	private TextView tv_company_title;
	private String jobTitle;
	private String companyTitle;
	private RelativeLayout rl_evaluate;
	private ListView lvMyTopic;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	/**
	 * The page number the next getData call sends. It starts at 1, and addData raises it only
	 * while pageSumNew is larger, so once the page count is known it never goes past it.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count taken from the first reply whose pageInfo.num is non-zero. While it stays
	 * 0, addData updates the score header but adds no rows.
	 */
	private int pageSumNew = 0;
	/**
	 * Set in getView before a footer-triggered request and cleared in handler when any reply
	 * arrives, so each footer bind starts at most one pending request.
	 */
	private boolean isLoading = false;
	/**
	 * The adapter's backing list: every comment loaded so far, plus at most one trailing
	 * placeholder with a null user_id that stands for the loading row.
	 */
	private List<EvaluateListItem> allEvaluateListItems;
	/**
	 * Refers to the rows of the most recent page only, replaced with the reply's own list on each
	 * addData call.
	 */
	private List<EvaluateListItem> evaluateListItems;
	private String courseId;
	private DataAdapter dataAdapter;
	private TextView tv_general_point;
	private ImageView iv_general_1;
	private ImageView iv_general_2;
	private ImageView iv_general_3;
	private ImageView iv_general_4;
	private ImageView iv_general_5;
	private DisplayImageOptions optionsPhoto;
	private DisplayImageOptions optionsLogoOne;
	private TextView currentTextView;
	private int currentPosition;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Options for the commenter head icons in getView: one default drawable while loading, for
		// an empty URI and on failure, with memory and disk caching.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		optionsPhoto = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		optionsLogoOne = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.circle_default_icon)
				.showImageForEmptyUri(R.drawable.circle_default_icon)
				.showImageOnFail(R.drawable.circle_default_icon)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		// Requests page 1 right away. The request reads jobId, which init sets from the intent, so
		// init has to have run by this point.
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void init() {
		jobId = getIntent().getStringExtra("jobId");
		companyTitle = getIntent().getStringExtra("company_title");
		jobTitle = getIntent().getStringExtra("job_title");
		tv_job_title = (TextView) findViewById(R.id.tv_job_title);
		tv_job_title.setText(jobTitle);
		tv_company_title = (TextView) findViewById(R.id.tv_company_title);
		// A missing company_title extra concatenates as the text "null" inside the parentheses.
		tv_company_title.setText("(" + companyTitle + ")");
		tv_general_point = (TextView) findViewById(R.id.tv_general_point);
		rl_evaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
		// Screen width minus Common.dip2px(this, 20). The next line gives a third of what is left
		// after subtracting Common.dip2px(this, 90), truncated to int. For example, a width of
		// 1080 and a subtracted 270 give 810 / 3 = 270.
		width = ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 20);
		smallWidth= (int) ((ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 90))*1.0/3);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("职位评价");
		lvMyTopic = (ListView) findViewById(R.id.lvMyTopic);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention.setText("暂无职位评价");
		// The empty-state panel shows only its message; its button is hidden for this screen.
		btnDefaultMention.setVisibility(View.GONE);
		iv_general_1 = (ImageView) findViewById(R.id.iv_general_1);
		iv_general_2 = (ImageView) findViewById(R.id.iv_general_2);
		iv_general_3 = (ImageView) findViewById(R.id.iv_general_3);
		iv_general_4 = (ImageView) findViewById(R.id.iv_general_4);
		iv_general_5 = (ImageView) findViewById(R.id.iv_general_5);
	}
	/**
	 * Built with the default constructor during activity construction, so it takes the main
	 * thread's Looper and handleMessage may update views. msg.obj is cast to EvaluateListResp,
	 * which is the class passed to CommonController.post in getData.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			EvaluateListResp evaluateListResp = (EvaluateListResp) msg.obj;
			// Cleared before any branch, so a failed or empty reply still lets the next footer
			// bind request again. The first request from onCreate never sets the flag; that needs
			// no guard, because the footer row that checks it only exists after a reply.
			isLoading = false;
			Log.i("aab", "evaluateListResp.success = " + evaluateListResp.success);
			// Only success == 1 counts as success. Any other value on page 1 swaps the list for
			// the default panel. On a later page it changes nothing, and the footer row stays on
			// screen.
			if (evaluateListResp.success == 1) {
				rl_evaluate.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.GONE);
				if (evaluateListResp.list != null && evaluateListResp.list.size() > 0) {
					Log.i("aab", ""+evaluateListResp.list.size());
					// pageIndex is still 1 here only when nothing has advanced it, such as when
					// there is a single page. Clearing first keeps a repeated page-1 load from
					// duplicating rows.
					if (pageIndex == 1 && allEvaluateListItems != null) {
						allEvaluateListItems.clear();
					}
					addData(evaluateListResp);
				} else {
					// A successful reply with a null or empty list shows a toast and leaves the
					// header and rows as they were.
					Toast.makeText(EvaluateListActivity.this, "加载不成功", Toast.LENGTH_SHORT).show();
				}
				
			} else if (pageIndex == 1) {
				// 没有职位评价
				rl_evaluate.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Turns one page reply into header values and list rows. The adapter is created on the first
	 * call and reused afterwards. From the second page on, the old footer placeholder is swapped
	 * out before the new rows go in, and a new one is appended if pages remain.
	 */
	private void addData(EvaluateListResp evaluateListResp){
		Log.i("aab", "addData");
		if (evaluateListItems == null) {
			evaluateListItems = new ArrayList<EvaluateListItem>();
		}
		if (allEvaluateListItems == null) {
			allEvaluateListItems = new ArrayList<EvaluateListItem>();
		}
		// Read only once. A later reply cannot change the count after a non-zero one has been
		// stored.
		if (pageSumNew == 0 && evaluateListResp.pageInfo.num != 0) {
			pageSumNew = evaluateListResp.pageInfo.pageCount;
		}
		// The cast truncates, so an average of 3.7 lights three stars and the text below reads
		// "3.7分". An average below 1 casts to 0, which falls to the default case and leaves the
		// stars untouched.
		switchGeneralSet((int)evaluateListResp.average);
		float point = evaluateListResp.average ;
		// "##0.0" always keeps one decimal and a leading digit, so 4 prints as "4.0" and 0.5 as
		// "0.5".
		DecimalFormat dataFormat = new DecimalFormat("##0.0");
		String pointString = dataFormat.format(point);
		tv_general_point.setText(pointString + "分");
		// This clears the previous page's list before the reference is replaced.
		// allEvaluateListItems keeps its own references to those items, so the rows already shown
		// are not lost.
		evaluateListItems.clear();
		evaluateListItems = evaluateListResp.list;

		// ArrayAdapter keeps the list it is given, so allEvaluateListItems.addAll/add and
		// dataAdapter.remove all change the same list that notifyDataSetChanged redraws.
		if (dataAdapter == null) {
			Log.i("aab", "加载adapter");
			dataAdapter = new DataAdapter(
					EvaluateListActivity.this,R.layout.evaluate_list_item,
					allEvaluateListItems);
			lvMyTopic.setAdapter(dataAdapter);
		}
		// With no known page count, nothing is appended and no footer is added, so no further page
		// is requested.
		if (pageSumNew != 0) {
			if (pageIndex != 1) {
				// On pages after the first, the last item is the placeholder added by the previous
				// call. It is removed so the new rows follow the real comments directly.
				EvaluateListItem evaluateItemBottom = dataAdapter.getItem(dataAdapter.getCount() - 1);
				dataAdapter.remove(evaluateItemBottom);
			}
			
			allEvaluateListItems.addAll(evaluateListItems);
			// With pageCount 3: after page 1, pageIndex becomes 2 and a footer is added. After
			// page 3, the test 3 > 3 is false, so no footer follows.
			if (pageSumNew > pageIndex) {
				pageIndex++;
				// The placeholder has no content; its null user_id is what getView tests to draw
				// the loading row instead of a comment.
				EvaluateListItem evaluateItemBottom = new EvaluateListItem();
				evaluateItemBottom.user_id = null;
				allEvaluateListItems.add(evaluateItemBottom);
			}
			// Needed because the backing list was changed directly rather than through the
			// adapter's add methods.
			dataAdapter.notifyDataSetChanged();
		} 
	}
	/**
	 * Binds each item of allEvaluateListItems to evaluate_list_item: the loading row for the
	 * null-user_id placeholder, otherwise the user, text, time, per-comment stars, head icon and
	 * up to four photo thumbnails.
	 */
	class DataAdapter extends ArrayAdapter<EvaluateListItem> {
		LayoutInflater inflater;
		int resourceId;
		/**
		 * These hold the star views of whichever row getView is binding at the moment. getView
		 * reassigns them on every call, before the inner switchGeneralSet paints them, so they
		 * carry no per-row state.
		 */
		ImageView iv_person_general_1;
		ImageView iv_person_general_2;
		ImageView iv_person_general_3;
		ImageView iv_person_general_4;
		ImageView iv_person_general_5;
		public DataAdapter(Context context, int resource,
				List<EvaluateListItem> objects) {
			super(context, resource, objects);
			inflater = ((Activity) context).getLayoutInflater();
		    resourceId = resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final EvaluateListItem evaluateListItem = getItem(position);
			View view;
			// Rows are recycled, so every branch below sets visibility, text and images again, or
			// a reused view would keep the previous row's state.
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			iv_person_general_1 = (ImageView) ViewHolder.get(view, R.id.iv_person_general_1);
			iv_person_general_2 = (ImageView) ViewHolder.get(view, R.id.iv_person_general_2);
			iv_person_general_3 = (ImageView) ViewHolder.get(view, R.id.iv_person_general_3);
			iv_person_general_4 = (ImageView) ViewHolder.get(view, R.id.iv_person_general_4);
			iv_person_general_5 = (ImageView) ViewHolder.get(view, R.id.iv_person_general_5);
			TextView tvUserName = (TextView) ViewHolder.get(view,
					R.id.tvUserName);

			TextView tvTitle = (TextView) ViewHolder.get(view,R.id.tvTopicContent);
			TextView tvPostTime = (TextView) ViewHolder.get(view,R.id.tvPostTime);
			ImageView ivUserHeadIcon = (ImageView) ViewHolder.get(view, R.id.ivUserHeadIcon);
			ImageView iv_1 = (ImageView) ViewHolder.get(view, R.id.iv_photo1);
			ImageView iv_2 = (ImageView) ViewHolder.get(view, R.id.iv_photo2);
			ImageView iv_3 = (ImageView) ViewHolder.get(view, R.id.iv_photo3);
			ImageView iv_4 = (ImageView) ViewHolder.get(view, R.id.iv_photo4);
			LinearLayout ll_photos = (LinearLayout) ViewHolder.get(view, R.id.ll_photos);
			if (evaluateListItem.user_id == null) {
				// Binding the footer row is what requests the next page, unless the previous
				// request is still waiting for its reply.
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				//底部加载更多的view
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				// Returns early, because the placeholder has none of the fields the comment branch
				// reads.
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				return view;
			}
			//非底部刷新view
			view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
			view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			tvTitle.setText(evaluateListItem.content);
			tvUserName.setText(evaluateListItem.user_name);
			tvPostTime.setText(evaluateListItem.add_time);
			// Calls the adapter's own switchGeneralSet, which shadows the activity's method. It
			// must come after the five star fields are assigned above for this row. general_score
			// goes through Integer.valueOf; values outside 1 to 5 change no icons.
			switchGeneralSet(Integer.valueOf(evaluateListItem.general_score));
			// Loads the commenter's logo with options. The listener only reacts to failure.
			imageLoader.displayImage(evaluateListItem.logo, ivUserHeadIcon,options,new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// A failed load replaces the head icon with default_bg_400.
					ivUserHeadIcon.setImageResource(R.drawable.default_bg_400);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			// A null or empty photoList hides the whole thumbnail strip in the else branch.
			if (evaluateListItem.photoList != null && evaluateListItem.photoList.size()>0) {
				ll_photos.setVisibility(View.VISIBLE);
				iv_1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each of the four thumbnail listeners opens EvaluateDetailBig with every
						// photo's big_logo URL and its own slot index, 0 to 3. The thumbnails
						// themselves load the smaller logo URL.
						Intent intent = new Intent(EvaluateListActivity.this,EvaluateDetailBig.class);
						ArrayList<String>arrayList = new ArrayList<String>();
						for (int i = 0; i < evaluateListItem.photoList.size(); i++) {
							arrayList.add(evaluateListItem.photoList.get(i).big_logo);
						}
						intent.putStringArrayListExtra("topiclist_photos", arrayList);
						intent.putExtra("topiclist_photo_position", 0);
						startActivity(intent);
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				});
				iv_2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(EvaluateListActivity.this,EvaluateDetailBig.class);
						ArrayList<String>arrayList = new ArrayList<String>();
						for (int i = 0; i < evaluateListItem.photoList.size(); i++) {
							arrayList.add(evaluateListItem.photoList.get(i).big_logo);
						}
						intent.putStringArrayListExtra("topiclist_photos", arrayList);
						intent.putExtra("topiclist_photo_position", 1);
						startActivity(intent);
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				});
				iv_3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(EvaluateListActivity.this,EvaluateDetailBig.class);
						ArrayList<String>arrayList = new ArrayList<String>();
						for (int i = 0; i < evaluateListItem.photoList.size(); i++) {
							arrayList.add(evaluateListItem.photoList.get(i).big_logo);
						}
						intent.putStringArrayListExtra("topiclist_photos", arrayList);
						intent.putExtra("topiclist_photo_position", 2);
						startActivity(intent);
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				});
				iv_4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(EvaluateListActivity.this,EvaluateDetailBig.class);
						ArrayList<String>arrayList = new ArrayList<String>();
						for (int i = 0; i < evaluateListItem.photoList.size(); i++) {
							arrayList.add(evaluateListItem.photoList.get(i).big_logo);
						}
						intent.putStringArrayListExtra("topiclist_photos", arrayList);
						intent.putExtra("topiclist_photo_position", 3);
						startActivity(intent);
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				});
				// Comments with more than four photos hide the whole strip. Slots not set here
				// stay hidden.
				iv_1.setVisibility(View.INVISIBLE);
				iv_2.setVisibility(View.INVISIBLE);
				iv_3.setVisibility(View.INVISIBLE);
				iv_4.setVisibility(View.INVISIBLE);
				// For example, three photos load photo 0 to 2 into iv_1 to iv_3 and make them
				// visible. iv_4 stays INVISIBLE, so it still takes its space in the strip.
				switch (evaluateListItem.photoList.size()) {
			    case 1:
			    	imageLoader.displayImage(evaluateListItem.photoList.get(0).logo, iv_1);
					iv_1.setVisibility(View.VISIBLE);
			    	break;
			    case 2:
			    	imageLoader.displayImage(evaluateListItem.photoList.get(0).logo, iv_1);
			    	iv_1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(evaluateListItem.photoList.get(1).logo, iv_2);
					iv_2.setVisibility(View.VISIBLE);
			    	break;
			    case 3:
			    	imageLoader.displayImage(evaluateListItem.photoList.get(0).logo, iv_1);
			    	iv_1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(evaluateListItem.photoList.get(1).logo, iv_2);
					iv_2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(evaluateListItem.photoList.get(2).logo, iv_3);
					iv_3.setVisibility(View.VISIBLE);
			    	break;
			    case 4:
			    	imageLoader.displayImage(evaluateListItem.photoList.get(0).logo, iv_1);
			    	iv_1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(evaluateListItem.photoList.get(1).logo, iv_2);
					iv_2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(evaluateListItem.photoList.get(2).logo, iv_3);
					iv_3.setVisibility(View.VISIBLE);
					imageLoader.displayImage(evaluateListItem.photoList.get(3).logo, iv_4);
					iv_4.setVisibility(View.VISIBLE);
			    	break;
			   default:
			    	ll_photos.setVisibility(View.GONE);
			    	break;
			    }
			} else {
				ll_photos.setVisibility(View.GONE);
				
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return view;
		}
		/**
		 * Small-star version of the activity's method, painting the five iv_person_general views
		 * for one row. Values 1 to 5 light that many stars from the left, and the rest show as not
		 * yet.
		 */
		private void switchGeneralSet(int general){
			switch (general) {
			case 1:
				iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_notyet);
				iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_notyet);
				iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_notyet);
				iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
				break;
			case 2:
				iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_notyet);
				iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_notyet);
				iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
				break;
			case 3:
				iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_notyet);
				iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
				break;
			case 4:
				iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
				break;
			case 5:
				iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_did);
				iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_did);
				break;
			// Any other score leaves all five icons as they already were.
			default:
				break;
			}
		}
	}
	@Override
	public void loadViewLayout() {
		// The layout must be set before init, since init's findViewById calls look up views in it.
		setContentView(R.layout.evaluate_list_activity);
	}
	/**
	 * Paints the five large header stars for the truncated average: values 1 to 5 light that many
	 * from the left. 0, negatives and values above 5 change nothing.
	 */
	private void switchGeneralSet(int general){
		switch (general) {
		case 1:
			iv_general_1.setImageResource(R.drawable.evaluate_star_did);
			iv_general_2.setImageResource(R.drawable.evaluate_star_notyet);
			iv_general_3.setImageResource(R.drawable.evaluate_star_notyet);
			iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
			iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
			break;
		case 2:
			iv_general_1.setImageResource(R.drawable.evaluate_star_did);
			iv_general_2.setImageResource(R.drawable.evaluate_star_did);
			iv_general_3.setImageResource(R.drawable.evaluate_star_notyet);
			iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
			iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
			break;
		case 3:
			iv_general_1.setImageResource(R.drawable.evaluate_star_did);
			iv_general_2.setImageResource(R.drawable.evaluate_star_did);
			iv_general_3.setImageResource(R.drawable.evaluate_star_did);
			iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
			iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
			break;
		case 4:
			iv_general_1.setImageResource(R.drawable.evaluate_star_did);
			iv_general_2.setImageResource(R.drawable.evaluate_star_did);
			iv_general_3.setImageResource(R.drawable.evaluate_star_did);
			iv_general_4.setImageResource(R.drawable.evaluate_star_did);
			iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
			break;
		case 5:
			iv_general_1.setImageResource(R.drawable.evaluate_star_did);
			iv_general_2.setImageResource(R.drawable.evaluate_star_did);
			iv_general_3.setImageResource(R.drawable.evaluate_star_did);
			iv_general_4.setImageResource(R.drawable.evaluate_star_did);
			iv_general_5.setImageResource(R.drawable.evaluate_star_did);
			break;
		default:
			break;
		}
	}
	/**
	 * Requests the page named by pageIndex for the current jobId. The reply goes to handler, whose
	 * handling depends on pageIndex still holding the number of the page that was requested.
	 */
	private void getData() {
		LinkedHashMap<String, String> paras = new LinkedHashMap<String, String>();
		paras.put("job_id", jobId);
		// Sent as a decimal string, such as "2" once addData has advanced past page 1.
		paras.put("pageId", pageIndex+"");
		CommonController.getInstance().post("http://api-server.example/User/getJobCommentList",
				paras, EvaluateListActivity.this, handler,EvaluateListResp.class);
	}
}
