/*
 * Shows a merchant's evaluations as a paged list, with a star row and a numeric average in the
 * header. getData posts the merchant id and pageIndex to the server, and the reply arrives in
 * handler. handler chooses between the list and the empty view and passes non-empty pages to
 * addData. addData updates the header, appends the page to allEvaluateListItems (the adapter's
 * list) and, while more pages remain, adds a placeholder row whose user_id is null. When
 * DataAdapter binds that placeholder it calls getData for the next page, and isLoading blocks a
 * second request until handler clears it, so paging advances as the list's last row comes into
 * view.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.EvaluateListItem;
import dy.bean.EvaluateListResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.ScreenInfo;
import dy.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EvaluateListFromMerchantActivity extends BaseActivity {

    private String companyTitle;
    private String merchantTitle;
    private TextView tv_company_title, tv_job_title;
    private TextView tv_general_point;
    private ImageView iv_general_1, iv_general_2, iv_general_3, iv_general_4,
            iv_general_5;

    private DisplayImageOptions options;
    private DisplayImageOptions optionsPhoto;
    private DisplayImageOptions optionsLogoOne;

    private ImageView ivBack;
    private TextView tvTop;
    private ListView lvMyTopic;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private TextView currentTextView;
    private int currentPosition;
    /**
     * width and smallWidth start at 100 and are recomputed from the screen width in init.
     */
    private int width = 100;
    private int smallWidth = 100;

    private DataAdapter dataAdapter;
    /**
     * Holds only the latest page's items. addData points it at each reply's list, and the adapter
     * never reads it directly.
     */
    private List<EvaluateListItem> evaluateListItems;
    /**
     * Backing list of DataAdapter: every page received so far, plus at most one loading row at the
     * end while more pages remain. handler clears it when a first-page reply with items arrives.
     */
    private List<EvaluateListItem> allEvaluateListItems;

    /**
     * Page number sent by getData. It starts at 1, and only addData moves it forward, at the
     * moment it appends a loading row, so the loading row always fetches the page after the last
     * one listed.
     */
    private int pageIndex = 1;
    /**
     * Total page count. It stays 0 until a reply with a non-zero pageInfo.num arrives, and while
     * it is 0 addData adds no items to the list at all.
     */
    private int pageSumNew = 0;
    /**
     * Set by getView just before it calls getData for the loading row, and cleared by handler when
     * any reply arrives. Rebinding the loading row while a request is pending therefore sends no
     * duplicate.
     */
    private boolean isLoading = false;
    private String courseId;
    private String merchant_id;
    private RelativeLayout rl_evaluate;

    /**
     * Binds EvaluateListItem rows of the given layout, turning any item with a null user_id into a
     * loading row that pulls the next page.
     */
    class DataAdapter extends ArrayAdapter<EvaluateListItem> {

        int resourceId;
        LayoutInflater inflater;
        /**
         * Star views of the row being bound. getView reassigns all five for each row before the
         * inner switchGeneralSet draws into them, so they always refer to the row bound last.
         */
        ImageView iv_person_general_1;
        ImageView iv_person_general_2;
        ImageView iv_person_general_3;
        ImageView iv_person_general_4;
        ImageView iv_person_general_5;

        public DataAdapter(Context context, int textViewResourceId,
                           List<EvaluateListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            // Casts the context to Activity to get its inflater, so the adapter must be built with
            // an Activity, as addData does with this.
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            EvaluateListItem bean = getItem(position);
            View rowView;

            // A recycled row still carries the content of the item it showed before, so each
            // branch below sets or hides every part it relies on.
            if (convertView == null) {
                rowView = inflater.inflate(resourceId, parent, false);
            } else {
                rowView = convertView;
            }
            iv_person_general_1 = ViewHolder
                    .get(rowView, R.id.iv_person_general_1);
            iv_person_general_2 = ViewHolder
                    .get(rowView, R.id.iv_person_general_2);
            iv_person_general_3 = ViewHolder
                    .get(rowView, R.id.iv_person_general_3);
            iv_person_general_4 = ViewHolder
                    .get(rowView, R.id.iv_person_general_4);
            iv_person_general_5 = ViewHolder
                    .get(rowView, R.id.iv_person_general_5);
            TextView tvUserName = ViewHolder.get(rowView, R.id.tvUserName);
            TextView tvJobTitleItem = ViewHolder.get(rowView, R.id.tv_job_title_item);
            TextView tvTopicContent = ViewHolder.get(rowView,
                    R.id.tvTopicContent);
            TextView tvPostTime = ViewHolder.get(rowView, R.id.tvPostTime);
            ImageView ivUserHeadIcon = ViewHolder.get(rowView,
                    R.id.ivUserHeadIcon);
            ImageView ivPhoto1 = ViewHolder.get(rowView, R.id.iv_photo1);
            ImageView ivPhoto2 = ViewHolder.get(rowView, R.id.iv_photo2);
            ImageView ivPhoto3 = ViewHolder.get(rowView, R.id.iv_photo3);
            ImageView ivPhoto4 = ViewHolder.get(rowView, R.id.iv_photo4);
            LinearLayout llPhotos = ViewHolder.get(rowView, R.id.ll_photos);
            // The loading row appended by addData. Binding it fetches the page that pageIndex
            // already points to, unless that request is still pending. The reply is handled by
            // addData, which removes this row again.
            if (bean.user_id == null) {
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }

                rowView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                rowView.findViewById(R.id.llBottomloading).setVisibility(
                        View.VISIBLE);
            } else {
                rowView.findViewById(R.id.llShowContent)
                        .setVisibility(View.VISIBLE);
                rowView.findViewById(R.id.llBottomloading).setVisibility(
                        View.GONE);

                // An empty job title clears whatever text the reused row already had.
                if (!TextUtils.isEmpty(bean.job_title)) {
                    tvJobTitleItem.setText(bean.job_title);
                } else {
                    tvJobTitleItem.setText("");
                }

                tvTopicContent.setText(bean.content);
                tvUserName.setText(bean.user_name);
                tvPostTime.setText(bean.add_time);
                // Draws this row's stars through the iv_person_general fields assigned above. A
                // score outside 1 to 5 matches no case and leaves the stars as they were, which on
                // a recycled row means the previous item's stars.
                switchGeneralSet(Integer.valueOf(bean.general_score));

                // The head icon uses options, whose placeholder image covers loading, an empty URL
                // and failure; the failure callback also sets default_bg_400 on the captured view.
                imageLoader.displayImage(
                        bean.logo,
                        ivUserHeadIcon, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View view, FailReason failReason) {
                                ivUserHeadIcon
                                        .setImageResource(R.drawable.default_bg_400);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view,
                                                          Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });

                // Only up to four thumbnails have views. A null or empty photo list hides the
                // strip here, and a list of more than four reaches the default case below and
                // hides the strip too.
                if (bean.photoList != null && bean.photoList.size() > 0) {
                    llPhotos.setVisibility(View.VISIBLE);

                    // Each thumbnail's click handler gathers every photo's big_logo URL and opens
                    // EvaluateDetailBig at its own start index, 0 to 3. Tapping the third of three
                    // photos opens the viewer at index 2. Handlers are set again on each bind, so
                    // they use the item the row currently shows.
                    ivPhoto1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    EvaluateListFromMerchantActivity.this,
                                    EvaluateDetailBig.class);
                            ArrayList<String> photos = new ArrayList<>();
                            for (int ii = 0; ii < bean.photoList.size(); ii++) {
                                photos.add(bean.photoList.get(ii).big_logo);
                            }
                            intent.putStringArrayListExtra("topiclist_photos",
                                    photos);
                            intent.putExtra("topiclist_photo_position", 0);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in,
                                    R.anim.fade_out);

                        }
                    });
                    ivPhoto2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    EvaluateListFromMerchantActivity.this,
                                    EvaluateDetailBig.class);
                            ArrayList<String> photos = new ArrayList<>();
                            for (int ii = 0; ii < bean.photoList.size(); ii++) {
                                photos.add(bean.photoList.get(ii).big_logo);
                            }
                            intent.putStringArrayListExtra("topiclist_photos",
                                    photos);
                            intent.putExtra("topiclist_photo_position", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in,
                                    R.anim.fade_out);

                        }
                    });
                    ivPhoto3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    EvaluateListFromMerchantActivity.this,
                                    EvaluateDetailBig.class);
                            ArrayList<String> photos = new ArrayList<>();
                            for (int ii = 0; ii < bean.photoList.size(); ii++) {
                                photos.add(bean.photoList.get(ii).big_logo);
                            }
                            intent.putStringArrayListExtra("topiclist_photos",
                                    photos);
                            intent.putExtra("topiclist_photo_position", 2);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in,
                                    R.anim.fade_out);

                        }
                    });
                    ivPhoto4.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    EvaluateListFromMerchantActivity.this,
                                    EvaluateDetailBig.class);
                            ArrayList<String> photos = new ArrayList<>();
                            for (int ii = 0; ii < bean.photoList.size(); ii++) {
                                photos.add(bean.photoList.get(ii).big_logo);
                            }
                            intent.putStringArrayListExtra("topiclist_photos",
                                    photos);
                            intent.putExtra("topiclist_photo_position", 3);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in,
                                    R.anim.fade_out);

                        }
                    });

                    // All four are hidden first so that a recycled row that showed more photos
                    // keeps no extra thumbnails. The switch then reveals exactly as many as the
                    // list holds.
                    ivPhoto1.setVisibility(View.GONE);
                    ivPhoto2.setVisibility(View.GONE);
                    ivPhoto3.setVisibility(View.GONE);
                    ivPhoto4.setVisibility(View.GONE);
                    // With three photos, ivPhoto1 to ivPhoto3 load the logo URLs at indexes 0 to 2
                    // with the loader's default options, and ivPhoto4 stays hidden.
                    switch (bean.photoList.size()) {
                        case 1:
                            imageLoader.displayImage(
                                    bean.photoList.get(0).logo,
                                    ivPhoto1);
                            ivPhoto1.setVisibility(View.VISIBLE);
                            break;

                        case 2:
                            imageLoader.displayImage(
                                    bean.photoList.get(0).logo,
                                    ivPhoto1);
                            ivPhoto1.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(
                                    bean.photoList.get(1).logo,
                                    ivPhoto2);
                            ivPhoto2.setVisibility(View.VISIBLE);

                            break;

                        case 3:
                            imageLoader.displayImage(
                                    bean.photoList.get(0).logo,
                                    ivPhoto1);
                            ivPhoto1.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(
                                    bean.photoList.get(1).logo,
                                    ivPhoto2);
                            ivPhoto2.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(
                                    bean.photoList.get(2).logo,
                                    ivPhoto3);
                            ivPhoto3.setVisibility(View.VISIBLE);

                            break;

                        case 4:
                            imageLoader.displayImage(
                                    bean.photoList.get(0).logo,
                                    ivPhoto1);
                            ivPhoto1.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(
                                    bean.photoList.get(1).logo,
                                    ivPhoto2);
                            ivPhoto2.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(
                                    bean.photoList.get(2).logo,
                                    ivPhoto3);
                            ivPhoto3.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(
                                    bean.photoList.get(3).logo,
                                    ivPhoto4);
                            ivPhoto4.setVisibility(View.VISIBLE);

                            break;

                        default:
                            llPhotos.setVisibility(View.GONE);
                            break;
                    }

                } else {
                    llPhotos.setVisibility(View.GONE);
                }

            }
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return rowView;
        }

        /**
         * Fills the first general_point small stars and empties the rest, on the row last bound in
         * getView. For 3, stars 1 to 3 get evaluate_small_star_did and stars 4 and 5 get
         * evaluate_small_star_notyet. Other values match no case and change nothing.
         */
        private void switchGeneralSet(int general_point) {
            switch (general_point) {
                case 1:
                    iv_person_general_1
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_3
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_4
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_5
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 2:
                    iv_person_general_1
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_3
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_4
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_5
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 3:
                    iv_person_general_1
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_3
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_4
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_5
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 4:
                    iv_person_general_1
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_3
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_4
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_5
                            .setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 5:
                    iv_person_general_1
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_3
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_4
                            .setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_5
                            .setImageResource(R.drawable.evaluate_small_star_did);
            }
        }
    }

    /**
     * Called by handler only with a successful reply whose list is non-empty. It sets the header
     * average, then appends the page to the adapter's list, removing the previous loading row
     * first and adding a new one if pages remain.
     */
    private void addData(EvaluateListResp evaluateListResp) {

		/*
         * 判断是否加载adapter
		 */
        Log.i("aab", "addData");
        if (evaluateListItems == null) {
            evaluateListItems = new ArrayList<>();
        }
        if (allEvaluateListItems == null) {
            allEvaluateListItems = new ArrayList<>();
        }
		/* 设置分页保证只获取一次 */
        if (pageSumNew == 0 && evaluateListResp.pageInfo.num != 0) {
            // pageCount is taken from the first reply whose num is non-zero. Later replies don't
            // change it, so a count that differs on later pages is not seen.
            pageSumNew = evaluateListResp.pageInfo.pageCount;
        }

        // The float average is truncated for the stars, so 3.8 lights three stars, while the text
        // below rounds it to one decimal, giving 3.8 with 分 appended. An average below 1 matches
        // no case and leaves the header stars unchanged.
        switchGeneralSet((int) evaluateListResp.average);

        float general = evaluateListResp.average;
        DecimalFormat df = new DecimalFormat("##0.0");

        String sg = df.format(general);
        tv_general_point.setText(sg + "分");
        // clear() empties the previous page's list object before the field is pointed at this
        // reply's list. Its items were already copied into allEvaluateListItems by addAll.
        evaluateListItems.clear();
        evaluateListItems = evaluateListResp.list;
		/* 加载ADAPTER */
        if (dataAdapter == null) {
            Log.i("aab", "加载adapter");
            // Built only once, over allEvaluateListItems itself, so later additions and the
            // removal below go through the same list and appear after notifyDataSetChanged.
            dataAdapter = new DataAdapter(this,
                    R.layout.evaluate_list_item_from_merchant,
                    allEvaluateListItems);
            lvMyTopic.setAdapter(dataAdapter);

        }

		/* 移除加载行后追加本页数据 */
        if (pageSumNew != 0) {

            // From page 2 on, the last item is the loading row added by the previous call, so it
            // is removed before this page is appended. After page 1 there is none to remove.
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allEvaluateListItems.addAll(evaluateListItems);

            // Appends a loading row and moves pageIndex forward only while pageSumNew > pageIndex.
            // With a page count of 3, after page 1 pageIndex becomes 2 and a loading row is
            // added.
            if (pageSumNew > pageIndex) {
                pageIndex += 1;
                EvaluateListItem bean = new EvaluateListItem();
                bean.user_id = null;
                allEvaluateListItems.add(bean);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Built with the no-argument constructor during activity construction, so it handles messages
     * on the main thread, where views may be changed. isLoading is cleared before anything else,
     * so any reply, even a failed one, lets the loading row request again.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            EvaluateListResp evaluateListResp = (EvaluateListResp) msg.obj;
            isLoading = false;

            Log.i("aab", "evaluateListResp.success = "
                    + evaluateListResp.success);
            // On the first page, a success value other than 1 hides the list and shows the empty
            // view with its "no evaluations" text.
            if (evaluateListResp.success == 1) {
                rl_evaluate.setVisibility(View.VISIBLE);
                rlDefault.setVisibility(View.GONE);

                // A successful reply with a null or empty list only shows a toast. On a later page
                // the loading row stays, and because isLoading is already false, binding it again
                // requests the same page once more.
                if (evaluateListResp.list != null
                        && evaluateListResp.list.size() > 0) {
                    Log.i("aab", evaluateListResp.list.size() + "");
                    // A first-page reply replaces whatever was listed before, so repeated page-1
                    // replies don't duplicate items. This also holds when there is a single page,
                    // since pageIndex then never leaves 1.
                    if (pageIndex == 1 && allEvaluateListItems != null) {
                        allEvaluateListItems.clear();
                    }
                    addData(evaluateListResp);
                } else {
                    Toast.makeText(EvaluateListFromMerchantActivity.this, "加载不成功", Toast.LENGTH_SHORT).show();
                }
            } else if (pageIndex == 1) {
                rl_evaluate.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // options serves the row head icons. It uses user_logo_default_big for loading, empty-URL
        // and failure cases and caches images in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        optionsPhoto = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        optionsLogoOne = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.circle_default_icon)
                .showImageForEmptyUri(R.drawable.circle_default_icon)
                .showImageOnFail(R.drawable.circle_default_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        // Requests page 1. It sends merchant_id, which only init sets, so init must have run by
        // now, and handler's reply needs rl_evaluate, rlDefault and lvMyTopic already looked up.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Reads the merchant id and two titles from the intent and looks up the header, list and
     * empty-view widgets that addData and handler use later. The company_title extra goes to
     * tv_job_title and merchantTitle to tv_company_title. Every lookup needs the layout from
     * loadViewLayout in place.
     */
    @Override
    public void init() {

        merchant_id = getIntent().getStringExtra("merchant_id");
        companyTitle = getIntent().getStringExtra("company_title");
        merchantTitle = getIntent().getStringExtra("merchantTitle");

        tv_job_title = (TextView) findViewById(R.id.tv_job_title);
        tv_job_title.setText(companyTitle);
        tv_company_title = (TextView) findViewById(R.id.tv_company_title);
        tv_company_title.setText(merchantTitle);
        tv_general_point = (TextView) findViewById(R.id.tv_general_point);
        rl_evaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);

        // width is the screen width less Common.dip2px(this, 20). smallWidth is a third of the
        // screen width less Common.dip2px(this, 90), truncated to int: if that call gave 270 on a
        // 1080-pixel screen, smallWidth would be 810 / 3 = 270.
        width = ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 20.0F);
        smallWidth = (int) ((ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 90.0F)) * 1.0 / 3);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("门店评价");

        lvMyTopic = (ListView) findViewById(R.id.lvMyTopic);

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // The empty view, which handler shows when the first page fails, gets fixed text and no
        // button.
        tvDefaultMention.setText("暂无职位评价");
        btnDefaultMention.setVisibility(View.GONE);

        iv_general_1 = (ImageView) findViewById(R.id.iv_general_1);
        iv_general_2 = (ImageView) findViewById(R.id.iv_general_2);
        iv_general_3 = (ImageView) findViewById(R.id.iv_general_3);
        iv_general_4 = (ImageView) findViewById(R.id.iv_general_4);
        iv_general_5 = (ImageView) findViewById(R.id.iv_general_5);
    }

    /**
     * Header version of the adapter's star routine, using the larger evaluate_star drawables. A
     * value of 4 fills stars 1 to 4 and empties star 5. Values outside 1 to 5 leave the stars as
     * they were set before.
     */
    private void switchGeneralSet(int general_point) {
        switch (general_point) {
            case 1:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_3.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
                break;
            case 2:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_did);
                iv_general_3.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
                break;
            case 3:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_did);
                iv_general_3.setImageResource(R.drawable.evaluate_star_did);
                iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
                break;
            case 4:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_did);
                iv_general_3.setImageResource(R.drawable.evaluate_star_did);
                iv_general_4.setImageResource(R.drawable.evaluate_star_did);
                iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
                break;
            case 5:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_did);
                iv_general_3.setImageResource(R.drawable.evaluate_star_did);
                iv_general_4.setImageResource(R.drawable.evaluate_star_did);
                iv_general_5.setImageResource(R.drawable.evaluate_star_did);
                break;

        }
    }

    /**
     * Sends merchant_id and the current pageIndex as form fields, in that order because
     * LinkedHashMap keeps insertion order. pageIndex is not advanced here, so two calls before a
     * reply ask for the same page. The reply is parsed as EvaluateListResp and handed to handler.
     */
    private void getData() {
		/* 表单提交 */
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("merchant_id", merchant_id);
        params.put("pageId", "" + pageIndex);
        CommonController.getInstance().post(
                "http://api.jobs.example/User/getJobCommentList", params,
                this, handler, EvaluateListResp.class);
    }

    /**
     * Supplies the layout whose views init looks up.
     */
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.evaluate_list_activity);
    }

}
