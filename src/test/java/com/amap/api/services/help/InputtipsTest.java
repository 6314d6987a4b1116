/*
 * Builds an input-tips query for "coffee" in Beijing on the Robolectric application and expects
 * SearchStops.stop around requestInputtips to report error level 1.
 */
package com.amap.api.services.help;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.SearchStops;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputtipsTest {
    @Test
    public void tipsStopAtTheRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Inputtips tips = new Inputtips(context, new InputtipsQuery("coffee", "Beijing"));
        // The method reference hands the call itself to stop instead of calling requestInputtips
        // first, so stop runs the request.
        assertEquals(1, SearchStops.stop(tips::requestInputtips).getErrorLevel());
    }
}
