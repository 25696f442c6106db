package dy.job;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.LuckyMoneyDetailNewResp;
import dy.bean.ThanksMsgResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.view.CircleImageView;

import java.util.LinkedHashMap;

/**
 * Shows a received recruitment red packet and lets the receiver send thanks. onCreate posts the
 * intent's hb_id to the FastRecruit getHbDetail endpoint, and the handler stores the response in
 * resp and fills the views when success is 1. The thank label posts hb_id to thanksMsg without a
 * progress dialog. thankHandler then opens ChatActivity with the company id from resp, the
 * sender's name and the returned message as the greeting. So the thank flow depends on resp, which
 * holds the last detail response.
 */
public class LuckyMoneyReceiverNewActivity extends BaseActivity {


    private TextView tvChat;
    private TextView tvTop;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvMoney;
    private TextView tvInfo;
    private DisplayImageOptions options;
    private CircleImageView ivPhoto;
    /**
     * Set by every detail response, including failed ones, and read later by thankHandler. It
     * stays null until that response arrives.
     */
    private LuckyMoneyDetailNewResp resp;

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivPhoto = (CircleImageView) findViewById(R.id.ivPhoto);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvChat = (TextView) findViewById(R.id.tvChat);
        tvChat.setText("谢谢Ta！");

        tvTop.setText("招聘红包");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A fresh map per click carrying only hb_id, so repeated clicks each send a
                // separate request.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("hb_id", getIntent().getStringExtra("hb_id"));
                CommonController.getInstance().postNoProgressDialog("http://php.jobs.example/FastRecruit/thanksMsg", map,
                        LuckyMoneyReceiverNewActivity.this, thankHandler,
                        ThanksMsgResp.class);
            }
        });
    }


    @SuppressLint("HandlerLeak")
    private Handler thankHandler = new Handler() {
        public void handleMessage(Message msg) {
            ThanksMsgResp thanksMsgResp = (ThanksMsgResp) msg.obj;
            // Stops unless the thanks call succeeded with a message list. The next check also
            // requires a detail response with its list, so an early tap before details load does
            // nothing.
            if (thanksMsgResp.success != 1 || thanksMsgResp.list == null) return;
            if (resp == null || resp.list == null) return;

            Intent intent = new Intent(LuckyMoneyReceiverNewActivity.this, ChatActivity.class);
            // The chat id is the company id prefixed with "dz", e.g. company_id 42 becomes "dz42".
            intent.putExtra("userId", "dz" + resp.list.company_id);
            intent.putExtra("nickName", resp.list.true_name);
            // The server-returned thanks text becomes the chat's greeting extra.
            intent.putExtra("extra_say_hello",thanksMsgResp.list.message);
            startActivity(intent);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every loading, empty-URI and failure state shows the default avatar, with memory and
        // disk caching. It is ready before the detail handler displays the logo.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_logo_default_big)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_logo_default_big) // 设置图片加载/解码过程中错误时候显示的图片
                .considerExifParams(true).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .build();// 构建完成
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("hb_id", getIntent().getStringExtra("hb_id"));
        CommonController.getInstance().post("http://php.jobs.example/FastRecruit/getHbDetail", map, this, handler,
                LuckyMoneyDetailNewResp.class);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Stored before checking success, so a failed response also replaces resp.
            // thankHandler then relies on its null-list check.
            resp = (LuckyMoneyDetailNewResp) msg.obj;
            if (resp.success == 1) {
                // Only success == 1 fills the views; otherwise the screen stays unfilled.
                imageLoader.displayImage(resp.list.logo, ivPhoto, options);
                tvTitle.setText(resp.list.true_name);
                tvSubtitle.setText(resp.list.com_title + "/" + resp.list.pos_title);
                tvMoney.setText(resp.list.amount);
                tvInfo.setText("对方在招聘" + resp.list.job_title + "，聊聊看吧！");
            }
        }
    };

    @Override
    public void loadViewLayout() {
        // Reuses the older receiver layout, so both activities expect the same view ids.
        setContentView(R.layout.activity_luckymoney_receiver);
    }
}
