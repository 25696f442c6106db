/*
 * ListView that carries one header inflated from circle_common_head_view; callers can hide it,
 * show it or fetch it.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.zenroro.xiaomei.cp.R;

import dy.util.Common;

public class CircleHeadListView extends ListView {

    private Context context;
    private View view;

    /**
     * Each constructor inflates the header and adds it, so it is in place before any adapter is
     * set.
     */
    public CircleHeadListView(Context context) {
        super(context);
        this.context = context;
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.circle_common_head_view,null);
        addHeaderView(view);
    }

    public CircleHeadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.circle_common_head_view,null);
        addHeaderView(view);
    }

    public CircleHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.circle_common_head_view,null);
        addHeaderView(view);
    }

    /**
     * Besides hiding the header, applies a negative top padding of Common.dip2px(context, 60).
     */
    public void hideHeadView(){
        int h = Common.dip2px(context,60);
        view.setVisibility(View.GONE);
        view.setPadding(0,-h,0,0);
    }

    /**
     * Undoes both changes made by hideHeadView.
     */
    public void showHeadView(){
        view.setVisibility(View.VISIBLE);
        view.setPadding(0,0,0,0);
    }

    public View getHeadView(){
        return view;
    }
}
