/*
 * Starts WearMainActivity on any broadcast this receiver gets, keeping no state.
 */
package zensavio.com.coinflip;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Launches the main activity when a broadcast arrives.
 */
public class WearReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = WearReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startIntent = new Intent(context, WearMainActivity.class);
        // A receiver's context is not an activity, so starting an activity from it requires a new
        // task.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }
}
