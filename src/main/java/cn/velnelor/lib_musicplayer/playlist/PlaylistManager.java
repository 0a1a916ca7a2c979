/*
 * Keeps the play queue and the index of the current track in static fields. Both are loaded from
 * PlayerConfig when the singleton is built and written back after changes under the keys PLAY_LIST
 * and PLAY_INDEX_NOW. Navigation moves the index according to the stored PlayMode: it wraps at
 * either end in normal and single modes and picks a random index in shuffle mode. Adding a track
 * first drops an existing copy of it, and removal works on a serialized copy of the list. Removing
 * the playing track stops playback through PlayerServiceHelper.
 */
package cn.velnelor.lib_musicplayer.playlist;

import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;
import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerConfig;
import cn.velnelor.lib_musicplayer.util.ObjectCloner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 播放列表管理类
 */
public class PlaylistManager {

    // 当前播放的音乐的索引
    private static int currentIndex;

    // 播放列表
    private static List<Audio> playList = new ArrayList<>();

    private static class PlaylistHolder {
        private static final PlaylistManager instance = new PlaylistManager();
    }

    private PlaylistManager() {
        // Restores the saved queue and index, so the first getInstance call already reads
        // SharedPreferences through PlayerConfig.
        load();
    }

    public static PlaylistManager getInstance() {
        return PlaylistHolder.instance;
    }

    public void load() {
        playList = PlayerConfig.getInstance().getPlayList();
        // The saved index is only clamped from below; an index past the list's end is kept, and
        // getCurrentAudio then returns null.
        currentIndex = (int) PlayerConfig.getInstance().get("PLAY_INDEX_NOW",0);
        if (currentIndex < 0){
            currentIndex = 0;
        }
    }

    public void setCurrentIndex(int currentIndex) {
        if(currentIndex<0){
            throw new IndexOutOfBoundsException("index>0 required");
        }
        // An index equal to the size is treated as the last track: with 5 tracks, 5 becomes 4, and
        // with an empty list it becomes 0.
        if(currentIndex > playList.size()) {
            throw new IndexOutOfBoundsException("index must smaller than playlist's size");
        } else if(currentIndex == playList.size()) {
            this.currentIndex = Math.max(currentIndex - 1, 0);
            PlayerConfig.getInstance().put("PLAY_INDEX_NOW", this.currentIndex);
        } else {
            this.currentIndex = currentIndex;
            PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
        }

    }

    public void updateAudio(Audio audio){
        int index;
        for(index=0;index<playList.size();index++){
            // Matches by id rather than equals, so an updated copy of a queued track replaces it
            // in place and becomes current; only the index is saved here, not the list. With no
            // match nothing changes.
            if(audio.getId()==playList.get(index).getId()){
                currentIndex = index;
                playList.set(index,audio);
                PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
                break;
            }
        }
    }

