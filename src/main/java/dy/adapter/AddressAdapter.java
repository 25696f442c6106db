package dy.adapter;

import android.content.Context;

import java.util.List;

import dy.bean.AddressItemBean;

/**
 * List of places (provinces, cities, districts) in a picking dialog: one row per AddressItemBean
 * showing its title; a tap hands the item to the AddressItemClickEvent.
 */
public class AddressAdapter extends PickListAdapter<AddressItemBean> {

    public interface AddressItemClickEvent extends ItemClick<AddressItemBean> {
    }

    public AddressAdapter(Context context, List<AddressItemBean> list, AddressItemClickEvent itemClickEvent) {
        super(context, list, itemClickEvent);
    }

    @Override
    protected String textOf(AddressItemBean item) {
        return item.title;
    }
}
