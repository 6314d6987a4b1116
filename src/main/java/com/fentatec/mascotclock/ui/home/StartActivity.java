/*
 * Splash screen that loads a Lottie composition from an asset file and plays it. When playback
 * ends it starts MainActivity and finishes itself, so Back does not return to the splash. If the
 * animation is cancelled or never loads, nothing moves on.
 */
package com.fentatec.mascotclock.ui.home;

import android.animation.Animator;
import android.content.Intent;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.protect.strings.codec.runtime.StringDecryptor;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.ui.base.BaseCustomActivity;

public class StartActivity extends BaseCustomActivity {

    @BindView(R.id.lottieAv)
    LottieAnimationView mAnimationView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_start;
    }

    @Override
    protected void initViews() {
        // The image folder is set before the composition is loaded, so images referenced by the
        // animation resolve.
        mAnimationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of the animation navigates; cancel and repeat are ignored.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        String assetName = StringDecryptor.decrypt("");
        // Loading is asynchronous; playback starts only in the callback once the composition is
        // ready.
        LottieComposition.Factory.fromAssetFileName(this, assetName, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                mAnimationView.setComposition(composition);
                mAnimationView.playAnimation();
            }
        });
    }
}
