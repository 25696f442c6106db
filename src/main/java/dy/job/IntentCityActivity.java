/*
 * Shows an alphabetical city list with a hot-city grid as its header, a search box and a letter
 * side bar, and opens IntentAreaActivityV2 for the chosen city. init() finds the views and sets up
 * the pinyin helpers and listeners. onCreate() requests the city list, and the handler splits the
 * reply: group 0 feeds the hot grid, and all later groups are flattened through filledData() into
 * sortable SortModel entries. Typing calls filterData(), which narrows and sorts that list.
 * Through hindHandler, it also removes the header while a filter is active and adds it back when
 * the box is cleared. Tapping a city in either the list or the grid passes its name and id to the
 * area screen and finishes this one.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.activity.MyApplication;
import dy.adapter.SortAdapter;
import dy.bean.CityListItemDetail;
import dy.bean.CityListResp;
import dy.controller.CommonController;
import dy.util.CharacterParser;
import dy.util.ClearEditText;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.PinyinComparator;
import dy.util.ScreenManager;
import dy.util.SortModel;
import dy.util.ViewHolder;
import dy.view.MyGridView;
import dy.view.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择
 */
public class IntentCityActivity extends BaseActivity {

    private MyApplication uilApplication;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The full converted city list. filterData() filters from it and shows it again whenever the
     * search box is cleared.
     */
    private List<SortModel> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private ClearEditText mClearEditText;
    private TextView tvTop;
    private ImageView ivBack;
    private ListView sortListView;
    private SortAdapter adapter;
    private CityAdapter cityAdapter;
    private View rlHot;
    private MyGridView gvHot;
    private SideBarView sideBar;
    private TextView dialog;

    /**
     * Cities from every group after the first, flattened in reply order before conversion.
     */
    private List<CityListItemDetail> cityListItemDetails = new ArrayList<CityListItemDetail>();
    /**
     * Hot cities from group 0, backing the header grid.
     */
    private List<CityListItemDetail> gvHotcityListItemDetail = new ArrayList<CityListItemDetail>();
    private CityListResp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保存打开Activity的记录
        ScreenManager.getScreenManager().pushActivity(this);

