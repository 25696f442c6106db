/*
 * Shows server-suggested search keywords as a tappable grid and hands the chosen or typed keyword
 * to JobListActivity, then closes. onCreate asks CommonController for the keyword list, and each
 * reply reaches the handler field, which builds SeekActivityAdapter through ShowSexangleListView
 * when success is 1. The field keyWord is the shared state: the text watcher and item taps write
 * it, and the search button and saveSearchHistory read it. Search history is kept in
 * SharedPreferences as one comma-terminated string.
 */
package dy.job;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.SeekActivityAdapter;
import dy.adapter.SeekAdapter;
import dy.bean.KeyWordItem;
import dy.bean.KeyWordResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SeekActivity extends BaseActivity implements View.OnClickListener{
    private ListView lvRecord;
    private TextView btnSeek;
    private EditText etSearch;
    private ImageView ivBack;
    /**
     * Used both as the SharedPreferences file name and as the key of the single history string
     * inside that file.
     */
    public static final String SEARCH_HISTORY = "search_history";
    private SeekAdapter seekAdapter ;
    private CustomListView lv;
    private List<KeyWordItem> list;
    /**
     * Trimmed text when it comes from the search box, or the item's title when it comes from a
     * tap; null until one of these runs.
     */
    private String keyWord;
    private KeyWordResp resp;
    private ImageView ivDeleteText;
    private SeekActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This Handler is built on the main thread, so the runnable sends the keyword request on
        // the main looper 200 ms later. map is inherited from BaseActivity and is sent as the
        // request parameters, and the reply goes to handler just like the replies to the two
        // direct calls below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonController.getInstance().postNoProgressDialog(
                        "http://api.jobs.example/User/getSerchKeyword",map,
                        SeekActivity.this, handler, KeyWordResp.class);
            }
        },200);

        CommonController.getInstance().postNoProgressDialog(
                "http://api.jobs.example/User/getSerchKeyword",map,
                this, handler, KeyWordResp.class);
        CommonController.getInstance().postNoProgressDialog(
                "http://api.jobs.example/User/getSerchKeyword",map,
                this, handler, KeyWordResp.class);
    }

    /**
     * Created with no Looper argument while the activity is being constructed on the main thread,
     * so handleMessage runs on the UI thread and may touch views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a KeyWordResp, or this cast throws ClassCastException; the reply is
            // kept in resp.
            resp = (KeyWordResp) msg.obj;
                // Only success 1 fills the grid. A success reply with a null list changes nothing,
                // and any other value shows a toast meaning "not shown".
                if (resp.success  == 1) {
                    if(resp.list != null){
                        lv.setVisibility(View.VISIBLE);
                        ShowSexangleListView(resp.list);
                    }
                }else {
                    MentionUtil.showToast(SeekActivity.this,"不显示");
                }


        }
    };

    /**
     * Each call builds a fresh adapter over the given list and sets the listeners again, so a
     * later reply simply redraws the grid.
     */
    private void ShowSexangleListView(List<KeyWordItem> list){
        adapter = new SeekActivityAdapter(SeekActivity.this,list);
        lv.setDividerHeight(25);
        lv.setDividerWidth(25);
        lv.setAdapter(adapter);
        //点击事件
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter field is read at tap time, so position indexes the list passed to
                // the latest call.
                KeyWordItem item = (KeyWordItem) adapter.getItem(position);
                keyWord = item.title;
                Intent intent = new Intent(SeekActivity.this, JobListActivity.class);
                intent.putExtra("text", keyWord);
                startActivity(intent);
                // Finishing here means that pressing back from the job list skips this screen.
                finish();
            }
        });
        //长按事件
        lv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
    @Override
    public void init() {
        lv = (CustomListView)findViewById(R.id.sexangleView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        btnSeek = (TextView) findViewById(R.id.tvSeek);
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Empty or whitespace-only text shows "please enter content". Otherwise keyWord is sent;
        // the watcher keeps it equal to the trimmed text.
        btnSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // etSearch is assigned further down in init, and this code only runs on a click,
                // after init has finished.
                if(etSearch.getText().toString().trim().equals("")){
                    MentionUtil.showToast(SeekActivity.this,"请输入内容");
                }else{
                    Intent intent = new Intent(SeekActivity.this, JobListActivity.class);
                    intent.putExtra("text", keyWord);
                    startActivity(intent);
                    finish();
                }

            }
        });

        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the watcher, whose afterTextChanged makes the icon visible again,
                // so hiding it has to come after this call.
                etSearch.setText("");
                ivDeleteText.setVisibility(View.GONE);
            }
        });

        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. For example, typing "  cook " leaves keyWord as "cook".
                keyWord = etSearch.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon after any change, even when the text becomes empty.
                ivDeleteText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void saveSearchHistory() {
        // An empty term writes nothing. keyWord must be non-null here.
        if(keyWord.length()<1){
            return;
        }
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
        String longhistory = sp.getString(SEARCH_HISTORY, "");
        // split drops trailing empty strings, so a stored "java,cook," yields [java, cook].
        String[] tmpHistory = longhistory.split(",");
        ArrayList<String> history = new ArrayList<>(Arrays.asList(tmpHistory));
        if (history.size() > 0) {
            // Only the first equal entry is removed, and then the term goes to the front. For
            // example, history [java, cook] with keyWord "cook" becomes [cook, java] and is saved
            // as "cook,java,".
            for (int i = 0; i < history.size(); i++) {
                if (keyWord.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, keyWord);
        }

        if (history.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                stringBuilder.append(history.get(i) + ",");
            }

            sp.edit().putString(SEARCH_HISTORY, stringBuilder.toString()).commit();
        }else {
            sp.edit().putString(SEARCH_HISTORY, keyWord + ",").commit();
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.seek_activity);
    }

    /**
     * Reacts only to the view whose id is tvSeek; clicks on any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSeek){
            saveSearchHistory();
            seekAdapter.initSearchHistory();
        }
    }
}
