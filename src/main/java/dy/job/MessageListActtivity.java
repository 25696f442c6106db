/*
 * Shows the user's recruitment messages as a list loaded page by page from the server, with the
 * page count derived from the total at ten per page. getData posts the current page_id, and
 * handler passes non-empty pages to addData. addData appends each page to allResumeListItems, the
 * list behind the adapter, and adds a placeholder with a null id while pages remain. When the
 * adapter draws that placeholder it shows a loading row and calls getData once, guarded by
 * isLoading, so reaching the end of the list fetches the next page. Tapping a message opens a
 * screen chosen by its link_type; a long press confirms and posts a delete, and handlerDel removes
 * the item on success.
 */
package dy.job;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.MessageListItem;
import dy.bean.MessageListResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MessageListActtivity extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;
    /**
     * The next page to request; addData advances it after each page that has data.
     */
    private int pageIndex = 1;

    private ListView lvMessage;
    private DataAdapter dataAdapter;
    private MessageListResp messageListResp;
    /**
     * Holds the latest page only; allResumeListItems holds every loaded message plus at most one
     * trailing placeholder.
     */
    private List<MessageListItem> resumeListItems;
    private List<MessageListItem> allResumeListItems;

    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    /**
     * Total page count, 0 until a page arrives with a non-zero pageCount; once set it is never
     * recomputed.
     */
    private int pageSumNew = 0;
    private DisplayImageOptions options;
    /**
     * Set from indexOf just before handlerDel runs, so it reflects the list at reply time.
     */
    private int currentPosition;
    /**
     * True while a page request triggered by the placeholder is in flight; handler clears it on
     * every reply.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.topic_bg_default)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.topic_bg_default)
                // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.topic_bg_default)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true).build();
        // Requests page 1 as soon as the activity is created.
        getData();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.message_list_activity);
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
        tvTop.setText("招聘消息");

        lvMessage = (ListView) findViewById(R.id.lvMessage);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);

        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无消息");
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        btnDefaultMention.setVisibility(View.GONE);

    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            messageListResp = (MessageListResp) msg.obj;
            // Cleared before any checks, so even a failed reply allows the placeholder to trigger
            // another request.
            isLoading = false;
            if (messageListResp.success == 1) {
                if (messageListResp.list != null && messageListResp.list.size() > 0) {

                    lvMessage.setVisibility(View.VISIBLE);
                    addData(messageListResp);
                } else if (pageIndex != 1 && dataAdapter != null) {
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter
                            .getCount() - 1));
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

    private void addData(MessageListResp response) {
        if (resumeListItems == null) {
            resumeListItems = new ArrayList<MessageListItem>();
        }
        if (allResumeListItems == null) {
            allResumeListItems = new ArrayList<MessageListItem>();
        }
        // Rounds total up to whole pages of ten: total 23 gives 22/10+1 = 3, total 20 gives 2 and
        // total 10 gives 1.
        if (pageSumNew == 0 && response.pageInfo.pageCount != 0) {
            pageSumNew = (response.pageInfo.total - 1) / 10 + 1;
        }
        resumeListItems.clear();
        resumeListItems = response.list;
        // Created once over allResumeListItems. ArrayAdapter keeps the list it is given, so
        // adapter.remove and the addAll below change the same list.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(MessageListActtivity.this,
                    R.layout.message_list_item, allResumeListItems);
            lvMessage.setAdapter(dataAdapter);
        }
        // While pageSumNew is 0, the page is not appended at all.
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                // On later pages the last item is the previous page's placeholder, removed before
                // the new messages are appended.
                dataAdapter.remove(dataAdapter.getItem(dataAdapter
                        .getCount() - 1));
            }
            allResumeListItems.addAll(resumeListItems);
            // The post-increment compares first and then advances. With 3 pages: page 1 gives 3>1,
            // adds a placeholder and pageIndex becomes 2. Page 2 gives 3>2, adds a placeholder and
            // it becomes 3. Page 3 gives 3>3, false, so no placeholder is added and it becomes 4.
            if (pageSumNew > pageIndex++) {
                // 占位项，显示加载更多
                MessageListItem fastResumeListItem = new MessageListItem();
                fastResumeListItem.id = null;
                allResumeListItems.add(fastResumeListItem);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    class DataAdapter extends ArrayAdapter<MessageListItem> {

        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId,
                           List<MessageListItem> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is either a message or, when its id is null, the loading placeholder.
            final MessageListItem bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvTitle = ViewHolder.get(convertView, R.id.tTopicTitle);
            FrameLayout rlMessageRoot = ViewHolder.get(convertView, R.id.rlMessageListRoot);

            TextView tvContent = ViewHolder.get(convertView, R.id.tvContent);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            ImageView ivUserHeadIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);

            // Falls back to circle_title when the message has no title.
            if (TextUtils.isEmpty(bean.title)) {
                tvTitle.setText(bean.circle_title);
            } else {
                tvTitle.setText(bean.title);
            }
            tvContent.setText(bean.content);
            tvTime.setText(bean.add_time);
            imageLoader.displayImage(bean.logo, ivUserHeadIcon, options);
            //加载更多设置加载进度条
            if (bean.id == null) {
                // getView can run many times for the same placeholder; the flag lets only the
                // first call request the next page until the reply arrives.
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                // Returns before the listeners are attached, so the placeholder row cannot be
                // clicked or deleted.
                return convertView;
            } else {
                // Recycled views may have shown a placeholder before, so both sections are reset
                // here.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }
            // Read messages ("1") get the subtitle colour on the title and unread ones the
            // highlight colour; the content colour is the same for both.
            if (bean.is_read.equals("1")) {
                tvTitle.setTextColor(getResources().getColor(R.color.subtitle_font_color));
                tvContent.setTextColor(getResources().getColor(R.color.default_page_tips_font_color));


            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.default_highlight_color));
                tvContent.setTextColor(getResources().getColor(R.color.default_page_tips_font_color));
            }
            rlMessageRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // interview opens InterviewStatusActivity, url opens UrlFragmentActivity with
                    // the title and address, and job_info starts JobDetailActivityNewFrist with
                    // the merchant and job ids. Any other type opens nothing.
                    if (bean.link_type.equals("topic")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", bean.link_id);
                        bundle.putInt("currentPosition", position);

                    } else if (bean.link_type.equals("interview")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("interview_id", bean.link_id);
                        bundle.putInt("currentPosition", position);
                        openActivity(InterviewStatusActivity.class, bundle);

                    } else if (bean.link_type.equals("url")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean.title);
                        bundle.putString("url_string", bean.url);
                        bundle.putInt("currentPosition", position);
                        openActivity(UrlFragmentActivity.class, bundle);
                    } else if (bean.link_type.equals("item")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", bean.link_id);
                        bundle.putInt("currentPosition", position);
                    } else if (bean.link_type.equals("job_info")) {
                        Intent intent = new Intent(MessageListActtivity.this, JobDetailActivityNewFrist.class);
                        intent.putExtra("merchant_id", bean.merchant_id);
                        intent.putExtra("jobId", bean.link_id);
                        startActivity(intent);
                    }

                }
            });
            rlMessageRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextView textView = new TextView(MessageListActtivity.this);
                    textView.setText("确认删除？");
                    textView.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                    // The confirm action posts the message id to the delete endpoint.
                    myDialog = new MyDialog(MessageListActtivity.this, "提示", "确认删除？", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                            params.put("id", bean.id);
                            CommonController.getInstance().post("http://api.jobs.example/User/delUserMessage", params, MessageListActtivity.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // The index is looked up when the reply arrives, not taken
                                    // from position, because loading or deleting may have shifted
                                    // the list; it is -1 if the item is already gone.
                                    currentPosition = allResumeListItems.indexOf(bean);
                                    handlerDel.handleMessage(msg);
                                }
                            }, BaseBean.class);
                            // The dialog closes right after the request is posted, without waiting
                            // for the reply.
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                    return true;
                }
            });


            return convertView;
        }
    }

    private Handler handlerDel = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean response = (BaseBean) msg.obj;
            if (response.success == 1) {
                MentionUtil.showToast(MessageListActtivity.this, "删除成功");
                // Skips the removal when indexOf returned -1.
                if (currentPosition >= 0) {
                    allResumeListItems.remove(currentPosition);
                }
                dataAdapter.notifyDataSetChanged();
                // Switches to the empty-state view once the last message is deleted.
                if (allResumeListItems.size() <= 0) {
                    lvMessage.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);

                }
            } else {
                MentionUtil.showToast(MessageListActtivity.this, "删除失败，请稍后重试");
            }
        }
    };

    /**
     * Writes the current pageIndex into the shared request map as page_id, replacing the previous
     * value, then posts with the page index so handler gets a MessageListResp.
     */
    private void getData() {
        map.put("page_id", "" + pageIndex);
        CommonController.getInstance().post("http://api.jobs.example/FastRecruit/getUserMessage", map, MessageListActtivity.this, pageIndex, handler, MessageListResp.class);
    }
}