        // Only the uid is sent. The reply comes back to the handler as a CityListResp.
        map.put("uid", Common.getUID(IntentCityActivity.this));
        CommonController.getInstance().post("http://api.example/User/getCityListV2", map, IntentCityActivity.this, handler, CityListResp.class);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            resp = (CityListResp) msg.obj;
            if (resp.success == 1) {
                // The first group holds the hot cities, the rest are the full city list
                for (int i = 1; i < resp.list.size(); i++) {
                    for (int j = 0; j < resp.list.get(i).list.size(); j++) {
                        cityListItemDetails.add(resp.list.get(i).list.get(j));
                    }
                }
                // characterParser must already be set by init() when this runs, because
                // filledData() uses it for every city.
                SourceDateList = filledData(cityListItemDetails);
                adapter = new SortAdapter(IntentCityActivity.this, SourceDateList);
                // The header is added before setAdapter(), because older ListView versions reject
                // addHeaderView() once an adapter is set.
                sortListView.addHeaderView(rlHot);
                sortListView.setAdapter(adapter);
                Collections.sort(SourceDateList, pinyinComparator);

                for (int j = 0; j < resp.list.get(0).list.size(); j++) {
                    gvHotcityListItemDetail.add(resp.list.get(0).list.get(j));
                }
                cityAdapter = new CityAdapter(IntentCityActivity.this, R.layout.city_item_1, gvHotcityListItemDetail);
                gvHot.setAdapter(cityAdapter);
                gvHot.setEnabled(true);
                gvHot.setFocusable(true);
            } else {
                MentionUtil.showToast(IntentCityActivity.this, resp.error);
            }
        }
    };

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<CityListItemDetail> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        // Each entry takes its sort letter from the first pinyin character, uppercased. A pinyin
        // starting with "s" gives "S", while anything outside A to Z, such as a digit, is grouped
        // under "#".
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).city);
            sortModel.setCityId(date.get(i).city_id);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).city);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // The header change is sent to hindHandler as a message, so it runs after this call
        // returns rather than inside the text callback. A what of 2 means an empty filter and 1 a
        // non-empty one.
        Message msg = Message.obtain();
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            msg.what = 2;
            hindHandler.sendMessage(msg);
            // An empty filter shows the full list itself, not a copy of it.
            filterDateList = SourceDateList;
        } else {
            msg.what = 1;
            hindHandler.sendMessage(msg);

            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A city matches if the typed text appears anywhere in its name or if its pinyin
                // begins with the text. Either Chinese characters or a pinyin prefix therefore
                // find it.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);

                }
            }
        }
        // 根据a-z进行排序
        if (filterDateList != null && filterDateList.size() > 0) {
            // Results are sorted with the same comparator as the full list, so they keep its
            // alphabetical order.
            if (pinyinComparator != null) {
                Collections.sort(filterDateList, pinyinComparator);
            }
        }
        // The adapter shows whichever list results, including an empty one.
        adapter.updateListView(filterDateList);
    }

    /**
     * Removing the hot header while filtering keeps the grid out of the search results; clearing
     * the filter puts it back.
     */
    private Handler hindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                sortListView.removeHeaderView(rlHot);
                Log.e("aab", "need to remove headview");
            } else {
                sortListView.addHeaderView(rlHot);
            }
        }
    };

    @Override
    public void init() {
        uilApplication = (MyApplication) getApplication();

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("城市");

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlHot = LayoutInflater.from(this).inflate(R.layout.city_activity_hot, null);
        gvHot = (MyGridView) rlHot.findViewById(R.id.gvHot);
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {
                Intent intent = new Intent(IntentCityActivity.this, IntentAreaActivityV2.class);
                // Grid items are the raw CityListItemDetail objects, so the name and id come from
                // its fields rather than from a SortModel.
                CityListItemDetail sortModel = (CityListItemDetail) arg0.getAdapter().getItem(position);
                intent.putExtra("selectCityName", sortModel.city);
                intent.putExtra("selectCityId", sortModel.city_id);
                startActivity(intent);
                finish();
            }

        });
        gvHot.setHaveScrollbar(false);

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBarView) findViewById(R.id.Sidebar);
        dialog = (TextView) findViewById(R.id.dialog);

        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (!TextUtils.isEmpty(s)) {
                    // getPositionForSection() returns the first adapter row with that letter, or
                    // -1 when no row has it.
                    int position = adapter.getPositionForSection(s.charAt(0));

                    if (position != -1) {
                        // The header takes up ListView positions, so the adapter row is shifted
                        // past it: row 0 becomes position 1 while the hot grid is shown.
                        sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                    }
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.lvCityList);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Positions count the header too. getItem() on the wrapping adapter therefore
                // gives null for the hot-grid row, and the null check ignores that tap.
                SortModel sortModel = (SortModel) arg0.getAdapter().getItem(position);
                if (sortModel == null) {
                    return;
                }
                Intent intent = new Intent(IntentCityActivity.this, IntentAreaActivityV2.class);
                intent.putExtra("selectCityName", sortModel.getName());
                intent.putExtra("selectCityId", sortModel.getCityId());
                startActivity(intent);
                // finish() drops this screen, so going back from the area screen skips the city
                // list.
                finish();
            }

        });

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Errors from filtering are logged instead of crashing the activity. One example
                // is typing before the list has loaded, while adapter and SourceDateList are still
                // null.
                try {
                    filterData(s.toString());
                } catch (Exception e) {
                    Log.e("CityActivity", e.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.intent_city_activity);
    }

    /**
     * Binds the hot-city grid; each cell shows only the city name.
     */
    class CityAdapter extends ArrayAdapter<CityListItemDetail> {

        int resourceId = -1;
        LayoutInflater inflater = null;

        public CityAdapter(Context context, int resource, List<CityListItemDetail> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = IntentCityActivity.this.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityListItemDetail item = getItem(position);

            // A recycled view is reused, and a new one is inflated only when none is offered.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            TextView tvTitleHot = ViewHolder.get(convertView, R.id.tvTitleHot);
            tvTitleHot.setText(item.city);

            return convertView;
        }
    }
}
