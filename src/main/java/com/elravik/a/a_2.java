package com.elravik.a;

public interface a_2 {
    void a(String str);

    void a();
}
