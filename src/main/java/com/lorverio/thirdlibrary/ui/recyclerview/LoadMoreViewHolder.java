/*
 * A holder for the load-more footer and the controller's header that binds no data. initFooter
 * switches it to the footer type and finds the footer text, so that showNoMore and hideFooter,
 * which act only on that type, can update it.
 */
package com.lorverio.thirdlibrary.ui.recyclerview;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.protect.strings.runtime.codec.StringDecryptor;
import com.lorverio.thirdlibrary.R;

public class LoadMoreViewHolder<M> extends BaseViewHolder<M> {
    private TextView footerText;

    /**
     * The wrap-a-view constructor sets this holder up as a normal row first.
     */
    public LoadMoreViewHolder(View itemView, View parent) {
        super(itemView, parent);
    }

    @Override
    public void bindData(M m, int pos, int viewType) {

    }

    public void initFooter() {
        setViewType(ViewTypes.TYPE_FOOTER);
        footerText = (TextView) itemView.findViewById(R.id.tv_footer);
    }

    public void showNoMore() {
        if (viewType == ViewTypes.TYPE_FOOTER) {
            footerText.setText(StringDecryptor.decrypt(""));
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    public void hideFooter() {
        if (viewType == ViewTypes.TYPE_FOOTER) {
            itemView.setVisibility(View.GONE);
        }
    }
}
