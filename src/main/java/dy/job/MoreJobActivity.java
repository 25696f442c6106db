/*
 * Shows one visitor's records as a list, where each row holds a company or person and its own
 * nested list of jobs, and opens a chat from a tapped row. onCreate reads the "visitor_id" extra
 * and posts a paged request; the reply arrives in handler, which either shows the empty-state
 * panel or passes the rows to addData. A row tap posts a chat check whose reply goes to
 * handlerCheck, which reads the user_id and true_name fields that the tap stored just before
 * sending.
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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dy.bean.CheckChatResp;
import dy.bean.VisitorData;
import dy.bean.VisitorResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.mvvm.push.view.ListFooter;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MoreJobActivity extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;
    private DataAdapter dataAdapter;
    private ListView lv;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private DisplayImageOptions options;
    private List<VisitorData> list = new ArrayList<>();
    private VisitorResp resp;
    /**
     * Only read in the shown code, so each request asks for page 1 and addData treats each reply
     * as a first page.
     */
    private int pageIndex = 1;
    private ListFooter mFooter;
    /**
     * Set by a row tap and read later by handlerCheck, so a reply always uses the row tapped most
     * recently.
     */
    private String user_id;
    private String true_name;

    /**
     * Handles the chat-check reply: success 1 opens the chat with a greeting, success 2 opens it
     * with the server's error text, and any other code only shows a toast.
     */
    private Handler handlerCheck = new Handler() {
        public void handleMessage(Message msg) {
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success == 1) {
                Intent intent = new Intent(MoreJobActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + user_id);
                intent.putExtra("nickName", true_name);
                // A reply without list still opens the chat, with an empty greeting instead of a
                // null pointer.
                intent.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
            } else if (resp.success == 2) {
                Intent intent = new Intent(MoreJobActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + user_id);
                intent.putExtra("nickName", true_name);
                intent.putExtra("error", resp.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(MoreJobActivity.this, resp.error);
            }
        }
    };

    /**
     * When pageIndex is 1 the rows are replaced, otherwise they are appended; the adapter is built
     * on the first reply and later replies only refresh it.
     */
    private void addData(VisitorResp resp) {
        if (pageIndex == 1) {
            list.clear();
            list.addAll(resp.list);
        } else {
            list.addAll(resp.list);
        }

        if (dataAdapter == null) {
            // The adapter keeps a reference to the list field, so the clear and addAll above are
            // what it shows.
            dataAdapter = new DataAdapter(this, R.layout.visitant_activity_item1,
                    list);
            // The footer is added before setAdapter, which older ListView versions require.
            lv.addFooterView(mFooter);
            lv.setAdapter(dataAdapter);
        }
        dataAdapter.notifyDataSetChanged();
        // The footer is shown with its no-more-jobs text after every reply, because no further
        // page is ever requested.
        mFooter.loadComplete("无更多职位");
        mFooter.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg));
        mFooter.showFooter();

    }

    /**
     * Called on every bind, so a recycled row gets a fresh PostsAdapter and layout manager for the
     * new item's job_list.
     */
    private void setRvList(VisitorData data, int position, SwipeRecyclerView rv_list) {
        PostsAdapter adapter = new PostsAdapter(MoreJobActivity.this, data, data.job_list, false);

        rv_list.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv_list.setAdapter(adapter);
    }

    /**
     * Binds one VisitorData per row, including its nested job list, and sets the row tap that
     * starts the chat check.
     */
    class DataAdapter extends ArrayAdapter<VisitorData> {

        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId,
                           List<VisitorData> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = ((Activity) context).getLayoutInflater();
        }


        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            final VisitorData bean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }

            CircleImageView ivAvatar = ViewHolder.get(view, R.id.iv_logo);
            TextView tvName = ViewHolder.get(view, R.id.tv_name);
            TextView tv_company = ViewHolder.get(view, R.id.tv_company);
            TextView tv_time = ViewHolder.get(view, R.id.tv_time);
            TextView tv_count = ViewHolder.get(view, R.id.tv_count);
            SwipeRecyclerView rv_list = ViewHolder.get(view, R.id.rv_list);
            View divider = ViewHolder.get(view, R.id.divider);

            imageLoader.displayImage(
                    bean.logo,
                    ivAvatar, options);
            if (bean != null) {
                tvName.setText(bean.name);

                // With no company_title, the first job's mfullName fills the company line; with no
                // jobs either, the line is cleared.
                if (TextUtils.isEmpty(bean.company_title)) {
                    if (bean.job_list != null && !bean.job_list.isEmpty()) {
                        tv_company.setText(bean.job_list.get(0).mfullName);
                    } else {
                        tv_company.setText("");
                    }
                } else {
                    tv_company.setText(bean.company_title);
                }

                // Example: three jobs show a count of 3 and the divider; an empty or null job_list
                // clears the count and removes the divider, so a recycled row keeps no old value.
                if (bean.job_list != null && !bean.job_list.isEmpty()) {
                    tv_count.setText("职位数：" + bean.job_list.size());
                    divider.setVisibility(View.VISIBLE);
                } else {
                    tv_count.setText("");
                    divider.setVisibility(View.GONE);
                }

                tv_time.setText(bean.is_show_time);
                setRvList(bean, position, rv_list);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the signed-in user's stored id with the row's link_id, so users
                    // cannot start a chat with themselves.
                    if (SharedPreferenceUtil.getInfoString(MoreJobActivity.this, "userId").equals(bean.link_id)) {
                        Toast.makeText(MoreJobActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                    } else {
                        user_id = bean.link_id;
                        true_name = bean.name;
                        LinkedHashMap<String, String> checkMap = new LinkedHashMap<>();
                        // The check sends the visitor's to_user_id with a "dz" prefix as the
                        // sender and link_id with a "dy" prefix as the receiver.
                        checkMap.put("from_user_id", "dz" + bean.to_user_id);
                        checkMap.put("to_user_id", "dy" + bean.link_id);
                        CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgByUSERV2", checkMap, MoreJobActivity.this, handlerCheck, CheckChatResp.class);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Handles the list reply: success 1 with at least one row shows the list, while an empty list
     * or any other code shows the empty-state panel.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            resp = (VisitorResp) msg.obj;
            if (resp.success == 1) {
                if (resp.list == null || resp.list.size() <= 0) {
                    lv.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                } else {
                    lv.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(resp);
                }
            } else {
                lv.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // The request is sent only after super.onCreate, once the image options exist for the rows
        // that will bind.
        String visitor_id = getIntent().getStringExtra("visitor_id");
        getData(visitor_id);
    }

    private void getData(String visitor_id) {
        // map is shared with the base class, so keys put here are added to whatever it already
        // holds.
        map.put("page_id", pageIndex + "");
        map.put("visitor_id", visitor_id);
        CommonController
                .getInstance()
                .post("http://api.example/FastRecruit/getVisitorMessageJobListDY",
                        map, MoreJobActivity.this, pageIndex, handler,
                        VisitorResp.class);
    }

    @Override
    public void init() {
        tvTop = findViewById(R.id.tvTop);
        tvTop.setText("访客记录");
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        lv = findViewById(R.id.lv);
        rlDefault = findViewById(R.id.rlDefault);
        btnDefaultMention = findViewById(R.id.btnDefaultMention);
        tvDefaultMention = findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无访客记录");
        btnDefaultMention.setVisibility(View.GONE);

        // 设置自定义的尾布局
        mFooter = new ListFooter(this);
        mFooter.setColor(R.color.main_bg);
        //设置为隐藏
        mFooter.hideFooter();

    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_more_job_activity);
    }

    @Override
    protected void onResume() {
        // Rebinds the visible rows on return, for example after coming back from a chat.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
