/*
 * Shows the employer's followed resumes as a paged list loaded from the server, ending in a
 * placeholder row that fetches the next page when it is drawn. getData posts a page request, and
 * handler passes each reply to addData. addData appends the page to allTopicListItems, the list
 * the adapter draws, and adds the placeholder while more pages remain. Tapping a row's follow
 * label posts a toggle whose reply handlerFavorite applies, and an unfollow removes the row.
 * FirstEvent messages update a row's invite button, and onPause compares the items shown with
 * orgSize to decide whether to set the resume list refresh flag.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.activity.MyApplication;
import dy.bean.BaseBean;
import dy.bean.EventBean;
import dy.bean.InviteInterviewResp;
import dy.bean.ResumePreviewList;
import dy.bean.ResumePreviewListItem;
import dy.controller.CommonController;
import dy.event.FirstEvent;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoriteListActtivity extends BaseActivity {


    private ListView lvFavorite;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsLogoOne;
    private DisplayImageOptions optionsPhoto;
    private ImageView ivBack;
    /**
     * Next page to request, starting at 1; addData advances it by one after each page that has a
     * known page count.
     */
    private int pageIndex = 1;
    private TextView tvTop;
    private List<ResumePreviewListItem> topicListItems;
    private List<ResumePreviewListItem> allTopicListItems;
    private ResumePreviewList resumePreviewList;
    private BootstrapButton btnDefaultMention;
    private TextView tvDefaultMention;
    private NewTopicListAdapter newTopicListAdapter;
    /**
     * Total page count from the first page whose pageInfo.num is non-zero; while it stays 0,
     * addData shows nothing.
     */
    private int pageSumNew = 0;
    private RelativeLayout rlDefault;
    private int category = 21;
    private MyApplication uilApplication;
    private boolean isBigImageview = true;
    private int width = 640;
    private TextView currentTextviewFavorite;
    private int currentPosition;
    /**
     * Gate for the placeholder row. handler sets it when any reply arrives, and getView clears it
     * as it requests the next page, so one page is requested per reply.
     */
    private boolean loadingFinish = false;
    private int smallWidth = 100;
    /**
     * Counts items received from the server, not items shown, so unfollowed rows removed later
     * make the two differ.
     */
    private  int orgSize;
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
        tvTop=(TextView)findViewById(R.id.tvTop);
        tvTop.setText("关注");
        lvFavorite = (ListView) findViewById(R.id.lvFavorite);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);

        tvDefaultMention.setText("暂无关注");
        btnDefaultMention.setVisibility(View.GONE);
    }
    @Override
    protected void onPause() {

        // Any difference between the items shown here (placeholder row excluded) and orgSize sets
        // the refresh flag when this screen is left.
        int shownSize = allTopicListItems == null ? 0 : allTopicListItems.size();
        // The placeholder is always last when present, so only the final item needs checking. For
        // example, 20 received, 19 real rows after one unfollow, and a placeholder gives 19
        // against 20, which sets the flag.
        if (shownSize > 0 && allTopicListItems.get(shownSize - 1).resume_id == null) {
            shownSize--;
        }
        if(allTopicListItems!=null && shownSize!=orgSize) {
            SharedPreferenceUtil.putInfoBoolean(FavoriteListActtivity.this, "isresumelistneedrefresh", true);
        }
        super.onPause();
    }

    protected  ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Request parameters shared by page requests and follow requests; getData rewrites only
     * pageId.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.topic_bg_default)
                .showImageForEmptyUri(R.drawable.topic_bg_default)
                .showImageOnFail(R.drawable.topic_bg_default).cacheInMemory(true)
                .cacheOnDisc(true).build();
        ScreenInfo screenInfo = ScreenInfo.getScreenInfo(this);  //获得屏幕信息类
        // Usable width is the screen width less 20dp of margin.
        width = screenInfo.widthPixels - Common.dip2px(this,20); // 手机屏幕的宽度
        // Screen width less 90dp, split into three equal widths.
        smallWidth=(int) ((screenInfo.widthPixels - Common.dip2px(this,90))*1.0/3);
        // Registration lets FirstEvent updates reach the rows; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getData();
    }
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        EventBean msg = event.getMsg();
        // The event carries a position into allTopicListItems and the new button title and
        // clickable state for that row.
        allTopicListItems.get(msg.position).button_title = msg.title;
        allTopicListItems.get(msg.position).is_click = msg.is_click;
        newTopicListAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void getData() {
        // pageIndex has already been advanced by addData, so this requests the page after the last
        // one received.
        map.put("pageId", pageIndex + "");
        CommonController.getInstance().post("http://api.example/company/getMarkResumePreviewList", map, FavoriteListActtivity.this,
                pageIndex, handler, ResumePreviewList.class);

    }
    private void addData(ResumePreviewList resumePreviewList) {
        if (topicListItems == null) {
            topicListItems = new ArrayList<ResumePreviewListItem>();
        }
        if (allTopicListItems == null) {
            allTopicListItems = new ArrayList<ResumePreviewListItem>();
        }
        // The page count is read only once. A first page whose pageInfo.num is 0 leaves pageSumNew
        // at 0, and later pages are then ignored too.
        if (pageSumNew == 0&&resumePreviewList.pageInfo.num != 0 ) {
            pageSumNew = resumePreviewList.pageInfo.pageCount;
        }
        topicListItems.clear();
        // The clear on the previous line empties the old page list, which is then replaced by the
        // new reply's list.
        topicListItems = resumePreviewList.list;

        if (newTopicListAdapter == null) {
            // The adapter wraps allTopicListItems itself, so adding to or removing from that list
            // followed by notifyDataSetChanged is enough to redraw.
            newTopicListAdapter = new NewTopicListAdapter(this, R.layout.resume_store_list_item, allTopicListItems);
            lvFavorite.setAdapter(newTopicListAdapter);
        }
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                // drop the loading placeholder appended after the previous page
                newTopicListAdapter.remove(newTopicListAdapter.getItem(newTopicListAdapter.getCount() - 1));
            }
            allTopicListItems.addAll(topicListItems);
            // Compares before incrementing. With 3 pages, page 1 gives 3>1, so pageIndex becomes 2
            // and a placeholder is added. Page 2 gives 3>2, so pageIndex becomes 3 and a
            // placeholder is added. Page 3 gives 3>3 false, so pageIndex becomes 4 with no
            // placeholder and loading stops.
            if (pageSumNew > pageIndex++) {
                // an item without resume_id marks the "loading more" row
                ResumePreviewListItem b = new ResumePreviewListItem();
                b.resume_id = null;
                allTopicListItems.add(b);
            }
            newTopicListAdapter.notifyDataSetChanged();

        }
    }

    private Handler  handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply is cast to ResumePreviewList, whether it succeeded or not.
            resumePreviewList = (ResumePreviewList) msg.obj;
            // Set before the result is checked, so a failed or empty page still re-arms the
            // placeholder row.
            loadingFinish = true;
            if (resumePreviewList.success == 1) {
                if (resumePreviewList.list != null && resumePreviewList.list.size() > 0) {
                    // orgSize holds the running total of items received across all pages.
                    orgSize+=resumePreviewList.list.size();
                    addData(resumePreviewList);

                } else if (allTopicListItems == null || allTopicListItems.isEmpty()) {

                    lvFavorite.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else if (allTopicListItems == null || allTopicListItems.isEmpty()) {

                lvFavorite.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Draws either a full resume row or the loading row, depending on whether the item has a
     * resume_id. The same inflated layout serves both by switching the visibility of llShowContent
     * and llBottomloading.
     */
    private class NewTopicListAdapter extends ArrayAdapter<ResumePreviewListItem> {
        int resourceId = 0;
        private LayoutInflater inflater;

        public NewTopicListAdapter(Context context, int textViewResourceId,
                                   List<ResumePreviewListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            // The cast requires the context to be an Activity; this screen passes itself.
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ResumePreviewListItem bean = getItem(position);
            View v = null;
            // Recycled views are reused as they are, so every branch below sets visibility
            // explicitly to undo the state the view had for its previous row.
            if (convertView == null) {

                v = inflater.inflate(resourceId, parent, false);
            } else {

                v = convertView;
            }
            if (bean.resume_id==null) {
                // Drawing the placeholder row is what triggers paging. The flag keeps repeated
                // getView calls for the same row from posting duplicate requests until handler
                // replies.
                if (loadingFinish) {
                    loadingFinish = false;
                    getData();
                }
                v.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                v.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                v.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                ImageView ivInterviewerPhoto =   ViewHolder.get(v, R.id.ivInterviewerPhoto);
                TextView tvUserName = ViewHolder.get(v, R.id.tvUserName);
                TextView tvAword = ViewHolder.get(v, R.id.tvAword);
                TextView tvSelfInfo = ViewHolder.get(v, R.id.tv_selfinfo);
                LinearLayout ll_selfinfo = ViewHolder.get(v, R.id.ll_selfinfo);
                LinearLayout ll_wish = ViewHolder.get(v, R.id.ll_wish);
                LinearLayout ll_selfintroduce = ViewHolder.get(v, R.id.ll_selfintroduce);
                TextView tvWish = ViewHolder.get(v, R.id.tv_wish);
                TextView tvSelfIntroduce = ViewHolder.get(v, R.id.tv_selfintroduce);
                TextView tvDistItem = ViewHolder.get(v, R.id.tvDistItem);
                BootstrapButton btnInvite = ViewHolder.get(v, R.id.btnInvite);
                TextView tvFavorite = ViewHolder.get(v, R.id.tvFavorite);
                TextView tvUserHeight = ViewHolder.get(v, R.id.tvUserHeight);
                TextView tvUserAge = ViewHolder.get(v, R.id.tvUserAge);
                TextView tvUserWeight = ViewHolder.get(v, R.id.tvUserWeight);
                ImageView iv_gender = ViewHolder.get(v, R.id.iv_gender);
                imageLoader.displayImage(bean.logo_1, ivInterviewerPhoto, options);

                tvUserAge.setText(bean.age);
                tvUserHeight.setText(bean.height);
                tvUserWeight.setText(bean.weight);
                tvUserName.setText(bean.full_name);

                if (!TextUtils.isEmpty(bean.aword)) {
                    tvAword.setText(bean.aword);
                    tvAword.setVisibility(View.VISIBLE);
                } else {
                    tvAword.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(bean.baseInfoV2)) {
                    tvSelfInfo.setText(bean.baseInfoV2);
                    ll_selfinfo.setVisibility(View.VISIBLE);
                } else {
                    ll_selfinfo.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.expectedInfoV2)) {
                    tvWish.setText(bean.expectedInfoV2);
                    ll_wish.setVisibility(View.VISIBLE);
                } else {
                    ll_wish.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.profile)) {
                    tvSelfIntroduce.setText(bean.profile);
                    ll_selfintroduce.setVisibility(View.VISIBLE);
                } else {
                    ll_selfintroduce.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.gender)) {
                    if ("女".equals(bean.gender)) {
                        iv_gender.setImageResource(R.drawable.resume_store_female);
                        iv_gender.setVisibility(View.VISIBLE);
                    } else if ("男".equals(bean.gender)) {
                        iv_gender.setImageResource(R.drawable.resume_store_male);
                        iv_gender.setVisibility(View.VISIBLE);
                    } else {
                        iv_gender.setVisibility(View.GONE);
                    }
                } else {
                    iv_gender.setVisibility(View.GONE);
                }

                // A missing unit is written back into the bean as km. A dist of 3.2 with no unit
                // shows as 3.2km.
                if (TextUtils.isEmpty(bean.dist_unit)) {
                    bean.dist_unit= "km";
                }
                tvDistItem.setText(bean.dist + bean.dist_unit);

                btnInvite.setText(bean.button_title);
                // A value of "1" in is_mark means followed, and any other value is drawn as not
                // followed.
                if ("1".equals(bean.is_mark)) {
                    tvFavorite.setText("已关注");
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_favorite_press), null, null, null);
                    tvFavorite.setTextColor(0xFFFF7644);
                } else {
                    tvFavorite.setText("关注");
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_favorite), null, null, null);
                    tvFavorite.setTextColor(0xFF7F7F7F);
                }
                btnInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The invite button acts only when is_click is "1". A FirstEvent can
                        // change is_click and the button title after the list has loaded.
                        if ("1".equals(bean.is_click)) {
                            currentPosition = position;
                            Intent intent = new Intent(FavoriteListActtivity.this, InterviewResumeStoreActivity.class);
                            // The row's adapter position at bind time is sent as positionid.
                            intent.putExtra("positionid", currentPosition);
                            intent.putExtra("userId", bean.user_id);
                            intent.putExtra("resume_id", bean.resume_id);
                            intent.putExtra("link_type", "resume");
                            FavoriteListActtivity.this.startActivity(intent);
                        }
                    }
                });
                tvFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharedPreferenceUtil.isLogin(FavoriteListActtivity.this)) {
                            currentPosition = position;
                            // Records the tapped label so handlerFavorite can restyle it without
                            // rebinding the row.
                            currentTextviewFavorite = tvFavorite;
                            map.put("user_id", bean.user_id);
                            map.put("resume_id", bean.resume_id);
                            // The status sent is the opposite of the current state: "2" when the
                            // row is followed and "1" when it is not.
                            if ("1".equals(bean.is_mark)) {
                                map.put("status", "2");
                            } else {
                                map.put("status", "1");
                            }
                            CommonController.getInstance().post("http://api.example/company/addInterestResume", map, FavoriteListActtivity.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // The index is looked up again on reply because rows may have
                                    // been removed while the request was in flight. It gives -1 if
                                    // this row is gone, and handlerFavorite then skips it.
                                    currentPosition = allTopicListItems.indexOf(bean);
                                    handlerFavorite.handleMessage(msg);
                                }
                            }, InviteInterviewResp.class);
                        } else {
                            // Without a login the tap opens the login screen and sends no request.
                            Intent intent = new Intent(FavoriteListActtivity.this, LoginNewActivity.class);
                            FavoriteListActtivity.this.startActivity(intent);
                        }
                    }
                });
            }
            return v;
        }
    }
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.favorite_list_activity);
    }
    /**
     * Depends on currentPosition, looked up from the reply's own row just before this runs, and on
     * currentTextviewFavorite from the last follow tap. A row no longer in the list is skipped. An
     * is_mark of "0" is treated as now followed, and any other value as now unfollowed.
     */
    private Handler handlerFavorite = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean returnObj = (BaseBean) msg.obj;
            if (returnObj.success == 1) {
                if (currentPosition < 0) {
                    return;
                }
                // Decides from the row's local is_mark, not from the reply, and then flips it.
                // This matches the status sent only if nothing changed the row between the tap and
                // the reply.
                if ("0".equals(allTopicListItems.get(currentPosition).is_mark)) {
                    Toast.makeText(FavoriteListActtivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    allTopicListItems.get(currentPosition).is_mark = "1";
                    currentTextviewFavorite.setText("已关注");
                    currentTextviewFavorite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_favorite_press), null, null, null);
                    currentTextviewFavorite.setTextColor(getResources().getColor(R.color.favorite_press));
                } else {
                    Toast.makeText(FavoriteListActtivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                    allTopicListItems.get(currentPosition).is_mark = "0";
                    currentTextviewFavorite.setText("关注");
                    currentTextviewFavorite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_favorite), null, null, null);
                    currentTextviewFavorite.setTextColor(getResources().getColor(R.color.favorite_press_item));
                    // Unfollowed rows leave the list at once, which makes the count onPause
                    // compares with orgSize differ.
                    allTopicListItems.remove(currentPosition);
                    newTopicListAdapter.notifyDataSetChanged();
                    // The size includes any placeholder row, so the empty view appears only when
                    // no placeholder remains either.
                    if(allTopicListItems.size()==0){
                        lvFavorite.setVisibility(View.GONE);
                        rlDefault.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // On failure the server's error text is shown and the row keeps its state.
                MentionUtil.showToast(FavoriteListActtivity.this, returnObj.error);
            }

        }
    };

}
