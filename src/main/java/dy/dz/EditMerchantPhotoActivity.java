/*
 * Shows a merchant's photos in a grid and lets the user delete them or go add more. onResume posts
 * the merchant_id from the launching intent to the photo-list endpoint. handler then fills the
 * shared items list from the merchant or job sublist, chosen by the type extra, and appends a tile
 * whose photo_id is "-1" to act as the add button. DataAdapterCompany draws straight from that
 * same list, so each change to items is followed by notifyDataSetChanged. Edit mode shows
 * checkboxes; tvDelete sends one delete request per selected photo, and delHandler refetches the
 * list when a delete fails.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import dy.bean.BaseBean;
import dy.bean.GetPhotoListResp;
import dy.bean.UpdatePhoto;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.EditPhotoSelectActivity;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EditMerchantPhotoActivity extends BaseActivity {

    private TextView tvTop,tvFinish,tvRight,tvDelete,tvCancel;
    private ImageView ivBack;
    private GridView gvPic;
    /**
     * Holds the "type" extra; "merchant" or "job" picks the sublist, the title, the upload limit
     * and which delete branch runs.
     */
    private String type;

    private GetPhotoListResp resp;
    /**
     * Backs the adapter directly. Once loaded it ends with the "-1" add tile, and the click, limit
     * and selection code all count that tile in items.size().
     */
    private ArrayList<UpdatePhoto> items  = new ArrayList<UpdatePhoto>();
    private  DataAdapterCompany adapter;
    /**
     * Read by getView on every redraw, so each toggle is followed by notifyDataSetChanged to show
     * or hide the checkboxes.
     */
    private boolean isEditMode = false;
    private DisplayImageOptions options;
    private UpdatePhoto currentItem;
    private String Logo;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every thumbnail shows the default logo while loading, for an empty URI and on failure,
        // and is cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is requested again each time the screen comes back to
        // the front.
        String merchant_id = getIntent().getStringExtra("merchant_id");
        map.put("merchant_id",merchant_id);
        CommonController.getInstance().post("http://api.example/FastRecruit/getMerchantPhotoList", map,
                EditMerchantPhotoActivity.this, handler,
                GetPhotoListResp.class);
    }

    /**
     * Receives the photo-list response; msg.obj is cast to GetPhotoListResp, so it must be that
     * type.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            resp=(GetPhotoListResp)msg.obj;
            // A list is used only when success is 1 and list is non-null; any other response takes
            // the fallback below.
            if (resp.success == 1 && resp.list!=null) {
                addData(resp);
            } else {
              // On failure the grid is reset to just the add tile, so the user can still upload,
              // and the server's error is shown.
              UpdatePhoto photo = new UpdatePhoto();
              photo.photo_id = "-1";
              items.clear();
              items.add(photo);
              adapter = new DataAdapterCompany(EditMerchantPhotoActivity.this,
                      R.layout.post_topic_list_item, items);
              gvPic.setAdapter(adapter);
                MentionUtil.showToast(EditMerchantPhotoActivity.this, resp.error);
            }
        }
    };


    @Override
    public void loadViewLayout() {
        this.setContentView(R.layout.resume_upload_pic_activity);

    }

    @Override
    public void init() {
        // The title starts as "相册" and is replaced only for the two known types.
        type = getIntent().getStringExtra("type");
        tvTop = (TextView) this.findViewById(R.id.tvTop);
        tvTop.setText("相册");
        if (TextUtils.equals(type,"merchant")){
            tvTop.setText("上传前台图");
        }else if (TextUtils.equals(type,"job")){
            tvTop.setText("上传环境图");
        }

        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                EditMerchantPhotoActivity.this.finish();

            }
        });

        tvFinish = (TextView) this.findViewById(R.id.tvFinish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditMerchantPhotoActivity.this.finish();
            }
        });

        tvRight = (TextView) this.findViewById(R.id.tvRight);
        tvDelete = (TextView)this.findViewById(R.id.tvDelete);
        tvCancel = (TextView)this.findViewById(R.id.tvCancel);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode swaps tvRight for the delete and cancel buttons.
                isEditMode = true;
                tvRight.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One request per selected photo; the server's answers arrive separately in
                // delHandler.
                for (UpdatePhoto photo:items){
                    if (photo.isSelect){
                        if (TextUtils.equals(type,"merchant")){
                            LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
                            map.put("photo_id",photo.photo_id);
                            map.put("merchant_id",getIntent().getStringExtra("merchant_id"));
                            CommonController.getInstance().post("http://api.example/FastRecruit/delMerchanPhotos",map,EditMerchantPhotoActivity.this,delHandler,BaseBean.class);
                        }else if (TextUtils.equals(type,"job")){
                            LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
                            map.put("photo_id",photo.photo_id);
                            map.put("merchant_id",getIntent().getStringExtra("merchant_id"));
                            CommonController.getInstance().post("http://api.example/FastRecruit/delMerchanPhotos",map,EditMerchantPhotoActivity.this,delHandler,BaseBean.class);
                        }
                    }
                }
                // The selected photos are removed locally right away without waiting for the
                // server. The add tile is never selected, so it stays last.
                ArrayList<UpdatePhoto> updatePhotos = new ArrayList<UpdatePhoto>();
                for (UpdatePhoto photo:items){
                    if (!photo.isSelect){
                        updatePhotos.add(photo);
                    }
                }
                items.clear();

                items.addAll(updatePhotos);
                adapter.notifyDataSetChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode clears every selection so a later delete starts from nothing.
                isEditMode = false;
                tvRight.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                for (UpdatePhoto photo:items){
                    photo.isSelect = false;
                }
                adapter.notifyDataSetChanged();
            }
        });


        gvPic = (GridView) this.findViewById(R.id.gvPic);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the last cell, the add tile, reacts to clicks; other cells are handled by
                // their checkbox.
                if (i==(adapterView.getCount()-1)){
                    Intent intent = new Intent(EditMerchantPhotoActivity.this,EditPhotoSelectActivity.class);
                    if (TextUtils.equals(type,"merchant")){
                        intent.putExtra("type","merchant");
                        intent.putExtra("merchant_id",getIntent().getStringExtra("merchant_id"));
                        if (items!=null&&items.size()>0) {
                            // items.size() includes the add tile, so 4 - size is the number of
                            // photos still allowed. With 1 photo, size is 2 and total_count is 2;
                            // with 3 photos, size is 4, the result is 0 and the toast blocks the
                            // picker.
                            int totalCount = 4 - items.size();
                            if (totalCount <= 0) {
                                Toast.makeText(EditMerchantPhotoActivity.this, "最多上传3张前台图", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent.putExtra("total_count", totalCount);
                        }else{
                            intent.putExtra("total_count", 3);
                        }
                        // The add tile is removed before leaving so items holds only real photos.
                        if (TextUtils.equals(items.get(items.size() - 1).photo_id, "-1")) {
                            items.remove(items.size() - 1);
                        }
                }else if (TextUtils.equals(type,"job")){
                        if (items!=null&&items.size()>0) {
                            // Same rule with a cap of 9: 9 photos plus the tile give size 10 and a
                            // count of 0.
                            int totalCount = 10 - items.size();
                            if (totalCount <= 0) {
                                Toast.makeText(EditMerchantPhotoActivity.this, "最多上传9张环境图", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent.putExtra("total_count", totalCount);
                        }else{
                            intent.putExtra("total_count", 9);
                        }
                        intent.putExtra("type","job");
                        intent.putExtra("merchant_id",getIntent().getStringExtra("merchant_id"));
                    if (TextUtils.equals(items.get(items.size() - 1).photo_id, "-1")) {
                        items.remove(items.size() - 1);
                    }
                }
                    // This grid is closed once the picker starts, so the changes made to items
                    // above are not shown here again.
                    startActivity(intent);
                    EditMerchantPhotoActivity.this.finish();
                }
            }
        });
    }

    /**
     * Replaces items with the sublist for the current type, then appends the add tile. An unknown
     * type keeps the old items and still appends a tile.
     */
    private void addData(GetPhotoListResp resp) {
        if (TextUtils.equals(type,"merchant")){
            items.clear();
            items.addAll(resp.list.merchant.list);
        }else if (TextUtils.equals(type,"job")){
            items.clear();
            items.addAll(resp.list.job.list);
        }
        // The adapter is created once and keeps a reference to items, so later calls only need
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new DataAdapterCompany(this, R.layout.post_topic_list_item, items);
            gvPic.setAdapter(adapter);
        }
        UpdatePhoto photo = new UpdatePhoto();
        photo.photo_id = "-1";
        items.add(photo);
        adapter.notifyDataSetChanged();

    }




    /**
     * Draws one grid cell per UpdatePhoto, with the checkbox state and click logic tied to the
     * outer isEditMode, type and items.
     */
    class DataAdapterCompany extends ArrayAdapter<UpdatePhoto> {

        LayoutInflater inflater;

        int resourceId;

        public DataAdapterCompany(Context context, int resourceId,
                                  List<UpdatePhoto> objects) {
            super(context, resourceId, objects);
            this.resourceId = resourceId;
            // The inflater comes from the enclosing activity.
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UpdatePhoto item = getItem(position);
            // A recycled cell keeps whatever it showed before, so every branch below sets
            // visibility or images explicitly.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);

            }
            final ImageView selected = (ImageView) ViewHolder.get(convertView, R.id.isselected);
            ImageView image = (ImageView) ViewHolder.get(convertView, com.hjq.shape.R.id.image);
            if (isEditMode){
                if (item.isSelect){
                    selected.setImageResource(R.drawable.pictures_selected);
                }else{
                    selected.setImageResource(R.drawable.picture_unselected);
                }
                selected.setVisibility(View.VISIBLE);
            }else{
                selected.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.url)) {
                Log.i("aab","item.url = "+item.url);
                if (!TextUtils.isEmpty(item.photo_id)){
                    ImageLoader.getInstance().displayImage(item.url,image,options);
                }else{
                    ImageLoader.getInstance().displayImage("file://"+item.url,image,options);
                }

            }
            // The add tile gets the plus icon, never a checkbox, and is hidden in edit mode so it
            // cannot be chosen for deletion.
            if ("-1".equals(item.photo_id)) {
                image.setImageResource(R.drawable.icon_addtopic);
                selected.setVisibility(View.GONE);
                if (isEditMode){
                    image.setVisibility(View.GONE);
                }else{
                    image.setVisibility(View.VISIBLE);
                }
            }
            selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicks on the add tile, or outside edit mode, are ignored.
                    if (!TextUtils.equals(item.photo_id,"-1") && isEditMode){
                        if (TextUtils.equals(type,"merchant")){
                            int selectedNum = 0;
                            for (UpdatePhoto photo:items){
                                if (photo.isSelect){
                                    selectedNum++;
                                }
                            }
                            if (item.isSelect){
                                item.isSelect = false;
                                selected.setImageResource(R.drawable.picture_unselected);
                            }else{
                               // items.size() counts the add tile, so with 2 photos and nothing
                               // selected 3 - 0 > 2 lets one be selected, then 3 - 1 = 2 blocks
                               // the second. At least one front photo always stays unselected.
                               if ((items.size()-selectedNum)>2){
                                   item.isSelect = true;
                                   selected.setImageResource(R.drawable.pictures_selected);
                               }else{
                                   Toast.makeText(EditMerchantPhotoActivity.this,"至少保留一张前台图",Toast.LENGTH_SHORT).show();
                               }
                            }
                        }else{
                            // Job photos have no lower bound; all of them may be selected.
                            if (item.isSelect){
                                item.isSelect = false;
                                selected.setImageResource(R.drawable.picture_unselected);
                            }else{
                                item.isSelect = true;
                                selected.setImageResource(R.drawable.pictures_selected);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

    }


    private Handler delHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each delete request sends its response here, so a failed delete triggers one refetch
            // through handler with the inherited map.
            BaseBean bean = (BaseBean) msg.obj;
            int success = bean.success;
            // On failure the list is fetched again so the grid shows what the server still holds.
            if (success != 1) {
                CommonController.getInstance().post("http://api.example/FastRecruit/getMerchantPhotoList", map,
                        EditMerchantPhotoActivity.this, handler,
                        GetPhotoListResp.class);
            }
        }
    };
}
