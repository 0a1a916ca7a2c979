/*
 * Holds a play plan as a list of AudioModel entries, with no accessor to read it.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AudioModel;

import java.util.List;

public class PlayPlanInnerResponse implements IBean {
    private List<AudioModel> play_plan;

}
