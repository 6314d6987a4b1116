package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.InputTipSearch;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.InputtipsProvider;

import java.util.List;

/**
 * Input tips: names the user may mean by what was typed; results go to the listener on the main thread.
 */
public class Inputtips {
    private InputtipsProvider tipsProvider;

    public Inputtips(Context context, InputtipsQuery query) {
        try {
            this.tipsProvider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "",
                    InputTipSearch.class, new Class[]{Context.class, InputtipsQuery.class}, new Object[]{context, query});
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (this.tipsProvider == null) {
            this.tipsProvider = new InputTipSearch(context, query);
        }
    }

    public void setInputtipsListener(InputtipsListener listener) {
        tipsProvider.setOnInputtipsListener(listener);
    }

    public List<Tip> requestInputtips() throws AMapException {
        return tipsProvider.searchInputtips();
    }

    // the provider starts its asynchronous search under the name stopSearch
    public void requestInputtipsAsync() {
        tipsProvider.stopSearch();
    }

    public interface InputtipsListener {
        void a(List<Tip> tips, int rCode);
    }
}
