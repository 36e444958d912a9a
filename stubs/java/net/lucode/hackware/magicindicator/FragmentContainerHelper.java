// Stand-in for the MagicIndicator tab strip (not served): a small working replacement.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/** Drives attached indicators without a ViewPager. */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageSelected(selectedIndex);
        }
    }
}
