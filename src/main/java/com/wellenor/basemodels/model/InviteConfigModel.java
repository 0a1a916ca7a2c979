/*
 * Holds invite settings: the invite code, the share link, title, icon and text, and a linked album
 * and material.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class InviteConfigModel implements IModel {

    private String invite_code;
    private String share_url;
    private String share_title;
    private String share_icon;
    private String share_content;
    private AlbumModel album;
    private MaterialsModel material;
}
