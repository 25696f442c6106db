/*
 * Shows a paged list of recommended job seekers for the current company user and keeps a
 * full-screen profile popup ready. onCreate reads the job and position ids from the intent and
 * requests page one through getData. Each response reaches handler, which appends non-empty pages
 * through addData into allList, advances pageIndex and toggles between the list and the
 * empty-state view. Scrolling to the bottom, or binding a row with no user id, calls getData again
 * for the next page. Tapping a row opens DzPersonInfoActivity, and handlerCheck turns a chat-check
 * reply into a ChatActivity launch or a toast.
 */
package dy.dz;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.bean.CheckChatResp;
import dy.bean.FriendInfo;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.RecommendPersonResp;
import dy.bean.applyResume.GuestInfolist;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.LabelViewPosition;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DzRecommendActivity extends BaseActivity {
    private MyResumePreviewInfoResp resp;
    private TextView tvTop;
    private ImageView ivBack;
    private SwipeRecyclerView lv;
    /**
     * Page number sent as page_id; it only advances after a non-empty page arrives, so an empty or
     * failed response leaves it on the same page.
     */
    private int pageIndex = 1;
    /**
     * Holds only the most recently received page; allList accumulates every page and is what the
     * adapter displays.
     */
    private ArrayList<FriendInfo> list;
    private ArrayList<FriendInfo> allList;
    private DataAdapter dataAdapter;
    private View foot;
    private DisplayImageOptions options;
    private String job_id;

    private RelativeLayout rlDefault;
    private RelativeLayout rl_foot;
    private BootstrapButton btnDefaultMention;
    private TextView tvDefaultMention;
    private RelativeLayout aboveLayout;
    private String user_id;
    private String positionId;

    private ImageView ivHeadBg;
    private CircleImageView ivPhoto;
    private TextView tvName;
    private TextView tvAge;
    private TextView tvLocation;
    private TextView tvExperience;
    private TextView tvInfo;
    private LinearLayout ll_label;
    private TextView tv_selfIntroduce;
    private TextView tvIntent;
    private TextView tvPosition;
    private TextView tvOther;
    private TextView tvSalary;
    private TextView tvSubmitChat;
    private LinearLayout llEducationRoot;
    private TextView tvEducationHint;
    private LinearLayout llWorkExperienceRoot;
    private TextView tvWorkHint;
    private TextView tvSelectLifePic;
    private LinearLayout llRoot;

    /**
     * handlerCheck reads user_id and true_name from this item when building the chat intent.
     */
    private GuestInfolist curItem;
    private GuestInfolist bean;
    private TextView tv_recruit_count;

    /**
     * Interprets a chat-check reply: success 1 opens the chat with the server's greeting text, or
     * an empty string when check.list is null; success 2 opens the chat carrying the server's
     * error text; any other value only shows that error as a toast. Both chat paths also close the
     * profile popup.
     */
    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp check = (CheckChatResp) msg.obj;
            if (check.success == 1) {
                Intent intent = new Intent(DzRecommendActivity.this, ChatActivity.class);
                // The chat user id is the item's user_id with a "dy" prefix, so user_id "42"
                // becomes "dy42".
                intent.putExtra("userId", "dy" + curItem.user_id);
                intent.putExtra("nickName", curItem.true_name);
                intent.putExtra("extra_say_hello", check.list == null ? "" : check.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
                dismissPopup();
            } else if (check.success == 2) {
                Intent intent = new Intent(DzRecommendActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + curItem.user_id);
                intent.putExtra("nickName", curItem.true_name);
                intent.putExtra("error", check.error);
                startActivity(intent);
                dismissPopup();
            } else {
                MentionUtil.showToast(DzRecommendActivity.this, check.error);
            }
        }
    };


    /**
     * Screen width in pixels, used by refreshLabel to decide how many labels fit on one row.
     */
    private int mWidth;
    private String true_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every avatar uses the default big user logo while loading, for an empty URL and on
        // failure, and is cached both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisk(true).build();

        mWidth = Utility.getScreenWidth(this);

        job_id = getIntent().getStringExtra("jobId");
        positionId = getIntent().getStringExtra("positionid");
        // Requests the first page; the reply is handled asynchronously by handler.
        getData();
    }

    /**
     * Handler casts msg.obj to RecommendPersonResp and uses lv and rlDefault, which are only
     * assigned in init, so init must already have run. A code of 1 with a non-empty list finishes
     * loading with more expected and appends the page; anything else finishes loading with nothing
     * more to fetch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RecommendPersonResp rpir = (RecommendPersonResp) msg.obj;
            if (rpir.code == 1) {
                if (rpir.data.list != null && rpir.data.list.size() > 0) {
                    lv.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    lv.loadMoreFinish(false, true);
                    addData(rpir);
                    pageIndex++;
                } else {
                    lv.loadMoreFinish(true, false);
                    // An empty page after earlier pages keeps the loaded list on screen; the "no
                    // recommended people" view appears only when nothing was ever loaded.
                    if (allList == null || allList.isEmpty()) {
                        lv.setVisibility(View.GONE);
                        rlDefault.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A non-success code stops auto load-more too, so there is no automatic retry of
                // the failed page.
                lv.loadMoreFinish(true, false);
            }
        }
    };

    /**
     * Parameters are kept in insertion order: page_id, then position_id only when the intent extra
     * is non-empty, then the stored userId. pageIndex is also passed to the controller together
     * with handler and the class the reply is parsed into.
     */
    private void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap();
        map.put("page_id", pageIndex + "");
        if (!TextUtils.isEmpty(positionId)) {
            map.put("position_id", positionId);
        }
        map.put("user_id", SharedPreferenceUtil.getInfoString(this, "userId"));
        CommonController.getInstance().postWithAK("http://api.example/jp/app/v1/company/getUserByMechart", map, this, pageIndex, handler, RecommendPersonResp.class);
    }

    /**
     * The handler only calls this with a non-null, non-empty page. The page is appended to allList
     * and the full list is handed to the adapter again, so two pages of 10 leave 20 rows.
     */
    private void addData(RecommendPersonResp rpir) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (allList == null) {
            allList = new ArrayList<>();
        }
        list.clear();
        list = rpir.data.list;
        allList.addAll(list);
        dataAdapter.setData(allList);
    }

    private View popView;
    private PopupWindow popupWindow;

    /**
     * Wires the title bar, list, empty-state view and popup. setUpListView must run before rl_foot
     * is looked up, because it inflates foot.
     */
    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("求职列表");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv = (SwipeRecyclerView) findViewById(R.id.lv);
        setUpListView();
        rl_foot = (RelativeLayout) foot.findViewById(R.id.rl_foot);

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无推荐的人");
        btnDefaultMention.setVisibility(View.GONE);

        initPopupWindow();
    }

    /**
     * Adds the footer, enables the default auto load-more view and points the load-more callback
     * at getData, which requests whatever page pageIndex currently names.
     */
    private void setUpListView() {
        foot = getLayoutInflater().inflate(R.layout.recruit_fragment_new_foot, null);
        lv.addFooterView(foot);
        // 设置RecyclerView的布局管理器
        lv.setLayoutManager(new LinearLayoutManager(this));
        // 使用默认的加载更多视图
        lv.useDefaultLoadMore();
        // 滑到底部时自动触发加载更多
        lv.setAutoLoadMore(true);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
        dataAdapter = new DataAdapter(this, R.layout.position_people_info_item);
        lv.setAdapter(dataAdapter);
    }

    /**
     * Back first closes the profile popup if it is showing; only otherwise does the activity
     * handle back normally.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow.isShowing()) {
            dismissPopup();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Binds each FriendInfo to the position_people_info_item layout, using the adapter's
     * imageLoader with the activity's avatar options.
     */
    class DataAdapter extends BaseAdapter<FriendInfo> {

        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource) {
            super(context, resource);
            this.resourceId = resource;
            inflater = DzRecommendActivity.this.getLayoutInflater();
        }

        /**
         * Fills one row of labels within a budget of screen width minus 44dp, starting from 2dp
         * already used. Each label is measured at its natural width, and a label whose width plus
         * 1dp would pass the budget is left out and ends the loop. Example: width 1080px at
         * density 3 gives a budget of 948px and a start of 6px; with 300px labels the totals run
         * 306, 606, 906, then 1206 breaks the loop, so three labels show. An empty array adds only
         * the empty row layout.
         */
        private void refreshLabel(String[] split, LinearLayout ll_label) {
            LinearLayout itemLin = (LinearLayout) inflater.inflate(R.layout.jobd_content_layout, null);
            itemLin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            //线性布局
            if (split.length > 0) {
                LinearLayout labelsLin = new LinearLayout(DzRecommendActivity.this);
                LinearLayout.LayoutParams linLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linLayoutParams.rightMargin = Common.dip2px(DzRecommendActivity.this, 1);
                linLayoutParams.leftMargin = Common.dip2px(DzRecommendActivity.this, 1);
                linLayoutParams.topMargin = Common.dip2px(DzRecommendActivity.this, 0);
                labelsLin.setLayoutParams(linLayoutParams);
                int usedWidth = Common.dip2px(DzRecommendActivity.this, 2);
                int j = 0;
                // 在一行放得下的范围内依次添加标签
                while (usedWidth < mWidth - Common.dip2px(DzRecommendActivity.this, 44) && j < split.length) {
                    LinearLayout labelLin = (LinearLayout) inflater.inflate(R.layout.position_text, null);
                    LabelViewPosition labelText = (LabelViewPosition) labelLin.findViewById(R.id.ItemText);
                    labelText.setLeftText(split[j]);
                    labelLin.setTag(j);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelLin.setLayoutParams(params);
                    labelLin.requestLayout();
                    //手动测量View
                    labelLin.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    //计算已经使用的长度
                    usedWidth += labelLin.getMeasuredWidth();
                    if (usedWidth + Common.dip2px(DzRecommendActivity.this, 1) > mWidth - Common.dip2px(DzRecommendActivity.this, 44)) {
                        break;
                    }
                    j++;
                    labelsLin.addView(labelLin);
                }
                itemLin.addView(labelsLin);
            }
            //行布局
            ll_label.removeAllViewsInLayout();
            ll_label.addView(itemLin);
        }

        @Override
        protected void onBindData(BaseHolder holder, final FriendInfo bean, int position) {
            TextView tvSubTitle = holder.getView(R.id.tvSubTitle);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvTime = holder.getView(R.id.tvTime);
            TextView tvSalary = holder.getView(R.id.tvSalary);
            TextView tvAddress = holder.getView(R.id.tvAddress);
            TextView tvExperience = holder.getView(R.id.tvExperience);
            TextView tv_label_view_1 = holder.getView(R.id.tv_label_view_1);
            TextView tv_label_view_2 = holder.getView(R.id.tv_label_view_2);
            TextView tv_label_view_3 = holder.getView(R.id.tv_label_view_3);

            CircleImageView ivUserHeadIcon = holder.getView(R.id.ivUserHeadIcon);
            ImageView ivVerify = holder.getView(R.id.ivVerify);
            ImageView ivLevel = holder.getView(R.id.ivLevel);
            ImageView ivGender = holder.getView(R.id.ivGender);

            // A row with an empty user_id acts as a loading placeholder: binding it fires the next
            // page request and shows only the loading section.
            if (TextUtils.isEmpty(bean.user_id)) {
                getData();
                holder.getView(R.id.llShowContent).setVisibility(View.GONE);
                holder.getView(R.id.llBottomloading).setVisibility(View.VISIBLE);
                holder.getView(R.id.rlNoData).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.llShowContent).setVisibility(View.VISIBLE);
                holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
                holder.getView(R.id.rlNoData).setVisibility(View.GONE);
            }


            imageLoader.displayImage(bean.logo, ivUserHeadIcon, options);

            String expected_job_position = bean.expected_job_position;
            if (expected_job_position != null) {
                // ASCII commas become full-width commas before splitting, so both separators work;
                // "厨师,服务员，收银" yields three labels. At most three labels show, and any further
                // items are ignored.
                String[] split = expected_job_position.replaceAll(",", "，").split("，");
                if (split.length == 1) {
                    tv_label_view_1.setText(split[0]);
                    tv_label_view_1.setVisibility(View.VISIBLE);
                    tv_label_view_2.setVisibility(View.GONE);
                    tv_label_view_3.setVisibility(View.GONE);
                } else if (split.length == 2) {
                    tv_label_view_1.setText(split[0]);
                    tv_label_view_2.setText(split[1]);
                    tv_label_view_1.setVisibility(View.VISIBLE);
                    tv_label_view_2.setVisibility(View.VISIBLE);
                    tv_label_view_3.setVisibility(View.GONE);
                } else {
                    tv_label_view_1.setText(split[0]);
                    tv_label_view_2.setText(split[1]);
                    tv_label_view_3.setText(split[2]);
                    tv_label_view_1.setVisibility(View.VISIBLE);
                    tv_label_view_2.setVisibility(View.VISIBLE);
                    tv_label_view_3.setVisibility(View.VISIBLE);
                }
            }
            tvSubTitle.setText("期望工作");
            tvName.setText(bean.full_name);
            tvTime.setText(bean.dist);
            tvSalary.setText("期望￥" + bean.expected_treatment);
            if (!TextUtils.isEmpty(bean.work_experience_max)) {
                try {
                    // The experience value is parsed as a double and truncated, so "3.5" shows as
                    // "3年经验"; text that does not parse falls back to the no-experience message.
                    tvExperience.setText((int) Double.valueOf(bean.work_experience_max).doubleValue() + "年经验");
                } catch (Exception e) {
                    tvExperience.setText("暂无工作经验");
                }
            } else {
                tvExperience.setText("暂无工作经验");
            }
            if (!TextUtils.isEmpty(bean.expected_job_place)) {
                // Places longer than 8 characters are cut to their first 8 plus "...", and an
                // empty place shows "不限".
                if (bean.expected_job_place.length() > 8) {
                    tvAddress.setText(bean.expected_job_place.substring(0, 8) + "...");
                } else {
                    tvAddress.setText(bean.expected_job_place);
                }
            } else {
                tvAddress.setText("不限");
            }
            // Only the exact string "1" shows the verified badge.
            if ("1".equals(bean.is_vip)) {
                ivVerify.setVisibility(View.VISIBLE);
            } else {
                ivVerify.setVisibility(View.GONE);
            }

            // Only "男" picks the male icon; an empty value or any other value shows the female
            // icon.
            if (!TextUtils.isEmpty(bean.gender)) {
                if (TextUtils.equals(bean.gender, "男")) {
                    ivGender.setImageResource(R.drawable.friendinfo_male);
                } else {
                    ivGender.setImageResource(R.drawable.friendinfo_female);
                }
            } else {
                ivGender.setImageResource(R.drawable.friendinfo_female);
            }

            // Opens the detail screen with the avatar URL, the row's x and y within its parent,
            // the name, the user id and this screen's job id.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float x = v.getX();
                    float y = v.getY();
                    Intent intent = new Intent(DzRecommendActivity.this, DzPersonInfoActivity.class);
                    intent.putExtra("imgUrl", bean.logo);
                    intent.putExtra("px", x);
                    intent.putExtra("py", y);
                    intent.putExtra("name", bean.full_name);
                    intent.putExtra("userId", bean.user_id);
                    intent.putExtra("jobId", job_id);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_visitant_activity);
    }

    /**
     * Rebinds the rows when returning to the screen; the null check covers the case where the
     * adapter has not been created yet.
     */
    @Override
    protected void onResume() {
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * lastY is the popup scroll offset at the last finger lift; height is the offset the scroll
     * must drop below to close the popup.
     */
    private int lastY = 0;
    private int height = -200;

    /**
     * Resets lastY so a scroll offset left from an earlier showing cannot trigger a dismissal. The
     * popup is anchored to the bottom of aboveLayout.
     */
    private void showPopup() {
        lastY = 0;
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Guarded so it can be called whether or not the popup is showing.
     */
    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the full-screen, non-focusable popup over a black background at 0xBB alpha, and
     * caches its profile views in fields. Tapping the header area closes it.
     */
    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.pop_main, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable cd = new ColorDrawable(0xBB000000);
        popupWindow.setBackgroundDrawable(cd);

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
        ScrollView scrollView = (ScrollView) popView.findViewById(R.id.sv);
        // On each finger lift, the popup closes if the scroll offset went down since the previous
        // lift and is now below height. Returning false lets the ScrollView keep handling the
        // touch itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int scrollY = v.getScrollY();
                    if (scrollY < lastY) {
                        if (scrollY < height) {
                            dismissPopup();
                        }
                    }
                    lastY = v.getScrollY();
                }
                return false;
            }
        });
        // The empty listener makes the header image consume its own taps.
        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
