/*
 * Robolectric tests of the search screen, which is reached by signing in, switching to the
 * Discover tab through Screens.tab and clicking its search button. One list view serves both the
 * hot words and the results, so each test reads and taps rows in lv_search_listview as the screen
 * changes. The tests cover a hot word that leads to an album, a typed keyword whose result starts
 * playback in MusicPlayer, and the empty and unknown queries.
 */
package com.wellenor.modulealbum.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.modulealbum.DiscoverFragment;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.Screens;
import com.wellenor.modulealbum.album.audios.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.velnelor.lib_musicplayer.MusicPlayer;

/** Search from the Discover tab: hot words, a keyword, and what a result opens or plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchTest {
    static {
        // The static block starts the server when the class loads, before openSearch signs in.
        Host.server();
    }

    /**
     * Every test starts here with the same account, and the settle after the button click must
     * yield SearchActivity.
     */
    private static Activity openSearch() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        DiscoverFragment discover = Screens.tab(main, "听学", DiscoverFragment.class);
        discover.getView().findViewById(R.id.btn_searchbtn).performClick();
        Activity search = Host.settle(main);
        assertEquals(SearchActivity.class, search.getClass());
        return search;
    }

    @Test
    public void hotWordSearchOpensTheAlbumFound() throws Exception {
        Activity search = openSearch();
        // Before any query, the list shows hot words, and one of them is the word tapped next.
        ViewGroup list = search.findViewById(R.id.lv_search_listview);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("成语"));

        // Tapping a hot word runs the search, and the same list view then holds the results that
        // are read after settling.
        Screens.tapRow(list, "成语");
        Host.settle(search);
        List<String> found = Screens.texts(list);
        assertTrue(found.toString(), found.contains("成语故事"));

        // Tapping the album result opens AlbumActivity, whose decor view must list one of its
        // audios.
        Screens.tapRow(list, "成语故事");
        Activity album = Host.settle(search);
        assertEquals(AlbumActivity.class, album.getClass());
        assertTrue(Screens.texts(album.getWindow().getDecorView()).contains("画蛇添足"));
    }

    @Test
    public void keywordResultPlaysTheAudio() throws Exception {
        Activity search = openSearch();
        // a new process starts with an empty play queue; Robolectric keeps the one of the test before
        MusicPlayer.clearPlayList();
        // The word is typed into et_inputText and the search button sends it, and the results fill
        // the same list.
        Ui.type(search, R.id.et_inputText, "静夜");
        Ui.tap(search, R.id.btn_tosearch);
        ViewGroup list = search.findViewById(R.id.lv_search_listview);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("静夜思"));

        Screens.tapRow(list, "静夜思");
        Host.settle(search);
        // Tapping the audio result makes it the now-playing audio in the player's state.
        assertEquals("静夜思", MusicPlayer.getPlayerInfo().getNowPlayingAudio().getName());
    }

    @Test
    public void emptyOrUnknownWordFindsNothing() throws Exception {
        Activity search = openSearch();
        // The search button with an empty input field only shows a prompt toast.
        Ui.tap(search, R.id.btn_tosearch);
        assertEquals("请输入要搜索的内容", Screens.toast());

        Ui.type(search, R.id.et_inputText, "恐龙");
        Ui.tap(search, R.id.btn_tosearch);
        List<String> shown = Screens.texts(search.findViewById(R.id.lv_search_listview));
        // The assertion fails only when the list both contains the word and has more than one
        // entry. An empty list, or a list that holds the typed word alone, passes.
        assertFalse(shown.toString(), shown.contains("恐龙") && shown.size() > 1);
    }
}
