/*
 * Base activity that, on every resume, checks whether RingService is running and, if it is, opens
 * AppActivity, so each subclass screen hands over to it meanwhile.
 */
package com.fentatec.mascotclock.ui.base;

import com.lorverio.thirdlibrary.ui.base.BaseActivity;
import com.fentatec.mascotclock.service.RingService;
import com.fentatec.mascotclock.support.helper.DeviceHelper;

import org.cocos2dx.javascript.AppActivity;

public abstract class BaseCustomActivity extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();
        if(DeviceHelper.isServiceRunning(this, RingService.class.getName())){
            AppActivity.startAppActivity(this, "");
        }
    }
}
