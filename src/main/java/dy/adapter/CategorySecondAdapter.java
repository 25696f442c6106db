package dy.adapter;

import android.content.Context;

import java.util.List;

import dy.bean.CategoryItemBean;

/**
 * The second level of a two-level choice (the cities of a province): one row per item showing its
 * name; a tap hands the item to the SecondItemClickEvent.
 */
public class CategorySecondAdapter extends PickListAdapter<CategoryItemBean> {

    public interface SecondItemClickEvent extends ItemClick<CategoryItemBean> {
    }

    public CategorySecondAdapter(Context context, List<CategoryItemBean> list, SecondItemClickEvent itemClickEvent) {
        super(context, list, itemClickEvent);
    }

    @Override
    protected String textOf(CategoryItemBean item) {
        return item.name;
    }
}
