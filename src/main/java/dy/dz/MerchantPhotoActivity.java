/*
 * Shows a grid of merchant-front or job-environment photos, chosen by the "type" intent extra, and
 * lets the user add or delete them. The photo list lives in mCache under "merchantphoto" or
 * "jobphoto". onResume reads it once, appends a placeholder item whose photo_id is "-1", and binds
 * it to gvPic, so init must have set gvPic by then. Edit mode toggles per-photo selection flags,
 * and delete keeps only the unselected items. Back, the back arrow, the finish button and opening
 * PhotoSelectActivity each strip the placeholder and write the list back to the cache before
 * finishing.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.UpdatePhoto;
import dy.job.BaseActivity;
import dy.job.PhotoSelectActivity;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MerchantPhotoActivity extends BaseActivity {
    /**
     * Once bound, this is the same list object the adapter displays, so after binding it is
     * changed in place with clear and addAll rather than reassigned.
     */
    private ArrayList<UpdatePhoto> items = new ArrayList<>();
    private String Logo; // logo地址
    private TextView tvFinish;
    private GridView gvPic;
    private TextView tvRight;
    private TextView tvCancel;
    private TextView tvDelete;
    // 图片展示
    private DataAdapterCompany adapter;
    // 图片加载
    private DisplayImageOptions options;
    private ImageView ivBack;
    private TextView tvTop;
    private int currentPosition;
    private String type;
    /**
     * When true, photo cells show selection markers, the placeholder cell is hidden, and taps on
     * the last cell do not open the picker.
     */
    private boolean isEditMode = false;

    /**
     * Builds the ImageLoader display options once. getView passes them to every load, so an empty
     * URI, a load in progress and a failed load all show the default logo drawable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置图片加载
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_logo_default_big)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_logo_default_big) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置過得DisplayImageOption对象
    }

    /**
     * Binds the grid only on the first resume. Once adapter exists it returns early, so later
     * resumes neither reload the cache nor append a second placeholder.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            return;
        }
        if (TextUtils.equals(type, "merchant")) {
            // The list is loaded from the cache on the first resume, so photos added by the picker
            // show up. The placeholder is then appended at the end.
            items = (ArrayList<UpdatePhoto>) mCache.getAsObject("merchantphoto");
        } else if (TextUtils.equals(type, "job")) {
            items = (ArrayList<UpdatePhoto>) mCache.getAsObject("jobphoto");
        }
        // If the cache gives back no list, start with an empty one so the grid still shows the add
        // placeholder.
        if (items == null) {
            items = new ArrayList<>();
        }
        // 末尾的"添加"占位项
        UpdatePhoto up = new UpdatePhoto();
        // photo_id "-1" is how getView, the marker listener, the item click and finishActivity all
        // recognise the placeholder.
        up.photo_id = "-1";
        items.add(up);
        Log.i("aab", "items.size() = " + items.size());

        if (items != null && items.size() > 0) {
            if (adapter == null) {
                // ArrayAdapter keeps a reference to the list it is given, so later in-place edits
                // of items appear after notifyDataSetChanged.
                adapter = new DataAdapterCompany(this, R.layout.post_topic_list_item, items);
                gvPic.setAdapter(adapter);
            }
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.resume_upload_pic_activity);
    }

    /**
     * Wires the title bar, edit controls and grid. The type extra read here decides which cache
     * key every later method uses, and a missing or unknown type loads and saves nothing.
     */
    @Override
    public void init() {
        type = getIntent().getStringExtra("type");
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("相册");
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entering edit mode swaps the edit button for delete and cancel, then redraws the
                // grid so the markers appear.
                isEditMode = true;
                tvRight.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the unselected items in a new list, then refills items in place so the
                // adapter's own list is updated. Example: [A selected, B, placeholder] becomes [B,
                // placeholder]. Edit mode stays on after deleting.
                List<UpdatePhoto> tempItems = new ArrayList<>();
                for (UpdatePhoto United : items) {
                    if (!United.isSelect) {
                        tempItems.add(United);
                    }
                }
                Log.i("aab", "tempItems.size()" + tempItems.size());
                items.clear();
                items.addAll(tempItems);
                adapter.notifyDataSetChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isEditMode = false;
                tvRight.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                // Leaving edit mode resets every flag, so the next edit session starts with
                // nothing selected.
                for (UpdatePhoto United : items) {
                    United.isSelect = false;

                }
                adapter.notifyDataSetChanged();
            }
        });
        // Sets the title for the type. The list loaded here is loaded again from the same key in
        // onResume.
        if (TextUtils.equals(type, "merchant")) {
            items = (ArrayList<UpdatePhoto>) mCache.getAsObject("merchantphoto");
            tvTop.setText("上传前台图");
        } else if (TextUtils.equals(type, "job")) {
            items = (ArrayList<UpdatePhoto>) mCache.getAsObject("jobphoto");
            tvTop.setText("上传环境图");
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves before finishing so the cache reflects any deletions made on this screen.
                finishActivity();
                finish();
            }
        });
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                finish();
            }
        });
        gvPic = (GridView) findViewById(R.id.gvPic);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, which is the placeholder, opens the picker, and only outside
                // edit mode.
                if (position == parent.getCount() - 1 && !isEditMode) {
                    Intent intent = new Intent(MerchantPhotoActivity.this, PhotoSelectActivity.class);

                    if (TextUtils.equals(type, "merchant")) {
                        intent.putExtra("type", "merchant");
                        if (items != null && items.size() > 0) {
                            // items still holds the placeholder, so 4 minus size leaves room for
                            // three real photos. With two photos the size is 3 and one more is
                            // allowed; with three photos the size is 4 and the toast is shown
                            // instead.
                            int leftCount = 4 - items.size();
                            if (leftCount <= 0) {
                                Toast.makeText(MerchantPhotoActivity.this, "最多上传3张门头图", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                intent.putExtra("total_count", leftCount);
                            }

                        } else {
                            intent.putExtra("total_count", 3);
                        }
                        // The placeholder is dropped before caching, so the stored list contains
                        // only photos.
                        if (TextUtils.equals(items.get(items.size() - 1).photo_id, "-1")) {
                            items.remove(items.size() - 1);
                        }
                        mCache.put("merchantphoto", items);
                    } else if (TextUtils.equals(type, "job")) {
                        if (items != null && items.size() > 0) {
                            // The same count with a limit of nine real photos. Size includes the
                            // placeholder, so one photo gives size 2 and 8 more allowed.
                            int leftCount = 10 - items.size();
                            if (leftCount <= 0) {
                                Toast.makeText(MerchantPhotoActivity.this, "最多上传9张环境图", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                intent.putExtra("total_count", leftCount);
                            }

                        } else {
                            intent.putExtra("total_count", 9);
                        }
                        intent.putExtra("type", "job");
                        if (TextUtils.equals(items.get(items.size() - 1).photo_id, "-1")) {
                            items.remove(items.size() - 1);
                        }
                        mCache.put("jobphoto", items);
                    }
                    startActivity(intent);

                    // Finishing here means the list just cached is what this screen starts from
                    // the next time it opens.
                    finish();
                }

            }

        });

    }

    @Override
    public void onBackPressed() {
        // Saves first, and super.onBackPressed then finishes the activity.
        finishActivity();
        super.onBackPressed();
    }

    /**
     * Checks only the last element for the placeholder, since onResume always appends it at the
     * end, then writes items under the key for type.
     */
    private void finishActivity() {
        if (TextUtils.equals(type, "merchant")) {
            if (TextUtils.equals(items.get(items.size() - 1).photo_id, "-1")) {
                items.remove(items.size() - 1);
            }
            mCache.put("merchantphoto", items);
        } else if (TextUtils.equals(type, "job")) {
            if (TextUtils.equals(items.get(items.size() - 1).photo_id, "-1")) {
                items.remove(items.size() - 1);
            }
            mCache.put("jobphoto", items);
        }
    }

    /**
     * Renders one cell per UpdatePhoto: the image, a selection marker shown only in edit mode, and
     * the add icon for the placeholder.
     */
    class DataAdapterCompany extends ArrayAdapter<UpdatePhoto> {
        int resourceId;
        private LayoutInflater inflater;

        public DataAdapterCompany(Context context, int resource, List<UpdatePhoto> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final UpdatePhoto item = getItem(position);

            View localView = convertView;
            // Cells are recycled, so marker visibility and the click listener are set again on
            // every call for the current position.
            if (localView == null) {
                localView = inflater.inflate(resourceId, parent, false);
            }
            final ImageView selected = ViewHolder.get(localView, R.id.isselected);
            ImageView image = ViewHolder.get(localView, com.hjq.shape.R.id.image);
            if (isEditMode) {
                if (item.isSelect) {
                    selected.setImageResource(R.drawable.pictures_selected);
                } else {
                    selected.setImageResource(R.drawable.picture_unselected);
                }
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.GONE);
            }

           if(!TextUtils.isEmpty(item.logo)){
               if(!TextUtils.isEmpty(item.photo_id)){
                   ImageLoader.getInstance().displayImage(item.logo, image, options);
               } else {
                   ImageLoader.getInstance().displayImage("file://" + item.logo, image, options);
               }

           }
            // The placeholder gets the add icon and no marker. In edit mode it is hidden, so only
            // real photos are shown while selecting.
            if ("-1".equals(item.photo_id)) {
                image.setImageResource(R.drawable.icon_addtopic);
                selected.setVisibility(View.GONE);
                if (isEditMode) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                }
            } else {
                image.setVisibility(View.VISIBLE);
            }

            // A new listener on each bind captures this position's item, so a recycled marker
            // toggles the right photo. Taps do nothing outside edit mode or on the placeholder.
            selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.equals(item.photo_id, "-1")) {
                        if (isEditMode) {
                            if (item.isSelect) {
                                item.isSelect = false;
                                selected.setImageResource(R.drawable.picture_unselected);
                            } else {
                                item.isSelect = true;
                                selected.setImageResource(R.drawable.pictures_selected);
                            }
                        }
                    }
                }
            });
            return localView;
        }
    }
}
