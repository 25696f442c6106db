/*
 * Shows one topic with its author, text, photos, like, share and review counts, and a paged list
 * of reviews beneath it, and lets a logged-in user like, share, review, reply, report or delete
 * it. Each server call is posted through CommonController with a Handler, and the parsed bean
 * comes back as msg.obj in that handler's handleMessage, which updates the views. The topic_id put
 * into map in onCreate stays in that map, so the like, review, report and delete posts that reuse
 * map send it too. The adapter's backing list mixes real reviews with marker rows, told apart by
 * topic_id: null for the more-pages row, "-1" for the no-reviews row and "-2" for a review just
 * added on this device.
 */
package dy.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.BaseBean;
import dy.bean.TopicDetailResp;
import dy.bean.TopicDetailReviewItem;
import dy.bean.TopicReviewResp;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.share.OnekeyShare;
import dy.util.Common;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Activity that also receives ShareSDK callbacks, so that a finished share can be reported to the
 * server.
 */
public class TopicDetailActivity extends BaseActivity implements
		PlatformActionListener {

	private RelativeLayout rlComment, rlZan, rlShare, rlReview;
	private LinearLayout llBottom, llPic, llReview;
	private ListView lvReview;
	private TextView tvTop, tvUserName, tvPostTime, tvTopicContent,
			tvTopicContentTitle, tvZan, tvShare, tvReview;
	private ImageView ivRight, ivBack, ivUserHeadIcon, ivZan;
	private EditText betComment;
	private View head;
	private Dialog dialog;
	/**
	 * An empty toUserId means the next submitted comment is a top-level review; a review row's
	 * click sets it so that the comment is sent as a reply.
	 */
	private String topicId, from,toUserId="";
	/**
	 * isCommentShow tracks whether the comment bar has replaced the bottom action bar; isFirstLoad
	 * makes only the first tap on the input box open the keyboard by hand.
	 */
	private boolean isCommentShow = false, isFirstLoad = true;
	/**
	 * pageIndex is the next review page to request, and pageSumNew is the total page count, which
	 * stays 0 until a page reports items.
	 */
	private int pageIndex = 1, pageSumNew = 0, currentPosition,width=100;
	/**
	 * True while the list holds only the "-1" no-reviews row, which handlerAddReview must remove
	 * once a real review is inserted.
	 */
	private boolean isNoReview = true;
	private TopicDetailResp topicDetailResp;
	/**
	 * Holds only the page just received; allTopicDetailReviewItems accumulates every page and is
	 * the list the adapter displays.
	 */
	private List<TopicDetailReviewItem> topicDetailReviewItems;
	private List<TopicDetailReviewItem> allTopicDetailReviewItems;
	private DataAdapter dataAdapter;
	private DisplayImageOptions options;
	/**
	 * Kept as a field because DataAdapter.getView reads result.success for every row.
	 */
	private TopicReviewResp result;
	/**
	 * Text size for counters that hold a number; the like counter drops back to 16 when it is
	 * emptied.
	 */
	private float size=18.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_bg_400)
				.showImageForEmptyUri(R.drawable.default_bg_400)
				.showImageOnFail(R.drawable.default_bg_400).cacheInMemory(true)
				.cacheOnDisc(true).build();
         // Width available for photos, the screen width less 20dp; on a 1080px-wide screen at
         // density 2 this is 1080 - 40 = 1040.
         width=ScreenInfo.getScreenInfo(TopicDetailActivity.this).widthPixels - Common.dip2px(TopicDetailActivity.this, 20.0f);


		// When opened from a push notification, the SDK is initialised here because the app may
		// not have gone through its usual start.
		String from2 = this.getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(from2) && from2.equals("myPushReceive")) {
			Common.initSDK(this);
		}

		// Relies on topicId having been read from the intent in init; the later like, review,
		// report and delete requests also carry this topic_id.
		map.put("topic_id", topicId);
		CommonController.getInstance().post("http://api.example/User/getTopicDetails", map,
				this, handler, TopicDetailResp.class);
		// The review list is loaded in a separate request from the topic detail, so either
		// response can arrive first.
		getData();
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.topic_detail_activity);
	}

	@Override
	public void onBackPressed() {
		finishTopicDetailActivity();
	}

	/**
	 * A push-launched screen has no caller waiting for a result, so it opens MainActivity;
	 * otherwise the possibly changed topic goes back with result code 21.
	 */
	private void finishTopicDetailActivity() {
		String from2 = this.getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(from2) && from2.equals("myPushReceive")) {
			ScreenManager.getScreenManager().pushActivity(this);
			startActivity(new Intent(TopicDetailActivity.this,
					MainActivity.class));
		} else {
			try {
				Intent intent = new Intent();
				// Stamping currentPosition onto the returned item tells the caller which list row
				// to refresh.
				topicDetailResp.list.currentPosition = currentPosition;
				intent.putExtra("TopicDetailData", topicDetailResp.list);
				intent.putExtra("from", from);
				setResult(21, intent);
				finish();
			} catch (Exception e) {
				finish();
				e.printStackTrace();
			}
		}

	}

	@Override
	public void init() {
		// currentPosition defaults to 0 when the caller passes no list position.
		topicId = getIntent().getStringExtra("topicId");
		from = getIntent().getStringExtra("from");
		currentPosition = getIntent().getIntExtra("currentPosition", 0);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("话题");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivRight = (ImageView) findViewById(R.id.ivRight);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishTopicDetailActivity();

			}

		});
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(R.drawable.icon_s_more_white_v);
		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Actions that need topic data are ignored until the detail response has arrived.
				if (topicDetailResp == null || topicDetailResp.list == null) {
					return;
				}
				if (SharedPreferenceUtil.isLogin(TopicDetailActivity.this)) {
					showDialog();
				} else {
					openActivity(DzCheckCodeLoginActivity.class);
				}
			}
		});
		betComment = (EditText) findViewById(R.id.betComment);
		// TYPE_NULL keeps the soft keyboard from opening when the field gains focus on its own;
		// the click listener below switches to a text input type.
		betComment.setInputType(InputType.TYPE_NULL);
		betComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first tap opens the keyboard explicitly; after the input type changes,
				// the system shows it on later taps.
				if (isFirstLoad) {
					KeyBoardUtil.showKeyBoard(TopicDetailActivity.this);
					isFirstLoad = false;
				}
				betComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
			}
		});

		findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (topicDetailResp == null || topicDetailResp.list == null) {
					return;
				}
				if (SharedPreferenceUtil.isLogin(TopicDetailActivity.this)) {
					String comment = betComment.getText().toString();
					if (TextUtils.isEmpty(comment)) {
						MentionUtil.showToast(TopicDetailActivity.this,
								"请输入评论内容");
						return;
					}
					map.put("content", comment);
					// Without a selected review author, the comment is a review addressed to the
					// topic's owner (is_reply "0"); otherwise it is a reply (is_reply "1") to that
					// author.
					if (TextUtils.isEmpty(toUserId)) {
						map.put("is_reply", "0");
						map.put("to_user_id", topicDetailResp.list.user_id);
					} else {
						map.put("is_reply", "1");
						map.put("to_user_id", toUserId);
					}

					// The content and reply fields are put into the same map that already holds
					// topic_id from onCreate.
					CommonController.getInstance().post(
							"http://api.example/User/addTopicReview", map,
							TopicDetailActivity.this, handlerAddReview,
							BaseBean.class);

				} else {
					openActivity(DzCheckCodeLoginActivity.class);
				}

			}

		});

		// The topic body lives in a list header, so it scrolls together with the reviews.
		head = getLayoutInflater().inflate(R.layout.head_topic_detail_activity,
				null);
		tvUserName = (TextView) head.findViewById(R.id.tvUserName);
		tvPostTime = (TextView) head.findViewById(R.id.tvPostTime);
		tvTopicContent = (TextView) head.findViewById(R.id.tvTopicContent);
		tvTopicContentTitle = (TextView) head
				.findViewById(R.id.tvTopicContentTitle);
		rlZan = (RelativeLayout) findViewById(R.id.rlZan);
		rlShare = (RelativeLayout) findViewById(R.id.rlShare);
		rlReview = (RelativeLayout) findViewById(R.id.rlReview);
		ivZan = (ImageView) findViewById(R.id.ivZan);
		tvZan = (TextView) findViewById(R.id.tvZan);
		tvShare = (TextView) findViewById(R.id.tvShare);
		tvReview = (TextView) findViewById(R.id.tvReview);
		rlComment = (RelativeLayout) findViewById(R.id.rlComment);
		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		llPic = (LinearLayout) head.findViewById(R.id.llPic);
		llReview = (LinearLayout) head.findViewById(R.id.llReview);
		lvReview = (ListView) findViewById(R.id.lvReview);
		// The header must be added here, before either response can call setAdapter on lvReview.
		lvReview.addHeaderView(head);
		ivUserHeadIcon = (ImageView) head.findViewById(R.id.ivUserHeadIcon);

		rlZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topicDetailResp == null || topicDetailResp.list == null) {
					return;
				}
				if (SharedPreferenceUtil.isLogin(TopicDetailActivity.this)) {
					// good_for_me 1 means the user already liked the topic, so this request sends
					// status "2" to unlike; any other value sends "1" to like.
					if (topicDetailResp.list.good_for_me == 1) {
						map.put("status", "2");
					} else {
						map.put("status", "1");
					}
					// Disabled until handlerZan re-enables it, so a second tap cannot send a
					// second request while one is pending.
					rlZan.setEnabled(false);
					CommonController.getInstance().post(
							"http://api.example/User/setGoodStatus", map,
							TopicDetailActivity.this, handlerZan,
							BaseBean.class);
				} else {
					openActivity(DzCheckCodeLoginActivity.class);
				}
			}
		});

		rlReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llBottom.setVisibility(View.GONE);
				rlComment.setVisibility(View.VISIBLE);
				isCommentShow = true;
				isFirstLoad = false;
				betComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
				betComment.requestFocus();
				betComment.setHint("添加评论");
				KeyBoardUtil.showKeyBoard(TopicDetailActivity.this);
				// Clearing toUserId makes the next submission a top-level review, even if a reply
				// target was chosen earlier.
				toUserId = "";
			}
		});
		rlShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topicDetailResp == null || topicDetailResp.list == null) {
					return;
				}
				// Every share field comes from the shareList sent with the topic detail.
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle(topicDetailResp.list.shareList.title);
				oks.setTitleUrl(topicDetailResp.list.shareList.url);
				oks.setText(topicDetailResp.list.shareList.content);
				oks.setUrl(topicDetailResp.list.shareList.url);
				oks.setComment("推荐");
				oks.setSite(getString(com.peldavik.base.R.string.app_name));
				oks.setSiteUrl(topicDetailResp.list.shareList.url);
				oks.show(TopicDetailActivity.this);
				// Registers this activity, so onComplete reports a successful share.
				oks.setCallback(TopicDetailActivity.this);
			}
		});

		// Touching the review list hides the keyboard and puts the bottom action bar back in place
		// of the comment bar.
		lvReview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isCommentShow) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow(
								TopicDetailActivity.this.getWindow()
										.getDecorView().getWindowToken(), 0);
					}
					llBottom.setVisibility(View.VISIBLE);
					rlComment.setVisibility(View.GONE);
					isCommentShow = false;
				}
				// Returning false leaves the touch to the ListView, so scrolling and row clicks
				// still work.
				return false;
			}
		});
	}

	/**
	 * Builds its own map rather than using the shared one, so page_id never leaks into other
	 * requests.
	 */
	private void getData() {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("topic_id", topicId);
		// With pageIndex 1 this asks for the first page; addData advances pageIndex after each
		// page arrives.
		map.put("page_id", pageIndex + "");
		CommonController.getInstance().post(
				"http://api.example/User/getTopicReviewList", map, this,
				pageIndex, handlerReview, TopicReviewResp.class);
	}

	private void showDialog() {
		View layout = getLayoutInflater().inflate(
				R.layout.topic_detail_choose_dialog, null);
		// The delete button is shown only when the topic's user_id equals the stored userId of the
		// logged-in user.
		if (topicDetailResp.list.user_id.equals(SharedPreferenceUtil
				.getInfoString(TopicDetailActivity.this, "userId"))) {
			layout.findViewById(R.id.btnDel).setVisibility(View.VISIBLE);
		}
		dialog = new Dialog(this,
				R.style.transparentFrameWindowStyleTopic);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height and applying wl at the end anchors the full-width dialog
		// at the bottom of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layout.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		layout.findViewById(R.id.btnReport).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the topic whose topic_id was put into map in onCreate.
						CommonController.getInstance().post(
								"http://api.example/User/topicReport", map,
								TopicDetailActivity.this, handlerReport,
								BaseBean.class);

					}
				});
		layout.findViewById(R.id.btnDel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonController.getInstance().post(
								"http://api.example/User/delTopic", map,
								TopicDetailActivity.this, handlerDel,
								BaseBean.class);

					}
				});

		// The attributes changed above take effect only through this call, made before show().
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * On success the server's data text is shown as the toast and the menu closes; on failure the
	 * menu stays open and the error is shown.
	 */
	private Handler handlerReport = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseBean bean = (BaseBean) msg.obj;
			if (bean.success == 1) {
				MentionUtil
						.showToast(TopicDetailActivity.this, bean.data);
				dialog.dismiss();
			} else {
				MentionUtil
						.showToast(TopicDetailActivity.this, bean.error);
			}
		}
	};

	/**
	 * Runs when the like or unlike request returns; the button is re-enabled whatever the outcome.
	 */
	private Handler handlerZan = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseBean bean = (BaseBean) msg.obj;
			rlZan.setEnabled(true);
			if (bean.success == 1) {
				// The status value still in map tells which action was sent: "1" liked and "2"
				// unliked.
				if (map.get("status").equals("1")) {
					topicDetailResp.list.good_for_me = 1;
					ivZan.setImageResource(R.drawable.icon_zan_yes);
					String count = tvZan.getText().toString();
					if (TextUtils.isEmpty(count)) {
						tvZan.setText("1");
						tvZan.setTextSize(size);
					} else {
						// The counter is advanced on screen rather than reloaded, for example "5"
						// becomes "6"; an empty counter becomes "1".
						int tCount = Integer.parseInt(count) + 1;
						tvZan.setText(tCount + "");
						tvZan.setTextSize(size);
					}
				} else {
					topicDetailResp.list.good_for_me = 2;
					ivZan.setImageResource(R.drawable.icon_zan_no);
					String count = tvZan.getText().toString();
					// Unliking from "1" gives 0, which is shown as empty text at size 16 to match
					// a topic with no likes.
					int tCount = Integer.parseInt(count) - 1;
					if (tCount == 0) {
						tvZan.setText("");
						tvZan.setTextSize(16.0f);
					} else {
						tvZan.setText(tCount + "");
					}

				}
			} else {
				MentionUtil.showToast(TopicDetailActivity.this, bean.error);
			}
		}
	};

	/**
	 * Fills the header from the topic detail response, keeps the bean for the click handlers, and
	 * adds one image view per photo.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			topicDetailResp = (TopicDetailResp) msg.obj;

			if (topicDetailResp.success ==1) {
				imageLoader.displayImage(topicDetailResp.list.logo,
						ivUserHeadIcon, options);
				tvUserName.setText(topicDetailResp.list.user_name);
				tvPostTime.setText(" 发布于 " + topicDetailResp.list.add_time_show
						+ "前");
				if (TextUtils.isEmpty(topicDetailResp.list.title)) {
					tvTopicContentTitle.setVisibility(View.GONE);
				} else {
					tvTopicContentTitle.setVisibility(View.VISIBLE);
					tvTopicContentTitle.setText(topicDetailResp.list.title);
				}

				tvTopicContent.setText(topicDetailResp.list.content);
				// An empty count is left blank at the layout's default size; only a non-empty
				// count gets the larger size.
				tvZan.setText(topicDetailResp.list.count_good + "");
				if(!TextUtils.isEmpty(topicDetailResp.list.count_good)){
					tvZan.setTextSize(size);
				}
				if (topicDetailResp.list.good_for_me == 1) {
					ivZan.setImageResource(R.drawable.icon_zan_yes);
				} else {
					ivZan.setImageResource(R.drawable.icon_zan_no);
				}
				tvShare.setText(topicDetailResp.list.count_share + "");
				tvReview.setText(topicDetailResp.list.count_review + "");
				
				if(!TextUtils.isEmpty(topicDetailResp.list.count_review)){
					tvReview.setTextSize(size);
				}
				// Each photo row is inflated separately and appended to llPic, in the order the
				// server lists the photos.
				if (topicDetailResp.list.photo != null) {
					for (int i = 0; i < topicDetailResp.list.photo.size(); i++) {
						final int index = i;
						View pv = getLayoutInflater().inflate(
								R.layout.topic_detail_photo_item, null);
						final ImageView iv = (ImageView) pv
								.findViewById(R.id.ivTopicDetailPic);
						imageLoader
								.displayImage(
										topicDetailResp.list.photo.get(i).photo,
										iv,
										options,
										new ImageLoadingListener() {
											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												// Sizing is applied when loading starts, so the
												// placeholder already has the final size. For a
												// portrait photo (height greater than weight) the
												// height is fixed at 9/16 of width and the width is
												// scaled: with width 1040, h = 585, and a 600x800
												// photo gives w = 600 * 585 / 800 = 438.
												if (topicDetailResp.list.photo
														.get(index).height > topicDetailResp.list.photo
														.get(index).weight) {
													int h = (int) (width * 9*1.0/16);
													int w = (int) (topicDetailResp.list.photo
															.get(index).weight * h*1.0 /topicDetailResp.list.photo
															.get(index).height);
													LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
															w, h);
													iv.setLayoutParams(layoutParams);
													iv.setScaleType(ImageView.ScaleType.FIT_XY);
												} else {

													// Here h is passed as the view width and the scaled
													// value as its height: a 800x600 (weight x height)
													// photo with width 1040 gives h = 585 and a height
													// of 600 * 585 / 800 = 438.
													int h =(int) (width*9*1.0/16);
													int w = (int) (topicDetailResp.list.photo
															.get(index).height *h*1.0/topicDetailResp.list.photo
															.get(index).weight);
													LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
															h, w);
													iv.setLayoutParams(layoutParams);
													iv.setScaleType(ImageView.ScaleType.FIT_XY);
												}
											}

											@Override
											public void onLoadingFailed(
													String imageUri,
													View view,
													FailReason failReason) {

											}

											@Override
											public void onLoadingComplete(
													String imageUri,
													View view,
													Bitmap loadedImage) {
												// The same sizing runs again once the bitmap
												// arrives; with no bitmap the earlier size stays.
												if (loadedImage != null) {
													if (topicDetailResp.list.photo
															.get(index).height > topicDetailResp.list.photo
															.get(index).weight) {
														int h = (int) (width*9*1.0/16);
														int w = (int) (topicDetailResp.list.photo
																.get(index).weight*h*1.0 /topicDetailResp.list.photo
																.get(index).height);
														LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
																w, h);
														iv.setLayoutParams(layoutParams);
														iv.setScaleType(ImageView.ScaleType.FIT_XY);
													} else {
														int h = (int) (width*9*1.0/16);
														int w = (int) (topicDetailResp.list.photo
																.get(index).height *h*1.0/topicDetailResp.list.photo
																.get(index).weight);
														LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
																h, w);
														iv.setLayoutParams(layoutParams);
														iv.setScaleType(ImageView.ScaleType.FIT_XY);
													}
												}
											}

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {

											}
										});
						llPic.addView(pv);
					}
				}
			} else {
				MentionUtil.showToast(TopicDetailActivity.this, topicDetailResp.error);
			}
		};

	};

	/**
	 * A successful response appends a page; any other outcome shows a single "-1" row so the list
	 * still has an adapter that a new review can be inserted into.
	 */
	private Handler handlerReview = new Handler() {
		public void handleMessage(android.os.Message msg) {
			result = (TopicReviewResp) msg.obj;
			if (result.success == 1) {
				isNoReview = false;
				addData(result);
			} else {
				isNoReview = true;
				// This "-1" marker row is hidden by getView and removed by handlerAddReview after
				// the first successful review.
				TopicDetailReviewItem tir = new TopicDetailReviewItem();
				tir.from_user_name = "";
				tir.topic_id = "-1";
				if (allTopicDetailReviewItems == null) {
					allTopicDetailReviewItems = new ArrayList<TopicDetailReviewItem>();
				}
				allTopicDetailReviewItems.add(tir);
				dataAdapter = new DataAdapter(TopicDetailActivity.this,
						R.layout.topic_detail_review_list_item,
						allTopicDetailReviewItems);
				lvReview.setAdapter(dataAdapter);
				lvReview.setDividerHeight(0);
			}
		};

	};

	/**
	 * Appends one page of reviews to the adapter's list, swapping the trailing null-topic_id row
	 * used as the more-pages marker.
	 */
	private void addData(TopicReviewResp result) {
		if (topicDetailReviewItems == null) {
			topicDetailReviewItems = new ArrayList<TopicDetailReviewItem>();
		}
		if (allTopicDetailReviewItems == null) {
			allTopicDetailReviewItems = new ArrayList<TopicDetailReviewItem>();
		}

		// The page total is taken once, from the first response that reports items; while it stays
		// 0, nothing is appended.
		if (pageSumNew == 0 && result.pageInfo.num != 0) {
			pageSumNew = result.pageInfo.pageCount;
		}

		topicDetailReviewItems.clear();
		// The field now points to the response's list, and its items are copied into
		// allTopicDetailReviewItems below.
		topicDetailReviewItems = result.list;

		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(TopicDetailActivity.this,
					R.layout.topic_detail_review_list_item,
					allTopicDetailReviewItems);
			lvReview.setAdapter(dataAdapter);
		}
		if (pageSumNew != 0) {
			// Every page after the first removes the more-pages marker row that the previous page
			// left at the end.
			if (pageIndex != 1) {
				DataAdapter temp = dataAdapter;
				temp.remove(temp.getItem(temp.getCount() - 1));
			}
			allTopicDetailReviewItems.addAll(topicDetailReviewItems);
			// pageIndex is compared and then advanced: with pageCount 3, page 1 compares 3 > 1,
			// adds a marker and moves to 2, while page 3 compares 3 > 3, adds no marker and moves
			// to 4.
			if (pageSumNew > pageIndex++) {
				TopicDetailReviewItem tir = new TopicDetailReviewItem();
				tir.topic_id = null;
				allTopicDetailReviewItems.add(tir);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * After a successful share the share is reported to the server with the user's uid; the
	 * response goes to a new Handler that ignores it.
	 */
	@Override
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> stringObjectHashMap) {
		map.put("uid", Common.getUID(this));
		CommonController.getInstance().post("http://api.example/User/ShareApp", map, this,
				new Handler(), BaseBean.class);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	/**
	 * On success the review is shown at the top at once, built from locally stored user info and
	 * the input text, instead of reloading the list.
	 */
	private Handler handlerAddReview = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseBean bean = (BaseBean) msg.obj;
			if (bean.success == 1) {
				TopicDetailReviewItem tir = new TopicDetailReviewItem();
				tir.from_user_name = SharedPreferenceUtil.getInfoString(
						TopicDetailActivity.this, "user_name");
				tir.from_user_logo = SharedPreferenceUtil.getInfoString(
						TopicDetailActivity.this, "user_logo");
				tir.content = betComment.getText().toString();
				// "-2" marks this locally added review, which getView shows like any server
				// review.
				tir.topic_id = "-2";
				if (allTopicDetailReviewItems == null) {
					allTopicDetailReviewItems = new ArrayList<TopicDetailReviewItem>();
				}
				allTopicDetailReviewItems.add(0, tir);
				lvReview.setFocusable(false);
				dataAdapter.notifyDataSetChanged();
				betComment.setText("");
				// When the list held only the no-reviews row, that "-1" row is removed so the new
				// review stands alone.
				if (isNoReview) {
					for (int i = 0; i < allTopicDetailReviewItems.size(); i++) {
						if (allTopicDetailReviewItems.get(i).topic_id
								.equals("-1")) {
							allTopicDetailReviewItems.remove(i);
							break;
						}
					}
				}
				String count = tvReview.getText().toString();
				// The review counter goes up by one, and an empty counter becomes "1".
				tvReview.setText(TextUtils.isEmpty(count) ? "1" : (Integer.parseInt(count) + 1) + "");
				lvReview.setDividerHeight(1);
				KeyBoardUtil.hideKeyBoard(TopicDetailActivity.this);
				MentionUtil.showToast(TopicDetailActivity.this, "评论成功");
			} else {
				MentionUtil.showToast(TopicDetailActivity.this, bean.error);
			}

		}

	};
	/**
	 * After a successful delete, result code 22 with currentPosition lets the caller drop that
	 * topic from its list.
	 */
	private Handler handlerDel = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean bean = (BaseBean) msg.obj;
			if (bean.success == 1) {
				Intent intent = new Intent();
				intent.putExtra("currentPosition", currentPosition);
				intent.putExtra("from", from);
				setResult(22, intent);
				dialog.dismiss();
				finish();
			} else {
				MentionUtil
						.showToast(TopicDetailActivity.this, "删除失败，请稍后重试");
			}
		}

	};

	/**
	 * Renders review rows from allTopicDetailReviewItems and turns a row click into a reply to
	 * that row's author.
	 */
	class DataAdapter extends ArrayAdapter<TopicDetailReviewItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resourceId,
				List<TopicDetailReviewItem> objects) {
			super(context, resourceId, objects);
			this.resourceId = resourceId;
			// The context must be an Activity, because the inflater is taken from it.
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final TopicDetailReviewItem item = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvUserName = (TextView) ViewHolder.get(convertView,
					R.id.tvUserName);
			TextView tvTime = (TextView) ViewHolder.get(convertView,
					R.id.tvTime);
			ImageView ivUserHeadIcon = (ImageView) ViewHolder.get(convertView,
					R.id.ivUserHeadIcon);

			// The layout of every row is decided by the latest review response: with success 2 the
			// content area is hidden on all rows.
			if (result.success == 2) {
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);
			} else {
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);

				// Rows whose topic_id is null or ends in "-1" are the marker rows and are hidden
				// rather than removed, so the adapter count stays the same.
				if (item.topic_id == null || item.topic_id.endsWith("-1")) {
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
					String content="";
					// Replies show "@" and the target's name before the text; Html.fromHtml
					// applies the two font colours to the name and the message.
					if(item.is_reply!=null && item.is_reply.equals("1")){
						 content = "<font color=\"#454545\">"
								+ item.from_user_name + ": </font>" + "<font color=\"#717171\">" + "@"
								+ item.to_user_name + ":" + item.content;
					}else{
						 content = "<font color=\"#454545\">"
								+ item.from_user_name + ": </font>" + "<font color=\"#717171\">" + item.content;
					}
					
					tvUserName.setText(Html.fromHtml(content));
				}
				tvTime.setText(item.add_time);
				imageLoader.displayImage(item.from_user_logo, ivUserHeadIcon,
						options);
				// Tapping a row opens the comment bar with a reply hint and sets toUserId, so the
				// next submission is sent with is_reply "1" to that author.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						llBottom.setVisibility(View.GONE);
						rlComment.setVisibility(View.VISIBLE);
						isCommentShow = true;
						betComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
						betComment.requestFocus();
						betComment.setHint("回复" + item.from_user_name);
						KeyBoardUtil.showKeyBoard(TopicDetailActivity.this);
						toUserId = item.from_user_id;
					}
				});
			}

			return convertView;
		}
	}
}
