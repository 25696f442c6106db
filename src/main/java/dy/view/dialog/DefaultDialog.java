/*
 * Bottom dialog listing strings from a Builder; an item "key|label" shows only its label. The base
 * class builds the dialog and its views lazily on the first show or reBuild, which is when the
 * adapter and navigation title are created; reBuild can later swap the title, data, listeners and
 * height on the same instance. Tapping an item gives the legacy listener the raw item and the
 * BuildListener the split key and label, then closes the dialog. The selected position only
 * changes the row's text colour and size.
 */
package dy.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.ui.view.font.IconTextView;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;
import com.peldavik.base.util.StringUtil;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;

import java.util.List;

/**
 * 默认弹窗
 */
public class DefaultDialog extends DialogBottom<String> {

    /**
     * This is the same list object the builder returned, and setCurrentSelect(String) searches it.
     */
    private List<String> data;
    private String title;
    private BaseAdapter<String> adapter;
    private Builder builder;
    private NavigationView navigationView;
    protected Builder.BuildListener buildListener;

    /**
     * 当前选中位置
     */
    private int currentPosition = -1;

    /**
     * Both the legacy listener and buildListener are copied from the builder here; reBuild may
     * replace them.
     */
    public DefaultDialog(Context context, Builder builder) {
        super(context, R.layout.dialog_wish_wages);
        this.builder = builder;
        this.data = builder.getData();
        this.title = builder.getTitle();
        this.listener = builder.getListener();
        this.buildListener = builder.getBuildListener();
    }

    /**
     * This constructor leaves buildListener null, so only the legacy listener receives item clicks
     * unless reBuild supplies a BuildListener.
     */
    @Deprecated
    public DefaultDialog(Context context, String title, List<String> data, DialogListener<String> listener, Builder builder) {
        super(context, R.layout.dialog_wish_wages);
        this.data = data;
        this.title = title;
        this.listener = listener;
        this.builder = builder;
    }

    public DefaultDialog reBuild(Builder builder) {
        // Clears any highlight before the data may be replaced; -1 matches no position.
        this.currentPosition = -1;
        this.builder = builder;
        // initContent creates navigationView and adapter, so the dialog must exist before the
        // lines below touch them.
        if (dialog == null)
            init();
        // A blank title, null or empty data, and null listeners all leave the current values in
        // place, so reBuild cannot clear any of them.
        if (StringUtil.isNotBlank(builder.getTitle()))
            navigationView.setTextTitle(builder.getTitle());
        if (builder.getData() != null && !builder.getData().isEmpty()) {
            this.data = builder.getData();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        if (builder.getListener() != null) {
            this.listener = builder.getListener();
        }

        if(builder.getBuildListener() != null){
            this.buildListener = builder.getBuildListener();
        }

        // Reapplies the window size so that a new builder's height takes effect.
        initWindow();
        return this;
    }

    @Override
    protected View initContent(int resId) {
        View view = LayoutInflater.from(mContext).inflate(resId, null, false);
        IconTextView cancel = (IconTextView) view.findViewById(R.id.cancel);
        IconTextView confirm = (IconTextView) view.findViewById(R.id.confirm);
        // Both buttons only close the dialog; the selection is reported through item clicks
        // instead.
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> dismiss());

        navigationView = (NavigationView) view.findViewById(R.id.navigation);
        navigationView.setTextTitle(title);
        navigationView.setOnNavigationListener(new NavigationListener() {
            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightSecondClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        RecyclerView rl = (RecyclerView) view.findViewById(R.id.wages_list);
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseAdapter<String>(mContext, R.layout.item_wish_wages) {
            @Override
            protected void onBindData(BaseHolder holder, String item, int position) {
                select(DefaultDialog.this.currentPosition == position, holder);
                // split takes a regex, so the pipe is escaped. "a|b" shows b, while an item with
                // no pipe or with several pipes is shown whole.
                String[] arr = item.split("\\|");
                if (arr.length == 2) {
                    ((FontTextView) holder.getView(R.id.wages)).setText(arr[1]);
                } else {
                    ((FontTextView) holder.getView(R.id.wages)).setText(item);
                }
            }

            private void select(boolean select, BaseHolder holder) {
                FontTextView wages = (FontTextView) holder.getView(R.id.wages);
                if (select) {
                    wages.setTextColor(mContext.getResources().getColor(com.peldavik.base.R.color.black));
                    wages.setTextSize(15);
                } else {
                    wages.setTextColor(mContext.getResources().getColor(R.color.dialog_title));
                    wages.setTextSize(12);
                }
            }
        };
        adapter.setData(data);

        adapter.setItemClickListener((v, item, position) -> {
            // Both listeners may be set, and then both fire; each path dismisses the dialog
            // afterwards.
            if (listener != null) {
                listener.onCallBack(v, item);
                dismiss();
            }

            if(buildListener != null){
                String[] arr = item.split("\\|");
                if (arr.length == 2) {
                    buildListener.onClick(arr[0], arr[1], position);
                } else {
                    buildListener.onClick(item, item, position);
                }
                dismiss();
            }
        });
        rl.setAdapter(adapter);
        return view;
    }

    public DefaultDialog setCurrentSelect(int currentSelect) {
        // Needs the content to be built first, because adapter stays null until initContent runs.
        this.currentPosition = currentSelect;
        adapter.notifyDataSetChanged();
        return this;
    }

    public DefaultDialog setCurrentSelect(String select) {
        for (int i = 0; i < data.size(); i++) {
            // Picks the first item that contains select anywhere, in either the key or the label
            // part; with ["1|A","2|B"], "B" selects index 1. A blank select changes nothing.
            if (StringUtil.isNotBlank(select) && data.get(i).contains(select)) {
                return setCurrentSelect(i);
            }
        }

        return this;
    }

    @Override
    protected int dialogHeight() {
        if (this.builder != null)
            return builder.getHeight();
        // Fallback height in pixels, used when the deprecated constructor was given a null
        // builder.
        return 500;
    }
}
