/*
 * Wraps one list of AlbumModel entries under subscribeList, and its getter returns that same list
 * reference.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

public class SubscriptionInnerResponse implements IBean {

    private List<AlbumModel> subscribeList;

    public List<AlbumModel> getSubscribeList() {
        return subscribeList;
    }
}
