/*
 * Plays the alarm sound and vibration while a component is bound to it. onCreate saves the current
 * volume and prepares a looping player. onBind reads the Clock extra and starts playback unless
 * the wake-up type excludes ringing, then sets volume and vibration for that type. The returned
 * binder gives callers lowerVolume and stopRinging. onDestroy restores the saved volume, stops
 * vibration and releases the player.
 */
package com.fentatec.mascotclock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.strings.obfuscation.runtime.decoder.StringDecryptor;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.fentatec.mascotclock.support.helper.DeviceHelper;
import com.fentatec.mascotclock.support.helper.VolumeController;

/**
 * Service for ring and vibrate when alarms triggered.
 */
public class RingService extends Service {

    /**
     * Used as the player volume by lowerVolume, and as the volume fraction for VIBRATE clocks.
     */
    private static final float LOW_VOLUME = 0.4f;

    private static final String EXTRA_CLOCK = StringDecryptor.decrypt("");

    private MediaPlayer mediaPlayer;
    private Clock clock;

    private RingBinder binder = new RingBinder();

    @Override
    public void onCreate() {
        Logger.d(StringDecryptor.decrypt(""));
        super.onCreate();
        // Saved before anything changes the volume, so that releaseAll can restore it in
        // onDestroy.
        VolumeController.getInstance().saveCurrentVolume();
        mediaPlayer = MediaPlayer.create(this, R.raw.clock_ring1);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping keeps the sound going until stopRinging or onDestroy releases the player.
        mediaPlayer.setLooping(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.d(StringDecryptor.decrypt(""));
        // A missing extra leaves the clock field as it was. With no clock at all the sound still
        // plays, while applyWakeUpType leaves volume and vibration untouched.
        if (intent != null) {
            clock = (Clock) intent.getSerializableExtra(EXTRA_CLOCK);
        }
        // MediaPlayer.create has already prepared the player, so no prepared callback follows
        if (clock == null || (clock != null &&
                (clock.getWakeUpType().equals(WakeUpType.ALL) ||
                        clock.getWakeUpType().equals(WakeUpType.RING)))) {
            startPlayer();
        }

        // For example, a RING clock with volume 75 sets the fraction to 0.75. A VIBRATE clock
        // skipped playback above and gets 0.4 plus vibration.
        applyWakeUpType();

        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAll();
    }

    public class RingBinder extends Binder {

        public RingService getService() {
            return RingService.this;
        }

    }

    /**
     * Scales only this player's output to 0.4 on both channels. The volume fraction set by
     * applyWakeUpType is left unchanged.
     */
    public void lowerVolume() {
        mediaPlayer.setVolume(LOW_VOLUME, LOW_VOLUME);
    }

    public void stopRinging() {
        releasePlayer();
    }

    private void applyWakeUpType() {
        if (clock != null) {
            switch (clock.getWakeUpType()) {
                case RING:
                    VolumeController.getInstance().setVolumeFraction((float) clock.getVolume()
                            / 100f);
                    break;
                case VIBRATE:
                    VolumeController.getInstance().setVolumeFraction(LOW_VOLUME);
                    DeviceHelper.startVibration();
                    break;
                case ALL:
                    VolumeController.getInstance().setVolumeFraction((float) clock.getVolume()
                            / 100f);
                    DeviceHelper.startVibration();
                    break;
            }
        }
    }

    private void releaseAll() {
        VolumeController.getInstance().restoreVolume();
        DeviceHelper.stopVibration();
        releasePlayer();
    }

    private void startPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Only a player that is currently playing is stopped and released. A player that is not
     * playing is left as is, and the field stays non-null.
     */
    private void releasePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running, and onBind reads the
     * clock from the intent extra.
     */
    public static void bindRing(Context context, Clock clock, ServiceConnection connection) {
        final Intent intent = new Intent(context, RingService.class);
        intent.putExtra(EXTRA_CLOCK, clock);
        context.bindService(intent, connection, BIND_AUTO_CREATE);
    }
}
