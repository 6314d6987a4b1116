/*
 * Builds Android dialogs from shared layouts and styles, and starts a social share. The alert and
 * titled builders fill a two-button layout, hide the cancel button and its divider when no cancel
 * text is given, make a button dismiss the dialog when it has no listener, and center the window
 * with wrapped height. The options builder assembles a bottom sheet in code from option rows,
 * dividers, a spacer and a cancel row, all sent through one click listener that reads each row's
 * integer tag. Only the material dialog is shown here; every other builder returns its dialog
 * unshown, so callers must call show().
 */
package com.lorverio.thirdlibrary.support.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.strings.protect.runtime.decode.StringDecryptor;
import com.lorverio.thirdlibrary.R;
import com.lorverio.thirdlibrary.model.ShareInfoBean;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ImageMedia;

/**
 * Utility class for UI displays of Dialogs.
 */
public class DialogUtils {

    /**
     * The dialog is built and shown at once and nothing is returned, so the caller keeps no handle
     * with which to dismiss it.
     */
    public static void showMaterialDialog(Context context, int title, int message) {
        new MaterialDialog.Builder(context)
            .title(title)
            .content(message)
            .show();
    }

    /**
     * Both string resources are resolved before delegating; the casts on the null listeners select
     * the View.OnClickListener overload, since bare nulls would match both createAlertDialog
     * overloads and fail to compile. The title string lands in the content view and the message
     * string becomes the confirm button's label.
     */
    public static Dialog createSimpleDialog(Context context, int title, int message) {
        return createAlertDialog(context, context.getString(title), context.getString(message), (String) null,
            (View.OnClickListener) null, (View.OnClickListener) null);
    }

    /**
     * The typed listener selects the View overload without casts; cancel is null, so only the
     * confirm button shows.
     */
    public static Dialog createSimpleDialogWithListener(Context context, int title, int message, View.OnClickListener onClickListener) {
        return createAlertDialog(context, context.getString(title), context.getString(message), null, onClickListener, null);
    }

    /**
     * The confirm text becomes the button label and the cancel button is hidden because no cancel
     * text is passed.
     */
    public static Dialog createConfirmDialog(Context context, String title, String confirm, View.OnClickListener onClickListener) {
        return createAlertDialog(context, title, confirm, null, onClickListener, null);
    }

