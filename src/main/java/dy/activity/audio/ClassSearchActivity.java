/*
 * Hosts ClassRecommendListFragment in one of two modes, passed in the "type" intent extra and
 * forwarded to the fragment's arguments. In ALL mode it hides the search bar, shows the navigation
 * bar and attaches the fragment at once. In SEARCH mode it shows the search bar and attaches the
 * fragment only on the first non-blank search, then reuses the same instance for later searches.
 * The search handler in initListener uses the fragment field that initView creates, so it relies
 * on initView having run first.
 */
package dy.activity.audio;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.util.StringUtil;

import dy.activity.MyBaseActivity;
import dy.bean.JobResponse;

import io.reactivex.Observable;

/**
 * 讲堂搜索
 */
public class ClassSearchActivity extends MyBaseActivity {

    /**
     * The two screen modes. As an enum this is Serializable, so it travels through the Intent
     * extra and the fragment's Bundle.
     */
    enum Type {

        SEARCH, ALL
    }

    /**
     * Created once per initView and shared with the search click handler.
     */
    private ClassRecommendListFragment fragment;

    public static void startActivity(Context context, Type type) {

        Intent intent = new Intent(context, ClassSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        Type type = (Type) getIntent().getSerializableExtra("type");
        fragment = ClassRecommendListFragment.newInstance(type);

        if (type == Type.ALL) {

            initStatusBar(getResources().getColor(R.color.theme_red));
            findViewById(R.id.clSearchBar).setVisibility(View.GONE);
            findViewById(R.id.navigation).setVisibility(View.VISIBLE);

            // Attached right away, because recommendations need no keyword.
            getSupportFragmentManager().beginTransaction().add(com.hjq.shape.R.id.container, fragment).commit();
        } else {

            initStatusBar(-1);
            findViewById(R.id.clSearchBar).setVisibility(View.VISIBLE);
            findViewById(R.id.navigation).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        findViewById(R.id.tvBack).setOnClickListener(view -> {
            // Hides the soft keyboard before leaving, so it does not stay open over the previous
            // screen.
            hideSoftWindow(view);
            onBackPressed();
        });

        findViewById(R.id.tvSearch).setOnClickListener(view -> {
            String key = ((EditText) findViewById(R.id.editSearch)).getText().toString();
            // Blank input is ignored, so this handler never gives the fragment an empty keyword.
            if (StringUtil.isBlank(key)) {
                return;
            }
            // On the first search the fragment is not attached yet, so the keyword is stored
            // before adding it and its first load uses it. Later searches refresh the attached
            // instance instead of adding it again.
            if (fragment.isAdded()) {
                fragment.setKeywordAndRefresh(key);
            } else {
                fragment.setKeyword(key);
                getSupportFragmentManager().beginTransaction().add(com.hjq.shape.R.id.container, fragment).commit();
            }
        });
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_class_search;
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object o) {

    }
}
