/*
 * Shows a paged list of messages fetched from one of two endpoints, chosen by a stored flag, and
 * on tapping a row opens a full-screen popup with that person's resume, from which a chat can be
 * started. Each page reaches handler and then addData, which appends it to the adapter's list and
 * adds a placeholder row while more pages remain. Drawing that placeholder in DataAdapter.getView
 * calls getData for the next page, and isLoading keeps a second request from starting. A row click
 * stores user_id and true_name and requests the resume into handlerResume, which fills the popup;
 * the popup's chat button then checks with the server through handlerCheck before opening
 * ChatActivity with those stored fields.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.CheckChatResp;
import dy.bean.MessageData;
import dy.bean.MessageList;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.job.VisitorManager;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzMessageListActivity extends BaseActivity {
    private TextView tvTitle, tvContent, tvSelectLifePic, tvName, tvAge, tvLocation, tvExperience, tvInfo, tvIntent, tvSalary, tvPosition, tvOther, tvSubmitChat;
    private TextView tvTop, tv_selfIntroduce, tvEducationHint, tvWorkHint;
    private CircleImageView ivPhoto;
    private ImageView ivBack;
    private MyResumePreviewInfoResp resp;
    private ImageView ivHeadBg;
    private LinearLayout llRoot, llWorkExperienceRoot, llEducationRoot;
    private PopupWindow popupWindow;
    private View popView;
    private RelativeLayout aboveLayout, rlDefault;

    /**
     * Holds the name of the person from the last clicked row; the chat button and handlerCheck
     * read it together with user_id, so both are set on each row click before the popup can send a
     * chat request.
     */
    private String true_name;
    private String user_id;
    private ListView lvMessageList;
    /**
     * Holds only the most recently received page; allResumeListItems below holds every loaded row
     * plus at most one trailing placeholder, and is the very list the adapter displays.
     */
    private List<MessageList> resumeListItems;
    private List<MessageList> allResumeListItems;
    private DataAdapter dataAdapter;
    /**
     * Page number sent as page_id on the next request; addData advances it after each nonempty
     * page once the page count is known.
     */
    private int pageIndex = 1;
    private String ext;
    /**
     * Total page count; it stays 0 until a response arrives whose pageCount is nonzero.
     */
    private int pageSumNew = 0;
    /**
     * True from getData until handler receives a reply, whatever that reply contains.
     */
    private boolean isLoading = false;
    private BootstrapButton btnDefaultMention;
    private TextView tvDefaultMention;

    /**
     * Clears isLoading on every reply, so a failed or empty reply still lets the placeholder ask
     * again when it is next drawn; only code 1 with a nonempty list reaches addData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isLoading = false;
            MessageData backInfo = (MessageData) msg.obj;
            if (backInfo.code == 1 && backInfo.data.list != null && backInfo.data.list.size() > 0) {
                addData(backInfo);
            }
        }
    };

    private DisplayImageOptions options;
    /**
     * lastY is the popup scroll offset at the previous finger release and is reset to 0 by
     * showPopup; a release closes the popup only when the offset is also below height.
     */
    private int lastY = 0, height = -200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the first page; the request uses ext and isDz, which init sets from the intent
        // and preferences.
        getData();
    }

    private void addData(MessageData backInfo) {
        if (resumeListItems == null) {
            resumeListItems = new ArrayList<MessageList>();
        }
        if (allResumeListItems == null) {
            allResumeListItems = new ArrayList<MessageList>();
        }
        // Computes the page count from total, assuming ten rows per page and rounding up: total 25
        // gives 24/10+1 = 3, and total 10 gives 1. It runs once, while pageSumNew is still 0.
        if (pageSumNew == 0 && backInfo.data.page.pageCount != 0) {
            pageSumNew = (backInfo.data.page.total - 1) / 10 + 1;
        }
        // Empties the previous page's list object before the field is pointed at the new page;
        // rows already copied into allResumeListItems are unaffected.
        resumeListItems.clear();

        resumeListItems = backInfo.data.list;

        // The adapter is created once and bound to allResumeListItems itself, so later changes to
        // that list followed by notifyDataSetChanged update the ListView.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.message_item, allResumeListItems);
            lvMessageList.setAdapter(dataAdapter);
        }

        // While pageSumNew is 0 nothing is added and pageIndex is not advanced.
        if (pageSumNew != 0) {

            // From the second page on, the last row is the placeholder added by the previous call;
            // ArrayAdapter.remove acts on the same backing list, so the placeholder is dropped
            // before the new rows are appended.
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allResumeListItems.addAll(resumeListItems);

            // The post-increment compares first and advances afterwards. With 3 pages: the first
            // call tests 3>1 and adds a placeholder, then pageIndex becomes 2; the second tests
            // 3>2 and adds one; the third tests 3>3 and adds none, so the list ends without a
            // placeholder.
            if (pageSumNew > pageIndex++) {
                // A placeholder is marked only by its null user_id; getView and the row click
                // listener test that field.
                MessageList i = new MessageList();
                i.user_id = null;
                allResumeListItems.add(i);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }


    private void getData() {

        isLoading = true;
        // page_id and ext go into the shared map field that the resume request below also writes
        // user_id into.
        map.put("page_id", "" + pageIndex);
        map.put("ext", ext);
        // isDz picks between two list endpoints; both replies are parsed as MessageData and go to
        // handler.
        if (isDz) {
            CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/msg/zpkbMsg01List", map, this, handler, MessageData.class);
        } else {
            CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/msg/zpkbMsg04List", map, this, handler, MessageData.class);
        }
    }

    private boolean isDz = false;

    @Override
    public void init() {
        // Read from shared preferences, defaulting to false when the key is absent.
        isDz = SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false);
        ext = getIntent().getStringExtra("ext");
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTop.setText("招聘快报");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        lvMessageList = (ListView) findViewById(R.id.lvMessageList);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView)findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // Sets the empty-state text and hides its button.
        tvDefaultMention.setText("暂无消息");
        btnDefaultMention.setVisibility(View.GONE);

        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);

        // The popup and its child views are built once here; initWorkEducationData and showView
        // fill those same views for each resume.
        initPopupWindow();
    }

    @Override
    protected void onResume() {
        // Redraws existing rows when the activity returns to the foreground.
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    private void showPopup() {
        // Resets lastY so the first release after opening compares against offset 0.
        lastY = 0;
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        // The popup was created non-focusable, and touches outside it are not set to close it.
        popupWindow.setOutsideTouchable(false);

    }

    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.pop_main, null);

        //1、view   2、宽   3、高
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);

        // 0xbb000000 is semi-transparent black in ARGB and shows behind the popup content.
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
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger is released. It closes the popup when the offset is
                // lower than at the previous release and also below height, then stores the offset
                // for the next comparison. Returning false lets the ScrollView still handle the
                // touch and scroll.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getScrollY() < lastY && v.getScrollY() < height) {
                        dismissPopup();
                    }
                    lastY = v.getScrollY();
                }
                return false;
            }
        });

        // 拦截头部背景的点击，避免关闭弹窗
        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    /**
     * Binds each message row to its name, title and logo, reusing recycled row views through
     * convertView.
     */
    class DataAdapter extends ArrayAdapter<MessageList> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resourceId, List<MessageList> objects) {
            super(context, resourceId, objects);
            this.resourceId = resourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MessageList bean = getItem(position);
            if (convertView == null) {

                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvTitleList = ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvContentList = ViewHolder.get(convertView, R.id.tvContent);
            ImageView ivHeadIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            tvTitleList.setText(bean.true_name);
            tvContentList.setText(bean.title);
            imageLoader.displayImage(bean.logo, ivHeadIcon, options);
            // A row with a null user_id is the placeholder added after a page. Drawing it loads the
            // next page, unless a page request is still pending.
            if (bean.user_id == null && !isLoading) {
                getData();
            }
            // The listener is set on every bind because a recycled view may still hold the
            // listener of another row; each listener captures its own bean.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder row ignores clicks.
                    if (bean.user_id == null) {
                        return;
                    }

                    user_id = bean.user_id;
                    true_name = bean.true_name;

                    // The popup opens at once, while the resume reply arrives later in
                    // handlerResume. Until then it still shows whatever the previous resume left
                    // in its views.
                    map.put("user_id", bean.user_id);
                    CommonController.getInstance().post("http://php.example/User/getResumePreviewInfoV3", map, DzMessageListActivity.this,
                            handlerResume, MyResumePreviewInfoResp.class);
                    showPopup();
                }
            });
            return convertView;
        }

    }

    /**
     * 简历预览 handler
     */
    private Handler handlerResume = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply is kept in the resp field; only success 1 refills the popup, and any other
            // value leaves its content as it was.
            resp = (MyResumePreviewInfoResp) msg.obj;
            if (resp.success == 1) {
                //弹窗显示个人信息
                initWorkEducationData(resp);

            }
        }
    };

    /***
     * 在弹窗中显示简历信息
     *
     * @param resp
     */
    private void initWorkEducationData(final MyResumePreviewInfoResp resp) {
        //个人照片展示模块
        if (resp.list.resumeInfo == null || resp.list.resumeInfo.photoList == null) {
            // Without resumeInfo or its photo list, a hint is shown in place of the photo grid.
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        } else {

            llRoot.setVisibility(View.VISIBLE);

            showView(resp.list.resumeInfo);
            tvSelectLifePic.setVisibility(View.GONE);
        }
        if (resp.list.resumeInfo != null) {
            // Reports the visit with the resume's own user_id whenever resumeInfo is present.
            VisitorManager.getInstance().sendVisitorData(resp.list.resumeInfo.user_id);

            //头像
            imageLoader.displayImage(resp.list.resumeInfo.logo_1, ivPhoto, options);
            //姓名
            tvName.setText(resp.list.resumeInfo.full_name);
            tvAge.setText(resp.list.resumeInfo.age + "岁");
            tvLocation.setText("现居" + resp.list.resumeInfo.present_city);
            tvExperience.setText(resp.list.resumeInfo.work_experience_max + "年工作经验");

            tv_selfIntroduce.setText(resp.list.resumeInfo.profile);
            tvInfo.setText(resp.list.resumeInfo.baseInfo);
            tvIntent.setText(resp.list.resumeInfo.expected_job_address);
            tvPosition.setText(resp.list.resumeInfo.expected_job_position);
            tvOther.setText(resp.list.resumeInfo.expected_job_welfare_tags);
            // Shows the salary as a min~max range; for example, 3000 and 5000 give
            // "期望薪水：￥3000~5000".
            tvSalary.setText("期望薪水：￥" + resp.list.resumeInfo.expected_treatment_min + "~" + resp.list.resumeInfo.expected_treatment_max);
        }

        // The listener is replaced each time a resume is shown, and it reads the user_id field at
        // click time rather than anything from resp.
        tvSubmitChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the stored userId with the clicked person's id; on a match it shows a
                // toast and contacts no server.
                if (SharedPreferenceUtil.getInfoString(DzMessageListActivity.this, "userId").equals(user_id)) {
                    Toast.makeText(DzMessageListActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                } else {
                    LinkedHashMap<String, String> chatMap = new LinkedHashMap<>();
                    // The company side is prefixed "dz" and the person "dy"; handlerCheck passes
                    // the same "dy" id to ChatActivity.
                    chatMap.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(DzMessageListActivity.this, "companyid"));
                    chatMap.put("to_user_id", "dy" + user_id);
                    CommonController.getInstance().post("http://php.example/FastRecruit/checkEasemobMsgV2", chatMap, DzMessageListActivity.this, handlerCheck, CheckChatResp.class);
                }

            }
        });

        // Cleared before rebuilding, so opening the popup for another person does not keep earlier
        // entries.
        llEducationRoot.removeAllViews();
        if (resp.list.educationList != null && resp.list.educationList.size() > 0) {
            llEducationRoot.setVisibility(View.VISIBLE);
            tvEducationHint.setVisibility(View.GONE);
            for (int i = 0; i < resp.list.educationList.size(); i++) {
                RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
                // Each entry reads "school(title)" over "start(in_school_date)".
                tvTitle.setText(resp.list.educationList.get(i).school_name + "(" + resp.list.educationList.get(i).title + ")");
                tvSubTitle.setText(resp.list.educationList.get(i).start_time + "(" + resp.list.educationList.get(i).in_school_date + ")");
                llEducationRoot.addView(rl);
            }
        } else {
            llEducationRoot.setVisibility(View.GONE);
            tvEducationHint.setVisibility(View.VISIBLE);
        }

        llWorkExperienceRoot.removeAllViews();
        if (resp.list.workList != null && resp.list.workList.size() > 0) {
            llWorkExperienceRoot.setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
            for (int i = 0; i < resp.list.workList.size(); i++) {
                RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
                // Each work entry reads "company(title)" over "start(in_company_date)", built the
                // same way as the education entries.
                tvTitle.setText(resp.list.workList.get(i).company_name + "(" + resp.list.workList.get(i).title + ")");
                tvSubTitle.setText(resp.list.workList.get(i).start_time + "(" + resp.list.workList.get(i).in_company_date + ")");
                llWorkExperienceRoot.addView(rl);
            }
        } else {
            llWorkExperienceRoot.setVisibility(View.GONE);
            tvWorkHint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * On success 1 it opens the chat with the server's hello message, or an empty one when list is
     * null, and an empty error. On success 2 it opens the chat and passes the server's error
     * along. Any other value only shows that error as a toast.
     */
    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success == 1) {
                Intent intent = new Intent(DzMessageListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + user_id);
                intent.putExtra("nickName", true_name);

                intent.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
                intent.putExtra("error", "");

                startActivity(intent);
            } else if (resp.success == 2) {
                Intent intent = new Intent(DzMessageListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + user_id);
                intent.putExtra("nickName", true_name);
                intent.putExtra("error", resp.error);

                startActivity(intent);
            } else {
                MentionUtil.showToast(DzMessageListActivity.this, resp.error);
            }
        }
    };

    private void showView(PreviewResumeInfo list) {
        // Cleared on each call so photos from an earlier resume do not remain.
        llRoot.removeAllViews();

        // i 只在下面的 ++i 处递增
        for (int i = 0; i < list.photoList.size(); ) {

            // Starts a new horizontal row at indices 0, 4, 8 and so on; each photo then goes into
            // llRoot's last child, which is the row currently being filled.
            if (i % 4 == 0) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llRoot.addView(layout);
            }


            ImageView view = new ImageView(this);
            // Each cell is a 60dp square with 5dp margins on its left, right and top.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(this, 60),
                    Utility.dip2px(this, 60));
            params.rightMargin = Utility.dip2px(this, 5);
            params.leftMargin = Utility.dip2px(this, 5);
            params.topMargin = Utility.dip2px(this, 5);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(params);

            imageLoader.displayImage(list.photoList.get(i).content, view, options);

            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(view);

            // i advances only here. At the last photo the final row is padded with invisible cells
            // of the same size: r=1 adds 2 and r=2 adds 1, while r=3 or 0 adds none. For example,
            // 5 photos leave the second row with 1 photo and 2 spacers, three cells in all.
            if (list.photoList.size() == ++i) {

                int r = list.photoList.size() % 4;

                if (r == 1) {
                    TextView view1 = new TextView(this);
                    view1.setLayoutParams(params);
                    // Spacers are tagged "more" and kept INVISIBLE, so they take up space without
                    // showing.
                    view1.setTag("more");
                    view1.setVisibility(View.INVISIBLE);

                    TextView view2 = new TextView(this);
                    view2.setLayoutParams(params);
                    view2.setTag("more");
                    view2.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(view1);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(view2);

                }

                if (r == 2) {
                    TextView view1 = new TextView(this);
                    view1.setLayoutParams(params);
                    view1.setTag("more");
                    view1.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(view1);

                }
            }
        }

    }

    @Override
    public void loadViewLayout() {

        // This layout holds the views that init and the adapter look up.
        setContentView(R.layout.message_activity);
    }


}
