/*
 * Carries a list of Grade2Model entries directly as its payload, and getResponse reads it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.Grade2Model;

import java.util.List;

public class UserGrade2ListResponse extends BaseResponse {
    private List<Grade2Model> response;

    public List<Grade2Model> getResponse() {
        return response;
    }
}
