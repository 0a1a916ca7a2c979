/*
 * Adds an audio count to the shared bag model and also declares IModel on the class directly.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;
import com.wellenor.basemodels.basemodel.BaseBagModel;

/**
 * 收藏包model
 */
public class CollectBagModel extends BaseBagModel implements IModel {

    private int audio_count;

    public int getAudioCount() {
        return audio_count;
    }
}
