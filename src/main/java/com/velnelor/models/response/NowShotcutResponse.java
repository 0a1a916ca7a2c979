/*
 * Carries a list of NowShotcutModel entries directly as its payload, and getResponse reads it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.NowShotcutModel;

import java.util.List;

public class NowShotcutResponse extends BaseResponse {
    private List<NowShotcutModel> response;

    public List<NowShotcutModel> getResponse() {
        return response;
    }
}
