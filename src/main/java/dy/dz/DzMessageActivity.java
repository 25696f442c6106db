/*
 * Shows a paged list of recruitment messages, fetched from a company or a user endpoint depending
 * on the stored "is_dz" flag. getData posts a request for the page at pageIndex, and its reply
 * goes to handler, which either shows the empty-state view or passes the page to addData. addData
 * appends the page to allResumeListItems, the adapter's backing list, and adds a placeholder row
 * with a null id when more pages remain. Binding that placeholder in getView starts the next
 * request, and isLoading stops duplicate requests. A tap opens a screen chosen by the message's
 * link type, and a confirmed long press deletes the message on the server, then removes it through
 * handlerDel.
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.MessageListItem;
import dy.bean.MessageListResp;
import dy.bean.ResumeListItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.InterviewStatusActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.UrlFragmentActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 消息列表
 */
public class DzMessageActivity extends BaseActivity {
    /**
     * Created on the first non-empty page and kept afterwards, so later pages only change its
     * backing list.
     */
    private DataAdapter dataAdapter;
    private ImageView ivBack;
    private TextView tvTop;

    private ListView lvMessage;
    /**
     * Holds only the most recently received page.
     */
    private List<MessageListItem> resumeListItems;
    /**
     * Every page received so far, plus at most one trailing placeholder; the adapter reads this
     * list directly.
     */
    private List<MessageListItem> allResumeListItems;
    /**
     * The next page to request, starting at 1; addData advances it after each page it appends.
     */
    private int pageIndex = 1;
    private DisplayImageOptions options;
    private int WIDTHPIXELS;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;

