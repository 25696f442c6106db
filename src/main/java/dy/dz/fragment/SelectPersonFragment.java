/*
 * Shows nearby people as swipeable cards for a logged-in company user, pages them in from the
 * server and reports each swiped card back. initView sets up the login-dependent views and the
 * card listener. getData posts the current pageIndex, and handler appends the returned people to
 * CardListItems and refills the panel. onShow asks for the next page as the user nears the end,
 * and any MessageEvent resets to page 1 and starts over. All requests share the inherited map, so
 * each call overwrites its own keys while keys set by an earlier request stay in it.
 */
package dy.dz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.model.MessageEvent;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.CardListItem;
import dy.bean.CardListResp;
import dy.card.CardSlidePanel;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzSelectPositionActivity;
import dy.dz.ScanPeopleNearbyActivity;
import dy.util.CurrentBottomState_DZ;
import dy.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectPersonFragment extends SuperFragment {

	private TextView tvTop, tvRight;
	private CardListResp Resp;
	private RelativeLayout rlNotPosition;
	private TextView tvSelectPersonMention, tvSelectPersonPost;
	private CardListItem item;
	/**
	 * Holds every page received since the last reset; the card indexes the panel reports are
	 * indexes into this list.
	 */
	private List<CardListItem> CardListItems = new ArrayList<>();
	/**
	 * Page number sent as pageId; it starts at 1, is raised by onShow and is reset by each
	 * MessageEvent.
	 */
	private int pageIndex = 1;
	private DisplayImageOptions options;
	private CardSlidePanel slidePanel;
	private CardSlidePanel.CardSwitchListener cardSwitchListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration is paired with the unregister in onDestroy, so events stop once the
		// fragment is destroyed.
		EventBus.getDefault().register(this);
		CurrentBottomState_DZ.changeBottomButtonsState_DZ(activity, 2);

	}

	@Subscribe
	public void onEventMainThread(MessageEvent messageEvent) {
		// The list is cleared before fetching, so an empty first page falls into the handler's
		// empty-list branch and shows the no-one-nearby text.
		pageIndex = 1;
		if (CardListItems != null) {
			CardListItems.clear();
		}
		getData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.select_person_fragment_v2, container,
				false);
		initView();
		return view;
	}

	private void initView() {
		// top
		tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText("找人");
		tvRight = (TextView) view.findViewById(R.id.tvRight);
		tvRight.setText("一键广播");
		// The button is hidden, so its listener only runs if the view is made visible elsewhere.
		tvRight.setVisibility(View.GONE);
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ScanPeopleNearbyActivity.class);
				startActivity(intent);
			}
		});

		tvSelectPersonMention = (TextView) view
				.findViewById(R.id.tvSelectPersonMention);
		tvSelectPersonPost = (TextView) view
				.findViewById(R.id.tvSelectPersonPost);

		view.findViewById(R.id.rlNotPosition).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Login is checked at click time rather than at view creation, so a user
						// who has logged in since then goes straight to position selection.
						if (SharedPreferenceUtil
								.isLogin(getActivity())) {
							Intent intent = new Intent(context,DzSelectPositionActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(context,
									DzCheckCodeLoginActivity.class);
							startActivity(intent);
						}
					}
				});
		slidePanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);
		rlNotPosition = (RelativeLayout) view.findViewById(R.id.rlNotPosition);
		// Logged-out users see only rlNotPosition, and no data is fetched for them in
		// onActivityCreated.
		if (SharedPreferenceUtil.isLogin(getActivity())) {
			slidePanel.setVisibility(View.VISIBLE);
			rlNotPosition.setVisibility(View.GONE);
		} else {
			slidePanel.setVisibility(View.GONE);
			rlNotPosition.setVisibility(View.VISIBLE);
		}
		cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

			@Override
			public void onShow(int index) {
				// This triggers the prefetch of the next page. For example, with 10 cards loaded,
				// showing index 7 requests page 2, so new cards arrive before the last three are
				// used up.
				if (index == CardListItems.size() - 3) {
					pageIndex = pageIndex + 1;
					getData();
				}
			}

			@Override
			public void onCardVanish(int index, int type) {
				// Type 0 sends type "0" with status "2", and type 1 sends type "1" with status
				// "1"; any other type sends nothing. The user_id comes from the list entry at the
				// index the panel reports.
				if (type == 0) {
					map.put("from_user_id", SharedPreferenceUtil.getInfoString(
							getActivity(), "companyid"));
					map.put("user_id", CardListItems.get(index).user_id);
					map.put("type", 0 + "");
					map.put("channel_type","jp");
					map.put("status", 2 + "");
					CommonController.getInstance().postNoProgressDialog(
							"http://api.example/company/addInterestResume", map,
							getActivity(), handlerFavorite, BaseBean.class);
				} else if (type == 1) {
					map.put("from_user_id", SharedPreferenceUtil.getInfoString(
							getActivity(), "companyid"));
					map.put("user_id", CardListItems.get(index).user_id);
					map.put("type", 1 + "");
					map.put("status", 1 + "");
					map.put("channel_type","jp");
					CommonController.getInstance().postNoProgressDialog(
							"http://api.example/company/addInterestResume", map,
							getActivity(), handlerFavorite, BaseBean.class);
				}
			}

			@Override
			public void onItemClick(View cardview, int index) {
			}
		};
		slidePanel.setCardSwitchListener(cardSwitchListener);
	}

	private void getData() {
		// Only pageId and channel_type are set here; any other keys left in the shared map by
		// earlier swipe requests are posted along with them.
		map.put("pageId", "" + pageIndex);
		map.put("channel_type","jp");
		CommonController.getInstance().post("http://api.example/company/showNearbyUser",
				map, context, handler, CardListResp.class);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first page is loaded only for logged-in users, which matches the panel visibility
		// chosen in initView.
		if (SharedPreferenceUtil.isLogin(getActivity())) {
			getData();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Resp = (CardListResp) msg.obj;
			// success 1 with items appends them. success 1 with an empty list shows the "no one
			// nearby" text when no cards are loaded. success 3 shows rlNotPosition. Any other code
			// leaves the views as they are.
			if (Resp.success == 1) {
				if (Resp.list != null && Resp.list.size() > 0) {
					rlNotPosition.setVisibility(View.GONE);
					slidePanel.setVisibility(View.VISIBLE);
					tvSelectPersonPost.setVisibility(View.GONE);
					// Each response entry is copied field by field into a new CardListItem and
					// appended, so cards from earlier pages stay in place.
					for (int i = 0; i < Resp.list.size(); i++) {
						item = new CardListItem();
						item.user_id = Resp.list.get(i).user_id;
						item.true_name = Resp.list.get(i).true_name;
						item.nick_name = Resp.list.get(i).nick_name;
						item.gender = Resp.list.get(i).gender;
						item.age = Resp.list.get(i).age;
						item.lat = Resp.list.get(i).lat;
						item.lng = Resp.list.get(i).lng;
						item.logo = Resp.list.get(i).logo;
						item.position_title = Resp.list.get(i).position_title;
						item.resume_logo = Resp.list.get(i).resume_logo;
						item.dist = Resp.list.get(i).dist;
						item.dist_num = Resp.list.get(i).dist_num;
						item.dist_unit = Resp.list.get(i).dist_unit;
						CardListItems.add(item);
					}
					// The panel gets the whole accumulated list, not just the new page.
					slidePanel.fillData(CardListItems);
				} else if (CardListItems.isEmpty()) {
					rlNotPosition.setVisibility(View.VISIBLE);
					slidePanel.setVisibility(View.GONE);
					tvSelectPersonMention.setText("附近暂时没有可选择的人");
					tvSelectPersonPost.setVisibility(View.GONE);
				}
			} else if (Resp.success == 3) {
				rlNotPosition.setVisibility(View.VISIBLE);
				slidePanel.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This balances the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	private Handler handlerFavorite = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Replies to the swipe requests arrive here and are not acted on.
			@SuppressWarnings("unused")
			BaseBean result = (BaseBean) msg.obj;
		}
	};
}
