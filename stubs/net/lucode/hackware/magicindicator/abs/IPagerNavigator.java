/* Small replacement of MagicIndicator (net.lucode.hackware.magicindicator): only what this app calls. */
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it is told of the ViewPager's moves. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
