package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are texts. By default each item is a plain centred TextView; with
 * setItemResource the item is inflated from that layout, and the text goes into the TextView
 * given by setItemTextResource (or the item itself when it is a TextView).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** Text view resource. Used as a default view for adapter. */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	/** No resource constant. */
	protected static final int NO_RESOURCE = 0;

	/** Default text color */
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

	/** Default text size (sp) */
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;
	protected LayoutInflater inflater;

	protected int itemResourceId;
	protected int itemTextResourceId;

	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this(context, itemResource, NO_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns text for specified item
	 * @param index the item index
	 * @return the text of specified item
	 */
	protected abstract CharSequence getItemText(int index);

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getItemResource() {
		return itemResourceId;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public int getItemTextResource() {
		return itemTextResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = getView(itemResourceId, parent);
		}
		TextView textView = getTextView(convertView, itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				configureTextView(textView);
			}
		}
		return convertView;
	}

	/** Styles the default item: centred, one line, default colour and size. */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setBackgroundColor(Color.TRANSPARENT);
	}

	private TextView getTextView(View view, int textResource) {
		TextView text = null;
		if (textResource != NO_RESOURCE) {
			View found = view.findViewById(textResource);
			if (found instanceof TextView) {
				text = (TextView) found;
			}
		}
		if (text == null && view instanceof TextView) {
			text = (TextView) view;
		}
		return text;
	}

	private View getView(int resource, ViewGroup parent) {
		if (resource == TEXT_VIEW_ITEM_RESOURCE || resource == NO_RESOURCE) {
			TextView text = new TextView(context);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			text.setPadding(0, pad, 0, pad);
			return text;
		}
		return inflater.inflate(resource, parent, false);
	}
}
