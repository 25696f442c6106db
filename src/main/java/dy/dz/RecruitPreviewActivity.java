/*
 * Shows an employer's preview of one of its job postings and lets it mark the posting filled,
 * reopen, edit, share or promote it. Each onResume posts the job id to the job-info endpoint, and
 * the main handler fills the views from the reply, sets the fill-button state and then the rights
 * tip. The remaining-rights counts come separately from loadSurplusLimit. Marking filled goes
 * through handlerEnough, which returns a right and reloads. Reopening spends a normal right
 * through a confirmation dialog, postNormalJob, postNotEnough and finally handlerNoEnough, which
 * reloads. Several requests write into the one inherited map, so keys from earlier calls stay in
 * it unless it is cleared.
 */
package dy.dz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hyphenate.easeui.model.MessageEvent;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.peldavik.base.ui.toast.ToastUtil;

import dy.api.Api;
import dy.api.NetErrorAction;
import dy.bean.AdimageListItem;
import dy.bean.JavaBaseBean;
import dy.bean.RecruitPreviewResp;
import dy.bean.ShareDetailResp;
import dy.bean.ShareList;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.JobDetailBigPhotoActivity;
import dy.mvvm.company.mine.OldShareCompat;
import dy.mvvm.company.vip.VipActivity;
import dy.mvvm.data.CompatShareData;
import dy.mvvm.data.RecommendAddressResp;
import dy.mvvm.data.UserRightsResp;
import dy.mvvm.widget.RecommendAddressDialog;
import dy.mvvm.widget.RightsEmptyDialog;
import dy.mvvm.widget.RightsUseDialog;
import dy.util.AESUtilNew;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.FlowLayout;
import dy.view.MyDialogV5;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 招聘预览
 */
public class RecruitPreviewActivity extends BaseActivity implements PlatformActionListener {
    /**
     * 顶部控件
     */
    private TextView tvTop;
    /**
     * Back and share buttons in the top bar; init gives ivRight the share icon and makes it open
     * doShare.
     */
    private ImageView ivBack, ivRight;
    /**
     * sv and llBtn are shown when a reply reports success; rlDefault is the error panel shown in
     * their place when it does not.
     */
    private ScrollView sv;
    private LinearLayout llBtn;
    private RelativeLayout rlDefault;
    /**
     * Image options built in onCreate and used by MAdapter for every thumbnail: one placeholder
     * drawable while loading, for empty URIs and on failure, with memory and disk caching.
     */
    private DisplayImageOptions options;
    /**
     * 图片控件
     */
    private GridView mGridView;
    private HorizontalScrollView mScrollView;
    /**
     * 数据控件
     */
    private TextView tvJobPrice, tvJobRestTime, tvJobWork, tvJobWorkExp, tvBasicContent, tvPositionDesc, tvRequire;
    private TextView tvMerchantCount, tvMerchantTitle, tvMerchantInfo, tvAddress, tvLoaction;
    private FlowLayout llFlowLayout;
    /**
     * Fill/reopen button; its label and style follow is_hcenough in each reply, and initRightsTips
     * can trigger it through performClick.
     */
    private BootstrapButton btnEnough;
    /**
     * 传入
     */
    private String job_id, isRecommend, position_title, position_id;
    /**
     * Share payloads, set only by the two responses in getShareData.
     */
    private ShareList positionShareList, positionShareMomentList;
    private String btnTitle1 = "我已招满", btnTitle2 = "删除职位";
    private MyDialogV5 dialogV5;
    private Dialog dialog;
    /**
     * Latest job-info reply, kept for the click handlers. It is replaced on every reply, failed
     * ones included, and stays null until the first arrives, which is why btnEnough checks it for
     * null.
     */
    private RecruitPreviewResp jobresp;
    private ImageView ivArrows;

