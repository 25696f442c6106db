/*
 * Shows the same title, subtitle and avatar dialog as MyLuckyMoneyDialog, with an extra info line
 * and its own layout. The close area and open control call the caller's listeners, and nothing
 * here dismisses the dialog.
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

public class MyNoLuckyMoneyDialog extends Dialog{
	Context context;
	String title,subtitle,logo,info;
	TextView tvTitle,tvSubtitle,tvInfo;
	CircleImageView ivHeadIcon;
	View.OnClickListener onOpenClickListener;
	View.OnClickListener onDismissClickListener; 

	public MyNoLuckyMoneyDialog(Context context,
			View.OnClickListener onOpenClickListener,
			View.OnClickListener onDismissClickListener,String title,String subtitle,String logo,String info) {
		super(context,R.style.MyLuckMoneyDialog);
		this.context=context;
		this.onOpenClickListener=onOpenClickListener;
		this.onDismissClickListener=onDismissClickListener;
		this.title=title;
		this.subtitle=subtitle;
		this.logo=logo;
		this.info=info;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain tvInfo as well as the ids shared with MyLuckyMoneyDialog, or the
		// lookups return null and setText fails.
		setContentView(R.layout.my_no_luckymoney_dialog);
		findViewById(R.id.rlClose).setOnClickListener(onDismissClickListener);
		findViewById(R.id.ivOpen).setOnClickListener(onOpenClickListener);
		ivHeadIcon= (CircleImageView) findViewById(R.id.ivHeadIcon);
		tvTitle= (TextView) findViewById(R.id.tvTitle);
		tvSubtitle= (TextView) findViewById(R.id.tvSubtitle);
		tvInfo= (TextView) findViewById(R.id.tvInfo);
		tvTitle.setText(title);
		tvSubtitle.setText(subtitle);
		tvInfo.setText(info);
		ImageLoader imageLoader = ImageLoader.getInstance(); // 获取ImageLoader的实例
		// One default drawable covers loading, an empty URI and failure, with EXIF-aware decoding
		// and caching in memory and on disk.
		DisplayImageOptions	options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build(); // 创建配置过得DisplayImageOption对象
		// Needs ImageLoader to be initialised beforehand, otherwise displayImage throws
		// IllegalStateException.
		imageLoader.displayImage(logo,
				ivHeadIcon, options);
	}
}
