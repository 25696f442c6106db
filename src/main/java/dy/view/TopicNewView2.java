/*
 * Builds a paged list of the newest topics for one course and fetches each page from the server as
 * the user scrolls. getview inflates the layout and starts page 1 through initView and getData.
 * The response comes back through handler, which calls addData to append rows to
 * allTopicListItems, the list that DataAdapter wraps. While more pages remain, a placeholder row
 * with a null topic_id is appended; binding that row in getView calls getData for the next page,
 * and loadingFinish keeps only one such request in flight. The refeshView overloads and
 * removeTopic let the caller patch, reload or drop rows, and the share callbacks report a
 * completed share to the server.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import dy.bean.BaseBean;
import dy.bean.TopicDetailData;
import dy.bean.TopicListItem;
import dy.bean.TopicListResp;
import dy.controller.CommonController;
import dy.job.TopicUrlFragmentActivity;
import dy.util.Common;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 最新的控制器
 */
public class TopicNewView2 implements PlatformActionListener{
    private Context context;
    private ImageLoader imageLoader;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private RelativeLayout rlDefault;
    /**
     * Page number sent with the next request. It starts at 1, and after addData appends a page it
     * names the next page to fetch.
     */
    private int pageIndex = 1;
    /**
     * Total page count, taken once from the first response whose pageInfo.num is non-zero. Zero
     * means no count has been seen yet, and while it stays zero addData appends nothing.
     */
    private int pageSumNew = 0;
    private List<TopicListItem> topicListItems;//一页的数据
    /**
     * This is the very list the adapter wraps, so changes made here show up after
     * notifyDataSetChanged.
     */
    private List<TopicListItem> allTopicListItems;//多页数据
    private TopicListResp topicListResp;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsPhoto;
    private DisplayImageOptions optionsLogoSmall;
    private DataAdapter dataAdapter;
    private ListView lvCourseHot;
    private TextView currentTextView;
    private int width = 100;
    /**
     * Height of topic pictures; getview replaces it with two fifths of the content width.
     */
    private int defaultHeight = 100;
    private String courseId;
    /**
     * Request parameters for the share report. Entries persist between shares, and uid is
     * overwritten each time.
     */
    private LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
    private int currentPosition = 0;
    /**
     * Half-dip margin in pixels, set around a loaded topic picture.
     */
    private int oneMargin;
    /**
     * False while a page request is in flight. The placeholder row triggers getData only when this
     * is true, and the handler sets it back to true when a response arrives. It starts false, so
     * the first request comes from initView, not from the adapter.
     */
    private boolean loadingFinish = false;

