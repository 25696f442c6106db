package dy.adapter;

import android.content.Context;

import java.util.List;

import dy.bean.InviteInterviewListItem;

/**
 * List of the positions an interview can be for: one row per item showing its title; a tap hands
 * the item to the ItemClickEvent.
 */
public class PositionCategoryAdapter extends PickListAdapter<InviteInterviewListItem> {

    public interface ItemClickEvent extends ItemClick<InviteInterviewListItem> {
    }

    public PositionCategoryAdapter(Context context, List<InviteInterviewListItem> list, ItemClickEvent itemClickEvent) {
        super(context, list, itemClickEvent);
    }

    @Override
    protected String textOf(InviteInterviewListItem item) {
        return item.title;
    }
}
