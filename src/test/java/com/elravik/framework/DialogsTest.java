/*
 * Checks the framework's dialogs and plugin callbacks on a game started through GameHost. Social
 * info shows a toast, and the exit request and a popup both throw Resources.NotFoundException. In
 * the last test, dialog button listeners hand their results to the game. It clicks an exit
 * dialog's positive button, a bind dialog's negative button and an input dialog's negative button,
 * then compares the NativeEngine entries in the order they were logged.
 */
package com.elravik.framework;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {

    @Test
    public void socialInfoShowsAToast() {
        Activity game = GameHost.start(null);
        // An empty table is enough to reach the toast; the test checks only that a toast exists.
        new AccountPlugin(game).onSocialInfo(new Hashtable<String, String>());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dialogsStopAtTheirHiddenResourceNames() {
        Activity game = GameHost.start(null);
        LoginPlugin login = new LoginPlugin(game);
        assertThrows(Resources.NotFoundException.class, login::onExitRequest);
        assertThrows(Resources.NotFoundException.class, () -> new FloatingPlugin(game).showPopup("title", "text"));
    }

    @Test
    public void dialogButtonsHandTheirResultsToTheGame() {
        Activity game = GameHost.start(null);
        LoginPlugin login = new LoginPlugin(game);
        AccountPlugin account = new AccountPlugin(game);
        // Both logged-in flags start true, so the assertions below show the clicks clearing them.
        account.loggedIn = true;
        VerifyManager pay = new VerifyManager(game);
        LoginPlugin.setLoggedIn(true);

        // The dialog argument is null, so each listener must work from the button code and the
        // objects it was built with.
        new ExitDialogListener(new ExitDialogTask(login)).onClick(null, DialogInterface.BUTTON_POSITIVE);
        new BindDialogClickListener(new BindDialogRunnable(account), null).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        new InputDialogListener(pay, null).onClick(null, DialogInterface.BUTTON_NEGATIVE);

        assertFalse(account.isLoggedIn());
        assertFalse(LoginPlugin.isLoggedIn2());
        assertEquals(asList("pay com/elravik/framework/VerifyManager8 5 ", "user com/elravik/framework/LoginPlugin32 12 ",
                "social com/elravik/framework/AccountPlugin4 6 ", "pay com/elravik/framework/VerifyManager8 2 "),
                GameHost.received("NativeEngine"));
    }
}
