package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 * Base of the chat fragments: once the activity is created it finds the title bar, then calls
 * initView and setUpView.
 */
public abstract class EaseBaseFragment extends Fragment {
    protected EaseTitleBar titleBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = findTitleBar(getView());
        if (titleBar == null) {
            // the layout has none: one is put on top of a vertical layout, or kept off screen
            titleBar = new EaseTitleBar(getContext());
            if (getView() instanceof LinearLayout
                    && ((LinearLayout) getView()).getOrientation() == LinearLayout.VERTICAL) {
                ((LinearLayout) getView()).addView(titleBar, 0);
            }
        }
        initView();
        setUpView();
    }

    private static EaseTitleBar findTitleBar(View view) {
        if (view instanceof EaseTitleBar) {
            return (EaseTitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EaseTitleBar found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected abstract void initView();

    protected abstract void setUpView();
}
