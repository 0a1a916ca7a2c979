/*
 * Holds an invite check result: a boolean, a message, and a linked album and material.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class InviteCheckModel implements IModel {

    private boolean result;
    private String showMsg;
    private AlbumModel album;
    private MaterialsModel material;
}
