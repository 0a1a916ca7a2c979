/*
 * Carries a list of MeBuyInnerResponse groups as its payload, so one response can hold several
 * groups.
 */
package com.velnelor.models.response;

import java.util.List;

public class MeBuyResponse extends BaseResponse {
    private List<MeBuyInnerResponse> response;

    public List<MeBuyInnerResponse> getResponse() {
        return response;
    }
}
