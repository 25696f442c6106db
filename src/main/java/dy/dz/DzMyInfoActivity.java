/*
 * Builds the merchant's own profile screen from one server call. The call posts the stored
 * "dz_uid" to the company-info endpoint, and the controller is handed `handler`, whose
 * handleMessage takes a MyInfoResp from msg.obj. From that response it fills the header text, the
 * merchant and urgent-job lists, the tag rows, the product-link list and a blurred copy of the
 * logo. onResume repeats the same request after the first resume, so the page refreshes when the
 * user returns from the edit screens it opens. A touch listener on the scroll view fades the top
 * bar in as the page scrolls.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.peldavik.base.ui.view.font.FontTextView;

import dy.activity.AddProductActivity;
import dy.activity.ProductListActivity;
import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.bean.LinksBean;
import dy.bean.MerchantTag;
import dy.bean.MyInfoJob;
import dy.bean.MyInfoMerchant;
import dy.bean.MyInfoResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.FastBlurUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.StatusBarUtils;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的信息
 *
 */
public class DzMyInfoActivity extends BaseActivity implements OnClickListener {
    /**
     * Merchant rows; this list and its header tvMerchant are hidden together when the response has
     * no merchants.
     */
    private ListView lvMerchantList;
    private RelativeLayout rlRootTop;
    private RelativeLayout rl_top_below;
    /**
     * Widest a tag row may grow in refresh: screen width minus 20dp, in pixels. With a 1080-pixel
     * screen where 20dp is 60 pixels, rows stop at 1020 pixels.
     */
    private int mWidth;
    private TextView tvTop;
    private TextView tvSubtitle;
    private TextView tvPin;
    private TextView tvInfo;
    private TextView tvUserName;
    private TextView tvPositionTitle;
    private TextView tvMerchant;
    private TextView tvRecruit;
    private TextView tvEdit;
    private RelativeLayout rlLuckMoney;
    private ListView lvPosition;
    private ScrollView sv;
    private CircleImageView ivUserHeadIcon;
    /**
     * Stays true until the first onResume finishes, so that first resume skips the request
     * onCreate has already sent.
     */
    private boolean isFrist = true;
    private ImageView ivBackSv;
    private String topTitle = "企业资料";
    private ImageView ivBg;
    /**
     * Written by the blur thread and read only by blurHanler, after the thread posts its message.
     */
    private Bitmap blurBitmap2;
    private LinearLayout ll_label;
    private DisplayImageOptions options;
    private ImageView ivBack;

    private DataAdapter dataAdapter;
    private PositionDataAdapter positionDataAdapter;
    /**
     * The last response whose success was 1. The base-info click, onActivityResult and the ll_edit
     * click all read resp.list from it.
     */
    private MyInfoResp resp;


