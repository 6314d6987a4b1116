/*
 * Shared view-type codes; 0 is also the holders' default type.
 */
package com.lorverio.thirdlibrary.ui.recyclerview;

public class ViewTypes {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
}
