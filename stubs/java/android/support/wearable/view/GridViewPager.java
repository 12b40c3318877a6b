/*
 * Stand-in for the Wear support library's GridViewPager, which no registry here serves: it shows
 * the adapter's page for the first cell, row 0 and column 0, and does not page or scroll.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        // Only cell (0, 0) is ever built; the library pager also builds neighbouring cells.
        if (adapter.getRowCount() > 0 && adapter.getColumnCount(0) > 0) {
            adapter.instantiateItem(this, 0, 0);
        }
    }
}
