/*
 * Base for bottom-anchored dialogs that builds its Dialog lazily. The first show creates it
 * through init, which sets the content from the overridable initContent and then sizes the window
 * through initWindow. Subclasses change the content, width and height by overriding those hooks,
 * and dismiss does nothing before the first show.
 */
package dy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenroro.xiaomei.cp.R;

/**
 * 底部Dialog
 */
public class DialogBottom<T> {

    protected Context mContext;
    protected Dialog dialog; //窗口对象
    protected int layoutId;  //布局Id
    protected DialogListener<T> listener;//回调

    public DialogBottom(Context context, int layoutId) {
        super();
        this.mContext = context;
        this.layoutId = layoutId;
    }

    /**
     * 初始化对象
     */
    protected void init() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(initContent(layoutId));
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initWindow();
    }

    /**
     * Needs dialog to exist already; subclasses call it again after changing sizes, as
     * DefaultDialog.reBuild does.
     */
    protected void initWindow() {
        // 设置宽度、靠近屏幕底部。
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // Width and height come from the hooks, which default to full width and wrapped height.
        wl.width = dialogWidth();
        wl.height = dialogHeight();
        window.setAttributes(wl);

        //设置显示动画
        window.setWindowAnimations(R.style.mystyle);
    }

    public void setListener(DialogListener<T> listener) {
        this.listener = listener;
    }

    protected View initContent(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null, false);
    }

    public void show() {
        if (dialog == null)
            init();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }


    protected int dialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int dialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public interface DialogListener<T> {
        void onCallBack(View view, T value);
    }

}
