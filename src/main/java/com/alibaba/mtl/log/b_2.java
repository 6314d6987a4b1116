package com.alibaba.mtl.log;

import android.content.Context;

/**
 * The log SDK's instance: the context it runs in, which nothing in this project hands it.
 */
public class b_2 {
    private static final b_2 instance = new b_2();
    private Context context;

    public static b_2 a() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
