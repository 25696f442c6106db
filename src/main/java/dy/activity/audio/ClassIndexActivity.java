/*
 * Home screen for audio courses. It adds ClassIndexFragment into its container for its content and
 * loads no data of its own. It also has a floating play button driven by the StarrySky player
 * stage, which opens ClassAudioPlayActivity with a shared-element transition while something is
 * playing or paused. A search button opens ClassSearchActivity in SEARCH mode, and a back button
 * closes the screen.
 */
package dy.activity.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.R;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;

import dy.activity.MyBaseActivity;
import dy.bean.JobResponse;

import io.reactivex.Observable;

public class ClassIndexActivity extends MyBaseActivity implements OnPlayerEventListener {
    private static final String TAG = ClassIndexActivity.class.getName();
    private LottieAnimationView animationView;

    @Override
    protected void initView() {
        super.initView();
        // The container id resolves through the imported R.
        getSupportFragmentManager().beginTransaction().add(R.id.container, ClassIndexFragment.newInstance()).commit();
        animationView = (LottieAnimationView) findViewById(com.zenroro.xiaomei.cp.R.id.ivPlay);
        if (StarrySky.with().isPlaying()) {
            playAnim();
        } else {
            // Without active playback the view rests on a fixed frame.
            animationView.setFrame(3);
        }
    }

    private void playAnim() {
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
    public void initStausBar() {
        // Tints the status bar with the app's theme_red colour instead of the base default.
        initStatusBar(getResources().getColor(com.zenroro.xiaomei.cp.R.color.theme_red));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Added under TAG and removed with the same key in onDestroy.
        StarrySky.with().addPlayerEventListener(this, TAG);
        findViewById(com.zenroro.xiaomei.cp.R.id.ivPlay).setOnClickListener(v -> {
            // Ignored unless the player is playing or paused, since there is nothing to show
            // otherwise.
            if (!StarrySky.with().isPlaying() && !StarrySky.with().isPaused()) {
                return;
            }
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(
                            this,
                            new Pair<View, String>(v, ViewCompat.getTransitionName(v)));
            Bundle bundle = optionsCompat.toBundle();
            ActivityCompat.startActivity(this, new Intent(this, ClassAudioPlayActivity.class), bundle);
        });
        findViewById(com.zenroro.xiaomei.cp.R.id.ivSearch).setOnClickListener(v -> {
            // SEARCH mode, as opposed to the ALL mode that the home list's "all" button uses.
            ClassSearchActivity.startActivity(this, ClassSearchActivity.Type.SEARCH);
        });
        findViewById(com.zenroro.xiaomei.cp.R.id.itBack).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pauseAnim();
        StarrySky.with().removePlayerEventListener(TAG);
    }

    @Override
    protected int setBaseView() {
        return com.zenroro.xiaomei.cp.R.layout.activity_class_index;
    }

    @Override
    public void onPlaybackStageChange(PlaybackStage stage) {
        // Same mapping as the detail screen: PLAYING animates, PAUSE, IDLE and ERROR pause, and
        // SWITCH changes nothing.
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
