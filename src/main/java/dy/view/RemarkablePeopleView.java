/*
 * Shows a paged list of people in one of three modes chosen by index: recommended, nearby or
 * newest. getView must run first, since it inflates the layout, finds the list and stores the
 * context; after that, addInfo sends the first request. Replies reach handlerRecommend or
 * handlerNear, which append the page to allFriends through addDataRecommend or addDataNear. When
 * more pages remain, a blank FriendInfo is added at the end. When the adapter draws that blank row
 * it calls getData for the next page, and isLoading stops a second request until the reply
 * arrives.
 */
package dy.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.ComFriendListResp;
import dy.bean.FriendInfo;
import dy.bean.PeopleInfoEvent;
import dy.bean.RecommendPersonResp;
import dy.controller.CommonController;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemarkablePeopleView {

    private Context context;
    private LayoutInflater inflater;
    private View view;
    /**
     * getData uses this value to choose the endpoint and handler, and DataAdapter uses it to
     * choose which name field marks the trailing loading row.
     */
    private int index;//1为附近,2为最新，0为推荐
    private String positionId;
    /**
     * The page number sent in the next request. addData* advance it only after a page is appended.
     */
    private int pageIndex = 1;//页数
    /**
     * Total page count taken from the first reply whose page number is nonzero. While it is 0,
     * addData* append nothing.
     */
    private int pageSumNew = 0;

    private ListView lvPeoplelist;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private ImageLoader imageLoader;
    private DisplayImageOptions optionslv;
    private DataAdapter dataAdapter;
    /**
     * Backs the adapter directly, so adding to it and calling dataAdapter.remove change the same
     * list.
     */
    private ArrayList<FriendInfo> allFriends;
    private ArrayList<FriendInfo> friends;
    /**
     * Set by the adapter when it fires a next-page request and cleared by either handler. The
     * first request from addInfo does not set it.
     */
    private boolean isLoading = false;
    /**
     * 推荐的用户的接口监听
     */
    private Handler handlerRecommend = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            RecommendPersonResp recommendPersonResp = ((RecommendPersonResp) msg.obj);
            isLoading = false;
            // A code of 1 with an empty list on a later page means there is nothing more to load.
            // The trailing loading row is removed, and pageIndex is left unchanged.
            if (recommendPersonResp.code == 1) {
                //检测到数据存在的话
                if (recommendPersonResp.data.list != null && recommendPersonResp.data.list.size() > 0) {
                    addDataRecommend(recommendPersonResp);
                } else if (pageIndex != 1 && dataAdapter != null) {
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                } else {
                    // An empty first page, or a failed first page, swaps the list for the "no
                    // data" panel. A failure on a later page is ignored, so the rows already shown
                    // stay visible.
                    rlDefault.setVisibility(View.VISIBLE);
                    lvPeoplelist.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(recommendPersonResp.msg)) {
                    Toast.makeText(context, recommendPersonResp.msg, Toast.LENGTH_SHORT).show();
                }
            } else if (pageIndex == 1) {
                rlDefault.setVisibility(View.VISIBLE);
                lvPeoplelist.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Appends one recommended page. Example with pageCount 3: page 1 adds its items and a blank
     * row, and pageIndex becomes 2. Page 2 removes that blank row, adds its items and a new blank
     * row, and pageIndex becomes 3. Page 3 adds its items but no blank row, because 3 > 3 is
     * false.
     */
    private void addDataRecommend(RecommendPersonResp recommendPersonResp) {
        if (friends == null) {
            friends = new ArrayList<>();
        }
        if (allFriends == null) {
            allFriends = new ArrayList<>();
        }
        if (pageSumNew == 0) {
            if (recommendPersonResp.data.page.num != 0) {
                pageSumNew = recommendPersonResp.data.page.pageCount;
            }
        }
        // The previous page's items were already copied into allFriends, so clearing that old list
        // does not remove them from the screen. The new reply's list then replaces it.
        friends.clear();
        friends = recommendPersonResp.data.list;
        if (dataAdapter == null) {
            // Created lazily on the first reply that reaches this point, so the ListView has no
            // adapter until then.
            dataAdapter = new DataAdapter(context, R.layout.new_people_info_item, allFriends);
            lvPeoplelist.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                // On pages after the first, the last item is the blank loading row added by the
                // previous call, and it is removed before the new items are added.
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allFriends.addAll(friends);
            // The post-increment compares the page just loaded and then advances pageIndex. A
            // blank row is added only if later pages exist.
            if (pageSumNew > pageIndex++) {
                FriendInfo friendInfo = new FriendInfo();
                // A null full_name is what marks this row as the loading placeholder in the
                // recommended branch of DataAdapter.
                friendInfo.full_name = null;
                allFriends.add(friendInfo);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取附近和最新的接口监听
     */
    private Handler handlerNear = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ComFriendListResp comFriendListResp = ((ComFriendListResp) msg.obj);
            isLoading = false;
            // Unlike the recommended handler, an empty successful list is still passed on to
            // addDataNear, which appends nothing but may still remove or re-add the trailing
            // loading row.
            if (comFriendListResp.success == 1) {
                addDataNear(comFriendListResp);
                if (!TextUtils.isEmpty(comFriendListResp.listmsg)) {
                    Toast.makeText(context, comFriendListResp.listmsg, Toast.LENGTH_SHORT).show();
                }
            } else if (pageIndex == 1) {
                rlDefault.setVisibility(View.VISIBLE);
                lvPeoplelist.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Does the same as addDataRecommend, but reads pageInfo and list from the nearby/newest reply.
     * It marks the placeholder with a null user_name, because that is the field DataAdapter checks
     * when index is above 0.
     */
    private void addDataNear(ComFriendListResp comFriendListResp) {
        if (friends == null) {
            friends = new ArrayList<>();
        }
        if (allFriends == null) {
            allFriends = new ArrayList<>();
        }
        if (pageSumNew == 0) {
            if (comFriendListResp.pageInfo.num != 0) {
                pageSumNew = comFriendListResp.pageInfo.pageCount;
            }
        }
        friends.clear();
        // Casts the reply's list to ArrayList, so the parsed list must actually be an ArrayList.
        friends = (ArrayList<FriendInfo>) comFriendListResp.list;
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(context, R.layout.new_people_info_item, allFriends);
            lvPeoplelist.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allFriends.addAll(friends);
            if (pageSumNew > pageIndex++) {

                FriendInfo friendInfo = new FriendInfo();
                friendInfo.user_name = null;
                allFriends.add(friendInfo);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores everything later calls depend on. The options built at the end are first needed when
     * rows are drawn, which happens only after a reply has created the adapter.
     */
    public View getView(LayoutInflater inflater, int index, String positionId, Context context, ImageLoader imageLoader) {
        this.inflater = inflater;
        this.index = index;
        this.positionId = positionId;
        this.context = context;
        this.imageLoader = imageLoader;
        view = inflater.inflate(R.layout.view_remarkablepeople, null);
        initView();
        optionslv = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        return view;
    }

    /**
     * Starts loading the current pageIndex. It should be called only after getView.
     */
    public void addInfo() {
        getData();
    }

    private void initView() {
        lvPeoplelist = (ListView) view.findViewById(R.id.lvPeoplelist);
        rlDefault = (RelativeLayout) view.findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) view.findViewById(R.id.btnDefaultMention);
        // The retry button is hidden, so the empty panel only shows the "no data" text.
        tvDefaultMention.setText("暂无数据");
        btnDefaultMention.setVisibility(View.GONE);
    }

    private void getData() {
        Log.i("aab", "index = " + index);
        // Recommended mode uses postWithAK with the key page_id. Nearby and newest use post with
        // pageId and both reply to handlerNear. Any other index sends nothing.
        switch (index) {
            case 0:
                LinkedHashMap<String, String> maphandlerRecommend = new LinkedHashMap<>();
                maphandlerRecommend.put("page_id", "" + pageIndex);
                if (!TextUtils.isEmpty(positionId)) {
                    maphandlerRecommend.put("position_id", positionId);
                }
                maphandlerRecommend.put("user_id", SharedPreferenceUtil.getInfoString(context, "userId"));
                CommonController.getInstance().postWithAK("http://restapi.jobs.example/jp/app/v1/company/getUserByMechart", maphandlerRecommend, context, pageIndex, handlerRecommend, RecommendPersonResp.class);
                break;
            case 1:
                LinkedHashMap<String, String> maphandlerNear = new LinkedHashMap<>();
                maphandlerNear.put("pageId", "" + pageIndex);
                if (!TextUtils.isEmpty(positionId)) {
                    maphandlerNear.put("position_id", positionId);
                }
                maphandlerNear.put("user_id", SharedPreferenceUtil.getInfoString(context, "userId"));
                CommonController.getInstance().post("http://php.jobs.example/FastRecruit/showNearUserList", maphandlerNear, context, pageIndex, handlerNear, ComFriendListResp.class);
                break;
            case 2:
                LinkedHashMap<String, String> maphandlerNew = new LinkedHashMap<>();
                maphandlerNew.put("pageId", "" + pageIndex);
                if (!TextUtils.isEmpty(positionId)) {
                    maphandlerNew.put("position_id", positionId);
                }
                maphandlerNew.put("user_id", SharedPreferenceUtil.getInfoString(context, "userId"));
                CommonController.getInstance().post("http://php.jobs.example/FastRecruit/showNewUserList", maphandlerNew, context, pageIndex, handlerNear, ComFriendListResp.class);
                break;
        }

    }

    class DataAdapter extends ArrayAdapter<FriendInfo> {
        int resourceId;

        public DataAdapter(Context context, int resource, List<FriendInfo> objects) {
            super(context, resource, objects);
            resourceId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows may be the blank placeholder, so most of its fields are null and the setters
            // below receive nulls for that row.
            final FriendInfo bean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            TextView tvSubTitle = (TextView) ViewHolder.get(view, R.id.tvSubTitle);
            TextView tvName = (TextView) ViewHolder.get(view, R.id.tvName);
            TextView tvTime = (TextView) ViewHolder.get(view, R.id.tvTime);
            TextView tvSalary = (TextView) ViewHolder.get(view, R.id.tvSalary);
            TextView tvAddress = (TextView) ViewHolder.get(view, R.id.tvAddress);
            TextView tvExperience = (TextView) ViewHolder.get(view, R.id.tvExperience);
            CircleImageView ivUserHeadIcon = (CircleImageView) ViewHolder.get(view, R.id.ivUserHeadIcon);
            ImageView ivVerify = (ImageView) ViewHolder.get(view, R.id.ivVerify);
            ImageView ivLevel = (ImageView) ViewHolder.get(view, R.id.ivLevel);
            ImageView ivGender = (ImageView) ViewHolder.get(view, R.id.ivGender);
            // Any row whose user_name (nearby/newest) or full_name (recommended) is null is drawn
            // as the loading row. Drawing it requests the next page once, unless a request is
            // already in flight.
            if (index > 0) {
                //附近和最新的用户信息
                if (bean.user_name != null) {
                    view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        getData();
                    }
                    view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                    view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                }
                // The same image options are used for loading, empty-URI and failed states, so
                // every case falls back to the default avatar.
                imageLoader.displayImage(bean.logo, ivUserHeadIcon, optionslv);
                tvSubTitle.setText(bean.expected_job_position);
                tvName.setText(bean.user_name);
                tvTime.setText("距你" + bean.dist);
                tvSalary.setText(bean.expected_treatment_max);
                tvExperience.setText(bean.work_experience);
                tvAddress.setText(bean.city);
                if ("1".equals(bean.is_vip)) {
                    ivVerify.setVisibility(View.VISIBLE);
                } else {
                    ivVerify.setVisibility(View.GONE);
                }
                // Only the exact value 男 gives the male icon. An empty value, a null or any other
                // text gives the female icon.
                if (!TextUtils.isEmpty(bean.gender) && TextUtils.equals(bean.gender, "男")) {
                    ivGender.setImageResource(R.drawable.friendinfo_male);
                } else {
                    ivGender.setImageResource(R.drawable.friendinfo_female);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping your own entry shows a toast instead of posting an event. Both
                        // nearby and newest rows post type "Near".
                        if (SharedPreferenceUtil.getInfoString(context, "userId").equals(bean.user_id)) {
                            Toast.makeText(context, "点击自己头像", Toast.LENGTH_SHORT).show();
                        } else {
                            PeopleInfoEvent event = new PeopleInfoEvent();
                            event.type = "Near";
                            event.info = bean;
                            // The tapped FriendInfo is sent on the default EventBus, and its
                            // subscribers decide what opens.
                            EventBus.getDefault().post(event);
                        }

                    }
                });
            } else {
                //推荐的用户信息
                if (bean.full_name != null) {
                    view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        getData();
                    }
                    view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                    view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                }
                imageLoader.displayImage(bean.logo, ivUserHeadIcon, optionslv);
                tvSubTitle.setText(bean.position);
                tvName.setText(bean.full_name);
                tvTime.setText(bean.dist);
                tvSalary.setText("期望￥" + bean.expected_treatment);
                if (!TextUtils.isEmpty(bean.work_experience_max)) {
                    try {
                        // The value is parsed as a double and truncated, so "3.7" shows as 3
                        // years. Text that cannot be parsed falls back to the no-experience label.
                        tvExperience.setText((int) Double.valueOf(bean.work_experience_max).doubleValue() + "年经验");
                    } catch (Exception e) {
                        tvExperience.setText("暂无工作经验");
                    }

                } else {
                    tvExperience.setText("暂无工作经验");
                }
                if (!TextUtils.isEmpty(bean.expected_job_place)) {
                    // Places longer than 8 characters are cut to their first 8, followed by an
                    // ellipsis. A 10-character place shows 8 characters and "...". An empty value
                    // shows "不限".
                    if (bean.expected_job_place.length() > 8) {
                        tvAddress.setText(bean.expected_job_place.substring(0, 8) + "...");
                    } else {
                        tvAddress.setText(bean.expected_job_place);
                    }

                } else {
                    tvAddress.setText("不限");
                }
                if ("1".equals(bean.is_vip)) {
                    ivVerify.setVisibility(View.VISIBLE);
                } else {
                    ivVerify.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.gender) && TextUtils.equals(bean.gender, "男")) {
                    ivGender.setImageResource(R.drawable.friendinfo_male);
                } else {
                    ivGender.setImageResource(R.drawable.friendinfo_female);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharedPreferenceUtil.getInfoString(context, "userId").equals(bean.user_id)) {
                            Toast.makeText(context, "点击自己头像", Toast.LENGTH_SHORT).show();
                        } else {
                            PeopleInfoEvent event = new PeopleInfoEvent();
                            // Recommended rows post type "Recommend", so subscribers can tell this
                            // row layout apart from the nearby/newest one.
                            event.type = "Recommend";
                            event.info = bean;
                            EventBus.getDefault().post(event);
                        }

                    }
                });

            }
            return view;
        }
    }


}
