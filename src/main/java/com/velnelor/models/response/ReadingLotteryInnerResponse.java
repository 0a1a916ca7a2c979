/*
 * Pairs one ReadingBookmarkModel with a StoreUrlModel, and neither is exposed through an accessor.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.ReadingBookmarkModel;
import com.velnelor.models.model.StoreUrlModel;

public class ReadingLotteryInnerResponse implements IBean {

    private ReadingBookmarkModel bookmark;
    private StoreUrlModel store_url;
}
