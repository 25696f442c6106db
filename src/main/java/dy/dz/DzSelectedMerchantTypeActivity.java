/*
 * Builds a screen where the user picks up to three store types from a single industry group, then
 * returns or saves the choice. onCreate requests the group list from the server. handler stores
 * the response, and showView builds a header and a four-column grid of option cells for each
 * group, folding groups with more than twelve options behind a "more" cell. Every cell click goes
 * through refreshView, which keeps selectedTextViews, items and oldIndustryType in step. The
 * confirm button joins the selected ids and titles, then either posts them to a save endpoint in
 * claim mode or hands them back to the caller as result extras.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.CreatMerchantResp;
import dy.bean.MoreMechantDetailItem;
import dy.bean.SelectMerchantTypeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzSelectedMerchantTypeActivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTop;
	private LinearLayout llRoot;
	private ScrollView sv;
	private BootstrapButton btnBottomConfirm;
	/**
	 * Option beans chosen so far, in click order. Kept parallel to selectedTextViews; it holds at
	 * most three, all from the group at oldIndustryType.
	 */
	private ArrayList<MoreMechantDetailItem> items = new ArrayList<MoreMechantDetailItem>();
	/**
	 * Cells currently highlighted. Their tags, of the form "group-option", let refreshView tell
	 * whether a click repeats an existing selection.
	 */
	private List<TextView> selectedTextViews = new ArrayList<TextView>();
	/**
	 * Last group list received. The confirm button reads a group title from it by index; this
	 * works because cells only exist after showView has run on this response.
	 */
	private SelectMerchantTypeResp merchantListResp;
	/**
	 * Index of the group the current selection belongs to, or -1 when nothing has been picked.
	 */
	private int oldIndustryType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The group list request carries no parameters; its response arrives in handler, which
		// builds the grid.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		CommonController.getInstance()
				.postWithAK(
						"http://api.example/jp/app/v1/config/getIndustryGroup",
						map, this, handler, SelectMerchantTypeResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.dz_select_merchant_type_activity);
	}

	@Override
	public void init() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("选择企业类型");
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		llRoot = (LinearLayout) findViewById(R.id.llRoot);
		sv = (ScrollView) findViewById(R.id.sv);
		btnBottomConfirm = (BootstrapButton) findViewById(R.id.btnBottomConfirm);
		btnBottomConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty selection only shows a toast and keeps the screen open.
				if (items != null && items.size() > 0) {
					String industryId = items.get(0).industry_id;
					// Join example: ids 5, 9, 12 with titles A, B, C give "5,9,12," and "A·B·等·".
					// Trimming the last character yields "5,9,12" and "A·B·等". Only the first two
					// titles are spelled out; a later item adds the suffix instead.
					String merchantIds = "";
					String merchantName = "";
					for (int i = 0; i < items.size(); i++) {
						merchantIds = merchantIds + items.get(i).index_id + ",";
						if (i < 2) {
							merchantName = merchantName + items.get(i).title
									+ "·";
						} else {
							merchantName = merchantName + "等·";
						}
					}
					// Both strings are non-empty here because the list has at least one item, so
					// removing the last character removes only the trailing separator.
					merchantIds = merchantIds.substring(0,
							merchantIds.length() - 1);
					merchantName = merchantName.substring(0,
							merchantName.length() - 1);

					// oldIndustryType is the group of every selected item, since refreshView
					// clears the selection when a cell from another group is clicked. For group
					// title G the final label becomes "G(A·B·等)".
					merchantName = merchantListResp.data.get(oldIndustryType).title
							+ "(" + merchantName + ")";
					// Claim mode saves the chosen types on the server right away, using the
					// company id from shared preferences and the merchant id passed in by the
					// caller; ClaimHandler then closes the screen.
					if (TextUtils.equals(getIntent().getStringExtra("from"),
							"claim")) {
						Log.i("aab", "claim");
						LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
						hashMap.put("company_id", SharedPreferenceUtil
								.getInfoString(
										DzSelectedMerchantTypeActivity.this,
										"companyid"));
						hashMap.put("from_merchant_id", getIntent()
								.getStringExtra("merchant_id"));
						hashMap.put("mgIds", merchantIds);
						CommonController.getInstance().postWithAK(
								"http://api.example/jp/app/v1/company/saveMerchant",
								hashMap,
								DzSelectedMerchantTypeActivity.this,
								ClaimHandler, CreatMerchantResp.class);
					} else {
						Intent i = new Intent();
						i.putExtra("industry_id", industryId);
						i.putExtra("id", merchantIds);
						i.putExtra("title", merchantName);
						// Result code 0 equals Activity.RESULT_CANCELED, so the caller has to read
						// the extras rather than test for RESULT_OK.
						setResult(0, i);
						finish();
					}

				} else {
					Toast.makeText(DzSelectedMerchantTypeActivity.this,
							"请至少选择一个门店类型", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Handles the save response in claim mode. Code 1 caches the title extra this screen was
	 * started with under "merchantTitle" and closes; any other code shows the server's error text
	 * and stays open.
	 */
	private Handler ClaimHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CreatMerchantResp resp = (CreatMerchantResp) msg.obj;
			if (resp.code == 1) {
				mCache.put("merchantTitle",
						getIntent().getStringExtra("title"));
				finish();
			} else {
				Toast.makeText(DzSelectedMerchantTypeActivity.this,
						resp.error, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Receives the group list. A null object is treated as a network failure and only produces a
	 * toast, leaving the grid empty.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			merchantListResp = (SelectMerchantTypeResp) msg.obj;
			if (merchantListResp != null) {
				showView(merchantListResp);
			} else {
				MentionUtil.showToast(DzSelectedMerchantTypeActivity.this,
						"网络异常，请稍后重试");
			}
		};
	};

	/**
	 * Rebuilds llRoot from scratch. For each group it adds a header view, then starts a new row
	 * every four options, so option k lands in row k/4; each cell is added to whatever row is
	 * llRoot's last child at that moment.
	 */
	private void showView(final SelectMerchantTypeResp result) {
		llRoot.removeAllViews();
		for (int i = 0; i < result.data.size(); i++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			final TextView textView = new TextView(this);
			textView.setText(result.data.get(i).title);
			// The left-line drawable is set once per option, so a group with no options gets a
			// header without it.
			for (int n = 0; n < result.data.get(i).groups.size(); n++) {
				textView.setCompoundDrawablesWithIntrinsicBounds(
						getResources()
								.getDrawable(R.drawable.default_left_line),
						null, null, null);
			}
			textView.setCompoundDrawablePadding(Utility.dip2px(this, 8));
			textView.setTextColor(getResources().getColor(R.color.top_bg));
			textView.setTextSize(16);
			textView.setPadding(Utility.dip2px(this, 5), Utility.dip2px(this,
					10), Utility.dip2px(this, 5), 10);
			ll.addView(textView);
			llRoot.addView(ll);
			// Groups with more than twelve options show only three rows of four at first. Groups
			// with twelve or fewer go through showExplayView with everything visible.
			if (result.data.get(i).groups.size() > 12) {
				Log.i("aab", "i = " + i + "; result.data.get(i).groups.size() = " + result.data.get(i).groups.size());
				for (int k = 0; k < result.data.get(i).groups.size(); k++) {
					if (k % 4 == 0) {
						LinearLayout ll2 = new LinearLayout(this);
						ll2.setOrientation(LinearLayout.HORIZONTAL);
						ll2.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						// Rows from the fourth onward (k = 12, 16, ...) start hidden and are
						// tagged "group~k". This format differs from the cell tags "group-k", so
						// the expand step can look up rows and cells separately.
						if (k/4 >= 3) {
							ll2.setVisibility(View.GONE);
							ll2.setTag(i + "~" + k);
							Log.i("aab", "i + ~ + k = " + i + "~" + k);
						}
						llRoot.addView(ll2);
					}
					final TextView tv = new TextView(this);
					tv.setPadding(8, Utility.dip2px(this, 14), 10,
							Utility.dip2px(this, 14));
					tv.setText(result.data.get(i).groups.get(k).title);
					LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					lp.rightMargin = Utility.dip2px(this, 1);
					lp.leftMargin = Utility.dip2px(this, 1);
					lp.topMargin = Utility.dip2px(this, 2);
					lp.weight = 1;
					tv.setLayoutParams(lp);
					tv.setGravity(Gravity.CENTER);
					tv.setTextSize(12);
					tv.setTag(i + "-" + k);
					tv.setBackgroundResource(R.color.white);
					tv.setTextColor(getResources()
							.getColor(R.color.dialog_title));
					final int dataIndex = i;
					final int groupPos = k;
					tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							refreshView(dataIndex, tv,
									result.data.get(dataIndex).groups
											.get(groupPos));
						}
					});
					// the 12th cell starts as a "more" button that expands the hidden rows
					if (k == 11) {
						tv.setText("");
						tv.setBackgroundResource(R.drawable.moremerchant_more);
						tv.setLayoutParams(lp);
						final int tempDataIndex = i;
						tv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Empty text marks the cell as still being the "more" button. The
								// first click reveals every cell and hidden row of this group and
								// turns the cell into option 11 with its title; later clicks
								// select option 11 like any other cell.
								if (TextUtils.isEmpty(tv.getText())) {
									for (int k = 0; k < result.data
											.get(tempDataIndex).groups.size(); k++) {
										llRoot.findViewWithTag(
												tempDataIndex + "-" + k)
												.setVisibility(View.VISIBLE);
										if (k % 4 == 0) {
											if (k/4 >= 3) {
												Log.i("aab", "i + ~ + k = " + tempDataIndex + "~" + k);
												llRoot.findViewWithTag(tempDataIndex + "~" + k).setVisibility(View.VISIBLE);
											}
										}
									}
									tv.setText(result.data.get(tempDataIndex).groups
											.get(11).title);
									tv.setBackgroundResource(R.color.white);
								} else {
									refreshView(tempDataIndex, tv,
											result.data.get(tempDataIndex).groups
													.get(11));
								}
							}
						});
					}
					// The row created at the last multiple of four is llRoot's last child, so the
					// cell joins it.
					LinearLayout lls = (LinearLayout) (llRoot
							.getChildAt(llRoot.getChildCount() - 1) instanceof LinearLayout ? llRoot
							.getChildAt(llRoot.getChildCount() - 1) : null);
					lls.addView(tv);
					// Cells past the twelfth are hidden on their own as well as through their row,
					// so expanding has to unhide both, which the more-cell handler does.
					if (k >= 12) {
						tv.setVisibility(View.GONE);
					}
					// After the last option, the final row is padded with invisible cells of equal
					// weight so its cells keep the width of a full four-column row. For example,
					// 14 options leave 2 cells in the last row, and 14 % 4 = 2 adds two spacers.
					// The spacers share the last cell's layout params.
					if (result.data.get(i).groups.size() == k + 1) {
						if (result.data.get(i).groups.size() % 4 == 1) {
							LinearLayout ll212 = (LinearLayout) (llRoot
									.getChildAt(llRoot.getChildCount() - 1) instanceof LinearLayout ? llRoot
									.getChildAt(llRoot.getChildCount() - 1)
									: null);
							TextView t1 = new TextView(this);
							t1.setLayoutParams(lp);
							t1.setTag("more");
							t1.setVisibility(View.INVISIBLE);
							TextView t2 = new TextView(this);
							t2.setLayoutParams(lp);
							t2.setTag("more");
							t2.setVisibility(View.INVISIBLE);
							TextView t3 = new TextView(this);
							t3.setLayoutParams(lp);
							t3.setTag("more");
							t3.setVisibility(View.INVISIBLE);
							ll212.addView(t1);
							ll212.addView(t2);
							ll212.addView(t3);
						}
						if (result.data.get(i).groups.size() % 4 == 2) {
							LinearLayout ll223 = (LinearLayout) (llRoot
									.getChildAt(llRoot.getChildCount() - 1) instanceof LinearLayout ? llRoot
									.getChildAt(llRoot.getChildCount() - 1)
									: null);
							TextView t1 = new TextView(this);
							t1.setLayoutParams(lp);
							t1.setTag("more");
							t1.setVisibility(View.INVISIBLE);
							TextView t2 = new TextView(this);
							t2.setLayoutParams(lp);
							t2.setTag("more");
							t2.setVisibility(View.INVISIBLE);
							ll223.addView(t1);
							ll223.addView(t2);
						}
						if (result.data.get(i).groups.size() % 4 == 3) {
							LinearLayout ll224 = (LinearLayout) (llRoot
									.getChildAt(llRoot.getChildCount() - 1) instanceof LinearLayout ? llRoot
									.getChildAt(llRoot.getChildCount() - 1)
									: null);
							TextView t1 = new TextView(this);
							t1.setLayoutParams(lp);
							t1.setTag("more");
							t1.setVisibility(View.INVISIBLE);
							ll224.addView(t1);
						}
					}
				}
			} else {
				showExplayView(result, i);
			}

		}

	}

	/**
	 * Toggles one cell. A click in another group first clears every highlight and item. A cell
	 * already selected (same tag) is deselected. A new cell is added only while fewer than three
	 * are selected; otherwise a toast appears and nothing changes. The button label then shows the
	 * count out of 3.
	 */
	private void refreshView(int dataIndex, TextView tv,
			MoreMechantDetailItem bean) {
		if (oldIndustryType != dataIndex) {
			for (int n = 0; n < selectedTextViews.size(); n++) {
				selectedTextViews.get(n).setBackgroundResource(R.color.white);
				selectedTextViews.get(n).setTextColor(
						getResources().getColor(R.color.dialog_title));
			}
			selectedTextViews.clear();
			items.clear();
			oldIndustryType = -1;
		}
		// With nothing selected, the first click is accepted without the tag scan.
		if (selectedTextViews.size() > 0) {
			boolean b = false;
			// b ends true only if no selected cell shares tv's tag; a match breaks out of the loop
			// with b false.
			for (int m = 0; m < selectedTextViews.size(); m++) {
				if (selectedTextViews.get(m).getTag().equals(tv.getTag())) {
					b = false;
					break;
				}
				b = true;
			}
			if (b) {
				if (selectedTextViews.size() >= 3) {
					MentionUtil.showToast(DzSelectedMerchantTypeActivity.this,
							"只能选择三种类型哦~");
					// Returning skips the label and oldIndustryType update. oldIndustryType
					// already equals dataIndex here, because a cleared selection takes the else
					// branch instead.
					return;
				}
				tv.setBackgroundResource(R.color.select_merchant_color);
				tv.setTextColor(getResources().getColor(R.color.white));
				selectedTextViews.add(tv);
				items.add(bean);
			} else {
				tv.setBackgroundResource(R.color.white);
				tv.setTextColor(getResources().getColor(R.color.dialog_title));
				selectedTextViews.remove(tv);
				items.remove(bean);
			}
		} else {
			selectedTextViews.add(tv);
			items.add(bean);
			tv.setBackgroundResource(R.color.select_merchant_color);
			tv.setTextColor(getResources().getColor(R.color.white));
		}
		btnBottomConfirm.setText("确定（ " + selectedTextViews.size() + "/3 ）");
		// Recorded after every accepted click, including a deselect that empties the list, so the
		// next click in the same group keeps what remains.
		oldIndustryType = dataIndex;
	}

	/**
	 * Lays out every option of group i in rows of four, with no hidden rows and no "more" cell. It
	 * uses the same cell style, tags and click handling as the folded layout in showView.
	 */
	private void showExplayView(final SelectMerchantTypeResp result, final int i) {
		for (int k = 0; k < result.data.get(i).groups.size(); k++) {
			if (k % 4 == 0) {
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				llRoot.addView(ll);
			}
			final TextView tv = new TextView(this);
			tv.setPadding(8, Utility.dip2px(this, 14), 10,
					Utility.dip2px(this, 14));
			tv.setText(result.data.get(i).groups.get(k).title);
			LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = Utility.dip2px(this, 1);
			lp.leftMargin = Utility.dip2px(this, 1);
			lp.topMargin = Utility.dip2px(this, 2);
			lp.weight = 1;
			tv.setLayoutParams(lp);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(12);
			tv.setTag(i + "-" + k);
			tv.setBackgroundResource(R.color.white);
			tv.setTextColor(getResources().getColor(R.color.dialog_title));
			final int dataIndex = i;
			final int groupPos = k;
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					refreshView(dataIndex, tv,
							result.data.get(dataIndex).groups.get(groupPos));
				}
			});
			LinearLayout lls = (LinearLayout) (llRoot.getChildAt(llRoot
					.getChildCount() - 1) instanceof LinearLayout ? llRoot
					.getChildAt(llRoot.getChildCount() - 1) : null);
			lls.addView(tv);
			// Same trailing padding as in showView. For example, 5 options leave one cell in the
			// second row, and 5 % 4 = 1 adds three spacers; a multiple of four needs none.
			if (result.data.get(i).groups.size() == k + 1) {
				if (result.data.get(i).groups.size() % 4 == 1) {
					LinearLayout ll2 = (LinearLayout) (llRoot
							.getChildAt(llRoot.getChildCount() - 1) instanceof LinearLayout ? llRoot
							.getChildAt(llRoot.getChildCount() - 1) : null);
					TextView t1 = new TextView(this);
					t1.setLayoutParams(lp);
					t1.setTag("more");
					t1.setVisibility(View.INVISIBLE);
					TextView t2 = new TextView(this);
					t2.setLayoutParams(lp);
					t2.setTag("more");
					t2.setVisibility(View.INVISIBLE);
					TextView t3 = new TextView(this);
					t3.setLayoutParams(lp);
					t3.setTag("more");
					t3.setVisibility(View.INVISIBLE);
					ll2.addView(t1);
					ll2.addView(t2);
					ll2.addView(t3);
				}
				if (result.data.get(i).groups.size() % 4 == 2) {
					LinearLayout ll2 = (LinearLayout) (llRoot
							.getChildAt(llRoot.getChildCount() - 1) instanceof LinearLayout ? llRoot
							.getChildAt(llRoot.getChildCount() - 1) : null);
					TextView t1 = new TextView(this);
					t1.setLayoutParams(lp);
					t1.setTag("more");
					t1.setVisibility(View.INVISIBLE);
					TextView t2 = new TextView(this);
					t2.setLayoutParams(lp);
					t2.setTag("more");
					t2.setVisibility(View.INVISIBLE);
					ll2.addView(t1);
					ll2.addView(t2);
				}
				if (result.data.get(i).groups.size() % 4 == 3) {
					LinearLayout ll2 = (LinearLayout) (llRoot
							.getChildAt(llRoot.getChildCount() - 1) instanceof LinearLayout ? llRoot
							.getChildAt(llRoot.getChildCount() - 1) : null);
					TextView t1 = new TextView(this);
					t1.setLayoutParams(lp);
					t1.setTag("more");
					t1.setVisibility(View.INVISIBLE);
					ll2.addView(t1);
				}
			}

		}
	}

	/**
	 * Only calls the parent's back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
