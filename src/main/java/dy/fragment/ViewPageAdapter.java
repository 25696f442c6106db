/*
 * Pager adapter over a fixed list of prebuilt views, one view per page, returned as its own page
 * key.
 */
package dy.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    private List<View> list;

    public ViewPageAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, so it is detached from any earlier container before
        // addView; otherwise addView would throw.
        ViewGroup parent = (ViewGroup) list.get(position).getParent();
        if(parent != null){
            parent.removeView(list.get(position));
        }

        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, since instantiateItem returns the page view itself as the key.
        return view == object;
    }

}