    /**
     * Created with the no-argument constructor, so it runs on the thread that built the activity.
     * That lets the blur thread hand its bitmap back to where the view may be changed.
     */
    private Handler blurHanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivBg.setImageBitmap(blurBitmap2);
        }
    };


    /**
     * Responses with success other than 1 are ignored, which leaves the previous resp and the
     * views as they were.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            MyInfoResp newResp = (MyInfoResp) msg.obj;
            if (newResp.success == 1) {
                resp = newResp;
                // An empty logo skips both the avatar load and the blurred background, so ivBg
                // keeps whatever it already shows.
                if (!TextUtils.isEmpty(resp.list.logo)) {
                    imageLoader.displayImage(resp.list.logo, ivUserHeadIcon, options);
                    Runnable runnable2 = new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap is fetched off the main thread. Only the message send
                            // returns control to the main thread through blurHanler.
                            blurBitmap2 = FastBlurUtil.GetUrlBitmap(resp.list.logo, 2);
                            blurHanler.sendEmptyMessage(0);
                        }
                    };
                    new Thread(runnable2).start();
                }
                tvUserName.setText(resp.list.true_name);
                tvSubtitle.setText(resp.list.merchant_title);
                tvInfo.setText(resp.list.description);
                //急招职位
                if (!TextUtils.isEmpty(resp.list.job_info.total) && !TextUtils.equals(resp.list.job_info.total, "0")) {
                    tvPin.setText(Html.fromHtml(changeColor("急招职位", "（" + resp.list.job_info.total + "）")));
                } else {
                    tvPin.setText("急招职位");
                }
                //我的企业
                if (!TextUtils.isEmpty(resp.list.merchant_info.total) && !TextUtils.equals(resp.list.merchant_info.total, "0")) {
                    tvMerchant.setText(Html.fromHtml(changeColor("我的企业", "（" + resp.list.merchant_info.total + "）")));
                } else {
                    tvMerchant.setText("我的企业");
                }
                //企业列表
                if (resp.list.merchant_info.list == null || resp.list.merchant_info.list.size() <= 0) {
                    lvMerchantList.setVisibility(View.GONE);
                    tvMerchant.setVisibility(View.GONE);
                } else {
                    lvMerchantList.setVisibility(View.VISIBLE);
                    tvMerchant.setVisibility(View.VISIBLE);
                    dataAdapter = new DataAdapter(DzMyInfoActivity.this, R.layout.dz_info_merchant_item,
                            resp.list.merchant_info.list);
                    lvMerchantList.setAdapter(dataAdapter);
                    Utility.setListViewHeightBasedOnChildren(lvMerchantList);
                }
                //职位列表
                if (resp.list.job_info.list == null || resp.list.job_info.list.size() <= 0) {
                    lvPosition.setVisibility(View.GONE);
                    rlLuckMoney.setVisibility(View.VISIBLE);
                } else {
                    lvPosition.setVisibility(View.VISIBLE);
                    rlLuckMoney.setVisibility(View.GONE);
                    positionDataAdapter = new PositionDataAdapter(DzMyInfoActivity.this,
                            R.layout.dz_info_position_item, resp.list.job_info.list);
                    lvPosition.setAdapter(positionDataAdapter);
                    Utility.setListViewHeightBasedOnChildren(lvPosition);
                }

                // Tag rows are rebuilt only for a non-empty list. Otherwise ll_label keeps the
                // rows from an earlier response.
                if (resp.list.merchant_tag != null && resp.list.merchant_tag.size() > 0) {
                    refresh(resp.list.merchant_tag);
                }

                // Called whether links is null or not; setProductData handles the empty case
                // itself.
                setProductData(resp.list.links);
            }
        }
    };

    /**
     * Looks up its three views on each call and shows either the empty-state panel or the edit row
     * plus the RecyclerView, never both. A refresh builds a new layout manager and adapter,
     * replacing the old ones.
     */
    private void setProductData(ArrayList<LinksBean> list) {
        LinearLayout llProductEmpyt = findViewById(R.id.ll_product_empty);
        LinearLayout llEdit = findViewById(R.id.ll_edit);
        RecyclerView rvProductList = findViewById(R.id.product_list);


        if (list == null || list.isEmpty()) {
            llProductEmpyt.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.GONE);
            rvProductList.setVisibility(View.GONE);
            // The empty panel's add button is routed to this activity's onClick, which opens
            // AddProductActivity.
            llProductEmpyt.findViewById(com.hjq.shape.R.id.add).setOnClickListener(this);
        } else {
            llProductEmpyt.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
            rvProductList.setVisibility(View.VISIBLE);


            rvProductList.setLayoutManager(new LinearLayoutManager(this));
            BaseAdapter<LinksBean> adapter = new BaseAdapter<LinksBean>(this, R.layout.item_links) {
                @Override
                protected void onBindData(BaseHolder holder, LinksBean linksBean, int position) {
                    Glide.with(DzMyInfoActivity.this).load(linksBean.logo).into((de.hdodenhof.circleimageview.CircleImageView) holder.getView(R.id.img));
                    ((FontTextView) holder.getView(com.hjq.shape.R.id.title)).setText(linksBean.title);
                    ((FontTextView) holder.getView(com.peldavik.base.R.id.content)).setText(getResources().getString(R.string.link, linksBean.url));
                    // Hides the divider after the last row. The lookup goes through the row's
                    // holder.
                    holder.getView(R.id.view3).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                }
            };
            adapter.setData(list);
            // A click on any row opens ProductListActivity with the whole links list, not just the
            // clicked item.
            adapter.setItemClickListener((BaseAdapter.onItemClickListener<LinksBean>) (view, linksBean, position) -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("links", list);
                openActivity(ProductListActivity.class, bundle);
            });
            rvProductList.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default big user logo stands in while loading, for an empty URI and on failure.
        // Images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big).considerExifParams(true).cacheInMemory(true)
                .cacheOnDisk(true).build();
        mWidth = Utility.getScreenWidth(this) - Common.dip2px(this, 20);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The uid comes from shared preferences under "dz_uid". onResume sends the same request
        // with the same parameter.
        params.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
        CommonController.getInstance().post("http://api.example/FastRecruit/getCompanyInfoV2", params, this, handler,
                MyInfoResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_dz_my_info);
    }

    @Override
    public void init() {
        // Looks up the views that handler and refresh write to, and wires the navigation clicks.
        // ivBack is looked up and given a finish listener twice in this method, so the later
        // assignment is the one that stays.
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivUserHeadIcon = (CircleImageView) findViewById(R.id.ivUserHeadIcon);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvPositionTitle = (TextView) findViewById(R.id.tvPositionTitle);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);
        lvMerchantList = (ListView) findViewById(R.id.lvMerchantList);
        lvPosition = (ListView) findViewById(R.id.lvPosition);
        rlLuckMoney = (RelativeLayout) findViewById(R.id.rlLuckMoney);
        tvRecruit = (TextView) findViewById(R.id.tvRecruit);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvPin = (TextView) findViewById(R.id.tvPin);
        ivBg = (ImageView) findViewById(R.id.ivBg);
        tvMerchant = (TextView) findViewById(R.id.tvMerchant);

        ll_label = (LinearLayout) findViewById(R.id.ll_label);

        // The top bar's alpha is scrollY divided by 142dp, e.g. a scroll of 71dp gives 0.5, and
        // values above 142dp give more than 1. Because onTouch returns false, the ScrollView still
        // handles every event itself.
        sv = (ScrollView) findViewById(R.id.sv);// 状态栏变化
        sv.setOnTouchListener(new OnTouchListener() {
            private int lastY = 0;
            private int touchEventId = 0;
            private int scrollCount = 0;
            private int height = Common.dip2px(DzMyInfoActivity.this, 142);
            // After release it polls every 5 ms to follow a fling, updating alpha each time.
            // Polling stops early only when the scroll sits at 0 and has not moved; otherwise it
            // runs until scrollCount passes 100, which is 101 passes after each ACTION_UP.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    // touchEventId is never changed from 0, and every message here is obtained
                    // with that value, so this check always matches.
                    if (msg.what == touchEventId) {
                        if (lastY == scroller.getScrollY() && lastY == 0) {
                            tvTop.setText(topTitle);
                            float alpha = (float) scroller.getScrollY() / height;
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                                rl_top_below.setAlpha(alpha);
                                tvTop.setAlpha(alpha);
                            }
                        } else {
                            tvTop.setText(topTitle);
                            float alpha = (float) scroller.getScrollY() / height;
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                                rl_top_below.setAlpha(alpha);
                                tvTop.setAlpha(alpha);
                            }
                            scrollCount++;
                            if (scrollCount <= 100) {
                                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                            }
                            lastY = scroller.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                            float alpha = (float) v.getScrollY() / height;
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                                rl_top_below.setAlpha(alpha);
                                tvTop.setAlpha(alpha);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float alpha = (float) v.getScrollY() / height;
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                            rl_top_below.setAlpha(alpha);
                            tvTop.setAlpha(alpha);
                        }
                        scrollCount = 0;
                        // Resetting scrollCount before the first post restarts the 100-step
                        // polling budget for this release.
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        tvTop.setText(topTitle);
        rlRootTop = (RelativeLayout) findViewById(R.id.rlRootTop);
        rl_top_below = (RelativeLayout) findViewById(R.id.rl_top_below);
        // The overlay starts fully transparent, which matches the alpha the scroll formula gives
        // at offset 0.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
            rl_top_below.setAlpha(0);
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBackSv = (ImageView) findViewById(R.id.ivBackSv);
        ivBackSv.setVisibility(View.VISIBLE);
        ivBackSv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The login check goes through SharedPreferenceUtil.isLogin. Users who are not logged in
        // go to the code-login screen instead of ChangeInfoActivity.
        tvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(DzMyInfoActivity.this)) {
                    Intent it = new Intent(DzMyInfoActivity.this, ChangeInfoActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(DzMyInfoActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(it);
                }
            }
        });
        tvRecruit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button reads the "is_login" preference directly, defaulting to false,
                // rather than calling isLogin.
                if (SharedPreferenceUtil.getInfoBoolean(DzMyInfoActivity.this, "is_login", false)) {
                    Intent intent = new Intent(DzMyInfoActivity.this, DzSelectPositionActivity.class);
                    startActivity(intent);
                } else {
                    Intent it = new Intent(DzMyInfoActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(it);
                }
            }
        });
        // Passes the current description to the editor. The result comes back with request code 0,
        // which onActivityResult handles.
        findViewById(R.id.rl_base_info).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DzMyInfoActivity.this, EditMerchantIntrduceActivity.class);
                        intent.putExtra("selfIntroduce", resp.list.description);
                        startActivityForResult(intent, 0);
                    }
                }
        );

        findViewById(R.id.rl_mine).setOnClickListener(v -> {
            if (SharedPreferenceUtil.isLogin(this)) {
                startActivity(new Intent(this, ChangeInfoActivity.class));
            } else {
                startActivity(new Intent(this, DzCheckCodeLoginActivity.class));
            }
        });
    }

    @Override
    public void iniStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_red));
    }


    /**
     * Binds merchant rows. A row whose merchant_id is null is drawn as a loading footer with no
     * text and no new click listener. Any other row shows its name and address and opens
     * EditMerchantActivity for its merchant_id.
     */
    class DataAdapter extends ArrayAdapter<MyInfoMerchant> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<MyInfoMerchant> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            inflater = DzMyInfoActivity.this.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyInfoMerchant bean = getItem(position);
            // Rows are inflated only when no recycled view is offered. Both layout parts are set
            // each time because a recycled view may have shown the other state.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            if (bean.merchant_id == null) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }
            tvTitle.setText(bean.full_name);
            tvSubTitle.setText(bean.address);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DzMyInfoActivity.this, EditMerchantActivity.class);
                    intent.putExtra("merchant_id", bean.merchant_id);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Binds job rows; every row shows content and hides the loading part. The salary text is
     * base_treatment_max joined to unit with +. A click opens PositionDetailsActivity with the job
     * id and title.
     */
    class PositionDataAdapter extends ArrayAdapter<MyInfoJob> {
        int resourceId;
        LayoutInflater inflater;

        public PositionDataAdapter(Context context, int textViewResourceId, List<MyInfoJob> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            inflater = DzMyInfoActivity.this.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyInfoJob bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvSalary = ViewHolder.get(convertView, R.id.tvSalary);

            convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

            tvTitle.setText(bean.title);
            tvSalary.setText(bean.base_treatment_max + bean.unit);
            tvSubTitle.setText(bean.subtitle);

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DzMyInfoActivity.this, PositionDetailsActivity.class);
                    intent.putExtra("jobId", bean.job_id);
                    intent.putExtra("PositionTitle", bean.title);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * 刷新标签布局
     */
    private void refresh(List<MerchantTag> tagList) {
        // Builds a fresh vertical container, fills it with tag rows and swaps it into ll_label in
        // place of whatever was there.
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // Packs the tags into rows no wider than mWidth. Each pass of this loop builds one row,
        // and the inner loop advances row itself. On overflow of a non-empty row the inner loop
        // steps row back by one, so this loop's row++ lands on the tag that did not fit, and that
        // tag opens the next row. A tag too wide for an empty row is placed alone on that row.
        for (int row = 0; row < tagList.size(); row++) {
            LinearLayout ll_tag = new LinearLayout(DzMyInfoActivity.this);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.CENTER_HORIZONTAL;
            llp.rightMargin = Common.dip2px(this, 1);
            llp.leftMargin = Common.dip2px(this, 1);
            llp.topMargin = Common.dip2px(this, 0);
            ll_tag.setLayoutParams(llp);
            // Each row's running width starts at 2dp, and each tag then adds its measured width.
            int wlength = Common.dip2px(this, 2);
            while (wlength < mWidth && row < tagList.size()) {
                LinearLayout viewedit = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text_merchant, null);
                TextView tv = (TextView) viewedit.findViewById(R.id.tvText);
                // Copies row into a final local because row itself keeps changing; the index is
                // stored as the view's tag.
                final int index = row;
                tv.setText(tagList.get(row).title);
                viewedit.setTag(index);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.
                        WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                viewedit.setLayoutParams(layoutParams2);
                viewedit.requestLayout();
                // Measuring with UNSPECIFIED gives the tag's natural width before it is attached,
                // which is what the fit test needs.
                viewedit.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int measuredWidth = viewedit.getMeasuredWidth();
                wlength += measuredWidth;
                // A tag fits only if the row total plus 1dp stays within mWidth. Example with
                // mWidth 1000, a 6-pixel start, 1dp as 3 pixels and tags of 400, 400 and 300: the
                // totals are 406 and 806, both kept, then 1106 is over. row steps back to 1 and
                // the outer row++ makes it 2, so the third tag opens the next row.
                if (wlength + Common.dip2px(this, 1) > mWidth) {
                    if (ll_tag.getChildCount() > 0) {
                        row--;
                    } else {
                        ll_tag.addView(viewedit);
                    }
                    break;
                }
                row++;
                ll_tag.addView(viewedit);
            }
            view.addView(ll_tag);
        }
        // Clears the old tag views so repeated responses do not stack rows.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(view);
    }

    /**
     * Request code 0 comes only from the base-info click. The new text updates both the view and
     * resp, so the next edit starts from it; resultCode is not checked, only whether data is
     * present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (data != null) {
                tvInfo.setText(data.getStringExtra("selfIntroduce"));
                resp.list.description = data.getStringExtra("selfIntroduce");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from an edit screen, fetch the profile again without a
        // progress dialog and go through the same handler.
        if (!isFrist) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
            CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/getCompanyInfoV2",
                    params, this, handler, MyInfoResp.class);
        }
        isFrist = false;
    }


    /**
     * The add button opens AddProductActivity, ll_edit opens ProductListActivity with the current
     * links, and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != com.hjq.shape.R.id.add) {
            if (id == R.id.ll_edit) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("links", resp.list.links);
                openActivity(ProductListActivity.class, bundle);
            }
        } else {
            openActivity(AddProductActivity.class);
        }

    }


    /**
     * Returns HTML for Html.fromHtml with the title in pink-red and the second part in grey. For
     * example, ("我的企业", "（2）") shows the label followed by a grey count.
     */
    private String changeColor(String title, String money) {
        return "<font color=\"#FC3863\">" + title + "</font>" + "<font color=\"#c5c5c5\">" + money;
    }
}
