// Stand-in for the MagicIndicator tab strip (not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** One entry a title, in the navigator's coordinates: {left, right, contentLeft, contentRight}. */
    void onTitlesLaidOut(List<int[]> spans);
}