    /**
     * handler
     */
    private Handler handler = new Handler() {
        // Runs on each job-info reply from getData. On success it shows the content, lays out the
        // photo strip, fills the texts, rebuilds the welfare tags, sets the button state and then
        // the rights tip; any other success value swaps in the error panel. Text fields whose
        // value is empty keep what they showed before, so a reload never blanks them.
        public void handleMessage(android.os.Message msg) {
            jobresp = (RecruitPreviewResp) msg.obj;
            if (jobresp.success == 1) {
                sv.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                rlDefault.setVisibility(View.GONE);
                if (jobresp.list != null) {
                    // Lays the photos out as a single row: one unstretched 150 dp column per photo
                    // in a grid 154 dp per photo wide. With 3 photos at density 2.0 the grid is
                    // 924 px wide and each column is 300 px.
                    if (jobresp.list.photos_list != null && jobresp.list.photos_list.size() > 0) {
                        int count = jobresp.list.photos_list.size();
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((int) (154 * count * density), LinearLayout.LayoutParams.MATCH_PARENT);
                        mGridView.setLayoutParams(lParams);
                        mGridView.setColumnWidth((int) (150 * density));
                        mGridView.setHorizontalSpacing(0); //列之间的距离
                        mGridView.setStretchMode(GridView.NO_STRETCH);
                        mGridView.setNumColumns(count);  //总列数
                        List<AdimageListItem> list = jobresp.list.photos_list;
                        MAdapter mAdapter = new MAdapter(RecruitPreviewActivity.this, list);
                        mGridView.setAdapter(mAdapter);
                    } else {
                        // No photos hides the whole photo section.
                        findViewById(R.id.rlOne).setVisibility(View.GONE);
                    }
                    TextView tvJobWorkType = findViewById(R.id.job_work_type_value);
                    tvJobWorkType.setText(jobresp.list.work_type);
                    // An empty maximum salary shows the negotiable label; otherwise a value such
                    // as 8000 shows as 8000元/月.
                    if (!TextUtils.isEmpty(jobresp.list.base_treatment_max)) {
                        tvJobPrice.setText(jobresp.list.base_treatment_max + "元/月");
                    } else {
                        tvJobPrice.setText("面议");
                    }
                    if (!TextUtils.isEmpty(jobresp.list.work_experience_min)) {
                        tvJobWorkExp.setText(jobresp.list.work_experience_min + "年");
                    } else {
                        tvJobWorkExp.setText("不限");
                    }
                    if (!TextUtils.isEmpty(jobresp.list.res_time)) {
                        tvJobRestTime.setText(jobresp.list.res_time);
                    }
                    if (!TextUtils.isEmpty(jobresp.list.work_time)) {
                        tvJobWork.setText(jobresp.list.work_time);
                    }
                    if (!TextUtils.isEmpty(jobresp.list.welfareBenefit)) {
                        tvBasicContent.setText(jobresp.list.welfareBenefit);
                    }
                    if (!TextUtils.isEmpty(jobresp.list.description)) {
                        tvPositionDesc.setText(jobresp.list.description);
                    }
                    if (!TextUtils.isEmpty(jobresp.list.require)) {
                        tvRequire.setText(jobresp.list.require);
                    }
                    // Only the first merchant is displayed, and it is also the one the
                    // merchant-row click handlers use.
                    if (jobresp.list.merchant_list != null && jobresp.list.merchant_list.size() > 0) {
                        tvMerchantTitle.setText(jobresp.list.merchant_list.get(0).full_name);
                        tvMerchantInfo.setText(jobresp.list.merchant_list.get(0).sub_title);
                        tvAddress.setText("工作地址：" + jobresp.list.merchant_list.get(0).address);
                    }
                    // A merchant_count above zero shows the linked-companies label with its arrow;
                    // otherwise only the arrow is hidden and the label keeps its layout text.
                    if (jobresp.list.merchant_count > 0) {
                        tvMerchantCount.setText("查看关联企业");
                        ivArrows.setVisibility(View.VISIBLE);
                    } else {
                        ivArrows.setVisibility(View.GONE);
                    }

                    //福利待遇
                    llFlowLayout.removeAllViews();
                    // ASCII commas are first turned into full-width ones so that one split handles
                    // both separators; "a,b，c" gives three tags. The layout is cleared just above,
                    // so tags never pile up across reloads.
                    if (!TextUtils.isEmpty(jobresp.list.welfare_tags)) {
                        String welfare = jobresp.list.welfare_tags.replaceAll(",", "，");
                        String[] strings = welfare.split("，");
                        if (strings != null && strings.length > 0) {
                            for (int i = 0; i < strings.length; i++) {
                                TextView rb = new TextView(RecruitPreviewActivity.this);
                                rb.setText(strings[i]);
                                rb.setTextSize(13);
                                rb.setTextColor(getResources().getColor(R.color.resume_text));
                                rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_detail));
                                llFlowLayout.addView(rb, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                        }
                    } else {
                        // Empty tag text gives a single plain, unstyled label instead.
                        TextView rb = new TextView(RecruitPreviewActivity.this);
                        rb.setText("福利待遇面议");
                        llFlowLayout.addView(rb);
                    }
                    // is_hcenough 0 means still recruiting, so the button offers to mark the job
                    // filled; any other value means filled, and the button offers to reopen it.
                    if (jobresp.list.is_hcenough == 0) {
                        btnEnough.setText("我已招满");
                        btnEnough.setBootstrapType("primary");
                        btnTitle1 = "我已招满";
                        btnTitle2 = "删除职位";
                    } else {
                        btnEnough.setText("继续招聘");
                        btnEnough.setBootstrapType("default");
                        btnTitle1 = "继续招人";
                        btnTitle2 = "删除职位";
                    }

                }
                // The tip reads is_hcenough, so it is rebuilt after every successful reply.
                initRightsTips();
            } else {
                sv.setVisibility(View.GONE);
                llBtn.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * 是否招满的handler
     */
    private Handler handlerEnough = new Handler() {
        // Reply to marking the job filled. On success a normal right is given back and the job is
        // reloaded so the button flips; a failure shows the server message.
        public void handleMessage(android.os.Message msg) {
            JavaBaseBean javaBaseBean = (JavaBaseBean) msg.obj;
            if (javaBaseBean.success == 1) {
                returnRights();
                getData();
            } else {
                MentionUtil.showToast(RecruitPreviewActivity.this, javaBaseBean.msg);
            }
        }
    };
    /**
     * Reply to the hcNotEnough reopen request. Success records a normal right as used and reloads;
     * success value 3 shows the server message, and other values show nothing.
     */
    private Handler handlerNoEnough = new Handler() {
        public void handleMessage(android.os.Message msg) {
            JavaBaseBean javaBaseBean = (JavaBaseBean) msg.obj;
            if (javaBaseBean.success == 1) {
                useRights();
                getData();
            } else if (javaBaseBean.success == 3) {
                MentionUtil.showToast(RecruitPreviewActivity.this, javaBaseBean.msg);
            }
        }
    };
    /**
     * Reply to a delete request. Code 1 posts an EventBus MessageEvent tagged with this class name
     * so subscribers can refresh, then closes the screen and the dialog; other codes show the
     * message.
     */
    private Handler handlerDelete = new Handler() {
        public void handleMessage(android.os.Message msg) {
            JavaBaseBean javaBaseBean = (JavaBaseBean) msg.obj;
            if (javaBaseBean.code == 1) {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.resultStatus = "RecruitPreviewActivity";
                EventBus.getDefault().post(messageEvent);
                finish();
                dialog.dismiss();
            } else {
                MentionUtil.showToast(RecruitPreviewActivity.this, javaBaseBean.msg);
            }
        }
    };
    /**
     * surplusLimit gates the rightsType 2 request in postRecommend, and normalLimit gates the
     * rightsType 1 request in postNormalJob. Both start at 0, so until loadSurplusLimit answers,
     * the flows show the no-rights dialog.
     */
    private int surplusLimit = 0;
    private int normalLimit = 0;

    /**
     * Gives back a rightsType 1 right for this job with an empty city id; on code 1 it reloads the
     * counts. Network errors are swallowed.
     */
    private void returnRights() {
        Map<String, String> param = new HashMap<>();
        param.put("cityId", "");
        param.put("jobId", job_id);
        param.put("rightsType", "1");
        Api.getInstance().returnRights(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        javaBaseBean -> {
                            if (javaBaseBean.getCode() == 1) {
                                loadSurplusLimit();
                            }
                        },
                        new NetErrorAction(throwable -> {
                        }));
    }

    /**
     * Records a rightsType 1 right for this job, sending the company id AES-encrypted; if
     * encryption throws, company_id is left out of the request. The result does not change the
     * screen.
     */
    private void useRights() {
        Map<String, String> param = new HashMap<>();
        param.put("cityId", "");
        param.put("jobId", job_id);
        try {
            param.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(this, "companyid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("rightsType", "1");
        Api.getInstance().useRights(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        javaBaseBean -> {
                            int code = javaBaseBean.getCode();
                        },
                        new NetErrorAction(throwable -> {
                        })
                );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_600_400)
                .showImageForEmptyUri(R.drawable.default_600_400)
                .showImageOnFail(R.drawable.default_600_400)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.recruit_preview_activity);
    }

    /**
     * Reads the job id, position id, title and recommendation flag from the launching intent,
     * binds the views and wires the click handlers. position_id is used only by postNotEnough, and
     * a non-empty is_recommend blocks both editing and the fill button.
     */
    @Override
    public void init() {
        job_id = getIntent().getStringExtra("jobId");
        position_id = getIntent().getStringExtra("positionid");
        position_title = getIntent().getStringExtra("PositionTitle");
        isRecommend = getIntent().getStringExtra("is_recommend");
        tvTop = (TextView) findViewById(R.id.tvTop);

        // Falls back to a generic preview title when no title was passed.
        if (!TextUtils.isEmpty(position_title)) {
            tvTop.setText(position_title);
        } else {
            tvTop.setText("招聘预览");
        }

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageDrawable(getResources().getDrawable(R.drawable.share_whith));
        ivRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doShare();
            }
        });

        sv = (ScrollView) findViewById(R.id.sv);
        llBtn = (LinearLayout) findViewById(R.id.llBtn);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        // The error panel gets a fixed message and no retry button.
        TextView tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("数据异常");
        findViewById(R.id.btnDefaultMention).setVisibility(View.GONE);

        mGridView = (GridView) findViewById(R.id.mGridView);

        tvJobPrice = (TextView) findViewById(R.id.tvJobPrice);
        tvJobWorkExp = (TextView) findViewById(R.id.tvJobWorkExp);
        tvJobRestTime = (TextView) findViewById(R.id.tvJobRestTime);
        tvJobWork = (TextView) findViewById(R.id.tvJobWork);

        tvBasicContent = (TextView) findViewById(R.id.tvBasicContent);
        tvPositionDesc = (TextView) findViewById(R.id.tvPositionDesc);
        tvRequire = (TextView) findViewById(R.id.tvRequire);

        tvMerchantCount = (TextView) findViewById(R.id.tvMerchantCount);
        tvMerchantTitle = (TextView) findViewById(R.id.tvMerchantTitle);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvMerchantInfo = (TextView) findViewById(R.id.tvMerchantInfo);
        tvLoaction = (TextView) findViewById(R.id.tvLoaction);
        ivArrows = findViewById(R.id.ivArrows);

        llFlowLayout = (FlowLayout) findViewById(R.id.llFlowLayout);

        // Opens the linked-stores screen for the first merchant; logged-out users go to code login
        // instead, and taps before a reply with at least one merchant are ignored.
        findViewById(R.id.rlMerchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(RecruitPreviewActivity.this)) {
                    if (jobresp == null || jobresp.list == null || jobresp.list.merchant_list == null || jobresp.list.merchant_list.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(RecruitPreviewActivity.this, RelevanceStoreActivity.class);
                    intent.putExtra("jobId", job_id);
                    intent.putExtra("merchant_id", jobresp.list.merchant_list.get(0).merchant_id);
                    intent.putExtra("city_id", jobresp.list.city_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RecruitPreviewActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        findViewById(R.id.rlThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while building the intent, such as no reply yet or an empty merchant
                // list, is caught, so the tap does nothing.
                if (SharedPreferenceUtil.isLogin(RecruitPreviewActivity.this)) {
                    try {
                        Intent intent = new Intent(RecruitPreviewActivity.this, EditMerchantActivity.class);
                        intent.putExtra("merchant_id", jobresp.list.merchant_list.get(0).merchant_id);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(RecruitPreviewActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing passes the current filled state with request code 100. The job is
                // reloaded by onResume when this screen returns.
                if (StringUtils.isEmpty(isRecommend)) {
                    Intent intent = new Intent(RecruitPreviewActivity.this, EditRecruitActivity.class);
                    intent.putExtra("jobId", job_id);
                    intent.putExtra("is_enough", jobresp.list.is_hcenough == 1);
                    startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(RecruitPreviewActivity.this, "优选职位有效期间内，职位无法进行编辑修改操作", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnEnough = (BootstrapButton) findViewById(R.id.btnEnough);
        btnEnough.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the last reply. An open job posts to jobIsHcenough, answered
                // by handlerEnough. A filled job goes through recommendPosition("normal") so that
                // a right is spent first. With no reply yet, a network message is shown.
                if (StringUtils.isEmpty(isRecommend)) {
                    map.put("job_id", job_id);
                    if (jobresp != null) {
                        //表示没招满
                        if (jobresp.list.is_hcenough == 0) {
                            String company_id = SharedPreferenceUtil.getInfoString(RecruitPreviewActivity.this, "companyid");
                            map.put("company_id", company_id);
                            CommonController.getInstance().postCompanyIdWithAk("http://php.jobs.example/CompanyJob/jobIsHcenough", map, RecruitPreviewActivity.this, handlerEnough, JavaBaseBean.class);
                        } else {
                            recommendPosition("normal");
                        }
                    } else {
                        Toast.makeText(RecruitPreviewActivity.this, "您的网络不给力，请检查后重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecruitPreviewActivity.this, "优选职位有效期间内，职位无法进行编辑修改操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Counts are fetched here and again in every onResume.
        loadSurplusLimit();
    }

    /**
     * Filled jobs cannot be shared. The chooser returns "wechat" or "wechat_moment". The first
     * asks shareToMiniApp for a mini-program card and shares it to WeChat only on code 1, reusing
     * the map without clearing it. The second clears the map, sends the user id encrypted under
     * two keys, and shares the returned poster to Moments without checking the code.
     */
    private void doShare() {
        if (jobresp.list.is_hcenough == 1) {
            Toast.makeText(this, "当前职位已下架，请上架后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        OldShareCompat.shareByChoose(RecruitPreviewActivity.this, s -> {
            if (s.equals("wechat")) {
                map.put("type", "dy");
                map.put("jobId", job_id);
                map.put("shareType", "2");
                map.put("platform", "Android");
                map.put("shareMode", "1");

                CommonController.getInstance().getWithAK("http://restapi.jobs.example/jp/app/v1/share/shareToMiniApp", RecruitPreviewActivity.this.map,
                        this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                ShareDetailResp shareDetailResp = (ShareDetailResp) msg.obj;
                                if (shareDetailResp.code == 1) {
                                    OldShareCompat.sharePlatform(new CompatShareData(Wechat.NAME,
                                            shareDetailResp.data.shareText, shareDetailResp.data.content, shareDetailResp.data.url, shareDetailResp.data.shareCoverImage, 4,
                                            null, shareDetailResp.data.targetAppletId), null);

                                }
                            }
                        }, ShareDetailResp.class);

            } else if (s.equals("wechat_moment")) {
                // Clearing drops keys left by earlier requests, for example job_id from getData,
                // before the poster request is built.
                map.clear();
                String userId = SharedPreferenceUtil.getInfoString(RecruitPreviewActivity.this, "userId");
                map.put("type", "dy");
                map.put("jobId", job_id);
                try {
                    map.put("userId", AESUtilNew.encrypt(userId));
                    map.put("user_id", AESUtilNew.encrypt(userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("shareType", "2");
                map.put("platform", "Android");
                map.put("shareMode", "2");
                CommonController.getInstance().getWithAK("http://restapi.jobs.example/jp/app/v1/share/getShareJobPoster", RecruitPreviewActivity.this.map,
                        this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                ShareDetailResp shareDetailResp = (ShareDetailResp) msg.obj;
                                OldShareCompat.sharePlatform(new CompatShareData(WechatMoments.NAME,
                                                shareDetailResp.data.shareText, shareDetailResp.data.content, shareDetailResp.data.url, shareDetailResp.data.imageUrl, 4,
                                                null, ""),
                                        null);
                            }
                        }, ShareDetailResp.class);
            }
        });
    }

    /**
     * Sets the tip under the buttons. For an open job, a VIP (is_vip 1) taps into promotion
     * through recommendPosition("surplus"), while others are sent to the VIP screen; the text is
     * the same for both. For a filled job the tip says the job is hidden, and a tap acts as the
     * fill button.
     */
    private void initRightsTips() {
        TextView tvRightsTips = findViewById(R.id.tv_rights_tips);
        int isVip = SPUtils.getInstance().getInt("is_vip") == 1 ? 1 : 0;
        if (jobresp.list.is_hcenough == 0) {
            if (isVip != 0) {
                tvRightsTips.setText("升级优选职位，抢先一步，职位曝光提升100%！");
                tvRightsTips.setOnClickListener(v -> recommendPosition("surplus"));
            } else {
                tvRightsTips.setText("升级优选职位，抢先一步，职位曝光提升100%！");
                tvRightsTips.setOnClickListener(v -> ActivityUtils.startActivity(VipActivity.class));
            }
        } else {
            tvRightsTips.setText("求职者无法看到该职位，点击继续招聘展示职位");
            tvRightsTips.setOnClickListener(v -> btnEnough.performClick());
        }
    }

    /**
     * Loads the rights counts without a progress dialog. Entry 0 feeds normalLimit and entry 1
     * feeds surplusLimit, so the reply must list at least two rights. On any other code the old
     * counts stay.
     */
    private void loadSurplusLimit() {
        CommonController.getInstance().postNoProgressDialogFix(
                "http://restapi.jobs.example/member/userRightsList", new LinkedHashMap<String, String>(), UserRightsResp.class,
                data -> {
                    UserRightsResp resp = (UserRightsResp) data;
                    if (resp.code == 1) {
                        normalLimit = resp.getData().get(0).getSurplusLimit();
                        surplusLimit = resp.getData().get(1).getSurplusLimit();
                    }
                });
    }

    /**
     * "normal" checks normalLimit: a positive count shows RightsUseDialog, whose confirm runs
     * postNormalJob, and zero shows RightsEmptyDialog. Any other type first fetches the job's
     * merchant addresses. One address goes straight to the surplusLimit dialog with its city id;
     * several open RecommendAddressDialog so the user picks one. An empty or failed address reply
     * shows nothing.
     */
    private void recommendPosition(String type) {
        if (type.equals("normal")) {//普通
            try {
                if (normalLimit > 0) {
                    new RightsUseDialog(this, normalLimit, () -> {
                        postNormalJob();
                        return Unit.INSTANCE;
                    }).setType(type).show();
                } else {
                    new RightsEmptyDialog(this).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            map.put("jobId", job_id);
            CommonController.getInstance().postNoProgressDialogFix(
                    "http://restapi.jobs.example/jp/app/v1/job/getJobMerchantById", map, RecommendAddressResp.class,
                    data -> {
                        RecommendAddressResp resp = (RecommendAddressResp) data;
                        if (resp.getCode() == 1 && resp.getData() != null && !resp.getData().isEmpty()) {
                            if (resp.getData().size() == 1) {
                                try {
                                    if (surplusLimit > 0) {
                                        new RightsUseDialog(this, surplusLimit, () -> {
                                            postRecommend(resp.getData().get(0).getCityId());
                                            return Unit.INSTANCE;
                                        }).setType(type).show();
                                    } else {
                                        new RightsEmptyDialog(this).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // postRecommend sends the chosen address's city id. surplusLimit
                                // is read when the choice is made, not when this dialog opens.
                                RecommendAddressDialog dialog = new RecommendAddressDialog(this, resp.getData(), address -> {
                                    try {
                                        if (surplusLimit > 0) {
                                            new RightsUseDialog(this, surplusLimit, () -> {
                                                postRecommend(address.getCityId());
                                                return Unit.INSTANCE;
                                            }).setType(type).show();
                                        } else {
                                            new RightsEmptyDialog(this).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return Unit.INSTANCE;
                                });
                                dialog.show();
                            }
                        }
                    });
        }
    }

    /**
     * Spends a rightsType 2 promotion right for the given city. Success reloads the counts and
     * shows the top-placement toast; failure shows the server or network message.
     */
    private void postRecommend(String cityId) {
        Map<String, String> param = new HashMap<>();
        param.put("cityId", cityId);
        param.put("jobId", job_id);
        try {
            param.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(this, "companyid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("rightsType", "2");

        Api.getInstance().useRights(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> {
                            if (res.getCode() == 1) {
                                loadSurplusLimit();
                                ToastUtil.showToast(this, getString(R.string.icon_error), "置顶成功", Toast.LENGTH_SHORT);
                            } else {
                                ToastUtil.showToast(this, getString(R.string.icon_error), res.getMsg(), Toast.LENGTH_SHORT);
                            }
                        },
                        new NetErrorAction(e -> ToastUtil.showToast(this, getString(R.string.icon_error), e.getMessage(), Toast.LENGTH_SHORT))
                );
    }

    /**
     * Spends a rightsType 1 right, and only when that succeeds reopens the job through
     * postNotEnough and refreshes the counts, so a refused right leaves the job filled.
     */
    private void postNormalJob() {
        Map<String, String> param = new HashMap<>();
        param.put("jobId", job_id);
        try {
            param.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(this, "companyid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("rightsType", "1");
        Api.getInstance().useRights(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> {
                            if (res.getCode() == 1) {
                                postNotEnough();
                                loadSurplusLimit();
                            } else {
                                ToastUtil.showToast(this, getString(R.string.icon_error), res.getMsg(), Toast.LENGTH_SHORT);
                            }
                        },
                        new NetErrorAction(e -> ToastUtil.showToast(this, getString(R.string.icon_error), e.getMessage(), Toast.LENGTH_SHORT))
                );
    }

    /**
     * Adds the plain company id and the position id to the shared map, which may still carry keys
     * from earlier requests, and posts the reopen request; handlerNoEnough handles the reply.
     */
    private void postNotEnough() {
        String company_id = SharedPreferenceUtil.getInfoString(RecruitPreviewActivity.this,
                "companyid");
        map.put("company_id", company_id);
        map.put("position_id", position_id);
        CommonController.getInstance().postCompanyIdWithAk("http://php.jobs.example/CompanyJob/hcNotEnough", map, this,
                handlerNoEnough, JavaBaseBean.class);
    }

    /**
     * Reloads the job and the counts each time the screen comes forward, which also picks up
     * changes made on the edit screen.
     */
    @Override
    protected void onResume() {
        getData();
        loadSurplusLimit();
        super.onResume();
    }

    /**
     * Posts job_id to getJobInfo; the reply reaches the main handler as a RecruitPreviewResp.
     */
    public void getData() {
        map.put("job_id", job_id);
        CommonController.getInstance().post("http://php.jobs.example/company/getJobInfo", map, this, handler,
                RecruitPreviewResp.class);
    }

    /**
     * 职位图片的横向列表适配器
     */
    class MAdapter extends BaseAdapter {
        LayoutInflater layoutInflater = LayoutInflater.from(RecruitPreviewActivity.this);
        List<AdimageListItem> list;

        public MAdapter(Context context, List<AdimageListItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given and loads the thumbnail logo with the activity's
         * options. A tap copies each big photo's logo into the thumbnail item at the same index as
         * ad_image, changing those items in place, and opens the big-photo screen with the tapped
         * position. The loop indexes thumbnails by big-photo position, so it expects no more big
         * photos than thumbnails.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.gallery_adapter_item, null);
            }
            ImageView ivGallery = (ImageView) convertView.findViewById(R.id.ivGallery);
            imageLoader.displayImage(list.get(position).logo, ivGallery, options);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(RecruitPreviewActivity.this, JobDetailBigPhotoActivity.class);

                    ArrayList<AdimageListItem> photos = new ArrayList<>();

                    for (int i = 0; i < jobresp.list.big_photos_list.size(); i++) {
                        list.get(i).ad_image = jobresp.list.big_photos_list.get(i).logo;
                        photos.add(list.get(i));
                    }
                    intent.putExtra("topiclist_photos", photos);
                    intent.putExtra("topiclist_photo_position", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
                }
            });
            return convertView;
        }

    }

    /**
     * Prefetches both share payloads with type dz: the mini-program card into positionShareList
     * and the Moments card into positionShareMomentList, each only on code 1. The second request
     * uses its own map, so it carries no keys from the shared one.
     */
    private void getShareData() {
        map.put("type", "dz");
        map.put("jobId", job_id);
        map.put("shareType", "2");
        map.put("platform", "Android");
        map.put("shareMode", "1");

        CommonController.getInstance().getWithAK("http://restapi.jobs.example/jp/app/v1/share/shareToMiniApp", RecruitPreviewActivity.this.map,
                this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ShareDetailResp shareDetailResp = (ShareDetailResp) msg.obj;
                        if (shareDetailResp.code == 1) {
                            ShareList shareList = new ShareList();
                            shareList.title = "示例招工";
                            shareList.content = shareDetailResp.data.shareText;
                            shareList.content_text = shareDetailResp.data.shareText;
                            shareList.url = shareDetailResp.data.url;
                            shareList.imgUrl = shareDetailResp.data.shareCoverImage;
                            positionShareList = shareList;
                        }
                    }
                }, ShareDetailResp.class);

        LinkedHashMap<String, String> map2 = new LinkedHashMap<>();
        map2.put("type", "dz");
        map2.put("jobId", job_id);
        map2.put("deviceType", "android");

        CommonController.getInstance().getWithAK("http://restapi.jobs.example/jp/app/v1/share/shareToMoment", map2,
                this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ShareDetailResp shareDetailResp = (ShareDetailResp) msg.obj;
                        if (shareDetailResp.code == 1) {
                            ShareList shareList = new ShareList();
                            shareList.title = shareDetailResp.data.title;
                            shareList.content = shareDetailResp.data.content;
                            shareList.content_text = shareDetailResp.data.content;
                            shareList.url = shareDetailResp.data.url;
                            shareList.imgUrl = shareDetailResp.data.imgUrl;
                            positionShareMomentList = shareList;
                        }
                    }
                }, ShareDetailResp.class);

    }


    /**
     * Platform share callbacks; completion, error and cancel all leave the screen unchanged.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Only defers to the superclass; results from the edit screen are picked up by the reload in
     * onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
