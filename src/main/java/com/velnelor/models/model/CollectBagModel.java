/*
 * Extends BaseBagModel with an audio_count integer, read through getAudioCount and 0 until filled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;
import com.velnelor.models.basemodel.BaseBagModel;

public class CollectBagModel extends BaseBagModel implements IModel {
    private  int audio_count ;

    public int getAudioCount() {
        return audio_count;
    }
}
