/*
 * Extends BaseResponse with a SearchDataListModel payload held directly, which getResponse returns
 * unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.SearchDataListModel;

public class SearchKeyResponse extends BaseResponse {
    private SearchDataListModel response;

    public SearchDataListModel getResponse() {
        return response;
    }
}
