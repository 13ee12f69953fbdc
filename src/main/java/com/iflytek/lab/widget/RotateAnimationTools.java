/*
 * Spins a view by chaining one-second linear 24-degree rotations about its centre, each started
 * when the previous one ends. startRotate begins the chain, rotate advances the shared angle pair
 * and restarts from the end listener, and stopRotate clears the flag that listener checks.
 */
package com.iflytek.lab.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RotateAnimationTools {
    private View view;
    private boolean isAnimoationIng = false;
    boolean animoation = true;
    private float fromDegrees = 0;
    private float toDegrees = DFGRESS;
    private Animation operatingAnim;
    private static RotateAnimationTools ratateAnimationTools;
    private static final float DFGRESS = 24f;

    public RotateAnimationTools(Context context, int img_diy_diy_anmiation_operate, View view) {
        this.view = view;
    }

    /**
     * With isTrue both bounds move by 24, so the first call turns the view from 24 to 48 degrees,
     * the next from 48 to 72; with false the last step is replayed.
     */
    public void rotate(boolean isTrue) {
        if (isTrue) {
            fromDegrees += DFGRESS;
            toDegrees += DFGRESS;
        }
        operatingAnim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        operatingAnim.setDuration(1000);// 动画时长ms
        operatingAnim.setFillAfter(true);// 设定停留在动画结束位置
        LinearInterpolator lin = new LinearInterpolator();// 设定为线性插值器
        operatingAnim.setInterpolator(lin);
        view.startAnimation(operatingAnim);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // keep spinning step by step until stopRotate() is called
                if (animoation)
                    rotate(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void startRotate() {
        animoation = true;
        // The running flag stops a second call from starting a parallel chain that would advance
        // the shared angles twice per step.
        if (view != null && !isAnimoationIng) {
            isAnimoationIng = true;
            rotate(true);
        }
    }

    /**
     * The step already running still finishes and, through fill-after, stays at its end angle.
     */
    public void stopRotate() {
        animoation = false;
        isAnimoationIng = false;
    }
}
