/* Small replacement of the CustomListView library (com.custom.vg.list): only what this app calls. */
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
