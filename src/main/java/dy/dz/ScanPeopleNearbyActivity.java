/*
 * Runs a one-tap broadcast screen: a button posts the stored job, position and merchant ids, and a
 * successful reply loads up to three returned logos into marker images and starts a rotation of
 * ivScan. The rotation's listener drives a Timer that sends a message each second to handler,
 * which reveals the four markers one after another with a scale-up animation and then starts over.
 * CurrentTime is the tick counter shared by handler and the listener, and it is reset each time
 * the rotation starts. The ids are read in onCreate before the button can be used, and if any is
 * empty a notice dialog appears instead of a request.
 */
package dy.dz;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.ScanResp;
import dy.bean.ScanRespItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScanPeopleNearbyActivity extends BaseActivity {
    private ImageView ivScan;
    private ImageView foundDevice1, foundDevice2, foundDevice3, foundDevice4;
    /**
     * Used as the rotation's repeat count; with 1 the 4000 ms turn runs twice, about 8 s in total.
     */
    private int CurrentPosition = 1;
    /**
     * Index into pictures for the next marker to reveal; only handler advances it, and
     * onAnimationStart sets it back to 0.
     */
    private int CurrentTime = 0;
    private List<ScanRespItem> scanRespItem;
    private List<ScanRespItem> AllscanRespItem;
    private ScanResp resp;

    private RotateAnimation animation;

  /**
   * Marker view ids in reveal order; handler passes each one to foundDevice, which looks the view
   * up by id.
   */
  private int[] pictures = {R.id.foundDevice1, R.id.foundDevice2, R.id.foundDevice3, R.id.foundDevice4,};

    private MyDialog myDialog;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animatorList;
    private TextView tvTop;
    private TextView tvRight;

    private Button btn;

    private String job_id;
    private String position_id;
    private String merchant_id;

    private boolean isTimer = false;
    /**
     * Daemon timer shared by every tick task; it is cancelled for good in onDestroy and accepts no
     * tasks after that.
     */
    private Timer timer = new Timer(true);
    private MyTimerTask task;
    /**
     * Created on the main thread along with the activity, so timer ticks sent here run on the UI
     * thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what ==1){
                // With four ids, ticks one to four reveal markers 0 to 3. The fifth tick reveals
                // nothing; it resets the counter and leaves it at 0.
                if (CurrentTime < pictures.length){
                    foundDevice(pictures[CurrentTime]);
                }else {
                    CurrentTime =-1;

                }
                CurrentTime++;
            }

        };
    };

    private int pageIndex = 1;
    private int pageSumNew = 0;

    private String logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read once per creation, and the button check uses them, so values saved later
        // are seen only when the activity is created again.
        job_id =  SharedPreferenceUtil.getInfoString(this,"jobId");
        position_id = SharedPreferenceUtil.getInfoString(this,"positionid");
        merchant_id = SharedPreferenceUtil.getInfoString(this,"merchant_id");
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvRight = (TextView) findViewById(R.id.tvRight);

        tvTop.setText("一键广播");

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("广播历史");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivScan = (ImageView) findViewById(R.id.ivScan);
        foundDevice1 = (ImageView) findViewById(R.id.foundDevice1);
        foundDevice2 = (ImageView) findViewById(R.id.foundDevice2);
        foundDevice3 = (ImageView) findViewById(R.id.foundDevice3);
        foundDevice4 = (ImageView) findViewById(R.id.foundDevice4);
        btn = (Button) findViewById(R.id.btnScan);

        /**************************动画部分*********************/
        animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置开始角度和结束角度以及中心点
        animation.setInterpolator(new LinearInterpolator());//设置不停顿
        animation.setRepeatCount(CurrentPosition);//设置循环次数
        animation.setFillAfter(true);//动画结束后保持最终状态
        animation.setDuration(4000);//动画执行的时间

        animatorSet = new AnimatorSet();//组合动画
        animatorSet.setDuration(400);//设置动画时间
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());//设置动画插入器

        /**************************动画监听部分*********************/
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Cancels any task left from an earlier start, so a second button press that
                // restarts the rotation does not leave two tickers running.
                if (task != null){
                    task.cancel();
                }
                CurrentTime = 0;
                task = new MyTimerTask() {
                    @Override
                    public void run() {
                        // UI更改，需要使用handle
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);

                    }
                };
                // Fires at once and then every 1000 ms; onAnimationStart is not called again on
                // the repeat, so this one task covers both turns.
                timer.scheduleAtFixedRate(task, new Date(), 1000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (timer !=null){
                    if (task!=null){
                        task.cancel();
                    }
                    // One more tick is scheduled 1000 ms after the end, so the marker sequence
                    // advances one step past the rotation.
                    task = new MyTimerTask();
                    timer.schedule(task,1000);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        /**************************开始播放*********************/
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three ids are required; if any is empty the notice dialog is shown and
                // nothing is sent.
                if (!TextUtils.isEmpty(job_id)&&!TextUtils.isEmpty(merchant_id)&&!TextUtils.isEmpty(position_id)){
                    map.put("job_id",job_id);
                    map.put("position_id",position_id);
                    map.put("merchant_id",merchant_id);
                    CommonController.getInstance().post("http://api.example/Company/aKeyBroadcast", map, ScanPeopleNearbyActivity.this, Scanhandler, ScanResp.class);
                    // Markers are hidden when the request goes out, so the ticks that follow a
                    // successful reply show them again one by one.
                    foundDevice1.setVisibility(View.INVISIBLE);
                    foundDevice2.setVisibility(View.INVISIBLE);
                    foundDevice3.setVisibility(View.INVISIBLE);
                    foundDevice4.setVisibility(View.INVISIBLE);
                }else {
                    initMyDialog();
                }

            }
        });
    }

    /**
     * Builds a new dialog on each call with a fixed title and message; its button only dismisses
     * it.
     */
    private void initMyDialog() {

        TextView tv  = new TextView(ScanPeopleNearbyActivity.this);
        tv.setText("尊敬的用户，您当前并未发布招聘，请发布招聘后再进行广播");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));

        myDialog = new MyDialog(ScanPeopleNearbyActivity.this, "温馨提示", "尊敬的用户，您当前并未发布招聘，请发布招聘后再进行广播", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    private Handler Scanhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only success equal to 1 loads logos and starts the rotation; with any other value
            // the markers stay hidden.
            resp = (ScanResp) msg.obj;
            if (resp.success == 1){
                // Each size check fills one more marker in order; for example, a list of two fills
                // foundDevice1 and foundDevice2 and leaves foundDevice3 with its previous image.
                if (resp.list != null && resp.list.size() >= 1){
                    imageLoader.displayImage( resp.list.get(0).logo,foundDevice1);
                }
                if (resp.list !=null && resp.list.size() >=2){

                    imageLoader.displayImage( resp.list.get(1).logo,foundDevice2);
                }
                if (resp.list !=null && resp.list.size() >=3){

                    imageLoader.displayImage( resp.list.get(2).logo,foundDevice3);
                }
                if (resp.list !=null && resp.list.size() >=4){

                }
                // Starting the rotation triggers onAnimationStart, which begins the
                // once-per-second ticks.
                ivScan.startAnimation(animation);//启动动画
            }
        }
    };

    /**
     * Looks the marker up by the given view id, makes it visible and scales it from 0 past 1.2
     * back to 1 over 800 ms; each call replaces animatorSet and animatorList with new ones.
     */
    private void foundDevice(int position) {
        ImageView imageView = (ImageView) findViewById(position);
        animatorSet = new AnimatorSet();//组合动画
        animatorSet.setDuration(800);//设置动画时间
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());//设置动画插入器
        animatorList = new ArrayList<>();
         //设置X轴缩放
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(imageView, "ScaleX", 0f, 1.2f, 1f);
        //设置Y轴缩放
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(imageView, "ScaleY", 0f, 1.2f, 1f);

        animatorList.add(oa1);
        animatorList.add(oa2);
        imageView.setVisibility(View.VISIBLE);

        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }
    /**
     * Sends the same tick message as the task built in onAnimationStart; here it serves the single
     * delayed tick after the rotation ends.
     */
    class  MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // UI更改，需要使用handle
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.scan_peoplenearby_activity_v2);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops queued ticks so the handler does not touch views after the
        // activity is gone.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
