/*
 * Collects text, up to nine photos and the device location for a new circle topic, then posts it
 * with CommonController and closes once the handler receives a successful BaseBean. init must run
 * before onCreate's body, because onCreate uses the views and title that init sets. allDataList is
 * the photo grid model, and it ends with an "-1" placeholder tile while there is room for more
 * photos. The draft text and photo list are kept in mCache under "temp_edit" and "postList" while
 * the user is in PhotoSelectActivity, and they are restored when this screen is rebuilt.
 * removeMCache clears both keys when the user posts or leaves.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.album.BitmapCache;
import dy.album.ImageItem;
import dy.album.PostTopicImageGridNewAdapter;
import dy.bean.BaseBean;
import dy.bean.LabelOfTopic;
import dy.bean.UploadImageInfo;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostTopicActivity extends BaseActivity {
	private ImageView ivBack;
	private List<LabelOfTopic> labels;
	private TextView tvRight;
	private ImageView ivUserHeadIcon;
	private TextView tvUserName;
	private GridView gvPic;
	private EditText betContent;
	private TextView tPostWhere;
	private TextView tvTop;
	private PostTopicImageGridNewAdapter adapter;
	private List<ImageItem> dataList = new ArrayList<ImageItem>();
	private List<ImageItem> allDataList = new ArrayList<ImageItem>();
	private MyDialog myDialog;
	private ImageItem addItem;
	private int publishLength = 0;
	private String courseId;
	private ArrayList<View> textViews = new ArrayList<View>();
	private TextView tv_posttopic_locate;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = null;
	private String titlle;
	private int j = 0;
	/**
	 * Set when a submit passes validation and cleared by the handler, so repeated taps on "发表"
	 * send at most one request at a time.
	 */
	private boolean clicked = false;// 是否已点击提交
	private static final int TAKE_PICTURE = 0;
	private static int labelId = -1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Receives the postTopic reply; msg.obj must be a BaseBean. On success it raises the
			// "isTopicListNeedRefresh" preference flag and returns result code 23 to the caller.
			BaseBean bean = (BaseBean) msg.obj;
			if (bean.success == 1) {
				MentionUtil.showToast(PostTopicActivity.this, "发表成功");
				clicked = false;
				// 修改话题列表需要刷新的标记位
				SharedPreferenceUtil.putInfoBoolean(PostTopicActivity.this, "isTopicListNeedRefresh", true);
				setResult(23);
				finish();
			} else {
				Log.e("aab", "12121");
				MentionUtil.showToast(PostTopicActivity.this, bean.error);
				clicked = false;
			}
		}
	};
	private DisplayImageOptions options;
	final String TAG = getClass().getSimpleName();
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			// Sets the bitmap only when the ImageView tag still equals the requested url, so a
			// view that has been reused for another image keeps its current picture.
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				} else {
					Log.e(TAG, "callback, bmp not match");
				}
			} else {
				Log.e(TAG, "callback, bmp null");
			}
		}
	};
	private String address;
	private String path = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.logo_default_company).showImageForEmptyUri(R.drawable.logo_default_company)
				.showImageOnFail(R.drawable.logo_default_company).cacheInMemory(true).cacheOnDisc(true).build();
		SharedPreferenceUtil.putIntInfo(this, "image_count", 0);
		tPostWhere.setText("发布到 " + titlle);
		// A fresh instance starts with an empty list, so the grid is rebuilt from the list cached
		// under "postList" before the picker was opened.
		if (allDataList.size() == 0) {
			allDataList = (List<ImageItem>) mCache.getAsObject("postList");
			if (allDataList == null) {
				allDataList = new ArrayList<ImageItem>();
			}
		}
		Log.e("aab", "allDataList.size() = " + allDataList.size());
		dataList.clear();
		// Photos returned by the picker arrive as "picList", and a single photo arrives as
		// "photo"; it is used only when there is no "picList".
		dataList = (List<ImageItem>) getIntent().getSerializableExtra("picList");
		ImageItem item = (ImageItem) getIntent().getSerializableExtra("photo");
		if (dataList == null) {
			dataList = new ArrayList<ImageItem>();
			if (item != null) {
				item.isSelected = true;
				dataList.add(item);
			}
		}

		Log.e("aab", "dataList.size() = " + dataList.size());
		// Merges the cached grid with the newly picked photos without repeating any path, and
		// drops the old placeholder.
		allDataList = removeSame(allDataList, dataList);
		Log.e("aab", "allDataList.size() = " + allDataList.size());
		addItem = new ImageItem();
		addItem.imageId = "-1";
		addItem.isSelected = false;
		// Re-adds the placeholder only while there are eight or fewer photos, so a full grid shows
		// nine photos and no add tile.
		if (allDataList.size() <= 8) {
			allDataList.add(addItem);
		}

		adapter = new PostTopicImageGridNewAdapter(this, allDataList);
		gvPic.setAdapter(adapter);

		gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击的是添加
				if ("-1".equals(allDataList.get(position).imageId)) {
					// 1.跳转到相册选择，需要传递一个总数，
					Intent intent = new Intent(PostTopicActivity.this, PhotoSelectActivity.class);

					// 2.计算出还可以选择多少张
					if (allDataList.size() - 1 >= 9) {
						Toast.makeText(PostTopicActivity.this, "您已选择了9张", Toast.LENGTH_SHORT).show();
						return;
					}
					String mContent = betContent.getText().toString().trim();
					if (!TextUtils.isEmpty(mContent)) {
						mCache.put("temp_edit", mContent);
						Log.i("TAG", "这是个啥==============》" + mContent);
					}
					// The draft text and current grid are cached before this activity finishes, so
					// that onCreate and onResume can restore them when the picker starts it again.
					mCache.put("postList", (Serializable) allDataList);
					// The remaining slots are 9 minus the photos. For example, three photos plus
					// the placeholder give size 4, so 9 - 4 + 1 = 6.
					intent.putExtra("total_count", (9 - allDataList.size()) + 1);
					intent.putExtra("class_name", "PostTopicActivity");
					// 4.跳转到相册
					startActivity(intent);
					finish();
				} else {
					// Tapping a photo removes it. For example, [A, B, +] with B tapped becomes [A,
					// B], then [A], then [A, +]. When the grid is full with no placeholder,
					// tapping a photo gives eight photos plus the add tile.
					if ("-1".equals(allDataList.get(allDataList.size() - 1).imageId))// 点击的是其他
					{
						// 1.删除最后一个
						allDataList.remove(allDataList.size() - 1);
					}
					// 点击的是选择的图片（添加，再次选择，都要删除对应的item，添加），注意：如果是最后一个添加，那么删除的是当前这个
					allDataList.remove(position);
					addItem.isSelected = false;
					allDataList.add(addItem);
					gvPic.setFocusable(false);
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.post_topic_activity);
	}

	@Override
	public void init() {
		// 获取传递的数据
		titlle = getIntent().getStringExtra("title");
		courseId = getIntent().getStringExtra("courseId");
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("发表");
		tvRight.setTextSize(16);
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String content = betContent.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					MentionUtil.showToast(PostTopicActivity.this, "亲，输入你想说的话吧");
					return;
				}
				if (content.length() < 6) {
					MentionUtil.showToast(PostTopicActivity.this, "亲，请输入至少6个文字哦！");
					return;
				}

				if (clicked) {
					return;
				}
				clicked = true;

				// The topic group comes from the stored "label_id"; an empty value or "0" falls
				// back to group "100002".
				String labelIdstrs = SharedPreferenceUtil.getInfoString(PostTopicActivity.this, "label_id");
				if (TextUtils.isEmpty(labelIdstrs) || "0".equals(labelIdstrs)) {// 默认
					map.put("group_id", "100002");
				} else {
					map.put("group_id", labelIdstrs);
				}
				// Until the location listener has reported a city, the post goes out with the
				// default address "北京".
				if (TextUtils.isEmpty(address)) {
					address = "北京";
				}
				// The stored "user_phone" suffix replaces the address with a fixed text for these
				// two suffixes.
				if (SharedPreferenceUtil.getInfoString(PostTopicActivity.this, "user_phone").endsWith("9593")) {
					address = "来自火星";
				}
				if (SharedPreferenceUtil.getInfoString(PostTopicActivity.this, "user_phone").endsWith("2166")) {
					address = "来自海洋";
				}
				map.put("address", address);// 地址
				map.put("content", content);// 内容

				{
					Log.i("aab", "allDataList =" + allDataList.size());
					List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
					// Entries with an empty imagePath are skipped. Each uploaded image is named by
					// its index in allDataList, so the names can skip numbers.
					for (int i = 0; i < allDataList.size(); i++) {
						if (!TextUtils.isEmpty(allDataList.get(i).imagePath)) {
							File f = new File(allDataList.get(i).imagePath);
							// Integer division happens before the widening, so 20479 bytes gives
							// 19 and shows the warning. The warning does not stop the upload.
							double length = f.length() / 1024;
							Log.i("aab", "file.length()　= " + length);
							Log.i("aab", "file.length()　= " + f.length());
							if (length < 20) {
								MentionUtil.showToast(PostTopicActivity.this, "上传图片中含有小于20K的图片，请重新上传");
							}

							UploadImageInfo uploadImageInfo = new UploadImageInfo();
							uploadImageInfo.imageName = i + "";
							uploadImageInfo.imagePath = allDataList.get(i).imagePath;
							uploadImageInfos.add(uploadImageInfo);
						}
					}
					Log.i("aab", "uploadImageInfos =" + uploadImageInfos.size());
					CommonController.getInstance().postTopic("http://topic-api.example/UserV2/addCircleTopicV2",
							PostTopicActivity.this, handler, uploadImageInfos, map, BaseBean.class);
					// The cached draft is cleared as soon as the request is sent, before the reply
					// arrives.
					removeMCache();
				}

			}
		});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tPostWhere = (TextView) findViewById(R.id.tPostWhere);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvTop.setText("新话题");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivUserHeadIcon = (ImageView) findViewById(R.id.ivUserHeadIcon);
		ivBack.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断这个集合里面当前是否存在拍照的图片，如果存在，需要删除缓存文件
				if (TextUtils.isEmpty(betContent.getText().toString().trim()) && isAdditem()) {
					removeMCache();
					finish();
				} else {// 如果有拍照的图片，当然不能直接退出了，需要清空掉拍照图片的缓存文件。
					showExitDialog();
				}

			}

		});

		gvPic = (GridView) findViewById(R.id.gvPic);
		betContent = (EditText) findViewById(R.id.betContent);
		tv_posttopic_locate = (TextView) findViewById(R.id.tv_posttopic_locate);
		// The location client reports a fix every 5000 ms with GPS enabled and gcj02 coordinates,
		// until onDestroy stops it.
		myListener = new MyLocationListener();
		try {
			mLocationClient = new LocationClient(getApplicationContext());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	// 是否退出页面弹窗
	protected void showExitDialog() {
		myDialog = new MyDialog(PostTopicActivity.this, "退出", "退出此次编辑？", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeMCache();
				myDialog.dismiss();
				finish();
			}
		});
		myDialog.show();
	}

	protected boolean isAdditem() {
		// Reads index 0, so it relies on the grid never being empty; this holds while the add tile
		// is present.
		boolean onlyOne = (allDataList.size() == 1) ? true : false;
		return "-1".equals(allDataList.get(0).imageId) & onlyOne;
	}

	@Override
	protected void onResume() {
		// 获取缓存中的文本内容
		String mContent = mCache.getAsString("temp_edit");
		Log.i("TAG", "有没有东西" + mContent);
		if (!TextUtils.isEmpty(mContent)) {
			betContent.setText(mContent);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mLocationClient.stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断这个集合里面当前是否存在拍照的图片，如果存在，需要删除缓存文件
			if (TextUtils.isEmpty(betContent.getText().toString().trim()) && isAdditem()) {
				removeMCache();
				finish();
			} else {// 如果有拍照的图片或者有输入的话题
				showExitDialog();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The captured photo replaces the last entry. For example, [A, +] becomes [A, new, +].
		if (requestCode == TAKE_PICTURE) {
			System.out.println("resultCode=" + resultCode);
			// The new photo replaces the trailing placeholder, and the
			// placeholder is re-added if there is still room.
			if (resultCode == RESULT_OK) {
				ImageItem imageItem = new ImageItem();

				imageItem.imagePath = path;
				// The capture is also inserted into the system gallery, and then path is reset to
				// "".
				saveImageToGallery(this, path);
				allDataList.remove(allDataList.size() - 1);
				imageItem.isSelected = true;
				allDataList.add(imageItem);
				addItem.isSelected = false;
				if (allDataList.size() <= 8) {
					allDataList.add(addItem);
				}
				adapter.refreshData(allDataList);
				adapter.notifyDataSetChanged();
				path = "";
			} else {
				Log.e(TAG, "requestCode = " + requestCode);
				Log.e(TAG, "resultCode = " + resultCode);
				Log.e(TAG, "data = " + data);
				return;
			}
		}
	}


	// 保存图片到本地图库
	public static void saveImageToGallery(Context context, String filePath) {
		try {
			// Inserts a copy into MediaStore under the title "image.jpg". A missing file is only
			// logged, and the scan broadcast is still sent.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, "image.jpg", null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// 扫描图库及时显示插入效果
		Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
		context.sendBroadcast(scannerIntent);
	}

	private void removeMCache() {
		mCache.remove("postList");
		mCache.remove("temp_edit");
	}

	/** 去除image重复数据 */
	public List<ImageItem> removeSame(List<ImageItem> imageData, List<ImageItem> allData) {
		int i, j;
		if (imageData.size() == 0) {
			return allData;
		}
		for (i = 0; i < allData.size(); i++) {
			String dataPath = allData.get(i).imagePath;
			for (j = 0; j < imageData.size(); j++) {
				if (dataPath.equals(imageData.get(j).imagePath)) {
					break;
				} else if (j == imageData.size() - 1) {
					imageData.add(allData.get(i));
				}
			}
		}
		for (int z = 0; z < imageData.size(); z++) {
			if ("-1".equals(imageData.get(z).imageId)) {
				imageData.remove(z);
			}
		}
		return imageData;
	}

	/**
	 * Builds "X" plus the MMddHHmmss time plus a number from 10 to 98, because Math.random()*89+10
	 * falls in [10, 99) before truncation. For example, "X0315142530" followed by "47".
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);
		key = "X" + key;
		key = key + (int) (Math.random() * 89 + 10);
		return key;
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			try {
				// Each fix overwrites the address used by the next submit with the city followed
				// by the district, and shows it under the editor.
				address = location.getCity() + location.getDistrict();
				Log.i("TAG", "地址======>" + location.getCity());
				Log.i("TAG", "地址======>" + location.getProvince());
				Log.i("TAG", "地址======>" + location.getDistrict());
				tv_posttopic_locate.setText(address);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onReceivePoi(BDLocation location) {

		}
	}

	/**
	 * Divides by the largest unit the size reaches and formats to two decimals without a unit
	 * suffix. For example, 1536 bytes gives "1.50", and 500 bytes gives "500.00".
	 */
	public String FormetFileSize(long fileS) {// 转换文件大小
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString;
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS);
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024);
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576);
		} else {
			fileSizeString = df.format((double) fileS / 1073741824);
		}
		return fileSizeString;
	}
}
