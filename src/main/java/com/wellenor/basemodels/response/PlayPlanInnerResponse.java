/*
 * Holds a play_plan list of AudioModel entries, and the class declares no accessor for it.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class PlayPlanInnerResponse implements IBean {
    private List<AudioModel> play_plan;
}
