/*
 * Serializable holder for a list of Audio tracks; the list reference is stored and returned as is.
 */
package cn.velnelor.lib_musicplayer.bean;

import java.util.List;

public class PlayListBean implements IBean {

    private List<Audio> audioList;

    public List<Audio> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<Audio> audioList) {
        this.audioList = audioList;
    }
}