    public Audio getCurrentAudio() {
        // Returns null for an empty list or a loaded index past the end.
        return playList.size() > currentIndex ? playList.get(currentIndex) : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<Audio> getPlayList() {
        // Returns the live list, so changes made through it skip both saving and the index
        // bookkeeping.
        return playList;
    }

    /**
     * 获取自动播放时自动获取下一首歌曲
     */
    public Audio getAutoNext() {
        // Single mode replays the current track without moving the index; other modes defer to
        // getNext.
        if (PlayerConfig.getInstance().getPlayMode() == PlayMode.MODE_SINGLE) {
            return getCurrentAudio();
        }
        return getNext();
    }

    /**
     * 获取上一首歌曲
     */
    public Audio getPrevious() {
        if (playList.size() == 0) {
            return null;
        }
        PlayMode mode = PlayerConfig.getInstance().getPlayMode();
        // Normal and single modes step back and wrap: with 3 tracks at index 0, the index becomes
        // -1 and then 2.
        if (mode == PlayMode.MODE_NORMAL || mode  == PlayMode.MODE_SINGLE) {
            currentIndex--;
            if (currentIndex >= 0) {
                PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
                return playList.get(currentIndex);
            } else {
                currentIndex = playList.size() - 1;
                PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
                return playList.get(currentIndex);
            }
        } else if (mode == PlayMode.MODE_SHUFFLE) {
            // Math.random() is in [0,1), so with 4 tracks the product floors to 0..3; the current
            // track can be picked again.
            currentIndex = (int) (Math.random() * playList.size());
            PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
            return playList.get(currentIndex);
        }
        return null;

    }

    /**
     * 获取下一首歌曲
     */
    public Audio getNext() {
        if (playList.size() == 0) {
            return null;
        }
        PlayMode mode = PlayerConfig.getInstance().getPlayMode();
        if (mode == PlayMode.MODE_NORMAL || mode == PlayMode.MODE_SINGLE) {
            // Steps forward and wraps: with 3 tracks at index 2, the index becomes 3 and then 0.
            currentIndex++;
            if (currentIndex < playList.size()) {
                PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
                return playList.get(currentIndex);
            } else {
                currentIndex = 0;
                PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
                return playList.get(currentIndex);
            }
        } else if (mode == PlayMode.MODE_SHUFFLE) {
            currentIndex = (int) (Math.random() * playList.size());
            PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
            return playList.get(currentIndex);
        }
        return null;
    }

    /**
     * 替换整个播放列表，并从第一首开始；列表为空时不做处理。
     */
    public void setPlayList(List<Audio> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        currentIndex = 0;
        // The caller's list itself becomes the queue, so later changes the caller makes to it show
        // up here.
        playList = list;
        PlayerConfig.getInstance().setPlayList(playList);
        PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
    }

    /**
     * 下一首播放
     */
    public void addNext(Audio audio) {
        // 检查要插入的歌曲是不是正在播放
        if (audio.equals(getCurrentAudio())) {
            return;
        }
        // 检查要插入的歌曲是否已经在播放队列中
        if (contains(audio)) {
            // contains compares with equals, while remove matches by id and may lower currentIndex
            // when the old copy sat before the current track.
            remove(audio);
        }
        // 当前播放的是列表最后一首时，直接添加到列表末尾
        if (currentIndex >= playList.size() - 1) {
            addToEnd(audio);
        } else {
            // Inserting right after the current index keeps the current track in place: current 1
            // in [A,B,C] gives [A,B,X,C].
            playList.add(currentIndex + 1, audio);
            PlayerConfig.getInstance().setPlayList(playList);
        }
    }

    private boolean contains(Audio audio) {
        return playList.contains(audio);
    }

    /**
     * 添加一首歌曲到播放列表的末尾
     */
    public void addToEnd(Audio audio) {
        if (audio.equals(getCurrentAudio())) {
            return;
        }
        if (contains(audio)) {
            remove(audio);
        }
        playList.add(audio);
        PlayerConfig.getInstance().setPlayList(playList);
    }

    /**
     * 清空播放列表
     */
    public void clear() {
        // Playback is stopped before the queue is emptied, then the empty list and index 0 are
        // both saved.
        PlayerServiceHelper.stop();
        playList.clear();
        currentIndex = 0;
        PlayerConfig.getInstance().setPlayList(playList);
        PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
    }

    /**
     * 移除播放队列中的一个歌曲
     */
    public List remove(Audio audio) {
        try {
            Audio currentAudio = getCurrentAudio();
            // Works on a serialized copy, so Audio must be Serializable; if this copy fails, the
            // catch blocks return the queue with list and index untouched.
            List list = ObjectCloner.deepCopy(playList);
            // Removing the only track empties the list after playback has been stopped.
            if (list.size() == 1 && audio.equals(list.get(0))) {
                PlayerServiceHelper.stop();
                list.clear();
                currentIndex = 0;
            } else if(audio != null && currentAudio != null && audio.getId() == currentAudio.getId()) {
                // Removing the current track stops playback first, then resets the index to 0.
                PlayerServiceHelper.stop();
                removeMatching(list, audio);
                currentIndex = 0;
            }else {
                int index = removeMatching(list, audio);
                // 确保 当前播放的 Index 不会越界
                if (currentIndex > index && index > -1) {
                    // Only a removal before the current track moves it down: playing C at index 2
                    // in [A,B,C], removing A gives [B,C] with index 1, still C.
                    currentIndex--;
                }
            }

            // A second copy keeps the stored queue separate from the working list.
            playList = ObjectCloner.deepCopy(list);
            PlayerConfig.getInstance().setPlayList(playList);
            PlayerConfig.getInstance().put("PLAY_INDEX_NOW", currentIndex);
            return playList;
        } catch (IOException e) {
            // On a copy or class-loading error the current list is returned as it is.
            return playList;
        } catch (Throwable tr) {
            return playList;
        }
    }

    // 移除列表中与 item 相同 id 的歌曲，返回最后一个被移除项的位置，未找到时返回 -1
    private int removeMatching(List list, Audio item) {
        Iterator iter = list.iterator();
        int visited = 0, index = -1;
        while (iter.hasNext()) {
            // visited counts every item seen, so visited - 1 is the position in the original list;
            // with ids [5,7,5], removing 5 deletes both and returns 2.
            visited++;
            Audio iterItem = (Audio) iter.next();
            if ((item.getId() == iterItem.getId())) {
                iter.remove();
                index = visited - 1;
            }
        }
        return index;
    }

}
