/*
 * Lets the user choose which stores a job is linked to and returns that choice to the calling
 * screen. The launch intent supplies a comma-separated id list, and each store list that arrives
 * marks matching stores as checked. getData posts the city, industry, job and company filters, and
 * the handler flattens the grouped reply into header and store rows for DataAdapter. Two drop-down
 * popups list cities and industries, loaded from the cache or the network; tapping one sets a
 * filter, and refreshData then fetches the list again. Each checkbox tap recounts through
 * showRelatedMerchantCount, which also rebuilds the id and title strings that the confirm button
 * returns with result code 100.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AllCity;
import dy.bean.AllCityItem;
import dy.bean.DzIndustryItem;
import dy.bean.DzIndustryResp;
import dy.bean.merchantlist.MerchantListResp;
import dy.bean.merchantlist.MerchantsItem;
import dy.controller.CommonController;
import dy.dao.CommonDao;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fields such as map, mCache and imageLoader are not declared in this class, so they come from
 * BaseActivity. The views found in init must exist in the layout that loadViewLayout sets.
 */
public class RecruitRelevanceStoreActivity extends BaseActivity {
    private TextView tvTop;
    private TextView tvRight;
    private ListView treeview;
    private BootstrapButton btnBottomMerchantConfirm;
    /**
     * Comma-joined ids of the checked stores. It starts as the launch extra and is rebuilt on
     * every showRelatedMerchantCount call, so the value returned is always the one from the last
     * count.
     */
    private String merchantIndex;
    private ImageView ivBack;
    private ListView lvAllCategory;
    private ListView lvAllCategoryNew;
    private PopupWindow popupWindowDistance;
    private PopupWindow popupWindowSortOrder;
    private TextView tvSortOrder;
    private TextView tvArea;
    /**
     * Width of the popups. Both popups are built screenWidth wide, so the drop-down x offset
     * (screenWidth - dialgoWidth) / 2 works out to 0, e.g. (1080 - 1080) / 2.
     */
    private int dialgoWidth;
    /**
     * isDistance and isSortOder record whether the city popup or the industry popup is open, so a
     * second tap on the same tab closes it.
     */
    private boolean isDistance = false;
    private boolean isSortOder = false;
    private RelativeLayout rlAllMerchant;
    private RelativeLayout rlSortOrder;
    private View viewBg;
    private int screenWidth;
    /**
     * city_id and industry_id are the filters that getData sends. Both stay null until a city row
     * or an industry row is tapped.
     */
    private String city_id;
    private String city_title;
    private String industry_id, industry_title;
    private boolean isRefreshing = false;
    private String order_type = "2";
    private DisplayImageOptions options;
    private AllCity city;
    private DzIndustryResp industryResp;
    private DataAdapterIndustry dataAdapterIndustry;
    private DataAdapterCity dataAdapterCity;
    private String jobID;
    /**
     * Default text of the industry tab, shown again when the sort popup closes and no industry has
     * been chosen.
     */
    private String orderName = "行业";
    /**
     * Last store list reply. The confirm button writes it to the cache.
     */
    private MerchantListResp merchantListResp;

    private ArrayList<AllCityItem> allCityItems = new ArrayList<AllCityItem>();
    private ArrayList<DzIndustryItem> allIndustryItems = new ArrayList<DzIndustryItem>();

    /**
     * Flat list behind DataAdapter. For each group it holds a header item that carries only
     * parentName, followed by that group's stores.
     */
    private List<MerchantsItem> merchantBranchDetails = new ArrayList<>();
    /**
     * Store ids passed in at launch. Every fetched list marks its matching stores as checked from
     * these ids, not from taps made on an earlier list.
     */
    private String[] merchant_ids = new String[0];
    private DataAdapter dataAdapter;
    private String merchantTitle;

