/*
 * Shows a paged list of system messages fetched from one of two server endpoints, picked by the
 * stored "is_dz" flag. Each list reply reaches the main-thread handler, which appends items
 * through addData; while pages remain, a placeholder item with a null id sits at the end, and when
 * the adapter draws that row it calls getData for the next page. Tapping a message can open a chat
 * after a server check answered through handlerCheck, or open AuthenticationActivity; a confirmed
 * long press deletes it, with the reply going to handlerDel. pageIndex, isLoading, currentPosition
 * and allResumeListItems are shared between the handlers, the adapter and the paging code.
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
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzSystemMessageListActivity extends BaseActivity {
    private MessageListResp resp;
    /**
     * 1-based number of the next page to request; addData advances it after each non-empty page,
     * so the handler's pageIndex != 1 check tells later pages from the first.
     */
    private int pageIndex = 1;
    /**
     * Total page count, computed once from the first usable reply; while it stays 0, addData
     * appends nothing.
     */
    private int pageSumNew = 0;
    /**
     * resumeListItems holds only the latest page, while allResumeListItems backs the adapter, so
     * editing it and calling notifyDataSetChanged updates the list on screen.
     */
    private List<MessageListItem> resumeListItems;
    private List<MessageListItem> allResumeListItems;
    private DataAdapter dataAdapter;
    private DisplayImageOptions options;
    private int WIDTHPIXELS;
    /**
     * Index to remove once a delete succeeds; the delete reply recomputes it just before
     * handlerDel reads it.
     */
    private int currentPosition;
    /**
     * Keeps repeated binds of the placeholder row from sending several page requests; set before
     * getData and cleared when any list reply arrives.
     */
    private boolean isLoading = false;

    private ImageView ivBack;
    private TextView tvTop;
    private ListView lvMessage;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    /**
     * Read from preferences in init; chooses between the DZ and DY endpoints.
     */
    private boolean isDz = false;
    /**
     * user_id and full_name are captured from the tapped message before the asynchronous chat
     * check, so handlerCheck can build the chat intent when the reply comes.
     */
    private String user_id;
    private String full_name;

    /**
     * List reply: a non-empty page is appended; an empty later page drops the trailing
     * placeholder, so the loading row disappears and no further request is made; an empty or
     * failed first page shows the empty state. A failed later page keeps the placeholder, and
     * since isLoading is cleared, drawing that row again requests the page again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            resp = (MessageListResp) msg.obj;
            isLoading = false;
            if (resp.success == 1) {
                if (resp.list!=null&&resp.list.size()>0){
                    lvMessage.setVisibility(View.VISIBLE);
                    addData(resp);
                } else if (pageIndex != 1 && dataAdapter != null) {
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                }else {
                    lvMessage.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else if (pageIndex == 1) {
                lvMessage.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Delete reply: a currentPosition of -1 means the item is no longer in the list, so nothing is
     * removed; if the list ends up empty, the empty state replaces it.
     */
    private Handler handlerDel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean resp = (BaseBean) msg.obj;
            if (resp.success == 1) {
                if (currentPosition >= 0) {
                    allResumeListItems.remove(currentPosition);
                }
                dataAdapter.notifyDataSetChanged();
                MentionUtil.showToast(DzSystemMessageListActivity.this, "删除成功");
                if (allResumeListItems.size()<=0){
                    lvMessage.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }

            } else {
                MentionUtil.showToast(DzSystemMessageListActivity.this, resp.error);
            }
        }
    };
    /**
     * Chat check reply: 1 opens the chat with the greeting text from resp.list, 2 opens it with
     * the server error passed as an extra, and any other value only shows the error. The peer id
     * gets the "dy" prefix.
     */
    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success == 1) {
                Intent intent = new Intent(DzSystemMessageListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + user_id);
                intent.putExtra("nickName", full_name);
                intent.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
            } else if (resp.success == 2) {
                Intent intent = new Intent(DzSystemMessageListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + user_id);
                intent.putExtra("nickName", full_name);
                intent.putExtra("error", resp.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(DzSystemMessageListActivity.this, resp.error);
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

        // Page size is taken as 10: total 23 gives (23 - 1) / 10 + 1 = 3 pages, and total 20 gives
        // 19 / 10 + 1 = 2.
        if (pageSumNew == 0 && resp.pageInfo.pageCount != 0) {
            pageSumNew = (resp.pageInfo.total - 1) / 10 + 1;
        }

        resumeListItems.clear();
        resumeListItems = resp.list;
        // The adapter is created once over allResumeListItems, so items added to that list later
        // show through the same adapter.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.message_list_item, allResumeListItems);
            lvMessage.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            // On later pages, the placeholder added by the previous call is removed before the new
            // items are appended, so the placeholder is only ever last.
            if (pageIndex != 1) {
                MessageListItem remove = dataAdapter.getItem(dataAdapter.getCount() - 1);
                dataAdapter.remove(remove);
            }
            allResumeListItems.addAll(resumeListItems);
            // Post-increment compares with the page just loaded, then advances. With pageSumNew 3:
            // after page 1, 3 > 1 adds a placeholder and pageIndex becomes 2; after page 3, 3 > 3
            // is false, so no placeholder is added and paging stops.
            if (pageSumNew > pageIndex++) {
                MessageListItem bean = new MessageListItem();
                bean.id = null;
                allResumeListItems.add(bean);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onResume() {
        // Redraws rows so is_read values changed by a tap show when returning from the chat or
        // authentication screen.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.topic_bg_default)
                .showImageForEmptyUri(R.drawable.topic_bg_default)
                .showImageOnFail(R.drawable.topic_bg_default).cacheInMemory(true)
                .cacheOnDisc(true).build();
        WIDTHPIXELS = Common.dip2px(DzSystemMessageListActivity.this, 10);
        // First request without a page argument, using the shared map; isDz only picks the DZ
        // endpoint here if init has already run.
        if (isDz) {
            CommonController.getInstance().post("http://api.recruit.example/FastRecruit/getSystemMessageDZ", map, this, handler, MessageListResp.class);
        } else {
            CommonController.getInstance().post("http://api.recruit.example/FastRecruit/getSystemMessageDY", map, this, handler, MessageListResp.class);
        }

    }

    @Override
    public void init() {
        isDz = SharedPreferenceUtil.getInfoBoolean(DzSystemMessageListActivity.this, "is_dz", false);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("系统消息");
        lvMessage = (ListView) findViewById(R.id.lvMessage);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("暂无消息");
        btnDefaultMention.setVisibility(View.GONE);
    }

    /**
     * Writes the current pageIndex as page_id into the shared map and posts to the same endpoint
     * as the first load, with replies going to handler.
     */
    private void getData() {
        if (isDz) {
            map.put("page_id", "" + pageIndex);
            CommonController.getInstance().post("http://api.recruit.example/FastRecruit/getSystemMessageDZ", map, this, pageIndex, handler, MessageListResp.class);
        } else {
            map.put("page_id", "" + pageIndex);
            CommonController.getInstance().post("http://api.recruit.example/FastRecruit/getSystemMessageDY", map, this, pageIndex, handler, MessageListResp.class);
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.message_list_activity);
    }

    /**
     * Draws message rows; because the backing list is allResumeListItems, ArrayAdapter.remove
     * edits that same list.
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
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }


            final TextView tvContent = ViewHolder.get(convertView, R.id.tvContent);
            FrameLayout rlMessageListRoot = ViewHolder.get(convertView, R.id.rlMessageListRoot);
            TextView tTopicTitle = ViewHolder.get(convertView, R.id.tTopicTitle);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            ImageView ivUserHeadIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            ImageView ivMessageFlag = ViewHolder.get(convertView, R.id.ivMessageFlag);

            tTopicTitle.setText(bean.title);
            tvContent.setText(bean.content);
            tvTime.setText(bean.add_time);
            // The unread marker is shown only when is_read is exactly "0".
            if ("0".equals(bean.is_read)) {
                ivMessageFlag.setVisibility(View.VISIBLE);
            } else {
                ivMessageFlag.setVisibility(View.GONE);
            }
            imageLoader.displayImage(bean.logo, ivUserHeadIcon, options);
            // 底部Loading..
            if (bean.id == null) {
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
                public void onClick(View v) {
                    // Marks the message read locally only; the row changes when the list is next
                    // redrawn.
                    bean.is_read="1";
                    if ("xms".equals(bean.link_type)) {
                        // Tapping a message sent by the signed-in user only shows a toast.
                        if (SharedPreferenceUtil.getInfoString(DzSystemMessageListActivity.this, "userId").equals(bean.from_user_id)) {
                            Toast.makeText(DzSystemMessageListActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                        } else {
                            DzSystemMessageListActivity.this.user_id=bean.from_user_id;
                            DzSystemMessageListActivity.this.full_name=bean.title;
                            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                            // Sender id is "dz" plus the stored company id and recipient is "dy"
                            // plus the message sender, and the reply goes to handlerCheck.
                            map.put("from_user_id", "dz" +SharedPreferenceUtil.getInfoString(DzSystemMessageListActivity.this, "companyid"));
                            map.put("to_user_id", "dy" + user_id);
                            CommonController.getInstance().post("http://api.recruit.example/FastRecruit/checkEasemobMsgV2", map, DzSystemMessageListActivity.this, handlerCheck, CheckChatResp.class);

                        }
                    } else if ("myCompany".equals(bean.link_type)) {
                        Intent intent = new Intent(DzSystemMessageListActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                    }
                }
            });



            // Title and content colours are set on every bind, because convertView may be a reused
            // row.
            if (bean.is_read.equals("1")) {
                tTopicTitle.setTextColor(getResources().getColor(R.color.subtitle_font_news_color));
                tvContent.setTextColor(getResources().getColor(R.color.default_page_tips_font_news_color));
            } else {
                tTopicTitle.setTextColor(getResources().getColor(R.color.subtitle_font_news_color));
                tvContent.setTextColor(getResources().getColor(R.color.default_page_tips_font_news_color));
            }
            // The long press opens a confirmation dialog, and confirming sends a delete request
            // for bean.id.
            rlMessageListRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextView tvConfrim = new TextView(DzSystemMessageListActivity.this);
                    tvConfrim.setText("确认删除？");
                    tvConfrim.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                    myDialog = new MyDialog(DzSystemMessageListActivity.this, "提示", "确认删除？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at bind time can be stale when the reply
                            // arrives, so the reply handler below recomputes it.
                            currentPosition = position;
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("id", bean.id);
                            CommonController.getInstance().post("http://api.recruit.example/company/delCompanyMessage", map, DzSystemMessageListActivity.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // indexOf finds the item's current index even if the list
                                    // shifted since the dialog opened, and gives -1 if it is gone,
                                    // which handlerDel then skips.
                                    currentPosition = allResumeListItems.indexOf(bean);
                                    handlerDel.handleMessage(msg);
                                }
                            }, BaseBean.class);
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
            return convertView;
        }
    }
}
