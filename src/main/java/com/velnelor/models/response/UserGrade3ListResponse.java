/*
 * Carries a list of Grade3Model entries as its payload, with no getter for it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.Grade3Model;

import java.util.List;

public class UserGrade3ListResponse extends BaseResponse {
    private List<Grade3Model> response;
}
