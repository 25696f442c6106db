package dy.huanxin.ui;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zenroro.xiaomei.cp.R;

import dy.activity.DemoHelper;
import dy.api.Api;
import dy.api.NetErrorAction;
import dy.job.BaseActivity;
import dy.mvvm.data.FaqData;
import dy.util.SharedPreferenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

/**
 * The chat screen: hosts HxEaseChatFragment, which gets this screen's extras as its arguments
 * (userId "dz&lt;companyId&gt;" or "dy&lt;userId&gt;", nickName, extra_say_hello, exitra_job_info, error ...).
 * In a chat with customer service the common questions (faqList) are loaded for its cards.
 */
public class ChatActivity extends BaseActivity {
    private static final List<String> SERVICE_IDS = Arrays.asList("dz10000000", "dy14370262", "dz21827337");

    /**
     * The chat screen now open, null when none is.
     */
    public static ChatActivity activityInstance;

    public String toChatUsername;
    public List<FaqData> faqList;
    private HxEaseChatFragment chatFragment;

    @Override
    public void loadViewLayout() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragmentRoot);
        setContentView(container);
    }

    @Override
    public void init() {
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            DemoHelper.getInstance().getUserInfo(toChatUsername).setNick(nickName);
        }
        chatFragment = (HxEaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentRoot);
        if (chatFragment == null) {
            chatFragment = new HxEaseChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentRoot, chatFragment).commit();
        }
        if (SERVICE_IDS.contains(toChatUsername)) {
            loadFaq();
        }
    }

    private void loadFaq() {
        // faceTo: 1 for a company account, 2 for a job seeker
        String faceTo = SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false) ? "1" : "2";
        addDisposable(Api.getInstance().searchAnswer("", faceTo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 1) {
                        faqList = response.getData();
                    }
                }, new NetErrorAction(e -> {
                })));
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
