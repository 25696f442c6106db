/*
 * Edits an existing merchant record. On creation it fills the form from intent extras, then from a
 * getMerchant request keyed by the stored company id and the merchant_id extra. Type and address
 * come back from pickers started for a result. The two photo rows open separate photo screens and
 * are reloaded from the server on every resume after the first. Save validates the form and posts
 * saveMerchant, and delete posts an encrypted company id after confirmation; each reply arrives on
 * its own Handler. The resp field holds the latest loaded record, which the back check compares
 * the form against.
 */
package dy.dz;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dy.bean.CreatMerchantNewResp;
import dy.bean.GetMerchantResp;
import dy.bean.JavaBaseBean;
import dy.bean.UpdatePhoto;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.EditPhotoSelectActivity;
import dy.util.AESUtilNew;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.CircleImageView;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class EditMerchantActivity extends BaseActivity {

    private TextView tvTop;
    private ImageView ivBack;
    private TextView tvRight;
    private RelativeLayout rlMerchantType;
    private RelativeLayout rlMerchantAddress;
    private BootstrapButton btnConfirm;
    private RelativeLayout rlMerchantPic;
    private RelativeLayout rlMerchantEn;

    private TextView tvMerchantAddress;
    private TextView tvMerchantType;
    private EditText etRealName;
    private EditText etMerchant;

    private TextView tvMerchantPic;
    private CircleImageView ivMerchant1;
    private CircleImageView ivMerchant2;
    private CircleImageView ivMerchant3;

    private TextView tvMerchantEn;
    private CircleImageView ivJob1;
    private CircleImageView ivJob2;
    private CircleImageView ivJob3;
    private TextView tvMore;

    /**
     * Id of the record being edited, read once from the intent in onCreate and sent with the load,
     * the resume refresh, the save and the delete requests alike.
     */
    private String merchant_id;
    private String from_merchant_id;
    /**
     * Type group id, taken from mgIds of the loaded record or from the id extra of the type picker
     * (request code 1), and posted back on save under the key mgIds.
     */
    private String group_id;
    /**
     * Set the same two ways as group_id, from the loaded record or the type picker, and posted on
     * save as industry_id.
     */
    private String industry_id;
    private String group_name;
    /**
     * tag, bd_uid and detail_url are assigned only in the location picker branch of
     * onActivityResult, so a save made without picking a location posts them with null values.
     */
    private String tag;
    /**
     * Address sent on save. It starts from the intent extra, is replaced by the loaded record when
     * that has a non-empty address, and is replaced again by each location picker result.
     */
    private String address;
    /**
     * lat and lng hold whichever arrived last: m_lat and m_lng of a getMerchant reply, or the
     * currentlat and currentlng extras of the location picker.
     */
    private String lat;
    private String lng;
    private String bd_uid;
    private String detail_url;
    private boolean progressShow;
    /**
     * Set to true by showBackDialog when any compared field differs from the loaded record;
     * nothing in this class sets it back to false.
     */
    private boolean isChange = false;

    /**
     * Latest getMerchant reply. It stays null until the first reply arrives, and both the initial
     * load and every resume refresh replace it, whether or not the reply reports success.
     */
    private GetMerchantResp resp;
    /**
     * Display options shared by every thumbnail; built at the start of onCreate, before any reply
     * can need them.
     */
    private DisplayImageOptions optionslv;

    /**
     * Storefront photos from headPhotos of the last reply; may be null. Whether it holds any
     * entries decides which photo screen the row opens and whether save is allowed at all.
     */
    private ArrayList<UpdatePhoto> merchantItems = new ArrayList<>();
    /**
     * Photos from hjPhotos of the last reply; may be null. Whether it holds entries decides which
     * photo screen the job row opens.
     */
    private ArrayList<UpdatePhoto> jobItems = new ArrayList<>();

    /**
     * True only until the first onResume, which always follows onCreate, so that first resume
     * skips the request onCreate has just made.
     */
    private boolean isFrist = true;

    /**
     * Receives the saveMerchant reply from msg.obj. A success value of 1 closes the editor; any
     * other value shows the server's msg and keeps the form open so the user can correct it and
     * save again.
     */
    private Handler handler= new Handler(){
        public void handleMessage(android.os.Message msg) {
            CreatMerchantNewResp resp = (CreatMerchantNewResp) msg.obj;
            if (resp.success==1){
                finish();
            }else{
                Toast.makeText(EditMerchantActivity.this,resp.msg,Toast.LENGTH_SHORT).show();
            }
        };
    };
    /**
     * Decides how leaving works. With no loaded record it finishes at once. Otherwise it compares
     * the trimmed name, address and type texts against company_title, address and merchant_type of
     * resp; the store name field is not compared. TextUtils.equals counts two nulls as equal, but
     * view text is never null, so a null address in the reply against an empty field counts as a
     * change and brings up the dialog.
     */
    private void showBackDialog(){
        if (resp != null) {
            if ((!(TextUtils.equals(etRealName.getText().toString().trim(),resp.list.company_title)))) {
                isChange = true;
            }
            if (!(TextUtils.equals(tvMerchantAddress.getText().toString().trim(),resp.list.address))) {
                isChange = true;
            }
            if (!(TextUtils.equals(tvMerchantType.getText().toString().trim(),resp.list.merchant_type))) {
                isChange = true;
            }
            // Only the dialog's confirm listener finishes the activity on this path; if no field
            // differed, the activity finishes without asking.
            if(isChange){
                myBackDialog = new MyDialog(EditMerchantActivity.this, "提示", "确定要退出编辑吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        myBackDialog.dismiss();
                    }
                });
                myBackDialog.show();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading, empty-URI and failure states all show the same default logo; decoded images are
        // kept in memory and on disk, and EXIF orientation is applied when decoding.
        optionslv = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // These setText calls need the views bound by init before this point. Extras show at once,
        // and getInfoHandler later overwrites each field only where the reply value is non-empty,
        // so an extra survives a blank server field.
        String brand_title = getIntent().getStringExtra("brand_title");
        if (!TextUtils.isEmpty(brand_title)){
            etRealName.setText(brand_title);
        }
        String merchantTitle = getIntent().getStringExtra("merchantTitle");
        if (!TextUtils.isEmpty(merchantTitle)){
            etMerchant.setText(merchantTitle);
        }
        // Stored even when empty, so without an address extra the field is null until the reply or
        // the location picker supplies one.
        address = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)) {
            tvMerchantAddress.setText(address);
        }
        merchant_id = getIntent().getStringExtra("merchant_id");
        from_merchant_id = getIntent().getStringExtra("merchant_id");

        // Drops anything cached under these two keys before the first load of this screen.
        mCache.remove("merchantphoto");
        mCache.remove("jobphoto");


        // Company id comes unencrypted from shared preferences here, unlike the delete request.
        // The reply goes to getInfoHandler, which fills the text fields, the coordinates, the type
        // ids and both photo rows.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        params.put("merchant_id", merchant_id);
        CommonController.getInstance().post("http://api.example/FastRecruit/getMerchant", params, this, getInfoHandler, GetMerchantResp.class);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens in onCreate; later resumes only refresh the photos.
        if (!isFrist) {
            // Same request as in onCreate, but routed to getInfoHandlerForResume, which redraws
            // only the photo rows, so text the user has typed but not saved is kept.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
            params.put("merchant_id", merchant_id);
            CommonController.getInstance().post("http://api.example/FastRecruit/getMerchant", params, this, getInfoHandlerForResume, GetMerchantResp.class);
        }
        isFrist = false;
    }

    @Override
    public void loadViewLayout() {
        // Reuses the create-merchant layout; init then sets the edit title and turns the
        // right-hand text into a delete action.
        setContentView(R.layout.activity_creat_merchant);
    }


    @Override
    public void onBackPressed() {
        // The system back key goes through the same unsaved-change check as the on-screen back
        // arrow.
        showBackDialog();
    }
    /**
     * Held in a field so the dialog's own click listener can dismiss it after finishing.
     */
    private MyDialog myBackDialog;

    /**
     * Held in a field so the confirm listener in showDeleteDialog can dismiss it before posting.
     */
    private MyDialog myDeleteDialog;




    /**
     * Handles the merchantNotShow reply. That JavaBaseBean signals success through code equal to
     * 1, not through the success field the other replies use; on success it finishes, otherwise it
     * shows msg via MentionUtil.
     */
    private Handler deleteHandler= new Handler(){
        public void handleMessage(android.os.Message msg) {
            JavaBaseBean javaBaseBean = (JavaBaseBean) msg.obj;
            if (javaBaseBean.code==1){
                 finish();
            }else {
                MentionUtil.showToast(EditMerchantActivity.this,javaBaseBean.msg);
            }

        };
    };

    @Override
    public void init() {
        // Binds every view this class touches; onCreate and all three reply handlers call methods
        // on these fields, so they must be bound before any of them runs.
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvRight =  (TextView) findViewById(R.id.tvRight);
        rlMerchantType = (RelativeLayout) findViewById(R.id.rlMerchantType);
        rlMerchantAddress = (RelativeLayout) findViewById(R.id.rlMerchantAddress);
        btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
        rlMerchantPic = (RelativeLayout) findViewById(R.id.rlMerchantPic);
        rlMerchantEn =  (RelativeLayout) findViewById(R.id.rlMerchantEn);

        tvMerchantAddress = (TextView) findViewById(R.id.tvMerchantAddress);
        tvMerchantType = (TextView) findViewById(R.id.tvMerchantType);
        etRealName = (EditText) findViewById(R.id.etRealName);
        etMerchant = (EditText) findViewById(R.id.etMerchant);

        tvMerchantPic = (TextView) findViewById(R.id.tvMerchantPic);
        ivMerchant1 = (CircleImageView) findViewById(R.id.ivMerchant1);
        ivMerchant2 = (CircleImageView) findViewById(R.id.ivMerchant2);
        ivMerchant3 = (CircleImageView) findViewById(R.id.ivMerchant3);

        tvMerchantEn = (TextView) findViewById(R.id.tvMerchantEn);
        ivJob1 = (CircleImageView) findViewById(R.id.ivJob1);
        ivJob2 = (CircleImageView) findViewById(R.id.ivJob2);
        ivJob3 = (CircleImageView) findViewById(R.id.ivJob3);
        tvMore = (TextView) findViewById(R.id.tvMore);


        tvTop.setText("编辑企业");

        // The right-hand text becomes the delete entry, and it always asks for confirmation first
        // through showDeleteDialog.
        tvRight.setText("删除");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });


        // Request code 1 must match the type branch in onActivityResult, which reads industry_id,
        // id and title from the returned intent.
        rlMerchantType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMerchantActivity.this, DzSelectedMerchantTypeActivity.class);
                EditMerchantActivity.this.startActivityForResult(intent, 1);
            }
        });
        // Request code 0 must match the location branch in onActivityResult, which reads tag,
        // address, coordinates, bd_uid and url.
        rlMerchantAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMerchantActivity.this, SelectLocateActivity.class);
                EditMerchantActivity.this.startActivityForResult(intent, 0);
            }
        });

        rlMerchantPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits one boolean for the whole request, true only when storage
                // read, camera and storage write are all granted; on false this handler does
                // nothing.
                new RxPermissions(EditMerchantActivity.this).
                        request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                            if (aBoolean) {
                                // With photos already present the management screen opens; with
                                // none the picker opens directly. Both use startActivity, not a
                                // request code, so their changes reach this screen only through
                                // the reload in onResume.
                                if (merchantItems!=null && merchantItems.size()>0){
                                    Intent intent = new Intent(EditMerchantActivity.this,EditMerchantPhotoActivity.class);
                                    intent.putExtra("type","merchant");
                                    intent.putExtra("merchant_id",merchant_id);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(EditMerchantActivity.this,EditPhotoSelectActivity.class);
                                    intent.putExtra("type","merchant");
                                    intent.putExtra("merchant_id",merchant_id);
                                    // The storefront picker is capped at 3 images, matching the
                                    // three storefront thumbnails this screen can show.
                                    intent.putExtra("total_count", 3);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });

        rlMerchantEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxPermissions(EditMerchantActivity.this).
                        request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                            if (aBoolean) {
                                // Same choice as for storefront photos, but driven by jobItems and
                                // tagged with type job.
                                if (jobItems!=null && jobItems.size()>0){
                                    Intent intent = new Intent(EditMerchantActivity.this,EditMerchantPhotoActivity.class);
                                    intent.putExtra("type","job");
                                    intent.putExtra("merchant_id",merchant_id);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(EditMerchantActivity.this,EditPhotoSelectActivity.class);
                                    intent.putExtra("type","job");
                                    // The job picker allows 9 images, while the row shows at most
                                    // three thumbnails plus a count.
                                    intent.putExtra("total_count", 9);
                                    intent.putExtra("merchant_id",merchant_id);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });




        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, name, then type, then address, and stop at the
                // first empty one, so only one toast shows per tap.
                String nameStr = etRealName.getText().toString().trim();
                if (TextUtils.isEmpty(nameStr)) {
                    Toast.makeText(EditMerchantActivity.this,"商户名不能为空",Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvMerchantType.getText().toString().trim())) {
                    Toast.makeText(EditMerchantActivity.this,"门店类型不能为空",Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvMerchantAddress.getText().toString().trim())) {
                    Toast.makeText(EditMerchantActivity.this,"门店地址不能为空",Toast.LENGTH_SHORT).show();
                } else {

                    // Save also needs at least one storefront photo. The photos themselves are not
                    // part of these params; only the current merchantItems list is checked.
                    if (merchantItems!=null && merchantItems.size()>0){

                        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                        params.put("uid", SharedPreferenceUtil.getInfoString(EditMerchantActivity.this, "companyid"));
                        params.put("tag", tag);
                        // The trimmed name is sent twice, as company_title and as full_name; the
                        // store name goes as title, the key getMerchant returns it under.
                        params.put("company_title", nameStr);
                        params.put("title", etMerchant.getText().toString().trim());
                        params.put("address", address);
                        params.put("lng", lng);
                        params.put("lat", lat);
                        params.put("bd_uid", bd_uid);
                        params.put("merchant_id", merchant_id);
                        params.put("detail_url", detail_url);
                        params.put("industry_id", industry_id);
                        // group_id is posted under mgIds, the same key the loaded record supplies
                        // it from.
                        params.put("mgIds", group_id);
                        params.put("full_name",nameStr);

                        // The reply goes to handler, which closes the screen only on success.
                        CommonController.getInstance().post("http://api.example/FastRecruit/saveMerchant", params, EditMerchantActivity.this, handler, CreatMerchantNewResp.class);

                    }else{
                        Toast.makeText(EditMerchantActivity.this,"请至少上传一张前台图",Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (data != null) {
                tag = data.getStringExtra("tag");
                // The address label and the posted address are updated together, so what is shown
                // matches what save will send.
                address = data.getStringExtra("address");
                lng = data.getStringExtra("currentlng");
                lat = data.getStringExtra("currentlat");
                bd_uid = data.getStringExtra("bd_uid");
                detail_url = data.getStringExtra("url");
                tvMerchantAddress.setText(address);
            }
        }else if(requestCode==1){
            if (data != null) {
                industry_id = data.getStringExtra("industry_id");
                // title goes both into group_name and into the visible type text, which is what
                // the form validation and the back check read.
                group_id = data.getStringExtra("id");
                group_name = data.getStringExtra("title");
                String title = data.getStringExtra("title");
                tvMerchantType.setText(title);
            }
        }
    }


    private Handler getInfoHandler= new Handler(){
        public void handleMessage(android.os.Message msg) {
            // resp is replaced before success is checked, so a failed reply still becomes the
            // record the back check compares against.
            resp= (GetMerchantResp) msg.obj;
            if (resp.success==1){
                // Each text field is overwritten only when the reply value is non-empty, leaving
                // the values from the intent extras in place otherwise.
                if (!TextUtils.isEmpty(resp.list.company_title)){
                    etRealName.setText(resp.list.company_title);
                }
                if (!TextUtils.isEmpty(resp.list.title)){
                    etMerchant.setText(resp.list.title);
                }
                if (!TextUtils.isEmpty(resp.list.address)){
                    address = resp.list.address;
                    tvMerchantAddress.setText(resp.list.address);
                }
                if (!TextUtils.isEmpty(resp.list.merchant_type)){
                    tvMerchantType.setText(resp.list.merchant_type);
                }
                // Coordinates are copied without an emptiness check, so a null in the reply
                // replaces any earlier value.
                lat = resp.list.m_lat;
                lng = resp.list.m_lng;

                Log.i("aab","1ArgsKeyList.CURRENTLAT="+lat);
                Log.i("aab","1ArgsKeyList.CURRENTLNG="+lng);

                // Type ids are copied from the record so that a save without opening the type
                // picker still posts the stored ones.
                industry_id = resp.list.industry_id;
                group_id = resp.list.mgIds;

                // The list from the reply is used directly, not copied, and may be null; the null
                // check below covers that case.
                merchantItems = resp.list.headPhotos;
                if(merchantItems!=null && merchantItems.size()>0){
                    // With thumbnails the row is 66 dp tall, converted to pixels by Common.dip2px;
                    // the empty layout further down uses 46 dp.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(EditMerchantActivity.this,66));
                    rlMerchantPic.setLayoutParams(llp);
                    // One branch per count from 1 to 3 shows that many thumbnails and hides the
                    // rest; a longer list matches no branch, so only the row height changes.
                    if (merchantItems.size()==1){
                        tvMerchantPic.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(merchantItems.get(0).url)){
                            if (!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
                                imageLoader.displayImage(merchantItems.get(0).url, ivMerchant1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(0).url, ivMerchant1, optionslv);
                            }
                        }
                        ivMerchant1.setVisibility(View.VISIBLE);
                        ivMerchant2.setVisibility(View.GONE);
                        ivMerchant3.setVisibility(View.GONE);
                    }else if (merchantItems.size()==2){
                        tvMerchantPic.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(merchantItems.get(0).url)){
                            Log.i("aab","merchantItems.get(0).url = "+merchantItems.get(0).url);
                            Log.i("aab","merchantItems.get(0).photo_id = "+merchantItems.get(0).photo_id);
                            if (!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
                                imageLoader.displayImage(merchantItems.get(0).url, ivMerchant1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(0).url, ivMerchant1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(merchantItems.get(1).url)){
                            Log.i("aab","merchantItems.get(1).url = "+merchantItems.get(1).url);
                            if (!TextUtils.isEmpty(merchantItems.get(1).photo_id)){
                                imageLoader.displayImage(merchantItems.get(1).url, ivMerchant2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(1).url, ivMerchant2, optionslv);
                            }
                        }
                        ivMerchant1.setVisibility(View.VISIBLE);
                        ivMerchant2.setVisibility(View.VISIBLE);
                        ivMerchant3.setVisibility(View.GONE);
                    }else if (merchantItems.size()==3){
                        tvMerchantPic.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(merchantItems.get(0).url)){
                            if (!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
                                imageLoader.displayImage(merchantItems.get(0).url, ivMerchant1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(0).url, ivMerchant1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(merchantItems.get(1).url)){
                            if (!TextUtils.isEmpty(merchantItems.get(1).photo_id)){
                                imageLoader.displayImage(merchantItems.get(1).url, ivMerchant2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(1).url, ivMerchant2, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(merchantItems.get(2).url)){
                            if (!TextUtils.isEmpty(merchantItems.get(2).photo_id)){
                                imageLoader.displayImage(merchantItems.get(2).url, ivMerchant3, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(2).url, ivMerchant3, optionslv);
                            }
                        }
                        ivMerchant1.setVisibility(View.VISIBLE);
                        ivMerchant2.setVisibility(View.VISIBLE);
                        ivMerchant3.setVisibility(View.VISIBLE);
                    }
                }else{
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(EditMerchantActivity.this,46));
                    rlMerchantPic.setLayoutParams(llp);
                    tvMerchantPic.setVisibility(View.VISIBLE);
                    ivMerchant1.setVisibility(View.GONE);
                    ivMerchant2.setVisibility(View.GONE);
                    ivMerchant3.setVisibility(View.GONE);
                }

                // Job photos use the same url and photo_id rule as storefront photos, but a fourth
                // case also covers lists longer than three.
                jobItems = resp.list.hjPhotos;
                if(jobItems!=null && jobItems.size()>0){
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(EditMerchantActivity.this,66));
                    rlMerchantEn.setLayoutParams(llp);
                    if (jobItems.size()==1){
                        tvMerchantEn.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(jobItems.get(0).url)){
                            if (!TextUtils.isEmpty(jobItems.get(0).photo_id)){
                                imageLoader.displayImage(jobItems.get(0).url, ivJob1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(0).url, ivJob1, optionslv);
                            }
                        }
                        ivJob1.setVisibility(View.VISIBLE);
                        ivJob2.setVisibility(View.GONE);
                        ivJob3.setVisibility(View.GONE);
                        tvMore.setVisibility(View.GONE);
                    }else if (jobItems.size()==2){
                        tvMerchantEn.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(jobItems.get(0).url)){
                            if (!TextUtils.isEmpty(jobItems.get(0).photo_id)){
                                imageLoader.displayImage(jobItems.get(0).url, ivJob1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(0).url, ivJob1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(1).url)){
                            if (!TextUtils.isEmpty(jobItems.get(1).photo_id)){
                                imageLoader.displayImage(jobItems.get(1).url, ivJob2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(1).url, ivJob2, optionslv);
                            }
                        }
                        ivJob1.setVisibility(View.VISIBLE);
                        ivJob2.setVisibility(View.VISIBLE);
                        ivJob3.setVisibility(View.GONE);
                        tvMore.setVisibility(View.GONE);
                    }else if (jobItems.size()==3){
                        tvMerchantEn.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(jobItems.get(0).url)){
                            if (!TextUtils.isEmpty(jobItems.get(0).photo_id)){
                                imageLoader.displayImage(jobItems.get(0).url, ivJob1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(0).url, ivJob1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(1).url)){
                            if (!TextUtils.isEmpty(jobItems.get(1).photo_id)){
                                imageLoader.displayImage(jobItems.get(1).url, ivJob2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(1).url, ivJob2, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(2).url)){
                            if (!TextUtils.isEmpty(jobItems.get(2).photo_id)){
                                imageLoader.displayImage(jobItems.get(2).url, ivJob3, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(2).url, ivJob3, optionslv);
                            }
                        }
                        ivJob1.setVisibility(View.VISIBLE);
                        ivJob2.setVisibility(View.VISIBLE);
                        ivJob3.setVisibility(View.VISIBLE);
                        tvMore.setVisibility(View.GONE);
                    }else if (jobItems.size()>3){
                        tvMerchantEn.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(jobItems.get(0).url)){
                            if (!TextUtils.isEmpty(jobItems.get(0).photo_id)){
                                imageLoader.displayImage(jobItems.get(0).url, ivJob1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(0).url, ivJob1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(1).url)){
                            if (!TextUtils.isEmpty(jobItems.get(1).photo_id)){
                                imageLoader.displayImage(jobItems.get(1).url, ivJob2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(1).url, ivJob2, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(2).url)){
                            if (!TextUtils.isEmpty(jobItems.get(2).photo_id)){
                                imageLoader.displayImage(jobItems.get(2).url, ivJob3, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(2).url, ivJob3, optionslv);
                            }
                        }
                        ivJob1.setVisibility(View.VISIBLE);
                        ivJob2.setVisibility(View.VISIBLE);
                        ivJob3.setVisibility(View.VISIBLE);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText("等"+jobItems.size()+"张");
                    }
                }else{
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(EditMerchantActivity.this,46));
                    rlMerchantEn.setLayoutParams(llp);
                    tvMerchantEn.setVisibility(View.VISIBLE);
                    ivJob1.setVisibility(View.GONE);
                    ivJob2.setVisibility(View.GONE);
                    ivJob3.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                }

            }else{
                Toast.makeText(EditMerchantActivity.this,resp.msg,Toast.LENGTH_SHORT).show();
            }
        };
    };



    /**
     * Photo-only refresh used after returning from the photo screens. It repeats the row logic of
     * getInfoHandler but leaves the text fields, coordinates and type ids as they are.
     */
    private Handler getInfoHandlerForResume= new Handler(){
        public void handleMessage(android.os.Message msg) {
            // Still replaces resp, so after a refresh the back check compares the form against the
            // newest server record.
            resp= (GetMerchantResp) msg.obj;
            if (resp.success==1){

                merchantItems = resp.list.headPhotos;
                // Storefront row is redrawn by the same count rules as the initial load: 1 to 3
                // thumbnails at 66 dp, or the hint at 46 dp when the list is null or empty.
                if(merchantItems!=null && merchantItems.size()>0){
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(EditMerchantActivity.this,66));
                    rlMerchantPic.setLayoutParams(llp);
                    if (merchantItems.size()==1){
                        tvMerchantPic.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(merchantItems.get(0).url)){
                            if (!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
                                imageLoader.displayImage(merchantItems.get(0).url, ivMerchant1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(0).url, ivMerchant1, optionslv);
                            }
                        }
                        ivMerchant1.setVisibility(View.VISIBLE);
                        ivMerchant2.setVisibility(View.GONE);
                        ivMerchant3.setVisibility(View.GONE);
                    }else if (merchantItems.size()==2){
                        tvMerchantPic.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(merchantItems.get(0).url)){
                            Log.i("aab","merchantItems.get(0).url = "+merchantItems.get(0).url);
                            Log.i("aab","merchantItems.get(0).photo_id = "+merchantItems.get(0).photo_id);
                            if (!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
                                imageLoader.displayImage(merchantItems.get(0).url, ivMerchant1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(0).url, ivMerchant1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(merchantItems.get(1).url)){
                            Log.i("aab","merchantItems.get(1).url = "+merchantItems.get(1).url);
                            if (!TextUtils.isEmpty(merchantItems.get(1).photo_id)){
                                imageLoader.displayImage(merchantItems.get(1).url, ivMerchant2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(1).url, ivMerchant2, optionslv);
                            }
                        }
                        ivMerchant1.setVisibility(View.VISIBLE);
                        ivMerchant2.setVisibility(View.VISIBLE);
                        ivMerchant3.setVisibility(View.GONE);
                    }else if (merchantItems.size()==3){
                        tvMerchantPic.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(merchantItems.get(0).url)){
                            if (!TextUtils.isEmpty(merchantItems.get(0).photo_id)){
                                imageLoader.displayImage(merchantItems.get(0).url, ivMerchant1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(0).url, ivMerchant1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(merchantItems.get(1).url)){
                            if (!TextUtils.isEmpty(merchantItems.get(1).photo_id)){
                                imageLoader.displayImage(merchantItems.get(1).url, ivMerchant2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(1).url, ivMerchant2, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(merchantItems.get(2).url)){
                            if (!TextUtils.isEmpty(merchantItems.get(2).photo_id)){
                                imageLoader.displayImage(merchantItems.get(2).url, ivMerchant3, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+merchantItems.get(2).url, ivMerchant3, optionslv);
                            }
                        }
                        ivMerchant1.setVisibility(View.VISIBLE);
                        ivMerchant2.setVisibility(View.VISIBLE);
                        ivMerchant3.setVisibility(View.VISIBLE);
                    }
                }else{
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(EditMerchantActivity.this,46));
                    rlMerchantPic.setLayoutParams(llp);
                    tvMerchantPic.setVisibility(View.VISIBLE);
                    ivMerchant1.setVisibility(View.GONE);
                    ivMerchant2.setVisibility(View.GONE);
                    ivMerchant3.setVisibility(View.GONE);
                }

                jobItems = resp.list.hjPhotos;
                // Job row is redrawn by the same rules as the initial load, including the counter
                // for more than three photos.
                if(jobItems!=null && jobItems.size()>0){
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(EditMerchantActivity.this,66));
                    rlMerchantEn.setLayoutParams(llp);
                    if (jobItems.size()==1){
                        tvMerchantEn.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(jobItems.get(0).url)){
                            if (!TextUtils.isEmpty(jobItems.get(0).photo_id)){
                                imageLoader.displayImage(jobItems.get(0).url, ivJob1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(0).url, ivJob1, optionslv);
                            }
                        }
                        ivJob1.setVisibility(View.VISIBLE);
                        ivJob2.setVisibility(View.GONE);
                        ivJob3.setVisibility(View.GONE);
                        tvMore.setVisibility(View.GONE);
                    }else if (jobItems.size()==2){
                        tvMerchantEn.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(jobItems.get(0).url)){
                            if (!TextUtils.isEmpty(jobItems.get(0).photo_id)){
                                imageLoader.displayImage(jobItems.get(0).url, ivJob1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(0).url, ivJob1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(1).url)){
                            if (!TextUtils.isEmpty(jobItems.get(1).photo_id)){
                                imageLoader.displayImage(jobItems.get(1).url, ivJob2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(1).url, ivJob2, optionslv);
                            }
                        }
                        ivJob1.setVisibility(View.VISIBLE);
                        ivJob2.setVisibility(View.VISIBLE);
                        ivJob3.setVisibility(View.GONE);
                        tvMore.setVisibility(View.GONE);
                    }else if (jobItems.size()==3){
                        tvMerchantEn.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(jobItems.get(0).url)){
                            if (!TextUtils.isEmpty(jobItems.get(0).photo_id)){
                                imageLoader.displayImage(jobItems.get(0).url, ivJob1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(0).url, ivJob1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(1).url)){
                            if (!TextUtils.isEmpty(jobItems.get(1).photo_id)){
                                imageLoader.displayImage(jobItems.get(1).url, ivJob2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(1).url, ivJob2, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(2).url)){
                            if (!TextUtils.isEmpty(jobItems.get(2).photo_id)){
                                imageLoader.displayImage(jobItems.get(2).url, ivJob3, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(2).url, ivJob3, optionslv);
                            }
                        }
                        ivJob1.setVisibility(View.VISIBLE);
                        ivJob2.setVisibility(View.VISIBLE);
                        ivJob3.setVisibility(View.VISIBLE);
                        tvMore.setVisibility(View.GONE);
                    }else if (jobItems.size()>3){
                        tvMerchantEn.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(jobItems.get(0).url)){
                            if (!TextUtils.isEmpty(jobItems.get(0).photo_id)){
                                imageLoader.displayImage(jobItems.get(0).url, ivJob1, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(0).url, ivJob1, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(1).url)){
                            if (!TextUtils.isEmpty(jobItems.get(1).photo_id)){
                                imageLoader.displayImage(jobItems.get(1).url, ivJob2, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(1).url, ivJob2, optionslv);
                            }
                        }
                        if (!TextUtils.isEmpty(jobItems.get(2).url)){
                            if (!TextUtils.isEmpty(jobItems.get(2).photo_id)){
                                imageLoader.displayImage(jobItems.get(2).url, ivJob3, optionslv);
                            }else{
                                imageLoader.displayImage("file://"+jobItems.get(2).url, ivJob3, optionslv);
                            }
                        }
                        ivJob1.setVisibility(View.VISIBLE);
                        ivJob2.setVisibility(View.VISIBLE);
                        ivJob3.setVisibility(View.VISIBLE);
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText("等"+jobItems.size()+"张");
                    }
                }else{
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(EditMerchantActivity.this,46));
                    rlMerchantEn.setLayoutParams(llp);
                    tvMerchantEn.setVisibility(View.VISIBLE);
                    ivJob1.setVisibility(View.GONE);
                    ivJob2.setVisibility(View.GONE);
                    ivJob3.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                }

            }else{
                Toast.makeText(EditMerchantActivity.this,resp.msg,Toast.LENGTH_SHORT).show();
            }
        };
    };

    /**
     * Builds a fresh confirmation dialog on every tap; the request is posted only from its confirm
     * listener.
     */
    private void showDeleteDialog(){
        myDeleteDialog = new MyDialog(EditMerchantActivity.this, "提示", "确定要删除该门店吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                try {
                    // Unlike load and save, the company id here is encrypted with AESUtilNew; if
                    // encryption throws, the key is left out and the request is still sent with
                    // only merchant_id.
                    params.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(EditMerchantActivity.this, "companyid")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("merchant_id", merchant_id);
                // The dialog is dismissed before posting, so it is already gone when deleteHandler
                // finishes the activity or shows the error.
                myDeleteDialog.dismiss();
                // Uses postWithAK against a different host from load and save; the reply goes to
                // deleteHandler, which reads code rather than success.
                CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/company/merchantNotShow", params, EditMerchantActivity.this, deleteHandler, JavaBaseBean.class);
            }
        });
        myDeleteDialog.show();
    }

}
