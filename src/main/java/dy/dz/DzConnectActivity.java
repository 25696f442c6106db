/*
 * Displays a paged list of people tied to the job whose id arrives in the "jobId" intent extra,
 * with each row showing avatar, name, talk time, city, degree, experience and position labels.
 * onCreate sends the request for the first page through CommonController. The response comes back
 * to the handler, which either shows the empty view or passes the page to addData. addData
 * advances pageIndex and appends the rows to allList, the adapter's backing list. When the list
 * scrolls to its end it calls getData again with the advanced index, and tapping a row opens
 * DzPersonInfoActivity; a full-screen popup is also built, and the back key or a pull-down gesture
 * closes it.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PositionInfo;
import dy.bean.applyResume.GuestInfolist;
import dy.bean.applyResume.GuestResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.LabelViewPosition;

import java.util.ArrayList;

public class DzConnectActivity extends BaseActivity {

    private TextView tv_selfIntroduce;
    private TextView tvAge;
    private TextView tvName;
    private DataAdapter dataAdapter;
    private TextView tvEducationHint;
    private TextView tvLocation;
    private TextView tvExperience;
    private TextView tvWorkHint;
    private TextView tvInfo;
    private TextView tvIntent;
    private TextView tvPosition;
    private TextView tvOther;
    private TextView tvSalary;
    private TextView tvSubmitChat;
    private ImageView ivBack;
    private TextView tvTop;
    private LinearLayout llEducationRoot;
    private LinearLayout llRoot;
    private LinearLayout llWorkExperienceRoot;
    private RelativeLayout aboveLayout;
    private View popView;
    private PopupWindow popupWindow;
    private TextView tvSelectLifePic;
    private GuestInfolist bean;
    private LinearLayout ll_label;
    private DisplayImageOptions options;
    private CircleImageView ivPhoto;
    private ImageView ivHeadBg;
    /**
     * Screen width in pixels, read in onCreate; refreshLabel uses it as the limit for one row of
     * labels.
     */
    private int mWidth;
    /**
     * One-based page to request next; addData increments it only while more pages remain.
     */
    private int pageIndex = 1;
    private MyResumePreviewInfoResp resp;
    private GuestInfolist curItem;
    private RelativeLayout rlDefault;
    /**
     * Rows of the latest response only, replaced on each page.
     */
    private ArrayList<GuestInfolist> list;
    /**
     * Every row received so far, in page order; this is the list handed to the adapter.
     */
    private ArrayList<GuestInfolist> allList;
    private BootstrapButton btnDefaultMention;
    private TextView tvDefaultMention;
    private TextView tv_recruit_count;
    private String job_id;
    /**
     * Page count from the server, set once; while it stays 0, addData appends nothing.
     */
    private int totalPage = 0;

    private SwipeRecyclerView lv;

    /**
     * Example with pageCount 3: page 1 moves pageIndex to 2 and keeps load-more on, page 2 moves
     * it to 3, and page 3 leaves it at 3, turns load-more off and shows tvDefaultMention.
     */
    private void addData(GuestResp resp) {
        if (list == null) {
            list = new ArrayList<GuestInfolist>();
        }
        if (allList == null) {
            allList = new ArrayList<GuestInfolist>();
        }
        // Taken only from the first response whose pageInfo.num is non-zero, so later pages cannot
        // change the page count.
        if (totalPage == 0) {
            if (resp.pageInfo.num != 0) {
                totalPage = resp.pageInfo.pageCount;
            }
        }
        // Clearing the previous page's list does not affect allList, because addAll copied its
        // elements rather than the list itself.
        list.clear();
        list = resp.list;
        if (totalPage > 0) {

            // The second loadMoreFinish argument tells the list whether more data exists, and so
            // whether auto load-more fires again.
            if (pageIndex < totalPage) {
                lv.loadMoreFinish(false, true);
                tvDefaultMention.setVisibility(View.GONE);
                pageIndex++;
            } else if (pageIndex >= totalPage) {
                lv.loadMoreFinish(false, false);
                tvDefaultMention.setVisibility(View.VISIBLE);
            }

            allList.addAll(list);
            // The adapter always receives the whole accumulated list, so earlier rows stay in
            // place when a page is appended.
            dataAdapter.setData(allList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default avatar is shown while an image loads, when the URL is empty and when loading
        // fails; results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        mWidth = Utility.getScreenWidth(this);
        job_id = getIntent().getStringExtra("jobId");
        // The handler touches lv, rlDefault and dataAdapter, so init must have assigned them
        // before this response is handled.
        getData();
    }

    private void getData() {
        // map comes from the base class; its page_id and job_id entries are overwritten on each
        // call, so every request uses the current pageIndex.
        map.put("page_id", "" + pageIndex);
        map.put("job_id", job_id);
        CommonController.getInstance().post("http://api.example/FastRecruit/getTalkbyJob", map, this, pageIndex, handler, GuestResp.class);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Assumes msg.obj is the GuestResp named as the response class in the request.
            GuestResp resp = (GuestResp) msg.obj;
            // An empty or failed first page hides the list and shows the default view. On a later
            // page the rows already shown stay.
            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {
                    lv.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(resp);
                } else if (pageIndex == 1) {
                    lv.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);

                }

            } else if (pageIndex == 1) {
                lv.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        // The back arrow closes this screen, and the empty view's button stays hidden.
        tvTop.setText("最近沟通");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DzConnectActivity.this.finish();
            }
        });

        lv = (SwipeRecyclerView) findViewById(R.id.lv);
        setUpListView();

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无最近沟通");
        btnDefaultMention.setVisibility(View.GONE);
        initPopupWindow();
    }

    private void setUpListView() {
        // Auto load-more calls getData with pageIndex, which addData has already moved to the next
        // page.
        lv.useDefaultLoadMore();
        lv.setAutoLoadMore(true);
        lv.setLayoutManager(new LinearLayoutManager(this));
        dataAdapter = new DataAdapter(this, R.layout.dz_person_item);
        lv.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });

        lv.setAdapter(dataAdapter);

    }

    @Override
    public void onBackPressed() {
        // An open popup takes the back key first, and only a second press leaves the screen.
        if (popupWindow.isShowing()) {
            dismissPopup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_visitant_activity);
    }

    class DataAdapter extends BaseAdapter<GuestInfolist> {

        int resourceId;
        LayoutInflater inflater;

        /**
         * The context must be an Activity, because the inflater is taken from it.
         */
        public DataAdapter(Context context, int resourceId) {
            super(context, resourceId);
            this.resourceId = resourceId;//将资源文件解析的布局,赋值给this的变量,下面可能可以使用
            //加载一次布局文件,减少下面资源文件解析的时候的消耗
            inflater = ((Activity) context).getLayoutInflater();
        }

        /**
         * Fills llRoot with a single row of position labels and drops any label that does not fit
         * in the screen width minus 44dp. The running width starts at 2dp, each label is measured
         * unconstrained, and the loop stops once 1dp plus the total exceeds the limit. Example:
         * width 1080px at density 3 gives a limit of 948px and a start of 6px; with labels 300px
         * wide the totals are 306, 606 and 906, and the fourth reaches 1206, so three labels are
         * shown.
         */
        private void refreshLabel(ArrayList<PositionInfo> list, LinearLayout llRoot) {
            LinearLayout labelTop = (LinearLayout) inflater.inflate(R.layout.jobd_content_layout, null);
            labelTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // This local running width shadows the screen-width field, which is read as
            // DzConnectActivity.this.mWidth.
            int mWidth;
            if (list.size() > 0) {
                LinearLayout labelBottom = new LinearLayout(DzConnectActivity.this);
                LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelParam.rightMargin = Common.dip2px(DzConnectActivity.this, 1);
                labelParam.leftMargin = Common.dip2px(DzConnectActivity.this, 1);
                labelParam.topMargin = Common.dip2px(DzConnectActivity.this, 0);
                labelBottom.setLayoutParams(labelParam);
                mWidth = Common.dip2px(DzConnectActivity.this, 2);
                int i = 0;
                while (mWidth < DzConnectActivity.this.mWidth - Common.dip2px(DzConnectActivity.this, 44) && i < list.size()) {
                    LinearLayout labeled = (LinearLayout) inflater.inflate(R.layout.position_text, null);
                    LabelViewPosition labelViewCopy = (LabelViewPosition) labeled.findViewById(R.id.ItemText);
                    labelViewCopy.setLeftText(list.get(i).position);
                    // A highlight value of exactly "1" selects the highlighted label background;
                    // any other value, including null, gets the plain one.
                    if (TextUtils.equals(list.get(i).highlight, "1")) {
                        labelViewCopy.setLeftTextBg(true);
                    } else {
                        labelViewCopy.setLeftTextBg(false);
                    }
                    labeled.setTag(i);
                    labeled.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    labeled.requestLayout();
                    labeled.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int w = labeled.getMeasuredWidth();
                    mWidth = mWidth + w;//item加进来之后总的大小  >=  最后一个左右间距
                    // The overflowing label is measured but never added, so no partly visible
                    // label appears.
                    if (Common.dip2px(DzConnectActivity.this, 1) + mWidth > DzConnectActivity.this.mWidth - Common.dip2px(DzConnectActivity.this, 44))
                        break;
                    i++;
                    labelBottom.addView(labeled);
                }
                labelTop.addView(labelBottom);
            }
            // Removing the old views first keeps a recycled row from showing the labels of the
            // item bound before it.
            llRoot.removeAllViewsInLayout();
            llRoot.addView(labelTop);
        }

        @Override
        protected void onBindData(BaseHolder holder, final GuestInfolist bean, int position) {
            CircleImageView ivHeadIcon = (CircleImageView) holder.getView(R.id.ivUserHeadIcon);
            TextView tvName = (TextView) holder.getView(R.id.tvName);
            ImageView ivGender = (ImageView) holder.getView(R.id.ivGender);
            TextView tvTime = (TextView) holder.getView(R.id.tvTime);
            TextView tvAddress = (TextView) holder.getView(R.id.tvAddress);
            TextView tvEdu = (TextView) holder.getView(R.id.tvEducation);
            TextView tvExperience = (TextView) holder.getView(R.id.tvExperience);
            TextView tvExpectHint = (TextView) holder.getView(R.id.tvExpectHint);
            TextView tvWorkHint = (TextView) holder.getView(R.id.tvWorkedHint);
            LinearLayout llExpectLabel = (LinearLayout) holder.getView(R.id.ll_expect_label);
            LinearLayout llWorkedLabel = (LinearLayout) holder.getView(R.id.ll_worked_label);
            // A row with no user_id serves as the loading footer: binding it requests the next
            // page and shows the loading view instead of the content.
            if (bean.user_id != null) {
                holder.getView(R.id.llShowContent).setVisibility(View.VISIBLE);
                holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
            } else {
                getData();
                holder.getView(R.id.llShowContent).setVisibility(View.GONE);
                holder.getView(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }
            imageLoader.displayImage(bean.logo, ivHeadIcon, options);
            if (bean != null) {
                tvName.setText(bean.true_name);
                tvTime.setText(bean.talk_time);
                tvAddress.setText(bean.city_title);
                tvEdu.setText(bean.highest_degree);
                tvExperience.setText(bean.work_experience_max);
                // When a label list is missing or empty, the container is emptied and the hint
                // text is shown in place of the labels.
                if ((bean.expected_job_position != null) && (bean.expected_job_position.size() > 0)) {
                    refreshLabel(bean.expected_job_position, llExpectLabel);
                    tvExpectHint.setVisibility(View.GONE);
                } else {
                    llExpectLabel.removeAllViews();
                    tvExpectHint.setVisibility(View.VISIBLE);
                }
                if (bean.work_job_position != null && bean.work_job_position.size() > 0) {
                    refreshLabel(bean.work_job_position, llWorkedLabel);
                    tvWorkHint.setVisibility(View.GONE);
                } else {
                    llWorkedLabel.removeAllViews();
                    tvWorkHint.setVisibility(View.VISIBLE);
                }
                // Only a gender equal to the exact male string gets the male icon; a gender that
                // is empty, null or anything else shows the female icon.
                if (TextUtils.isEmpty(bean.gender) || !TextUtils.equals(bean.gender, "男")) {
                    ivGender.setImageResource(R.drawable.friendinfo_female);
                } else {
                    ivGender.setImageResource(R.drawable.friendinfo_male);
                }

            }
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own row, where the stored userId matches, only shows a toast;
                    // other rows open the detail screen with the avatar, name, ids and the row's
                    // position within its parent.
                    if (SharedPreferenceUtil.getInfoString(DzConnectActivity.this, "userId").equals(bean.user_id)) {
                        Toast.makeText(DzConnectActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                    } else {
                        float x = v.getX();
                        float y = v.getY();
                        Intent intent = new Intent(DzConnectActivity.this, DzPersonInfoActivity.class);
                        intent.putExtra("imgUrl", bean.logo);
                        intent.putExtra("px", x);
                        intent.putExtra("py", y);
                        intent.putExtra("name", bean.true_name);
                        intent.putExtra("userId", bean.user_id);
                        intent.putExtra("jobId", job_id);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Rebinding every row on return refreshes the rows that are already shown.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Scroll position recorded at the last finger-up; showPopup resets it to 0.
     */
    private int lastY = 0;
    /**
     * Scroll threshold in pixels that the pull-down must go below before the popup closes.
     */
    private int height = -200;

    private void showPopup() {
        lastY = 0;
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM,
                0, 0);


        popupWindow.setOutsideTouchable(false);
    }

    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.pop_main, null);
        // The popup fills the screen and is created with focusable false; initPopupWindow looks up
        // its detail views once here.
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable dw = new ColorDrawable(0xbb000000);
        popupWindow.setBackgroundDrawable(dw);
        RelativeLayout rlHead = (RelativeLayout) popView.findViewById(R.id.rlHead);
        llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
        tvSelectLifePic = (TextView) popView.findViewById(R.id.tvSelectLifePic);
        llEducationRoot = (LinearLayout) popView.findViewById(R.id.llEducationRoot);
        tvEducationHint = (TextView) popView.findViewById(R.id.tvEducationHint);
        llWorkExperienceRoot = (LinearLayout) popView.findViewById(R.id.llWorkExperienceRoot);
        tvWorkHint = (TextView) popView.findViewById(R.id.tvWorkHint);
        tvName = (TextView) popView.findViewById(R.id.tvName);
        tvAge = (TextView) popView.findViewById(R.id.tvAge);
        tvLocation = (TextView) popView.findViewById(R.id.tvLocation);
        tvExperience = (TextView) popView.findViewById(R.id.tvExperience);
        tvInfo = (TextView) popView.findViewById(R.id.tvInfo);
        tv_selfIntroduce = (TextView) popView.findViewById(R.id.tv_selfIntroduce);
        ll_label = (LinearLayout) popView.findViewById(R.id.ll_label);
        tvIntent = (TextView) popView.findViewById(R.id.tvIntent);
        tvPosition = (TextView) popView.findViewById(R.id.tvPosition);
        tvOther = (TextView) popView.findViewById(R.id.tvOther);
        tvSalary = (TextView) popView.findViewById(R.id.tvSalary);
        tvSubmitChat = (TextView) popView.findViewById(R.id.tvSubmitChat);
        ivPhoto = (CircleImageView) popView.findViewById(R.id.ivPhoto);
        ivHeadBg = (ImageView) popView.findViewById(R.id.ivHeadBg);

        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        ScrollView sv = (ScrollView) popView.findViewById(R.id.sv);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Close the popup when pulled down past the threshold
                        if (v.getScrollY() < lastY) {
                            if (v.getScrollY() < height) {
                                dismissPopup();
                            }
                        }
                        lastY = v.getScrollY();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ScrollView, so normal scrolling still
                // works.
                return false;
            }
        });
        // Setting a listener, even an empty one, makes the image clickable, so taps on it are used
        // up without any action.
        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
