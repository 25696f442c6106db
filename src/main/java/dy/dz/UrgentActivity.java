/*
 * Lets the user boost a job for the day in two ways: by sharing it to a social platform, or
 * directly. getData fetches the job detail, and handler relabels each option whose daily flag is
 * already set. The share row opens a platform picker; a completed share reaches onComplete, which
 * posts the boost request to handlerShare. The handle row posts the boost request directly to
 * handlerManulShare. Both handlers refresh the detail on success, and every request reuses the
 * inherited map, whose keys persist between calls.
 */
package dy.dz;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenroro.xiaomei.cp.R;

import dy.activity.PayDetailActivity;
import dy.bean.applyResume.AddweightResp;
import dy.bean.merchantlist.JobDetailResp;
import dy.bean.merchantlist.Share;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.AESUtilNew;
import dy.util.MentionUtil;

import java.util.HashMap;

public class UrgentActivity extends BaseActivity implements PlatformActionListener {

    private TextView tvTop;
    private ImageView ivBack;
    private TextView tv_share;
    private TextView tv_handle;
    private Dialog dialog;
    /**
     * Read from the "jobId" intent extra in init; getData skips putting it when it is empty or
     * null.
     */
    private String job_id;
    /**
     * Null until the first detail response; both row click handlers return early while it or its
     * nested data is missing.
     */
    private JobDetailResp jobDetailResp;


    /**
     * Puts the plain job_id into the shared map, overwriting any encrypted value left by a boost
     * request; a "type" key set earlier stays in the map and is sent as well.
     */
    private void getData() {
        if (!TextUtils.isEmpty(job_id)) {
            map.put("job_id", job_id);
        }
        CommonController.getInstance().postCompanyIdWithAk("http://restapi.app.example/jp/app/v1/job/publishJobDetail", map, this, handler, JobDetailResp.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            jobDetailResp = (JobDetailResp) msg.obj;
            if (jobDetailResp.code == 1 && jobDetailResp.data.jobDetail != null) {
                // is_canWeight_t2 governs the share option and is_canWeight_t1 the direct option;
                // a value of 1 means that option was already used today.
                if (jobDetailResp.data.jobDetail.is_canWeight_t2 == 1) {
                    tv_share.setText("今日已加急");
                }
                if (jobDetailResp.data.jobDetail.is_canWeight_t1 == 1) {
                    tv_handle.setText("今日已加急");
                }
            }
        }
    };

    /**
     * Result of a boost after a completed share: on success the picker dialog is closed and the
     * detail is refetched so the labels update; otherwise the server's msg is shown.
     */
    private Handler handlerShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddweightResp resp = (AddweightResp) msg.obj;
            if (resp.code == 1 && resp.data != null) {
                MentionUtil.showToast(UrgentActivity.this, "加急成功");
                dialog.cancel();
                getData();
            } else {
                MentionUtil.showToast(UrgentActivity.this, resp.msg);
            }

        }
    };

    /**
     * Result of a direct boost; no dialog is involved, so success only refetches the detail.
     */
    private Handler handlerManulShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddweightResp resp = (AddweightResp) msg.obj;
            if (resp.code == 1 && resp.data != null) {
                MentionUtil.showToast(UrgentActivity.this, "加急成功");
                getData();
            } else {
                MentionUtil.showToast(UrgentActivity.this, resp.msg);
            }

        }
    };

    @Override
    public void init() {
        job_id = getIntent().getStringExtra("jobId");
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("职位加急");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_handle = (TextView) findViewById(R.id.tv_handle);
        findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetailResp == null || jobDetailResp.data == null || jobDetailResp.data.jobDetail == null) return;
                if (jobDetailResp.data.jobDetail.is_canWeight_t2 == 1) {
                    MentionUtil.showToast(UrgentActivity.this, "今日已加急");
                } else {
                    // Type "2" marks a share boost; it stays in the map until the share completes
                    // and onComplete sends the request.
                    map.put("type", "2");
                    showDialog(jobDetailResp.data.share);
                }
            }
        });
        findViewById(R.id.rl_handle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetailResp == null || jobDetailResp.data == null || jobDetailResp.data.jobDetail == null) return;
                if (jobDetailResp.data.jobDetail.is_canWeight_t1 == 1) {
                    MentionUtil.showToast(UrgentActivity.this, "今日已加急");
                } else {
                    // Type "1" marks a direct boost, sent with the job id encrypted by AESUtilNew.
                    map.put("type", "1");
                    try {
                        map.put("job_id", AESUtilNew.encrypt(job_id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonController.getInstance().postCompanyIdWithAk("http://restapi.app.example/jp/app/v1/job/addWeight", map, UrgentActivity.this, handlerManulShare, AddweightResp.class);
                }
            }
        });
        findViewById(R.id.rl_luckyMoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment detail is opened for the same job, passing the id under the same "jobId"
                // key this screen reads.
                Intent intent = new Intent(UrgentActivity.this, PayDetailActivity.class);
                intent.putExtra("jobId", job_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the bottom-sheet picker each time it is shown; the four entries share the same title,
     * text and URL to WeChat Moments, WeChat, QZone and QQ, each registering this activity as
     * listener so a finished share reaches onComplete.
     */
    private void showDialog(final Share shareList) {
        View view = getLayoutInflater().inflate(R.layout.share_choose_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Full-width, wrap-height window offset downward by the display height.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Platform.ShareParams sharingParam = new Platform.ShareParams();
                sharingParam.setTitle(shareList.title);
                sharingParam.setText(shareList.content);
                sharingParam.setUrl(shareList.url);
                // The two WeChat entries set an image only when imgUrl is non-empty; the QZone and
                // QQ entries pass it unconditionally.
                if (!TextUtils.isEmpty(shareList.imgUrl)) {
                    sharingParam.setImageUrl(shareList.imgUrl);
                }
                sharingParam.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(UrgentActivity.this);
                wechat.share(sharingParam);
            }
        });
        view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Platform.ShareParams sharingParam = new Platform.ShareParams();
                sharingParam.setTitle(shareList.title);
                sharingParam.setText(shareList.content);
                sharingParam.setUrl(shareList.url);
                if (!TextUtils.isEmpty(shareList.imgUrl)) {
                    sharingParam.setImageUrl(shareList.imgUrl);
                }
                sharingParam.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(UrgentActivity.this);
                wechat.share(sharingParam);
            }
        });
        view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url); // 标题的超链接
                sp.setComment("推荐");
                sp.setImageUrl(shareList.imgUrl);
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(UrgentActivity.this);
                qzone.share(sp);
            }
        });
        view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Platform.ShareParams sp = new Platform.ShareParams();
                sp.setComment("推荐");
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url); // 标题的超链接
                sp.setText(shareList.content);
                sp.setImageUrl(shareList.imgUrl);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(UrgentActivity.this);
                qq.share(sp);
            }
        });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_urgent);
    }

    /**
     * Called by ShareSDK once a share finishes: closes the picker, encrypts job_id into the map
     * and posts the boost with the "2" type set when the share row was tapped.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        dialog.cancel();
        try {
            map.put("job_id", AESUtilNew.encrypt(job_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonController.getInstance().postCompanyIdWithAk("http://restapi.app.example/jp/app/v1/job/addWeight", map, this, handlerShare, AddweightResp.class);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
