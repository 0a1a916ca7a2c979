/*
 * Describes one section of an album index: a type, title, icon, two rank values, and lists of
 * albums, materials and subjects. No field has an accessor here.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.MaterialsModel;
import com.wellenor.basemodels.model.SubjectModel;

import java.util.List;

public class AlbumIndexInnerResponse implements IBean {

    private int type;
    private String title;
    private String icon;
    private int rank;
    private int shortcut_rank;
    private List<AlbumModel> albums;
    private List<MaterialsModel> materials;
    private List<SubjectModel> subjects;


}
