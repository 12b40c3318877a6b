/*
 * Stand-in for the Wear support library's FragmentGridPagerAdapter, which no registry here serves:
 * it adds a cell's fragment to the pager through the FragmentManager.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentGridPagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /**
     * Each call adds a new fragment and commits at once; the library adapter reuses fragments by
     * tag.
     */
    void instantiateItem(ViewGroup container, int row, int column) {
        mFragmentManager.beginTransaction().add(container.getId(), getFragment(row, column)).commit();
    }
}
