/*
 * Hosts the watch's swipeable grid: the activity inflates grid_pager, finds its GridViewPager and
 * gives it an adapter that builds fragments on demand through the fragment manager.
 */
package zensavio.com.coinflip;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridViewPager;

import butterknife.ButterKnife;

public class WearMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.grid_pager);
        final GridViewPager pager = ButterKnife.findById(this, R.id.pager);
        pager.setAdapter(new FragmentGridPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getFragment(int row, int column) {
                Fragment fragment = new WearDLCFragment();
                // Column 0 gets the coin-flip fragment and any other cell the DLC fragment; with
                // one row and one column, only the coin-flip page is ever reached.
                if(column==0){
                    fragment = new WearMainFragment();
                }

                return fragment;
            }

            @Override
            public int getRowCount() {
                return 1;
            }

            @Override
            public int getColumnCount(int row) {
                return 1;
            }
        });
    }
}
