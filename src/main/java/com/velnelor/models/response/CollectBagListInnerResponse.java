/*
 * Keeps two separate CollectBagModel lists, albumList and bagList. Each is returned by its own
 * getter as held, so either can be null independently of the other.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.CollectBagModel;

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
