/*
 * Screen where a user rates a job and posts the review: four 1–5 ratings, a free-text comment and
 * up to four photos are collected here and sent in one multipart-style request through
 * CommonController.postTopic. The photos live in allDataList, which is saved to mCache under
 * "evaluate_postList" before the photo chooser opens and reloaded in init. A draft of the text,
 * scores, titles and job id is cached under "evaluate_temp_edit" before switching to the album
 * picker, and onResume copies it back into the fields and icons. The server reply arrives on
 * handler, which closes the screen on success. The back arrow, the back key and a started
 * submission each clear both cache keys so the next visit starts empty.
 */
package dy.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.album.BitmapCache;
import dy.album.ChoosePicActivity;
import dy.album.ImageItem;
import dy.bean.BaseBean;
import dy.bean.EvaluateInfo;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the rating state in plain int fields and the photo state in two lists; the view fields are
 * bound in init and the set*Click helpers, so they stay null until loadViewLayout and init have
 * run.
 */
public class EvaluateActivity extends BaseActivity {
    /**
     * Five icons per rating row; icon n sets that row's score to n, and the matching switch*Set
     * method repaints the row.
     */
    private ImageView iv_general_1,iv_general_2,iv_general_3,iv_general_4,iv_general_5;
    private ImageView iv_treatment_1,iv_treatment_2,iv_treatment_3,iv_treatment_4,iv_treatment_5;
    private ImageView iv_ontime_1,iv_ontime_2,iv_ontime_3,iv_ontime_4,iv_ontime_5;
    private ImageView iv_workenvironment_1,iv_workenvironment_2,iv_workenvironment_3,iv_workenvironment_4,iv_workenvironment_5;
    /**
     * Four photo slots; each shows either a chosen photo or the add-photo placeholder, as arranged
     * by setRlPhoto.
     */
    private ImageView iv_photo1,iv_photo2,iv_photo3,iv_photo4;
    private BootstrapButton btnSave;
    private TextView tv_comment_hint;
    private TextView tvTop;
    private ImageView ivBack;
    private EditText et_comment;
    private TextView tv_general_point,tv_job_title,tv_company_title,tv_photo_hint;
    private String jobId;
    private String companyTitle;
    private String jobTitle;
    /**
     * Scores stay 0 until an icon is tapped, and 0 is sent to the server unchanged if the user
     * never rates that row.
     */
    private int generalPoint=0,treatmentPoint=0,workenviromentPoint=0,ontimePoint=0;
    /**
     * Length of the comment as measured by Common.calculateWeiboLength, refreshed on every text
     * change to pick the reward hint.
     */
    private int weiboWordLength=0;
    /**
     * Set when a submission starts and cleared by handler when the reply arrives, so repeated taps
     * on Save send only one request.
     */
    private boolean clicked=false;
    /**
     * Photos shown in the slots and uploaded on Save; starts empty and is refilled in init from
     * the cache and the launching intent.
     */
    private List<ImageItem> allDataList=new ArrayList<ImageItem>();
    /**
     * Photos handed in by the launching intent, merged into allDataList by removeSame.
     */
    private List<ImageItem> dataList=new ArrayList<ImageItem>();

