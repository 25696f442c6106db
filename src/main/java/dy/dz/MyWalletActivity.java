/*
 * Shows the wallet screen: a header with cash, ticket and total amounts above a paged list of bill
 * rows. getData posts a request for page pageIndex. The handler formats the amounts and appends
 * that page to allBills, the list the adapter shows. A trailing row with load_type 1 means more
 * pages exist; when the adapter draws that row, getView calls getData unless pageLoading is set,
 * and the handler clears the flag. Every resume after the first resets the paging state and
 * fetches page 1 again.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.MyBill;
import dy.bean.MyWalletResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyWalletActivity extends BaseActivity {

	private ImageView ivBack;
	private ListView lv_newtopic_framgment;
	private TextView tvTop;
	private DataAdapter dataAdapter;
	private View head;
	private View foot;
	private TextView tvMoney, tvGetBalance, tvCharge, tvCashNumber,
			tvTicketNumber;
	private DisplayImageOptions options;
	private boolean isHaveCard;
	/**
	 * True until the first onResume ends, so the resume that follows onCreate does not fetch page
	 * 1 a second time.
	 */
	private boolean isFrist = true;
	private ArrayList<MyBill> bills;
	/**
	 * Backing list of dataAdapter: every loaded bill in page order, plus at most one marker row at
	 * the end.
	 */
	private ArrayList<MyBill> allBills;
	/**
	 * Page to request next; it starts at 1 and only the handler advances it, and only when another
	 * page exists.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count taken from the first response whose page.num is not 0; 0 means not known
	 * yet.
	 */
	private int pageSumNew = 0;
	private boolean pageLoading = false;

	class DataAdapter extends ArrayAdapter<MyBill> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource, List<MyBill> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final MyBill bill = getItem(position);

			View v = null;
			if (convertView == null) {
				v = inflater.inflate(resourceId, parent, false);
			} else {
				v = convertView;
			}

			// Every branch below sets the visibility of all three blocks, so a recycled row never
			// keeps the previous row's state.
			TextView tvTitle = ViewHolder.get(v, R.id.tvTitle);
			TextView tvSubTitle = ViewHolder.get(v, R.id.tvSubTitle);
			TextView tvCount = ViewHolder.get(v, R.id.tvCount);
			TextView tvInfo = ViewHolder.get(v, R.id.tvInfo);

			// load_type 1: "load more" row, 2: "no data" row
			if (bill.load_type == 1) {
				v.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				v.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				v.findViewById(R.id.rlNoInfo).setVisibility(View.GONE);
				// getView can run many times for the same marker row while the list scrolls; this
				// flag limits that to one request until the handler clears it.
				if (!pageLoading) {
					pageLoading = true;
					getData();
				}
			} else if (bill.load_type == 2) {
				v.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				v.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				v.findViewById(R.id.rlNoInfo).setVisibility(View.VISIBLE);
			} else {
				v.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				v.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				v.findViewById(R.id.rlNoInfo).setVisibility(View.GONE);
			}

			tvTitle.setText(bill.type);
			// A non-empty status replaces the time and is drawn in top_bg; otherwise the time is
			// shown in the hint color.
			if (!TextUtils.isEmpty(bill.status)) {
				tvSubTitle.setText(bill.status);
				tvSubTitle.setTextColor(getResources()
						.getColor(R.color.top_bg));
			} else {
				tvSubTitle.setText(bill.time);
				tvSubTitle.setTextColor(getResources().getColor(
						R.color.text_hint_color));
			}
			tvCount.setText(bill.account);
			if (!TextUtils.isEmpty(bill.order_id)) {
				tvInfo.setVisibility(View.GONE);
			} else {
				tvInfo.setVisibility(View.GONE);
			}
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			return v;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			final MyWalletResp resp = (MyWalletResp) msg.obj;
			// Cleared first so the next marker row drawn can trigger another fetch.
			pageLoading = false;
			if (resp.code == 1) {
				if (!TextUtils.isEmpty(resp.data.amount)) {
					// Amounts arrive as strings and "######0.00" keeps two decimals: amount "12.5"
					// becomes "12.50", an empty ticket_amount counts as 0.0 and shows "0.00", and
					// the total reads "¥12.50".
					Double accountMoney = Double.valueOf(resp.data.amount);
					DecimalFormat decimalFormat = new DecimalFormat(
							"######0.00");
					resp.data.amount = decimalFormat.format(accountMoney);
					tvCashNumber.setText("¥" + resp.data.amount);
					Double ticketMoney = TextUtils.isEmpty(resp.data.ticket_amount) ? 0.0 : Double
							.valueOf(resp.data.ticket_amount);
					resp.data.ticket_amount = decimalFormat.format(ticketMoney);
					tvTicketNumber.setText("¥" + resp.data.ticket_amount);
					Double allMoney = accountMoney + ticketMoney;
					tvMoney.setText("¥" + decimalFormat.format(allMoney));
					mCache.put("current_money",
							resp.data.amount);
				}

				// Set again on each response so the tap reads that response's is_binding_bank: "1"
				// opens GetCashActivity, and any other value opens NoCardActivity.
				tvGetBalance.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (TextUtils.equals(resp.data.is_binding_bank, "1")) {
							Intent intent = new Intent(MyWalletActivity.this,
									GetCashActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(MyWalletActivity.this,
									NoCardActivity.class);
							startActivity(intent);
						}
					}
				});
				if (resp.data.list != null && resp.data.list.size() > 0) {
					if (bills == null) {
						bills = new ArrayList<MyBill>();
					}
					if (allBills == null) {
						allBills = new ArrayList<MyBill>();
					}
					// The page count is read only once; while pageSumNew stays 0, this branch
					// appends no rows.
					if (pageSumNew == 0 && resp.data.page.num != 0) {
						pageSumNew = resp.data.page.pageCount;
					}
					bills.clear();
					bills = resp.data.list;
					// Page 1 builds a fresh adapter over allBills and adds the header again, which
					// onResume removes before a refresh.
					if (pageIndex == 1) {
						dataAdapter = new DataAdapter(MyWalletActivity.this,
								R.layout.wallet_info_item, allBills);
						lv_newtopic_framgment.addHeaderView(head);
						lv_newtopic_framgment.setAdapter(dataAdapter);
					}
					if (pageSumNew != 0) {
						// Later pages first drop the marker row that triggered them.
						if (pageIndex != 1) {
							dataAdapter.remove(dataAdapter.getItem(dataAdapter
									.getCount() - 1));
						}
						allBills.addAll(bills);
						// Trace with pageCount 3: page 1 appends, 3 > 1 so pageIndex becomes 2 and
						// a marker is added; page 2 ends at 3 with a marker; page 3 finds 3 > 3
						// false, pageIndex becomes 4 and no marker follows.
						if (pageSumNew > pageIndex++) {
							MyBill loadingBill = new MyBill();
							loadingBill.load_type = 1;
							allBills.add(loadingBill);
						}
						dataAdapter.notifyDataSetChanged();
					}
				} else {
					if (allBills == null) {
						allBills = new ArrayList<MyBill>();
					}
					// An empty list drops a trailing "load more" row and adds a "no data" row instead.
					if (!allBills.isEmpty()
							&& allBills.get(allBills.size() - 1).load_type == 1) {
						allBills.remove(allBills.size() - 1);
					}
					MyBill loadingBill = new MyBill();
					loadingBill.load_type = 2;
					allBills.add(loadingBill);

					// On page 1 the adapter and header are set up here as well, so the no-data row
					// appears under the header.
					if (pageIndex == 1) {
						dataAdapter = new DataAdapter(MyWalletActivity.this,
								R.layout.wallet_info_item, allBills);
						lv_newtopic_framgment.addHeaderView(head);
						lv_newtopic_framgment.setAdapter(dataAdapter);
					} else {
						dataAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// On a failed code only the server message is shown, and the list and amounts stay
				// as they were.
				Toast.makeText(MyWalletActivity.this, resp.msg,
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		SharedPreferenceUtil.putInfoBoolean(MyWalletActivity.this,
				"is_job_my_need_refresh", true);
		// Initial load of page 1; onResume skips its own fetch on this first pass.
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFrist) {
			pageIndex = 1;
			pageSumNew = 0;
			if (allBills == null) {
				allBills = new ArrayList<MyBill>();
			}
			// The handler's page 1 branch calls addHeaderView again, so the header is removed here
			// to keep a single copy.
			if (lv_newtopic_framgment.getHeaderViewsCount() > 0) {
				lv_newtopic_framgment.removeHeaderView(head);
			}
			// Clearing the adapter's backing list and notifying it empties the screen until the
			// new page 1 arrives.
			allBills.clear();
			if (dataAdapter != null) {
				dataAdapter.notifyDataSetChanged();
			}
			pageLoading = false;
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("page_id", pageIndex + "");
			// is_dz chooses the company id and type company, and otherwise the user id and type
			// user, the same parameters getData builds.
			if (SharedPreferenceUtil.getInfoBoolean(this,
					"is_dz", false)) {
				params.put("account_id", SharedPreferenceUtil.getInfoString(
						this, "companyid"));
				params.put("account_type", "company");
			} else {
				params.put("account_id", SharedPreferenceUtil.getInfoString(
						this, "userId"));
				params.put("account_type", "user");
			}
			// Differs from getData in the controller method it calls and in not passing pageIndex;
			// the reply goes to the same handler.
			CommonController.getInstance().postWithAKNoDialog(
					"https://restapi.example/jp/v1/wallet/getPayDetailList", params, this, handler,
					MyWalletResp.class);
		}
		isFrist = false;
	}

	public void getData() {

		// page_id is the current pageIndex, so the handler must have advanced it before the next
		// marker row calls here.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("page_id", pageIndex + "");
		if (SharedPreferenceUtil.getInfoBoolean(this,
				"is_dz", false)) {
			params.put("account_id", SharedPreferenceUtil.getInfoString(this,
					"companyid"));
			params.put("account_type", "company");
		} else {
			params.put("account_id", SharedPreferenceUtil.getInfoString(this,
					"userId"));
			params.put("account_type", "user");
		}
		CommonController.getInstance().postWithAK(
				"https://restapi.example/jp/v1/wallet/getPayDetailList", params, this, pageIndex,
				handler, MyWalletResp.class);

	}

	@Override
	public void init() {

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("我的钱包");
		lv_newtopic_framgment = (ListView) findViewById(R.id.lv_newtopic_framgment);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Inflated without a parent; the handler's page 1 branch attaches it to the list.
		head = getLayoutInflater().inflate(R.layout.head_wallet, null);
		foot = getLayoutInflater().inflate(R.layout.foot_wallet, null);

		tvMoney = (TextView) head.findViewById(R.id.tvMoney);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/DIN-REGULAR.TTF");
		tvMoney.setTypeface(typeFace);
		tvGetBalance = (TextView) head.findViewById(R.id.tvGetBalance);
		tvCharge = (TextView) head.findViewById(R.id.tvCharge);
		tvCashNumber = (TextView) head.findViewById(R.id.tvCashNumber);
		tvTicketNumber = (TextView) head.findViewById(R.id.tvTicketNumber);

		tvCharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyWalletActivity.this,
						ChargeActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_my_wallet);
	}

}
