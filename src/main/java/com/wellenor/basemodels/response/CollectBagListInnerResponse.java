/*
 * Holds two separate lists of CollectBagModel, one named for albums and one for bags. Both getters
 * return the stored lists directly, which may be null if unset.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.CollectBagModel;

import java.util.List;

public class CollectBagListInnerResponse implements IBean {

    private List<CollectBagModel> albumList;
    private List<CollectBagModel> bagList;

    public List<CollectBagModel> getAlbumList() {
        return albumList;
    }

    public List<CollectBagModel> getBagList() {
        return bagList;
    }
}