    private boolean isDz = false;
    @Override
    protected void onResume() {
        // A tap sets bean.is_read to "1" after starting another screen, so redrawing here hides
        // the unread flag on return.
        if (null != dataAdapter) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same default drawable is used while loading, for an empty URI and on failure; images
        // are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.topic_bg_default)
                .showImageForEmptyUri(R.drawable.topic_bg_default)
                .showImageOnFail(R.drawable.topic_bg_default)
                .cacheInMemory(true).cacheOnDisc(true).build();
        WIDTHPIXELS = Common.dip2px(this, 10);
        // getData reads isDz to pick the endpoint, so it depends on init having already set that
        // flag.
        getData();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.message_list_activity);
    }

    @Override
    public void init() {
        // Read once here to choose the endpoint in getData; the tap handler reads the stored value
        // again when it is clicked.
        isDz=  SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("招聘消息");
        lvMessage = (ListView) findViewById(R.id.lvMessage);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("暂无消息");
        btnDefaultMention.setVisibility(View.GONE);
    }

    /**
     * Total page count; 0 until the first response with a non-zero pageCount sets it.
     */
    private int pageSumNew = 0;

    private void addData(MessageListResp resp) {
        if (null == resumeListItems) {
            resumeListItems = new ArrayList<>();
        }
        if (null == allResumeListItems) {
            allResumeListItems = new ArrayList<>();
        }
        // Ten items per page, rounded up: total 25 gives 24 / 10 + 1 = 3 pages, and total 10 gives
        // 9 / 10 + 1 = 1. It is set only once.
        if (pageSumNew == 0 && resp.pageInfo.pageCount != 0) {
            pageSumNew = (resp.pageInfo.total - 1) / 10 + 1;
        }
        resumeListItems.clear();
        // The reference is replaced by the response's list; allResumeListItems keeps the items
        // from earlier pages.
        resumeListItems = resp.list;
        if (null == dataAdapter) {
            dataAdapter = new DataAdapter(this, R.layout.message_list_item, allResumeListItems);
            lvMessage.setAdapter(dataAdapter);
        }
        // While pageSumNew is still 0, the page's items are not added to the visible list.
        if (pageSumNew != 0) {
            // 移除上一页末尾的“加载更多”占位项
            if (pageIndex != 1) {
                // The last row must be the placeholder added by the previous page, since only
                // binding that row requests a later page.
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allResumeListItems.addAll(resumeListItems);
            // Compares first and increments afterwards: with 3 pages, page 1 gives 3 > 1, so a
            // placeholder is added and pageIndex becomes 2; page 3 gives 3 > 3, which is false, so
            // no placeholder is added and pageIndex becomes 4.
            if (pageSumNew > pageIndex++) {
                MessageListItem resumeListItem = new MessageListItem();
                resumeListItem.id = null;
                allResumeListItems.add(resumeListItem);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    class DataAdapter extends ArrayAdapter<MessageListItem> {
        int resourceId;//每一行显示的内容的资源文件Id
        LayoutInflater inflater;

        public DataAdapter(Context context, int resourceId, List<MessageListItem> objects) {
            super(context, resourceId, objects);
            this.resourceId = resourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MessageListItem bean = getItem(position);
            if (null == convertView) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            final TextView tvContent = ViewHolder.get(convertView, R.id.tvContent);
            final FrameLayout rlLayout = ViewHolder.get(convertView, R.id.rlMessageListRoot);
            final TextView tvTitle = ViewHolder.get(convertView, R.id.tTopicTitle);
            final TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            final ImageView ivUserHeadIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            final ImageView ivMessageFlag = ViewHolder.get(convertView, R.id.ivMessageFlag);

            // Every field is set on every bind because convertView may be a recycled row from
            // another item.
            tvTitle.setText(bean.title);
            tvContent.setText(bean.content);
            tvTime.setText(bean.is_show_time);
            // Only the exact string "0" shows the unread flag; any other value, including null,
            // hides it.
            if ("0".equals(bean.is_read)) {
                ivMessageFlag.setVisibility(View.VISIBLE);
            } else {
                ivMessageFlag.setVisibility(View.GONE);
            }

            imageLoader.displayImage(bean.logo, ivUserHeadIcon, options);//加载网络图片
            // An item with a null id is the "load more" placeholder added in addData. When this
            // row is bound and no page request is pending, the page at the current pageIndex is
            // requested, and the row shows the loading view instead of content.
            if (bean.id == null) {//加载跟多
                if (!isLoading) {
                    getData();
                }
                // Both containers are set in each branch because a recycled view may last have
                // shown the other kind of row.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                //绑定事件
                rlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ResumeListItem resumeListItem = new ResumeListItem();
                        // A URL message opens the web screen with its title, its URL and the row
                        // position.
                        if (bean.link_type.equals("url")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", bean.title);
                            bundle.putString("url_string", bean.url);
                            bundle.putInt("currentPosition", position);
                            openActivity(UrlFragmentActivity.class, bundle);
                        } else if ("sys_zpkb_msg01".equals(bean.link_type)) {
                            Intent intent = new Intent(DzMessageActivity.this, DzMessageListActivity.class);
                            intent.putExtra("ext", bean.ext);
                            startActivity(intent);
                        } else if ("sys_zpkb_msg04".equals(bean.link_type)) {
                            Intent intent = new Intent(DzMessageActivity.this, DzMessageListActivity.class);
                            intent.putExtra("ext", bean.ext);
                            startActivity(intent);
                        } else if ("job_info".equals(bean.link_type)) {
                            // The job title is sent under the "jobId" key, and link_id is sent as
                            // the merchant id.
                            Intent intent = new Intent(DzMessageActivity.this, JobDetailActivityNewFrist.class);
                            intent.putExtra("jobId", bean.job_title);
                            intent.putExtra("merchant_id", bean.link_id);//merchantId 商家的id
                            startActivity(intent);
                        } else if ("interview".equals(bean.link_type)) {//企业身份跳到候选人详情，个人身份跳到面试详情
                            // Read at click time, so the branch follows the flag stored now, not
                            // the value cached in the field.
                            boolean isDz = SharedPreferenceUtil.getInfoBoolean(DzMessageActivity.this, "is_dz", false);
                            if(isDz){
                                Intent intent = new Intent(DzMessageActivity.this, DzCandidateDetailActivity_2.class);
                                intent.putExtra("resumeListItem", resumeListItem);

                                intent.putExtra("resume_id", bean.resume_id);
                                intent.putExtra("apply_id", bean.apply_id);
                                intent.putExtra("userId", bean.from_user_id);
                                intent.putExtra("title", bean.job_title);
                                resumeListItem.currentPosition = position;
                                resumeListItem.apply_id = bean.apply_id;
                                resumeListItem.resume_id = bean.resume_id;
                                resumeListItem.rstatus = "1";
                                // Request code 20 identifies this return to the activity.
                                startActivityForResult(intent, 20);
                            }else{
                                Intent intent = new Intent(DzMessageActivity.this, InterviewStatusActivity.class);
                                intent.putExtra("interview_id", bean.link_id);
                                startActivity(intent);
                            }

                        } else {
                            // Any other link type, known or not, opens the candidate detail
                            // whatever the stored flag is.
                            Intent intent = new Intent(DzMessageActivity.this, DzCandidateDetailActivity_2.class);
                            intent.putExtra("resumeListItem", resumeListItem);

                            intent.putExtra("resume_id", bean.resume_id);
                            intent.putExtra("apply_id", bean.apply_id);
                            intent.putExtra("userId", bean.from_user_id);
                            intent.putExtra("title", bean.job_title);
                            resumeListItem.currentPosition = position;
                            resumeListItem.apply_id = bean.apply_id;
                            resumeListItem.resume_id = bean.resume_id;
                            resumeListItem.rstatus = "1";
                            startActivityForResult(intent, 20);
                        }

                        // Marks the row read only in memory; no request is sent, and the row is
                        // redrawn by onResume.
                        bean.is_read = "1";
                    }
                });

                if (bean.is_read.equals("1")) {//已读
                    tvTitle.setTextColor(getResources().getColor(R.color.subtitle_font_news_color));
                    tvContent.setTextColor(getResources().getColor(R.color.default_page_tips_font_news_color));
                } else {//未读
                    tvTitle.setTextColor(getResources().getColor(R.color.subtitle_font_news_color));
                    tvContent.setTextColor(getResources().getColor(R.color.default_page_tips_font_news_color));
                }

                // Returning true consumes the long press, so the click listener does not also run
                // on release.
                rlLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        TextView tv = new TextView(DzMessageActivity.this);
                        tv.setText("确认删除？");
                        tv.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                        // The dialog is kept in a shared field so its confirm handler can dismiss
                        // it after sending the request.
                        myDialog = new MyDialog(DzMessageActivity.this, "提示", "确认删除？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The reply looks up this row's index again just before handlerDel
                                // runs, which removes it from allResumeListItems only after the
                                // server reports success.
                                currentPosition = position;
                                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                map.put("id", bean.id);
                                CommonController.getInstance()
                                    .post("http://recruit-api.example/company/delCompanyMessage", map, DzMessageActivity.this, new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            currentPosition = allResumeListItems.indexOf(bean);
                                            handlerDel.handleMessage(msg);
                                        }
                                    }, BaseBean.class);
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                        return true;
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Set from the reply's row just before handlerDel reads it; -1 when that row is no longer in
     * the list.
     */
    private int currentPosition;

    /**
     * True from the time a page request is sent until its reply is handled, so rebinding the
     * placeholder meanwhile sends nothing new.
     */
    private boolean isLoading = false;

    private void getData() {
        isLoading = true;
        // page_id is written into the shared request map before each call, so every request
        // carries the current page.
        map.put("page_id", pageIndex + "");
        if(isDz){
            CommonController.getInstance()
                    .post("http://recruit-api.example/FastRecruit/getCompanyMessage", map, this, pageIndex, handler, MessageListResp.class);
        }else{
            CommonController.getInstance()
                    .post("http://recruit-api.example/FastRecruit/getUserMessage", map, this, pageIndex, handler, MessageListResp.class);
        }

    }

    private MessageListResp resp;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared before anything else so that the next time the placeholder is bound it can
            // request another page.
            isLoading = false;
            resp = (MessageListResp) msg.obj;
            // Both a failed response and an empty list on the first page show the empty-state view
            // in place of the list. Only a non-empty list reaches addData.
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

    private Handler handlerDel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {//删除成功
                // currentPosition is looked up from the reply's own row just before this runs, so
                // it matches that row while the row is still in the list.
                if (currentPosition >= 0) {
                    // Removing from the backing list and then notifying the adapter updates the
                    // visible rows.
                    allResumeListItems.remove(currentPosition);
                }
                dataAdapter.notifyDataSetChanged();
                MentionUtil.showToast(DzMessageActivity.this,"删除成功");
                // A remaining placeholder counts toward this size, so the empty view appears only
                // when no rows of any kind are left.
                if(allResumeListItems.size()<=0){
                    lvMessage.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {
                // On failure the row stays and the server's error text is shown.
                MentionUtil.showToast(DzMessageActivity.this,baseBean.error);
            }
        }
    };
}
