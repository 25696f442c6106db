/*
 * Shows a list of background images fetched from the server and lets the user pick one as their
 * background. onCreate builds image display options shared by every row, converts a 10dp margin to
 * pixels, and posts the list request. The handler receives the parsed response and, on success,
 * creates the one DataAdapter and binds it to the ListView. Each row loads its photo
 * asynchronously and resizes the ImageView to the photo's aspect ratio once it arrives. Tapping a
 * row asks for confirmation, then stores the chosen URL in shared preferences and closes the
 * activity. init looks views up by id, so it depends on the layout set in loadViewLayout.
 */
package dy.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.UserBackgroundListItem;
import dy.bean.UserBackgroundListResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.List;

public class UserBackgroundListActtivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private ListView lvUserBackground;
    private DataAdapter dataAdapter;
    /**
     * Holds the last response delivered to the handler; rows read their items through the
     * adapter's list.
     */
    private UserBackgroundListResp userBackgroundListResp;
    private DisplayImageOptions options;
    /**
     * Horizontal margin in pixels, converted from 10dp by Common.dip2px, and subtracted from the
     * screen width when each photo is sized.
     */
    private int WIDTHPIXELS;
    /**
     * URL of the photo last tapped; the dialog's confirm button reads it only when pressed, so it
     * holds the row the dialog was opened from.
     */
    private String urlString;
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The response arrives as msg.obj, already parsed into UserBackgroundListResp by the
            // controller's post call with that class.
            userBackgroundListResp = (UserBackgroundListResp) msg.obj;
            if (userBackgroundListResp.success == 1) {
                if ((userBackgroundListResp.list != null)) {
                    // The adapter is created only once; if a later response arrives while the
                    // adapter is already set, its list is not shown.
                    if (dataAdapter==null){
                        dataAdapter=new DataAdapter(UserBackgroundListActtivity.this, R.layout.user_background_list_item,userBackgroundListResp.list);
                        lvUserBackground.setAdapter(dataAdapter);
                    }
                }
            } else {
                // On failure the server's error text is shown as a toast and the list stays empty.
                MentionUtil.showToast(UserBackgroundListActtivity.this, userBackgroundListResp.error);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One options instance serves every row: the same default drawable covers loading, an
        // empty URI and failure, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.topic_bg_default) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.topic_bg_default)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.topic_bg_default)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .build();
        WIDTHPIXELS= Common.dip2px(this,10);
        // Posted from onCreate, so the list loads once per activity creation; the result is
        // handled by handler above.
        CommonController.getInstance().post("http://api.example/User/getUserBackgroundList", map, this, handler, UserBackgroundListResp.class);
    }
    @Override
    public void init() {
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop=(TextView)findViewById(R.id.tvTop);
        tvTop.setText("背景图");
        lvUserBackground=(ListView)findViewById(R.id.lvUserBackground);
    }
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.user_background_list_activity);
    }
    class DataAdapter extends ArrayAdapter<UserBackgroundListItem> {
        int resourceId;
        LayoutInflater inflater;

        /**
         * Keeps the row layout id for getView to inflate and takes the activity's inflater.
         */
        public DataAdapter( Context context, int resource, List<UserBackgroundListItem> objects) {
            super(context, resource, objects);
            resourceId=resource;
            inflater=getLayoutInflater();
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UserBackgroundListItem bean=getItem(position);
            // A recycled row view is reused as is; only new rows are inflated, with attachToRoot
            // false so the ListView adds them itself.
            if (convertView==null){
                convertView=inflater.inflate(resourceId,parent,false);
            }
            final ImageView ivInterviewerPhoto=ViewHolder.get(convertView, R.id.ivInterviewerPhoto);
            ImageView flagView=ViewHolder.get(convertView, R.id.ivFlag);
            final ProgressBar imageLoading=ViewHolder.get(convertView,R.id.imageLoading);
            // Status "0" hides the flag icon and any other value shows it; both branches set
            // visibility because a recycled row may keep the previous row's state.
            if (bean.status.equals("0")){
                flagView.setVisibility(View.GONE);
            }else{
                flagView.setVisibility(View.VISIBLE);
            }
            // The progress bar is shown when loading starts and hidden on completion, failure or
            // cancellation, so it does not stay visible once the load ends.
            imageLoader.displayImage(
                    bean.photo, ivInterviewerPhoto, options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            imageLoading.setVisibility(View.VISIBLE);
                        }


                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            imageLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
                            // Height keeps the photo's aspect ratio across the screen width minus
                            // the margin. With a 1080px screen, a 30px margin and a 600x400
                            // bitmap: (1080-30)*400*1.0/600 = 700px. The 1.0 forces floating-point
                            // division before the int cast.
                            int height=(int)((ScreenInfo.getScreenInfo(UserBackgroundListActtivity.this).widthPixels-WIDTHPIXELS)*loadedImage.getHeight()*1.0/loadedImage.getWidth());
                            // Width is MATCH_PARENT, so only the computed height changes; the
                            // params are RelativeLayout ones to suit the photo's parent.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                            ivInterviewerPhoto.setLayoutParams(layoutParams);
                            imageLoading.setVisibility(View.GONE);
                        }
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            imageLoading.setVisibility(View.GONE);
                        }
                    });
            ivInterviewerPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView=new TextView(UserBackgroundListActtivity.this);
                    textView.setText("确认跟换该图片？");
                    textView.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                    // Confirming stores urlString in shared preferences, then finishes the
                    // activity and dismisses the dialog.
                    myDialog = new MyDialog(UserBackgroundListActtivity.this, "提示",
                            "确认跟换该图片？", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                SharedPreferenceUtil.putInfoString(UserBackgroundListActtivity.this, "", urlString);
                                finish();
                                myDialog.dismiss();
                        }
                    }
                    );
                    myDialog.show();
                    // Assigned after the dialog is shown but before any button in it can be
                    // tapped, so the confirm handler sees this row's photo URL.
                    urlString=bean.photo;
                }
            });
            return convertView;
        }
    }

}
