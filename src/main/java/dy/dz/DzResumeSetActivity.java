/*
 * Displays the user's current service package: remaining counts, the status of three services, a
 * description text and a purchase button. getData runs in onResume, so the data is fetched again
 * each time the screen returns to the foreground, including after coming back from
 * SelectSetActivity. The handler fills the views from ResumeSetResp. For each of six tiles whose
 * open flag is "0", it also sets a rounded background and a click that opens SelectSetActivity.
 * The purchase button always opens SelectSetActivity; the response changes only its label.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.ResumeSetResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;

import java.util.LinkedHashMap;

public class DzResumeSetActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;
    private TextView tvResumeCount;
    private TextView tvServiceCount;
    private TextView tvInterviewCount;
    private TextView tvVipCount;
    private TextView tvFoucsCount;
    private TextView tvTopCount;
    private TextView tvHint;
    private BootstrapButton btnConfirm;
    /**
     * Six tiles, each of which becomes a link to SelectSetActivity when its matching open_* flag
     * in the response is "0".
     */
    private RelativeLayout rlVip;
    private RelativeLayout rlFoucs;
    private RelativeLayout rlTopCount;
    private RelativeLayout rlResume;
    private RelativeLayout rlService;
    private RelativeLayout rlInterview;

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvResumeCount = (TextView) findViewById(R.id.tvResumeCount);
        tvServiceCount = (TextView) findViewById(R.id.tvServiceCount);
        tvInterviewCount = (TextView) findViewById(R.id.tvInterviewCount);
        tvVipCount = (TextView) findViewById(R.id.tvVipCount);
        tvFoucsCount = (TextView) findViewById(R.id.tvFoucsCount);
        tvTopCount = (TextView) findViewById(R.id.tvTopCount);
        tvHint = (TextView) findViewById(R.id.tvHint);
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        rlVip = (RelativeLayout) findViewById(R.id.rlVip);
        rlFoucs = (RelativeLayout) findViewById(R.id.rlFoucs);
        rlTopCount = (RelativeLayout) findViewById(R.id.rlTopCount);
        rlResume = (RelativeLayout) findViewById(R.id.rlResume);
        rlService = (RelativeLayout) findViewById(R.id.rlService);
        rlInterview = (RelativeLayout) findViewById(R.id.rlInterview);
        tvTop.setText("我的套餐");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This listener is set once and does not depend on the response; the handler changes only
        // the button's text.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DzResumeSetActivity.this, SelectSetActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init means each return to this screen reloads the counts,
        // for example after visiting SelectSetActivity.
        getData();
    }

    private void getData() {
        // The request sends an empty parameter map.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        CommonController.getInstance().post("http://recruit-api.example/FastRecruit/getMyRedpacke", params, DzResumeSetActivity.this,
                handler, ResumeSetResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_resume_set);
    }

    /**
     * Handles the reply from getData, expecting msg.obj to be a ResumeSetResp; nothing is updated
     * unless success is 1, so earlier values remain on screen.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ResumeSetResp setResp = (ResumeSetResp) msg.obj;
            if(setResp.success==1){
                // The three counts are shown exactly as the server returns them.
                tvResumeCount.setText(setResp.list.resume_count);
                tvServiceCount.setText(setResp.list.service_count);
                tvInterviewCount.setText(setResp.list.invite_count);
                // Each of the three status fields is shown as returned unless it contains "未开通",
                // in which case it is replaced by the action label "开通"; e.g. a has_service of
                // "未开通" displays as "开通".
                String vipStr = setResp.list.has_service;
                if(vipStr.contains("未开通")){
                    vipStr = "开通";
                }
                tvVipCount.setText(vipStr);
                String focusCountStr = setResp.list.has_job;
                if(focusCountStr.contains("未开通")){
                    focusCountStr = "开通";
                }
                tvFoucsCount.setText(focusCountStr);
                String topStr = setResp.list.has_stick;
                if(topStr.contains("未开通")){
                    topStr = "开通";
                }
                tvTopCount.setText(topStr);
                tvHint.setText(setResp.list.des);
                // is_buy_resume "1" selects the renewal label; any other value, null included,
                // selects the first-purchase label.
                if(TextUtils.equals(setResp.list.is_buy_resume,"1")){
                    btnConfirm.setText("续费改套餐");
                }else{
                    btnConfirm.setText("马上开通服务");
                }
                // open_service "0" marks the tile as purchasable, giving it a rounded background
                // and a link to SelectSetActivity; any other value, null included, gives it the
                // corner background. The five tiles below repeat this pattern, each with its own
                // flag.
                if(TextUtils.equals(setResp.list.open_service,"0")){
                    rlVip.setBackgroundResource(R.drawable.shape_round_gray_task);
                    rlVip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(DzResumeSetActivity.this, SelectSetActivity.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    // In the else branches only the background changes; a listener attached by an
                    // earlier response on this instance stays in place.
                    rlVip.setBackgroundResource(R.drawable.shape_corner_gray_task);
                }
                // open_job drives the rlFoucs tile, whose text comes from has_job above.
                if(TextUtils.equals(setResp.list.open_job,"0")){
                    rlFoucs.setBackgroundResource(R.drawable.shape_round_gray_task);
                    rlFoucs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(DzResumeSetActivity.this, SelectSetActivity.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    rlFoucs.setBackgroundResource(R.drawable.shape_corner_gray_task);
                }
                // open_top drives the rlTopCount tile, whose text comes from has_stick.
                if(TextUtils.equals(setResp.list.open_top,"0")){
                    rlTopCount.setBackgroundResource(R.drawable.shape_round_gray_task);
                    rlTopCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(DzResumeSetActivity.this, SelectSetActivity.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    rlTopCount.setBackgroundResource(R.drawable.shape_corner_gray_task);
                }
                // open_resume, open_manual and open_invite drive the tiles of the three counts
                // shown at the top.
                if(TextUtils.equals(setResp.list.open_resume,"0")){
                    rlResume.setBackgroundResource(R.drawable.shape_round_gray_task);
                    rlResume.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(DzResumeSetActivity.this, SelectSetActivity.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    rlResume.setBackgroundResource(R.drawable.shape_corner_gray_task);
                }
                // open_manual drives rlService, the tile holding service_count.
                if(TextUtils.equals(setResp.list.open_manual,"0")){
                    rlService.setBackgroundResource(R.drawable.shape_round_gray_task);
                    rlService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(DzResumeSetActivity.this, SelectSetActivity.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    rlService.setBackgroundResource(R.drawable.shape_corner_gray_task);
                }
                // open_invite drives rlInterview, the tile holding invite_count.
                if(TextUtils.equals(setResp.list.open_invite,"0")){
                    rlInterview.setBackgroundResource(R.drawable.shape_round_gray_task);
                    rlInterview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(DzResumeSetActivity.this, SelectSetActivity.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    rlInterview.setBackgroundResource(R.drawable.shape_corner_gray_task);
                }
            }
        }
    };
}
