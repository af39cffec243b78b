/*
 * Plays short scale animations on any object that has scaleX and scaleY float properties: a
 * press-down and release pair, grow-in and shrink-out, and a focus effect. The constructor stores
 * the target and one shared listener, and every animation started here reports to that listener.
 * The focusAnimation field picks the focus effect: getFocus routes to Magnify or Spring, and each
 * of those returns at once unless it matches. The enable flag gates every public animation method.
 */
package com.ralsanix.ut_basemodule.Animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

public class BaseAnimator {

    public enum FocusAnimation {
        Magnify,
        Spring,
    }

    public enum AnimationAction {
        Forward,
        Reverse,
    }

    /**
     * Passed to ObjectAnimator by property name, so the object must have setScaleX(float) and
     * setScaleY(float) setters, as a View does.
     */
    Object target;
    AnimatorListenerAdapter animatorListenerAdapter;

    private static final float SCALE_DOWN_FACTOR = 0.95f;  // Factor to which button is scaled down
    private boolean enable = true;
    /**
     * Checked by getFocus and by both private effects, so with Spring selected, onCancelFocus
     * plays nothing because Magnify returns early.
     */
    FocusAnimation focusAnimation  = FocusAnimation.Magnify;

    public BaseAnimator(Object target, AnimatorListenerAdapter animatorListenerAdapter) {
        this.target = target;
        this.animatorListenerAdapter = animatorListenerAdapter;
    }

    // 縮小
    public void scaleDown() {
        if(!enable){
            return;
        }

        // The two axes run as separate 100 ms animators started back to back. The listener goes
        // only on scaleY so callbacks fire once per press, not twice.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.target, "scaleX", 1f, SCALE_DOWN_FACTOR);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.target, "scaleY", 1f, SCALE_DOWN_FACTOR);
        scaleX.setDuration(100);
        scaleY.setDuration(100);
        scaleX.start();
        scaleY.addListener(animatorListenerAdapter);
        scaleY.start();
    }

    // 放大
    public void scaleUp() {
        if(!enable){
            return;
        }

        // Starts from 0.95 whatever the current scale is, so calling this without a prior
        // scaleDown makes the target jump to 0.95 before it grows.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat (this.target, "scaleX", SCALE_DOWN_FACTOR, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.target, "scaleY", SCALE_DOWN_FACTOR, 1f);
        scaleX.setDuration(100);
        scaleY.setDuration(100);
        scaleX.start();
        scaleY.addListener(animatorListenerAdapter);
        scaleY.start();
    }

    // 擴大欄位出現
    public void scaleLayoutVisible(){
        if(!enable){
            return;
        }

        // Starting from 0 means the target is invisible at the first frame and reaches full size
        // after 200 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.target, "scaleX", 0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.target, "scaleY", 0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(200);
        animatorSet.addListener(animatorListenerAdapter);
        animatorSet.start();
    }

    // 縮小欄位消失
    public void scaleLayoutGone(Animator.AnimatorListener animatorListener){
        if(!enable){
            return;
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.target, "scaleX", 1.0f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.target, "scaleY", 1.0f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(150);
        // The caller's listener is added before the shared one, so it is notified first. A null
        // argument just skips it.
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }
        // When enable is false this method returns early, and neither listener ever fires, so
        // callers waiting on onAnimationEnd must check isEnable.
        animatorSet.addListener(animatorListenerAdapter);
        animatorSet.start();
    }

    // 獲得焦點
    public void getFocus(){
        if(!enable){
            return;
        }

        if(this.focusAnimation == FocusAnimation.Magnify){
            Magnify(AnimationAction.Forward);
        }else if(this.focusAnimation == FocusAnimation.Spring){
            Spring(AnimationAction.Forward);
        }
    }

    // 失去焦點
    public void onCancelFocus(){
        if(!enable){
            return;
        }

        // Only the Magnify reverse is requested here. It scales from 1.05 back to 1.0, which
        // matches the end state of Magnify Forward.
        Magnify(AnimationAction.Reverse);
    }

    // -彈
    private void Spring(AnimationAction action){
        if(this.focusAnimation != FocusAnimation.Spring){
            return;
        }

        // Two 100 ms stages run in sequence. X goes 1.0 to 1.05 while Y goes 1.0 to 1.02, then
        // both return to 1.0, so the bounce takes 200 ms and ends at normal size.
        if(action == AnimationAction.Forward){
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this.target, "scaleX", 1.0f, 1.05f);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this.target, "scaleY", 1.0f, 1.02f);
            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this.target, "scaleX", 1.05f, 1.0f);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this.target, "scaleY", 1.02f, 1.0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleX1).with(scaleY1);
            // after(scaleX1) chains the second pair behind the first. Durations are set on each
            // animator because the set has no duration of its own here.
            animatorSet.play(scaleX2).with(scaleY2).after(scaleX1);

            scaleX1.setDuration(100);
            scaleY1.setDuration(100);
            scaleX2.setDuration(100);
            scaleY2.setDuration(100);

            animatorSet.addListener(animatorListenerAdapter);
            animatorSet.start();
        }

        if(action == AnimationAction.Reverse){

        }
    }

    // 擴大
    private void Magnify(AnimationAction action){
        if(this.focusAnimation != FocusAnimation.Magnify){
            return;
        }

        if(action == AnimationAction.Forward){
            // Both axes grow to 1.05 together over 150 ms, and the target stays enlarged until the
            // Reverse branch runs.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.target, "scaleX", 1.0f, 1.05f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.target, "scaleY", 1.0f, 1.05f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(150);
            animatorSet.addListener(animatorListenerAdapter);
            animatorSet.start();
        }

        if(action == AnimationAction.Reverse){
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.target, "scaleX", 1.05f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.target, "scaleY", 1.05f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(150);
            animatorSet.addListener(animatorListenerAdapter);
            animatorSet.start();
        }

    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * While false, scaleDown, scaleUp, the layout animations and the focus methods return without
     * touching the target.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }


}
