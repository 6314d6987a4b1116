/*
 * A lazily created singleton that scales the music stream volume by a fraction of its maximum and
 * can put back a saved level. Save before changing the volume and restore after: the constructor
 * saves once, and saveCurrentVolume can refresh that snapshot.
 */
package com.fentatec.mascotclock.support.helper;

import android.media.AudioManager;

import com.orhanobut.logger.Logger;
import com.strings.crypto.runtime.decode.StringDecryptor;
import com.fentatec.mascotclock.App;

public class VolumeController {
    private AudioManager audioManager;

    private int maxVolume;

    private static VolumeController instance;

    private int savedVolume;

    private VolumeController() {
        audioManager = (AudioManager) App.getContext().getSystemService(StringDecryptor.decrypt(""));
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        saveCurrentVolume();
    }

    public static VolumeController getInstance() {
        // Not synchronized; the first call creates the instance and records the volume at that
        // moment.
        if (instance == null) {
            instance = new VolumeController();
        }
        return instance;
    }

    public void saveCurrentVolume() {
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolumeFraction(float fraction) {
        applyVolumeFraction(fraction);
    }

    public void restoreVolume() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                AudioManager.FLAG_PLAY_SOUND);
    }

    public void applyVolumeFraction(float fraction) {
        Logger.d(StringDecryptor.decrypt("") + fraction);
        // The product is truncated: with a maximum of 15, a fraction of 0.5 gives 7.5, which is
        // set as 7. FLAG_PLAY_SOUND plays the system sound for the change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * fraction),
                AudioManager.FLAG_PLAY_SOUND);
    }

}
