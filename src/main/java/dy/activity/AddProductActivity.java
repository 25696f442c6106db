/*
 * Screen for entering a product link with a title, a URL and a picture, then sending it through
 * the API. When the starting intent carries a "link" extra, initData passes it to showData, which
 * fills the form, keeps its link_id and downloads its logo into a local picture file. Picking an
 * image from the gallery replaces both the shown picture and that file. On confirm the title, URL
 * and picture are checked in that order, and the request is sent only when all three are present.
 */
package dy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontEditText;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.StringUtil;

import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.JobResponse;
import dy.bean.LinksBean;
import dy.util.JobUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 添加商品
 */
public class AddProductActivity extends MyBaseActivity<LinksBean> {
    private static final int REQUEST_CODE_TAKE_PICTURE_FROM_FILES = 1;
    /**
     * Local path of the saved picture. It is set by the logo download callback or by a gallery
     * pick, whichever runs last, and doConfirm requires it.
     */
    private String filePath;
    /**
     * Stays null unless showData receives a bean, so a fresh form sends a null link id.
     */
    private String linkId;

    @Override
    protected void showData(LinksBean bean) {
        if (bean == null) {
            return;
        }
        String logo = bean.logo;
        String title = bean.title;
        String url = bean.url;
        // Kept before the logo check, so a bean without a logo still keeps its id.
        linkId = bean.link_id;
        if (StringUtil.isNotBlank(logo)) {
            // Glide loads asynchronously, so filePath is set only when this callback runs. A
            // confirm before then fails the picture check.
            Glide.with(this).load(logo).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ((ImageView) findViewById(com.hjq.shape.R.id.image)).setImageBitmap(resource);
                    findViewById(com.hjq.shape.R.id.image).setVisibility(View.VISIBLE);
                    filePath = JobUtils.saveMyBitmap(resource, "photo.jpg");
                    ((FontTextView) findViewById(R.id.pic)).setText("已上传");
                }
            });
        }
        ((FontEditText)findViewById(R.id.describe)).setText(title);
        ((FontEditText)findViewById(R.id.et_url)).setText(url);
    }

    @Override
    protected Observable<JobResponse<LinksBean>> doRequest() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // With no "link" extra the form starts empty and linkId stays null.
        if (bundle != null && bundle.getSerializable("link") != null) {
            showData((LinksBean) bundle.getSerializable("link"));
        }
    }


    @Override
    protected int setBaseView() {
        return R.layout.activity_add_product;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ids = v.getId();
        if (ids == R.id.confirm) {
            doConfirm();
        } else if (ids == R.id.rl_pic) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);//任意类型内容获取
            // This replaces ACTION_GET_CONTENT, so the intent is actually sent as ACTION_PICK.
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");// 查看类型
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE_FROM_FILES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here and leaves the earlier picture and filePath unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE_FROM_FILES:
                showImg(data);
                break;
        }
    }

    private void showImg(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            ((ImageView) findViewById(com.hjq.shape.R.id.image)).setImageURI(uri);
            findViewById(com.hjq.shape.R.id.image).setVisibility(View.VISIBLE);
            ((FontTextView) findViewById(R.id.pic)).setText("已上传");
            // The view shows the URI directly, while a separately decoded bitmap is what gets
            // saved for upload.
            Bitmap bm = JobUtils.decodeUriAsBitmap(this, uri);
            filePath = JobUtils.saveMyBitmap(bm, "photo.jpg");
        }
    }

    private void doConfirm() {
        String title = ((FontEditText) findViewById(R.id.describe)).getText().toString();
        String url = ((FontEditText) findViewById(R.id.et_url)).getText().toString();
        // Each flatMap checks one value and emits the next, and the first blank one stops the
        // chain with an error shown through showError. For example, title "A" with an empty URL
        // gives "请填写网址" and sends no request.
        addDisposable(Observable.just(title)
                .flatMap(s -> {
                    if (StringUtil.isBlank(s)) {
                        return Observable.error(new Throwable("请填写标题"));
                    }
                    return Observable.just(url);
                })
                .flatMap(s -> {
                    if (StringUtil.isBlank(s)) {
                        return Observable.error(new Throwable("请填写网址"));
                    }
                    // Observable.just rejects null; the next step reports a missing picture
                    return Observable.just(filePath == null ? "" : filePath);
                })
                .flatMap(s -> {
                    // Reads the field, not s, though both hold the same path here.
                    if (StringUtil.isBlank(filePath)) {
                        return Observable.error(new Throwable("请上传图片"));
                    }
                    // The title and url sent are the ones read when confirm was clicked.
                    return Api.getInstance().setCompanyLinkInfo(title, url, filePath, linkId);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only success == 1 closes the screen; any other value shows the server's
                    // error text.
                    if (response.getSuccess() == 1) {
                        finish();
                    } else {
                        showError(new HttpError(response.getError()));
                    }
                }, new NetErrorAction(this::showError))
        );
    }
}
