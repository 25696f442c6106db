/*
 * Shows the current user's system messages page by page, fetching from one of two endpoints chosen
 * by the "is_dz" preference, and routes taps to chat, company authentication, a message detail
 * list or the wallet. Pages arrive in handler, which passes them to addData; addData appends them
 * to allResumeListItems and, while more pages remain, adds a placeholder item whose id is null.
 * When the adapter draws that placeholder it calls getData for the next page, and addData removes
 * it before appending. Long-press deletion goes through a confirmation dialog and handlerDel.
 * Tapping an "xms" message posts a chat check whose reply, in handlerCheck, opens ChatActivity
 * using the user_id and full_name stored at tap time.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.MessageListItem;
import dy.bean.MessageListResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.mvvm.company.mine.MineWalletActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzSystemMessageActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop, tvDefaultMention;
    private ListView lvMessage;
    private List<MessageListItem> allResumeListItems, resumeListItems;
    private MessageListResp resp;
    /**
     * Next page to request. It starts at 1 and addData advances it after each page that says more
     * remain.
     */
    private int pageIndex = 1;
    private RelativeLayout rlDefault;
    private BootstrapButton btnDefaultMention;
    /**
     * pageSumNew is the total page count, taken once from the first response whose pageInfo.num is
     * non-zero; while it stays 0, addData appends nothing. currentPosition is the list index to
     * remove once a delete succeeds.
     */
    private int pageSumNew = 0, currentPosition;
    private DataAdapter dataAdapter;
    private DisplayImageOptions options;


    /**
     * Chooses the endpoints and the id prefixes used for chat; read from preferences in init.
     */
    private boolean isDz = false;

    /**
     * Stored when an "xms" message is tapped and read later by handlerCheck when the chat-check
     * reply arrives.
     */
    private String user_id, full_name;
    private int WIDTHPIXELS;
    /**
     * Stops repeated getData calls while the placeholder row is redrawn before the pending page
     * arrives.
     */
    private boolean isLoading = false;


    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            resp = (MessageListResp) msg.obj;
            // Cleared on every reply, success or not, so a placeholder still on screen can trigger
            // another request when it is next drawn.
            isLoading = false;
            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {
                    lvMessage.setVisibility(View.VISIBLE);
                    addData(resp);
                } else if (pageIndex != 1 && dataAdapter != null) {
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                } else {
                    lvMessage.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else if (pageIndex == 1) {
                lvMessage.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };

    private Handler handlerDel = new Handler() {
        public void handleMessage(android.os.Message msg) {
            BaseBean resp = (BaseBean) msg.obj;
            if (resp.success == 1) {
                // currentPosition is -1 when the item is no longer in the list (see the delete
                // callback), and then nothing is removed.
                if (currentPosition >= 0) {
                    allResumeListItems.remove(currentPosition);
                }
                dataAdapter.notifyDataSetChanged();
                MentionUtil.showToast(DzSystemMessageActivity.this, "删除成功");
                // Deleting the last remaining message switches to the empty-state view.
                if (allResumeListItems.size() <= 0) {
                    lvMessage.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {
                MentionUtil.showToast(DzSystemMessageActivity.this, resp.error);
            }
        }
    };

    private Handler handlerCheck = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp resp= (CheckChatResp) msg.obj;
            if(resp.success==1){
                // The chat userId reuses the to_user_id prefix sent in the check request, "dy"
                // when isDz is set and "dz" otherwise; the hello message falls back to "" when the
                // reply has no list.
                if(isDz){
                    Intent intent = new Intent(DzSystemMessageActivity.this, ChatActivity.class);
                    intent.putExtra("userId", "dy" + user_id);
                    intent.putExtra("nickName", full_name);
                    intent.putExtra("extra_say_hello",resp.list==null?"":resp.list.hello_msg);
                    intent.putExtra("error", "");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(DzSystemMessageActivity.this, ChatActivity.class);
                    intent.putExtra("userId", "dz" + user_id);
                    intent.putExtra("nickName", full_name);
                    intent.putExtra("extra_say_hello",resp.list==null?"":resp.list.hello_msg);
                    intent.putExtra("error", "");
                    startActivity(intent);
                }
            }else if(resp.success==2){
                if(isDz){
                    Intent intent = new Intent(DzSystemMessageActivity.this, ChatActivity.class);
                    intent.putExtra("userId", "dy" + user_id);
                    intent.putExtra("nickName", full_name);
                    intent.putExtra("error", resp.error);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(DzSystemMessageActivity.this, ChatActivity.class);
                    intent.putExtra("userId", "dz" + user_id);
                    intent.putExtra("nickName", full_name);
                    intent.putExtra("extra_say_hello",resp.list==null?"":resp.list.hello_msg);
                    intent.putExtra("error", "");
                    startActivity(intent);
                }
            }else{
                // Any other success code opens no chat and shows only the server's error.
                MentionUtil.showToast(DzSystemMessageActivity.this,resp.error);
            }
        }
    };



    private void addData(MessageListResp resp) {
        if (resumeListItems == null) {
            resumeListItems = new ArrayList<>();
        }
        if (allResumeListItems == null) {
            allResumeListItems = new ArrayList<>();
        }
        // pageCount is captured only once; later responses do not change it.
        if (pageSumNew == 0 && resp.pageInfo.num != 0) {
            pageSumNew = resp.pageInfo.pageCount;
        }
        resumeListItems.clear();
        // resumeListItems now refers to this response's list, and its items are then appended to
        // the list the adapter shows.
        resumeListItems = resp.list;
        if (dataAdapter == null) {
            // The adapter is built once around allResumeListItems, so later additions and removals
            // in that list appear after notifyDataSetChanged.
            dataAdapter = new DataAdapter(DzSystemMessageActivity.this, R.layout.message_list_item, allResumeListItems);
            lvMessage.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                // On pages after the first, the last row is the placeholder added for this
                // request, and it is removed before the new items are appended.
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allResumeListItems.addAll(resumeListItems);
            // The comparison uses pageIndex before the increment. With pageCount 3: page 1 adds a
            // placeholder and moves to 2, page 2 adds one and moves to 3, page 3 finds 3 > 3 false
            // and adds none.
            if (pageSumNew > pageIndex++) {
                MessageListItem xml = new MessageListItem();
                xml.id = null;
                allResumeListItems.add(xml);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws real messages with their tap and long-press actions, and draws the null-id placeholder
     * as a loading row that fetches the next page.
     */
    class DataAdapter extends ArrayAdapter<MessageListItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource, List<MessageListItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MessageListItem bean = getItem(position);
            if (null == convertView) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            final TextView tvContent = ViewHolder.get(convertView, R.id.tvContent);
            FrameLayout rlMessageListRoot = ViewHolder.get(convertView, R.id.rlMessageListRoot);
            final TextView tvTopicTitle = ViewHolder.get(convertView, R.id.tTopicTitle);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            ImageView ivUserHeadIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            ImageView ivMessageFlag = ViewHolder.get(convertView, R.id.ivMessageFlag);
            tvTopicTitle.setText(bean.title);
            tvContent.setText(bean.content);
            tvTime.setText(bean.is_show_time);
            // An is_read value of "0" shows the unread marker; any other value hides it.
            if ("0".equals(bean.is_read)) {
                ivMessageFlag.setVisibility(View.VISIBLE);
            } else {
                ivMessageFlag.setVisibility(View.GONE);
            }
            // item显示

            imageLoader.displayImage(bean.logo, ivUserHeadIcon, options);
            // The placeholder returns early with only the loading footer visible, so it gets no
            // new click or long-press listeners.
            if (bean.id == null) {
                // 占位项：加载下一页
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }
            rlMessageListRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The read mark is set only on the local item; the unread marker changes when
                    // the row is redrawn, e.g. by onResume.
                    bean.is_read = "1";
                    // 点击头像
                    if ("xms".equals(bean.link_type)) {
                        // A tap on a message sent by the stored user only shows a toast and sends
                        // no request.
                        if (SharedPreferenceUtil.getInfoString(DzSystemMessageActivity.this, "userId").equals(bean.from_user_id)) {
                            Toast.makeText(DzSystemMessageActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                        } else {
                            user_id = bean.from_user_id;
                            full_name = bean.title;
                            if(isDz){
                                LinkedHashMap<String,String> map = new LinkedHashMap<String, String>();
                                map.put("from_user_id","dz"+SharedPreferenceUtil.getInfoString(DzSystemMessageActivity.this,"companyid"));
                                map.put("to_user_id","dy"+user_id);
                                // The reply goes to handlerCheck, which decides whether and how
                                // ChatActivity is opened.
                                CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgV2", map, DzSystemMessageActivity.this,handlerCheck, CheckChatResp.class);
                            }else{
                                LinkedHashMap<String,String> map = new LinkedHashMap<String, String>();
                                map.put("from_user_id","dy"+SharedPreferenceUtil.getInfoString(DzSystemMessageActivity.this,"userId"));
                                map.put("to_user_id","dz"+user_id);
                                CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgV2", map, DzSystemMessageActivity.this,handlerCheck, CheckChatResp.class);
                            }
                        }
                        // 进入公司认证界面
                    } else if ("myCompany".equals(bean.link_type)) {
                        Intent intent = new Intent(DzSystemMessageActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                    } else if ("sys_xtkb_msg01".equals(bean.link_type)) {
                        Intent intent = new Intent(DzSystemMessageActivity.this, DzSystemMessagerListActivity.class);
                        intent.putExtra("ext", bean.ext);
                        startActivity(intent);
                    } else if ("sys_xtkb_msg03".equals(bean.link_type)) {
                        Intent intent = new Intent(DzSystemMessageActivity.this, DzSystemMessagerListActivity.class);
                        intent.putExtra("ext", bean.ext);
                        startActivity(intent);
                    } else if ("txsh".equals(bean.link_type)) {
                        startActivity(new Intent(DzSystemMessageActivity.this, MineWalletActivity.class));
                    }
                }
            });
            if ("1".equals(bean.is_read)) {
                tvTopicTitle.setTextColor(getResources().getColor(R.color.subtitle_font_news_color));
                tvContent.setTextColor(getResources().getColor(R.color.default_page_tips_font_news_color));
            } else {
                tvTopicTitle.setTextColor(getResources().getColor(R.color.subtitle_font_news_color));
                tvContent.setTextColor(getResources().getColor(R.color.default_page_tips_font_news_color));
            }

            rlMessageListRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextView tvConfirm = new TextView(DzSystemMessageActivity.this);
                    tvConfirm.setText("确认删除？");
                    tvConfirm.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                    myDialog = new MyDialog(DzSystemMessageActivity.this, "提示", "确认删除？", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The position is recorded here, but the response callback below
                            // replaces it, because the list can change while the request is
                            // pending.
                            currentPosition = position;
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("id", bean.id);
                            CommonController.getInstance().post("http://api.example/company/delCompanyMessage", map, DzSystemMessageActivity.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // Looking the item up again at reply time removes the right
                                    // row even if pages were appended or other rows removed
                                    // meanwhile; the result is -1 if the item is gone.
                                    currentPosition = allResumeListItems.indexOf(bean);
                                    handlerDel.handleMessage(msg);
                                }
                            }, BaseBean.class);
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                    // Returning true consumes the long press, so the row's click action does not
                    // also run.
                    return true;
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        // Redrawing on return shows read marks set by taps before another screen was opened.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The default topic image is shown while an avatar loads, when its URI is empty and when
        // loading fails; loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.topic_bg_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.topic_bg_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.topic_bg_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();
        WIDTHPIXELS = Common.dip2px(this, 10);
        // The first-page request goes to the endpoint matching isDz and uses the overload without
        // a page index.
        if (isDz) {
            CommonController.getInstance().post("http://api.example/FastRecruit/getSystemMessageDZ", map, this, handler, MessageListResp.class);
        } else {
            CommonController.getInstance().post("http://api.example/FastRecruit/getSystemMessageDY", map, this, handler, MessageListResp.class);
        }
    }

    @Override
    public void init() {
        // Defaults to false when the preference has never been stored.
        isDz = SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false);
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        tvTop = (TextView) this.findViewById(R.id.tvTop);
        tvTop.setText("系统消息");
        lvMessage = (ListView) findViewById(R.id.lvMessage);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // The empty-state view shows a fixed message and hides its action button.
        tvDefaultMention.setText("暂无消息");
        btnDefaultMention.setVisibility(View.GONE);
    }

    private void getData() {
        // By now addData has already advanced pageIndex, so this asks for the page after the last
        // one appended.
        map.put("page_id", pageIndex + "");
        if (isDz) {
            CommonController.getInstance().post("http://api.example/FastRecruit/getSystemMessageDZ", map, this, pageIndex, handler, MessageListResp.class);
        } else {
            CommonController.getInstance().post("http://api.example/FastRecruit/getSystemMessageDY", map, this, pageIndex, handler, MessageListResp.class);
        }
    }

    @Override
    public void loadViewLayout() {
        // Supplies the layout that holds the list and the empty-state views init looks up.
        setContentView(R.layout.message_list_activity);
    }
}
