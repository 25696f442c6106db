/*
 * Lists the people a company has liked, fetched page by page from the backend, and also holds a
 * popup panel and chat-start handlers for a chosen person. getData posts the current pageIndex
 * with the stored company id, and handler passes each successful, non-empty LikePersonResp to add,
 * which appends it to alllikePerson, the list DataAdapter displays. A trailing row with a null id
 * marks that more pages exist; when getView draws it, the next page is requested, with pageLoading
 * allowing one request at a time. positionHandler and handlerCheck chain a job lookup into a chat
 * check that opens ChatActivity.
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

import dy.bean.AllPositionList;
import dy.bean.CheckChatResp;
import dy.bean.LikePersonData;
import dy.bean.LikePersonResp;
import dy.bean.MyResumePreviewInfoResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ILikePersonActivity extends BaseActivity{
    private TextView tvTop;
    private ImageView ivBack;
    private ListView lvLikePerson;
    private DataAdapter dataAdapter;
    private List<LikePersonData> likePerson = new ArrayList<LikePersonData>();//请上次请求的数据
    private List<LikePersonData> alllikePerson = new ArrayList<LikePersonData>();//历史现有的数据

    /**
     * Next page number to request; starts at 1, getData sends it as pageId, and add advances it
     * once for each page it accepts.
     */
    private int pageIndex = 1;
    /**
     * Total page count, taken from the first response whose pageCount is non-zero; while it stays
     * 0, add puts nothing from a response into the list.
     */
    private int pageSumNew = 0;
    /**
     * True while a page requested from the loading row has not yet been answered.
     */
    private boolean pageLoading = false;

    /**
     * Avatar options for rows: the default user logo while loading, for an empty URL and on
     * failure, with memory and disk caching.
     */
    private DisplayImageOptions options;

    /**
     * Merges one response into alllikePerson and keeps the trailing loading row in step with
     * pageIndex. Example with pageCount 3: page 1 appends its rows plus a loading row and moves
     * pageIndex to 2; page 2 removes that row, appends, adds a new one and moves to 3; page 3
     * removes it, appends, adds none since 3 > 3 fails, yet pageIndex still becomes 4.
     */
    private void add(LikePersonResp resp) {
        if(likePerson == null)
            likePerson = new ArrayList<LikePersonData>();
        if(alllikePerson==null)
            alllikePerson = new ArrayList<LikePersonData>();

        // 初始化sumNew
        if(0==pageSumNew&&0 != resp.pageInfo.pageCount)
            pageSumNew = resp.pageInfo.pageCount;

        // 当前服务器返回数据对象
        likePerson.clear();
        // From here likePerson is the response's own list, whose items addAll copies into
        // alllikePerson below.
        likePerson = resp.list;

        // 初始化adapter
        if(null == dataAdapter) {
            // Created only once, around alllikePerson, so later changes to that list appear after
            // notifyDataSetChanged.
            dataAdapter = new DataAdapter(ILikePersonActivity.this, R.layout.near_people_info_item, alllikePerson);
            lvLikePerson.setAdapter(dataAdapter);
        }

        if(0 != pageSumNew) {   // 若解析的的sumNew为0 表示分页则不可用
            if (1 != pageIndex) {   // 删除最后一项的loading项
                // Only after page 1 is there a loading row to drop, and it is always the last
                // item; the adapter's remove takes it out of alllikePerson, the list the adapter
                // wraps.
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }

            alllikePerson.addAll(likePerson);    // 合并两次数据

            // 判断是否追加loading项
            if (pageSumNew > pageIndex++) {
                // The post-increment compares before advancing, so pageIndex moves on whether or
                // not a loading row is added.
                LikePersonData loading = new LikePersonData();
                loading.id = null;
                alllikePerson.add(loading);
            }
            dataAdapter.notifyDataSetChanged(); // 刷新界面
        }
    }

    /**
     * Posts a request for the page in pageIndex with the company id saved in shared preferences,
     * reusing the inherited map; the reply reaches handler, which casts it to LikePersonResp as
     * the class passed here.
     */
    private void getData(){
        map.put("company_id", SharedPreferenceUtil.getInfoString(this,"companyid"));
        map.put("pageId",""+pageIndex);
        CommonController.getInstance().post("http://backend.example/company/getLikeList",
                map, ILikePersonActivity.this, pageIndex, handler, LikePersonResp.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
                .build();
        mWidth = Utility.getScreenWidth(ILikePersonActivity.this);
        // The first page is requested with pageIndex 1, so add drops no loading row when this
        // reply arrives.
        getData();
    }

    /**
     * Handles an AllPositionList reply: with several jobs it opens SelectTalkPositionActivity for
     * user_id, with exactly one it asks checkEasemobMsgV2 whether a chat may start for that job,
     * and with none or a failed reply it asks the user to post a job first.
     */
    private Handler positionHandler = new Handler() {
        public void handleMessage(Message msg) {
            AllPositionList list = (AllPositionList) msg.obj;
            if (list.success == 1) {
                if(null != list.list && list.list.size() > 0){
                    if(list.list.size()>1){
                        Intent intent = new Intent(ILikePersonActivity.this,SelectTalkPositionActivity.class);
                        intent.putExtra("userId", user_id);
                        startActivity(intent);
                        dismissPopup();
                    }else{
                        LinkedHashMap<String, String> map1 = new LinkedHashMap<String, String>();
                        // The company side is prefixed dz and the person dy, the same dy form
                        // ChatActivity later receives as userId.
                        map1.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(ILikePersonActivity.this, "companyid"));
                        map1.put("to_user_id", "dy" + user_id);
                        map1.put("job_id", list.list.get(0).job_id);
                        CommonController.getInstance().post("http://backend.example/FastRecruit/checkEasemobMsgV2", map1,
                                ILikePersonActivity.this, handlerCheck, CheckChatResp.class);
                    }
                }else{
                    Toast.makeText(ILikePersonActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ILikePersonActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Handles the chat check: success 1 opens ChatActivity with the greeting (empty when list is
     * null) and an empty error; success 2 opens it with the returned error text; any other value
     * only shows that error in a toast. Both opening cases close the popup.
     */
    private Handler handlerCheck = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
            if(checkChatResp.success == 1){
                Intent intent = new Intent(ILikePersonActivity.this,
                        ChatActivity.class);
                intent.putExtra("userId", "dy" + user_id);
                intent.putExtra("nickName", true_name);
                intent.putExtra("extra_say_hello", checkChatResp.list==null?"":checkChatResp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
                dismissPopup();
            }else if(checkChatResp.success == 2){
                Intent intent = new Intent(ILikePersonActivity.this,ChatActivity.class);
                intent.putExtra("userId", "dy" + user_id);
                intent.putExtra("nickName", true_name);
                intent.putExtra("error", checkChatResp.error);
                startActivity(intent);
                dismissPopup();
            }else{
                MentionUtil.showToast(ILikePersonActivity.this,checkChatResp.error);
            }
        }
    };
    /**
     * Receives each page reply that getData requests.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LikePersonResp resp = (LikePersonResp) msg.obj;
            // Cleared on every reply, failed or empty ones included, so the next drawing of the
            // loading row can ask again; a reply with no rows never reaches add, leaving the
            // loading row and pageIndex as they were.
            pageLoading = false;
            if (resp.success == 1 && null != resp.list && resp.list.size() > 0) {
                add(resp);
            }
        }
    };

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvLikePerson = (ListView) findViewById(R.id.lvLikePerson);
        tvTop.setText("喜欢的人");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Empty-list message views: the text is set here and the button hidden.
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("暂无喜欢的人");
        btnDefaultMention.setVisibility(View.GONE);
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        // Builds the popup once; showPopup and dismissPopup reuse it afterwards.
        initPopupWindow();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.i_like_person_activity);
    }


    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;

    /**
     * Adapts the list passed in, alllikePerson, to rows of the given layout; an item with an empty
     * id is drawn as the loading row.
     */
    class DataAdapter extends ArrayAdapter<LikePersonData> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int textViewResourceId, List<LikePersonData> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater=getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            final LikePersonData bean = getItem(position);

            if(null == convertView) {
                convertView = inflater.inflate(resourceId, parent,false);
            }

            TextView name = ViewHolder.get(convertView, R.id.tvName);
            TextView subTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            ImageView photo = ViewHolder.get(convertView, R.id.ivUserHeadIcon);

            if (TextUtils.isEmpty(bean.id)) {// 分页项目
                // ID为空的项是loading项，显示loading并加载下一页
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                // getView can run many times for the loading row while it stays on screen; the
                // flag lets only the first send a request until handler answers.
                if (!pageLoading) {
                    pageLoading = true;
                    getData();
                }
            } else {
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            }

            // These are set on the loading row too, whose placeholder bean has no name, title or
            // logo.
            name.setText(bean.true_name);
            subTitle.setText(bean.position_title);
            imageLoader.displayImage(bean.logo,photo, options);
            // Opens DzPersonInfoActivity for this row's person, passing the row's position within
            // the list as px and py along with the logo, name and user id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float x = v.getX();
                    float y = v.getY();
                    Intent intent = new Intent(ILikePersonActivity.this, DzPersonInfoActivity.class);
                    intent.putExtra("imgUrl",bean.logo);
                    intent.putExtra("px", x);
                    intent.putExtra("py", y);
                    intent.putExtra("name", bean.true_name);
                    intent.putExtra("userId",bean.user_id);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    private MyResumePreviewInfoResp resp;

    private RelativeLayout aboveLayout;
    private View popView;
    private PopupWindow popupWindow;

    private LinearLayout llRoot, llEducationRoot, llWorkExperienceRoot;
    private TextView tvSelectLifePic, tvEducationHint, tvWorkHint,
            tvName, tvAge, tvLocation, tvExperience, tvInfo,tv_selfIntroduce,
            tvIntent, tvPosition, tvOther, tvSalary,tvSubmitChat;
    private CircleImageView ivPhoto;
    private ImageView ivHeadBg;
    private LinearLayout ll_label;
    private int mWidth;

    private String user_id;
    private String true_name;
    private void initPopupWindow() {
        // Inflated with no parent, then shown full screen over a translucent black background.
        popView = this.getLayoutInflater().inflate(R.layout.pop_main, null);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable cd = new ColorDrawable(0xBB000000);
        popupWindow.setBackgroundDrawable(cd);
        RelativeLayout rlHead = (RelativeLayout) popView
                .findViewById(R.id.rlHead);
        llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
        tvSelectLifePic = (TextView) popView
                .findViewById(R.id.tvSelectLifePic);
        llEducationRoot = (LinearLayout) popView
                .findViewById(R.id.llEducationRoot);
        tvEducationHint = (TextView) popView
                .findViewById(R.id.tvEducationHint);
        llWorkExperienceRoot = (LinearLayout) popView
                .findViewById(R.id.llWorkExperienceRoot);
        tvWorkHint = (TextView) popView.findViewById(R.id.tvWorkHint);
        tvName = (TextView) popView.findViewById(R.id.tvName);
        tvAge = (TextView) popView.findViewById(R.id.tvAge);
        tvLocation = (TextView) popView.findViewById(R.id.tvLocation);
        tvExperience = (TextView) popView.findViewById(R.id.tvExperience);
        tvInfo = (TextView) popView.findViewById(R.id.tvInfo);
        ll_label = (LinearLayout) popView.findViewById(R.id.ll_label);
        tv_selfIntroduce = (TextView) popView
                .findViewById(R.id.tv_selfIntroduce);
        tvIntent = (TextView) popView.findViewById(R.id.tvIntent);
        tvPosition = (TextView) popView.findViewById(R.id.tvPosition);
        tvOther = (TextView) popView.findViewById(R.id.tvOther);
        tvSalary = (TextView) popView.findViewById(R.id.tvSalary);
        tvSubmitChat = (TextView) popView.findViewById(R.id.tvSubmitChat);
        ivPhoto = (CircleImageView) popView.findViewById(R.id.ivPhoto);
        ivHeadBg = (ImageView) popView.findViewById(R.id.ivHeadBg);
        // Tapping the head area closes the popup.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        ScrollView sv = (ScrollView) popView.findViewById(R.id.sv);
        // On each finger release, closes the popup if the scroll offset has fallen since the
        // previous release and is below height (-200); returning false leaves normal scrolling to
        // the ScrollView.
        sv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getScrollY() < lastY && v.getScrollY() < height)
                        dismissPopup();
                    lastY = v.getScrollY();
                }
                return false;
            }
        });

        // The empty listener still makes the image clickable, so a tap on it is handled here and
        // does nothing.
        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Scroll offset at the previous release, reset to 0 each time the popup is shown.
     */
    private int lastY = 0;
    private int height = -200;

    /**
     * Dismisses only when showing, so the chat handlers can call it whether or not the popup is
     * open.
     */
    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showPopup() {
        lastY = 0;
        // Shown at the bottom of aboveLayout's window, and outside touches are switched off after
        // showing.
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(false);
    }

}
