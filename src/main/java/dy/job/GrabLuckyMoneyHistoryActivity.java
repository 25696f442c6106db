/*
 * Shows a paged list of the red packets the user has grabbed, fetched from the server one page at
 * a time. getData posts the current pageIndex, and the reply arrives in handler. The handler
 * either shows the empty view or passes the page to addData. addData appends the rows to allList,
 * which backs DataAdapter, and adds a placeholder row with a null hb_id while more pages remain.
 * Binding that placeholder in getView calls getData for the next page, and isLoading keeps a
 * second request from starting until a reply arrives. Each row's button either asks the server
 * whether a chat may start, with handlerCheckChat acting on the answer, or opens the job detail.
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.CheckChatResp;
import dy.bean.GrabLuckyMoneyHistoryItem;
import dy.bean.GrabLuckyMoneyHistoryResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * "抢到的红包" 历史记录 Activity
 */
public class GrabLuckyMoneyHistoryActivity extends BaseActivity {


    private TextView tvTop;
    private ImageView ivBack;
    private ListView lvPeopleList;
    /**
     * Every row the adapter shows, with at most one trailing placeholder; ArrayAdapter keeps this
     * same list, so adapter.remove and allList.add change one shared list.
     */
    private List<GrabLuckyMoneyHistoryItem> allList;
    /**
     * Rows of the most recent page only.
     */
    private List<GrabLuckyMoneyHistoryItem> list;
    private DataAdapter dataAdapter;
    private GrabLuckyMoneyHistoryResp resp;
    private DisplayImageOptions options;

    /**
     * 空白页面的相关内容
     */
    private RelativeLayout rlDefault;
    private BootstrapButton btnDefaultMention;
    private TextView tvDefaultMention;

    private TextView tvHead;
    private View head;

    /**
     * Page number sent as page_id on the next request; it starts at 1 and addData increments it
     * after each non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Total page count, taken from the first response with a nonzero pageInfo.num; while it is 0,
     * addData shows no rows.
     */
    private int pageSumNew = 0;
    /**
     * Set by the placeholder row when it requests a page and cleared when any page reply arrives.
     */
    private boolean isLoading = false;
    /**
     * Keeps the header from being added to the list more than once.
     */
    private boolean isHaveHead = false;