    /**
     * Receives the store list reply from getData. Only a reply with success 1 and a non-null list
     * replaces the rows; any other reply leaves the current rows unchanged.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            merchantListResp = (MerchantListResp) msg.obj;

            if (merchantListResp.success == 1 && merchantListResp.list != null) {

                if (merchantBranchDetails != null) {
                    // Cleared before initInfo appends; without this, a second fetch would add
                    // another copy of every row.
                    merchantBranchDetails.clear();
                }

                initInfo(merchantListResp);

            }
        }
    };

    /**
     * Flattens the grouped reply. For example, group A with stores m1 and m2 plus group B with m3
     * becomes [A, m1, m2, B, m3]. An empty list hides the store list view instead.
     */
    private void initInfo(MerchantListResp merchantListResp) {
        if (merchantListResp.list != null && merchantListResp.list.size() > 0) {
            for (int i = 0; i < merchantListResp.list.size(); i++) {
                MerchantsItem parent = new MerchantsItem();
                parent.parentName = merchantListResp.list.get(i).title;
                merchantBranchDetails.add(parent);

                for (int j = 0; j < merchantListResp.list.get(i).merchants.size(); j++) {
                    // parentCity is filled from the store's own address.
                    merchantListResp.list.get(i).merchants.get(j).parentCity = merchantListResp.list.get(i).merchants.get(j).address;
                    // Linear scan of the launch ids for each store. TextUtils.equals also counts
                    // two null ids as a match.
                    for (int h = 0; h < merchant_ids.length; h++) {
                        if (TextUtils.equals(merchantListResp.list.get(i).merchants.get(j).merchant_id, merchant_ids[h])) {
                            merchantListResp.list.get(i).merchants.get(j).isChecked = true;
                        }
                    }
                    merchantBranchDetails.add(merchantListResp.list.get(i).merchants.get(j));
                }

            }
            // Counts once after marking, so the confirm button shows the preselected total, e.g.
            // 确定(2).
            showRelatedMerchantCount();

            // The city adapter is rebuilt here as well, over the same allCityItems list.
            dataAdapterCity = new DataAdapterCity(RecruitRelevanceStoreActivity.this, R.layout.order_breakfast_item_left, allCityItems);
            lvAllCategoryNew.setAdapter(dataAdapterCity);
            // The adapter wraps merchantBranchDetails itself, so later edits to isChecked through
            // that list show up after notifyDataSetChanged.
            dataAdapter = new DataAdapter(this, R.layout.related_sub_merchant_list_item, merchantBranchDetails);
            treeview.setAdapter(dataAdapter);
            treeview.setVisibility(View.VISIBLE);

        } else {
            treeview.setVisibility(View.GONE);
        }
    }

    /**
     * Draws both header rows and store rows from one layout, choosing by parentName. Because it is
     * backed by merchantBranchDetails, a position here indexes that list.
     */
    class DataAdapter extends ArrayAdapter<MerchantsItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId,
                           List<MerchantsItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MerchantsItem bean = getItem(position);
            // Rows are recycled, so every view state and the click listener below are set again on
            // each call.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);

            TextView tvMerchantName = ViewHolder.get(convertView, R.id.tvMerchantName);

            TextView tvMerchantAddress = ViewHolder.get(convertView, R.id.btnMerchantAddress);

            ImageView ivTitleSelection = ViewHolder.get(convertView, R.id.ivTitleSelection);
            ImageView ivPositionPhoto = ViewHolder.get(convertView, R.id.ivPositionPhoto);
            ImageView ivContentSelection = ViewHolder.get(convertView, R.id.ivContentSelection);

            RelativeLayout rlContent = ViewHolder.get(convertView, R.id.rlContent);
            RelativeLayout rlTitle = ViewHolder.get(convertView, R.id.rlTitle);

