/*
 * Detail screen for one audio course, opened through startActivity with the course id. doRequest
 * loads the detail, and showData fills the header and a two-tab pager of intro and chapter list. A
 * floating Lottie play button follows the StarrySky player's stage through OnPlayerEventListener.
 * While something is playing or paused, tapping it opens ClassAudioPlayActivity with a
 * shared-element transition. The share button fetches share info, and EventBus registration spans
 * onCreate to onDestroy so a PayEvent can be received.
 */
package dy.activity.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.zenroro.xiaomei.cp.R;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;

import dy.activity.MyBaseActivity;
import dy.api.Api;
import dy.bean.JobResponse;
import dy.share.ShareDialog;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Typed with AudioDetailBean so the base class hands showData a parsed detail object.
 */
public class ClassDetailActivity extends MyBaseActivity<AudioDetailBean> implements OnPlayerEventListener {
    /**
     * Key under which the player listener is added and later removed; both calls must use the same
     * value.
     */
    private static final String TAG = ClassDetailActivity.class.getName();
    private String mAudioId;
    private LottieAnimationView animationView;

    public static void startActivity(Context context, String audioId) {
        // A null context is ignored; the id travels as the "audio_id" extra read in initData.
        if (context == null) return;
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra("audio_id", audioId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate; the shared-element launch below depends on it.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // Registered before super.onCreate, so events that arrive during base setup can already
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        animationView = (LottieAnimationView) findViewById(R.id.ivPlay);
        // Starts the animation when opened mid-playback; otherwise the view rests on a fixed
        // frame.
        if (StarrySky.with().isPlaying()) {
            playAnim();
        } else {
            animationView.setFrame(3);
        }
    }

    private void playAnim() {
        // Both guards make play and pause idempotent, so repeated PLAYING events do not restart
        // the animation.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    private void pauseAnim() {
        if (animationView.isAnimating()) {
            animationView.pauseAnimation();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        StarrySky.with().addPlayerEventListener(this, TAG);
        findViewById(R.id.ivPlay).setOnClickListener(v -> {
            // With nothing playing or paused there is no player to show, so the tap does nothing.
            if (!StarrySky.with().isPlaying() && !StarrySky.with().isPaused()) {
                return;
            }
            // The tapped view and its transition name are the shared element, so the target screen
            // needs a view with the same transition name.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(
                            this,
                            new Pair<View, String>(v, ViewCompat.getTransitionName(v)));
            Bundle bundle = optionsCompat.toBundle();
            ActivityCompat.startActivity(this, new Intent(this, ClassAudioPlayActivity.class), bundle);
        });
        findViewById(R.id.ivShare).setOnClickListener(v -> Api.getInstance().getAudioApi()
                .getAudioShareInfo("audio", "wechat", mAudioId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // Only a success of 1 opens the share dialog; the error handler is empty, so a
                    // failed request shows nothing.
                    if (r.getSuccess() == 1) {
                        ShareDialog.getDialog(this, r.getList()).show();
                    }
                }, e -> {

                }));
    }

    @Override
    protected void initData() {
        super.initData();
        // Set here and read later by doRequest and the share request, so it must be in place
        // before either runs.
        mAudioId = getIntent().getStringExtra("audio_id");
    }

    @Subscribe
    public void onEventMainThread(PayEvent event) {
        // Other success values are ignored.
        if (event.success == 1) {
            //获取数据
            doRequest();
        }
    }

    @Override
    protected Observable<JobResponse<AudioDetailBean>> doRequest() {
        // The stored user id goes with the course id, so the detail can differ per user.
        String userId = SharedPreferenceUtil.getInfoString(this, "userId");
        return Api.getInstance().getAudioDetail(userId, mAudioId);
    }

    @Override
    protected void showData(AudioDetailBean data) {
        ((TextView) findViewById(R.id.tvTitle)).setText(data.audio.name);
        ((TextView) findViewById(R.id.tvTime)).setText(data.audio.audio_count + " · " + data.audio.audio_times);
        ((TextView) findViewById(R.id.tvStudyNum)).setText(data.audio.playtimes_label);
        Glide.with(this).load(data.audio.icon_url).into((ImageView) findViewById(R.id.ivCover));
        initPager(data);
    }

    private void initPager(AudioDetailBean data) {
        List<CharSequence> titles = new ArrayList<>();
        titles.add("课程简介");
        titles.add("课程目录");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ClassIntroduceFragment.newInstance(data.audio));
        // Raw cast from List; it fails with ClassCastException unless the parsed list is an
        // ArrayList.
        fragments.add(ClassListFragment.newInstance((ArrayList) data.audio_chapters));
        TabLayout tabLayout = findViewById(R.id.tab);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // getCount uses titles while getItem uses fragments, so the two lists must keep the same
        // length and order.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, when the tabs it adjusts exist.
        ViewUtil.setIndicatorWidth(tabLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed with the same TAG it was added under, so the player stops
        // calling back into this destroyed screen.
        pauseAnim();
        EventBus.getDefault().unregister(this);
        StarrySky.with().removePlayerEventListener(TAG);
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_class_detail;
    }

    @Override
    public void onPlaybackStageChange(PlaybackStage stage) {
        // PLAYING animates; PAUSE, IDLE and ERROR pause; SWITCH leaves the animation as it is; any
        // other stage is ignored.
        if ("PLAYING".equals(stage.getStage())) {
            playAnim();
        } else if ("PAUSE".equals(stage.getStage())) {
            pauseAnim();
        } else if ("IDLE".equals(stage.getStage())) {
            pauseAnim();
        } else if ("SWITCH".equals(stage.getStage())) {
        } else if ("ERROR".equals(stage.getStage())) {
            pauseAnim();
        }
    }
}
