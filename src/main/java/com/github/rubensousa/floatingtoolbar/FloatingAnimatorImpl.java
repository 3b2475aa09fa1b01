/*
 * Animates the change between a round FAB and the floating toolbar it expands into. show moves the
 * FAB toward the toolbar while shrinking it to nothing, then widens the toolbar from scaleX 0 to
 * 1. hide collapses the toolbar and grows the FAB back to its layout position. Each path calls the
 * superclass method first and reports the end through
 * getAnimationListener().onAnimationFinished().
 */
package com.github.rubensousa.floatingtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

class FloatingAnimatorImpl extends FloatingAnimator {

    FloatingAnimatorImpl(FloatingToolbar toolbar) {
        super(toolbar);
    }

    @Override
    public void hide() {
        super.hide();

        // Position the FAB on top of the toolbar
        if (getAppBar() != null) {
            // The FAB starts from the toolbar's position: with an app bar the toolbar's absolute Y
            // is copied, otherwise only its translation.
            getFab().setY(getFloatingToolbar().getY());
        } else {
            getFab().setTranslationY(getFloatingToolbar().getTranslationY());
        }

        // getLeft and getTop are the layout position, so animating x and y to them undoes the
        // offset that show applied.
        int startX = getFab().getLeft();
        int startY = getFab().getTop();

        ViewCompat.animate(getFab())
                .x(startX)
                .y(startY)
                .translationY(getFloatingToolbar().getTranslationY())
                .scaleX(1)
                .scaleY(1)
                .setStartDelay(200)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    // The FAB runs from 200 to 400 ms and the toolbar collapse from 150 to 350 ms,
                    // so this end callback comes last and is the one that reports completion.
                    @Override
                    public void onAnimationEnd(View view) {
                        // Let's check if it's needed to show the FAB
                        if (getAppBar() != null && getFab().getVisibility() == View.INVISIBLE) {
                            getFab().show();
                        }
                        getAnimationListener().onAnimationFinished();
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        getFab().setVisibility(View.VISIBLE);
                    }
                });

        ViewCompat.animate(getFloatingToolbar())
                .scaleX(0)
                .setDuration(200)
                .setStartDelay(150)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        getFloatingToolbar().setVisibility(View.INVISIBLE);
                        // ViewCompat.animate hands back the view's reused animator, so the
                        // listener is cleared here to keep it from running on a later animation of
                        // the toolbar.
                        ViewCompat.animate(getFloatingToolbar()).setListener(null);
                    }
                });
    }

    @Override
    public void show() {
        super.show();

        int screenWidth = getRootView().getWidth();

        float translationX;
        // When shouldMoveFabX is true, the FAB shifts one of its own widths toward the screen
        // centre. For example, with a root width of 1080, a left of 900 and a width of 56, 900 >
        // 540, so X becomes 844. Otherwise X stays at the FAB's left.
        if (shouldMoveFabX()) {
            if (getFab().getLeft() > screenWidth / 2.0f) {
                translationX = getFab().getLeft() - getFab().getWidth();
            } else {
                translationX = getFab().getLeft() + getFab().getWidth();
            }
        } else {
            translationX = getFab().getLeft();
        }

        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat(View.X, translationX);
        // The FAB rises to 95% of the toolbar's Y while scaling to 0 over 200 ms.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.Y,
                getFloatingToolbar().getY() * 0.95f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0);
        ObjectAnimator fabAnimator = ObjectAnimator.ofPropertyValuesHolder(getFab(),
                translation, translationY, scaleX, scaleY);
        fabAnimator.setDuration(200);
        fabAnimator.setInterpolator(new AccelerateInterpolator());
        fabAnimator.start();

        ObjectAnimator toolbarScaleX = ObjectAnimator.ofFloat(getFloatingToolbar(),
                "scaleX", 1);
        toolbarScaleX.setDuration(300);
        toolbarScaleX.setStartDelay(50);
        toolbarScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        // The toolbar appears and the FAB is hidden once the 50 ms delay ends, and completion is
        // reported when the 300 ms widening ends.
        toolbarScaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                getFloatingToolbar().setVisibility(View.VISIBLE);
                getFab().setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getAnimationListener().onAnimationFinished();
            }
        });
        toolbarScaleX.start();
    }
}
