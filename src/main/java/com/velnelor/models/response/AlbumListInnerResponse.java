/*
 * Page of albums with total page, page size, page number and total row counters, and no accessors.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AlbumModel;

import java.util.List;

public class AlbumListInnerResponse implements IBean {
    private int totalPage;
    private int pageSize;
    private int pageNumber;
    private int totalRow;
    private List<AlbumModel> list;
}
