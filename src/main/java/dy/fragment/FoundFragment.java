/*
 * Builds a discovery screen: a ListView whose header holds shortcut entries and a banner, followed
 * by an article list loaded page by page. getData posts the current pageIndex, handler passes a
 * successful reply to addData, and addData appends the page to allTopicListItems and, while pages
 * remain, a placeholder item with a null id. When DataAdapter renders that placeholder it calls
 * getData for the next page, with isLoading keeping it to one request at a time. The view,
 * context, activity, map and imageLoader used here are inherited from SuperFragment.
 */
package dy.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldavik.base.util.StringUtil;

import dy.activity.audio.ClassDetailActivity;
import dy.activity.audio.ClassIndexActivity;
import dy.bean.ArticleListItem;
import dy.bean.ArticleResp;
import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.job.AcademyActivity;
import dy.job.FindJobByMapActivity;
import dy.job.OneKeyJobSearchActivity;
import dy.job.PinActivity;
import dy.job.UrlFragmentActivity;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends SuperFragment {

	public static final String TAG = "mrp";
	private ListView lvApp;
	private View head;
	/**
	 * Next page to request; starts at 1 and goes up by one after each reply that appends a page.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count, worked out once from the first reply with a nonzero pageCount; while it is
	 * 0 no page is appended.
	 */
	private int pageSumNew = 0;
	private List<ArticleListItem> topicListItems;
	/**
	 * Backing list handed to the adapter: every loaded article plus, while more pages remain, one
	 * trailing placeholder.
	 */
	private List<ArticleListItem> allTopicListItems;
	private DataAdapter adapter;
	private DisplayImageOptions optionsRound;
	private TextView tvTop;
	/**
	 * True while a placeholder-triggered request is outstanding; the reply handler clears it
	 * whether or not the request succeeded.
	 */
	private boolean isLoading = false;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		setUserVisibleHint(true);
		String workaround = "WORKAROUND_FOR_BUG_19917_KEY";
		String bug_value = "WORKAROUND_FOR_BUG_19917_VALUE";
		outState.putString(workaround, bug_value);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CurrentBottomState_DY.changeBottomButtonsState_DY(activity, 1);
		// Rounded-corner options with radius 10 for article covers, using the default drawable
		// while loading, for an empty URI and on failure, cached in memory and on disk.
		optionsRound = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				// 设置成圆角图片
				.displayer(new RoundedBitmapDisplayer(10))
				.considerExifParams(true)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载布局
		view = inflater.inflate(R.layout.found_fragment, container, false);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Initializes the map SDK with the application each time the fragment resumes.
		SDKInitializer.initialize(getActivity().getApplication());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView builds a new ListView each time but the adapter field survives, so an
		// existing adapter is just attached again; only when there is none is the first page
		// requested.
		if (adapter == null) {
			getData();
		} else {
			lvApp.setAdapter(adapter);
		}
	}

	// 初始化视图
	private void initView() {
		// Read once here and captured by the one-key listener, so a city chosen later is only
		// picked up when the view is built again.
		final String cityID = SharedPreferenceUtil.getInfoString(context, "selectCityId");
		tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText("发现");
		lvApp = (ListView) view.findViewById(R.id.lvApp);
		head = getActivity().getLayoutInflater().inflate(
				R.layout.found_fragment_head, null);
		// The header is added before any adapter is set, which older platform versions require of
		// ListView.
		lvApp.addHeaderView(head);
		
        head.findViewById(R.id.rlPin).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PinActivity.class);
				startActivity(intent);
			}
		});
        
        
		head.findViewById(R.id.rlClass).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AcademyActivity.class);
				startActivity(intent);
			}
		});
		head.findViewById(R.id.rlOnekey).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a logged-in user reaches the one-key search; others go to the code-login
				// screen.
				if (SharedPreferenceUtil.isLogin(FoundFragment.this.context)) {
					Intent intent = new Intent(activity, OneKeyJobSearchActivity.class);
					intent.putExtra("city_id", cityID);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context,DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		head.findViewById(R.id.rlMap).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The map screen opens only if the location permissions are granted; a refusal
				// does nothing.
				RxPermissions rxPermissions = new RxPermissions(FoundFragment.this);
				rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION)
						.subscribe(granted -> {
							if (granted) {
								Intent intent = new Intent(activity, FindJobByMapActivity.class);
								startActivity(intent);
							}
						});

			}
		});
		head.findViewById(R.id.ivBanner).setOnClickListener(v -> startActivity(new Intent(getContext(), ClassIndexActivity.class)));

	}

	// 解析返回的信息
	private void addData(ArticleResp topicResp) {
		// The banner is shown only for a non-blank image URL and hidden otherwise.
		if(StringUtil.isNotBlank(topicResp.bannerImg)) {
			head.findViewById(R.id.ivBanner).setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(topicResp.bannerImg).into((ImageView) head.findViewById(R.id.ivBanner));
		}else {
			head.findViewById(R.id.ivBanner).setVisibility(View.GONE);
		}

		if (topicListItems == null) {
			topicListItems = new ArrayList<ArticleListItem>();
		}
		if (allTopicListItems == null) {
			allTopicListItems = new ArrayList<ArticleListItem>();
		}

		// Rounds total up to whole pages of 10: total 25 gives 24 / 10 + 1 = 3 and total 10 gives
		// 1; pageCount only serves as a nonzero check.
		if (pageSumNew == 0 && 0 != topicResp.pageInfo.pageCount) {
			pageSumNew = (topicResp.pageInfo.total - 1)
					/ 10 + 1;
		}
		// topicListItems only holds the latest page; the adapter shows allTopicListItems, so
		// clearing it removes no rows.
		topicListItems.clear();
		topicListItems = topicResp.list;
		// The adapter is created once over allTopicListItems and ArrayAdapter keeps that list, so
		// later appends show after notifyDataSetChanged.
		if (adapter == null) {
			adapter = new DataAdapter(context, R.layout.article_list_item,
					allTopicListItems);

			lvApp.setAdapter(adapter);
		}
		if (0 != pageSumNew) {
			// From the second page on, the last item is the placeholder added with the previous
			// page, and it is removed before the new items are appended.
			if (1 != pageIndex) {
				ArticleListItem item = adapter.getItem(adapter.getCount() - 1);
				adapter.remove(item);
			}

			allTopicListItems.addAll(topicListItems);
			pageIndex++;
			// pageIndex - 1 is now the number of loaded pages; with 3 pages, placeholders follow
			// pages 1 and 2 but not page 3.
			if (pageSumNew > pageIndex - 1) {
				ArticleListItem item = new ArticleListItem();
				item.id = null;
				allTopicListItems.add(item);
			}
			adapter.notifyDataSetChanged();
		}

	}

	private void getData() {
		// page_id goes into the shared inherited map, so each request carries the current
		// pageIndex.
		map.put("page_id", pageIndex + "");
		map.put("type", "dy");
		CommonController.getInstance().post("http://api.example/Article/article_list", map,
				context, pageIndex, handler, ArticleResp.class);

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArticleResp resp = (ArticleResp) msg.obj;
			// Cleared before the isAdded check, so a reply after detaching still frees the next
			// load; on failure the placeholder stays and rendering it again retries the same page.
			isLoading = false;
			if (!isAdded()) {
				return;
			}
			if (1 == resp.success) {
				addData(resp);
			} else {
				MentionUtil.showToast(context, resp.error + "");
			}
		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 适配器
	class DataAdapter extends ArrayAdapter<ArticleListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId,
				List<ArticleListItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId; // 选项的布局文件
			inflater = getActivity().getLayoutInflater();
		}

		/**
		 * Reuses convertView when given; the placeholder row triggers the next page load and shows
		 * the loading footer instead of article content.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ArticleListItem bean = getItem(position);
			View view = convertView;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			}
			final TextView tvArticle = (TextView) ViewHolder.get(view, R.id.tvArticle);
			final TextView tvAuthor = (TextView) ViewHolder.get(view, R.id.tvAuthor);
			final TextView tvTime = (TextView) ViewHolder.get(view, R.id.tvTime);
			final ImageView ivArticle = (ImageView) ViewHolder.get(view, R.id.ivArticle);

			tvArticle.setText(bean.title);
			tvAuthor.setText(bean.author);
			tvTime.setText(bean.add_time);
			imageLoader.displayImage(bean.cover_url, ivArticle, optionsRound);
			if (bean.id == null) {
				// getView can run many times for the same placeholder, so only a call made while
				// no request is outstanding fetches.
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
				return view;
			} else {
				view.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			}

			// A tap first reports the article id to the detail endpoint without a progress dialog,
			// ignoring its reply, then opens the audio class when is_audio is anything but 0, or
			// otherwise the article page by its content URL.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					map.put("id", bean.id);
					CommonController.getInstance().postNoProgressDialog(
							"http://api.example/Article/article_detail", map, getActivity(),
							new Handler(), BaseBean.class);
					if (!bean.is_audio.equals("0")) {
						ClassDetailActivity.startActivity(context,bean.audio_id);
						return;
					}else {
						Intent intent = new Intent(getActivity(),
								UrlFragmentActivity.class);
						intent.putExtra("title", bean.title);
						intent.putExtra("url_string", bean.content_url);
						intent.putExtra("type", "article");
						startActivity(intent);
					}
				}
			});
			return view;
		}
	}

}
