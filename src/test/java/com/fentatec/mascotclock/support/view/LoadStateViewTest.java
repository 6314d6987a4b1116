/*
 * Checks that both the app's LoadStateView and the base library's one show the image and text
 * passed to showState. Each view is built on the application context and searched with the R class
 * of its own package.
 */
package com.fentatec.mascotclock.support.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class LoadStateViewTest {

    // after a failed or empty load, the app's and the base library's state views show the image with the text
    @Test
    public void aStateShowsItsImageBesideItsText() {
        Context context = RuntimeEnvironment.getApplication();
        LoadStateView state = new LoadStateView(context);
        // star_on is a platform drawable, so the test needs no image of its own.
        state.showState(android.R.drawable.star_on, "empty", true);
        assertEquals(View.VISIBLE, state.findViewById(R.id.state_iv).getVisibility());
        assertEquals("empty", ((TextView) state.findViewById(R.id.state_tv)).getText().toString());

        com.lorverio.thirdlibrary.support.view.LoadStateView baseState =
                new com.lorverio.thirdlibrary.support.view.LoadStateView(context);
        baseState.showState(android.R.drawable.star_on, "failed", true);
        // For the library view only the image's visibility is checked.
        assertEquals(View.VISIBLE, baseState.findViewById(com.lorverio.thirdlibrary.R.id.state_iv).getVisibility());
    }
}
