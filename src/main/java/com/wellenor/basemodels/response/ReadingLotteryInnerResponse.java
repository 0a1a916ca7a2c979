/*
 * Pairs one ReadingBookmarkModel with a StoreUrlModel, and neither field has a getter in this
 * class.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.ReadingBookmarkModel;
import com.wellenor.basemodels.model.StoreUrlModel;

public class ReadingLotteryInnerResponse implements IBean {
    private ReadingBookmarkModel bookmark;
    private StoreUrlModel store_url;
}
