/*
 * A Robolectric test that writes rows through several DAOs and then closes the database. The DAOs
 * are play history, messages, welcome, course position, download bags and audio-to-bag links.
 * Closing the shared DownloadDatabaseHelper and clearing its static instance field imitates a new
 * process. The test then reads each row back through new DAO objects. restart is also the @After
 * method, so the same close-and-clear runs after every test.
 */
package com.wellenor.functiondatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvofen.Bee.start.Host;
import com.wellenor.base.BaseApplication;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.basemodels.model.WelcomeModel;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.CourseDao;
import com.wellenor.functiondatabase.dao.DownloadBagDao;
import com.wellenor.functiondatabase.dao.MessageDao;
import com.wellenor.functiondatabase.dao.PlayHistoryDao;
import com.wellenor.functiondatabase.dao.WelcomeDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    static {
        Host.server();
    }

    @Test
    public void theDaosStoreAndARestartKeepsTheRows() {
        AudioModel audio = new AudioModel();
        audio.setId(2001);
        audio.setName("春晓");
        // The url uses the reserved .invalid domain, so nothing is fetched; only the stored fields
        // are checked.
        audio.setUrlsHttps(new String[]{"http://example.invalid/a.mp3"});
        audio.setAlbumId(101);
        audio.setAlbumName("唐诗朗读");
        // One saved audio feeds both histories: the audio name is read back from the audio history
        // and its album name from the album history.
        new PlayHistoryDao(BaseApplication.AppContext).saveAudioHistory(audio);
        MessageModel message = new MessageModel();
        message.setId(7);
        message.setType(1);
        message.setTitle("订单提醒");
        message.setCreateTime("2024-01-03 09:00:00");
        new MessageDao(BaseApplication.AppContext).insertMessage(message);
        WelcomeModel welcome = new WelcomeModel();
        welcome.setId(3);
        welcome.setImage("welcome.png");
        new WelcomeDao(BaseApplication.AppContext).saveWelcome(welcome);
        // The course key 401 and the trailing 0 are given again when reading, and must return
        // audio 2002.
        new CourseDao(BaseApplication.AppContext).saveLastPlayedAudio("401", 2002, 0);
        DownloadBagModel bag = new DownloadBagModel();
        bag.setName("睡前");
        // insertBag returns the new bag's id, which links the audio to the bag and identifies the
        // bag after the restart.
        long bid = new DownloadBagDao(BaseApplication.AppContext).insertBag(bag);
        new AudioBagDao(BaseApplication.AppContext).addAudioToBag(2001, bid, 1);

        // the program ends and starts again: the database file is opened anew
        restart();

        assertEquals("春晓", new PlayHistoryDao(BaseApplication.AppContext).getAudioHistory(0).get(0).getName());
        assertEquals("唐诗朗读", new PlayHistoryDao(BaseApplication.AppContext).getAlbumHistory(0).get(0).getName());
        assertEquals("订单提醒", new MessageDao(BaseApplication.AppContext).getMessagesByType(1).get(0).getTitle());
        // One unread message of type 1, the one inserted above.
        assertEquals(1, new MessageDao(BaseApplication.AppContext).getUnreadCountByType(1));
        assertEquals("welcome.png", new WelcomeDao(BaseApplication.AppContext).queryWelcome().getImage());
        assertEquals(2002, new CourseDao(BaseApplication.AppContext).getLastPlayedAudio("401", 0));
        boolean kept = false;
        // Every bag is scanned, because other bags may exist; the bag must keep both its id and
        // its name.
        for (DownloadBagModel stored : new DownloadBagDao(BaseApplication.AppContext).listAllBags()) {
            kept |= stored.getId() == bid && "睡前".equals(stored.getName());
        }
        assertTrue(kept);
        assertTrue(new AudioBagDao(BaseApplication.AppContext).isAudioInBag(2001, bid));
    }

    /** A new process opens the database anew (and the tests after this one get their own). */
    @After
    public void restart() {
        // Closing alone would leave the static instance field pointing at the closed helper, so
        // the field is set to null as well.
        DownloadDatabaseHelper.getInstance(BaseApplication.AppContext).close();
        ReflectionHelpers.setStaticField(DownloadDatabaseHelper.class, "instance", null);
    }
}
