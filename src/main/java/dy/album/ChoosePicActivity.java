package dy.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import dy.bean.BaseBean;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.job.EvaluateActivity;
import dy.job.PhotoSelectActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Album picker for the job seeker's pictures (the album picker's grid, folders and camera tile):
 * - "class_name" "EvaluateActivity": photos of a job review. The review screen closed when the
 *   album opened (its draft waits in the cache); it is opened again with the pictures as
 *   "eva_picList". It allows "total_count" pictures in all, "pic_count" of which it holds.
 * - "from" "resumeuploadpic": life photos of the resume. The pictures are uploaded and the caller
 *   gets the result code 22, on which it reloads the photos. "pic_count" counts the caller's
 *   photos plus its add slot, against the resume's 9 life photos.
 */
public class ChoosePicActivity extends PhotoSelectActivity {

    private static final int MAX_RESUME_PHOTOS = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The album picker reads how many may still be picked from "total_count".
        int picCount = getIntent().getIntExtra("pic_count", 0);
        int left;
        if (getIntent().hasExtra("total_count")) {
            left = getIntent().getIntExtra("total_count", 0) - picCount;
        } else {
            left = MAX_RESUME_PHOTOS - (picCount - 1);
        }
        if (!getIntent().getBooleanExtra("total_count_counted", false)) {
            getIntent().putExtra("total_count", Math.max(left, 0));
            getIntent().putExtra("total_count_counted", true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPicked(ArrayList<String> paths) {
        if (TextUtils.equals(getIntent().getStringExtra("class_name"), "EvaluateActivity")) {
            ArrayList<ImageItem> picList = new ArrayList<ImageItem>();
            for (String path : paths) {
                ImageItem item = new ImageItem();
                item.imagePath = path;
                item.isSelected = true;
                picList.add(item);
            }
            Intent intent = new Intent(this, EvaluateActivity.class);
            intent.putExtra("eva_picList", picList);
            startActivity(intent);
            finish();
        } else if (TextUtils.equals(getIntent().getStringExtra("from"), "resumeuploadpic")) {
            List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
            for (int i = 0; i < paths.size(); i++) {
                UploadImageInfo uploadImageInfo = new UploadImageInfo();
                uploadImageInfo.imageName = "logo" + i;
                uploadImageInfo.imagePath = paths.get(i);
                uploadImageInfos.add(uploadImageInfo);
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("user_id", SharedPreferenceUtil.getInfoString(this, "userId"));
            CommonController.getInstance().postTopic(XiaoMeiApi.UPLOADUSERRESUMEPHOTO, this, uploadHandler,
                    uploadImageInfos, params, BaseBean.class);
        } else {
            super.onPicked(paths);
        }
    }

    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.success == 1) {
                MentionUtil.showToast(ChoosePicActivity.this, "上传成功");
                setResult(22);
                finish();
            } else {
                MentionUtil.showToast(ChoosePicActivity.this, bean.error);
            }
        }
    };
}
