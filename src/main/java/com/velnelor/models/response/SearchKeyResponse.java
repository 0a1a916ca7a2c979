/*
 * Pairs the base response fields with a SearchDataListModel payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.SearchDataListModel;

public class SearchKeyResponse extends BaseResponse {
    private SearchDataListModel response;

    public SearchDataListModel getResponse() {
        return response;
    }
}
