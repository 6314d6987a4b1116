/*
 * Static entry points: Log prints a message to standard output and then calls callCococs on the
 * AppActivity instance. setLazeClock reads the selected index held by App and broadcasts it as an
 * Intent extra, under an action string from StringDecryptor.
 */
package com.fentatec.mascotclock.support.cocos;

import android.content.Intent;

import com.obfuscator.strings.runtime.util.StringDecryptor;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.App;

import org.cocos2dx.javascript.AppActivity;

public class CocosCallBridge {
    public static void Log(String msg) {
        System.out.println(msg);

        AppActivity.getInstance().callCococs();
    }

    public static void setLazeClock() {
        Logger.d(StringDecryptor.decrypt(""));
        int poins = ((App) App.getInstance()).getSelectedIndex();
        // Only an index above zero is broadcast; zero or a negative value sends nothing.
        if (poins > 0) {
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decrypt(""), poins);
            intent.setAction(StringDecryptor.decrypt(""));
            App.getInstance().sendBroadcast(intent);
        }

    }
}
