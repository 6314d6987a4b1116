/*
 * Follows the splash screen from creation to the launch of MainActivity, driving the main looper
 * in virtual time. Two idle seconds with no animation loaded open nothing. A tiny composition is
 * then set and played by hand; it ends within a second, after which the activity starts
 * MainActivity and finishes. Building MainActivity itself is expected to fail while its class
 * loads.
 */
package com.fentatec.mascotclock.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.fentatec.mascotclock.InMemoryApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class StartActivityTest {

    @Test
    public void splashOpensMainActivityWhenItsAnimationEnds() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the splash's asset name is hidden (empty): no composition loads, so nothing opens
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The JSON describes a 10 by 10 composition at 30 frames per second running from frame 0
        // to 3 with no layers. It lasts 3 / 30 = 0.1 seconds, so idling one second is enough for
        // it to end.
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,\"op\":3,\"w\":10,\"h\":10,\"layers\":[]}", null).getValue();
        // Setting the composition directly on mAnimationView bypasses the asset load that produced
        // nothing above.
        activity.mAnimationView.setComposition(composition);
        activity.mAnimationView.playAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Only the animation's end starts MainActivity and finishes the splash, since nothing was
        // queued after the first two seconds.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
        // MainActivity loads a native library whose name is hidden (empty): it stops in its static block
        assertThrows(UnsatisfiedLinkError.class, () -> Robolectric.buildActivity(MainActivity.class));
    }
}
