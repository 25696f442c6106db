package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.album.ImageItem;
import dy.bean.UpdatePhoto;

import java.io.File;
import java.util.ArrayList;

/**
 * Album picker that hands the picked images back to the screen being filled, instead of uploading
 * them as EditPhotoSelectActivity (same grid, folders, camera tile and "total_count" limit) does.
 * "完成" or a camera shot ends the pick:
 * - "type" "merchant" / "job" (a merchant being created): the pictures are added to the cached
 *   "merchantphoto" / "jobphoto" lists that CreatMerchantActivity and MerchantPhotoActivity read in
 *   onResume;
 * - "class_name" "PostTopicActivity": the topic screen, which closed when the album opened, is
 *   opened again with the pictures as "picList".
 */
public class PhotoSelectActivity extends EditPhotoSelectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the upload of the edit picker; the count in the button is kept up to date by
        // the grid as before.
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedImage.size() == 0) {
                    return;
                }
                onPicked(new ArrayList<String>(mSelectedImage));
            }
        });
    }

    /**
     * The camera tile's shot (written to image.jpg at the root of the external storage) is picked
     * on its own, as the edit picker uploads it on its own. It is renamed first, so a later shot
     * does not overwrite a picture still waiting to be sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        File shot = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        File kept = new File(shot.getParentFile(), "photo" + System.currentTimeMillis() + ".jpg");
        String path = shot.renameTo(kept) ? kept.getPath() : shot.getPath();
        saveImageToGallery(this, path);
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        onPicked(paths);
    }

    /**
     * Hands the picked files (full paths, in the order picked) to the caller and closes.
     */
    @SuppressWarnings("unchecked")
    protected void onPicked(ArrayList<String> paths) {
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(getIntent().getStringExtra("class_name"), "PostTopicActivity")) {
            ArrayList<ImageItem> picList = new ArrayList<ImageItem>();
            for (String path : paths) {
                ImageItem item = new ImageItem();
                item.imagePath = path;
                item.isSelected = true;
                picList.add(item);
            }
            Intent intent = new Intent(this, PostTopicActivity.class);
            intent.putExtra("picList", picList);
            startActivity(intent);
        } else if (TextUtils.equals(type, "merchant") || TextUtils.equals(type, "job")) {
            String key = TextUtils.equals(type, "merchant") ? "merchantphoto" : "jobphoto";
            ArrayList<UpdatePhoto> photos = (ArrayList<UpdatePhoto>) mCache.getAsObject(key);
            if (photos == null) {
                photos = new ArrayList<UpdatePhoto>();
            }
            // A local picture has a path in logo and no photo_id; the merchant screens show it as
            // "file://" + logo and upload it when the merchant is saved.
            for (String path : paths) {
                UpdatePhoto photo = new UpdatePhoto();
                photo.logo = path;
                photos.add(photo);
            }
            mCache.put(key, photos);
        }
        finish();
    }
}
