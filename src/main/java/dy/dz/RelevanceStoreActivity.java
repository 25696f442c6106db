/*
 * Shows a company's merchants in a list that can be narrowed by area and industry, and lets the
 * user start merchant creation after a server check. On start the activity requests the open
 * cities, the industries and the merchant list. Each answer arrives on its own Handler, which
 * fills the shared lists and rebuilds the adapters. The area dropdown is built from the
 * merchant-list response itself, with an added first entry, while the industry dropdown comes from
 * the industry request. Picking an entry in either dropdown stores city_id or industry_id in
 * fields and calls refreshData, which closes the popups, relabels the bar and requests the list
 * again through getData.
 */
package dy.dz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AllCity;
import dy.bean.AllCityItem;
import dy.bean.CheckMerchantMsgResp;
import dy.bean.DzIndustryItem;
import dy.bean.DzIndustryResp;
import dy.bean.merchantlist.MerchantListItem;
import dy.bean.merchantlist.MerchantListResp;
import dy.bean.merchantlist.MerchantsItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Lists the company's merchants, narrowed to the ids passed in the merchant_id extra, if any. It offers
 * area and industry dropdowns and a confirm button that checks with the server before opening
 * merchant creation.
 */
public class RelevanceStoreActivity extends BaseActivity {
    private BootstrapButton btnConfirm;

    /**
     * Kept in a field so the call button's listener, which is created before the dialog is
     * assigned, can dismiss the dialog after dialing.
     */
    private Dialog phoneDialog;

    /**
     * Merchant ids from the merchant_id extra. When null, every merchant is listed; otherwise only
     * merchants with a matching id are listed, in this list's order.
     */
    private ArrayList<String> merchantIdList;
    /**
     * Screen width in pixels, read in init before the popups are built, because it is both their
     * width and their height.
     */
    private int screenWidth;

    private RelativeLayout rlAllMerchant, rlSortOrder;
    private ListView treeview;
    private TextView tvSortOrder, tvArea;
    // 全部
    private boolean isDistance = false;
    // 排序
    private boolean isSortOder = false;
    private boolean isRefreshing = false;
    private PopupWindow popupWindowSortOrder, popupWindowDistance;
    /**
     * Width of the popup built last. Both popups are screenWidth wide, so the drop-down offset
     * (screenWidth - dialgoWidth) / 2 works out to 0, for example (1080 - 1080) / 2.
     */
    private int dialgoWidth;

    private ListView lvAllCategory, lvAllCategoryNew;
    private View viewBg;
    private String job_id;
    private TextView tvTop;
    private ImageView ivBack;
    private String industry_id, city_id, order_type = "2";
    /**
     * Fallback label for the industry tab until an industry title has been picked.
     */
    private String orderName = "行业";
    private int i = 0;
    private String oldMerchantIndex;
    /**
     * Filled from the open-city response without being cleared first, so each response adds to it.
     */
    private ArrayList<AllCityItem> allCityItems = new ArrayList<AllCityItem>();
    /**
     * Industry rows that back the industry dropdown adapter; they are cleared before each refill
     * because industries are requested on create and on every resume.
     */
    private ArrayList<DzIndustryItem> allIndustryItems = new ArrayList<DzIndustryItem>();

    /**
     * Backing list of the merchant adapter, whose row click listeners edit is_checked on it by
     * position; it is cleared and rebuilt on each successful list response.
     */
    private List<MerchantsItem> merchantBranchDetails = new ArrayList<MerchantsItem>();

    private AllCity city;
    private DzIndustryResp industryResp;
    private DisplayImageOptions options;
    private String city_title, industry_title;
    private DataAdapterIndustry dataAdapterIndustry;
    private DataAdapter dataAdapter;
    private DataAdapterCity dataAdapterCity;

