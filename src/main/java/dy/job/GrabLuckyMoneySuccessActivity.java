/*
 * Shows the detail of one red packet whose hb_id comes from the starting Intent. onCreate builds
 * the image options, reads hb_id and posts the detail request, and handler fills the header, the
 * job card and the list of users who got a share. The "谢谢TA！" button posts a thanks request, and
 * thankHandler opens a chat using the returned message together with the talk_id and company name
 * from the detail response. A thanks reply that arrives before the detail has loaded is dropped.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.FriendInfo;
import dy.bean.GrabLuckyMoneyDetailResp;
import dy.bean.ThanksMsgResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.util.Utility;
import dy.view.CircleImageView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * "领取红包" 详情 Activity
 */
public class GrabLuckyMoneySuccessActivity extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;
    private CircleImageView ivPhoto;
    private TextView tvTitle, tvMoney, tvInfo;
    private TextView tvChat;

    private TextView tvCompanyInfoHead, tvJobTitle, tvSalary, tvCity, tvExperience, tvSubTitle;
    private ImageView ivPositionPhoto;

    private ListView lvPeopleList;
    /**
     * Read from the Intent in onCreate before getData sends it.
     */
    private String hb_id;
    /**
     * Detail reply kept after it arrives, so thankHandler and the company card click can read
     * job_info later.
     */
    private GrabLuckyMoneyDetailResp resp;
    private DisplayImageOptions options;


    /**
     * Handles the thanks reply. It opens the chat only when the reply succeeds with a list and a
     * detail response with a list is already stored.
     */
    private Handler thankHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a successful response with a list opens the chat with list.message.
            final ThanksMsgResp resp = (ThanksMsgResp) msg.obj;
            if (resp.success != 1 || resp.list == null) {
                return;
            }
            if (GrabLuckyMoneySuccessActivity.this.resp == null || GrabLuckyMoneySuccessActivity.this.resp.list == null) {
                return;
            }

            Intent intent = new Intent(GrabLuckyMoneySuccessActivity.this, ChatActivity.class);
            intent.putExtra("userId", GrabLuckyMoneySuccessActivity.this.resp.list.job_info.talk_id);
            intent.putExtra("nickName", GrabLuckyMoneySuccessActivity.this.resp.list.job_info.company_true_name);
            intent.putExtra("extra_say_hello", resp.list.message);
            startActivity(intent);
        }
    };


    /**
     * Handles the detail reply; when success is not 1, the views keep their layout defaults and
     * the company card gets no click listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            resp = (GrabLuckyMoneyDetailResp) msg.obj;

            if (resp.success == 1) {
                imageLoader.displayImage(resp.list.logo, ivPhoto);
                imageLoader.displayImage(resp.list.job_info.job_logo, ivPositionPhoto);
                tvTitle.setText(resp.list.true_name);
                tvMoney.setText(resp.list.amount);
                // The company's name followed by "正在急聘" heads the job card.
                tvCompanyInfoHead.setText(resp.list.job_info.company_true_name + "正在急聘");
                tvJobTitle.setText(resp.list.job_info.job_title);
                tvSalary.setText(resp.list.job_info.base_treatment);
                tvCity.setText(resp.list.job_info.city_name);
                tvExperience.setText(resp.list.job_info.work_experience);
                tvSubTitle.setText(resp.list.job_info.sub_title);

                List<FriendInfo> userList = resp.list.userlist;

                // A new adapter is built for each detail reply and fed the server's user list
                // directly.
                DataAdapter dataAdapter = new DataAdapter(GrabLuckyMoneySuccessActivity.this, R.layout.grab_luckymoney_detail_item, userList);
                lvPeopleList.setAdapter(dataAdapter);
                Utility.setListViewHeightBasedOnChildren(lvPeopleList);

                // The listener is set only after a successful reply, and it reads the resp field
                // when clicked, so it opens the job from the latest detail.
                findViewById(R.id.rlCompany).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GrabLuckyMoneySuccessActivity.this, JobDetailActivityNewFrist.class);
                        intent.putExtra("jobId", resp.list.job_info.job_id);
                        startActivity(intent);
                    }
                });
            }
        }
    };

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivPhoto = (CircleImageView) findViewById(R.id.ivPhoto);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvChat = (TextView) findViewById(R.id.tvChat);


        tvCompanyInfoHead = (TextView) findViewById(R.id.tvCompanyInfoHead);
        ivPositionPhoto = (ImageView) findViewById(R.id.ivPositionPhoto);
        tvJobTitle = (TextView) findViewById(R.id.tvJobTitle);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvExperience = (TextView) findViewById(R.id.tvExperience);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);

        lvPeopleList = (ListView) findViewById(R.id.lvPeopleList);
        tvChat.setText("谢谢TA！");


        tvTop.setText("领取红包");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Posts the thanks request without a progress dialog, using the hb_id extra from the
        // Intent.
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("hb_id", getIntent().getStringExtra("hb_id"));
                CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/thanksMsg", map, GrabLuckyMoneySuccessActivity.this, thankHandler, ThanksMsgResp.class);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing, loading or failed image falls back to the large default avatar, and
        // downloaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_logo_default_big) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_logo_default_big) // 设置图片加载或解码过程中发生错误显示的图片
                .considerExifParams(true)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true).build();

        hb_id = getIntent().getStringExtra("hb_id");
        getData();
    }

    private void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("hb_id", hb_id);
        CommonController.getInstance().post("http://api.example/FastRecruit/getHbDetailV2", map, GrabLuckyMoneySuccessActivity.this, handler, GrabLuckyMoneyDetailResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_luckymoney_grab_success);
    }


    /**
     * Lists the users who got a share; unlike the history list there is no paging, so every row
     * shows content and hides the loading row.
     */
    class DataAdapter extends ArrayAdapter<FriendInfo> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int resource, List<FriendInfo> objects) {
            super(context, resource, objects);
            resourceId = resource;
            // Uses the enclosing activity's inflater rather than the passed context.
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final FriendInfo info = getItem(position);
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }

            CircleImageView ivLogo = (CircleImageView) view.findViewById(R.id.ivUserHeadIcon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvName);
            TextView tvSalary = (TextView) view.findViewById(R.id.tvCompany);
            TextView tvSubtitle = (TextView) view.findViewById(R.id.tvSubTitle);
            TextView tvMoney = (TextView) view.findViewById(R.id.tvMoney);
            RelativeLayout rlLabel = (RelativeLayout) view.findViewById(R.id.rlLabel);


            view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);


            imageLoader.displayImage(info.user_logo, ivLogo);
            tvTitle.setText(info.true_name);
            tvSubtitle.setText(info.subtitle);
            // The amount gets the yuan suffix, so a money value of "5" shows as "5元".
            tvMoney.setText(info.money + "元");

            // Only is_hot equal to "1" shows the label; any other value, null included, hides it,
            // which also resets recycled rows.
            if (TextUtils.equals(info.is_hot, "1")) {
                rlLabel.setVisibility(View.VISIBLE);
            } else {
                rlLabel.setVisibility(View.GONE);
            }

            return view;
        }
    }

}
