/*
 * Runnable that replaces any current popup with a new PopupWindow centred on the owner's activity,
 * sized to a bitmap resource and filled with an inflated layout, then wires the layout's close
 * button to PopupCloseListener. The window lives in the static FloatingPlugin.popupWindow, which
 * PopupDismissTask and PopupCloseListener also dismiss and clear.
 */
package com.elravik.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.strings.crypto.runtime.decoder.StringDecryptor;

class PopupShowTask implements Runnable {
	
	final FloatingPlugin owner;
	
	PopupShowTask(FloatingPlugin owner) {
		this.owner = owner;
	}

    @Override
    public void run() {
        // Dismissing first keeps at most one popup on screen from this path.
        if (FloatingPlugin.popupWindow != null) {
            FloatingPlugin.popupWindow.dismiss();
            FloatingPlugin.popupWindow = null;
        }
        // The bitmap is decoded only to take its pixel width and height for the window size;
        // decodeResource returns null when the resource cannot be decoded.
        Bitmap pendingBitmap = BitmapFactory.decodeResource(
                owner.context.getResources(),
                owner.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        View pendingView = LayoutInflater.from(owner.context)
                .inflate(owner.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), null);
        FloatingPlugin.popupWindow = new PopupWindow(pendingView, pendingBitmap.getWidth(), pendingBitmap.getHeight());

        // owner.context must be an Activity or the cast throws ClassCastException; the decor view
        // serves as the anchor that supplies the window token.
        FloatingPlugin.popupWindow.showAtLocation(((Activity) owner.context).getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);

        // The close button is looked up in the inflated layout and must be an ImageButton present
        // there, or the cast or setOnClickListener fails.
        ImageButton closeBtn = (ImageButton) pendingView.findViewById(
                owner.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        closeBtn.setOnClickListener(new PopupCloseListener(this));
    }
}
