/* Small replacement of the CustomListView library (com.custom.vg.list): only what this app calls. */
package com.custom.vg.list;

import android.widget.BaseAdapter;

/** An adapter for a CustomListView; notifyCustomListView(list) has the list build its items again. */
public abstract class CustomAdapter extends BaseAdapter {

    public void notifyCustomListView(CustomListView listView) {
        listView.bindItems();
    }
}
