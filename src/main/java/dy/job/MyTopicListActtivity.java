/*
 * Shows the signed-in user's own topics as a paged list, with tap-to-open and long-press-to-delete
 * on each row. getData posts a page request, handler routes the reply to addData or an empty-state
 * view, and addData grows allTopicListItems, the list the adapter shows. A row whose topic_id is
 * null is a "load more" footer: binding it fetches the next page, and the next reply swaps it out.
 * Deleting confirms in a dialog, posts the topic id, and handlerDel removes the row once the
 * server reports success.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.TopicListItem;
import dy.bean.TopicListResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyTopicListActtivity extends BaseActivity{
	private ImageView ivBack;
	private TextView tvTop;
	/**
	 * Index in allTopicListItems of the row being deleted; set just before handlerDel runs, and -1
	 * when the item is no longer in the list.
	 */
	private int currentPosition;
	private ListView lvMyTopic;
	private RelativeLayout rlDefault;
	private DataAdapter dataAdapter;
	/**
	 * Next page to request, starting at 1. Advanced only by addData, so a failed or empty reply
	 * leaves it for a retry.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count, latched from the first reply that reports one; 0 means not yet known.
	 */
	private int pageSumNew = 0;
	/**
	 * Items from the most recent page only; allTopicListItems accumulates every page.
	 */
	private List<TopicListItem> topicListItems;
	/**
	 * Backing list of the adapter, so changes to it take effect after notifyDataSetChanged, and
	 * adapter.remove edits it too.
	 */
	private List<TopicListItem> allTopicListItems;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsLogoSmall;
	private TopicListResp topicListResp;
	/**
	 * Guards the footer row so repeated binds of it start at most one request until handler clears
	 * the flag.
	 */
	private boolean isLoading = false;
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.my_topic_list_activity);
	}
	@Override
	public void init() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("我的话题");
		lvMyTopic = (ListView) findViewById(R.id.lvMyTopic);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention.setText("暂无话题");
		btnDefaultMention.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.topic_bg_default)
		.showImageForEmptyUri(R.drawable.topic_bg_default)
		.showImageOnFail(R.drawable.topic_bg_default)
		.cacheInMemory(true).cacheOnDisc(true)
		.build();
		optionsLogoSmall = new DisplayImageOptions.Builder()
				 .showImageOnLoading(R.drawable.user_logo_default_small)
				 .showImageForEmptyUri(R.drawable.user_logo_default_small)
				.showImageOnFail(R.drawable.user_logo_default_small)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.build();
		// The first page is requested here; later pages are requested only when the footer row is
		// bound.
		getData();
	}
	private void getData() {
		LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
		// Requests three reviews per topic; the row shows a "see all" link when count_review is
		// above 3.
		linkedHashMap.put("page_id", ""+pageIndex);
		linkedHashMap.put("review_num", "3");
		linkedHashMap.put("select_type", "default");
		CommonController.getInstance().post("http://topic-api.example/User/getUserTopicList", linkedHashMap, this, pageIndex, handler, TopicListResp.class);
	}
	/**
	 * Created as a field, so it is bound to the main thread's looper and can touch views.
	 * isLoading is reset first on every reply so the footer can retry.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			topicListResp = (TopicListResp) msg.obj;
			isLoading = false;
			if (topicListResp.success==1) {
				if (topicListResp.list!=null&&topicListResp.list.size()>0) {
					lvMyTopic.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
					addData(topicListResp);
				}else if (pageIndex!=1&&dataAdapter!=null) {
					dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount()-1));
				}else {
					lvMyTopic.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			}else if (pageIndex==1) {
				lvMyTopic.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		};
	};
	private Handler handlerDel = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean.success==1) {
				MentionUtil.showToast(MyTopicListActtivity.this, "删除成功");
				// Skips the removal when indexOf found no match, but still refreshes the list.
				if (currentPosition>=0) {
					allTopicListItems.remove(currentPosition);
				}
				dataAdapter.notifyDataSetChanged();
				// Shows the "no topics" view once the last row is gone.
				if (allTopicListItems.size()<=0) {
					lvMyTopic.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			}else {
				MentionUtil.showToast(MyTopicListActtivity.this, "删除失败，请稍后重试");
			}
			
		};
	};
	private void addData(TopicListResp topicListResp) {
		if (topicListItems==null) {
			topicListItems = new ArrayList<TopicListItem>();
		}
		if (allTopicListItems==null) {
			allTopicListItems = new ArrayList<TopicListItem>();
		}
		//得到总页数
		if (pageSumNew==0&&topicListResp.pageInfo.num!=0) {
			pageSumNew = topicListResp.pageInfo.pageCount;
		}
		// Empties the previous page's list, whose items were already copied into
		// allTopicListItems, and then points at the new page.
		topicListItems.clear();
		topicListItems = topicListResp.list;
		
		// The adapter is built once over allTopicListItems; later pages only append to that list.
		if (dataAdapter==null) {
			dataAdapter = new DataAdapter(MyTopicListActtivity.this, R.layout.course_list_item, allTopicListItems);
			lvMyTopic.setAdapter(dataAdapter);
		}
		// With a page count of 0, nothing is appended and pageIndex stays put.
		if (pageSumNew!=0) {
			// Every page after the first removes the footer that the previous page appended.
			if (pageIndex!=1) {
				TopicListItem topicListItem = dataAdapter.getItem(dataAdapter.getCount()-1);
				dataAdapter.remove(topicListItem);
			}
			allTopicListItems.addAll(topicListItems);
			// Example with 3 pages: page 1 adds items plus a footer, and pageIndex becomes 2. Page
			// 2 swaps the footer, adds a new one, and pageIndex becomes 3. Page 3 swaps the
			// footer, and 3 > 3 fails, so no footer is added.
			if (pageSumNew>pageIndex) {
				TopicListItem topicListItem = new TopicListItem();
				topicListItem.topic_id = null;
				allTopicListItems.add(topicListItem);
			}
			pageIndex++;
			dataAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Binds TopicListItem rows; it is an inner class so it can reach the activity's loader,
	 * options, handlers and paging state.
	 */
	class DataAdapter extends ArrayAdapter<TopicListItem>{
	        int resourceId;
	        LayoutInflater inflater;
	        public DataAdapter(Context context, int resourceId, List<TopicListItem> list) {  
	            super(context, resourceId, list);  
	            this.resourceId = resourceId;
	            inflater = ((Activity)context).getLayoutInflater();
	        }  
	        
	        @Override
	        public View getView(final int position, View convertView, ViewGroup parent) {
	        	final TopicListItem bean = getItem(position);
	        	View view;
	        	// Rows are recycled, so every branch below must reset any visibility or listener
	        	// it changes.
	        	if (convertView==null) {
	        		view = inflater.inflate(resourceId, parent, false);
				}else {
					view = convertView;
				}
	        	TextView tvUserName = (TextView) ViewHolder.get(view, R.id.tvUserName);
	        	TextView tvPostTime = (TextView) ViewHolder.get(view, R.id.tvPostTime);
	        	TextView tvTopicContent = (TextView) ViewHolder.get(view, R.id.tvTopicContent);
	        	TextView tvZan = (TextView) ViewHolder.get(view, R.id.tvZan);
	        	TextView tvShare = (TextView) ViewHolder.get(view, R.id.tvShare);
	        	TextView tvReview = (TextView) ViewHolder.get(view, R.id.tvReview);
	        	TextView tvSeeAll = (TextView) ViewHolder.get(view, R.id.tvSeeAll);
	        	FrameLayout flTopicItemRoot = (FrameLayout) ViewHolder.get(view, R.id.flTopicItemRoot);
	        	ImageView ivTopicContentPic = (ImageView) ViewHolder.get(view, R.id.ivTopicContentPic);
	        	ImageView ivUserHeadIcon = (ImageView) ViewHolder.get(view, R.id.ivUserHeadIcon);
	        	LinearLayout llReview = (LinearLayout) ViewHolder.get(view, R.id.llReview);
	        	LinearLayout llSeeAll = (LinearLayout) ViewHolder.get(view, R.id.llSeeAll);
	        	View viewCourse = ViewHolder.get(view, R.id.viewCourse);
	        	// The null-id footer triggers the next page load as soon as the ListView binds it,
	        	// which happens when it scrolls into view.
	        	if (bean.topic_id==null) {
					if (!isLoading) {
						isLoading = true;
						getData();
					}
					view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
					view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
					// Clears listeners a recycled content row may have set, so tapping the footer
					// does nothing.
					flTopicItemRoot.setOnClickListener(null);
					flTopicItemRoot.setOnLongClickListener(null);
					return view;
				}else{
					view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
					view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				}
	        	tvUserName.setText(bean.shareList.title);
	        	tvPostTime.setText(bean.user_name+" 发布于 "+bean.add_time_show+"前");
	        	tvTopicContent.setText(bean.description);
	        	tvZan.setText(""+bean.count_good);
	        	tvShare.setText(""+bean.count_share);
	        	if (bean.good_for_me==1) {
	 				tvZan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_yes, 0, 0, 0);
	 			}else{
	 				tvZan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_no, 0, 0, 0);
	 			}
	        	tvReview.setText(""+bean.count_review);
	        	imageLoader.displayImage(bean.logo, ivUserHeadIcon, optionsLogoSmall);
	        	if (!TextUtils.isEmpty(bean.photo)) {
	        		ivTopicContentPic.setVisibility(View.VISIBLE);
	        		imageLoader.displayImage(bean.photo, ivTopicContentPic, options);
				}else {
					ivTopicContentPic.setVisibility(View.GONE);
				}
	        	// Review sub-views are rebuilt on every bind because a recycled row still holds
	        	// the previous topic's reviews.
	        	llReview.removeAllViews();
	        	for (int i = 0; i < bean.reviewList.list.size(); i++) {
		        	View v2 = inflater.inflate(R.layout.course_hot_review_item, null);
		        	
	        		// Names and content are HTML-escaped before being wrapped in font tags, so
	        		// markup in user text is shown literally rather than styled.
	        		String th = "<font color=\"#454545\">" + TextUtils.htmlEncode(String.valueOf(bean.reviewList.list.get(i).from_user_name))+ ": " + "</font>"
	        	            + "<font color=\"#717171\">" + TextUtils.htmlEncode(String.valueOf(bean.reviewList.list.get(i).content));
	        		TextView tvReviewNickName = (TextView) v2.findViewById(R.id.tvReviewNickName);
	        		ImageView ivReviewHeadIcon = (ImageView) v2.findViewById(R.id.ivReviewHeadIcon);
	        		tvReviewNickName.setText(Html.fromHtml(th));
	        		imageLoader.displayImage(bean.reviewList.list.get(i).from_user_logo, ivReviewHeadIcon, optionsLogoSmall);
		        	llReview.addView(v2);
				}
	        	// count_review is a string; an empty value hides both the divider and the review
	        	// block.
	        	if (TextUtils.isEmpty(bean.count_review)) {
	        		viewCourse.setVisibility(View.GONE);
	        		llReview.setVisibility(View.GONE);
				}else {
					viewCourse.setVisibility(View.VISIBLE);
					llReview.setVisibility(View.VISIBLE);
				}
	        	
	        	if (TextUtils.isEmpty(bean.count_review)) {
	        		llSeeAll.setVisibility(View.GONE);
				}else {
					// Only three reviews are fetched, so a count of 4 or more offers a link to all
					// of them.
					if (Integer.parseInt(bean.count_review)>3) {
						llSeeAll.setVisibility(View.VISIBLE);
						tvSeeAll.setText("查看全部"+bean.count_review+"条评论");
					}else {
						llSeeAll.setVisibility(View.GONE);
					}
				}
	        	flTopicItemRoot.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyTopicListActtivity.this,TopicDetailActivity.class);
						intent.putExtra("topicId", bean.topic_id);
						intent.putExtra("currentPosition", position);
						// Opens the detail screen with request code 20, passing the topic id and
						// the row position.
						startActivityForResult(intent, 20);
					}
				});
	        	flTopicItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						TextView tvDialog = new TextView(MyTopicListActtivity.this);
	    				tvDialog.setText("确认删除？");
	    				tvDialog.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
	    				myDialog = new MyDialog(MyTopicListActtivity.this, "提示", "确认删除？", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
								linkedHashMap.put("topic_id", bean.topic_id);
								// The reply handler re-finds the bean with indexOf instead of
								// using the captured position, because earlier deletions may have
								// shifted the rows.
								CommonController.getInstance().post("http://topic-api.example/User/delTopic", linkedHashMap, MyTopicListActtivity.this, new Handler(){
									@Override
									public void handleMessage(Message msg) {
										currentPosition = allTopicListItems.indexOf(bean);
										// Called directly rather than sent as a message, so
										// handlerDel runs at once on this handler's thread with
										// the reply.
										handlerDel.handleMessage(msg);
									}
								}, BaseBean.class);
								myDialog.dismiss();
							}
						});
	    				myDialog.show();
						// Returning true consumes the long press so no click follows it.
						return true;
					}
				});
	        	return view;
	        }
	}
}
