/*
 * Centred overlay with two modes over one inflated layout. showProgress shows the spinner and a
 * message and disables retry. showState shows an icon and a message, with retry allowed or not. A
 * click anywhere on the view calls OnReloadListener only while the latest showState allowed retry;
 * hide and showProgress clear that flag, and each show call makes the view visible.
 */
package com.fentatec.mascotclock.support.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.R;

/**
 * 进度条和缺省图片文本
 *
 */
public class LoadStateView extends FrameLayout {

    /**
     * 进度条
     */
    private ProgressBar mProBar;
    /**
     * 缺省图标
     */
    private ImageView mStateIv;
    /**
     * 缺省文本
     */
    private TextView mStateTv;
    /**
     * 是否能够点击重试
     */
    private boolean mReloadAble = false;
    /**
     * 重新加载监听
     */
    private OnReloadListener mReLoadListener;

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
        // Inflated without a parent, then added with centred WRAP_CONTENT params so the content
        // sits in the middle of the frame.
        View root = inflate(getContext(), R.layout.view_load_state, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(root, lp);

        // findViewById finds these inside the inflated root because the root is now a child of
        // this view.
        mProBar = (ProgressBar) findViewById(R.id.load_progress);
        mStateIv = (ImageView) findViewById(R.id.state_iv);
        mStateTv = (TextView) findViewById(R.id.state_tv);
        //拦截事件
        setClickable(true);
        //点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set during showProgress does nothing until a showState call passes
                // reloadAble as true.
                if (null != mReLoadListener && mReloadAble) {
                    mReLoadListener.onReload();
                }
            }
        });
    }

    /**
     * 隐藏界面
     */
    public void hide() {
        mReloadAble = false;
        setVisibility(GONE);
    }

    /**
     * 重新加载监听
     */
    public void setOnReLoadListener(OnReloadListener mRelodListener) {
        this.mReLoadListener = mRelodListener;
    }

    /**
     * 设置进度条
     */
    public void showProgress(int msg) {
        // A bad resource id is logged and shown as empty text instead of throwing.
        try {
            showProgress(getResources().getString(msg));
        } catch (Resources.NotFoundException e) {
            Logger.e(e, null);
            showProgress("");
        }
    }

    public void showProgress(String msg) {
        mStateIv.setVisibility(GONE);
        mProBar.setVisibility(VISIBLE);
        mStateTv.setText(msg);
        mReloadAble = false;

        setVisibility(VISIBLE);
    }

    /**
     * 设置缺省图片文本
     */
    public void showState(int iconId, int msgId, boolean reloadAble) {
        showState(iconId, getResources().getString(msgId), reloadAble);
    }

    /**
     * 设置缺省图片文本
     */
    public void showState(int iconId, String msg, boolean reloadAble) {
        mStateIv.setVisibility(VISIBLE);
        mStateIv.setImageResource(iconId);
        // INVISIBLE keeps the bar's layout space, unlike the GONE used for the icon in
        // showProgress.
        mProBar.setVisibility(INVISIBLE);
        mStateTv.setText(msg);
        // Only this method can enable retry; showProgress and hide turn it off.
        mReloadAble = reloadAble;

        setVisibility(VISIBLE);
    }

    /**
     * 重新加载监听者
     */
    public interface OnReloadListener {

        void onReload();
    }
}
