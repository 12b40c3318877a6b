/*
 * Supplies one page for the watch pager: a fragment whose view is only the fragment_wear_dlc
 * layout, with no logic of its own.
 */
package zensavio.com.coinflip;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Handle DLC stuffs.
 */
public class WearDLCFragment extends Fragment {
    private static final String TAG = "WearDLCSubFragment";

    public WearDLCFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the pager's container.
        View rootview = inflater.inflate(R.layout.fragment_wear_dlc, container, false);
        return rootview;
    }
}
