/*
 * Holds one page of MaterialsModel entries along with the row count, page number, page count and
 * page size, none of which has an accessor.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.MaterialsModel;

import java.util.List;

public class MaterialListInnerResponse implements IBean {
    private int totalRow;
    private int pageNumber;
    private int totalPage;
    private int pageSize;
    private List<MaterialsModel> list;
}
