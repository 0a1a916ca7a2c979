/*
 * Wraps a list of AlbumModel entries, read through getSubscribeList, which returns null until the
 * field is set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AlbumModel;

import java.util.List;

public class SubscriptionInnerResponse implements IBean {

    private List<AlbumModel> subscribeList;

    public List<AlbumModel> getSubscribeList() {
        return subscribeList;
    }
}
