/*
 * Three loading states for a list; the enum holds no data.
 */
package com.lorverio.thirdlibrary.ui.recyclerview;

/**
 * 列表的加载状态
 */
public enum LoadState {
    LOAD_IDLE,
    LOADMOREING,
    LOADLAST
}