            // Both icons follow isChecked, but the header icon is then hidden, so only store rows
            // show a selection mark.
            if (bean.isChecked) {
                ivContentSelection.setImageResource(R.drawable.pictures_selected);
                ivTitleSelection.setImageResource(R.drawable.pictures_selected);
            } else {
                ivContentSelection.setImageResource(R.drawable.picture_unselected);
                ivTitleSelection.setImageResource(R.drawable.picture_unselected);
            }
            ivTitleSelection.setVisibility(View.GONE);
            // options shows default_job_photo while loading, when the uri is empty and when
            // loading fails.
            imageLoader.displayImage(bean.logo, ivPositionPhoto, options);

            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the tapped store. The listener is rebound in every getView, so
                    // position and bean refer to the row shown now.
                    if (bean.isChecked) {
                        merchantBranchDetails.get(position).isChecked = false;
                    } else {
                        merchantBranchDetails.get(position).isChecked = true;
                    }
                    int storeCount = showRelatedMerchantCount();
                    // Unchecking the last checked store is refused: the store is checked again and
                    // the label is set to 确定(1), because the count just wrote plain 确定.
                    // merchantIndex stays empty until the next count, which the confirm button
                    // runs before returning.
                    if (storeCount <= 0) {
                        Toast.makeText(RecruitRelevanceStoreActivity.this, "请至少关联一个门店", Toast.LENGTH_SHORT).show();
                        merchantBranchDetails.get(position).isChecked = true;
                        btnBottomMerchantConfirm.setText("确定(1)");
                    } else {
                        dataAdapter.notifyDataSetChanged();
                    }

                }
            });

            // Store rows have no parentName; header rows show only the group title.
            if (TextUtils.isEmpty(bean.parentName)) {
                tvMerchantName.setText(bean.title);
                tvMerchantAddress.setText(bean.address);

                rlTitle.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
            } else {
                rlTitle.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);
                tvCategory.setText(bean.parentName);
            }


            return convertView;
        }
    }

    /**
     * 计算 本职位 一共关联了 多少家门店
     */
    private int showRelatedMerchantCount() {
        // Walks every row, skipping rows with an empty address (the header rows, whose address
        // initInfo never sets) and unchecked rows. Checked stores are joined in list order: ids 12
        // and 40 titled X and Y give merchantIndex 12,40, merchantTitle X,Y, a count of 2 and the
        // label 确定(2).
        int mCount = 0;
        // Reset first so the strings hold only the current selection. With no checked store, both
        // stay empty and the label drops the count.
        merchantIndex = "";
        merchantTitle = "";
        for (int i = 0; i < merchantBranchDetails.size(); i++) {
            if (!TextUtils.isEmpty(merchantBranchDetails.get(i).address)) {
                if (!merchantBranchDetails.get(i).isChecked) {
                    continue;
                }

                if (TextUtils.isEmpty(merchantIndex)) {
                    merchantIndex = merchantBranchDetails.get(i).merchant_id;
                    merchantTitle = merchantBranchDetails.get(i).title;
                } else {
                    merchantIndex += "," + merchantBranchDetails.get(i).merchant_id;
                    merchantTitle += "," + merchantBranchDetails.get(i).title;
                }
                mCount++;
            }
        }

        if (mCount == 0) {
            btnBottomMerchantConfirm.setText("确定");
        } else {
            btnBottomMerchantConfirm.setText("确定" + "(" + mCount + ")");
        }

        return mCount;
    }


    /**
     * Reads the preselected ids, loads the city and industry lists from the cache or the network,
     * then asks for the store list. The adapters attached here need lvAllCategoryNew and
     * lvAllCategory, which init assigns while building the popups, to exist already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo).showImageForEmptyUri(R.drawable.default_job_photo).showImageOnFail(R.drawable.default_job_photo).considerExifParams(true).cacheInMemory(true).cacheOnDisc(true).build();

        // Added to the inherited request map, which both config requests below send.
        map.put("isHaveAll", "1");
        merchantIndex = getIntent().getStringExtra("merchant_id");
        if (!TextUtils.isEmpty(merchantIndex)) {
            // Full-width commas become ASCII ones before splitting, so 3，7,9 gives the ids 3, 7
            // and 9. With no extra, merchant_ids stays an empty array and nothing is prechecked.
            merchantIndex = merchantIndex.replaceAll("，", ",");
            merchant_ids = merchantIndex.split(",");
        }
        for (int i = 0; i < merchant_ids.length; i++) {
            Log.i("aab", "merchant_ids[i] = " + merchant_ids[i]);
        }
        // City list: a cached copy is used at once; otherwise handlerCity receives the network
        // reply.
        city = (AllCity) mCache.getAsObject("AllCity");

        if (city == null) {
            CommonController.getInstance().postWithAK(
                    "http://rest.example/jp/app/v1/config/getOpenCity", map, this, handlerCity, AllCity.class);
        } else {
            if (city.code == 1 && city.data != null) {
                // The cached copy is put back with the same 24*60*60 lifetime that fresh replies
                // get.
                mCache.put("AllCity", city, 24 * 60 * 60);
                allCityItems.addAll(city.data);
                dataAdapterCity = new DataAdapterCity(RecruitRelevanceStoreActivity.this, R.layout.order_breakfast_item_left, allCityItems);
                lvAllCategoryNew.setAdapter(dataAdapterCity);
            }
        }

        // The industry list follows the same cache-or-fetch pattern, but its network reply arrives
        // through an AsyncEvent callback instead of a Handler.
        industryResp = (DzIndustryResp) mCache.getAsObject("industryResp");

        if (industryResp == null) {
            CommonController.getInstance().postAsync(
                    "http://rest.example/jp/app/v1/config/getIndustry", map, this, DzIndustryResp.class, new CommonDao.AsyncEvent() {
                        @Override
                        public void eventType(Object result) {
                            industryResp = (DzIndustryResp) result;
                            // A reply whose code is not 1, or whose data is null, is neither
                            // cached nor shown.
                            if (industryResp.code == 1 && industryResp.data != null) {
                                mCache.put("industryResp", industryResp, 24 * 60 * 60);
                                allIndustryItems.addAll(industryResp.data);
                                dataAdapterIndustry = new DataAdapterIndustry(RecruitRelevanceStoreActivity.this, R.layout.order_breakfast_item_left, allIndustryItems);
                                lvAllCategory.setAdapter(dataAdapterIndustry);
                            }
                        }
                    });
        } else {
            if (industryResp.code == 1 && industryResp.data != null) {
                mCache.put("industryResp", industryResp, 24 * 60 * 60);
                allIndustryItems.addAll(industryResp.data);
                dataAdapterIndustry = new DataAdapterIndustry(RecruitRelevanceStoreActivity.this, R.layout.order_breakfast_item_left, allIndustryItems);
                lvAllCategory.setAdapter(dataAdapterIndustry);
            }
        }


        // The first store list request has no city or industry filter, because both ids are still
        // null.
        getData();
    }

    /**
     * Network path for the city list, with the same checks and caching as the cached branch in
     * onCreate.
     */
    private Handler handlerCity = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            city = (AllCity) msg.obj;
            if (city.code == 1 && city.data != null) {
                mCache.put("AllCity", city, 24 * 60 * 60);
                allCityItems.addAll(city.data);
                dataAdapterCity = new DataAdapterCity(RecruitRelevanceStoreActivity.this, R.layout.order_breakfast_item_left, allCityItems);
                lvAllCategoryNew.setAdapter(dataAdapterCity);
            }
        }
    };

    /**
     * Finds the views, wires the back, confirm and tab handlers, then builds both popups.
     * screenWidth must be read before initPopupWindowDistance and initPopupWindowSortOrder,
     * because they size the popups from it.
     */
    @Override
    public void init() {
        jobID = getIntent().getStringExtra("jobId");
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvRight = (TextView) findViewById(R.id.tvRight);

        tvTop.setText("关联企业");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        // Back finishes without setResult, so the caller gets no merchant_id extra.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRight.setText("添加");
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruitRelevanceStoreActivity.this, CreatMerchantByLocateActivity.class);
                startActivity(intent);
            }
        });

        treeview = (ListView) findViewById(R.id.treeview);
        btnBottomMerchantConfirm = (BootstrapButton) findViewById(R.id.btnBottomMerchantConfirm);
        // Recounts first so merchantIndex and merchantTitle match the checked rows, then returns
        // them with result code 100.
        btnBottomMerchantConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showRelatedMerchantCount();

                // Stored under merchantListResp without the 24*60*60 lifetime given to the config
                // lists.
                mCache.put("merchantListResp", merchantListResp);
                HttpLog.e("merchantIndex==" + merchantIndex);
                Intent intent = new Intent();
                intent.putExtra("merchant_id", merchantIndex);
                intent.putExtra("merchantTitle", merchantTitle);
                setResult(100, intent);
                finish();

            }
        });
        // Read here because both popups below are sized screenWidth by screenWidth.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        tvSortOrder = (TextView) findViewById(R.id.tvSortOrder);
        tvArea = (TextView) findViewById(R.id.tvArea);
        rlAllMerchant = (RelativeLayout) findViewById(R.id.rlAllMerchant);
        rlSortOrder = (RelativeLayout) findViewById(R.id.rlSortOrder);
        viewBg = findViewById(R.id.viewBg);

        // Touching the dimmed background closes any open popup
        viewBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so rows under the dim layer do not react
                // while a popup is open.
                if (popupWindowSortOrder != null) {
                    popupWindowSortOrder.dismiss();
                    isSortOder = false;
                }
                if (popupWindowDistance != null) {
                    popupWindowDistance.dismiss();
                    isDistance = false;
                }
                return true;
            }
        });
        dealEvent();
        initPopupWindowDistance();
        initPopupWindowSortOrder();
    }

    /**
     * Makes the two tabs exclusive: opening one closes the other and clears its flag. viewBg is
     * made visible after the other popup is dismissed, whose listener hides it, so the new popup
     * keeps the dim layer.
     */
    private void dealEvent() {
        rlAllMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSortOder = false;
                if (popupWindowSortOrder != null) {
                    popupWindowSortOrder.dismiss();
                }
                if (isDistance) {
                    popupWindowDistance.dismiss();
                    isDistance = false;
                } else {
                    // Highlights the city tab with an up arrow and resets the industry tab while
                    // the city popup drops down.
                    popupWindowDistance.showAsDropDown(v, (screenWidth - dialgoWidth) / 2, 0);
                    tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
                    tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvArea.setTextColor(RecruitRelevanceStoreActivity.this.getResources().getColor(R.color.default_highlight_color));
                    tvSortOrder.setTextColor(RecruitRelevanceStoreActivity.this.getResources().getColor(R.color.caption_default_font_color));
                    isDistance = true;
                    viewBg.setVisibility(View.VISIBLE);
                }
            }
        });
        rlSortOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDistance = false;
                if (popupWindowDistance != null) {
                    popupWindowDistance.dismiss();
                }
                if (isSortOder) {
                    popupWindowSortOrder.dismiss();
                    isSortOder = false;
                } else {
                    // Mirror of the city branch: the industry tab gets the up arrow and the
                    // highlight colour.
                    popupWindowSortOrder.showAsDropDown(v, (screenWidth - dialgoWidth) / 2, 0);
                    tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
                    tvArea.setTextColor(RecruitRelevanceStoreActivity.this.getResources().getColor(R.color.caption_default_font_color));
                    tvSortOrder.setTextColor(RecruitRelevanceStoreActivity.this.getResources().getColor(R.color.default_highlight_color));

                    isSortOder = true;
                    viewBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Inflates the city popup. lvAllCategoryNew lives inside it, so the city adapter can only be
     * attached after this runs. The popup is screenWidth square and not focusable.
     */
    private void initPopupWindowDistance() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.show_sort_dialog_style_new, null, false);
        lvAllCategoryNew = (ListView) popupWindow_view.findViewById(R.id.lvAllCategoryNew);
        popupWindowDistance = new PopupWindow(popupWindow_view, screenWidth, screenWidth, false);
        popupWindowDistance.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDistance.setAnimationStyle(R.anim.slide_in_top);
        dialgoWidth = popupWindowDistance.getWidth();

        // However the popup closes, this restores the city tab's arrow and colour and hides the
        // dim layer.
        popupWindowDistance.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                tvArea.setTextColor(RecruitRelevanceStoreActivity.this.getResources().getColor(R.color.caption_default_font_color));
                viewBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same construction for the industry popup, whose list is lvAllCategory. dialgoWidth is
     * overwritten with the same screenWidth value.
     */
    private void initPopupWindowSortOrder() {
        View popupWindow_view_sort = getLayoutInflater().inflate(R.layout.show_sort_dialog_style, null, false);
        lvAllCategory = (ListView) popupWindow_view_sort.findViewById(R.id.lvAllCategory);
        popupWindowSortOrder = new PopupWindow(popupWindow_view_sort, screenWidth, screenWidth, false);
        popupWindowSortOrder.setBackgroundDrawable(new BitmapDrawable());
        popupWindowSortOrder.setAnimationStyle(R.anim.slide_in_top);
        dialgoWidth = popupWindowSortOrder.getWidth();

        // Besides restoring the arrow and colour, this resets the tab text to the chosen industry
        // title, or to orderName when none is chosen.
        // refreshData depends on this running before it writes the chosen title.
        popupWindowSortOrder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                tvSortOrder.setText(TextUtils.isEmpty(industry_title) ? orderName : industry_title);
                tvSortOrder.setTextColor(RecruitRelevanceStoreActivity.this.getResources().getColor(R.color.caption_default_font_color));
                viewBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs after a city or industry row is tapped. It closes both popups, clears their flags,
     * writes the chosen titles onto the tabs (地区 and 行业 when none is chosen) and fetches the store
     * list with the new filters.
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

        // The city popup's dismiss listener changes only the arrow and colour of tvArea, so this
        // text is not overwritten.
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
        // The popups are dismissed before the titles are written. The sort popup's dismiss
        // listener also writes tvSortOrder, so the chosen industry_title has to be set
        // afterwards or it would be overwritten.
        refData();
    }

    /**
     * Only forwards to getData.
     */
    private void refData() {
        getData();
    }

    /**
     * A local map hides the inherited one, so isHaveAll is not sent with this request. Unset
     * filters go in as null values, and company_id comes from the companyid preference. The reply
     * goes to handler, which rebuilds the rows.
     */
    private void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("city_id", city_id);
        map.put("industry_id", industry_id);
        map.put("job_id", jobID);
        map.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        CommonController.getInstance().post(
                "http://web.example/Company/getJobMerchantListForCity", map, this, handler, MerchantListResp.class);

    }

    /**
     * Sets the layout whose views init looks up with findViewById.
     */
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.recruit_relevance_store_activity);
    }


    /**
     * Industry list in the sort popup. selectItem starts at -1, so no row is highlighted until
     * setSelectItem sets a position. A tap stores the industry id and title and refreshes.
     */
    class DataAdapterIndustry extends ArrayAdapter<DzIndustryItem> {

        private int selectItem = -1;
        int resourceId;
        LayoutInflater inflater;

        public DataAdapterIndustry(Context context, int textViewResourceId,
                                   List<DzIndustryItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DzIndustryItem item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
            RelativeLayout rlOrderRoot = ViewHolder.get(convertView, R.id.rlOrderRoot);
            tvCategory.setText(item.title);
            // The highlighted row gets the accent text colour on white; every other row is
            // explicitly reset to the default colours, because recycled views may carry the
            // highlight.
            if (position == selectItem) {
                tvCategory.setTextColor(getResources().getColor(R.color.default_highlight_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tvCategory.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.bg_default_color));
            }
            rlOrderRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is stored before refreshData so that both the tab text and the
                    // dismiss listener read the new value.
                    industry_id = item.industry_id;
                    industry_title = item.title;
                    refreshData();
                }
            });
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * City list in the distance popup, built like DataAdapterIndustry; a tap sets the city filter
     * instead of the industry filter.
     */
    class DataAdapterCity extends ArrayAdapter<AllCityItem> {

        private int selectItem = -1;
        int resourceId;
        LayoutInflater inflater;

        public DataAdapterCity(Context context, int textViewResourceId,
                               List<AllCityItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AllCityItem item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
            RelativeLayout rlOrderRoot = ViewHolder.get(convertView, R.id.rlOrderRoot);
            tvCategory.setText(item.title);
            if (position == selectItem) {
                tvCategory.setTextColor(getResources().getColor(R.color.default_highlight_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tvCategory.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.bg_default_color));
            }
            rlOrderRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the id and the title are set before refreshData, which shows city_title
                    // on the tab and sends city_id with the next request.
                    city_id = item.city_id;
                    city_title = item.title;
                    refreshData();
                }
            });
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

}
