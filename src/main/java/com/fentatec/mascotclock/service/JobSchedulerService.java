/*
 * Runs as a scheduled job that restarts ClockService when it is not running. onStartJob hands the
 * job parameters to a main-looper handler and returns true to keep the job open. The handler
 * finishes the job and asks for a reschedule. It then checks whether ClockService is running and,
 * if not, starts it with no clock.
 */
package com.fentatec.mascotclock.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.strings.obfuscation.runtime.decoder.StringDecryptor;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.support.helper.DeviceHelper;

/**
 * JobSchedulerService(Android 5.0 and above) used to restart ClockService while it's killed.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    // backup service
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JobParameters params = (JobParameters) msg.obj;
            // Passing true asks the scheduler to reschedule the job, so the running check recurs.
            jobFinished(params, true);

            if (!DeviceHelper.isServiceRunning(JobSchedulerService.this,
                    ClockService.class.getName())) {
                // A null clock means ClockService only runs its onCreate pass over all stored
                // clocks.
                ClockService.startClock(JobSchedulerService.this, null);
            }
        }
    };

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.d(StringDecryptor.decrypt(""));

        Message messege = Message.obtain();
        messege.obj = params;
        handler.sendMessage(messege);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.d(StringDecryptor.decrypt(""));
        // Message.obtain leaves what at 0, so this drops a message still pending in the handler.
        // Returning true asks for the job to be rescheduled.
        handler.removeMessages(0);
        return true;
    }
}
