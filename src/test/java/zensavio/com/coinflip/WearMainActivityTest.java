/*
 * Drives WearMainActivity under Robolectric and checks what it does through shadows: the
 * vibrator's last duration, the resource a drawable was built from, and view alpha. Each test runs
 * setup, then pauses the choreographer so that animations move only as far as advance steps the
 * main looper. A 750 ms vibration marks the start of a flip and a 250 ms one marks the landing, so
 * tests use them to tell where a flip is. tapAndLand chains a tap to a landing for the tests that
 * count faces.
 */
package zensavio.com.coinflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class WearMainActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own controller, and
     * activity is the same object that setup later drives.
     */
    private final ActivityController<WearMainActivity> controller =
            Robolectric.buildActivity(WearMainActivity.class);
    private final WearMainActivity activity = controller.get();

    private void start() {
        // setup runs the create, start and resume steps with the choreographer running; pausing it
        // only afterwards leaves the later frames to advance.
        controller.setup();
        ShadowChoreographer.setPaused(true);
    }

    private void advance(long millis) {
        // Steps in 16 ms frames and rounds up, so advance(600) runs 38 steps, or 608 ms; zero or a
        // negative value runs nothing.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The generic return lets callers assign to TextView or ImageView without a cast; a wrong type
     * fails with ClassCastException at that assignment.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private int drawableId(int id) {
        // The resource id the drawable was inflated from is what tells coin_piece_01 from
        // coin_piece_02.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private long vibration() {
        // Reports the duration of the most recent vibrate call, and 0 before any call, so each
        // assert sees the latest flip event.
        return shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds();
    }

    private boolean touch(int action) {
        // A touch at (10, 10) with down and event time 0; the result says whether the image view
        // consumed it.
        return view(R.id.image).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** Flips by a tap and runs the flip until the coin lands; returns the face. */
    private int tapAndLand() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        assertEquals(750, vibration());
        advance(1600);
        assertEquals(250, vibration());
        return drawableId(R.id.coin);
    }

    @Test
    public void startShowsTheCoinPageInThePager() {
        start();
        WearMainFragment fragment =
                (WearMainFragment) activity.getFragmentManager().findFragmentById(R.id.pager);
        assertSame(view(R.id.coin), fragment.mCoin);
        assertSame(view(R.id.streak_counter), fragment.mStreakCounter);
        int face = drawableId(R.id.coin);
        assertTrue(face == R.drawable.coin_piece_01 || face == R.drawable.coin_piece_02);
    }

    @Test
    public void flipsOnceASecondAfterTheLayout() {
        // setup() itself runs about 300 ms of the layout's fades.
        start();
        // The 600 ms here plus about 300 ms spent in setup is still under a second, so no flip
        // yet; the next 400 ms passes it.
        advance(600);
        assertEquals(0, vibration());
        advance(400);
        assertEquals(750, vibration());
        assertTrue(((ImageView) view(R.id.coin)).getDrawable() instanceof AnimationDrawable);
        advance(3000);
        assertEquals(250, vibration());
    }

    @Test
    public void leavingBeforeTheFlipOrItsFadesEndCrashesNothing() {
        // Left within a second of the layout, then mid-flip, then just after the landing.
        for (long tapThenLeave : new long[]{-1, 300, 1600}) {
            // The previous pass left the choreographer paused, and setup needs running frames, as
            // in start.
            ShadowChoreographer.setPaused(false);
            ActivityController<WearMainActivity> left =
                    Robolectric.buildActivity(WearMainActivity.class).setup();
            ShadowChoreographer.setPaused(true);
            if (tapThenLeave >= 0) {
                View image = left.get().findViewById(R.id.image);
                image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
                image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 9, 0));
                advance(tapThenLeave);
            }
            // Tearing down and then running 4 s of frames fires any callbacks still pending after
            // destroy; the test passes if nothing throws.
            left.pause().stop().destroy();
            advance(4000);
        }
    }

    @Test
    public void tapFlipsAndTouchesPassThroughWhileFlipping() {
        start();
        assertTrue(touch(MotionEvent.ACTION_DOWN));
        assertTrue(touch(MotionEvent.ACTION_UP));
        assertEquals(750, vibration());
        // While the coin is flipping, the view does not consume touches, so they return false.
        assertFalse(touch(MotionEvent.ACTION_DOWN));
        assertFalse(touch(MotionEvent.ACTION_UP));
    }

    @Test
    public void shakeOverTheLimitFlipsAndListeningEndsOnPause() {
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        // The shadow SensorManager lists no sensors by default, so one is added before start for
        // the activity to register on.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        start();
        // A resting reading with only gravity on z does not flip; adding -20 on y does.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
        assertEquals(0, vibration());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, -20f, 9.8f}).build());
        assertEquals(750, vibration());
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void flipLandsOnAFaceWithFlashAndWinnerThatFade() {
        start();
        int face = tapAndLand();
        assertTrue(face == R.drawable.coin_piece_01 || face == R.drawable.coin_piece_02);
        // The winner image follows the face: coin_piece_01 goes with coin_anim_heads, anything
        // else with coin_anim_tails.
        assertEquals(face == R.drawable.coin_piece_01 ? R.drawable.coin_anim_heads
                : R.drawable.coin_anim_tails, drawableId(R.id.winner));
        assertTrue(((AnimationDrawable) ((ImageView) view(R.id.flash)).getDrawable()).isRunning());
        // 1500 ms after the landing both the flash and the winner have faded to alpha 0.
        advance(1500);
        assertEquals(0f, view(R.id.flash).getAlpha(), 0f);
        assertEquals(0f, view(R.id.winner).getAlpha(), 0f);
    }

    @Test
    public void streakCountsRepeatsAndHidesOnAChangeOfFace() {
        start();
        int previous = drawableId(R.id.coin);
        // The face shown at layout is not counted, so the first flip starts the streak at 0.
        int streak = -1;
        boolean repeated = false;
        boolean changed = false;
        // Faces are random, so the loop runs up to 40 flips until both a repeat and a change of
        // face have been seen.
        for (int i = 0; i < 40 && !(repeated && changed); i++) {
            int face = tapAndLand();
            streak = face == previous ? streak + 1 : 0;
            repeated |= streak > 0;
            // The first flip always gives a streak of 0 (from -1 plus 1 on a match, or reset on a
            // mismatch), so it is excluded from counting as a change.
            changed |= i > 0 && streak == 0;
            previous = face;
            advance(400);
            TextView counter = view(R.id.streak_counter);
            // The counter is visible only while a streak is above 0.
            assertEquals(streak > 0 ? 1f : 0f, counter.getAlpha(), 0f);
            if (streak > 0) {
                // %2d pads to two characters, so a streak of 3 reads " 3".
                assertEquals(String.format("%2d", streak), counter.getText().toString());
            }
        }
        assertTrue(repeated && changed);
    }

    @Test
    public void receiverStartsTheActivityInANewTask() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // An explicit-component broadcast reaches WearReceiver, and idling the looper delivers it.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, WearReceiver.class)));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WearMainActivity.class.getName(), started.getComponent().getClassName());
        // The flags must equal NEW_TASK alone, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void dlcPageShowsItsLayout() {
        start();
        WearDLCFragment dlc = new WearDLCFragment();
        // commitNow adds the fragment at once, so its view exists on the next line.
        activity.getFragmentManager().beginTransaction().add(R.id.pager, dlc).commitNow();
        assertSame(view(R.id.pager), dlc.getView().getParent());
    }
}
