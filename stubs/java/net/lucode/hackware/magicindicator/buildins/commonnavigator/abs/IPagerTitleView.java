// Stands in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator); the library
// is not served by Maven Central. A tab title, told when its page is selected or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    // Selected.
    void onSelected(int index, int totalCount);

    // Deselected.
    void onDeselected(int index, int totalCount);
}
