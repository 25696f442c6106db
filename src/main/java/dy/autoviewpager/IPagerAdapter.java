package dy.autoviewpager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * An {@code IPagerAdapter} acts as a bridge between a ViewPager and your data set.
 */

public interface IPagerAdapter
{

    /*@param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    Object instantiateItem(ViewGroup container, int position);

    /**
     * Removes the page at position from container; object is the value instantiateItem returned
     * for that page.
     */
    void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Return the number of views available.
     */
    int getCount();

    /**
     * @return true if the value returned from instantiateItem(ViewGroup, int) is the same object as the {@link View}
     * added to the ViewPager.
     */
    boolean isViewFromObject(View view, Object object);

    /**
     * See {@link android.support.v4.view.PagerAdapter#saveState()}
     */
    Parcelable saveState();

    /**
     * See {@link android.support.v4.view.PagerAdapter#restoreState(Parcelable, ClassLoader)}
     */
    void restoreState(Parcelable state, ClassLoader loader);
}
