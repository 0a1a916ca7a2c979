/*
 * One index section: type, two ranks, title and icon, plus lists of albums, materials and
 * subjects. It has no accessors, so nothing in this class reads these fields.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.MaterialsModel;
import com.velnelor.models.model.SubjectModel;

import java.util.List;

public class AlbumIndexInnerResponse implements IBean {
    private int type;// 标签类型
    private int rank;
    private int shortcut_rank;
    private String title;// 标签名称
    private String icon;//	标签图标

    private List<AlbumModel> albums;// 专辑列表
    private List<MaterialsModel> materials;//	素材
    private List<SubjectModel> subjects;//	专题数据

}
