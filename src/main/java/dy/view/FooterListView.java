/*
 * A ListView whose constructors each inflate one footer layout and attach it. Callers can switch
 * the footer's text to a fixed end-of-list message, or hide and show the footer. Hiding sets it
 * GONE and pulls it up with negative top padding; showing restores VISIBLE and zero padding.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.util.Common;

public class FooterListView extends ListView {
    private Context context;
    private View view;
    private TextView tv_footview_text;

    public FooterListView(Context context) {
        super(context);
        this.context = context;
        // The cast requires an Activity context; any other context throws ClassCastException.
        view = ((Activity) context).getLayoutInflater().inflate(R
                .layout.common_footer_view, null);
        addFooterView(view);
    }

    public FooterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        view = ((Activity) context).getLayoutInflater().inflate(R
                .layout.common_footer_view, null);
        addFooterView(view);
    }

    public FooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = ((Activity) context).getLayoutInflater().inflate(R
                .layout.common_footer_view, null);
        addFooterView(view);
    }

    public void changeText() {
        tv_footview_text = (TextView) view.findViewById(R.id.tv_footview_text);
        tv_footview_text.setText("没有更多信息了");
    }

    public void hideFooterView() {
        // The padding is minus the pixel size of 60dp, so the footer collapses upward by that
        // amount.
        int height = Common.dip2px(context, 60.0F);
        view.setVisibility(GONE);
        view.setPadding(0, -height, 0, 0);
    }

    public void showFooterView() {
        view.setVisibility(VISIBLE);
        view.setPadding(0, 0, 0, 0);
    }
}
