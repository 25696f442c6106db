/*
 * Lets the user pick device images up to a cap, or take a new photo, and uploads them as merchant
 * or job photos. onCreate builds the views, then getImages queries MediaStore on a worker thread,
 * filling mPaths with image paths and mImageFloders with one entry per parent folder plus an
 * all-images entry at index 0, and posts to mHandler when done. mHandler, on the main thread,
 * shows the Camera folder or every image in the grid and builds the folder popup, whose choice
 * comes back through selected(). The grid adapters add and remove absolute paths in
 * mSelectedImage, and the done button or a camera result sends them with postTopic; handler then
 * moves on to EditMerchantPhotoActivity on success. A "0" entry in a grid list stands for the
 * camera tile, and a "0" at the head of mPaths also marks that mPaths has already been reversed.
 */
package dy.job;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.xiaomei.cp.R;

import dy.album.ImageItem;
import dy.bean.BaseBean;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.dz.EditMerchantPhotoActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.view.CommonAdapter;
import dy.view.ImageFloder;
import dy.view.ListImageDirPopupWindow;
import dy.view.ViewHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registers itself with the folder popup in initListDirPopupWindw, so picking a folder there calls
 * selected().
 */
public class EditPhotoSelectActivity extends BaseActivity implements
        ListImageDirPopupWindow.OnImageDirSelected {

    /**
     * Largest per-folder image count seen during the scan; it starts at 0, so a folder becomes
     * mImgDir only if at least one of its files passes the extension filter.
     */
    private int mPicsSize;
    /**
     * Folder currently shown: first set by the scan to the fullest folder, then replaced by a
     * Camera folder or by the folder picked in the popup. If it is still null after the scan,
     * data2View and data3View stop with a toast.
     */
    private File mImgDir;
    /**
     * Paths shown in a single-folder view, rebuilt from mPaths on each folder switch and prefixed
     * with "0" when that folder gets the camera tile.
     */
    private List<String> mImgs;

    private GridView mGirdView;

    private MyAdapter mAdapter;
    /**
     * Adapter for the all-images view; it is bound to mPaths itself, so changes made to mPaths
     * show through it.
     */
    private MyAdapterForAll mAdapterForAll;
    /**
     * Adapter for a single-folder view, bound to mImgs.
     */
    private MyAdapterForAll mAdapterFortemp;

    /**
     * 临时的辅助类，用于防止同一个文件夹的多次扫描
     */
    private HashSet<String> mDirPaths = new HashSet<String>();

    /**
     * 扫描拿到所有的图片文件夹
     */
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();

    private RelativeLayout mBottomLy;

    private TextView mChooseDir;
    private TextView mImageCount;
    /**
     * Screen height in pixels, read in onCreate; the folder popup takes 70% of it, e.g. 1920 px
     * gives a 1344 px popup.
     */
    private int mScreenHeight;

    private ProgressDialog mProgressDialog;

    private ListImageDirPopupWindow mListImageDirPopupWindow;
    private ImageView ivBack;
    private TextView tvRight;
    private TextView tvTop;
    /**
     * Taken from the total_count extra with 9 as default; the adapters refuse a new pick once
     * mSelectedImage holds this many, and the counters show it as the denominator.
     */
    private int total;//总图片选择数

    /**
     * Absolute paths the user picked, in pick order; that order sets the logo0, logo1 ... names on
     * upload, and the whole list goes to the preview screen.
     */
    public ArrayList<String> mSelectedImage = new ArrayList<String>();
    private UploadImageInfo uploadImageInfo;
    private List<UploadImageInfo> uploadImageInfos;
    private List<ImageItem> dataList = new ArrayList<ImageItem>();

    /**
     * Request code for the camera intent; onActivityResult acts on any RESULT_OK without comparing
     * it.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Output file of the last camera launch, set when the camera tile is tapped and read back in
     * onActivityResult; inside the scan loop a local variable of the same name hides it.
     */
    private String path = "";
    /**
     * Set while a multi-image upload is pending so repeated taps on the done button return early;
     * handler clears it when the server reports failure.
     */
    private boolean isUpLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        total = getIntent().getIntExtra("total_count", 9);
        // initView has to run before getImages, because the scan-complete handler writes into the
        // grid and text views that initView looks up.
        initView();
        getImages();
        initEvent();

    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程 完成图片的扫描，最终获得jpg最多的那个文件夹
     */

    private void getImages() {
        // Without mounted external storage the method returns before the progress dialog and the
        // scan, so mHandler never fires, no folder popup is built and the bottom bar click does
        // nothing.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The MediaStore query and the per-folder file listing run off the main thread; the fields
        // they fill are read on the main thread only after the message posted at the end of run().
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 显示所有图片
                ImageFloder imageFloder = new ImageFloder();

                // Pseudo folder for every image; its dir string is what selected() compares
                // against to switch to the all-images view.
                imageFloder.setDir("/所有图片");

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = EditPhotoSelectActivity.this
                        .getContentResolver();

                // Selects JPEG, PNG and GIF rows ordered by DATE_MODIFIED ascending, so mPaths
                // ends up oldest first and the later reversal puts the newest image at the top of
                // the grid.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png", "image/gif"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                Log.e("TAG", mCursor.getCount() + "");
                String firstImage = null;
                String imageFirst = null;
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    // A path seen in an earlier row is skipped, so mPaths holds each path once.
                    if (mPaths.contains(path)) {
                        continue;
                    }
                    mPaths.add(path);
                    Log.e("TAG", path);
                    // 拿到第一张图片的路径
                    if (imageFirst == null) {
                        imageFirst = path;
                    }
                    // Ends up as the oldest matching path, which becomes the cover of the
                    // all-images entry.
                    if (firstImage == null) {
                        firstImage = path;
                    }
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent stays in mPaths but adds no folder entry.
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    ImageFloder dirFloder = null;
                    // 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
                    if (mDirPaths.contains(dirPath)) {
                        // Later images of a folder already seen stop here, after being added to
                        // mPaths, so each folder is listed and counted once and keeps its oldest
                        // image as cover.
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        // 初始化imageFloder
                        dirFloder = new ImageFloder();
                        dirFloder.setDir(dirPath);
                        dirFloder.setFirstImagePath(path);
                    }

                    // picSize stays 0 if listing the folder throws, and such a folder is still
                    // added with a count of 0.
                    int picSize = 0;
                    try {
                        // Counts files on disk by name suffix rather than MediaStore rows, so the
                        // figure can differ from the folder's rows; the suffix test is
                        // case-sensitive, so a name such as IMG_1.JPG is not counted.
                        picSize = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg")
                                        || filename.endsWith(".png")
                                        || filename.endsWith(".gif")
                                        || filename.endsWith(".jpeg"))
                                    return true;
                                return false;
                            }
                        }).length;
                    } catch (Exception e) {

                        Log.e("aab", e.toString());
                    }
                    // Sum of the per-folder counts, shown on the all-images entry; e.g. folders
                    // with 12 and 3 matching files give 15.
                    totalCount += picSize;

                    dirFloder.setCount(picSize);
                    mImageFloders.add(dirFloder);

                    // The strict comparison keeps the first folder among equal counts; e.g. counts
                    // 4, 9, 9 leave the first 9-image folder as mImgDir.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;
                    }
                }
                mCursor.close();

                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;
                // 将全部图片赋值给所有图片的父路径
                imageFloder.setFirstImagePath(firstImage);
                // Inserted at index 0 so the popup lists the all-images entry ahead of the real
                // folders, which stay in scan order.
                imageFloder.setCount(totalCount);
                mImageFloders.add(0, imageFloder);

                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);
            }
        }).start();
    }

    /**
     * Accumulated by the scan thread as the sum of per-folder counts.
     */
    private int totalCount = 0;

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there and
     * may touch views; it ignores the message content and treats any message as scan completion.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The dialog exists here because getImages shows it before starting the thread that
            // posts this message.
            mProgressDialog.dismiss();
            // 为View绑定数据
            data2View("Camera");
            // 初始化展示文件夹的popupWindw
            initListDirPopupWindw();
        }
    };

    /***
     * 默认加载的是相册里面的照去
     */
    private void data2View(String Directory) {
        // Shows the first folder whose path ends with Directory, otherwise every image; it is
        // called once after the scan with "Camera". Matching is by suffix, so /DCIM/Camera and
        // /x/MyCamera both qualify and the first in scan order wins.
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < mImageFloders.size(); i++) {
            Log.e("aab", "mImageFloders.get(i).getDir() = " + mImageFloders.get(i).getDir());
            if (mImageFloders.get(i).getDir().endsWith(Directory)) {
                mImgDir = new File(mImageFloders.get(i).getDir());
                // Marks that entry as chosen in the popup list.
                mImageFloders.get(i).setIsChoosed(true);
                break;

            }

        }

        // When no folder matched, mImgDir is still the fullest folder, whose path cannot end with
        // Directory (it would have matched above), so every image is shown through data3View.
        if (mImgDir.getAbsolutePath().endsWith(Directory)) {

            Log.e("aab", "mImgDir.getAbsolutePath() = " + mImgDir.getAbsolutePath());
            mChooseDir.setText(Directory);
            mImgs = new ArrayList<>();

            for (int i = 0; i < mPaths.size(); i++) {
                // Only images whose parent directory is mImgDir are kept.
                if (mImgDir.getAbsolutePath().equals(new File(mPaths.get(i)).getParent())) {
                    mImgs.add(mPaths.get(i));
                }
            }

            // Reversing turns the ascending scan order into newest first; "0" then goes to index 0
            // so the camera tile leads the grid.
            Collections.reverse(mImgs);
            mImgs.add(0, "0");
            mAdapterFortemp = new MyAdapterForAll(getApplicationContext(), mImgs, R.layout.grid_item, null);
            mGirdView.setAdapter(mAdapterFortemp);

        } else {
            data3View();
        }


    }

    /**
     * Distinct image paths from the scan, oldest first until the first all-images display reverses
     * the list in place and puts "0" in front; selected() reads that leading "0" so it never
     * reverses twice.
     */
    private ArrayList<String> mPaths = new ArrayList<>();

    /**
     * Called only from data2View right after the scan, while mPaths is still in scan order; it
     * reverses mPaths in place and adds "0" at its head, which selected() later detects.
     */
    private void data3View() {
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        mImgs = new ArrayList<>();
        Collections.reverse(mPaths);
        mPaths.add(0, "0");
        // The adapter shares mPaths itself, so the camera marker is part of mPaths from here on.
        mAdapterForAll = new MyAdapterForAll(getApplicationContext(), mPaths, R.layout.grid_item, null);
        mGirdView.setAdapter(mAdapterForAll);
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        // The popup spans the screen width and 70% of its height, lists mImageFloders with the
        // all-images entry first and uses the base activity's imageLoader for covers.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                WindowManager.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7),
                mImageFloders, LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.list_dir, null), imageLoader);

        // Undoes the dimming applied when the popup is opened from the bottom bar.
        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复背景亮度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // 设置选择文件夹的回调
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);
        // The preview button hands the selected absolute paths to ShowImages; it starts greyed and
        // unclickable, and the adapters enable it once something is selected.
        mImageCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditPhotoSelectActivity.this, ShowImages.class);
                intent.putExtra("topiclist_photos", mSelectedImage);
                intent.putExtra("from", "loc");
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        mImageCount.setTextColor(getResources().getColor(R.color.default_sure_color));
        mImageCount.setClickable(false);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("相册");
        // The type extra sets the title here and also chooses the upload branch and the type
        // parameter sent with the photos; any other value keeps the default title and makes the
        // done button do nothing.
        String type=getIntent().getStringExtra("type");
        if (TextUtils.equals(type,"merchant")){
            tvTop.setText("前台图");
        }else if (TextUtils.equals(type,"job")){
            tvTop.setText("环境图");
        }
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.default_sure_color));
        tvRight.setClickable(false);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while an upload is pending.
                if (isUpLoad) {
                    return;
                }
                if (mSelectedImage.size() == 0) {
                    return;
                }
                // The merchant and job branches build the same request and differ only in the type
                // value; both post to the same endpoint with the merchant_id extra.
                if (TextUtils.equals(getIntent().getStringExtra("type"), "merchant")) {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("type", "merchant");
                    linkedHashMap.put("merchant_id", EditPhotoSelectActivity.this.getIntent().getStringExtra("merchant_id"));
                    List<UploadImageInfo> uploadImageInfos = new ArrayList<>();
                    for (int i = 0; i < mSelectedImage.size(); i++) {
                        UploadImageInfo uploadImageInfo = new UploadImageInfo();
                        // Names follow selection order: three picks upload as logo0, logo1 and
                        // logo2.
                        uploadImageInfo.imageName = "logo" + i;
                        uploadImageInfo.imagePath = mSelectedImage.get(i);
                        uploadImageInfos.add(uploadImageInfo);
                    }
                    Log.i("aab", "uploadImageInfos.size() = " + uploadImageInfos.size());
                    // Set before the request goes out so taps during the upload return early.
                    isUpLoad = true;
                    Toast.makeText(EditPhotoSelectActivity.this, "上传中", Toast.LENGTH_SHORT).show();
                    // handler receives the parsed BaseBean response.
                    CommonController.getInstance().postTopic("https://api.example/FastRecruit/addMerchantPhotos", EditPhotoSelectActivity.this, handler, uploadImageInfos, linkedHashMap, BaseBean.class);
                } else if (TextUtils.equals(getIntent().getStringExtra("type"), "job")) {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("type", "job");
                    linkedHashMap.put("merchant_id", EditPhotoSelectActivity.this.getIntent().getStringExtra("merchant_id"));
                    List<UploadImageInfo> uploadImageInfos = new ArrayList<>();
                    for (int i = 0; i < mSelectedImage.size(); i++) {
                        UploadImageInfo uploadImageInfo = new UploadImageInfo();
                        uploadImageInfo.imageName = "logo" + i;
                        uploadImageInfo.imagePath = mSelectedImage.get(i);
                        uploadImageInfos.add(uploadImageInfo);
                    }
                    Log.i("aab", "uploadImageInfos.size() = " + uploadImageInfos.size());
                    isUpLoad = true;
                    Toast.makeText(EditPhotoSelectActivity.this, "上传中", Toast.LENGTH_SHORT).show();
                    CommonController.getInstance().postTopic("https://api.example/FastRecruit/addMerchantPhotos", EditPhotoSelectActivity.this, handler, uploadImageInfos, linkedHashMap, BaseBean.class);
                }
            }
        });
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPhotoSelectActivity.this.finish();
            }
        });
    }

    /**
     * Receives the upload result posted through CommonController; msg.obj must be a BaseBean, and
     * success equal to 1 counts as success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success==1){
                // On success the user goes to EditMerchantPhotoActivity with the same type and
                // merchant_id, and this screen closes.
                Intent intent=new Intent(EditPhotoSelectActivity.this,EditMerchantPhotoActivity.class);
                intent.putExtra("type",getIntent().getStringExtra("type"));
                intent.putExtra("merchant_id",getIntent().getStringExtra("merchant_id"));
                startActivity(intent);
                finish();
            }else {
                // Failure reopens the done button for another try and keeps the selection.
                isUpLoad = false;
                Toast.makeText(EditPhotoSelectActivity.this,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 初始化Event事件
     */
    private void initEvent() {
        /**
         * 为底部的布局设置点击事件，弹出popupWindow
         */
        mBottomLy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup exists only after the scan has finished, so taps before that, or when
                // storage was not mounted, do nothing.
                if (mListImageDirPopupWindow == null) {
                    return;
                }
                mListImageDirPopupWindow
                        .setAnimationStyle(R.style.main_menu_animstyle);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity behind the popup; the popup's dismiss listener sets alpha back
                // to 1.
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * popupWindow的回调
     */
    @Override
    public void selected(ImageFloder floder) {
        // Called by the popup with the chosen entry: any entry other than the all-images pseudo
        // folder shows that folder's images, and the all-images entry shows mPaths.
        if (!"/所有图片".equals(floder.getDir())) {

            // As in data2View, the first folder whose path ends with the chosen dir becomes
            // mImgDir.
            for (int i = 0; i < mImageFloders.size(); i++) {

                Log.e("aab", "mImageFloders.get(i).getDir() = " + mImageFloders.get(i).getDir());
                if (mImageFloders.get(i).getDir().endsWith(floder.getDir())) {
                    mImgDir = new File(mImageFloders.get(i).getDir());
                    break;

                }
            }
            mImgs = new ArrayList<>();
            // Builds the folder list from mPaths by testing Common.diverEnd of each path against
            // the chosen dir with endsWith.
            for (int i = 0; i < mPaths.size(); i++) {
                String temp = Common.diverEnd(mPaths.get(i));
                Log.e("aab", "temp = " + temp);
                if (temp.endsWith(floder.getDir())) {
                    mImgs.add(mPaths.get(i));
                }
            }
            // If the all-images view has not reversed mPaths yet, it is still oldest first, so
            // mImgs is reversed to show newest first; an already reversed mPaths gives that order
            // as it stands.
            if (mPaths.isEmpty() || !TextUtils.equals(mPaths.get(0), "0")) {
                Collections.reverse(mImgs);
            }
            // Only folders whose path ends with Camera get the camera tile.
            if (floder.getDir().endsWith("Camera")) {
                mImgs.add(0, "0");
            }
            mAdapterFortemp = new MyAdapterForAll(getApplicationContext(), mImgs, R.layout.grid_item, null);
            mGirdView.setAdapter(mAdapterFortemp);


        } else {
            //显示所有图片
            if (mPaths.isEmpty() || !TextUtils.equals(mPaths.get(0), "0")) {
                Collections.reverse(mPaths);
                mPaths.add(0, "0");
            }

            // Rebinds the shared mPaths; the guard above keeps repeated choices of all-images from
            // reversing the list back or adding a second "0".
            mAdapterForAll = new MyAdapterForAll(getApplicationContext(), mPaths, R.layout.grid_item, null);
            mGirdView.setAdapter(mAdapterForAll);
        }


        // The label drops the first character of the entry's name.
        mChooseDir.setText(floder.getName().substring(1));
        mListImageDirPopupWindow.dismiss();

    }

    /**
     * Grid adapter whose items are absolute image paths, or "0" for the camera tile; selection
     * lives in the activity's mSelectedImage, so it survives adapter swaps between folders.
     */
    public class MyAdapterForAll extends CommonAdapter<String> {

        private Context context;

        public MyAdapterForAll(Context context, List<String> mDatas,
                               int itemLayoutId, String dirPath) {
            super(context, mDatas, itemLayoutId);
            this.context = context;
        }

        @Override
        public void convert(final ViewHolder helper, final String item) {

            // The "0" marker draws the camera tile: no selection badge, a visible caption, and a
            // tap that starts the camera instead of toggling a selection.
            if ("0".equals(item)) {
                helper.setImageResource(R.id.id_item_image,
                        R.drawable.photo_select_camera);
                helper.setImageResource(R.id.id_item_select,
                        R.drawable.picture_unselected);
                final ImageView mImageView = (ImageView) helper
                        .getView(R.id.id_item_image);
                final ImageView mSelect = (ImageView) helper
                        .getView(R.id.id_item_select);
                ((TextView) helper.getView(R.id.tv_item_camera)).setVisibility(View.VISIBLE);
                imageLoader.displayImage("drawable://" + R.drawable.photo_select_camera, mImageView);


                mSelect.setVisibility(View.GONE);
                //设置ImageView的点击事件
                mImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        File file = new File(Environment.getExternalStorageDirectory(), "image.jpg");
                        // Stored in the activity's path field, which onActivityResult reads to
                        // find the captured file; each capture writes the same image.jpg in the
                        // external storage root.
                        path = file.getPath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(file));
                        startActivityForResult(intent, TAKE_PICTURE);

                    }
                });


            } else {
                // Views are recycled, so each binding first resets the badge and color filter and
                // reapplies the selected look at the end.
                helper.setImageResource(R.id.id_item_select,
                        R.drawable.picture_unselected);
                helper.setImageByUrl(R.id.id_item_image,
                        item, imageLoader);
                Log.i("aab", "item = " + item);
                final ImageView mImageView = (ImageView) helper
                        .getView(R.id.id_item_image);
                final ImageView mSelect = (ImageView) helper
                        .getView(R.id.id_item_select);
                ((TextView) helper.getView(R.id.tv_item_camera)).setVisibility(View.GONE);

                mSelect.setVisibility(View.VISIBLE);
                mImageView.setColorFilter(null);
                // 设置ImageView的点击事件
                mImageView.setOnClickListener(new View.OnClickListener() {
                    // 选择，则将图片变暗，反之则反之
                    @Override
                    public void onClick(View v) {

                        // Selection is keyed by the path string; removing one updates both
                        // counters, e.g. going from 3 to 2 with a cap of 9 shows (2/9), and
                        // reaching 0 greys out and disables both buttons.
                        if (mSelectedImage.contains(item)) {
                            mSelectedImage.remove(item);
                            mSelect.setImageResource(R.drawable.picture_unselected);
                            mImageView.setColorFilter(null);

                            if (mSelectedImage.size() == 0) {
                                tvRight.setTextColor(getResources().getColor(R.color.default_sure_color));
                                tvRight.setClickable(false);
                                tvRight.setText("完成");
                                mImageCount.setTextColor(getResources().getColor(R.color.default_sure_color));
                                mImageCount.setClickable(false);
                                mImageCount.setText("预览");
                            } else {
                                tvRight.setTextColor(getResources().getColor(R.color.white));
                                tvRight.setClickable(true);
                                tvRight.setText("完成(" + mSelectedImage.size() + "/" + total + ")");
                                mImageCount.setTextColor(getResources().getColor(R.color.white));
                                mImageCount.setClickable(true);
                                mImageCount.setText("预览(" + mSelectedImage.size() + "/" + total + ")");
                            }
                        } else {
                            // At the cap the tap is refused with a toast; e.g. with total 9 a
                            // tenth pick is not added.
                            if (mSelectedImage.size() >= total) {
                                MentionUtil.showToast(EditPhotoSelectActivity.this, "您已选择了" + total + "张");
                                return;
                            }
                            mSelectedImage.add(item);
                            mSelect.setImageResource(R.drawable.pictures_selected);
                            mImageView.setColorFilter(Color.parseColor("#77000000"));
                            tvRight.setTextColor(getResources().getColor(R.color.white));
                            tvRight.setClickable(true);
                            tvRight.setText("完成(" + mSelectedImage.size() + "/" + total + ")");
                            mImageCount.setTextColor(getResources().getColor(R.color.white));
                            mImageCount.setClickable(true);
                            mImageCount.setText("预览(" + mSelectedImage.size() + "/" + total + ")");
                        }
                    }
                });

                /**
                 * 已经选择过的图片，显示出选择过的效果
                 */
                if (mSelectedImage.contains(item)) {
                    // Restores the picked look for a path selected earlier, e.g. after scrolling
                    // or switching folders.
                    mSelect.setImageResource(R.drawable.pictures_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }

            }

        }

    }


    /**
     * Variant adapter whose items are file names inside mDirPath; it joins them as mDirPath + "/"
     * + item both for display and for the entries it stores in mSelectedImage.
     */
    public class MyAdapter extends CommonAdapter<String> {

        private String mDirPath;
        private Context context;

        public MyAdapter(Context context, List<String> mDatas,
                         int itemLayoutId, String dirPath) {
            super(context, mDatas, itemLayoutId);
            mDirPath = dirPath;
            this.context = context;
        }

        @Override
        public void convert(final ViewHolder helper, final String item) {

            if ("0".equals(item)) {
                helper.setImageResource(R.id.id_item_image,
                        R.drawable.photo_select_camera);
                helper.setImageResource(R.id.id_item_select,
                        R.drawable.picture_unselected);
                final ImageView mImageView = (ImageView) helper
                        .getView(R.id.id_item_image);
                final ImageView mSelect = (ImageView) helper
                        .getView(R.id.id_item_select);
                ((TextView) helper.getView(R.id.tv_item_camera)).setVisibility(View.VISIBLE);

                mSelect.setVisibility(View.GONE);
                //设置ImageView的点击事件
                mImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        File file = new File(Environment.getExternalStorageDirectory(), "image.jpg");
                        path = file.getPath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(file));
                        startActivityForResult(intent, TAKE_PICTURE);

                    }
                });


            } else {
                // Shows a placeholder until the image loads.
                helper.setImageResource(R.id.id_item_image,
                        R.drawable.pictures_no);
                helper.setImageResource(R.id.id_item_select,
                        R.drawable.picture_unselected);
                helper.setImageByUrl(R.id.id_item_image,
                        mDirPath + "/" + item, imageLoader);
                Log.i("aab", "mDirPath = " + mDirPath);
                final ImageView mImageView = (ImageView) helper
                        .getView(R.id.id_item_image);
                final ImageView mSelect = (ImageView) helper
                        .getView(R.id.id_item_select);
                ((TextView) helper.getView(R.id.tv_item_camera)).setVisibility(View.GONE);

                mSelect.setVisibility(View.VISIBLE);
                mImageView.setColorFilter(null);
                // 设置ImageView的点击事件
                mImageView.setOnClickListener(new View.OnClickListener() {
                    // 选择，则将图片变暗，反之则反之
                    @Override
                    public void onClick(View v) {

                        // Tests and edits use the joined path, e.g. mDirPath /a/b and item c.jpg
                        // give /a/b/c.jpg.
                        if (mSelectedImage.contains(mDirPath + "/" + item)) {
                            mSelectedImage.remove(mDirPath + "/" + item);
                            mSelect.setImageResource(R.drawable.picture_unselected);
                            mImageView.setColorFilter(null);

                            if (mSelectedImage.size() == 0) {
                                tvRight.setTextColor(getResources().getColor(R.color.default_sure_color));
                                tvRight.setClickable(false);
                                tvRight.setText("完成");
                                mImageCount.setTextColor(getResources().getColor(R.color.default_sure_color));
                                mImageCount.setClickable(false);
                                mImageCount.setText("预览");
                            } else {
                                tvRight.setTextColor(getResources().getColor(R.color.white));
                                tvRight.setClickable(true);
                                tvRight.setText("完成(" + mSelectedImage.size() + "/" + total + ")");
                                mImageCount.setTextColor(getResources().getColor(R.color.white));
                                mImageCount.setClickable(true);
                                mImageCount.setText("预览(" + mSelectedImage.size() + "/" + total + ")");
                            }
                        } else {
                            if (mSelectedImage.size() >= total) {
                                MentionUtil.showToast(EditPhotoSelectActivity.this, "您已选择了" + total + "张");
                                return;
                            }
                            mSelectedImage.add(mDirPath + "/" + item);
                            mSelect.setImageResource(R.drawable.pictures_selected);
                            mImageView.setColorFilter(Color.parseColor("#77000000"));
                            tvRight.setTextColor(getResources().getColor(R.color.white));
                            tvRight.setClickable(true);
                            tvRight.setText("完成(" + mSelectedImage.size() + "/" + total + ")");
                            mImageCount.setTextColor(getResources().getColor(R.color.white));
                            mImageCount.setClickable(true);
                            mImageCount.setText("预览(" + mSelectedImage.size() + "/" + total + ")");
                        }
                    }
                });

                /**
                 * 已经选择过的图片，显示出选择过的效果
                 */
                if (mSelectedImage.contains(mDirPath + "/" + item)) {
                    mSelect.setImageResource(R.drawable.pictures_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }

            }

        }

    }

    /**
     * initView looks up views with findViewById, so this layout has to be set before it runs.
     */
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_photo_select);
    }

    @Override
    public void init() {

    }

    /**
     * Handles the camera result: the photo written to path is added to the gallery and uploaded
     * alone under the name logo, with the same type and merchant_id parameters as the done button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled captures do nothing; the request code is not compared, so any OK result from an
        // activity started for a result here takes this path.
        if (resultCode == RESULT_OK) {
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = path;
            // Registers the photo with the gallery first; the upload then reads the same file at
            // path.
            saveImageToGallery(EditPhotoSelectActivity.this, path);
            if (TextUtils.equals(getIntent().getStringExtra("type"), "merchant")) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("type", "merchant");
                linkedHashMap.put("merchant_id", getIntent().getStringExtra("merchant_id"));
                List<UploadImageInfo> uploadImageInfos = new ArrayList<>();

                UploadImageInfo uploadImageInfo = new UploadImageInfo();
                uploadImageInfo.imageName = "logo";
                uploadImageInfo.imagePath = path;
                uploadImageInfos.add(uploadImageInfo);
                Log.i("aab", "uploadImageInfos.size() = " + uploadImageInfos.size());
                Toast.makeText(EditPhotoSelectActivity.this, "上传中", Toast.LENGTH_SHORT).show();
                // The response goes to handler, so success moves on to EditMerchantPhotoActivity
                // just as a multi-image upload does.
                CommonController.getInstance().postTopic("https://api.example/FastRecruit/addMerchantPhotos", EditPhotoSelectActivity.this, handler, uploadImageInfos, linkedHashMap, BaseBean.class);
            } else if (TextUtils.equals(getIntent().getStringExtra("type"), "job")) {

                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("type", "job");
                linkedHashMap.put("merchant_id", getIntent().getStringExtra("merchant_id"));
                List<UploadImageInfo> uploadImageInfos = new ArrayList<>();

                UploadImageInfo uploadImageInfo = new UploadImageInfo();
                uploadImageInfo.imageName = "logo";
                uploadImageInfo.imagePath = path;
                uploadImageInfos.add(uploadImageInfo);
                Log.i("aab", "uploadImageInfos.size() = " + uploadImageInfos.size());
                Toast.makeText(EditPhotoSelectActivity.this, "上传中", Toast.LENGTH_SHORT).show();
                CommonController.getInstance().postTopic("https://api.example/FastRecruit/addMerchantPhotos", EditPhotoSelectActivity.this, handler, uploadImageInfos, linkedHashMap, BaseBean.class);
            }
        }
    }

    /**
     * Copies the file into MediaStore images with the title image.jpg, then broadcasts a media
     * scan for a file URI built from path; a missing file is only logged, and the broadcast is
     * still sent.
     */
    public static void saveImageToGallery(Context context, String path) {

        // 把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    path, "image.jpg", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + path)));

    }

}
