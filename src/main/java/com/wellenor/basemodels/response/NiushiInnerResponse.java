/*
 * Groups a jump_times count, a PopWinModel under jump_info and a NiushiModel under info. Each
 * getter returns its field unchanged, so the objects may be null and the count may be 0.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.NiushiModel;
import com.wellenor.basemodels.model.PopWinModel;

public class NiushiInnerResponse implements IBean {
    private int jump_times;
    private PopWinModel jump_info;
    private NiushiModel info;

    public int getJumpTimes() {
        return jump_times;
    }

    public PopWinModel getJumpInfo() {
        return jump_info;
    }

    public NiushiModel getInfo() {
        return info;
    }
}
