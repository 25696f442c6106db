package dy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

/**
 * {@link FooterListView} with a see-through list: no background, selector or cache colour, so the
 * screen's own background shows through the rows and the footer.
 */
public class FooterListViewWithoutBackground extends FooterListView {

    public FooterListViewWithoutBackground(Context context) {
        super(context);
        clearBackground();
    }

    public FooterListViewWithoutBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearBackground();
    }

    public FooterListViewWithoutBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearBackground();
    }

    private void clearBackground() {
        setBackgroundColor(Color.TRANSPARENT);
        setCacheColorHint(Color.TRANSPARENT);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
}
