/*
 * Pink tag. setLeftText and setRightNumber each store their value, with null stored as "", and
 * rebuild the whole text through update, so they can be called in either order.
 */
package dy.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

/**
 * Tag with a name on the left and a count on the right (the count is left out while it is empty
 * or "0").
 */
public class LabelView extends LabelViewJob {

    private String leftText = "";
    private String rightNumber = "";

    public LabelView(Context context) {
        super(context);
        setColors(0xFFFB3863, 0xFFFFE9ED);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(0xFFFB3863, 0xFFFFE9ED);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColors(0xFFFB3863, 0xFFFFE9ED);
    }

    @Override
    public void setLeftText(String text) {
        // Overrides the base setLeftText, which would set the text directly and drop the count.
        leftText = text == null ? "" : text;
        update();
    }

    public void setRightNumber(String number) {
        rightNumber = number == null ? "" : number;
        update();
    }

    private void update() {
        SpannableStringBuilder text = new SpannableStringBuilder(leftText);
        // For example, left "Java" and count "12" give "Java 12", with " 12" at 85% size in grey;
        // a count of "0" shows just "Java".
        if (!TextUtils.isEmpty(rightNumber) && !"0".equals(rightNumber)) {
            int start = text.length();
            text.append(" ").append(rightNumber);
            // The spans start at the old end, so the space before the count is styled as well.
            text.setSpan(new RelativeSizeSpan(0.85f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(0xFF999999), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
