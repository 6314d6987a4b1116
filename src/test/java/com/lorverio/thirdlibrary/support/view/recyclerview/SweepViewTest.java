/*
 * Measures and lays out a SweepView by hand, with a full-width content child and a wrap-content
 * menu child. The row is built in code, so onFinishInflate is called directly. An exact 320 by 100
 * measure and layout follow. They show the menu measured to its text and as high as the row,
 * placed at x 320, just past the visible width.
 */
package com.lorverio.thirdlibrary.support.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SweepViewTest {

    // a menu that wraps its content is as wide as its text and as high as the row, and lies right of the content
    @Test
    public void aWrappingMenuTakesItsOwnWidth() {
        Application app = RuntimeEnvironment.getApplication();
        SweepView row = new SweepView(app);
        row.addView(new View(app), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        TextView menu = new TextView(app);
        menu.setText("Delete");
        row.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The inflate callback fires only for inflated views, so it is called here after both
        // children have been added.
        row.onFinishInflate();
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 320, 100);
        assertTrue(menu.getMeasuredWidth() > 0 && menu.getMeasuredWidth() < 320);
        assertEquals(100, menu.getMeasuredHeight());
        // A left edge of 320 equals the content's width: the menu sits off-screen to the right.
        assertEquals(320, menu.getLeft());
    }
}
