/*
 * Holds one page of materials with its page number, page size, total row count and total page
 * count; no accessors are declared.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.MaterialsModel;

import java.util.List;

public class MaterialListInnerResponse implements IBean {

    private int pageNumber;
    private int pageSize;
    private int totalRow;
    private int totalPage;
    private List<MaterialsModel> list;

}
