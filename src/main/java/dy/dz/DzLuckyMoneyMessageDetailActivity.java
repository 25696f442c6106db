/*
 * Shows a paged list of replies to one lucky-money recruiting message and lets the merchant start
 * a chat with a replier. onCreate reads the message id from the intent and requests page 1. The
 * data handler passes each page that has rows to addData, which appends them to one list behind
 * the adapter and, while more pages remain, adds a placeholder row. When getView draws that
 * placeholder it requests the next page, so scrolling to the bottom drives paging. Tapping a row
 * sends a chat check, and its handler opens the chat screen for the row kept in curItem.
 */
package dy.dz;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.CheckChatResp;
import dy.bean.FriendInfo;
import dy.bean.MessageDetailListResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzLuckyMoneyMessageDetailActivity extends BaseActivity {

    private String messageId;
    private ImageView ivBack;
    private TextView tvTop;
    private ListView lvMessage;

    private MessageDetailListResp resp;
    // 当前页的数据
    private List<FriendInfo> resumeListItems;
    // 滚动显示的所有数据
    private List<FriendInfo> allResumeListItems;
    // 适配器
    private DataAdapter dataAdapter;
    // 缩略图配置
    private DisplayImageOptions options;
    // 请求页
    private int pageIndex = 1;
    /**
     * Total page count, set once from the first page that reports a non-zero pageCount. It stays 0
     * until then, and while it is 0 addData appends no rows.
     */
    private int pageSumNew = 0;
    // 请求是否已发出且尚未返回
    private boolean isLoading = false;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;

    @Override
    protected void onResume() {
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fallbacks use the same default topic drawable, so a missing, empty or failing
        // logo looks the same in the list.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.topic_bg_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.topic_bg_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.topic_bg_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在磁盘中
                .build();
        messageId = getIntent().getStringExtra("message_id");
        // Only the first request is sent from here, with pageIndex 1; later pages are requested
        // from getView when the placeholder row is drawn.
        getData();
    }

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
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("红包招人");

        lvMessage = (ListView) findViewById(R.id.lvMessage);

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("暂无消息");
        // The empty-state view shows only text here, so its button is hidden; the handler makes
        // rlDefault visible when page 1 brings no rows.
        btnDefaultMention.setVisibility(View.GONE);
    }

    private String baseUrl = "http://api.example/FastRecruit/getRedpackMessageDZV2";

    private void getData() {
        // Set before posting so getView does not start a second request for the same page while
        // this one is in flight; the handler clears it on any response.
        isLoading = true;
        // pageIndex is advanced in addData, not here, so a call made after a failed or empty page
        // asks for that same page again.
        map.put("pageId", pageIndex + "");
        map.put("msg_id", messageId);
        // 请求当前页数据
        CommonController.getInstance().post(baseUrl, map, this, pageIndex, handler, MessageDetailListResp.class);
    }

    // 数据请求的handler
    private Handler handler = new Handler() {
        // A failed response or an empty list on the first page hides the list and shows the
        // "暂无消息" view instead. On a later page the rows already shown stay.
        public void handleMessage(android.os.Message msg) {
            isLoading = false;
            resp = (MessageDetailListResp) msg.obj;
            // Only a successful page with rows reaches addData, so pageIndex does not advance on
            // an empty or failed page.
            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {
                    lvMessage.setVisibility(View.VISIBLE);
                    addData(resp);
                } else if (pageIndex == 1) {
                    lvMessage.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else if (pageIndex == 1) {
                lvMessage.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.message_list_activity);
    }

    @SuppressWarnings("unchecked")
    private void addData(MessageDetailListResp result) {
        if (resumeListItems == null) {
            resumeListItems = new ArrayList<FriendInfo>();
        }
        if (allResumeListItems == null) {
            allResumeListItems = new ArrayList<FriendInfo>();
        }
        // The page count assumes ten rows per page: total 25 gives (25 - 1) / 10 + 1 = 3 pages,
        // and total 10 gives 1.
        if (pageSumNew == 0 && result.pageInfo.pageCount != 0) {
            pageSumNew = (result.pageInfo.total - 1) / 10 + 1;
        }
        resumeListItems.clear();
        // From here resumeListItems refers to the response's own list; its rows are copied into
        // allResumeListItems below.
        resumeListItems = result.list;

        // The adapter is built once over allResumeListItems, so later pages only change that list
        // and notify the adapter.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(DzLuckyMoneyMessageDetailActivity.this, R.layout.visitant_activity_item,
                    allResumeListItems);
            lvMessage.setAdapter(dataAdapter);
        }

        if (pageSumNew != 0) {
            // On pages after the first, the last row is the placeholder added by the previous
            // page, so it is removed before the new rows go in.
            if (pageIndex != 1) {
                int lastIndex = dataAdapter.getCount() - 1;
                dataAdapter.remove(dataAdapter.getItem(lastIndex));
            }
            allResumeListItems.addAll(resumeListItems);
            // The post-increment compares first and then advances pageIndex. With 3 pages, page 1
            // and page 2 each add a placeholder and move pageIndex to 2 and then 3. Page 3 adds
            // none and leaves pageIndex at 4.
            if (pageSumNew > pageIndex++) {
                FriendInfo bottomItem = new FriendInfo();
                // A null user_id is the only marker getView uses to tell the placeholder from a
                // real row.
                bottomItem.user_id = null;
                allResumeListItems.add(bottomItem);// bottomItem的userId为null
            }
            dataAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Renders rows from allResumeListItems using the visitant item layout. Each row view holds
     * both a content block and a bottom loading block, and getView shows one of them for each
     * item.
     */
    class DataAdapter extends ArrayAdapter<FriendInfo> {

        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<FriendInfo> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FriendInfo bean = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvName = ViewHolder.get(convertView, R.id.tvName);
            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            CircleImageView ivUserHeadIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            ImageView ivGender = ViewHolder.get(convertView, R.id.ivGender);
            // getView can run several times for the placeholder while the next page is loading;
            // the isLoading check keeps that to one request.
            if (bean.user_id == null) {
                // 底部占位项：加载下一页
                if (!isLoading) {
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }

            // The logo loads with the options built in onCreate, which cache images in memory and
            // on disk.
            imageLoader.displayImage(bean.logo, ivUserHeadIcon, options);

            ivGender.setVisibility(View.GONE);
            tvName.setText(bean.title);
            tvSubTitle.setText(bean.subtitle);
            tvTime.setText(bean.date);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stored for handlerCheck, which reads it when the check returns; a later tap
                    // before that reply replaces it.
                    curItem = bean;
                    // The stored userId is compared with the row's user_id to block a chat with
                    // oneself; in that case the chat check is never sent.
                    if (SharedPreferenceUtil.getInfoString(DzLuckyMoneyMessageDetailActivity.this, "userId").equals(
                            bean.user_id)) {
                        Toast.makeText(DzLuckyMoneyMessageDetailActivity.this, "亲，无法和自己聊天哦~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    // Sender and receiver ids get different prefixes: dz with the company id, dy
                    // with the replier's user id. The chat screen is opened with the same
                    // dy-prefixed id.
                    map.put("from_user_id",
                            "dz" + SharedPreferenceUtil.getInfoString(DzLuckyMoneyMessageDetailActivity.this, "companyid"));
                    map.put("to_user_id", "dy" + bean.user_id);
                    map.put("job_id", bean.job_id);
                    CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgV2",
                            map, DzLuckyMoneyMessageDetailActivity.this, handlerCheck, CheckChatResp.class);
                }

            });

            return convertView;
        }

    }

    private FriendInfo curItem;
    private Handler handlerCheck = new Handler() {
        public void handleMessage(android.os.Message msg) {
            CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
            // success 1 opens the chat with the server's greeting text, or an empty one when list
            // is null. success 2 opens it anyway and passes the error text on. Any other value
            // only shows that error as a toast.
            if (checkChatResp.success == 1) {
                Intent intent = new Intent(DzLuckyMoneyMessageDetailActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + curItem.user_id);
                intent.putExtra("nickName", curItem.true_name);
                intent.putExtra("extra_say_hello", checkChatResp.list == null ? "" : checkChatResp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
            } else if (checkChatResp.success == 2) {
                Intent intent = new Intent(DzLuckyMoneyMessageDetailActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + curItem.user_id);
                intent.putExtra("nickName", curItem.true_name);
                intent.putExtra("error", checkChatResp.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(DzLuckyMoneyMessageDetailActivity.this, checkChatResp.error);
            }
        }
    };

}
