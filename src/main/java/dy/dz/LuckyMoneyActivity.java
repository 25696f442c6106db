/*
 * Shows an animated search screen for one order: init reads the order_id and count extras and
 * posts a request for the order's users, and the response handler fills a carousel that shows one
 * item and starts four timers. Each timer task only sends an empty message to its own Handler, so
 * every view change runs on the main thread. One timer steps the carousel every 500 ms, one adds
 * radar points each second until the carousel passes the last user, one counts tvCount up to
 * count, and a one-shot timer opens a dialog whose button finishes and posts
 * LuckyMoneySuccessEvent. itemIndex, resp and count are shared by these handlers, and onDestroy
 * cancels every timer.
 */
package dy.dz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.bean.LuckyMoneySuccessEvent;
import dy.bean.OrderData;
import dy.bean.OrderResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.view.RadarView;
import dy.view.SendPeopleDialog;
import dy.view.carouselManageLayout.CarouselLayoutManager;
import dy.view.carouselManageLayout.CarouselZoomPostLayoutListener;
import dy.view.carouselManageLayout.CenterScrollListener;
import dy.view.carouselManageLayout.DefaultChildSelectionListener;
import dy.view.vGallery.GalleryEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LuckyMoneyActivity extends BaseActivity {
    private RadarView radarView;

    private RecyclerView list_vertical;
    private CarouselLayoutManager carouselLayoutManager;
    private List<GalleryEntity> mEntities = new ArrayList<>();
    private DataAdapter adapter;
    private DisplayImageOptions optionsSmall;
    private View touchView;
    private TextView tvCount;

    /**
     * Raw count extra; it is parsed with Integer.valueOf wherever it is used, and when it is null
     * the count-up timer is never scheduled and initTime keeps its default.
     */
    private String count;
    private int shownCount;
    /**
     * Length of the count-up in seconds; it also sets the dialog delay, and 8 is used when no
     * count extra was passed.
     */
    private int initTime = 8;

    /**
     * The reply comes back as a Message to handler, which casts msg.obj to OrderResp; order_id
     * must already be read from the intent, as init does first.
     */
    public void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("order_id", order_id);
        CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/getUserListByOrder", map, this, handler, OrderResp.class);
    }

    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Avatar options for DataAdapter: the default logo while loading, for an empty URI and on
        // failure, corners rounded by 10, and caching in memory and on disk.
        optionsSmall = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big).displayer(new RoundedBitmapDisplayer(10))
                .considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisk(true)
                .build();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.test_activity_rader);
    }

    @Override
    public void init() {
        radarView = (RadarView) findViewById(R.id.rd);
        radarView.setSearching(true);
        list_vertical = (RecyclerView) findViewById(R.id.list_vertical);
        carouselLayoutManager = new CarouselLayoutManager(1, true);
        initRecyclerView(list_vertical, carouselLayoutManager);
        touchView = findViewById(R.id.view);
        tvCount = (TextView) findViewById(R.id.tvCount);
        // Consume every touch on the overlay so the list cannot be scrolled by hand
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        order_id = getIntent().getStringExtra("order_id");
        getData();

        // All four timers and tasks are created here but scheduled only once a successful response
        // arrives; onDestroy cancels them even when they never started.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                timeHandler.sendEmptyMessage(0);
            }
        };

        timerStop = new Timer();
        timerTaskStop = new TimerTask() {
            @Override
            public void run() {
                timerStopHandler.sendEmptyMessage(0);
            }
        };

        timerRadar = new Timer();
        taskRadar = new TimerTask() {
            @Override
            public void run() {
                radarHandler.sendEmptyMessage(0);
            }
        };

        timerNumber = new Timer();
        taskNumber = new TimerTask() {
            @Override
            public void run() {
                numberHandler.sendEmptyMessage(0);
            }
        };


        count = getIntent().getStringExtra("count");

        // Tiers for the count-up length: count 5 gives 3 s, 50 gives 8 s and 5000 gives 12 s; a
        // non-numeric value throws NumberFormatException.
        if (count != null) {
            int countNumber = Integer.valueOf(count);
            if (countNumber <= 10) {
                initTime = 3;
            } else if (countNumber > 10 && countNumber <= 1000) {
                initTime = 8;
            } else {
                initTime = 12;
            }
        }

        Log.i("aab", ("contxt.getResources().getDisplayMetrics().density * 0.3f = " + getApplicationContext().getResources().getDisplayMetrics().density * 0.3f));
    }

    /**
     * Cancelling each Timer ends its thread, so no further messages reach the handlers after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        task.cancel();
        timer.cancel();

        timerStop.cancel();
        timerTaskStop.cancel();

        timerRadar.cancel();
        taskRadar.cancel();

        timerNumber.cancel();
        taskNumber.cancel();
    }

    /**
     * Shows at most one item, zoomed by the post-layout listener, and CenterScrollListener settles
     * scrolls on the centre item.
     */
    private void initRecyclerView(RecyclerView recyclerView, CarouselLayoutManager layoutManger) {
        CarouselLayoutManager layoutManager = layoutManger;
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.setMaxVisibleItems(1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnScrollListener(new CenterScrollListener());
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(final RecyclerView recyclerView, final CarouselLayoutManager carouselLayoutManager,
                                            final View v) {
                final int position = recyclerView.getChildPosition(v);
                final String msg = String.format(Locale.US, "Item %1$d was clicked", position);

            }
        }, recyclerView, layoutManager);

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
            }
        });
    }

    private static class DataViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead;
        private TextView tvName;
        private TextView tvSubTitle;

        DataViewHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.ivHead);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);

        }
    }

    /**
     * Binds resp.list itself, not a copy, one row per user.
     */
    class DataAdapter extends RecyclerView.Adapter<DataViewHolder> {

        private ArrayList<OrderData> datas;

        public DataAdapter(ArrayList<OrderData> datas) {
            this.datas = datas;
        }

        @Override
        public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.radar_list_item, parent, false);
            return new DataViewHolder(v);
        }

        @Override
        public void onBindViewHolder(DataViewHolder holder, final int position) {
            // Each row shows the user's logo URL through imageLoader, then true_name and dist.
            imageLoader.displayImage(datas.get(position).logo, holder.ivHead, optionsSmall);
            holder.tvName.setText(datas.get(position).true_name);
            holder.tvSubTitle.setText(datas.get(position).dist);

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private Timer timer;
    private TimerTask task;

    /**
     * Carousel position that was last requested; it starts at 0 and is raised before each scroll,
     * so with 3 users the first ticks set it to 1, 2, then 3, and at 3 no scroll happens.
     */
    private int itemIndex;

    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The 500 ms timer keeps firing after the end, so itemIndex keeps growing and the size
            // check stops the extra scrolls.
            itemIndex++;
            if (itemIndex < resp.list.size()) {
                carouselLayoutManager.smoothScrollToPosition(list_vertical, null, itemIndex);
            }
        }
    };

    private Timer timerRadar;
    private TimerTask taskRadar;
    private Handler radarHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // With an empty list, itemIndex 0 already equals the size, so the first radar tick
            // stops the search.
            if (itemIndex >= resp.list.size()) {
                radarView.setSearching(false);
            } else {
                radarView.addPoint();
            }
        }
    };

    private Timer timerStop;
    private TimerTask timerTaskStop;
    private Handler timerStopHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The dialog receives the count string, and its button both finishes this screen and
            // broadcasts success.
            dialog = new SendPeopleDialog(LuckyMoneyActivity.this, count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    EventBus.getDefault().post(new LuckyMoneySuccessEvent());
                }
            });
            // Touching outside cannot close the dialog, so its button is the only way to finish
            // and post the event.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    };

    private Timer timerNumber;
    private TimerTask taskNumber;
    private Handler numberHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The timer keeps ticking after the target is reached; the check freezes the text at
            // count. With count 50 and 8 s the period is 160 ms, so 50 is shown at 100 + 49 × 160
            // = 7940 ms.
            shownCount++;
            if (shownCount <= Integer.valueOf(count)) {
                tvCount.setText("" + shownCount);
            }
        }
    };

    private SendPeopleDialog dialog;
    private OrderResp resp;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The reply can arrive after the activity is destroyed, when its timers are already
            // cancelled; scheduling on a cancelled Timer throws IllegalStateException.
            if (isDestroyed()) {
                return;
            }
            resp = (OrderResp) msg.obj;
            // If the request fails or the list is null, no timer starts, the radar keeps searching
            // and the dialog never appears.
            if (resp.success == 1) {
                if (resp.list != null) {
                    adapter = new DataAdapter(resp.list);
                    list_vertical.setAdapter(adapter);
                    // A TimerTask can be scheduled only once, so this branch must run at most once
                    // per activity.
                    timer.schedule(task, 100, 500);
                    timerRadar.schedule(taskRadar, 100, 1000);

                    if (count != null) {
                        // Spreads count steps over initTime seconds: count 1000 with 8 s gives
                        // 0.008 s, a period of 8 ms.
                        double passTime = (double) initTime / (double) Integer.valueOf(count);
                        timerNumber.schedule(taskNumber, 100, (long) (passTime * 1000));
                    }

                    // The delay is initTime * 1100 ms:
                    // 10% after the count-up ends. For count 50 that is 8000 + 800 = 8800 ms.
                    timerStop.schedule(timerTaskStop, (long) initTime * 1000 + 100 * initTime);
                }
            }
        }
    };
}
