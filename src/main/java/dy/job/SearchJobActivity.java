/*
 * Runs a job-position search screen. Each edit of the search box resets paging and requests
 * matching positions page by page, and a shared handler shows either the results list or an
 * empty-state panel. Tapping a result, or pressing the keyboard search key, puts that position at
 * the front of a cached history under "recent_search". That history grows to three entries and
 * then keeps that length. The screen then opens JobListActivity, or, when launched with
 * from=merchantlist, hands the position back to the caller and finishes. onResume rebuilds the
 * history chips and list from the cache, and a generation counter drops replies to queries the
 * user has already replaced.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.blankj.utilcode.util.SizeUtils;
import com.zenroro.xiaomei.cp.R;

import dy.bean.SearchPosition;
import dy.bean.SearchPositionResp;
import dy.controller.CommonController;
import dy.util.KeyBoardUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchJobActivity extends BaseActivity{

    private ImageView ivBack;
    private RelativeLayout rlDefault;
    private RelativeLayout rlSearchResult;
    private BootstrapButton btnDefaultMention;
    private String city_id;
    /**
     * Every result row for the current query, gathered across pages. DataAdapter is bound to this
     * same list, so clearing or appending here changes the list view once notifyDataSetChanged
     * runs.
     */
    private ArrayList<SearchPosition> allPositions;
    /**
     * Rows of the latest page only, replaced by each response in addData.
     */
    private ArrayList<SearchPosition> positions;
    /**
     * History loaded from the cache in onResume; initRecentFlow draws its chips from this field.
     */
    private ArrayList<SearchPosition> macheItems;
    private String search;
    /**
     * Page number sent as pageId. It is 1 for a fresh query and is raised by each load-more marker
     * that fires.
     */
    private int pageIndex = 1;
    private int pageSumNew = 0;
    private ListView lv_newtopic_framgment;
    private DataAdapter dataAdapter;
    private DataAdapterRecent dataAdapterRecent;
    private ListView lv_recent;
    private RelativeLayout rl_init;
    private RelativeLayout rl_search;
    private View iv_line;
    private View iv_line1;
    private View iv_line2;
    private FlowLayout llFlowLayout;
    private ImageView rl_button;
    private String cityName;
    /**
     * Adapter position of the last load-more marker that already sent a request. -1 means none yet
     * for this query, so the first marker at any position fires.
     */
    private int lastMorePosition = -1;
    /**
     * Raised on every non-empty edit. Each request captures the value at send time, so its reply
     * can be matched to the query that produced it.
     */
    private int searchGeneration = 0;

    /**
     * Binds the views and wires the back button, the text watcher, the keyboard search action and
     * the clear-history button; onCreate and onResume rely on the fields set here.
     */
    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        rlSearchResult = (RelativeLayout) findViewById(R.id.rlSearchResult);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);

        rl_init = (RelativeLayout) findViewById(R.id.rl_init);
        lv_recent = (ListView) findViewById(R.id.lv_recent);

        iv_line=findViewById(R.id.iv_line);
        iv_line1=findViewById(R.id.iv_line1);
        iv_line2=findViewById(R.id.iv_line2);
        rl_search=(RelativeLayout)findViewById(R.id.rl_search);
        rl_button=(ImageView)findViewById(R.id.rl_button);
        //edittext
        et_search = (EditText) findViewById(R.id.et_search);
        llFlowLayout=(FlowLayout)findViewById(R.id.llFlowLayout);
        // Makes the box able to take focus, so the keyboard shown next types into it.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        btnDefaultMention.setVisibility(View.GONE);
        KeyBoardUtil.showKeyBoard(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search = et_search.getText().toString().trim();
                // An empty or all-space query hides the results and empty-state panels and goes
                // back to the initial panel without sending a request.
                if (TextUtils.isEmpty(search)) {
                    lv_newtopic_framgment.setVisibility(View.GONE);
                    rlSearchResult.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.GONE);
                    rl_init.setVisibility(View.VISIBLE);
                } else {
                    // A new query starts from an empty list: old rows vanish at once, and paging,
                    // the marker position and the generation are reset before page 1 is requested.
                    // Example: with generation 4, typing "ab" then "abc" sends requests tagged 5
                    // and 6, and a late reply for "ab" is then discarded.
                    if (allPositions != null) {
                        allPositions.clear();
                        if (dataAdapter != null) {
                            dataAdapter.notifyDataSetChanged();
                        }
                    }
                    pageSumNew = 0;
                    pageIndex = 1;
                    lastMorePosition = -1;
                    searchGeneration++;
                    getData();
                }
            }
        });
        //软件盘回车操作
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search key is consumed; other actions return false so default
                // handling still applies. With no results loaded, the key is consumed and does
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The first row of the current results stands for the typed query.
                    if(null!=allPositions&&allPositions.size()>0){
                        ArrayList<SearchPosition> macheItems = (ArrayList<SearchPosition>) mCache.getAsObject("recent_search");
                        boolean same=false;
                        int isPosition=0;
                        // An entry with the same name is moved to the front; otherwise the new one
                        // is inserted at the front, dropping the last entry when three or more are
                        // stored. Example: [A, B, C] with new D becomes [D, A, B]; with B again it
                        // becomes [B, A, C].
                        if (null!=macheItems){
                            for(int i=0;i<macheItems.size();i++){
                                if(TextUtils.equals(macheItems.get(i).position_name,allPositions.get(0).position_name)){
                                    same=true;
                                    isPosition=i;
                                    break;
                                }
                            }
                            if(!same){
                                if (macheItems.size() <= 2) {
                                    macheItems.add(0, allPositions.get(0));
                                } else {
                                    macheItems.remove(macheItems.size() - 1);
                                    macheItems.add(0, allPositions.get(0));
                                }
                            }
                            else{
                                macheItems.remove(isPosition);
                                macheItems.add(0, allPositions.get(0));
                            }
                        }
                        else{
                            macheItems = new ArrayList<SearchPosition>();
                            macheItems.add(allPositions.get(0));
                        }
                        // Writes the list back so onResume and later searches see the update.
                        mCache.put("recent_search", macheItems);
                       // Unless launched from the merchant list, opens the job list for that
                       // position. head_title is added only when the typed text differs from the
                       // matched position's name.
                       if(!TextUtils.equals(getIntent().getStringExtra("from"),"merchantlist")){
                           Intent intent = new Intent(SearchJobActivity.this, JobListActivity.class);
                           intent.putExtra("city_name",cityName);
                           intent.putExtra("positionid",allPositions.get(0).position_id);
                           intent.putExtra("title",allPositions.get(0).position_name);
                           if(!TextUtils.equals(et_search.getText().toString().trim(),allPositions.get(0).position_name))
                               intent.putExtra("head_title",et_search.getText().toString().trim());
                           startActivity(intent);
                       }
                      else{
                           // From the merchant list, the chosen position is handed back with
                           // result code 0 and the screen closes.
                           Intent intent=new Intent();
                           intent.putExtra("title",allPositions.get(0).position_name);
                           intent.putExtra("positionid",allPositions.get(0).position_id);
                           SearchJobActivity.this.setResult(0,intent);
                           SearchJobActivity.this.finish();
                       }

                    }
                    return true;
                }
                return false;
            }
        });
        lv_newtopic_framgment = (ListView) findViewById(R.id.lv_newtopic_framgment);
        //清空按钮
        rl_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing deletes the cached history and hides the whole history section.
                mCache.remove("recent_search");
                initRecentFlow();
                go();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The code after super.onCreate dereferences the views, so loadViewLayout and init must
        // have run by the time it returns.
        super.onCreate(savedInstanceState);
        lv_newtopic_framgment.setVisibility(View.GONE);
        // Any touch on the results list hides the keyboard; returning false lets the list still
        // scroll and receive clicks.
        lv_newtopic_framgment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardUtil.hideKeyBoard(SearchJobActivity.this);
                return false;
            }
        });
        rlSearchResult.setVisibility(View.GONE);
        rlDefault.setVisibility(View.GONE);
        rl_init.setVisibility(View.VISIBLE);
        // city_id goes into every request; city_name is forwarded to JobListActivity.
        city_id = getIntent().getStringExtra("city_id");
        cityName= getIntent().getStringExtra("city_name");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, so entries added before leaving for JobListActivity
        // show when the user comes back.
        macheItems = (ArrayList<SearchPosition>) mCache.getAsObject("recent_search");
        if(macheItems!=null&&macheItems.size()>0) {
            vis();
            initRecentFlow();
            // The history adapter is created on the first resume that finds history. Later
            // resumes refill it with the stored history.
            if (dataAdapterRecent == null) {
                dataAdapterRecent = new DataAdapterRecent(this, R.layout.searchm_list_item, macheItems);
                lv_recent.setAdapter(dataAdapterRecent);
                Utility.setListViewHeightBasedOnChildren(lv_recent);
            } else {
                dataAdapterRecent.clear();
                dataAdapterRecent.addAll(macheItems);
                Utility.setListViewHeightBasedOnChildren(lv_recent);
            }
        }
        else{
            // With no stored history, the whole history section stays hidden.
            go();
        }
    }
    private void initRecentFlow() {
        // Chips are rebuilt from scratch on each call, one per history entry in stored order, so
        // the newest entry comes first.
        llFlowLayout.removeAllViews();
        for(int i=0;i<macheItems.size();i++){
            //创建文本的内容
            final SearchPosition bean=macheItems.get(i);
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(SizeUtils.dp2px(3), 0,
                    SizeUtils.dp2px(3), 0);
            textView.setText(macheItems.get(i).position_name);
            textView.setTextSize(13f);
            textView.setTag("0");
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_recent));
            //点击复用数据
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.equals(getIntent().getStringExtra("from"),"merchantlist")){
                        Intent intent = new Intent(SearchJobActivity.this, JobListActivity.class);
                        intent.putExtra("city_name",cityName);
                        intent.putExtra("positionid",bean.position_id);
                        intent.putExtra("title",bean.position_name);
                        startActivity(intent);
                    }
                    else{
                        Intent intent=new Intent();
                        intent.putExtra("title",bean.position_name);
                        intent.putExtra("positionid",bean.position_id);
                        SearchJobActivity.this.setResult(0,intent);
                        SearchJobActivity.this.finish();
                    }
                }
            });
            // Each chip wraps its text width and is 30dp tall.
            llFlowLayout.addView(textView, new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, SizeUtils.dp2px(30)));
        }
    }

    /**
     * Shows the history separators, header, clear button and chip area; go() hides the same six
     * views.
     */
    private void vis() {
        iv_line.setVisibility(View.VISIBLE);
        iv_line1.setVisibility(View.VISIBLE);
        iv_line2.setVisibility(View.VISIBLE);
        rl_search.setVisibility(View.VISIBLE);
        rl_button.setVisibility(View.VISIBLE);
        llFlowLayout.setVisibility(View.VISIBLE);
    }
    private void go() {
        iv_line.setVisibility(View.GONE);
        iv_line1.setVisibility(View.GONE);
        iv_line2.setVisibility(View.GONE);
        rl_search.setVisibility(View.GONE);
        rl_button.setVisibility(View.GONE);
        llFlowLayout.setVisibility(View.GONE);
    }
    private EditText et_search;

    /**
     * Appends one response page to allPositions. The adapter is created on the first page and
     * bound to allPositions, so later pages need only addAll and a refresh.
     */
    private void addData(SearchPositionResp reponse) {
        if (positions == null) {
            positions = new ArrayList<SearchPosition>();
        }
        if (allPositions == null) {
            allPositions = new ArrayList<SearchPosition>();
        }
        positions.clear();
        // positions now refers to the response's own list, whose rows are then copied into
        // allPositions.
        positions = reponse.list;
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.searchm_list_item,
                    allPositions);
            lv_newtopic_framgment.setAdapter(dataAdapter);
        }
        allPositions.addAll(positions);
        dataAdapter.notifyDataSetChanged();
    }

    private void getData() {
        // Nothing is sent for an empty query, including when a load-more marker fires after the
        // box was cleared.
        if (TextUtils.isEmpty(search)) return;
        LinkedHashMap<String, String> args = new LinkedHashMap<String, String>();
        args.put("position_name", search);
        args.put("pageId", "" + pageIndex);
        args.put("city_id", city_id);
        // The per-request wrapper forwards to the shared handler only while no newer query has
        // started since this request was built.
        final int generation = searchGeneration;
        Handler requestHandler = new Handler() {
            public void handleMessage(Message msg) {
                // Only responses for the current query reach the shared handler.
                if (generation == searchGeneration) {
                    handler.handleMessage(msg);
                }
            }
        };
        // The merchant-list caller narrows the search by group and industry taken from its intent
        // extras, and uses another endpoint through postWithAK. Other callers send only name, page
        // and city.
        if(TextUtils.equals(getIntent().getStringExtra("from"),"merchantlist")){
            args.put("group_id", getIntent().getStringExtra("id"));
            args.put("industry_id", getIntent().getStringExtra("industry_id"));
            CommonController.getInstance().postWithAK("http://api.jobsite.example/jp/app/v1/public/getPositionByName",args, this,
                    pageIndex, requestHandler, SearchPositionResp.class);
       }
       else{
           CommonController.getInstance().post("http://web.jobsite.example/FastRecruit/getPositionList", args, this,
                   pageIndex, requestHandler, SearchPositionResp.class);
       }
    }

    //模糊检索列表
    class DataAdapter extends ArrayAdapter<SearchPosition> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource,
                           List<SearchPosition> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
            inflater = getLayoutInflater();
        }

        /**
         * Binds either a result row or a load-more marker. Rows are reused, so both branches set
         * the visibility of the content and loading views.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SearchPosition bean = this.getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.tvTitle);
            TextView count = ViewHolder.get(convertView, R.id.tvCount);
            // A position_id of "-1" is a load-more marker row. The first time a marker past any
            // earlier one is bound, pageIndex advances and the next page is requested, while the
            // row shows only its loading view.
            if (TextUtils.equals("-1", bean.position_id)) {// 加载更多
                // Rebinding the same marker while scrolling does not fire again, because its
                // position is not greater than lastMorePosition. Example: a marker at 20 requests
                // page 2; binding it again at 20 is ignored; a marker at 40 from the next page
                // requests page 3.
                if (position > lastMorePosition) {
                    lastMorePosition = position;
                    pageIndex++;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(
                        View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(
                        View.VISIBLE);
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(
                        View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(
                        View.GONE);
                title.setText(bean.position_name);
                count.setText(bean.count + "个结果");
                // A click records the row in history with the same move-to-front rule as the
                // keyboard search, then navigates to it or returns it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The history is read fresh from the cache here, not from the macheItems
                        // field, so the order matches what was last stored.
                        ArrayList<SearchPosition> macheItems = (ArrayList<SearchPosition>) mCache.getAsObject("recent_search");
                        boolean same=false;
                        int isPosition=0;
                        if (macheItems!=null){
                            for(int i=0;i<macheItems.size();i++){
                                if(TextUtils.equals(macheItems.get(i).position_name,bean.position_name)){
                                    same=true;
                                    isPosition=i;
                                    break;
                                }
                            }
                              if(!same){
                                  if (macheItems.size() <= 2) {
                                      macheItems.add(0, bean);
                                  } else {
                                      macheItems.remove(macheItems.size() - 1);
                                      macheItems.add(0, bean);
                                  }
                              }
                              else{
                                  macheItems.remove(isPosition);
                                  macheItems.add(0, bean);
                              }
                        }
                        else{
                            macheItems = new ArrayList<SearchPosition>();
                            macheItems.add(bean);
                        }
                        mCache.put("recent_search", macheItems);
                        if(!TextUtils.equals(getIntent().getStringExtra("from"),"merchantlist")){
                            Intent intent = new Intent(SearchJobActivity.this, JobListActivity.class);
                            intent.putExtra("city_name",cityName);
                            intent.putExtra("positionid",bean.position_id);
                            intent.putExtra("title",bean.position_name);
                            startActivity(intent);
                        }
                        else{
                            Intent intent=new Intent();
                            intent.putExtra("title",bean.position_name);
                            intent.putExtra("positionid",bean.position_id);
                            SearchJobActivity.this.setResult(0,intent);
                            SearchJobActivity.this.finish();
                        }
                    }
                });
            }
            return convertView;
        }

    }
    /**
     * Lists the stored history rows. A click navigates to or returns the entry like a history
     * chip, without touching the cache.
     */
    class DataAdapterRecent extends ArrayAdapter<SearchPosition> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapterRecent(Context context, int resource,
                           List<SearchPosition> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SearchPosition bean = this.getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            // Only the content view is made visible, since history rows are never load-more
            // markers.
            convertView.findViewById(R.id.llShowContent).setVisibility(
                    View.VISIBLE);
            TextView title = ViewHolder.get(convertView, R.id.tvTitle);
            TextView count = ViewHolder.get(convertView, R.id.tvCount);
            title.setText(bean.position_name);
            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!TextUtils.equals(getIntent().getStringExtra("from"),"merchantlist")){
                                        Intent intent = new Intent(SearchJobActivity.this, JobListActivity.class);
                                        intent.putExtra("city_name", cityName);
                                        intent.putExtra("positionid", bean.position_id);
                                        intent.putExtra("title", bean.position_name);
                                        startActivity(intent);
                                    }
                                    else{
                                        Intent intent=new Intent();
                                        intent.putExtra("title",bean.position_name);
                                        intent.putExtra("positionid",bean.position_id);
                                        SearchJobActivity.this.setResult(0,intent);
                                        SearchJobActivity.this.finish();
                                    }
                                }
                            }
            );
            return convertView;
        }

    }
    @Override
    public void loadViewLayout() {
        // Supplies the layout whose view ids init looks up.
        setContentView(R.layout.activity_search_job);
    }

    /**
     * Shared response handler for both endpoints, reached only through the per-request wrapper
     * built in getData.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            SearchPositionResp topicListResp = (SearchPositionResp) msg.obj;
            Log.i("aab", "topicListResp.code = " + topicListResp.code);
            // A reply that arrives after the box was cleared is ignored, so the initial panel
            // stays in view.
            if (!TextUtils.isEmpty(search)) {
                // success 1 with rows shows the list and appends the page. success 1 with no rows
                // changes nothing, so a final empty page leaves the earlier rows in place.
                if (topicListResp.success == 1) {
                    if (topicListResp.list != null && topicListResp.list.size() > 0) {
                        Log.i("aab", "" + topicListResp.list.size());
                        rlSearchResult.setVisibility(View.VISIBLE);
                        lv_newtopic_framgment.setVisibility(View.VISIBLE);
                        rlDefault.setVisibility(View.GONE);
                        rl_init.setVisibility(View.GONE);
                        addData(topicListResp);
                    }
                } else if (topicListResp.success == 2) {
                    rlDefault.setVisibility(View.VISIBLE);
                    lv_newtopic_framgment.setVisibility(View.GONE);
                    rlSearchResult.setVisibility(View.GONE);
                    rl_init.setVisibility(View.GONE);
                }
            }
        }
    };
}
