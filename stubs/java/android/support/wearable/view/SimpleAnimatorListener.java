/*
 * Stand-in for the Wear support library's SimpleAnimatorListener, which no registry here serves:
 * onAnimationComplete runs when an animation ends without having been cancelled.
 */
package android.support.wearable.view;

import android.animation.Animator;

public class SimpleAnimatorListener implements Animator.AnimatorListener {
    private boolean mCanceled;

    @Override
    public void onAnimationStart(Animator animator) {
        mCanceled = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!mCanceled) {
            onAnimationComplete(animator);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        mCanceled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationComplete(Animator animator) {
    }
}
