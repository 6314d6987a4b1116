/*
 * Checks the payment verification's codes as logged under NativeEngine. It covers a payment
 * without network, the full sequence from an init task through each server answer, and the logout
 * checks when not logged in. Each expected entry is the shared PAY prefix, a code, a space and the
 * text sent with it.
 */
package com.elravik.framework;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifyManagerTest {
    /**
     * The trailing space separates the prefix from the code that each expected entry appends.
     */
    private static final String PAY = "pay com/elravik/framework/VerifyManager8 ";

    @Test
    public void aPaymentIsRefusedWithoutNetwork() {
        Activity game = GameHost.start(null);
        VerifyManager pay = new VerifyManager(game);
        pay.onPayInfo(new Hashtable<String, String>());
        // 5: the start's timeout state; 3: the network check (a hidden service name) finds none
        assertEquals(asList(PAY + "5 ", PAY + "3 "), GameHost.received("NativeEngine"));
    }

    @Test
    public void verificationRefusesEveryAnswerButTheServersSuccess() {
        Activity game = GameHost.start(null);
        VerifyManager pay = new VerifyManager(game);
        // Eight steps follow on one VerifyManager, and the whole NativeEngine log is compared, so
        // a change in any step's code or in their order fails the test.
        new InitTask(pay).run();
        pay.processResult(new Hashtable<String, String>());
        pay.startVerification();
        new ResponseCallback(pay).onSuccess("{\"status\":\"ok\"}");
        new ResponseCallback(pay).onSuccess("not json");
        new ResponseCallback(pay).onError();
        new ConfigResponseCallback(pay).onSuccess("{}");
        new ParseCallback(pay, 1f).onSuccess("{}");
        assertEquals(asList(PAY + "5 ", PAY + "4 ", PAY + "1 ", PAY + "1 ", PAY + "1 ", PAY + "3 ", PAY + "1 {}",
                PAY + "1 null"), GameHost.received("NativeEngine"));
    }

    @Test
    public void logoutChecksRefuseWhenNotLoggedIn() {
        Activity game = GameHost.start(null);
        LoginPlugin.setLoggedIn(false);
        // With the static flag cleared, the login check reports 8 and the account logout reports
        // 6, both answering without a login.
        new LoginPlugin(game).startLoginCheck();
        new AccountPlugin(game).onLogout();
        assertEquals(asList("user com/elravik/framework/LoginPlugin32 8 ", "social com/elravik/framework/AccountPlugin4 6 "),
                GameHost.received("NativeEngine"));
    }
}
