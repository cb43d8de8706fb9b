package com.ixsara.erjia.android.animation;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} whose methods do nothing until overridden.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