    /**
     * Receives each page response from getData, and msg.obj must be a TopicListResp. A failure on
     * page 1 shows the empty view. A failure on a later page leaves the list and placeholder
     * unchanged and does not advance pageIndex, so binding that row again retries the same page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            topicListResp = (TopicListResp) msg.obj;
            loadingFinish = true;
            if (topicListResp.success == 1){
                // A successful response with no rows shows the empty view and hides the list only
                // on the first page. On a later page it just drops the placeholder row.
                if (topicListResp.list == null || topicListResp.list.size()<=0){
                    // dataAdapter is null on page 1 and right after refeshView(), so those cases
                    // fall through to the empty view.
                    if (pageIndex != 1 && dataAdapter != null){
                        // Removing through the adapter also removes the placeholder from
                        // allTopicListItems, because the adapter wraps that list.
                        dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                    }else {
                        rlDefault.setVisibility(View.VISIBLE);
                        lvCourseHot.setVisibility(View.GONE);
                    }
                }else {
                    rlDefault.setVisibility(View.GONE);
                    lvCourseHot.setVisibility(View.VISIBLE);
                    addData(topicListResp);
                }
            }else if (pageIndex == 1){
                rlDefault.setVisibility(View.VISIBLE);
                lvCourseHot.setVisibility(View.GONE);
            }
            loadingFinish = true;
        }
    };

    /**
     * Appends one page. Trace with pageCount 3: page 1 sets pageSumNew to 3 and appends rows; 3 >
     * 1 adds a placeholder and pageIndex becomes 2. Page 2 removes that placeholder, appends rows,
     * adds another placeholder and moves to 3. Page 3 appends rows, and since 3 > 3 fails it adds
     * no placeholder, which ends the paging.
     */
    private void addData(TopicListResp topicListResp){
        if (topicListItems == null){
            topicListItems = new ArrayList<TopicListItem>();
        }
        if (allTopicListItems == null){
            allTopicListItems = new ArrayList<TopicListItem>();
        }
        if (pageSumNew == 0 && topicListResp.pageInfo.num != 0){
            pageSumNew = topicListResp.pageInfo.pageCount;
        }
        topicListItems.clear();
        // topicListItems now refers to the response's own list; the clear() above acts on the list
        // from the previous page.
        topicListItems = topicListResp.list;
        // The adapter is built once per load cycle around allTopicListItems. refeshView() nulls
        // it, so the next page 1 builds and attaches a fresh one.
        if (dataAdapter == null){
            dataAdapter = new DataAdapter(context, R.layout.course_list_item2, allTopicListItems);
            lvCourseHot.setAdapter(dataAdapter);
        }
        //有页
        if (pageSumNew != 0){
            //将加载更多的条目去掉
            if (pageIndex != 1){
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allTopicListItems.addAll(topicListItems);
            // The post-increment compares against the page just appended, then advances pageIndex
            // to the next page to request.
            if (pageSumNew > pageIndex++){
                //加载更多
                TopicListItem loadMore = new TopicListItem();
                // A null topic_id marks the load-more row. The click listener ignores it, and
                // getView shows the loading footer for it.
                loadMore.topic_id = null;
                allTopicListItems.add(loadMore);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * context must be an Activity, since it is cast to get the screen size and the inflater. The
     * options and sizes are built before initView because initView starts the first request, whose
     * rows are drawn with them.
     */
    public View getview(final Context context, final String courseId, final ImageLoader imageLoader){
        this.context = context;
        this.imageLoader = imageLoader;
        this.courseId = courseId;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();
        optionsPhoto = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.topic_bg_default)
                .showImageForEmptyUri(R.drawable.topic_bg_default)
                .showImageOnFail(R.drawable.topic_bg_default)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();
        optionsLogoSmall = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_small)
                .showImageForEmptyUri(R.drawable.user_logo_default_small)
                .showImageOnFail(R.drawable.user_logo_default_small)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();
        width = ScreenInfo.getScreenInfo((Activity)context).widthPixels - Common.dip2px(context, 20.0F);
        // Example: if the screen is 1080 pixels wide and dip2px gives 60 for 20, width is 1020 and
        // defaultHeight is 1020 * 2 / 5 = 408.
        defaultHeight = (int)((ScreenInfo.getScreenInfo((Activity)context).widthPixels - Common.dip2px(context, 20.0F)) * 2 * 1.0 / 5);
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        View view = inflater.inflate(R.layout.course_hot_view, null);
        oneMargin = Common.dip2px(context, 0.5);
        initView(view);
        return view;
    }

    private void initView(View view){
        lvCourseHot = (ListView)view.findViewById(R.id.lvCourseHot);
        // Pauses image loading while the list is scrolled by touch, but not during a fling.
        lvCourseHot.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
        lvCourseHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the parent's adapter, so it works with whichever DataAdapter is
                // currently attached.
                final TopicListItem topicListItem = (TopicListItem)(parent.getAdapter()).getItem(position);
                if (topicListItem.topic_id == null){
                    return;
                }
                Intent intent = new Intent(context, TopicUrlFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("topiclistitem", topicListItem);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        rlDefault = (RelativeLayout)view.findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView)view.findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无最新帖子");
        btnDefaultMention = (BootstrapButton)view.findViewById(R.id.btnDefaultMention);
        // The empty view shows only the message; its button is hidden.
        btnDefaultMention.setVisibility(View.GONE);
        // Runs after all views are found, because the handler touches rlDefault and lvCourseHot
        // when the response arrives.
        getData();
    }

    private void getData(){
        // A local map, separate from the share map field, is built for each request, so parameters
        // from one page never carry into the next.
        LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
        map.put("course_id", courseId);
        map.put("page_id", "" + pageIndex);
        map.put("review_num", "3");
        map.put("select_type", "new");
        // pageIndex and handler go to the controller. The handler above treats msg.obj as a
        // TopicListResp, the class passed here.
        CommonController.getInstance().post("http://api.example/User/getTopicListV3", map, context, pageIndex, handler, TopicListResp.class);
    }

    /**
     * Binds topic rows and the trailing load-more row, reusing convertView, so each bind sets
     * every visibility again.
     */
    class DataAdapter extends ArrayAdapter<TopicListItem>{
        int resourceId;
        LayoutInflater inflater;
        /**
         * Photo URLs that have already faded in once; a recycled row showing the same URL skips
         * the animation.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        public DataAdapter(Context context, int textViewResourceId,
                           List<TopicListItem> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            inflater = ((Activity)context).getLayoutInflater();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = inflater.inflate(resourceId, parent, false);
            }
            final TextView tvTopicContentTitle = (TextView)dy.util.ViewHolder.get(convertView, R.id.tvTopicContentTitle);//分类
            final TextView tvTopicContent = (TextView)dy.util.ViewHolder.get(convertView, R.id.tvTopicContent);//内容
            final TextView tvReview = (TextView)dy.util.ViewHolder.get(convertView, R.id.tvReview);
            final TextView tvWatchCount = (TextView)dy.util.ViewHolder.get(convertView, R.id.tvWatchCount);
            final TextView tvTopicContentTitleContent = (TextView)dy.util.ViewHolder.get(convertView, R.id.tvTopicContentTitleContent);//标题内容
            final LinearLayout llWatchCount = (LinearLayout)dy.util.ViewHolder.get(convertView, R.id.llWatchCount);
            final LinearLayout llReview = (LinearLayout)dy.util.ViewHolder.get(convertView, R.id.llReview);
            final ImageView ivTopicContentPic = (ImageView)dy.util.ViewHolder.get(convertView, R.id.ivTopicContentPic);

            final TopicListItem bean = getItem(position);
            if (bean.shareList != null){
                if (TextUtils.isEmpty(bean.shareList.title)){
                    tvTopicContentTitleContent.setVisibility(View.GONE);
                }else {
                    tvTopicContentTitleContent.setVisibility(View.VISIBLE);
                    tvTopicContentTitleContent.setText(bean.shareList.title);
                }
            }
            if (bean != null){
                // An empty count hides its whole container instead of showing a blank number.
                if (TextUtils.isEmpty(bean.count_view)){
                    llWatchCount.setVisibility(View.GONE);
                }else {
                    llWatchCount.setVisibility(View.VISIBLE);
                    tvWatchCount.setText(bean.count_view);
                }
                if (TextUtils.isEmpty(bean.count_review)){
                    llReview.setVisibility(View.GONE);
                }else {
                    llReview.setVisibility(View.VISIBLE);
                    tvReview.setText(bean.count_review);
                }
            }
            tvTopicContentTitle.setText(bean.category);
            tvTopicContent.setText(bean.description);

            if (!TextUtils.isEmpty(bean.photo)){
                ivTopicContentPic.setVisibility(View.VISIBLE);
                // Each callback sets layout params with height defaultHeight, so the picture slot
                // has that height whatever the bitmap's size, and the image is center-cropped to
                // fit.
                imageLoader.displayImage(bean.photo, ivTopicContentPic, optionsPhoto, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultHeight);
                        ivTopicContentPic.setLayoutParams(lp);
                        ivTopicContentPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultHeight);
                        ivTopicContentPic.setLayoutParams(lp);
                        // A failed load hides the picture, so the row shows text only.
                        ivTopicContentPic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (loadedImage != null){
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultHeight);
                            ivTopicContentPic.setLayoutParams(lp);
                            lp.leftMargin = oneMargin;
                            lp.topMargin = oneMargin;
                            lp.rightMargin = oneMargin;
                            ivTopicContentPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            final ImageView imageView = (ImageView) view;
                            // Keyed by the photo URL, not by the view, so the fade runs once per
                            // picture for the adapter's lifetime.
                            final boolean firstDisplay = !displayedImages.contains(bean.photo);
                            if (firstDisplay) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                                displayedImages.add(bean.photo);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }else {
                ivTopicContentPic.setVisibility(View.GONE);
            }

            //最后一条是加载更多
            if(bean.topic_id == null){
                // Binding the placeholder is what fetches the next page. The flag stops repeated
                // binds from sending duplicate requests until the handler answers.
                if (loadingFinish){
                    loadingFinish = false;
                    getData();
                }
                // The placeholder row shows only the loading footer. Normal rows below reset both
                // parts, because views are recycled.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            }
            convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Copies the like, share and review counts from a detail screen back into the row at
     * currentPosition, an index into allTopicListItems. That index matches the list position,
     * since the only extra row is the trailing placeholder. The list and the adapter must already
     * exist.
     */
    public void refeshView(TopicDetailData topicDetailData){
        allTopicListItems.get(topicDetailData.currentPosition).count_good = topicDetailData.count_good;
        allTopicListItems.get(topicDetailData.currentPosition).count_share = topicDetailData.count_share;
        allTopicListItems.get(topicDetailData.currentPosition).count_review = topicDetailData.count_review;
        allTopicListItems.get(topicDetailData.currentPosition).good_for_me = topicDetailData.good_for_me;
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads from page 1: the rows are cleared and the adapter dropped, so addData attaches a new
     * one. pageSumNew keeps its earlier value, because addData sets it only while it is zero.
     */
    public void refeshView(){
        pageIndex = 1;
        if (allTopicListItems != null){
            allTopicListItems.clear();
            dataAdapter.notifyDataSetChanged();
        }
        dataAdapter = null;
        getData();
    }

    /**
     * Removes the row at a list position; the index counts the same way as in
     * refeshView(TopicDetailData).
     */
    public void removeTopic(int currentPosition){
        allTopicListItems.remove(currentPosition);
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        map.put("uid", SharedPreferenceUtil.getInfoString(context, "uid"));
        CommonController.getInstance().post("http://api.example/User/ShareApp", map, context, new Handler(), BaseBean.class);
    }

    /**
     * A failed or cancelled share sends nothing to the server.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
