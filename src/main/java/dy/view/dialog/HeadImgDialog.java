/*
 * Bottom dialog offering camera, picture and cancel choices. Each click is forwarded to the
 * HeadImgListener, and none of them closes the dialog by itself.
 */
package dy.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenroro.xiaomei.cp.R;

public class HeadImgDialog extends DialogBottom implements View.OnClickListener {

	public HeadImgDialog(Context context) {
        super(context, R.layout.dialog_head_img);
	}

	@Override
    protected View initContent(int resId) {
        // Inflates without a parent so that the base class can set the view as the dialog content.
        View view = LayoutInflater.from(mContext).inflate(resId, null, false);
        initMyView(view);
        return view;
    }

    private void initMyView(View view) {
        view.findViewById(R.id.rl_camera).setOnClickListener(this);
        view.findViewById(R.id.pics).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // headImgListener must be set before any click, otherwise each of these branches throws
        // NullPointerException.
        int id = v.getId();
        if (id == R.id.rl_camera) {
            headImgListener.onCamera();
        } else if (id == R.id.pics) {
            headImgListener.onPics();
        } else if (id == R.id.cancel) {
            headImgListener.onCancle();
        }
    }

    private HeadImgListener headImgListener;
    public interface HeadImgListener {
        void onCamera();
        void onPics();
        void onCancle();
    }

	public void setHeadImgListener(HeadImgListener headImgListener) {
		this.headImgListener = headImgListener;
	}

}
