/*
 * A plain View with the code constructor and the AttributeSet constructor used for layout
 * inflation; it adds no behaviour.
 */
package com.peldavik.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