    /**
     * The title text is placed in the content view, as the layout has no separate title. A
     * supplied listener replaces the default dismissal rather than adding to it, so it must
     * dismiss the dialog itself if the dialog should close.
     */
    public static Dialog createAlertDialog(Context context, String title, String confirm, String cancel, final View.OnClickListener onClickListener, View.OnClickListener onCancelClickListener) {
        final Dialog dialog = new Dialog(context, R.style.normalDialog);
        dialog.setContentView(R.layout.dialog_simple_dialog);
        ((TextView) dialog.findViewById(R.id.content_tv)).setText(title);
        final TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
        // Only null hides the cancel button and divider; an empty string still shows an empty
        // button.
        if (cancel != null) {
            cancel_tv.setText(cancel);
        } else {
            cancel_tv.setVisibility(View.GONE);
            dialog.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        if (onCancelClickListener != null) {
            cancel_tv.setOnClickListener(onCancelClickListener);
        } else {
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        TextView confirm_tv = (TextView) dialog.findViewById(R.id.confirm_tv);
        // A null confirm label falls back to the dialog_confirm string resource.
        if (confirm != null) {
            confirm_tv.setText(confirm);
        } else {
            confirm_tv.setText(R.string.dialog_confirm);
        }
        if (onClickListener != null) {
            confirm_tv.setOnClickListener(onClickListener);
        } else {
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // The attributes are edited and then set back on the window so the change takes effect;
        // width is left as the style defines it.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Same construction as the View overload, but each DialogInterface listener is wrapped so it
     * receives this dialog, and both buttons pass 0 as the which argument. As before, a supplied
     * listener replaces dismissal.
     */
    public static Dialog createAlertDialog(Context context, String title, String confirm, String cancel,
                                           final DialogInterface.OnClickListener onClickListener,
                                           final DialogInterface.OnClickListener onCancelClickListener) {
        final Dialog dialog = new Dialog(context, R.style.normalDialog);
        dialog.setContentView(R.layout.dialog_simple_dialog);
        ((TextView) dialog.findViewById(R.id.content_tv)).setText(title);
        final TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
        if (cancel != null) {
            cancel_tv.setText(cancel);
        } else {
            cancel_tv.setVisibility(View.GONE);
            dialog.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        if (onCancelClickListener != null) {
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClickListener.onClick(dialog, 0);
                }
            });
        } else {
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        TextView confirm_tv = (TextView) dialog.findViewById(R.id.confirm_tv);
        if (confirm != null) {
            confirm_tv.setText(confirm);
        } else {
            confirm_tv.setText(R.string.dialog_confirm);
        }
        if (onClickListener != null) {
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(dialog, 0);
                }
            });
        } else {
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Uses the titled style and the share layout. The title must be non-null because it is
     * trimmed; a blank title such as "  " leaves the window title unset, while the content string
     * always goes into the content view.
     */
    public static Dialog createTitledDialog(Context context, String title, String content, String confirm, String cancel, View.OnClickListener confirmListener, View.OnClickListener cacelListener) {
        final Dialog dialog = new Dialog(context, R.style.hastitleDialog);
        dialog.setContentView(R.layout.dialog_share_simple);
        ((TextView) dialog.findViewById(R.id.content_tv)).setText(content);
        if (!TextUtils.isEmpty(title.trim())) {
            dialog.setTitle(title);
        }
        final TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
        if (cancel != null) {
            cancel_tv.setText(cancel);
        } else {
            cancel_tv.setVisibility(View.GONE);
            dialog.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        if (cacelListener != null) {
            cancel_tv.setOnClickListener(cacelListener);
        } else {
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        TextView confirm_tv = (TextView) dialog.findViewById(R.id.confirm_tv);
        if (confirm != null) {
            confirm_tv.setText(confirm);
        } else {
            confirm_tv.setText(R.string.dialog_confirm);
        }
        if (confirmListener != null) {
            confirm_tv.setOnClickListener(confirmListener);
        } else {
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Each resource id is resolved in order, so texts[i] matches options[i] and the position
     * reported on selection is the index into the caller's id array.
     */
    public static Dialog createOptionsDialogFromRes(Context context, int[] options, final OptionSelectListener listener) {
        String[] texts = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            texts[i] = context.getString(options[i]);
        }
        return createOptionsDialog(context, texts, listener);
    }

    /**
     * The window attributes are fetched before the content is set and written back at the end,
     * after all rows are added.
     */
    public static Dialog createOptionsDialog(Context context, String[] options, final OptionSelectListener listener) {
        Dialog dialog = new Dialog(context, R.style.shareDialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundResource(R.color.white);
        container.setOrientation(LinearLayout.VERTICAL);

        // The cancel item is tagged with -1, option items with their index
        View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row gets an autoboxed Integer tag, which this cast unboxes. Tapping the
                // second of {"A","B"} reports (false, 1, "B"); the cancel row reports (true, -1,
                // cancel label). The dialog is not dismissed here, so the listener must do that.
                int position = (Integer) v.getTag();
                if (listener != null) {
                    listener.onOptionSelected(position == -1, position, ((TextView) v).getText().toString());
                }
            }
        };

        // Dividers go only between options: three options yield option, divider, option, divider,
        // option, and the spacer and cancel row follow.
        for (int i = 0; i < options.length; i++) {
            String item = options[i];
            container.addView(createOptionItem(context, item, i, optionClickListener));
            if (i != options.length - 1)
                container.addView(createDividerLine(context));
        }
        // The 10dp spacer visually separates the cancel row from the options.
        container.addView(createSpaceView(context));
        container.addView(createCancelItem(context, optionClickListener));

        dialog.setContentView(container);
        // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet along
        // the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        return dialog;
    }

    /**
     * Builds one 48dp-tall centered row; the tag stores its index for the shared click listener.
     */
    static View createOptionItem(Context context, String text, int position, View.OnClickListener optionClickListener) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.dp2px(context, 48)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        textView.setTag(position);
        textView.setOnClickListener(optionClickListener);
        textView.setBackgroundResource(R.drawable.selector_list_press);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    static View createDividerLine(Context context) {
        View dividerLine = new View(context);
        // A 0.5dp line inset 12dp on each side, placed between option rows.
        LinearLayout.LayoutParams childparams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(context, 0.5f));
        childparams.leftMargin = ViewUtils.dp2px(context, 12);
        childparams.rightMargin = ViewUtils.dp2px(context, 12);
        dividerLine.setBackgroundResource(R.color.default_line_divider_color);
        dividerLine.setLayoutParams(childparams);
        return dividerLine;
    }

    /**
     * A full-width 10dp block in the taller divider color, used once before the cancel row.
     */
    static View createSpaceView(Context context) {
        View dividerLine = new View(context);
        LinearLayout.LayoutParams childparams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(context, 10));
        dividerLine.setBackgroundResource(R.color.default_height_divider_color);
        dividerLine.setLayoutParams(childparams);
        return dividerLine;
    }

    static View createCancelItem(Context context, View.OnClickListener optionClickListener) {
        TextView textView = new TextView(context);
        textView.setText(context.getString(R.string.dialog_cancel));
        textView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.dp2px(context, 48)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        // The -1 tag is what the shared listener uses to flag the cancel row, so option indexes
        // must stay non-negative.
        textView.setTag(-1);
        textView.setOnClickListener(optionClickListener);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.selector_list_press);
        return textView;
    }

    /**
     * Does nothing when shareInfo is null. The URL is rewritten on the caller's bean: a URL that
     * already starts with the decrypted prefix is kept, and any other, empty included, gets the
     * prefix prepended. A second call therefore does not add the prefix again. Image media is
     * attached only when an image is set; otherwise null is passed as media.
     */
    public static void shareToPlatform(Activity context, SHARE_MEDIA platform, ShareInfoBean shareInfo, UMShareListener shareListener) {
        if (shareInfo != null) {
            shareInfo.setUrl((!TextUtils.isEmpty(shareInfo.getUrl()) && shareInfo.getUrl().startsWith(StringDecryptor.decrypt(""))) ? shareInfo.getUrl() : (StringDecryptor.decrypt("") + shareInfo.getUrl()));
            Logger.d((StringDecryptor.decrypt("") + shareInfo.getUrl()));
            new ShareAction(context).setPlatform(platform).setCallback(shareListener)
                .withText(shareInfo.getDescription()).withTargetUrl(shareInfo.getUrl())
                .withMedia(!TextUtils.isEmpty(shareInfo.getImage()) ? new ImageMedia(context, shareInfo.getImage()) : null)
                .withTitle(shareInfo.getTitle())
                .share();
        }
    }

    /**
     * Only gravity is changed, so the dialog's size comes from the given layout and the
     * shareDialog style.
     */
    public static Dialog createCustomDialog(Activity activity, @LayoutRes int layout) {
        Dialog dialog = new Dialog(activity, R.style.shareDialog);
        dialog.setContentView(layout);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    public static void noOp(Context context) {
    }

    /**
     * cancel is true only for the cancel row, which always reports position -1.
     */
    public interface OptionSelectListener {
        void onOptionSelected(boolean cancel, int position, String text);
    }

    public interface InputValidator {
        boolean validate(String password, boolean force);

    }

}
