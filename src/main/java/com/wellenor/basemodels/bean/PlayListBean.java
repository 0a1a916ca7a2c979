/*
 * Serializable wrapper around a list of AudioModel entries, without accessors.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class PlayListBean implements IBean {

    private List<AudioModel> list;


}
