package dy.adapter;

import android.content.Context;

import java.util.List;

import dy.bean.CategoryItemBean;

/**
 * List of choices in a picking dialog: one row per CategoryItemBean showing its name. Tapping a
 * row hands the item to the ItemClickEvent.
 */
public class CategoryAdapter extends PickListAdapter<CategoryItemBean> {

    public interface ItemClickEvent extends ItemClick<CategoryItemBean> {
    }

    public CategoryAdapter(Context context, List<CategoryItemBean> list, ItemClickEvent itemClickEvent) {
        super(context, list, itemClickEvent);
    }

    @Override
    protected String textOf(CategoryItemBean item) {
        return item.name;
    }
}
