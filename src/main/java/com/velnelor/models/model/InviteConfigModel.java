/*
 * Invite settings: a nested album and material, an invite code, and share title, content, icon and
 * URL strings; no accessors are declared.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class InviteConfigModel implements IModel {
    private AlbumModel album;
    private MaterialsModel material;
    private String invite_code;
    private String share_title;
    private String share_content;
    private String share_icon;
    private String share_url;
}