    /**
     * Copied from the tapped row so handlerCheckChat can put them into the chat Intent after the
     * server replies.
     */
    private String talk_id, true_name;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            resp = (GrabLuckyMoneyHistoryResp) msg.obj;
            isLoading = false;
            // On the first page, an empty redpack_list or a failed response hides the list and
            // shows the "暂无红包" default view; an empty later page drops the loading row.
            if (resp.success == 1) {
                if (resp.list.redpack_list == null || resp.list.redpack_list.size() <= 0) {
                    if (pageIndex != 1) {
                        // The last item is the placeholder appended by the previous page, so an
                        // empty later page only takes the loading row away.
                        dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                    } else {
                        lvPeopleList.setVisibility(View.GONE);
                        rlDefault.setVisibility(View.VISIBLE);
                    }
                } else {
                    lvPeopleList.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(resp);
                    // The header shows the title from the most recent non-empty page.
                    tvHead.setText(resp.list.title);
                }
            } else if (pageIndex == 1) {
                lvPeopleList.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Handles the chat check. Success 1 opens the chat with the server's greeting, or an empty one
     * when list is null. Success 2 still opens the chat but passes the error text. Any other value
     * only shows the error as a toast.
     */
    private Handler handlerCheckChat = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success == 1) {
                Intent in = new Intent(GrabLuckyMoneyHistoryActivity.this, ChatActivity.class);
                in.putExtra("userId", talk_id);
                in.putExtra("nickName", true_name);
                in.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
                startActivity(in);
            } else if (resp.success == 2) {
                Intent in = new Intent(GrabLuckyMoneyHistoryActivity.this, ChatActivity.class);
                in.putExtra("userId", talk_id);
                in.putExtra("nickName", true_name);
                in.putExtra("error", resp.error);
                startActivity(in);
            } else {
                MentionUtil.showToast(GrabLuckyMoneyHistoryActivity.this, resp.error);
            }
        }
    };


    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvPeopleList = (ListView) findViewById(R.id.lvPeopleList);

        tvTop.setText("抢到的红包");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无红包");
        btnDefaultMention.setVisibility(View.GONE);

        // Inflated without a parent; addData attaches it as the list header when the adapter is
        // first created.
        head = getLayoutInflater().inflate(R.layout.grab_lucky_money_history_head, null);
        tvHead = (TextView) head.findViewById(R.id.tvHead);
    }

    /**
     * 适配
     *
     * @param resp
     */
    private void addData(GrabLuckyMoneyHistoryResp resp) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (allList == null) {
            allList = new ArrayList<>();
        }
        // The page count is set only once, so later replies cannot change how many pages are
        // fetched.
        if (pageSumNew == 0 && resp.pageInfo.num != 0) {
            pageSumNew = resp.pageInfo.pageCount;
        }

        list.clear();
        // list now refers to this reply's rows, which are the rows allList.addAll appends below.
        list = resp.list.redpack_list;

        // The adapter and header are created on the first non-empty page. The header is added
        // before setAdapter because older ListView versions reject headers added after an adapter
        // is set.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.grab_history_activity_item, allList);
            if (!isHaveHead) {
                isHaveHead = true;
                lvPeopleList.addHeaderView(head);
            }
            lvPeopleList.setAdapter(dataAdapter);
        }

        // With pageCount 3: on page 1 nothing is removed, the rows are added, 3 > 1 holds,
        // pageIndex becomes 2 and a placeholder is appended. Page 2 removes that placeholder and,
        // with 3 > 2, adds another one and moves pageIndex to 3. On page 3 the test 3 > 3 fails,
        // so no placeholder is added and loading stops. With pageCount 1 no placeholder is ever
        // added.
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allList.addAll(list);
            // The post-increment compares the page just added, then moves pageIndex on to the next
            // page whether or not a placeholder is added.
            if (pageSumNew > pageIndex++) {
                GrabLuckyMoneyHistoryItem item = new GrabLuckyMoneyHistoryItem();
                item.hb_id = null;
                allList.add(item);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the request for page 1 as soon as the activity is created.
        getData();
    }

    /**
     * 取历史数据
     */
    private void getData() {
        // The page number overwrites any earlier page_id in the shared request map, so each
        // request carries only the current page.
        map.put("page_id", "" + pageIndex);
        CommonController.getInstance().post("http://api.example/FastRecruit/refreshRedPackListV3", map, GrabLuckyMoneyHistoryActivity.this, pageIndex, handler, GrabLuckyMoneyHistoryResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_luckymoney_grab_history);
    }

    /**
     * ListView 适配器
     */

    class DataAdapter extends ArrayAdapter<GrabLuckyMoneyHistoryItem> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int resource, List<GrabLuckyMoneyHistoryItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GrabLuckyMoneyHistoryItem bean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            CircleImageView ivLogo = ViewHolder.get(view, R.id.ivLogo);
            TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
            TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);
            TextView tvSubtitle = ViewHolder.get(view, R.id.tvSubtitle);
            TextView tvMoney = ViewHolder.get(view, R.id.tvMoney);
            TextView tvInfo = ViewHolder.get(view, R.id.tvInfo);
            TextView tvTalk = ViewHolder.get(view, R.id.tvTalk);
            View view_line = ViewHolder.get(view, R.id.view_line);

            // A row with an hb_id is content. The null-hb_id placeholder row requests the page
            // that pageIndex already points to when it is bound and no request is pending, and it
            // still runs the binding below with its fields unset.
            if (bean.hb_id != null) {
                view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            } else {
                // 占位的加载项显示时加载下一页
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }

            imageLoader.displayImage(bean.user_logo, ivLogo, options);
            tvTitle.setText(bean.title);
            // A salary such as "3000-5000元/月" is shown as "3000-5000"; an empty value clears the
            // text so a recycled row does not keep an old salary.
            if (!TextUtils.isEmpty(bean.base_treatment)) {
                if (bean.base_treatment.contains("元/月")) {
                    tvSalary.setText(bean.base_treatment.replace("元/月", ""));
                } else {
                    tvSalary.setText(bean.base_treatment);
                }
            } else {
                tvSalary.setText("");
            }

            // When is_user is "1", the button shows the server's button_msg and checks with the
            // server before chatting. Otherwise it reads "查看职位" and opens the job detail for
            // job_id.
            if (TextUtils.equals(bean.is_user, "1")) {
                tvTalk.setText(bean.button_msg);
                tvTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        talk_id = bean.talk_id;
                        true_name = bean.company_true_name;
                        LinkedHashMap<String, String> _map = new LinkedHashMap<String, String>();
                        // The sender id is the stored userId with a fixed prefix; the receiver and
                        // job come from the tapped row.
                        _map.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(GrabLuckyMoneyHistoryActivity.this, "userId"));
                        _map.put("to_user_id", bean.talk_id);
                        _map.put("job_id", bean.job_id);
                        CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgByUSERV2", _map, GrabLuckyMoneyHistoryActivity.this, handlerCheckChat, CheckChatResp.class);
                    }
                });
            } else {
                tvTalk.setText("查看职位");
                tvTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GrabLuckyMoneyHistoryActivity.this, JobDetailActivityNewFrist.class);
                        intent.putExtra("jobId", bean.job_id);
                        startActivity(intent);
                    }
                });
            }

            // The remaining fields are set on every bind so recycled rows never show values from
            // another item.
            tvMoney.setText(bean.amount);
            tvSubtitle.setText(bean.sub_title);
            tvInfo.setText(bean.true_name);


            return view;
        }
    }
}
