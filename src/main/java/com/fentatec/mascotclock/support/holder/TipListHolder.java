/*
 * Holds a list of TipInfo in a public field; the constructor stores the passed reference as it is.
 */
package com.fentatec.mascotclock.support.holder;

import com.fentatec.mascotclock.dao.model.TipInfo;

import java.util.List;

public class TipListHolder {
    public List<TipInfo> tips;

    public TipListHolder(List<TipInfo> tips) {
        this.tips = tips;
    }
}
