/*
 * Runs under Robolectric and checks the shared PlaylistManager. With nothing queued it has no
 * current audio, and a track added with addNext becomes the whole play list.
 */
package cn.velnelor.lib_musicplayer.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;

import com.valvofen.Bee.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlaylistManagerTest {
    static {
        Host.server();
    }

    @Test
    public void anEmptyQueueHasNoCurrentAudioAndTakesAPlayNext() {
        // The player helper is handed the application directly, so the player service that
        // Host.player would bind is never set up.
        PlayerServiceHelper.application = RuntimeEnvironment.getApplication();
        PlaylistManager queue = PlaylistManager.getInstance();
        // Index 0 on an empty queue still yields no current audio.
        queue.setCurrentIndex(0);
        assertNull(queue.getCurrentAudio());

        Audio audio = new Audio();
        audio.setId(2304);
        audio.setName("晚安故事");
        queue.addNext(audio);
        assertEquals(Collections.singletonList(audio), queue.getPlayList());
    }
}