    /**
     * Reads the extras, then sends both config requests with the inherited map, and sends the
     * first list request. The findViewById call here depends on the layout already being set by
     * the time super.onCreate returns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Image options for merchant logos: the default job photo is shown while loading, for an
        // empty URI and on failure, with memory and disk caching on.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo)
                .considerExifParams(true).cacheInMemory(true).cacheOnDisc(true)
                .build();
        job_id = getIntent().getStringExtra("jobId");
        merchantIdList = getIntent().getStringArrayListExtra("merchant_id");
        // Starting area filter for getData; a null value is sent as an empty string.
        city_id = getIntent().getStringExtra("city_id");
        // With a jobId, the id goes into the shared map that is sent with both config requests,
        // and the bottom bar is hidden.
        if (!TextUtils.isEmpty(job_id)) {
            map.put("job_id", job_id);
            findViewById(R.id.rlBottom).setVisibility(View.GONE);
        }
        // Also sent with both config requests, together with any job_id added just above.
        map.put("isHaveAll", "1");
        CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/config/getOpenCity", map, this,
                handlerCity, AllCity.class);
        // 一级目录
        CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/config/getIndustry", map, this,
                handlerIndustry, DzIndustryResp.class);
        getData();
    }

    /**
     * Binds views and listeners. screenWidth must be read before the two popups are built;
     * dealEvent only registers listeners, which use the popups once a tab is tapped.
     */
    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("我的企业");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                // The check is keyed by the company id saved in preferences, and confirmHandler
                // acts on the answer.
                map.put("uid", SharedPreferenceUtil.getInfoString(RelevanceStoreActivity.this, "companyid"));
                CommonController.getInstance().postNoProgressDialog("http://php.example/FastRecruit/checkMerchantMsg",
                        map, RelevanceStoreActivity.this, confirmHandler, CheckMerchantMsgResp.class);
            }
        });

        treeview = (ListView) findViewById(R.id.treeview);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        tvSortOrder = (TextView) findViewById(R.id.tvSortOrder);
        tvArea = (TextView) findViewById(R.id.tvArea);
        rlAllMerchant = (RelativeLayout) findViewById(R.id.rlAllMerchant);
        rlSortOrder = (RelativeLayout) findViewById(R.id.rlSortOrder);

        // 弹出框背景
        viewBg = findViewById(R.id.viewBg);
        // Dimmed layer shown under an open popup; touching it closes whichever popup exists and
        // clears that popup's open flag.
        viewBg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (popupWindowSortOrder != null) {
                    popupWindowSortOrder.dismiss();
                    isSortOder = false;
                }
                if (popupWindowDistance != null) {
                    popupWindowDistance.dismiss();
                    isDistance = false;
                }

                // Returning true consumes the touch so it does not reach the views beneath.
                return true;
            }
        });

        // 处理点击事件
        dealEvent();
        // 地区
        initPopupWindowDistance();
        // 行业
        initPopupWindowSortOrder();
    }

    /**
     * 处理点击事件
     */
    private void dealEvent() {
        // 地区
        rlAllMerchant.setOnClickListener(new View.OnClickListener() {
            // Toggles the area popup: the industry popup is closed first, and isDistance decides
            // whether this tap opens or closes the area popup. The arrows and colors are set after
            // that dismiss, because dismissing the industry popup runs its listener, which resets
            // tvSortOrder.
            public void onClick(View v) {
                isSortOder = false;
                if (popupWindowSortOrder != null) {
                    popupWindowSortOrder.dismiss();
                }
                if (isDistance) {
                    popupWindowDistance.dismiss();
                    isDistance = false;
                } else {
                    popupWindowDistance.showAsDropDown(v, (screenWidth - dialgoWidth) / 2, 0);
                    tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
                    tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvArea.setTextColor(getResources().getColor(R.color.default_highlight_color));
                    tvSortOrder.setTextColor(getResources().getColor(R.color.caption_default_font_color));
                    isDistance = true;
                    // The dimmed layer stays visible until a dismiss listener hides it.
                    viewBg.setVisibility(View.VISIBLE);
                }
            }
        });

        // 排序
        rlSortOrder.setOnClickListener(new View.OnClickListener() {
            // Mirror of the area toggle for the industry popup, with isSortOder as its open flag.
            public void onClick(View v) {
                isDistance = false;
                if (popupWindowDistance != null) {
                    popupWindowDistance.dismiss();
                }
                if (isSortOder) {
                    popupWindowSortOrder.dismiss();
                    isSortOder = false;
                } else {
                    popupWindowSortOrder.showAsDropDown(v, (screenWidth - dialgoWidth) / 2, 0);
                    tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
                    tvArea.setTextColor(getResources().getColor(R.color.caption_default_font_color));
                    tvSortOrder.setTextColor(getResources().getColor(R.color.default_highlight_color));
                    isSortOder = true;
                    viewBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 地区弹出框
     */
    private void initPopupWindowDistance() {
        // The popup is a screenWidth by screenWidth square holding lvAllCategoryNew, which
        // initInfo fills with the areas.
        View pupDialogView = getLayoutInflater().inflate(R.layout.show_sort_dialog_style_new, null, false);
        lvAllCategoryNew = (ListView) pupDialogView.findViewById(R.id.lvAllCategoryNew);

        // The last argument, false, makes the popup non-focusable.
        popupWindowDistance = new PopupWindow(pupDialogView, this.screenWidth, this.screenWidth, false);

        popupWindowDistance.setBackgroundDrawable(new BitmapDrawable());

        popupWindowDistance.setAnimationStyle(R.anim.slide_in_top);

        dialgoWidth = popupWindowDistance.getWidth();

        // Any dismissal, whether from a tab, the dimmed layer or refreshData, restores the area
        // tab's arrow and color and hides the dimmed layer.
        popupWindowDistance.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                tvArea.setTextColor(getResources().getColor(R.color.caption_default_font_color));
                viewBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 行业弹出框
     */
    private void initPopupWindowSortOrder() {
        // Holds lvAllCategory, which handlerIndustry fills with industries.
        View pupDialogView = getLayoutInflater().inflate(R.layout.show_sort_dialog_style, null, false);
        lvAllCategory = (ListView) pupDialogView.findViewById(R.id.lvAllCategory);

        popupWindowSortOrder = new PopupWindow(pupDialogView, this.screenWidth, this.screenWidth, false);

        popupWindowSortOrder.setBackgroundDrawable(new BitmapDrawable());

        popupWindowSortOrder.setAnimationStyle(R.anim.slide_in_top);

        dialgoWidth = popupWindowSortOrder.getWidth();

        popupWindowSortOrder.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                // The label shows orderName until an industry is picked, then the picked
                // industry's title.
                tvSortOrder.setText(TextUtils.isEmpty(industry_title) ? orderName : industry_title);
                tvSortOrder.setTextColor(getResources().getColor(R.color.caption_default_font_color));
                viewBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called from a dropdown row click after the city or industry fields are set. The open flags
     * are cleared here because this dismissal bypasses the tab toggles.
     */
    private void refreshData() {
        isRefreshing = true;
        if (popupWindowSortOrder != null) {
            popupWindowSortOrder.dismiss();
        }
        if (popupWindowDistance != null) {
            popupWindowDistance.dismiss();
        }
        isDistance = false;
        isSortOder = false;

        // The labels are written only after both popups are dismissed. Dismissing a showing
        // industry popup runs its listener, which resets the tvSortOrder label, so an earlier
        // write would be overwritten.
        if (!TextUtils.isEmpty(city_title)) {
            tvArea.setText(city_title);
        } else {
            tvArea.setText("地区");
        }
        if (!TextUtils.isEmpty(industry_title)) {
            tvSortOrder.setText(industry_title);
        } else {
            tvSortOrder.setText("行业");
        }
        // refData only calls getData, so the new request carries the updated city_id and
        // industry_id.
        refData();
    }

    private void refData() {
        getData();
    }

    /**
     * 获取商户列表
     */
    private void getData() {
        // A fresh map, not the inherited one, so job_id and isHaveAll are not sent with this
        // request.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("city_id", city_id == null ? "" : city_id);
        // industry_id stays unset until an industry row is clicked.
        map.put("industry_id", industry_id);
        map.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        CommonController.getInstance().post("http://php.example/Company/getJobMerchantListForCity", map, this,
                handler, MerchantListResp.class);
    }

    /**
     * Runs on the main thread with the merchant-list answer, and msg.obj must be a
     * MerchantListResp. On success with a list, the old rows are cleared before initInfo adds new
     * ones, so repeated requests do not stack; any other answer leaves the rows as they were.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MerchantListResp bean = (MerchantListResp) msg.obj;
            if (bean.success == 1) {

                if (bean.list != null) {
                    if (merchantBranchDetails != null) {

                        merchantBranchDetails.clear();
                    }
                    initInfo(bean);

                }

            }

        }
    };

    /**
     * Rebuilds both the merchant rows and the area dropdown from one response. An empty list hides
     * the list view and leaves the area dropdown unchanged.
     */
    private void initInfo(MerchantListResp response) {
        oldMerchantIndex = "";
        if (response.list != null && response.list.size() > 0) {

            // The outer loop runs over the ids passed in, so rows come out in that order rather
            // than the server's. An id that is repeated, or found in several areas, adds its row
            // more than once. Without ids passed in, every merchant is listed.
            if (merchantIdList == null) {
                for (MerchantListItem areas : response.list) {
                    merchantBranchDetails.addAll(areas.merchants);
                }
            } else
            for (String id : merchantIdList) {
                for (MerchantListItem areas : response.list) {
                    for (MerchantsItem detail : areas.merchants) {

                        if (Objects.equals(id, detail.merchant_id)) {
                            merchantBranchDetails.add(detail);
                        }
                    }

                }
            }


            // seList holds only the added 全部 entry. Because it comes first, response area k sits
            // at dropdown row k + 1: areas A and B give rows 全部, A, B. The entry's empty city_id
            // clears the area filter when it is picked.
            ArrayList<MerchantListItem> seList = new ArrayList<MerchantListItem>();
            ArrayList<MerchantListItem> list = new ArrayList<MerchantListItem>();

            MerchantListItem all = new MerchantListItem();

            all.title = "全部";
            all.city_id = "";
            seList.add(all);

            list.addAll(seList);
            list.addAll(response.list);

            Log.i("aad", "list ==" + seList);
            // A new adapter is built for each response, so its selectItem starts again at -1.
            dataAdapterCity = new DataAdapterCity(this, R.layout.order_breakfast_item_left, list);
            lvAllCategoryNew.setAdapter(dataAdapterCity);

            // The adapter wraps merchantBranchDetails itself, so edits its row listeners make by
            // position land in the same list.
            dataAdapter = new DataAdapter(RelevanceStoreActivity.this, R.layout.related_sub_merchant_list_item, merchantBranchDetails);
            treeview.setAdapter(dataAdapter);
            treeview.setVisibility(View.VISIBLE);
        } else {
            treeview.setVisibility(View.GONE);
        }

    }

    /*
     * 获取所有的区域
     */
    private Handler handlerCity = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be an AllCity; items are added only when code is 1 and data is present.
            super.handleMessage(msg);
            city = (AllCity) msg.obj;
            if (city.code == 1) {
                if (city.data != null) {
                    allCityItems.addAll(city.data);
                }
            }
        }
    };

    /*
     * 获取所有行业
     */
    private Handler handlerIndustry = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Kept in a field. The rows and adapter are replaced only when code is 1 and data is
            // non-null; otherwise the dropdown keeps its old rows.
            industryResp = (DzIndustryResp) msg.obj;
            if (industryResp.code == 1) {
                if (industryResp.data != null) {
                    allIndustryItems.clear();
                    allIndustryItems.addAll(industryResp.data);

                    dataAdapterIndustry = new DataAdapterIndustry(RelevanceStoreActivity.this,
                            R.layout.order_breakfast_item_left, allIndustryItems);
                    lvAllCategory.setAdapter(dataAdapterIndustry);

                }
            }

        }
    };

    /**
     * Acts on the checkMerchantMsg answer by success code. Code 1 opens merchant creation tagged
     * with this activity as the source; code 2 shows bean.error and leads to authentication; code
     * 3 shows bean.error and offers a call to bean.phone. Any other code does nothing.
     */
    private Handler confirmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final CheckMerchantMsgResp bean = (CheckMerchantMsgResp) msg.obj;

            if (bean.success == 1) {
                // 跳转到创建商户
                Intent intent = new Intent(RelevanceStoreActivity.this, CreatMerchantByLocateActivity.class);
                intent.putExtra("from", "RelevanceStoreActivity");
                startActivity(intent);
            } else if (bean.success == 2) {
                // 未认证企业
                myDialog = new MyDialog(RelevanceStoreActivity.this, "提示", bean.error, new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(RelevanceStoreActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                        myDialog.dismiss();

                    }
                });
                myDialog.show();
            } else if (bean.success == 3) {
                phoneDialog = new MyDialog(RelevanceStoreActivity.this, "提示", bean.error, new View.OnClickListener() {
                    public void onClick(View v) {
                        // ACTION_CALL dials right away rather than opening the dialer, and it
                        // needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.phone));
                        startActivity(intent);
                        phoneDialog.dismiss();

                    }
                });
                phoneDialog.show();
            }

        }

        ;
    };

    /**
     * Draws each merchant either as a title row, when parentName is set, or as a content row with
     * name and address, and keeps is_checked in step between the two kinds.
     */
    class DataAdapter extends ArrayAdapter<MerchantsItem> {

        int resourceId;
        LayoutInflater inflater;


        public DataAdapter(Context context, int textViewResourceId,
                           List<MerchantsItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            // The context must be an Activity, or this cast throws.
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // getItem returns the element of merchantBranchDetails itself, so bean and
            // merchantBranchDetails.get(position) are one object.
            final MerchantsItem bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView,
                    R.id.tvCategory);
            // 标题
            TextView tvMerchantName = ViewHolder.get(convertView,
                    R.id.tvMerchantName);
            // 地址
            TextView tvAddress = ViewHolder.get(convertView,
                    R.id.btnMerchantAddress);
            ImageView ivTitleSelection = ViewHolder.get(convertView,
                    R.id.ivTitleSelection);
            ImageView ivPositionPhoto = ViewHolder.get(convertView,
                    R.id.ivPositionPhoto);
            ImageView ivContentSelection = ViewHolder.get(convertView,
                    R.id.ivContentSelection);
            ImageView ivMoreArrow = ViewHolder.get(convertView,
                    R.id.iv_more_jt2);

            // 二级列表
            RelativeLayout rlContent = ViewHolder.get(convertView,
                    R.id.rlContent);
            // 分类栏
            RelativeLayout rlTitle = ViewHolder.get(convertView,
                    R.id.rlTitle);

            ivMoreArrow.setVisibility(View.VISIBLE);
            if (bean.is_checked == 1) {
                ivContentSelection.setImageResource(R.drawable.pictures_selected);
                ivTitleSelection.setImageResource(R.drawable.pictures_selected);
            } else {
                ivContentSelection.setImageResource(R.drawable.picture_unselected);
                ivTitleSelection.setImageResource(R.drawable.picture_unselected);
            }
            // Both selection icons are hidden, so is_checked changes only which image they hold.
            ivContentSelection.setVisibility(View.GONE);
            ivTitleSelection.setVisibility(View.GONE);

            // The logo is loaded through the inherited imageLoader with the placeholder options
            // built in onCreate.
            imageLoader.displayImage(bean.logo,
                    ivPositionPhoto, options);

            // Listeners are set on every bind because rows are recycled; setting them again ties
            // each one to this row's bean and position.
            rlContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Toggles this row, then syncs the title rows whose parentName equals this
                    // row's address.
                    if (bean.is_checked == 1) {
                        merchantBranchDetails.get(position).is_checked = 0;
                    } else {
                        merchantBranchDetails.get(position).is_checked = 1;
                    }

                    // all_checked stays 1 only if every row with this address is checked. For
                    // example, with three rows at address X and two already checked, checking the
                    // third leaves all_checked at 1.
                    int all_checked = 1;
                    for (int i = 0; i < merchantBranchDetails.size(); i++) {
                        if (!TextUtils.isEmpty(merchantBranchDetails.get(i).address) && bean.address.equals(merchantBranchDetails.get(i).address)) {
                            if (merchantBranchDetails.get(i).is_checked != 1) {
                                all_checked = 0;
                                break;
                            }
                        }
                    }
                    // In that case the first title row named X is checked and the loop stops. If
                    // any row at X is unchecked, every title row named X is unchecked.
                    for (int i = 0; i < merchantBranchDetails.size(); i++) {
                        // 同地址商户全部选中时选中对应分类栏，否则取消分类栏的选中
                        if (!TextUtils.isEmpty(merchantBranchDetails.get(i).parentName) && bean.address.equals(merchantBranchDetails.get(i).parentName)) {
                            if (all_checked != 0) {
                                merchantBranchDetails.get(i).is_checked = 1;
                                break;
                            } else {
                                merchantBranchDetails.get(i).is_checked = 0;
                            }
                        }

                    }


                    // Once the check state is updated, the tap also opens the editor for this
                    // merchant's id, and the list is redrawn after the editor starts.
                    Intent intent = new Intent(RelevanceStoreActivity.this, EditMerchantActivity.class);
                    intent.putExtra("merchant_id", merchantBranchDetails.get(position).merchant_id);
                    startActivity(intent);
                    dataAdapter
                            .notifyDataSetChanged();
                }
            });

            rlTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A title row sets every row whose city or parentName equals its parentName,
                    // itself included, to the opposite of its own current state. A checked title
                    // unchecks the group, and an unchecked one checks it.
                    if (bean.is_checked == 1) {
                        for (int i = 0; i < merchantBranchDetails.size(); i++) {

                            if (bean.parentName.equals(merchantBranchDetails.get(i).city) || bean.parentName.equals(merchantBranchDetails.get(i).parentName)) {
                                merchantBranchDetails.get(i).is_checked = 0;

                            }

                        }
                    } else {
                        for (int i = 0; i < merchantBranchDetails.size(); i++) {
                            if (bean.parentName.equals(merchantBranchDetails.get(i).city) || bean.parentName.equals(merchantBranchDetails.get(i).parentName)) {
                                merchantBranchDetails.get(i).is_checked = 1;
                            }
                        }
                    }

                    dataAdapter
                            .notifyDataSetChanged();

                }
            });

            // Title rows show only parentName; other rows show the title and the address.
            if (TextUtils.isEmpty(bean.parentName)) {
                // 二级役店名称
                tvMerchantName.setText(bean.title);
                // 地址
                tvAddress.setText(bean.address);
                rlTitle.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
            } else {
                rlTitle.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);
                // 级役店名称
                tvCategory.setText(bean.parentName);
            }

            return convertView;
        }
    }

    /**
     * Lists industries in the industry popup. The row at selectItem is highlighted and -1 matches
     * none; both branches use a white background, so only the text color differs.
     */
    class DataAdapterIndustry extends ArrayAdapter<DzIndustryItem> {

        private int selectItem = -1;

        int resourceId;
        LayoutInflater inflater;

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public DataAdapterIndustry(Context context, int textViewResourceId,
                                   List<DzIndustryItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            final DzIndustryItem DzIndustryItem = getItem(i);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView,
                    R.id.tvCategory);
            RelativeLayout rlOrderRoot = ViewHolder.get(convertView,
                    R.id.rlOrderRoot);
            tvCategory.setText(DzIndustryItem.title);
            if (i == selectItem) {
                tvCategory.setTextColor(getResources().getColor(
                        R.color.default_highlight_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(
                        R.color.white));
            } else {
                tvCategory.setTextColor(getResources().getColor(
                        R.color.select_item_default_font_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(
                        R.color.white));
            }

            // Clicking a row stores its id and title and calls refreshData, which closes the popup
            // and reloads the list.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    industry_id = DzIndustryItem.industry_id;
                    industry_title = DzIndustryItem.title;
                    refreshData();
                }
            });
            return convertView;
        }
    }

    /**
     * Lists the areas from initInfo, whose first row is the added 全部 entry.
     */
    class DataAdapterCity extends ArrayAdapter<MerchantListItem> {
        private int selectItem = -1;

        int resourceId;
        LayoutInflater inflater;

        public DataAdapterCity(Context context, int textViewResourceId,
                               List<MerchantListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();

        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            final MerchantListItem areasItem = getItem(i);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView,
                    R.id.tvCategory);
            TextView tvCategoryItem = ViewHolder.get(convertView,
                    R.id.tvCategoryItem);
            RelativeLayout rlOrderRoot = ViewHolder.get(convertView,
                    R.id.rlOrderRoot);
            // Row 0 always reads 全部, whatever its title.
            if (i == 0) {
                tvCategory.setText("全部");
            } else {
                tvCategory.setText(areasItem.title);
            }

            if (i == selectItem) {
                tvCategory.setTextColor(getResources().getColor(
                        R.color.default_highlight_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(
                        R.color.white));
            } else {
                tvCategory.setTextColor(getResources().getColor(
                        R.color.select_item_default_font_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(
                        R.color.white));

            }
            rlOrderRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Picking row 0 sets city_id to the empty string and city_title to 全部, so the
                    // tab then reads 全部 rather than 地区.
                    city_id = areasItem.city_id;
                    city_title = areasItem.title;
                    refreshData();
                }
            });
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    @Override
    public void loadViewLayout() {
        // Sets the layout that init and onCreate look views up in.
        setContentView(R.layout.relevance_store_activity);
    }

    @Override
    protected void onResume() {
        // Each return to the foreground requests industries and the merchant list again; on first
        // start this follows the same requests from onCreate. handlerIndustry clears its rows
        // first and the list handler clears merchantBranchDetails, so the answers replace the old
        // rows rather than add to them.
        super.onResume();

        // 一级目录
        CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/config/getIndustry", map, this,
                handlerIndustry, DzIndustryResp.class);
        getData();
    }
}
