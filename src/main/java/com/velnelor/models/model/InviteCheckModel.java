/*
 * Invite check result: a boolean result, a message, and nested album and material models, with no
 * accessors.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class InviteCheckModel implements IModel {
    private boolean result;
    private String showMsg; //提示信息
    private AlbumModel album;
    private MaterialsModel material;
}
