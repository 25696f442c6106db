/*
 * Loads and shows a paged list of hot topics for one course. getview inflates the layout, sets up
 * image options and sizes, and must run before getData, because the reply handler and addData use
 * the views it finds. getData posts a request for the current page; the handler either turns the
 * reply into rows through addData or shows an empty panel. Paging relies on a placeholder row with
 * a null topic_id: the adapter draws a loading footer for it and, once the previous reply has been
 * handled, requests the next page. refeshView and removeTopic let a caller patch or drop a row by
 * its position, and onComplete reports a finished share.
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
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class TopicHotView2 implements PlatformActionListener {
    private ImageView ivWatchCount, ivReview;
    private ListView lvCourseHot;
    private Context context;

    /**
     * Next page to request. It starts at 1 and only advances in addData, after a page is added
     * while the page count is known.
     */
    private int pageIndex = 1;
    /**
     * Total page count, read from the first reply whose num is nonzero. While it is 0 the count is
     * unknown and addData adds no rows.
     */
    private int pageSumNew = 0;
    /**
     * Width of the image slot in pixels: screen width minus 20dp, set in getview.
     */
    private int width = 100;
    private int defaultHeight = 100;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsPhoto;
    private DisplayImageOptions optionsLogoSmall;
    private ImageLoader imageLoader;
    private DataAdapter dataAdapter;
    private List<TopicListItem> topicListItems, allTopicListItems;
    /**
     * Request fields for the share report in onComplete. getData builds its own local map, so this
     * map only ever holds uid.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;

    private String courseId;
    private BootstrapButton btnDefaultMention;
    private int currentPosition = 0;
    private TopicListResp topicListResp;
    /**
     * Set by the first getData call, so a caller can tell whether loading has started.
     */
    private boolean isInit = false;
    private int oneMargin;
    /**
     * True once a reply has been handled and no next-page request is pending. The placeholder row
     * clears it before calling getData, so that row sends one request however often it is redrawn.
     */
    private boolean loadingFinish = false;

    /**
     * Stores the inputs, builds the image option sets and slot sizes, then inflates and wires the
     * layout. The context is cast to Activity, so it must be one.
     */
    public View getview(Context context, String courseId,
                        ImageLoader imageLoader) {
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
        // If the screen is 1080px wide and 20dp is 60px, width is 1020.
        width = ScreenInfo.getScreenInfo((Activity) context).widthPixels
                - Common.dip2px(context, 20);
        // Two fifths of width, used as the slot height while an image loads or after it fails.
        // With width 1020 this is (int)(1020 * 2 / 5.0) = 408.
        defaultHeight = (int) ((ScreenInfo.getScreenInfo((Activity) context).widthPixels - Common
                .dip2px(context, 20)) * 2 * 1.0 / 5);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.course_hot_view, null);
        // Half a dp, used as the left, top and right margin of a loaded image.
        oneMargin = Common.dip2px(context, 0.5);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        ivWatchCount = (ImageView) view.findViewById(R.id.ivWatchCount);
        ivReview = (ImageView) view.findViewById(R.id.ivReview);
        lvCourseHot = (ListView) view.findViewById(R.id.lvCourseHot);
        // Image loading pauses while the user drags the list but keeps going during a fling.
        lvCourseHot.setOnScrollListener(new PauseOnScrollListener(imageLoader,
                true, false));
        lvCourseHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TopicListItem topicListItem = (TopicListItem) parent
                        .getAdapter().getItem(position);
                // The placeholder row has no topic_id, so tapping the loading footer opens
                // nothing.
                if (topicListItem.topic_id == null) {
                    return;
                }
                Intent intent = new Intent(context, TopicUrlFragmentActivity.class);
                Bundle bundle = new Bundle();
                // The item is passed as a Serializable under "topiclistitem", inside a Bundle
                // stored as the "bundle" extra. The receiving screen must read it at both keys.
                bundle.putSerializable("topiclistitem", topicListItem);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        rlDefault = (RelativeLayout) view.findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无热门帖子");
        btnDefaultMention = (BootstrapButton) view
                .findViewById(R.id.btnDefaultMention);
        // The empty panel shows only its text; its button stays hidden.
        btnDefaultMention.setVisibility(View.GONE);
    }

    /**
     * Requests page pageIndex of the course's hot topics, with three reviews per topic. The reply
     * reaches handler, which reads msg.obj as a TopicListResp. pageIndex is not changed here, so
     * calling again before a reply arrives asks for the same page.
     */
    public void getData() {
        isInit = true;
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("course_id", courseId);
        map.put("page_id", pageIndex + "");
        map.put("review_num", "3");
        map.put("select_type", "hot");
        CommonController.getInstance().post("http://api.example/User/getTopicListV3",
                map, context, pageIndex, handler, TopicListResp.class);
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Copies the counters and liked flag from a detail screen back into the row at
     * data.currentPosition, which must be a valid index in allTopicListItems. At least one page
     * must have loaded, since addData creates the list and the adapter.
     */
    public void refeshView(TopicDetailData data) {
        allTopicListItems.get(data.currentPosition).count_good = data.count_good;
        allTopicListItems.get(data.currentPosition).count_share = data.count_share;
        allTopicListItems.get(data.currentPosition).count_review = data.count_review;
        allTopicListItems.get(data.currentPosition).good_for_me = data.good_for_me;
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter was built on this same list, so removing from it also removes the row from the
     * adapter. Later rows shift down by one index.
     */
    public void removeTopic(int currentPositon) {
        allTopicListItems.remove(currentPositon);
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one page of rows. With pageCount 3: page 1 adds its rows plus a placeholder and
     * moves pageIndex to 2. Page 2 drops that placeholder, adds its rows and a new placeholder,
     * and moves pageIndex to 3. Page 3 drops the placeholder and adds its rows; since 3 > 3 fails,
     * no placeholder follows.
     */
    private void addData(TopicListResp resp) {
        if (topicListItems == null) {
            topicListItems = new ArrayList<TopicListItem>();
        }

        if (allTopicListItems == null) {
            allTopicListItems = new ArrayList<TopicListItem>();
        }

        // The page count is taken once, from the first reply that reports a nonzero num.
        if (pageSumNew == 0 && resp.pageInfo.num != 0) {
            pageSumNew = resp.pageInfo.pageCount;
        }
        // addAll copied the previous page's element references, so clearing that page's list
        // leaves the rows already shown in place.
        topicListItems.clear();
        topicListItems = resp.list;
        // The adapter is created once, directly over allTopicListItems, so later changes to that
        // list appear after notifyDataSetChanged.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(context,
                    R.layout.course_list_item3, allTopicListItems);
            lvCourseHot.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            // Drop the trailing "loading more" placeholder from the previous page
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allTopicListItems.addAll(topicListItems);
            // A placeholder item without topic_id triggers loading the next page
            if (pageSumNew > pageIndex++) {
                TopicListItem topicListItem = new TopicListItem();
                topicListItem.topic_id = null;
                allTopicListItems.add(topicListItem);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws topic rows and the placeholder row from the list it was built on. displayedImages
     * holds photo URLs that have already faded in, so a recycled row showing the same photo again
     * does not animate.
     */
    class DataAdapter extends ArrayAdapter<TopicListItem> {
        int resourceId;
        LayoutInflater inflater;
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        public DataAdapter(Context context, int resourceId,
                           List<TopicListItem> objects) {
            super(context, resourceId, objects);
            this.resourceId = resourceId;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final TopicListItem bean = getItem(position);
            if (convertView == null) {
                // A recycled view keeps its earlier visibility states, so the code below sets both
                // the shown and the hidden case for each part.
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvTitle = ViewHolder.get(convertView,
                    R.id.tvTopicContentTitle);
            TextView tvContent = ViewHolder
                    .get(convertView, R.id.tvTopicContent);

            TextView tvReview = ViewHolder.get(convertView, R.id.tvReview);
            TextView tvWatchCount = ViewHolder.get(convertView,
                    R.id.tvWatchCount);
            TextView tvTopicContentTitleContent = ViewHolder.get(convertView,
                    R.id.tvTopicContentTitleContent);

            final ImageView ivTopicContentPic = ViewHolder.get(convertView,
                    R.id.ivTopicContentPic);
            LinearLayout llWatchCount = ViewHolder.get(convertView,
                    R.id.llWatchCount);
            LinearLayout llReview = ViewHolder.get(convertView, R.id.llReview);

            if (bean.shareList != null) {
                // The shared title line is shown only when the share has a non-empty title.
                if (TextUtils.isEmpty(bean.shareList.title)) {
                    tvTopicContentTitleContent.setVisibility(View.GONE);
                } else {
                    tvTopicContentTitleContent.setVisibility(View.VISIBLE);
                    tvTopicContentTitleContent.setText(bean.shareList.title);
                }
            }
            if (bean != null) {
                // An empty or null count hides its whole block rather than showing a blank.
                if (TextUtils.isEmpty(bean.count_view)) {
                    llWatchCount.setVisibility(View.GONE);
                } else {
                    llWatchCount.setVisibility(View.VISIBLE);
                    tvWatchCount.setText(bean.count_view);
                }
                if (TextUtils.isEmpty(bean.count_review)) {
                    llReview.setVisibility(View.GONE);
                } else {
                    llReview.setVisibility(View.VISIBLE);
                    tvReview.setText(bean.count_review);
                }
            }
            tvTitle.setText(bean.category);
            tvContent.setText(bean.description);
            tvWatchCount.setText(bean.count_view);
            tvReview.setText(bean.count_review);

            // A row without a photo hides the image view, so no slot space is kept for it.
            if (!TextUtils.isEmpty(bean.photo)) {
                ivTopicContentPic.setVisibility(View.VISIBLE);
                imageLoader.displayImage(bean.photo, ivTopicContentPic,
                        optionsPhoto, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {
                                // Until the real size is known, the slot is defaultHeight tall and
                                // the placeholder drawable is center-cropped to fill it.
                                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        defaultHeight);
                                ivTopicContentPic
                                        .setLayoutParams(linearParams);
                                ivTopicContentPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1,
                                                        FailReason arg2) {
                                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        defaultHeight);
                                ivTopicContentPic
                                        .setLayoutParams(linearParams);
                                // A failed load hides the image, so the row shrinks to its text.
                                ivTopicContentPic.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    int widthLoaded = width;
                                    // Shown as a worked number: 1020px wide with a 600x400 bitmap
                                    // gives 680. The params below use that height.
                                    int heightLoaded = (int) (widthLoaded
                                            * loadedImage.getHeight() * 1.0 / loadedImage
                                            .getWidth());
                                    // The height follows the bitmap's aspect ratio at width, so
                                    // the FIT_XY stretch below keeps close to the bitmap's
                                    // proportions.
                                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            heightLoaded);
                                    linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                    linearParams.leftMargin = oneMargin;
                                    linearParams.topMargin = oneMargin;
                                    linearParams.rightMargin = oneMargin;

                                    ivTopicContentPic
                                            .setLayoutParams(linearParams);
                                    ivTopicContentPic
                                            .setScaleType(ImageView.ScaleType.FIT_XY);
                                    ImageView imageView = (ImageView) view;
                                    // Fade in only the first time an image is shown
                                    boolean firstDisplay = !displayedImages
                                            .contains(bean.photo);
                                    if (firstDisplay) {
                                        FadeInBitmapDisplayer.animate(imageView,
                                                500);
                                        displayedImages.add(bean.photo);
                                    }
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String arg0,
                                                           View arg1) {
                            }
                        });
            } else {
                ivTopicContentPic.setVisibility(View.GONE);
            }

            // For the placeholder row, the loading footer replaces the content and, if the last
            // reply has been handled, the next page is requested. Clearing loadingFinish first
            // limits repeated getView calls for this row to one request, until handler sets the
            // flag again.
            if (bean.topic_id == null) {
                if (loadingFinish) {
                    loadingFinish = false;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(
                        View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(
                        View.VISIBLE);
                return convertView;
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(
                        View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(
                        View.GONE);
            }
            return convertView;
        }
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> stringObjectHashMap) {
        // The stored uid is read on each share and replaces the earlier value in the shared map.
        map.put("uid", SharedPreferenceUtil.getInfoString(context, "uid"));
        // The reply goes to a fresh Handler, so nothing here acts on its result.
        CommonController.getInstance().post("http://api.example/User/ShareApp", map,
                context, new Handler(), BaseBean.class);
    }

    /**
     * Share errors and cancellations are ignored.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    private TextView currentTextView;

    public void inputData() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The reply is kept in topicListResp, and addData receives that same object.
            topicListResp = (TopicListResp) msg.obj;
            // Setting this lets the placeholder row request the next page.
            loadingFinish = true;
            // Only success == 1 with a non-empty list adds rows. A failure or an empty list on the
            // first page hides the list and shows the "no hot topics" panel; an empty later page
            // only drops the placeholder row.
            if (topicListResp.success == 1) {
                if (topicListResp.list != null && topicListResp.list.size() > 0) {
                    rlDefault.setVisibility(View.GONE);
                    lvCourseHot.setVisibility(View.VISIBLE);
                    addData(topicListResp);
                } else if (pageIndex != 1 && dataAdapter != null) {
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                } else {
                    rlDefault.setVisibility(View.VISIBLE);
                    lvCourseHot.setVisibility(View.GONE);
                }
            } else if (pageIndex == 1) {
                rlDefault.setVisibility(View.VISIBLE);
                lvCourseHot.setVisibility(View.GONE);
            }
        }
    };

}
