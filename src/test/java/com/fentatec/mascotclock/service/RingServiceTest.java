/*
 * Builds RingService once for each WakeUpType and checks that the type decides whether the media
 * player plays, which music volume is set and whether the device vibrates. The expectation arrays
 * are indexed by ordinal, so they must stay in the enum's declaration order. Where music plays,
 * lowerVolume and stopRinging are tried too, and vibration must be off after each service is
 * destroyed.
 */
package com.fentatec.mascotclock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.fentatec.mascotclock.support.helper.VolumeController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class RingServiceTest {

    @Test
    public void wakeUpTypeChoosesRingVolumeAndVibration() {
        AudioManager audio = (AudioManager) InMemoryApp.app.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) InMemoryApp.app.getSystemService(Context.VIBRATOR_SERVICE);
        InMemoryApp.serveHiddenServiceName(audio);
        // Order matters: VolumeController is created while the empty name answers with the
        // AudioManager, and only afterwards is the name pointed at the vibrator that RingService
        // uses.
        VolumeController.getInstance();
        InMemoryApp.serveHiddenServiceName(vibrator);
        // Every media source gets a 1000 ms duration and no prepare delay, so the shadow player
        // can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Example for a maximum of 15: 15 * 60 / 100 gives 9 for the first and third types, and 15
        // * 0.4 gives 6 for the second; integer division and the int cast both round down.
        int[] volumes = {max * 60 / 100, (int) (max * 0.4f), max * 60 / 100};
        boolean[] rings = {true, false, true};
        boolean[] vibrates = {false, true, true};
        for (WakeUpType type : WakeUpType.values()) {
            Clock clock = new Clock(1L, type, "", "", false, 0, 7, 0, 60, "g", false, 0, true);
            // the extra's name is a hidden string: empty at run time
            ServiceController<RingService> ring = Robolectric.buildService(RingService.class,
                    new Intent().putExtra("", clock)).create().bind();
            // The player is read from the service's private field to check its state directly.
            MediaPlayer player = ReflectionHelpers.getField(ring.get(), "mediaPlayer");
            int i = type.ordinal();
            assertEquals(type.name(), rings[i], player.isPlaying());
            assertEquals(type.name(), volumes[i], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(type.name(), vibrates[i], shadowOf(vibrator).isVibrating());
            if (rings[i]) {
                ring.get().lowerVolume();
                // lowerVolume sets the player's own volume to 0.4, apart from the stream volume
                // checked above.
                assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);
                ring.get().stopRinging();
                assertFalse(player.isPlaying());
            }
            ring.destroy();
            assertFalse(shadowOf(vibrator).isVibrating());
        }
    }
}
