/*
 * Plain JUnit with no Android runtime. It checks that AudioParser maps a JSON object's id, name
 * and url onto an Audio, and that empty text yields null.
 */
package cn.velnelor.lib_musicplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.velnelor.lib_musicplayer.bean.Audio;

import org.junit.Test;

public class AudioParserTest {
    @Test
    public void parsesTheAudioThatThePlayerIsHandedAndNothingFromAnEmptyText() {
        Audio audio = AudioParser.parse("{\"id\":7,\"name\":\"Lesson 1\",\"albumId\":3,\"url\":\"http://127.0.0.1/a.mp3\"}");
        assertEquals(7, audio.getId());
        assertEquals("Lesson 1", audio.getName());
        assertEquals("http://127.0.0.1/a.mp3", audio.getUrl());
        assertNull(AudioParser.parse(""));
    }
}
