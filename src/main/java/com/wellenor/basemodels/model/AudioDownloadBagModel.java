/*
 * Extends the shared bag model with a rank field that has no accessor.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.basemodel.BaseBagModel;

/**
 * 下载包信息
 */

public class AudioDownloadBagModel extends BaseBagModel {

    private int rank;

}
