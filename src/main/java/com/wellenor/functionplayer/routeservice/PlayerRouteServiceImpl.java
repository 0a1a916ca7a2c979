/*
 * Exposes the player module to other modules as an ARouter service. The object keeps no state of
 * its own. Each method except init delegates to the matching static PlayerFacade method and
 * returns its result unchanged.
 */
package com.wellenor.functionplayer.routeservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellenor.base.route.service.player.PlayerService;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functionplayer.player.PlayerFacade;

import java.util.List;

/**
 * ARouter creates this class when a caller looks it up by this path or through the PlayerService
 * interface, so changing the path breaks lookups by path.
 */
@Route(path = "/function_player/service")
public class PlayerRouteServiceImpl implements PlayerService {
    @Override
    public boolean setSpeed(float speed) {
        return PlayerFacade.setSpeed(speed);
    }

    @Override
    public float getSpeed() {
        return PlayerFacade.getSpeed();
    }

    @Override
    public void resume() {
        PlayerFacade.resume();
    }

    @Override
    public void pause() {
        PlayerFacade.pause();
    }

    @Override
    public void stop() {
        PlayerFacade.stop();
    }

    /**
     * removeAt picks the track at index, as the list screens use it, and resume then plays it.
     */
    @Override
    public void playAt(int index) {
        PlayerFacade.removeAt(index);
        PlayerFacade.resume();
    }

    @Override
    public List<AudioModel> getPlaylist() {
        return PlayerFacade.getPlaylist();
    }

    @Override
    public AudioModel getCurrentAudio() {
        return PlayerFacade.getCurrentAudio();
    }

    @Override
    public int getCurrentPosition() {
        return PlayerFacade.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return PlayerFacade.getDuration();
    }

    /**
     * The result is true when nothing is playing, so callers that want "is playing" must negate
     * it.
     */
    @Override
    public boolean isNotPlaying() {
        return PlayerFacade.isNotPlaying();
    }

    /**
     * This method is empty, so nothing needs to be called before the other methods work.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void removeAt(int index) {
        PlayerFacade.removeAt(index);
    }

    @Override
    public int addToPlaylist(AudioModel audio) {
        return PlayerFacade.addToPlaylist(audio);
    }
}
