/*
 * Shows the user's resume life photos in a grid, lets them add photos through an album picker, and
 * lets them delete photos in an edit mode. onCreate posts a resume-preview request, and
 * handlerResume fills photoList with the returned photos plus one trailing blank item that acts as
 * the add cell. Picking photos returns result 22, which clears the list and reloads it.
 * editCount's parity switches the grid between browsing and deleting. A confirmed delete posts the
 * photo id, and the reply goes through handlerDel, which removes the item locally.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.album.ChoosePicActivity;
import dy.album.PostTopicImageGridAdapter;
import dy.bean.BaseBean;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.ResumePhotoListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ResumeUploadPicActivity extends BaseActivity {
	private TextView tvTop, tvRight, tvFinish;
	private ImageView ivBack;
	private GridView gvPic;
	private PostTopicImageGridAdapter adapter;
	/**
	 * Server photos followed by exactly one blank item; the last index is always the add cell
	 * while the list is non-empty.
	 */
	public List<ResumePhotoListItem> photoList = new ArrayList<ResumePhotoListItem>();
	/**
	 * Written by the delete reply callback right before handlerDel reads it, so it reflects the
	 * list at reply time rather than at tap time.
	 */
	private int currentPosition;
	private MyResumePreviewInfoResp myResumePreviewInfoResp;
	private DataAdapterCompany dataAdapterCompany;
	private DisplayImageOptions options, options2;
	// Odd values mean edit mode is active
	private int editCount;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean baseObject = (BaseBean) msg.obj;
			if (baseObject.success == 1) {
				MentionUtil.showToast(ResumeUploadPicActivity.this, "发表成功");
				setResult(23);
				finish();
			} else {
				MentionUtil.showToast(ResumeUploadPicActivity.this, baseObject.error);
			}
		}
	};

	/**
	 * Invoked directly from the per-delete reply handler, not posted, so it runs after
	 * currentPosition has been set.
	 */
	private Handler handlerDel = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean baseObject = (BaseBean) msg.obj;
			if (baseObject.success == 1) {
				myDialog.dismiss();
				MentionUtil.showToast(ResumeUploadPicActivity.this, "删除成功");
				// currentPosition is looked up from the reply's own row just before this runs; it is
				// -1 when that row is no longer in the list.
				if (currentPosition >= 0) {
					photoList.remove(currentPosition);
				}
				dataAdapterCompany.notifyDataSetChanged();
			} else {
				MentionUtil.showToast(ResumeUploadPicActivity.this, baseObject.error);
			}
		}
	};

	/**
	 * Appends to photoList instead of replacing it, so every reload must clear the list first or
	 * photos would appear twice.
	 */
	private Handler handlerResume = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			myResumePreviewInfoResp = (MyResumePreviewInfoResp) msg.obj;
			ResumePhotoListItem resumePhotoListItem = new ResumePhotoListItem();
			if (myResumePreviewInfoResp.success == 1 && myResumePreviewInfoResp.list != null
					&& myResumePreviewInfoResp.list.resumeInfo.photoList != null) {
				for (int i = 0; i < myResumePreviewInfoResp.list.resumeInfo.photoList.size(); i++) {
					// A null id becomes "0", which the adapter treats as the resume avatar: no
					// delete badge, and a tap shows the cannot-delete toast.
					if (myResumePreviewInfoResp.list.resumeInfo.photoList.get(i).id == null) {
						myResumePreviewInfoResp.list.resumeInfo.photoList.get(i).id = "0";
					}
					photoList.add(myResumePreviewInfoResp.list.resumeInfo.photoList.get(i));
				}
				// The blank item keeps a null id, so getView shows the default logo for it. For
				// example, three server photos give a list of size 4 whose index 3 is the add
				// cell.
				photoList.add(resumePhotoListItem);
			} else {
				// On failure only the add cell is shown, so the user can still upload.
				photoList.add(resumePhotoListItem);
				if (!TextUtils.isEmpty(myResumePreviewInfoResp.error)) {
					MentionUtil.showToast(ResumeUploadPicActivity.this, myResumePreviewInfoResp.error);
				}
			}
			// A new adapter is built on each reply, but all of them share the same photoList
			// instance.
			dataAdapterCompany = new DataAdapterCompany(ResumeUploadPicActivity.this, R.layout.preview_resume_pic_list_item, photoList);
			gvPic.setAdapter(dataAdapterCompany);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.logo_default_company)
				.showImageForEmptyUri(R.drawable.logo_default_company).showImageOnFail(R.drawable.logo_default_company).cacheInMemory(true).cacheOnDisc(true)
				.build();
		options2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_bg_400).showImageForEmptyUri(R.drawable.default_bg_400)
				.showImageOnFail(R.drawable.default_bg_400).cacheInMemory(true).cacheOnDisc(true).build();
		SharedPreferenceUtil.putIntInfo(this, "image_count", 0);
		// The reply arrives on handlerResume as a MyResumePreviewInfoResp.
		CommonController.getInstance().post("http://api.example/User/getResumePreviewInfoV3", map, ResumeUploadPicActivity.this, handlerResume,
				MyResumePreviewInfoResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.resume_upload_pic_activity);
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTop.setText("生活照");
		tvRight.setText("编辑");
		tvRight.setVisibility(View.VISIBLE);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvFinish = (TextView) findViewById(R.id.tvFinish);
		tvFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A size of 1 means only the add cell exists, so there is nothing to edit and the
				// toggle is ignored. The grid redraws after this handler returns, so the cells see
				// the incremented count.
				if (photoList.size() > 1) {
					dataAdapterCompany.notifyDataSetChanged();
					editCount++;
					if (editCount % 2 == 0) {
						tvRight.setText("编辑");
					} else {
						tvRight.setText("完成");
					}
				}
			}
		});
		gvPic = (GridView) findViewById(R.id.gvPic);
		gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the last cell opens the picker, and only outside edit mode. pic_count
				// includes the add cell, so three photos send 4.
				if (position == photoList.size() - 1 && editCount % 2 == 0) {
					Intent intent = new Intent(ResumeUploadPicActivity.this, ChoosePicActivity.class);
					intent.putExtra("from", "resumeuploadpic");
					intent.putExtra("pic_count", photoList.size());
					startActivityForResult(intent, 20);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the picker (request 20) with result 22 triggers a full reload.
		if (requestCode == 20 && resultCode == 22) {
			if (photoList != null) {
				photoList.clear();
			}
			CommonController.getInstance().post("http://api.example/User/getResumePreviewInfoV3", map, ResumeUploadPicActivity.this, handlerResume,
					MyResumePreviewInfoResp.class);
		}
	}

	class DataAdapterCompany extends ArrayAdapter<ResumePhotoListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapterCompany(Context context, int textViewResourceId, List<ResumePhotoListItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ResumePhotoListItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			ImageView ivPreview = ViewHolder.get(convertView, R.id.ivPreviewResumeItem);
			ImageView ivSelected = ViewHolder.get(convertView, R.id.isSelected);
			System.out.println("bean.id=" + bean.id);
			// Server items always have a non-empty id after the null-to-"0" step, so only the
			// blank add cell falls back to the default logo. The others load their content field
			// as an image URL with options2.
			if (!TextUtils.isEmpty(bean.id)) {
				imageLoader.displayImage(bean.content, ivPreview, options2);
			} else {
				ivPreview.setImageResource(R.drawable.logo_default_company);
			}
			// In edit mode the badge appears only on real photos whose id is not "0". For [id 5,
			// id 0, add cell], only the first cell shows it.
			if (editCount % 2 != 0) {
				if (position == photoList.size() - 1) {
					ivSelected.setVisibility(View.GONE);
				} else {
					if (TextUtils.equals(photoList.get(position).id, "0")) {
						ivSelected.setVisibility(View.GONE);
					} else {
						ivSelected.setVisibility(View.VISIBLE);
					}
				}
			} else {
				ivSelected.setVisibility(View.GONE);
			}
			// Rebound on every getView because cells are recycled, so the captured position and
			// bean always match the cell currently shown.
			ivSelected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == photoList.size()) {
						Intent intent = new Intent(ResumeUploadPicActivity.this, ChoosePicActivity.class);
						startActivityForResult(intent, 20);
					} else {
						// The avatar photo is refused here before any dialog is built.
						if (TextUtils.equals(photoList.get(position).id, "0")) {
							Toast.makeText(ResumeUploadPicActivity.this, "该图片为简历头像不能删除", Toast.LENGTH_SHORT).show();
						} else {
							TextView textView = new TextView(ResumeUploadPicActivity.this);
							textView.setText("确认删除吗?");
							textView.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
							myDialog = new MyDialog(ResumeUploadPicActivity.this, "提示", "确认删除吗?", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The deleted photo's id is written into map before posting
									// the delete request.
									map.put("id", bean.id);
									CommonController.getInstance().post("http://api.example/User/delUserResumePhoto", map, ResumeUploadPicActivity.this, new Handler() {
										@Override
										public void handleMessage(Message msg) {
											// Looks the bean up again because a reload between the
											// tap and the reply can shift or remove it.
											currentPosition = photoList.indexOf(bean);
											handlerDel.handleMessage(msg);
										}
									}, BaseBean.class);
								}
							});
							myDialog.show();
						}
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Inserts the file into the system image store under the title "image.jpg", then broadcasts a
	 * media scan for the same path. A FileNotFoundException is only printed, and the scan
	 * broadcast is sent either way.
	 */
	public static void saveImageToGallery(Context mContext, String path) {
		try {
			MediaStore.Images.Media.insertImage(mContext.getContentResolver(), path, "image.jpg", null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 最后通知图库更新
		mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
	}
}
