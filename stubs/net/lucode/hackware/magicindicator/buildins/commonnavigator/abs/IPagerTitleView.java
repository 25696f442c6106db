/* Small replacement of MagicIndicator (net.lucode.hackware.magicindicator): only what this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title of the strip; told when its page becomes the current one or stops being it. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
