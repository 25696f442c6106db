/*
 * Shows a paged list of articles below a fixed header in a ListView, fetching each page from the
 * article_list endpoint. getData posts the current page number, the handler receives the
 * ArticleResp, and addData appends that page to allTopicListItems, which backs the adapter, adding
 * an item with a null id while more pages remain. When getView binds that null-id row it calls
 * getData again, guarded by isLoading, so scrolling to the end loads the next page. Tapping an
 * article reports it to article_detail and opens an audio class screen or a web page screen.
 */
package dy.dz.fragment;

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
import com.peldavik.base.util.StringUtil;

import dy.activity.audio.ClassDetailActivity;
import dy.activity.audio.ClassIndexActivity;
import dy.bean.ArticleListItem;
import dy.bean.ArticleResp;
import dy.bean.BaseBean;
import dy.bean.JobResponse;
import dy.controller.CommonController;
import dy.dz.SelectPersonActivity;
import dy.job.AcademyActivity;
import dy.job.UrlFragmentActivity;
import dy.mvvm.data.NewsListData;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DZFoundFragment extends dy.fragment.SuperFragment{
    /**
     * Universal Image Loader options for article covers: 10px rounded corners, the default logo
     * while loading, for an empty URI and on failure, cached in memory and on disk.
     */
    private DisplayImageOptions optionsRound;
    private DataAdapter adapter;
    /**
     * Page number sent by the next getData; starts at 1 and is advanced in addData after a page is
     * appended.
     */
    private int pageIndex=1;
    public static final String TAG = "mrp";
    private ListView lvApp;
    private TextView tvTop;
    private List<ArticleListItem> topicListItems,allTopicListItems;
    /**
     * Total page count, left at 0 until a response arrives with a nonzero pageCount, then computed
     * once from the total.
     */
    private int pageSumNew=0;
    private View head;
    /**
     * Set when the loading row triggers a request and cleared when any response reaches the
     * handler, so rebinding that row does not send duplicate page requests.
     */
    private boolean isLoading=false;

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Marks the fragment user-visible and puts a fixed key and value into the bundle before
        // the superclass saves its state.
        setUserVisibleHint(true);
        final String cachedStateTag = "WORKAROUND_FOR_BUG_19917_KEY";
        final String cachedStateValue = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(cachedStateTag, cachedStateValue);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentBottomState_DY.changeBottomButtonsState_DY(activity, 1);
        optionsRound=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big).displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.found_fragment, container, false);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getActivity().getApplication());

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the first page once the host activity exists; later pages are requested from
        // getView.
        getData();
    }

    private void initView() {
        tvTop=view.findViewById(R.id.tvTop);
        tvTop.setText("发现");
        lvApp = (ListView) view.findViewById(R.id.lvApp);
        // Inflated with no parent and added before addData calls setAdapter, so the header sits
        // above the first article row.
        head=getActivity().getLayoutInflater().inflate(R.layout.dz_found_fragment_head,null);
        lvApp.addHeaderView(head);
        head.findViewById(R.id.rlSelectPerson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, SelectPersonActivity.class);
                startActivity(intent);
            }
        });
        head.findViewById(R.id.rlClass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, AcademyActivity.class);
                startActivity(intent);
            }
        });

        head.findViewById(R.id.ivBanner).setOnClickListener(view -> {
            startActivity(new Intent(getContext(), ClassIndexActivity.class));
        });
    }
    private void addData(ArticleResp articleListResp) {
        // The banner is shown and loaded with Glide only when the response has a non-blank image;
        // otherwise it is removed from the layout.
        if (StringUtil.isNotBlank(articleListResp.bannerImg)){
            head.findViewById(R.id.ivBanner).setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(articleListResp.bannerImg).into((ImageView) head.findViewById(R.id.ivBanner));
        }else {
            head.findViewById(R.id.ivBanner).setVisibility(View.GONE);
        }
        if (topicListItems==null){
            topicListItems=new ArrayList<ArticleListItem>();
        }
        if (allTopicListItems==null){
            allTopicListItems=new ArrayList<ArticleListItem>();
        }
        // Pages hold 10 items, so a total of 25 gives ((25-1)/10)+1 = 3 pages; a total of 20 gives
        // 2.
        if (pageSumNew==0&&articleListResp.pageInfo.pageCount!=0){
            pageSumNew=((articleListResp.pageInfo.total-1)/10)+1;
        }
        // Items from the previous page were already copied into allTopicListItems, so clearing the
        // old list does not remove visible rows before it is replaced by this page.
        topicListItems.clear();
        topicListItems=articleListResp.list;
        // The adapter keeps a reference to allTopicListItems, so later addAll and add calls on
        // that list appear once notifyDataSetChanged runs.
        if (adapter == null) {
            adapter = new DataAdapter(context, R.layout.article_list_item, allTopicListItems);
            lvApp.setAdapter(adapter);
        }
        // With a page count of 0 nothing is appended and pageIndex stays where it is.
        if (pageSumNew!=0){

            // From the second page on, the last item is the loading row added by the previous call
            // and must be removed before new items are appended.
            if (pageIndex!=1){
                //移除加载更多的标识
                adapter.remove(adapter.getItem(adapter.getCount()-1));
            }
            allTopicListItems.addAll(topicListItems);
            // The post-increment compares before advancing: with 3 pages, call one gives 3>1
            // (loading row added, index 2), call two gives 3>2 (row added, index 3), call three
            // gives 3>3 false, so no row is added and the list ends.
            if (pageSumNew>pageIndex++){
                //添加加载更多的标识
                ArticleListItem loading=new ArticleListItem();
                //设置id为空,设置一个标识
                loading.id=null;
                allTopicListItems.add(loading);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求话题数据
     * */

    private  void getData() {
        // The shared map is reused for every request, so the id put by an article click stays in
        // it when the next page is requested.
        map.put("page_id", pageIndex+"");
        map.put("type", "dz");
        CommonController.getInstance().post("http://api.example/Article/article_list", map, context, pageIndex, handler, ArticleResp.class);
    }
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ArticleResp articleResp = (ArticleResp) msg.obj;
            // Cleared before the isAdded check so a response that arrives after the fragment is
            // detached does not leave paging blocked.
            isLoading=false;
            if (!isAdded()) {
                return;
            }
            // Only a success value of 1 updates the list; any other value shows the server's error
            // text in a toast.
            if(articleResp.success==1){
                addData(articleResp);
            }else {
                MentionUtil.showToast(context,""+articleResp.error);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onPageLoad(JobResponse<NewsListData> response) {

    }

    class DataAdapter extends ArrayAdapter<ArticleListItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int listItemViewResourceId, List<ArticleListItem> appDownloaHisList) {
            super(context, listItemViewResourceId, appDownloaHisList);
            resourceId = listItemViewResourceId;
            inflater = getActivity().getLayoutInflater();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleListItem appItem =getItem(position);
            // Rows are recycled, so both branches below set visibility and the click listener
            // explicitly, or a reused row would keep the state of the item it last showed.
            if(convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvtopic = ViewHolder.get(convertView, R.id.tvArticle);
            TextView tvAuthor = ViewHolder.get(convertView, R.id.tvAuthor);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            ImageView cover_url=ViewHolder.get(convertView,R.id.ivArticle);
            tvtopic.setText(appItem.title);
            tvAuthor.setText(appItem.author);
            tvTime.setText(appItem.add_time);
            imageLoader.displayImage(appItem.cover_url,cover_url,optionsRound);

            // A null id marks the loading row; binding it means the user has scrolled to the end,
            // which starts the next page request.
            if (appItem.id==null){
                if (!isLoading){
                    isLoading=true;
                    getData();
                }
                // Removes any listener left from an article this view showed before, so the
                // loading row cannot be tapped.
                convertView.setOnClickListener(null);
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /**
                         * 请求文章详情
                         * */
                        map.put("id", appItem.id);
                        // The article_detail response goes to a new Handler and is not read here,
                        // so the screen opens whatever that request returns.
                        CommonController.getInstance().postNoProgressDialog("http://api.example/Article/article_detail", map, getActivity(), new Handler(), BaseBean.class);
                        // Any is_audio value other than the string "0" opens the audio class
                        // screen with audio_id; "0" opens the article URL in UrlFragmentActivity.
                        if (!appItem.is_audio.equals("0")){
                            ClassDetailActivity.startActivity(context,appItem.audio_id);
                        }else{
                            Intent intent = new Intent(getActivity(), UrlFragmentActivity.class);
                            intent.putExtra("title", appItem.title);
                            // 传递数据到指定窗口
                            intent.putExtra("url_string", appItem.content_url);
                            intent.putExtra("type","article");
                            startActivity(intent);
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
