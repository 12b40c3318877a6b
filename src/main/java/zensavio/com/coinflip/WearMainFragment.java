/*
 * Shows a coin on the watch and flips it on a tap, on a hard shake, or once a second after the
 * layout appears. A flip spins a frame animation while the coin rises and falls and its shadow
 * shrinks and grows. Only when the fall ends is a random face drawn, the repeat streak updated,
 * and the flash and winner overlays played. Views exist only after the watch stub inflates, so
 * binding and the first flip wait for onLayoutInflated.
 */
package zensavio.com.coinflip;

import android.animation.Animator;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.wearable.view.SimpleAnimatorListener;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.security.SecureRandom;

public class WearMainFragment extends Fragment
        implements WatchViewStub.OnLayoutInflatedListener, SensorEventListener {

    private static final String TAG = WearMainFragment.class.getSimpleName();
    /**
     * Each finished flip draws one boolean from this to pick the face.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Index 0 is the shadow at rest, index 1 at the coin's peak; only the scale differs between
     * them.
     */
    private static final float[] SHADOW_ALPHA = new float[]{0.25f, 0.25f};
    private static final float[] SHADOW_SCALE = new float[]{1.0f, 0.35f};

    private static final float COIN_ACCEL = 2.0f;
    private static final int COIN_TRANSLATE = -300;

    /**
     * Rise and fall each take half of this, 750 ms.
     */
    private static final long FLIP_DURATION = 1500;

    @InjectView(R.id.image) ImageView mImageView;
    @InjectView(R.id.shadow) ImageView mShadow;
    @InjectView(R.id.coin) ImageView mCoin;
    @InjectView(R.id.flash) ImageView mFlash;
    @InjectView(R.id.winner) ImageView mWinner;
    @InjectView(R.id.streak_counter) TextView mStreakCounter;

    private Vibrator mVibrator;
    private final Handler mHandler = new Handler();

    /**
     * Set from the start of flip() until the fall ends; flip() and touches do nothing meanwhile.
     */
    private boolean mIsFlipping;
    private boolean mHasFlipped;
    private boolean mIsHeads;
    /**
     * Starts at -1 so the first counted flip lands on 0 either way; after that, each repeat of the
     * last face adds one and a change resets it to 0.
     */
    private int mStreakCount = -1;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * In m/s² on any one axis; gravity alone is about 9.8, so a watch at rest doesn't flip.
     */
    private static final int SENSOR_THRESHOLD = 15;


    public WearMainFragment() {}

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_wear_main, container, false);
        // The stub's children appear later, so binding waits for onLayoutInflated.
        WatchViewStub stub = ButterKnife.findById(rootView, R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(this);
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shake detection runs only while resumed, paired with the unregister in onPause.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor mySensor = sensorEvent.sensor;

        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Absolute values count a jolt in either direction.
            float x = Math.abs(sensorEvent.values[0]);
            float y = Math.abs(sensorEvent.values[1]);
            float z = Math.abs(sensorEvent.values[2]);

            if ((x > SENSOR_THRESHOLD || y > SENSOR_THRESHOLD ||
                    z > SENSOR_THRESHOLD)) {
                // A shake sends many events over the threshold, but flip() returns at once while a
                // flip runs.
                flip();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delayed flip and fades, and the flip's second half, would touch the views reset here.
        mHandler.removeCallbacksAndMessages(null);
        // mCoin is still null if the view is torn down before the stub inflates.
        if (mCoin != null) {
            mCoin.animate().cancel();
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onLayoutInflated(WatchViewStub watchViewStub) {
        ButterKnife.inject(this, getView());
        // false shows a starting face while leaving the streak at -1, so the counter stays hidden.
        setRandomFace(false);

        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mIsFlipping) {
                    return false;
                }
                // Consuming ACTION_DOWN and the rest is what lets ACTION_UP reach this view and
                // start the flip.
                boolean handled = true;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        flip();
                        break;
                    default:
                        handled = true;
                }
                return handled;
            }
        });

        mShadow.setAlpha(SHADOW_ALPHA[0]);
        // onDestroyView removes this pending flip if the view goes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flip();
            }
        }, 1000);
    }

    private void hide(View v) {
        v.animate()
                .alpha(0f)
                .setDuration(250)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    private void hideChrome() {
        hide(mFlash);
        hide(mWinner);
    }

    private void flip() {
        if (mIsFlipping) {
            return;
        }

        // Set before any animation so sensor events and touches during the flip are turned away.
        mHasFlipped = true;
        mIsFlipping = true;

        mVibrator.vibrate(750);

        hideChrome();

        final AnimationDrawable anim = (AnimationDrawable) getResources().
                getDrawable(R.drawable.coin_animation);
        // Fits the frames to the static face now shown: a 200 px face and 400 px frames give 0.5.
        final float baseScale = (float) mCoin.getDrawable().getIntrinsicWidth() / anim.getIntrinsicWidth();
        final Interpolator accel = new AccelerateInterpolator(COIN_ACCEL);
        final Interpolator decel = new DecelerateInterpolator(COIN_ACCEL);

        mCoin.setImageDrawable(anim);
        anim.start();

        mCoin.setScaleX(baseScale);
        mCoin.setScaleY(baseScale);

        mShadow.animate()
                .scaleX(SHADOW_SCALE[1])
                .scaleY(SHADOW_SCALE[1])
                .alpha(SHADOW_ALPHA[1])
                .setDuration(FLIP_DURATION / 2)
                .setInterpolator(decel)
                .start();

        // The rise is relative and decelerating, ending 25 percent larger and 300 px higher.
        mCoin.animate()
                .scaleX(baseScale * 1.25f)
                .scaleY(baseScale * 1.25f)
                .translationYBy(COIN_TRANSLATE)
                .setDuration(FLIP_DURATION / 2)
                .setInterpolator(decel)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationComplete(Animator animator) {
                        mShadow.animate()
                                .scaleY(SHADOW_SCALE[0])
                                .scaleX(SHADOW_SCALE[0])
                                .alpha(SHADOW_ALPHA[0])
                                .setDuration(FLIP_DURATION / 2)
                                .setInterpolator(accel)
                                .start();
                        // Translation goes to an absolute 0, so the coin lands where it rests;
                        // this listener replaces the rise's listener on the view's one animator.
                        mCoin.animate()
                                .scaleX(baseScale)
                                .scaleY(baseScale)
                                .translationY(0f)
                                .setDuration(FLIP_DURATION / 2)
                                .setInterpolator(accel)
                                .setListener(new SimpleAnimatorListener() {
                                    @Override
                                    public void onAnimationComplete(Animator animator) {
                                        // Clearing the flag first allows the next flip while the
                                        // overlays still play.
                                        mIsFlipping = false;
                                        mVibrator.vibrate(250);
                                        anim.stop();
                                        // The streak compares the new face with the one shown
                                        // before the flip.
                                        setRandomFace(true);
                                        flash();
                                        winner();
                                    }
                                })
                                .start();
                    }
                })
                .start();
    }

    private void winner() {
        AnimationDrawable anim = (AnimationDrawable) getResources().
                getDrawable(mIsHeads ? R.drawable.coin_anim_heads : R.drawable.coin_anim_tails);
        // The fade waits for the whole animation plus 500 ms; ten 50 ms frames put it at 1000 ms.
        long animDuration = getDrawableDuration(anim);
        mWinner.animate().alpha(1f).setDuration(100).start();
        mWinner.setImageDrawable(anim);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWinner.animate()
                        .alpha(0f)
                        .setDuration(250)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }
        }, 500 + animDuration);
    }

    /**
     * Sums every frame's duration; no frames gives 0.
     */
    private long getDrawableDuration(AnimationDrawable anim) {
        long totalDuration = 0;
        for (int i = 0; i < anim.getNumberOfFrames(); i++) {
            totalDuration += anim.getDuration(i);
        }
        return totalDuration;
    }

    private void flash() {
        mFlash.animate().alpha(1f).setDuration(50).start();
        // The flash view's drawable must be an AnimationDrawable or this cast throws.
        AnimationDrawable anim = (AnimationDrawable) mFlash.getDrawable();
        long totalDuration = getDrawableDuration(anim);
        // Restart true rewinds to the first frame, so each flip plays the flash from the start.
        anim.setVisible(true, true);
        anim.start();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFlash.animate()
                        .alpha(0f)
                        .setDuration(250)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
            }
        }, totalDuration);
    }

    private void setRandomFace(boolean andCount) {
        // Undoes the baseScale from the flip, which fitted the animation frames, not this static
        // face.
        mCoin.setScaleX(1f);
        mCoin.setScaleY(1f);
        boolean oldHeads = mIsHeads;
        mIsHeads = RANDOM.nextBoolean();
        mCoin.setImageResource(
                mIsHeads ? R.drawable.coin_piece_01 : R.drawable.coin_piece_02);
        if (andCount) {
            if (oldHeads == mIsHeads) {
                mStreakCount++;
            } else {
                mStreakCount = 0;
            }
        }
        if (mStreakCount > 0) {
            mStreakCounter.animate().alpha(1f).scaleX(1f).scaleY(1f).start();
            // %2d pads to two characters, so 5 shows as " 5".
            mStreakCounter.setText(String.format("%2d", mStreakCount));
        } else {
            mStreakCounter.animate().alpha(0f).scaleX(0.001f).scaleY(0.001f).start();
        }
    }

}
