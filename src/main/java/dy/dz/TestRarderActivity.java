/*
 * Shows a radar animation over a one-item carousel of users for order 4662, advancing through that
 * list on a timer. init looks up the views (so the layout from loadViewLayout must already be
 * set), configures the carousel and requests the user list. handler installs the adapter when a
 * successful response arrives and starts the timer. Each timer tick goes through timeHandler on
 * the main thread, which adds a radar point and scrolls to the next user. onDestroy cancels the
 * timer.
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

import dy.bean.OrderData;
import dy.bean.OrderResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.view.RadarView;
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

public class TestRarderActivity extends BaseActivity {
    private RadarView rd;

    private TextView tvCount;
    private View view;
    private RecyclerView list_vertical;
    private CarouselLayoutManager carouselLayoutManager;
    private List<GalleryEntity> mEntities = new ArrayList<>();

    @Override
    public void init() {
        rd = (RadarView) findViewById(R.id.rd);
        // The radar is put into searching mode before any data arrives, so it animates while the
        // request is pending.
        rd.setSearching(true);
        list_vertical = (RecyclerView) findViewById(R.id.list_vertical);
        carouselLayoutManager = new CarouselLayoutManager(1, true);
        initRecyclerView(list_vertical, carouselLayoutManager);
        view = findViewById(R.id.view);
        tvCount = (TextView) findViewById(R.id.tvCount);
        // Returning true consumes every touch event delivered to this view, so taps on it do
        // nothing and are not passed on.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The timer and task are created right after the request is sent; handler schedules task
        // on timer, so both must exist by the time the response is handled.
        getData();
        timer = new Timer();
        // TimerTask.run executes on the Timer's own background thread, so it only posts an empty
        // message and leaves all view work to timeHandler.
        task = new TimerTask() {
            @Override
            public void run() {
                timeHandler.sendEmptyMessage(0);
            }
        };

        Log.i("aab", "contxt.getResources().getDisplayMetrics().density * 0.3f = " + getApplicationContext().getResources().getDisplayMetrics().density * 0.3f);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies to every avatar bound by DataAdapter: a radius-10 rounded displayer, the default
        // user image while loading, for an empty URI and on failure, and caching in both memory
        // and disk.
        optionsSmall = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .displayer(new RoundedBitmapDisplayer(10))
                .considerExifParams(true)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is cancelled along with its timer so no further ticks reach timeHandler after
        // the views are gone.
        task.cancel();
        timer.cancel();
    }

    /**
     * The order id is fixed at 4662; the result arrives in handler as an OrderResp.
     */
    public void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("order_id", "4662");


        CommonController.getInstance().postNoProgressDialog(
                "http://php.app.example/FastRecruit/getUserListByOrder", map, this, handler,
                OrderResp.class);
    }

    private OrderResp resp;
    /**
     * A response is acted on only when success is 1 and list is non-null; otherwise the carousel
     * stays empty and the timer never starts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            resp = (OrderResp) msg.obj;
            if (resp.success == 1 && resp.list != null) {
                adapter = new DataAdapter(resp.list);
                list_vertical.setAdapter(adapter);
                // A cancelled Timer throws IllegalStateException on schedule, and onDestroy
                // cancels it, so a response arriving after destruction must not schedule.
                if (!isDestroyed()) {
                    // First tick after 100 ms, then one every 500 ms.
                    timer.schedule(task, 100, 500);
                }
            }
        }
    };
    /**
     * Trace for a 3-user list: ticks set i to 1 and 2, showing "1" and "2" and scrolling to
     * positions 1 and 2; from i = 3 on, only radar points are added, until onDestroy.
     */
    private Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            rd.addPoint();
            i++;
            if (i < resp.list.size()) {
                tvCount.setText(i + "");
                carouselLayoutManager.smoothScrollToPosition(list_vertical, null, i);
            }
        }
    };
    /**
     * Tick counter starting at 0, matching the carousel's initial position 0; it is never reset.
     */
    private int i;


    private Timer timer;
    private TimerTask task;

    private DisplayImageOptions optionsSmall;

    /**
     * Attaches the zoom post-layout listener, a single visible item and center-snapping scroll and
     * click listeners to the given manager before it is set on the list.
     */
    private void initRecyclerView(RecyclerView list_vertical, final CarouselLayoutManager c) {
        c.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        c.setMaxVisibleItems(1);
        list_vertical.setLayoutManager(c);
        // we expect only fixed sized item for now
        list_vertical.setHasFixedSize(true);
        // enable center post scrolling
        list_vertical.setOnScrollListener(new CenterScrollListener());
        // enable center post touching on item and item click listener

        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(final RecyclerView recyclerView, final CarouselLayoutManager carouselLayoutManager, final View v) {

                final int position = recyclerView.getChildPosition(v);
                final String msg = String.format(Locale.US, "Item %1$d was clicked", position);
            }
        }, list_vertical, c);
        c.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
            }
        });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.test_activity_rader);
    }

    /**
     * Holds the avatar, name and subtitle views found once per inflated item so binding does not
     * look them up again.
     */
    private static class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName, tvSubTitle;

        DataViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.ivHead);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
        }
    }

    /**
     * Binds each OrderData to a radar_list_item row; the list passed in is used directly and its
     * size sets the item count.
     */
    class DataAdapter extends RecyclerView.Adapter<DataViewHolder> {
        private ArrayList<OrderData> datas;

        public DataAdapter(ArrayList<OrderData> datas) {
            this.datas = datas;
        }

        @Override
        public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radar_list_item, parent, false);
            return new DataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DataViewHolder holder, int position) {
            // Loads the logo URL with optionsSmall, so avatars are drawn with rounded corners and
            // the default image as fallback.
            imageLoader.displayImage(datas.get(position).logo, holder.ivHead, optionsSmall);
            holder.tvName.setText(datas.get(position).true_name);
            holder.tvSubTitle.setText(datas.get(position).dist);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
    private DataAdapter adapter;
    private String[] mImgs = new String[]{
            "http://awb.img1.xmtbang.com/wechatmsg2015/article201505/20150525/thumb/9b65bb01da504a12807f50324fe01e3b.jpg",
            "http://img.gaonengfun.com/attach/img/2015/12/11/1449820178464698.gif",
            "http://p3.gexing.com/G1/M00/B0/E2/rBACE1IaEE2iXDJcAAAY2UyOZcc821_200x200_3.jpg",
            "http://img4.imgtn.bdimg.com/it/u=665141257,1340555319&fm=21&gp=0.jpg",
    };

    private String[] mTitles = new String[]{"这是一个简单的测试", "这是一个gif", "必有小新", "Tracy McGrady"};
}
