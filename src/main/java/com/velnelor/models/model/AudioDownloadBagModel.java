/*
 * Adds a private integer rank to the state inherited from BaseBagModel.
 */
package com.velnelor.models.model;

import com.velnelor.models.basemodel.BaseBagModel;

public class AudioDownloadBagModel extends BaseBagModel {

    private int rank;
}
