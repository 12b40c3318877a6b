/*
 * Binds and unbinds WearMainFragment's view fields: inject looks up each of six views by id in the
 * source and casts it into the matching field, and reset nulls all six so the fragment holds no
 * views after teardown.
 */
package zensavio.com.coinflip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class WearMainFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final zensavio.com.coinflip.WearMainFragment target, Object source) {
        View view;
        // The quoted text names the field in the error the finder raises if the id is absent from
        // the source.
        view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
        // A view of another type under this id makes the cast throw.
        target.mImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.shadow, "field 'mShadow'");
        target.mShadow = (ImageView) view;
        view = finder.findRequiredView(source, R.id.coin, "field 'mCoin'");
        target.mCoin = (ImageView) view;
        view = finder.findRequiredView(source, R.id.flash, "field 'mFlash'");
        target.mFlash = (ImageView) view;
        view = finder.findRequiredView(source, R.id.winner, "field 'mWinner'");
        target.mWinner = (ImageView) view;
        view = finder.findRequiredView(source, R.id.streak_counter, "field 'mStreakCounter'");
        target.mStreakCounter = (TextView) view;
    }

    public static void reset(zensavio.com.coinflip.WearMainFragment target) {
        target.mImageView = null;
        target.mShadow = null;
        target.mCoin = null;
        target.mFlash = null;
        target.mWinner = null;
        target.mStreakCounter = null;
    }
}
