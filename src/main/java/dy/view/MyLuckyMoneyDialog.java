/*
 * Shows a dialog with a title, a subtitle and an avatar loaded from the logo URI, plus an open
 * control and a close area wired to the caller's listeners. onCreate reads everything from the
 * constructor fields, and the dialog never dismisses itself.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyLuckyMoneyDialog extends Dialog{
	Context context;
	String title,subtitle,logo;
	TextView tvTitle,tvSubtitle;
	CircleImageView ivHeadIcon;
	View.OnClickListener onOpenClickListener;
	View.OnClickListener onDismissClickListener; 

	/**
	 * The listeners come before the text arguments here, which is the reverse of the other dialogs
	 * in this package.
	 */
	public MyLuckyMoneyDialog(Context context,
			View.OnClickListener onOpenClickListener,
			View.OnClickListener onDismissClickListener,String title,String subtitle,String logo) {
		super(context,R.style.MyLuckMoneyDialog);
		this.context=context;
		this.onOpenClickListener=onOpenClickListener;
		this.onDismissClickListener=onDismissClickListener;
		this.title=title;
		this.subtitle=subtitle;
		this.logo=logo;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_luckymoney_dialog);
		findViewById(R.id.rlClose).setOnClickListener(onDismissClickListener);
		findViewById(R.id.ivOpen).setOnClickListener(onOpenClickListener);
		ivHeadIcon= (CircleImageView) findViewById(R.id.ivHeadIcon);
		tvTitle= (TextView) findViewById(R.id.tvTitle);
		tvSubtitle= (TextView) findViewById(R.id.tvSubtitle);
		tvTitle.setText(title);
		tvSubtitle.setText(subtitle);
		ImageLoader imageLoader = ImageLoader.getInstance(); // 获取ImageLoader的实例
		// Loading, empty URI and failure all show the same default drawable, so a missing logo
		// still leaves an image in place. EXIF orientation is honoured, and results are cached in
		// memory and on disk.
		DisplayImageOptions	options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build(); // 创建配置过得DisplayImageOption对象
		// The ImageLoader singleton must already be initialised with a configuration, or
		// displayImage throws IllegalStateException.
		imageLoader.displayImage(logo,
				ivHeadIcon, options);
	}
}
