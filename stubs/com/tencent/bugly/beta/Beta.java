/*
 * Stand-in for Bugly's upgrade check (outside code that can't be had): with no upgrade server, the answer is
 * always "no update", so nothing is shown.
 */
package com.tencent.bugly.beta;

public class Beta {

    public static void checkUpgrade() {
    }
}
