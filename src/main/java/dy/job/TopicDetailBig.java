/*
 * Shows one image from the head_portrait extra full screen and closes on any touch; init reads the
 * url and finds the view, and onCreate relies on both when it calls the image loader.
 */
package dy.job;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenroro.xiaomei.cp.R;

public class TopicDetailBig extends BaseActivity {
    private String url;
    private ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader.displayImage(url, iv);

    }

    /**
     * Any touch that reaches the activity closes it, and returning true consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void init() {
        url = getIntent().getStringExtra("head_portrait");
        iv = (ImageView) findViewById(R.id.ivUserHeadIcon);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.head_topic_detail_big_activity);
    }
}
