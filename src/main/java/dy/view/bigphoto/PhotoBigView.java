/*
 * Builds and drives one full-screen photo page. getView inflates the layout, finds the zoomable
 * PhotoView, the placeholder ImageView, the spinner and the donut progress ring, adds a GifView to
 * the container and preloads the url into the placeholder. loadImage then fills the PhotoView,
 * showing the small image and progress ring while it loads and keeping the loaded bitmap for
 * downloadImg. loadGif instead shows the thumbnail and spinner and sizes the GifView to fit the
 * screen. getView must run first, because every other method uses the views and the loader it
 * stores.
 */
package dy.view.bigphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import dy.photoview.PhotoView;
import dy.photoview.PhotoViewAttacher;
import dy.util.ScreenInfo;
import dy.view.GifView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoBigView {
	private LayoutInflater inflater;
	private Context context;
	private View view;
	private PhotoView photoView;
	private ImageView iv_default ;
	private RelativeLayout rlBigView;
	private GifView gif ;
	private ImageLoader imageLoader;
	private ProgressBar spinner ;
	private DonutProgress dp;
	/**
	 * Set only in onLoadingComplete, so downloadImg does nothing until the big image has fully
	 * loaded.
	 */
	private Bitmap temp;
	private byte[] tempGif;

	public boolean isLoadingGif = false;

	/**
	 * Returns a new detached view on each call; the fields always point at the views of the latest
	 * call.
	 */
	public View getView(LayoutInflater inflater, final Context context,final ImageLoader imageLoader,String url,String thumbUrl) {
		this.inflater = inflater ;
		this.context = context ;
		this.imageLoader = imageLoader;
		view = inflater.inflate(R.layout.topiclist_bigimage,null);
		photoView = (PhotoView) view.findViewById(R.id.iv_topiclist_bigimage);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		rlBigView = (RelativeLayout) view
				.findViewById(R.id.rlBigView);
		spinner = (ProgressBar) view.findViewById(R.id.pb_topiclist_bigimage_loading);
		dp = (DonutProgress) view.findViewById(R.id.dp);
		gif = new GifView(context);
		rlBigView.addView(gif);

		//preload
		imageLoader.displayImage(url, iv_default);
		return view ;
	}


	public void loadImage(String bigUrl, String smallUrl , DisplayImageOptions options,
						  PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener
			, PhotoViewAttacher.OnViewTapListener onViewTapListener){

		spinner.setVisibility(View.GONE);

		// The listener swaps the placeholder and ring in and out around the full load, and the
		// progress listener drives the ring.
		imageLoader.displayImage(bigUrl, photoView, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				imageLoader.displayImage(smallUrl, iv_default);
				iv_default.setVisibility(View.VISIBLE);
				dp.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				// On failure the small image is shown in the zoomable view instead, so the page
				// never stays empty.
				imageLoader.displayImage(smallUrl, photoView);
				// view 隐藏
				iv_default.setVisibility(View.GONE);
				dp.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				// view 隐藏
				iv_default.setVisibility(View.GONE);
				dp.setVisibility(View.GONE);

				temp = bitmap;
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String s, View view, int current, int total) {

				// Multiplying before dividing keeps an integer percentage; for example 512 of 2048
				// bytes gives 51200 / 2048 = 25.
				int rate = current * 100/total;
				dp.setProgress(rate);
			}
		});

		// Tap listeners are attached after the load starts but do not depend on its outcome.
		photoView.setOnPhotoTapListener(onPhotoTapListener);
		photoView.setOnViewTapListener(onViewTapListener);
	}

	public void downloadImg(){
		if (temp != null) {
			saveMyBitmap(temp);
		}
	}

	public void downloadGif(){
		if (tempGif != null) {
			getFileFromBytes(tempGif);
		}
	}

	public void loadGif(String url, View.OnClickListener onClickListener,final String thumbUrl,int width,int height){
		// Marks this page as showing a GIF; the flag is never reset here.
		isLoadingGif = true;

		imageLoader.displayImage(thumbUrl, iv_default);
		iv_default.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.GONE);
		// 隐藏下载精度条
		dp.setVisibility(View.GONE);

		//动态测量图片
		int bigWidth,bigHeight;
		// Fits the GIF by aspect ratio. On a 1080x1920 screen a 400x200 GIF (2.0 > 0.5625) gets
		// width 1080 and height 1080*200/400 = 540. A 300x600 GIF (0.5) gets height 1920 and width
		// 1920*300/600 = 960. The context must be an Activity for these casts.
		if (((double)width / (double)height >
				((double) ScreenInfo.getScreenInfo((Activity) context).widthPixels / ((double) ScreenInfo.getScreenInfo((Activity) context).heightPixels)))) {
			bigWidth = ScreenInfo.getScreenInfo((Activity) context).widthPixels;
			bigHeight = bigWidth * height / width;
		}else {
			bigHeight = ScreenInfo.getScreenInfo((Activity) context).heightPixels;
			bigWidth = bigHeight * width / height;
			Log.e("aab","width = "+width+"; height = "+height+"; bigWidth = "+bigWidth+"; bigHeight = "+bigHeight+"; width = "+ ScreenInfo.getScreenInfo((Activity) context).widthPixels);
		}
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(bigWidth, bigHeight);
		// Centering keeps the letterboxed GIF in the middle of the container on the shorter axis.
		params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		gif.setLayoutParams(params);
	}
	
	public void releaseGif() {
	}

	public void saveMyBitmap(Bitmap bmp) {
		// Nothing is written, and no toast shown, unless external storage is mounted.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String sdPath = Environment.getExternalStorageDirectory() + "/";
			String dirName = sdPath + "/diandian/";
			// The millisecond timestamp prefix keeps repeated saves from overwriting each other.
			String file = System.currentTimeMillis()+"diandian.jpg" ;
			new File(dirName).mkdirs();
			File f = new File(dirName, file);
			try {
				// A failure here is only printed; the stream below still tries to open the file.
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
				bmp.compress(Bitmap.CompressFormat.PNG, 50, fOut);
				fOut.flush();
				fOut.close();
				// Reached only if opening, compressing, flushing and closing all succeed.
				Toast.makeText(context, "图片已保存于 → diandian", Toast.LENGTH_SHORT).show();
				HttpLog.i("aab","已经保存");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the raw bytes unchanged to a timestamped file in the same folder as saved images.
	 */
	public void getFileFromBytes(byte[] b) {
		BufferedOutputStream stream = null;
		File file = null;

		try {
			String sdPath = Environment.getExternalStorageDirectory() + "/";
			String dirName = sdPath + "/diandian/";
			String fileName = System.currentTimeMillis()+"diandian.gif" ;

			File dir = new File(dirName);
			dir.mkdirs();
			file = new File(dir, fileName);
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			stream = new BufferedOutputStream(fileOutputStream);

			stream.write(b);
			stream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still closes the stream before this return takes effect.
			return;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// This toast and log run only when the write above succeeded.
		Toast.makeText(context, "图片已保存于 → diandian", Toast.LENGTH_SHORT).show();
		HttpLog.i("aab","已经保存");
	}


}