    /**
     * Request code for the camera intent; onActivityResult only handles this code.
     */
    private static final int TAKE_PICTURE = 0;
    @Override
    public void init() {
        jobId=getIntent().getStringExtra("jobId");
        companyTitle=getIntent().getStringExtra("company_title");
        jobTitle=getIntent().getStringExtra("job_title");
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText(getString(R.string.comment_zhiwei));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the cached photo list and draft so a later visit does not restore a review
                // the user abandoned.
                removeMCache();
                finish();
            }
        });
        tv_job_title=(TextView)findViewById(R.id.tv_job_title);
        tv_job_title.setText(jobTitle);
        tv_company_title=(TextView)findViewById(R.id.tv_company_title);
        tv_company_title.setText("("+companyTitle+")");

        et_comment=(EditText)findViewById(R.id.et_comment);
        // Rewrites the reward hint after each edit from the measured length of the new text.
        et_comment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//输入后的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full new text so afterTextChanged can measure it.
                temp=s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_comment.getSelectionStart();
                editEnd = et_comment.getSelectionEnd();
                // The measured length is cast to int and compared against the 50-character reward
                // threshold below.
                weiboWordLength=(int)Common.calculateWeiboLength(temp);
                String text="";
                // Three ranges: 0 or less shows the initial invitation, 1 to 49 shows how many
                // characters remain, and 50 or more shows that the reward is earned.
                if(weiboWordLength <=0){
                    text="<font color=\"#808080\">真实评价满</font><font color=\"#FC3863\">50</font><font color=\"#808080\">个字可领</font><font color=\"#FC3863\">1元</font><font color=\"#808080\">奖励哦~";
                    tv_comment_hint.setText(Html.fromHtml(text));
                }else if(weiboWordLength >0 && weiboWordLength <50){
                    // Remaining count is 50 minus the length; for example a length of 12 gives
                    // "38" in the highlighted span.
                    text = (50-weiboWordLength) + "";
                    text = "<font color=\"#808080\">还差</font><font color=\"#FC3863\">" + text;
                    text = text + "</font><font color=\"#808080\">个字即可领取奖励";
                    tv_comment_hint.setText(Html.fromHtml(text));
                }else if (weiboWordLength >=50){
                    // From 50 on the hint becomes plain text, and the whole view takes the top_bg
                    // colour instead of per-span colours.
                    tv_comment_hint.setText("可获得1元奖励");
                    tv_comment_hint.setTextColor(getResources().getColor(R.color.top_bg));
                }
            }
        });
        // Bound after the watcher is registered, which works because the watcher only runs on
        // later edits, by which time this field is set.
        tv_comment_hint=(TextView)findViewById(R.id.tv_comment_hint);
        // On a fresh screen the list is empty, so the photos saved before the chooser opened are
        // reloaded; a missing cache entry yields null and is replaced by an empty list.
        if(allDataList.size()==0){
            allDataList=(List<ImageItem>) mCache.getAsObject("evaluate_postList");
            if(allDataList==null){
                allDataList=new ArrayList<ImageItem>();
            }
        }
        dataList.clear();
        // The "eva_picList" extra replaces dataList entirely and is null when the launching intent
        // did not carry it.
        dataList=(List<ImageItem>) getIntent().getSerializableExtra("eva_picList");
        if(dataList!=null){
            Log.e("aab","dataList.size() = "+dataList.size());
        }else{
            Log.e("aab","dataList.size() = null");
        }
        // A single "photo" extra is used only when no list was passed; it is marked selected and
        // becomes the only entry.
        ImageItem imageItem=(ImageItem)getIntent().getSerializableExtra("photo");
        if(dataList==null){
            dataList=new ArrayList<ImageItem>();
            if(imageItem!=null){
                imageItem.isSelected=true;
                dataList.add(imageItem);
            }
        }
        // Adds intent photos not already present by path and drops placeholder items whose imageId
        // is "-1".
        allDataList=removeSame(allDataList,dataList);
        Log.e("aab","allDataList.size() = "+allDataList.size());
        // Same invitation text as the empty-comment case in the watcher, shown before any typing.
        String text="<font color=\"#808080\">真实评价满</font><font color=\"#FC3863\">50</font><font color=\"#808080\">个字可领</font><font color=\"#FC3863\">1元</font><font color=\"#808080\">奖励哦~";
        tv_comment_hint.setText(Html.fromHtml(text));
        btnSave=(BootstrapButton)findViewById(R.id.btnSave);
        // Must exist before setRlPhoto at the end of init, since every non-empty slot is drawn
        // through it.
        cache = new BitmapCache();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment that is empty after trimming blocks submission with a toast; scores
                // and photos alone are not enough.
                String comment=et_comment.getText().toString().trim();
                if(TextUtils.isEmpty(comment)){
                    MentionUtil.showToast(EvaluateActivity.this,"评论内容不能为空");
                }else{
                    // Stays true until handler gets the reply, so taps while a request is in
                    // flight return here.
                    if (clicked) {
                        return;
                    }
                    clicked = true;
                    Log.e("aab","jobId = " + jobId);
                    // Fills the shared request map; the four scores are sent as decimal strings,
                    // for example "0" for an unrated row.
                    map.put("job_id",jobId);
                    map.put("content",comment);
                    map.put("general_score",""+generalPoint);
                    map.put("fringe_benefits_score",""+treatmentPoint);
                    map.put("pay_on_time_score",""+ontimePoint);
                    map.put("working_environment_score",""+workenviromentPoint);
                    Log.i("aab", "allDataList =" + allDataList.size());
                    List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
                    // Only items with a non-empty imagePath are uploaded, and each is named by its
                    // index in allDataList, so with paths only at indices 0 and 2 the names are
                    // "0" and "2".
                    for (int i = 0; i < allDataList.size(); i++) {
                        if (TextUtils.isEmpty(allDataList.get(i).imagePath)) {
                        } else {
                            System.out.println("imagePath=" + allDataList.get(i).imagePath);
                            Log.i("aab", "imagePath=" + allDataList.get(i).imagePath);
                            UploadImageInfo uploadImageInfo = new UploadImageInfo();
                            uploadImageInfo.imageName = i + "";
                            uploadImageInfo.imagePath = allDataList.get(i).imagePath;
                            uploadImageInfos.add(uploadImageInfo);
                        }
                    }
                    Log.i("aab", "uploadImageInfos =" + uploadImageInfos.size());
                    // The reply to this request is delivered to handler, which decides whether the
                    // screen closes.
                    CommonController.getInstance().postTopic("http://api.example/User/addJobComment",EvaluateActivity.this,handler,uploadImageInfos,
                            map, BaseBean.class);
                    // Caches are cleared as soon as the request is started, without waiting for
                    // the reply.
                    removeMCache();
                }
            }
        });

        iv_photo1=(ImageView)findViewById(R.id.iv_photo1);
        iv_photo2=(ImageView)findViewById(R.id.iv_photo2);
        iv_photo3=(ImageView)findViewById(R.id.iv_photo3);
        iv_photo4=(ImageView)findViewById(R.id.iv_photo4);
        tv_photo_hint=(TextView)findViewById(R.id.tv_photo_hint);

        // A slot that holds a photo removes it on tap, and the later photos shift left; a slot
        // beyond the list acts as the add button, opening the chooser after saving the current
        // list to the cache. With two photos, tapping slot 3 opens the chooser, and tapping slot 1
        // removes the first photo.
        iv_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allDataList.size()>=1){
                    allDataList.remove(0);
                    setRlPhoto();
                }else{
                    showDialog();
                    // Clearing both keys also drops any older draft before the current photo list
                    // is written back under "evaluate_postList".
                    removeMCache();
                    mCache.put("evaluate_postList", (Serializable) allDataList);
                }
            }
        });
        iv_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allDataList.size()>=2){
                    allDataList.remove(1);
                    setRlPhoto();
                }else{
                    showDialog();
                    removeMCache();
                    mCache.put("evaluate_postList", (Serializable) allDataList);
                }
            }
        });
        iv_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allDataList.size()>=3){
                    allDataList.remove(2);
                    setRlPhoto();
                }else{
                    showDialog();
                    removeMCache();
                    mCache.put("evaluate_postList", (Serializable) allDataList);
                }
            }
        });
        iv_photo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allDataList.size()>=4){
                    allDataList.remove(3);
                    setRlPhoto();
                }else{
                    showDialog();
                    removeMCache();
                    mCache.put("evaluate_postList", (Serializable) allDataList);
                }
            }
        });
        // These bind the rating rows; setRlPhoto runs last because it reads allDataList, which
        // init has just rebuilt.
        setGeneralClick();
        setWorkenvironmentClick();
        setTreatmentClick();
        setOntimeClick();
        setRlPhoto();
    }

    /**
     * Binds the five on-time icons; tapping icon n repaints the row with n filled icons and stores
     * n in ontimePoint.
     */
    private void setOntimeClick() {
        iv_ontime_1=(ImageView)findViewById(R.id.iv_ontime_1);
        iv_ontime_2=(ImageView)findViewById(R.id.iv_ontime_2);
        iv_ontime_3=(ImageView)findViewById(R.id.iv_ontime_3);
        iv_ontime_4=(ImageView)findViewById(R.id.iv_ontime_4);
        iv_ontime_5=(ImageView)findViewById(R.id.iv_ontime_5);
        iv_ontime_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOntimeSet(1);
                ontimePoint=1;
            }
        });
        iv_ontime_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOntimeSet(2);
                ontimePoint=2;
            }
        });
        iv_ontime_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOntimeSet(3);
                ontimePoint=3;
            }
        });
        iv_ontime_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOntimeSet(4);
                ontimePoint=4;
            }
        });
        iv_ontime_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOntimeSet(5);
                ontimePoint=5;
            }
        });
    }

    /**
     * Binds the five treatment icons; tapping icon n repaints the row and stores n in
     * treatmentPoint.
     */
    private void setTreatmentClick() {
        iv_treatment_1=(ImageView)findViewById(R.id.iv_treatment_1);
        iv_treatment_2=(ImageView)findViewById(R.id.iv_treatment_2);
        iv_treatment_3=(ImageView)findViewById(R.id.iv_treatment_3);
        iv_treatment_4=(ImageView)findViewById(R.id.iv_treatment_4);
        iv_treatment_5=(ImageView)findViewById(R.id.iv_treatment_5);
        iv_treatment_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTreatmentSet(1);
                treatmentPoint=1;
            }
        });
        iv_treatment_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTreatmentSet(2);
                treatmentPoint=2;
            }
        });
        iv_treatment_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTreatmentSet(3);
                treatmentPoint=3;
            }
        });
        iv_treatment_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTreatmentSet(4);
                treatmentPoint=4;
            }
        });
        iv_treatment_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTreatmentSet(5);
                treatmentPoint=5;
            }
        });
    }

    /**
     * Binds the five work-environment icons; tapping icon n repaints the row and stores n in
     * workenviromentPoint.
     */
    private void setWorkenvironmentClick() {
        iv_workenvironment_1=(ImageView)findViewById(R.id.iv_workenvironment_1);
        iv_workenvironment_2=(ImageView)findViewById(R.id.iv_workenvironment_2);
        iv_workenvironment_3=(ImageView)findViewById(R.id.iv_workenvironment_3);
        iv_workenvironment_4=(ImageView)findViewById(R.id.iv_workenvironment_4);
        iv_workenvironment_5=(ImageView)findViewById(R.id.iv_workenvironment_5);
        iv_workenvironment_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchWorkenvironmentSet(1);
                workenviromentPoint=1;
            }
        });
        iv_workenvironment_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchWorkenvironmentSet(2);
                workenviromentPoint=2;
            }
        });
        iv_workenvironment_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchWorkenvironmentSet(3);
                workenviromentPoint=3;
            }
        });
        iv_workenvironment_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchWorkenvironmentSet(4);
                workenviromentPoint=4;
            }
        });
        iv_workenvironment_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchWorkenvironmentSet(5);
                workenviromentPoint=5;
            }
        });
    }

    /**
     * Binds the five overall icons plus the label that shows the overall score as text; tapping
     * icon n stores n in generalPoint.
     */
    private void setGeneralClick() {
        iv_general_1=(ImageView)findViewById(R.id.iv_general_1);
        iv_general_2=(ImageView)findViewById(R.id.iv_general_2);
        iv_general_3=(ImageView)findViewById(R.id.iv_general_3);
        iv_general_4=(ImageView)findViewById(R.id.iv_general_4);
        iv_general_5=(ImageView)findViewById(R.id.iv_general_5);
        tv_general_point=(TextView)findViewById(R.id.tv_general_point);
        iv_general_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGeneralSet(1);
                generalPoint=1;
            }
        });
        iv_general_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGeneralSet(2);
                generalPoint=2;
            }
        });
        iv_general_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGeneralSet(3);
                generalPoint=3;
            }
        });
        iv_general_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGeneralSet(4);
                generalPoint=4;
            }
        });
        iv_general_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGeneralSet(5);
                generalPoint=5;
            }
        });
    }

    /**
     * Shows one slot per photo plus one placeholder slot after them, up to four slots in all; with
     * four photos no placeholder remains. For example, two photos fill slots 1 and 2, put the
     * placeholder in slot 3 and hide slot 4.
     */
    private void setRlPhoto(){
        int pictureCount=allDataList.size();
        switch (pictureCount){
            case 0:
                iv_photo1.setImageResource(R.drawable.evaluate_photo_default);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.GONE);
                iv_photo3.setVisibility(View.GONE);
                iv_photo4.setVisibility(View.GONE);
                tv_photo_hint.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Draws from the thumbnail path and falls back on the image path; the bitmap is
                // set later by callback.
                cache.displayBmp(iv_photo1, allDataList.get(0).thumbnailPath, allDataList.get(0).imagePath, callback);
                iv_photo2.setImageResource(R.drawable.evaluate_photo_default);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.VISIBLE);
                iv_photo3.setVisibility(View.GONE);
                iv_photo4.setVisibility(View.GONE);
                tv_photo_hint.setVisibility(View.GONE);
                break;
            case 2:
                cache.displayBmp(iv_photo1, allDataList.get(0).thumbnailPath, allDataList.get(0).imagePath, callback);
                cache.displayBmp(iv_photo2, allDataList.get(1).thumbnailPath, allDataList.get(1).imagePath, callback);
                iv_photo3.setImageResource(R.drawable.evaluate_photo_default);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.VISIBLE);
                iv_photo3.setVisibility(View.VISIBLE);
                iv_photo4.setVisibility(View.GONE);
                tv_photo_hint.setVisibility(View.GONE);
                break;
            case 3:
                cache.displayBmp(iv_photo1, allDataList.get(0).thumbnailPath, allDataList.get(0).imagePath, callback);
                cache.displayBmp(iv_photo2, allDataList.get(1).thumbnailPath, allDataList.get(1).imagePath, callback);
                cache.displayBmp(iv_photo3, allDataList.get(2).thumbnailPath, allDataList.get(2).imagePath, callback);
                iv_photo4.setImageResource(R.drawable.evaluate_photo_default);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.VISIBLE);
                iv_photo3.setVisibility(View.VISIBLE);
                iv_photo4.setVisibility(View.VISIBLE);
                tv_photo_hint.setVisibility(View.GONE);
                break;
            case 4:
                cache.displayBmp(iv_photo1, allDataList.get(0).thumbnailPath, allDataList.get(0).imagePath, callback);
                cache.displayBmp(iv_photo2, allDataList.get(1).thumbnailPath, allDataList.get(1).imagePath, callback);
                cache.displayBmp(iv_photo3, allDataList.get(2).thumbnailPath, allDataList.get(2).imagePath, callback);
                cache.displayBmp(iv_photo4, allDataList.get(3).thumbnailPath, allDataList.get(3).imagePath, callback);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.VISIBLE);
                iv_photo3.setVisibility(View.VISIBLE);
                iv_photo4.setVisibility(View.VISIBLE);
                tv_photo_hint.setVisibility(View.GONE);
                break;
            // Counts above four show the same layout as an empty list, with only the placeholder
            // and the hint visible.
            default:
                iv_photo1.setImageResource(R.drawable.evaluate_photo_default);
                iv_photo1.setVisibility(View.VISIBLE);
                iv_photo2.setVisibility(View.GONE);
                iv_photo3.setVisibility(View.GONE);
                iv_photo4.setVisibility(View.GONE);
                tv_photo_hint.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_evaluate);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the cached photos and draft before the screen finishes.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            removeMCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 弹出底部选择照片窗口 */
    private void showDialog() {
        // Bottom sheet with cancel, album and camera buttons.
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStylePhoto);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height, with full width and wrapped height, places the dialog at
        // the bottom of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                }
        );

        view.findViewById(R.id.btnAlbum).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before leaving for the album picker, the draft is cached so onResume can
                        // restore it. The picker is told how many photos are already chosen and
                        // that the total is 4. This screen then finishes, so result code 21 is not
                        // handled here; the chosen photos come back through the intent extras read
                        // in init.
                        Intent intent = new Intent(EvaluateActivity.this,ChoosePicActivity.class);
                        String comment =et_comment.getText().toString().trim();
                        EvaluateInfo evaluateInfo = new EvaluateInfo();
                        evaluateInfo.comment = comment;
                        evaluateInfo.generalPoint = generalPoint;
                        evaluateInfo.ontimePoint = ontimePoint;
                        evaluateInfo.treatmentPoint = treatmentPoint;
                        evaluateInfo.workenviromentPoint = workenviromentPoint;
                        evaluateInfo.companyTitle = companyTitle;
                        evaluateInfo.jobTitle = jobTitle;
                        evaluateInfo.jobId = jobId;
                        mCache.put("evaluate_temp_edit",evaluateInfo);
                        intent.putExtra("pic_count",allDataList.size());
                        intent.putExtra("total_count",4);
                        intent.putExtra("class_name","EvaluateActivity");
                        startActivityForResult(intent,21);
                        dialog.cancel();
                        finish();
                    }
        });
        view.findViewById(R.id.btnCamera).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Camera output goes to a new file in external storage named from
                        // getOutTradeNo plus "image.jpg". Its path is kept in the path field
                        // because onActivityResult builds the photo item from that field.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String picName = getOutTradeNo();
                        File out = new File(Environment.getExternalStorageDirectory(), picName+"image.jpg");
                        path = out.getPath();
                        Uri uri = Uri.fromFile(out);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, TAKE_PICTURE);
                        dialog.cancel();
                    }
        });
        // Applies the bottom-position attributes built above before showing the dialog.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /** 接收拍照返回的图片 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful capture, the stored path becomes a new photo with no thumbnail path,
        // which is copied into the gallery and appended; path is then reset. A cancelled capture
        // only logs.
        if(requestCode == TAKE_PICTURE){
            System.out.println("resultCode=" + resultCode);
            if(resultCode == RESULT_OK){
                ImageItem item = new ImageItem();
                item.imagePath = path;
                saveImageToGallery(this,path);
                allDataList.add(item);
                setRlPhoto();
                path = "";
            }
            else{
                Log.e("aab","requestCode = "+requestCode);
                Log.e("aab","resultCode = "+resultCode);
                Log.e("aab","data = "+data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        // When a draft exists, it refills the comment, puts the cursor at its end, and restores
        // the titles, the job id, the four scores and their icons. A score of 0 matches no case in
        // the switch*Set methods, so those icons stay as drawn.
        EvaluateInfo evaluateInfo = (EvaluateInfo)mCache.getAsObject("evaluate_temp_edit");
        if(evaluateInfo!=null){
            et_comment.setText(evaluateInfo.comment);
            et_comment.setSelection(evaluateInfo.comment.length());
            companyTitle = evaluateInfo.companyTitle;
            tv_company_title.setText("("+evaluateInfo.companyTitle+")");
            jobTitle = evaluateInfo.jobTitle;
            tv_job_title.setText(evaluateInfo.jobTitle);
            jobId = evaluateInfo.jobId;
            generalPoint = evaluateInfo.generalPoint;
            switchGeneralSet(generalPoint);
            treatmentPoint = evaluateInfo.treatmentPoint;
            switchTreatmentSet(treatmentPoint);
            workenviromentPoint = evaluateInfo.workenviromentPoint;
            switchWorkenvironmentSet(workenviromentPoint);
            ontimePoint = evaluateInfo.ontimePoint;
            switchOntimeSet(ontimePoint);
        }
        // The draft is applied before the parent's onResume runs.
        super.onResume();
    }

    /**
     * Inserts a copy of the file into the media store with the title "image.jpg"; a missing file
     * is only printed. It then asks the media scanner to index the original file path.
     */
    public static void saveImageToGallery(Context context, String path){
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "image.jpg", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }
    /**
     * Merges by imagePath: each dataList item is compared with the existing items, and it is
     * appended when the last one is reached without a match. The appended item is then met on the
     * next pass and ends the loop. For example, [a,b] merged with [b,c] gives [a,b,c]. When
     * allDataList is empty, dataList itself is returned without the "-1" filtering.
     */
    public List<ImageItem> removeSame(List<ImageItem> allDataList,List<ImageItem> dataList) {
        if(allDataList.size() == 0){
            return  dataList;
        }
        for(int i = 0; i < dataList.size() ; i++){
            String itemPath = dataList.get(i).imagePath;
            for(int j = 0;j < allDataList.size() ; j++){
                String comgimagepath = allDataList.get(j).imagePath;
                if (itemPath.equals(comgimagepath)) {
                    break;
                }
                if(j == allDataList.size()-1){
                    allDataList.add(dataList.get(i));
                }
            }
        }
        // Removes items whose imageId is "-1"; stepping i back after a removal keeps the item that
        // shifted into slot i from being skipped.
        for(int i =0; i < allDataList.size();i++){
            if("-1".equals(allDataList.get(i).imageId)){
                allDataList.remove(i);
                i--;
            }
        }
        return allDataList;
    }
    /**
     * 拍摄的图片路径
     */
    private String path="";
    /**
     * Both keys go together, so a cleared photo list never leaves a stale draft behind.
     */
    private void removeMCache(){
        mCache.remove("evaluate_postList");
        mCache.remove("evaluate_temp_edit");
    }
    /**
     * Builds "X", then the month to second as MMddHHmmss, then a number from 10 to 98, since
     * Math.random()*89+10 lies in [10,99) and is truncated. For example, "X" + "0315142530" +
     * "47".
     */
    private String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();
        String key = format.format(date);
        double num=(Math.random()*89+10);
        key="X"+key+String.valueOf((int)num);
        return key;
    }
    /**
     * Runs when the post reply arrives. On success == 1 it shows a toast, sets the
     * "isTopicListNeedRefresh" preference, returns result 23 and finishes. Otherwise it shows the
     * server error and re-enables Save for a retry.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            BaseBean info = (BaseBean)msg.obj;
            if (info.success ==1) {
                MentionUtil.showToast(EvaluateActivity.this,getString(R.string.publish_success));
                clicked = false;
                SharedPreferenceUtil.putInfoBoolean(EvaluateActivity.this, "isTopicListNeedRefresh", true);
                setResult(23);
                finish();
            } else {
                MentionUtil.showToast(EvaluateActivity.this,info.error);
                clicked = false;
            }
        }
    };
    /**
     * Created in init and used by setRlPhoto to load each slot's bitmap.
     */
    BitmapCache cache;
    /**
     * Sets the bitmap only when the view, the bitmap and the first extra parameter are all
     * non-null; any other case is only logged.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e("aab", "callback, bmp not match");
                }
            } else {
                Log.e("aab", "callback, bmp null");
            }
        }
    };
    /**
     * Fills the first n stars and empties the rest, and writes "n星" into the label. Values outside
     * 1–5, such as 0, match no case and leave the stars and the label as they were.
     */
    private void switchGeneralSet(int totalPoint){
        switch (totalPoint){
            case 1:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_3.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
                tv_general_point.setText("1星");
                break;
            case 2:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_did);
                iv_general_3.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
                tv_general_point.setText("2星");
                break;
            case 3:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_did);
                iv_general_3.setImageResource(R.drawable.evaluate_star_did);
                iv_general_4.setImageResource(R.drawable.evaluate_star_notyet);
                iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
                tv_general_point.setText("3星");
                break;
            case 4:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_did);
                iv_general_3.setImageResource(R.drawable.evaluate_star_did);
                iv_general_4.setImageResource(R.drawable.evaluate_star_did);
                iv_general_5.setImageResource(R.drawable.evaluate_star_notyet);
                tv_general_point.setText("4星");
                break;
            case 5:
                iv_general_1.setImageResource(R.drawable.evaluate_star_did);
                iv_general_2.setImageResource(R.drawable.evaluate_star_did);
                iv_general_3.setImageResource(R.drawable.evaluate_star_did);
                iv_general_4.setImageResource(R.drawable.evaluate_star_did);
                iv_general_5.setImageResource(R.drawable.evaluate_star_did);
                tv_general_point.setText("5星");
                break;
        }
    }
    /**
     * Same fill pattern as the overall row, using smile icons and without a text label; values
     * outside 1–5 change nothing.
     */
    private void switchWorkenvironmentSet(int workenviromentPoint){
        switch (workenviromentPoint){
            case 1:
                iv_workenvironment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_2.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_workenvironment_3.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_workenvironment_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_workenvironment_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 2:
                iv_workenvironment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_3.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_workenvironment_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_workenvironment_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 3:
                iv_workenvironment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_workenvironment_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 4:
                iv_workenvironment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_4.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 5:
                iv_workenvironment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_4.setImageResource(R.drawable.evaluate_smile_did);
                iv_workenvironment_5.setImageResource(R.drawable.evaluate_smile_did);
                break;
        }
    }
    /**
     * Repaints the treatment row with n filled smiles and the rest empty; values outside 1–5
     * change nothing.
     */
    private void switchTreatmentSet(int treatmentPoint){
        switch (treatmentPoint){
            case 1:
                iv_treatment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_2.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_treatment_3.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_treatment_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_treatment_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 2:
                iv_treatment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_3.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_treatment_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_treatment_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 3:
                iv_treatment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_treatment_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 4:
                iv_treatment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_4.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 5:
                iv_treatment_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_4.setImageResource(R.drawable.evaluate_smile_did);
                iv_treatment_5.setImageResource(R.drawable.evaluate_smile_did);
                break;
        }
    }
    /**
     * Repaints the on-time row with n filled smiles and the rest empty; values outside 1–5 change
     * nothing.
     */
    private void switchOntimeSet(int ontimePoint){
        switch (ontimePoint){
            case 1:
                iv_ontime_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_2.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_ontime_3.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_ontime_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_ontime_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 2:
                iv_ontime_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_3.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_ontime_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_ontime_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 3:
                iv_ontime_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_4.setImageResource(R.drawable.evaluate_smile_notyet);
                iv_ontime_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 4:
                iv_ontime_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_4.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_5.setImageResource(R.drawable.evaluate_smile_notyet);
                break;
            case 5:
                iv_ontime_1.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_2.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_3.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_4.setImageResource(R.drawable.evaluate_smile_did);
                iv_ontime_5.setImageResource(R.drawable.evaluate_smile_did);
                break;
        }
    }
}
