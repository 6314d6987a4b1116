package com.fentatec.mascotclock.dao.model;

import android.graphics.Bitmap;

/**
 * A guide tip: the image of a view and where it stands on the screen.
 */
public class TipInfo {

    private Bitmap bitmap;
    private int x;
    private int y;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
