/*
 * A FrameLayout overlay that shows one of two centered states: loading, with a spinner and text,
 * or a result, with an image and text. canRetry controls the click listener. hide and showLoading
 * clear it, and showState sets it from its argument. So onReLoad fires only while a retryable
 * state is on screen and a listener has been set. Every constructor calls initView, which inflates
 * the child layout and caches its views.
 */
package com.lorverio.thirdlibrary.support.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorverio.thirdlibrary.R;
import com.orhanobut.logger.Logger;

/**
 * 代表Loading状态,加载完成/成功内容,加载失败等自视图
 */
public class LoadStateView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView stateText;
    private ImageView stateImage;
    private boolean canRetry = false;
    private LoadStateView.OnReLoadListener onReLoadListener;

    public LoadStateView(Context context) {
        super(context);
        initView();
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {
        // The layout is inflated without a parent and then added as a centered child. The
        // findViewById lookups below work only after addView.
        View view = inflate(getContext(), R.layout.view_load_state, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
        progressBar = (ProgressBar) findViewById(R.id.load_progress);
        stateImage = (ImageView) findViewById(R.id.state_iv);
        stateText = (TextView) findViewById(R.id.state_tv);
        // Being clickable means taps on the overlay are consumed here rather than reaching views
        // underneath, even while retry is off.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReLoadListener != null && canRetry) {
                    onReLoadListener.onReLoad();
                }
            }
        });
    }

    public void hide() {
        canRetry = false;
        setVisibility(View.GONE);
    }

    public void setOnReLoadListener(OnReLoadListener onReLoadListener) {
        this.onReLoadListener = onReLoadListener;
    }

    /**
     * A missing string resource is logged and replaced by empty text instead of throwing.
     */
    public void showLoading(int textId) {
        try {
            showLoading(getResources().getString(textId));
        } catch (Resources.NotFoundException e1) {
            Logger.e(e1, null);
            showLoading("");
        }
    }

    public void showLoading(String text) {
        stateImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        stateText.setText(text);
        canRetry = false;
        setVisibility(View.VISIBLE);
    }

    public void showState(int imageId, int textId, boolean retry) {
        // Unlike showLoading(int), a missing textId here throws Resources.NotFoundException.
        showState(imageId, getResources().getString(textId), retry);
    }

    public void showState(int imageId, String text, boolean retry) {
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(imageId);
        // INVISIBLE, not GONE, so the spinner keeps its space and the layout does not shift
        // between states.
        progressBar.setVisibility(View.INVISIBLE);
        stateText.setText(text);
        canRetry = retry;
        setVisibility(View.VISIBLE);
    }


    public interface OnReLoadListener {
        void onReLoad();
    }

}
