// Stands in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator); the library
// is not served by Maven Central. A tab title, told when its page is selected or left.
package net.lucode.hackware.magicindicator.O00000Oo.O000000o.O000000o;

public interface O00000o_2 {
    // Selected.
    void O000000o(int index, int totalCount);

    // Deselected.
    void O00000Oo(int index, int totalCount);
}
