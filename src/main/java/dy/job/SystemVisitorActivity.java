/*
 * Lists the visitors who viewed the user, page by page, in a swipe list, and opens a chat with a
 * visitor when a row is tapped. getData posts the current page number, and the reply arrives in
 * handler. handler either shows the default empty layout or passes the reply to addData, which
 * merges it into list and hands that list to DataAdapter. Scrolling to the end increments
 * pageIndex and calls getData again. A row tap first asks the server whether the chat may start,
 * keeping the visitor in user_id and true_name for handlerCheck, which opens ChatActivity or shows
 * the server's error.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.bean.CheckChatResp;
import dy.bean.VisitorData;
import dy.bean.VisitorResp;
import dy.bean.applyResume.GuestInfolist;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SystemVisitorActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;
    private SwipeRecyclerView lv;
    private VisitorResp resp;
    private DataAdapter dataAdapter;
    private RelativeLayout rlDefault, aboveLayout;
    private BootstrapButton btnDefaultMention;
    private DisplayImageOptions options;
    /**
     * Holds the rows of every page loaded so far; addData replaces it on page 1 and appends to it
     * afterwards, and the adapter is given this same list.
     */
    private List<VisitorData> list = new ArrayList<VisitorData>();
    /**
     * Page to request next, starting at 1; only the load-more listener increments it.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until the first reply that reports a non-zero num, then keeps that reply's pageCount
     * for the rest of the activity's life.
     */
    private int totalPage = 0;
    private TextView tvDefaultMention;

    /**
     * The visitor from the latest row tap, kept for handlerCheck because the chat-check reply does
     * not name the visitor; a second tap before the reply arrives overwrites these values.
     */
    private String user_id, true_name;

    /**
     * Merges one reply into list and updates the load-more footer. For example, with pageCount 3,
     * pages 1 and 2 leave loading open and hide the six-month hint, while page 3 ends loading and
     * shows the hint. When the first reply has num 0, totalPage stays 0, so loading ends at once.
     */
    private void addData(VisitorResp resp) {
        if (totalPage == 0 && resp.pageInfo.num != 0)
            totalPage = resp.pageInfo.pageCount;
        if (totalPage > pageIndex) {
            lv.loadMoreFinish(false, true);
            tvDefaultMention.setVisibility(View.GONE);
        } else {
            lv.loadMoreFinish(true, false);
            tvDefaultMention.setVisibility(View.VISIBLE);

        }
        // Page 1 replaces the list so that a fresh first load does not duplicate rows; later pages
        // are appended in server order.
        if (pageIndex == 1) {
            list.clear();
            list.addAll(resp.list);
        } else {
            for (VisitorData visitorData : resp.list) {
                list.add(visitorData);
            }
        }
        dataAdapter.setData(list);
    }

    /**
     * Binds one visitor per row from visitant_activity_item1 and wires the tap that starts the
     * chat check.
     */
    class DataAdapter extends BaseAdapter<VisitorData> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int resource) {
            super(context, resource);
            this.resourceId = resource;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        protected void onBindData(BaseHolder baseHolder, final VisitorData bean, int position) {
            CircleImageView iv_logo = baseHolder.getView(R.id.iv_logo);
            TextView tv_name = baseHolder.getView(R.id.tv_name);
            TextView tv_company = baseHolder.getView(R.id.tv_company);
            TextView tv_time = baseHolder.getView(R.id.tv_time);
            TextView tv_count = baseHolder.getView(R.id.tv_count);
            SwipeRecyclerView rv_list = baseHolder.getView(R.id.rv_list);
            View divider = baseHolder.getView(R.id.divider);

            imageLoader.displayImage(bean.logo, iv_logo, options);
            if (bean != null) {
                tv_name.setText(bean.name);
                // The company line falls back to the first job's mfullName when company_title is
                // empty, and to an empty string when there is no job either.
                if (TextUtils.isEmpty(bean.company_title)) {
                    if (bean.job_list != null && bean.job_list.size() > 0)
                        tv_company.setText(bean.job_list.get(0).mfullName);
                    else tv_company.setText("");
                } else {
                    tv_company.setText(bean.company_title);
                }
                // A null or empty job_list blanks the count and hides the divider; otherwise the
                // count shows the number of jobs, so three jobs display as 职位数：3.
                if ((bean.job_list == null) || (bean.job_list.isEmpty())) {
                    //没有职位
                    tv_count.setText("");

                    divider.setVisibility(View.GONE);
                } else {
                    tv_count.setText("职位数：" + bean.job_list.size());
                    divider.setVisibility(View.VISIBLE);
                }

                tv_time.setText(bean.is_show_time);

                setRvList(bean, position, rv_list);
            }
            //获取控件添加监听
            baseHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping one's own entry, matched by comparing the stored userId with
                    // link_id, only shows a toast; every other tap posts a chat check whose reply
                    // goes to handlerCheck.
                    if (SharedPreferenceUtil.getInfoString(SystemVisitorActivity.this, "userId").equals(bean.link_id)) {
                        Toast.makeText(SystemVisitorActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                    } else {
                        user_id = bean.link_id;
                        true_name = bean.name;
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                        // The ids are sent with prefixes: dz before to_user_id for the sender and
                        // dy before link_id for the receiver.
                        map.put("from_user_id", "dz" + bean.to_user_id);
                        map.put("to_user_id", "dy" + bean.link_id);
                        CommonController.getInstance().post("http://api.recruit.example/FastRecruit/checkEasemobMsgByUSERV2", map, SystemVisitorActivity.this, handlerCheck, CheckChatResp.class);
                    }
                }
            });
        }
    }

    /**
     * Shows at most the first two jobs in the row's nested list. With five jobs, subList(0, 2)
     * keeps indices 0 and 1; two or fewer jobs, or a null list, are passed as they are.
     */
    private void setRvList(VisitorData bean, int position, SwipeRecyclerView rv_list) {
        if (bean.job_list != null && bean.job_list.size() > 2) {
            PostsAdapter postsAdapter = new PostsAdapter(this, bean, bean.job_list.subList(0, 2), true);
            rv_list.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rv_list.setAdapter(postsAdapter);
        } else {
            PostsAdapter postsAdapter = new PostsAdapter(this, bean, bean.job_list, true);
            rv_list.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rv_list.setAdapter(postsAdapter);
        }
    }


    /**
     * Handles the chat check. Success 1 opens the chat with the server's greeting, or with an
     * empty greeting when list is null. Success 2 still opens the chat but passes the server's
     * error to it. Any other code only shows that error.
     */
    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp resp1 = (CheckChatResp) msg.obj;
            if (resp1.success == 1) {
                Intent intent = new Intent(SystemVisitorActivity.this, ChatActivity.class);
                // it is single chat
                intent.putExtra("userId", "dz" + user_id);
                intent.putExtra("nickName", true_name);
                intent.putExtra("extra_say_hello", resp1.list == null ? "" : resp1.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);

            } else if (resp1.success == 2) {
                Intent intent = new Intent(SystemVisitorActivity.this, ChatActivity.class);
                // it is single chat
                intent.putExtra("userId", "dz" + user_id);
                intent.putExtra("nickName", true_name);
                intent.putExtra("error", resp1.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(SystemVisitorActivity.this, resp1.error);
            }
        }
    };

    /**
     * Handles a page of visitors: only success 1 with a non-empty list reaches addData, while an
     * empty list or a failure hides the list and shows rlDefault.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            resp = (VisitorResp) msg.obj;

            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {

                    lv.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(resp);

                } else {

                    lv.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {


                lv.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }

        }


    };

    /**
     * Sets up automatic paging; reaching the end increments pageIndex before calling getData, so
     * the request asks for the next page.
     */
    private void setUpListView() {
        lv.useDefaultLoadMore();  // 使用默认的“加载更多”。
        lv.setAutoLoadMore(true);  // 设置为自动加载更多。
        lv.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                getData();
            }
        });
        lv.setLayoutManager(new LinearLayoutManager(this));


        dataAdapter = new DataAdapter(this, R.layout.visitant_activity_item1);
        lv.setAdapter(dataAdapter);




    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One option set is shared by every avatar: the default avatar shows while loading, for an
        // empty url and on failure, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(
                R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // Requests page 1 first, since pageIndex starts at 1.
        getData();
    }

    private void getData() {

        // page_id is sent as text; the same pageIndex is also handed to post, along with the
        // handler that receives the VisitorResp.
        map.put("page_id", pageIndex + "");

        CommonController.getInstance().post("http://api.recruit.example/FastRecruit/getVisitorMessageDY",
                map, this, pageIndex, handler, VisitorResp.class);

    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("最新访客");

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        lv = findViewById(R.id.lv);
        setUpListView();

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        // The hint starts hidden; addData shows it only after the last page has loaded.
        tvDefaultMention.setText("仅显示6个月内访客记录");
        tvDefaultMention.setVisibility(View.GONE);
        btnDefaultMention.setVisibility(View.GONE);

    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_visitant_activity);
    }

    @Override
    protected void onResume() {
        // Redraws the existing rows on return without fetching again; dataAdapter is null only if
        // the list was never set up.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    private View popView;
    private TextView tvSelectLifePic, tvSubmitChat, tv_recruit_count, tvIntent, tvSalary,
            tvEducationHint, tvWorkHint, tv_selfIntroduce, tvName, tvAge, tvLocation, tvPosition, tvExperience, tvInfo, tvOther;
    private LinearLayout llRoot, llEducationRoot, llWorkExperienceRoot;
    private PopupWindow popupWindow;
    private int lastY = 0, height = -200;
    private CircleImageView ivPhoto;
    private ImageView ivHeadBg;
    private GuestInfolist curItem, bean;
}
