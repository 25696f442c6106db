/*
 * Shows the detail page for one job fair: it posts the "fair_id" extra to the server, and the
 * reply arrives as a PinDetailResp message on the handler. On a successful reply, the handler
 * fills a header with a banner, title and merchant count, then lists the brands through
 * DataAdapter. Each brand row holds its own nested job list built by JobDataAdapter. Tapping a job
 * adds it, if not already there, to a "jobListItems" list kept in the inherited mCache, then opens
 * the job detail screen. The top-right button opens a bottom sheet that shares the reply's share
 * data to four platforms, and this activity receives the share results as the
 * PlatformActionListener.
 */
package dy.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.BrandDetail;
import dy.bean.JobListItem;
import dy.bean.PinDetailResp;
import dy.bean.ShareList;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinDetailActivity extends BaseActivity implements PlatformActionListener {
    private TextView tvTitle,tv_count;
    private ListView lvPin;
    private ImageView ivBack, ivRight;
    private TextView tvTop;
    private View head,view_head_line,view_line;
    /**
     * Recently opened jobs, reloaded from the cache in onResume and written back whenever a job
     * row is tapped; never null after onResume runs.
     */
    private List<JobListItem> jobListItems;
    /**
     * Used for job photos in the nested lists; unlike options1 it also honours EXIF orientation.
     */
    private DisplayImageOptions options;
    /**
     * Used for the header banner and the brand logos; same placeholders as options but without
     * EXIF handling.
     */
    private DisplayImageOptions options1;
    /**
     * Last reply from the server; stays null until the handler runs, which the share button checks
     * before reading it.
     */
    private PinDetailResp resp;
    private ImageView iv_brand;
    /**
     * Kept in a field so onComplete can dismiss the share sheet after a successful share.
     */
    private Dialog dialog;

    /**
     * Receives the server reply posted by CommonController; msg.obj is expected to be a
     * PinDetailResp, and code 1 marks success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            resp = (PinDetailResp) msg.obj;
            if (resp.code == 1) {
                // Builds the brand adapter before the header views are filled, so the list shows
                // even if a later header step fails.
                addData(resp);

                //设置图片的 宽度 和 高度， width : height = 700 : 370
                int screenWidth = ScreenInfo.getScreenInfo(PinDetailActivity.this).widthPixels;
                // Integer arithmetic: a 1080 px wide screen gives 1080 * 370 / 700 = 570 px of
                // height, keeping the 700:370 ratio.
                int height = screenWidth * 370 / 700;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
                iv_brand.setLayoutParams(lp);

                imageLoader.displayImage(resp.data.fair.logo, iv_brand, options1);
                tvTitle.setText(resp.data.fair.title);
                // The merchant count comes from the launching intent, not from the reply; without
                // the extra the count text keeps its layout default.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("brand_count"))){
                    tv_count.setText(getIntent().getStringExtra("brand_count")+"个商户在招聘");
                }
                // The two divider lines in the header only make sense when there is at least one
                // brand row below them.
                if (resp.data.brand_list != null && resp.data.brand_list.size() > 0) {
                    view_head_line.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                } else {
                    view_head_line.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
            } else {
                // On any code other than 1, the server's message is shown and the list stays
                // empty.
                MentionUtil.showToast(PinDetailActivity.this, resp.msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fair id is put into the inherited request map under "fair_id" before the post;
        // CommonController delivers the result to the handler above.
        String pinId = getIntent().getStringExtra("fair_id");
        map.put("fair_id", pinId);
        CommonController.getInstance().postWithAK("http://api.example/job/app/fair/detail", map, PinDetailActivity.this,
                handler, PinDetailResp.class);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_bg_400).showImageForEmptyUri(R.drawable.default_bg_400).showImageOnFail(R.drawable.default_bg_400)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();
        options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_bg_400).showImageForEmptyUri(R.drawable.default_bg_400).showImageOnFail(R.drawable.default_bg_400)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
        // When the caller passes a non-empty title extra, it is shown in the top bar instead of
        // the default heading.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tvTop.setText(getIntent().getStringExtra("title"));
        }
    }

    @Override
    public void loadViewLayout() {
		setContentView(R.layout.pin_detail_activity);
	}

    @Override
	public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.release);
        // Tapping before the reply has arrived does nothing; after it arrives, the reply's share
        // block is copied into a ShareList.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resp == null || resp.data == null) {
                    return;
                }
                ShareList shareList = new ShareList();
                shareList.title = resp.data.share.title;
                shareList.url = resp.data.share.url;
                shareList.content_text = resp.data.share.content;
                shareList.imgUrl = resp.data.share.imgUrl;
                // content joins the share text and the URL with spaces; only the QQ friend target
                // uses this combined text, while the others use content_text plus a separate URL.
                shareList.content = resp.data.share.content + " " + resp.data.share.url + " ";
                showDialog(shareList);
            }
        });
        tvTop.setText("招聘商户");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PinDetailActivity.this.finish();
            }
        });
        lvPin = (ListView) findViewById(R.id.lvPin);
        // The header is inflated without a parent and attached as a ListView header, so it scrolls
        // with the brand rows.
        head = getLayoutInflater().inflate(R.layout.pin_detail_head, null);
        iv_brand = (ImageView) head.findViewById(R.id.iv_brand);
        tvTitle = (TextView) head.findViewById(R.id.tvTitle);
        tv_count = (TextView) head.findViewById(R.id.tv_count);
        view_head_line = head.findViewById(R.id.view_head_line);
        view_line = head.findViewById(R.id.view_line);
        lvPin.addHeaderView(head);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the cache on every resume means jobs added by other screens show up here too; a
        // missing entry becomes an empty list.
        jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
        if (jobListItems == null) {
            jobListItems = new ArrayList<JobListItem>();
        }
    }

    private void addData(PinDetailResp resp) {
        if (resp != null) {
            // A null brand list is replaced by an empty one so the adapter never gets null.
            DataAdapter dataAdapter = new DataAdapter(this, R.layout.pin_detail_list_item,
                    resp.data.brand_list != null ? resp.data.brand_list : new ArrayList<BrandDetail>());
            // The footer is added before setAdapter, which older Android versions require for
            // header and footer views.
            lvPin.addFooterView(View.inflate(this, R.layout.jpfoot, null));
            lvPin.setAdapter(dataAdapter);
        }
    }

    //开始分享
    private void showDialog(final ShareList shareList) {
        View view = getLayoutInflater().inflate(R.layout.share_choose_dialog, null);
        // A new dialog is built on every tap; the field then points at the newest one.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        // menu_animstyle是布局动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Setting y to the full screen height, with a full-width window, places the sheet at the
        // bottom of the screen; lp is applied through onWindowAttributesChanged just before show.
        int cHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.y = cHeight;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Each of the four buttons builds its own ShareParams from the same ShareList and
        // registers this activity for the result callbacks.
        View pengyouquan = view.findViewById(R.id.bottomItemCurrentBg1);
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                sp.setImageUrl(shareList.imgUrl);
                // WeChat targets get a web-page share built from the title, text, link and image.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(PinDetailActivity.this);
                platform.share(sp);
            }
        });
        View weixinhaoyou = view.findViewById(R.id.bottomItemCurrentBg2);
        weixinhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                sp.setImageUrl(shareList.imgUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(PinDetailActivity.this);
                platform.share(sp);
            }
        });
        View qqkongjian = view.findViewById(R.id.bottomItemCurrentBg3);
        qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QZone target sets the title link and a fixed comment, and sets no share
                // type.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url);
                sp.setComment("推荐");
                sp.setImageUrl(shareList.imgUrl);

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(PinDetailActivity.this); // 设置分享事件回调
                qzone.share(sp);			}
        });
        View qqhaoyou = view.findViewById(R.id.bottomItemCurrentBg4);
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ friend target uses a fixed title and the combined content text instead of
                // shareList.title and content_text.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("服务业招聘求职神器，速来");
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url);
                sp.setText(shareList.content);
                sp.setImageUrl(shareList.imgUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(PinDetailActivity.this); // 设置分享事件回调
                qq.share(sp);
                // Only this target closes the sheet right away; the others leave it open until
                // onComplete dismisses it.
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        MentionUtil.showToast(PinDetailActivity.this, "取消分享");
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> stringObjectHashMap) {
        if (dialog != null) {
            dialog.dismiss();
        }
        MentionUtil.showToast(PinDetailActivity.this, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        MentionUtil.showToast(PinDetailActivity.this, "分享失败");
    }

    /**
     * One row per brand: logo, title, an optional link to all of the brand's stores, and a nested
     * list of the brand's jobs.
     */
    class DataAdapter extends ArrayAdapter<BrandDetail> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<BrandDetail> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a convertView is reused instead of being inflated again, so every
            // child view is reset below for the current brand.
            final BrandDetail bean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
            final ImageView ivBrand = ViewHolder.get(view, R.id.ivBrand);
            ListView lvJob = ViewHolder.get(view, R.id.lvJob);
            RelativeLayout rlMoreMerchant = ViewHolder.get(view, R.id.rlMoreMerchant);
            TextView tvTotal = ViewHolder.get(view, R.id.tvTotle);
            View viewMoreMerchant = ViewHolder.get(view, R.id.viewMoreMerchant);
            View view_bottom = ViewHolder.get(view, R.id.view_bottom);
            View line_bottom = ViewHolder.get(view, R.id.line_bottom);
            tvTitle.setText(bean.title);
            imageLoader.displayImage(bean.logo, ivBrand, options1, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // 高度固定为 110dp，宽度按图片比例计算
                    int iw = (int) (bitmap.getWidth() * Common.dip2px(PinDetailActivity.this, 110.0F) * 1.0 / bitmap.getHeight());
                    int hi = Common.dip2px(PinDetailActivity.this, 110.0F);
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(iw, hi);
                    ((LinearLayout.LayoutParams) params).leftMargin = 1;
                    ((LinearLayout.LayoutParams) params).rightMargin = 1;
                    ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
                    ivBrand.setLayoutParams(params);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // m_count arrives as a string; Integer.valueOf throws on null or non-numeric text,
            // which stops this row from being built.
            int m_count = Integer.valueOf(bean.m_count);
            if (m_count > 0) {
                tvTotal.setText("查看全部" + m_count + "家门店");
                rlMoreMerchant.setVisibility(View.VISIBLE);
                viewMoreMerchant.setVisibility(View.VISIBLE);
            } else {
                rlMoreMerchant.setVisibility(View.GONE);
                viewMoreMerchant.setVisibility(View.GONE);
            }
            // The listener is set even when the link is hidden; it passes the brand id and title
            // to the all-stores screen.
            rlMoreMerchant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PinDetailActivity.this, PinAllMerchantActivity.class);
                    intent.putExtra("brand_id", bean.brand_id);
                    intent.putExtra("brand_title", bean.title);
                    startActivity(intent);
                }
            });
            // The last brand row hides its bottom spacer and line; because rows are recycled,
            // other rows must set them back to visible.
            if(position == (resp.data.brand_list.size() - 1)) {
                view_bottom.setVisibility(View.GONE);
                line_bottom.setVisibility(View.GONE);
            } else {
                view_bottom.setVisibility(View.VISIBLE);
                line_bottom.setVisibility(View.VISIBLE);
            }
            List<JobListItem> data = bean.job_list;
            // A fresh adapter is set on every bind, since a recycled row may still show another
            // brand's jobs.
            lvJob.setAdapter(new JobDataAdapter(PinDetailActivity.this, R.layout.job_list_item_fixed, data));
            // This is called after setAdapter so that it works with the rows of the new adapter.
            Utility.setListViewHeightBasedOnChildren(lvJob);
            return view;
        }

    }

    /**
     * Builds one row per job inside a brand row, showing title, store, description, salary, head
     * count, distance and photo.
     */
    class JobDataAdapter extends ArrayAdapter<JobListItem> {
        int resourceId;
        LayoutInflater inflater;

        public JobDataAdapter(Context context, int textViewResourceId, List<JobListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final JobListItem bean = getItem(position);

            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
            TextView tvHeadCount = ViewHolder.get(view, R.id.tvHeadCount);
            TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);
            TextView tvSubtitle = ViewHolder.get(view, R.id.tvSubtitle);
            TextView tvAddress = ViewHolder.get(view, R.id.tvAddress);
            TextView tvDist = ViewHolder.get(view, R.id.tvDist);
            ImageView ivPositionPhoto = ViewHolder.get(view, R.id.ivPositionPhoto);
            tvTitle.setText(bean.title);
            tvAddress.setText(bean.m_title);
            tvSubtitle.setText(bean.content);
            tvDist.setText((bean.base_treatment_unit));
            tvSalary.setText(bean.salary);
            tvHeadCount.setText((bean.head_count + "名"));
            tvDist.setText((bean.dist));
            imageLoader.displayImage(bean.logo, ivPositionPhoto, options);
            // The listener captures this row's item, so a recycled view always opens the job it
            // currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JobListItem jobListItem = bean;
                    try {
                        // An empty list is also replaced with a new one, so adding never touches a
                        // list shared with other code.
                        if (jobListItems == null || jobListItems.isEmpty()) {
                            jobListItems = new ArrayList<JobListItem>();
                        }
                        boolean isexsisted = false;
                        // Duplicates are matched by job_id; cached entries that are null or have
                        // no id are skipped. For example, tapping job "5" twice leaves a single
                        // entry.
                        for (int i = 0; i < jobListItems.size(); i++) {
                            if (jobListItems.get(i) == null) continue;
                            if (TextUtils.isEmpty(jobListItems.get(i).job_id))
                                continue;
                            if (jobListItems.get(i).job_id.equals(jobListItem.job_id)) {
                                isexsisted = true;
                                break;
                            }
                        }
                        if (!isexsisted)
                            jobListItems.add(jobListItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The whole list is written back under the same key that onResume reads.
                    mCache.put("jobListItems", (Serializable) jobListItems);
                    Intent intent = new Intent(PinDetailActivity.this, JobDetailActivityNewFrist.class);
                    intent.putExtra("jobId", bean.job_id);
                    intent.putExtra("merchant_id", bean.merchant_id);
                    startActivity(intent);
                }
            });
            return view;
        }

    }
}
