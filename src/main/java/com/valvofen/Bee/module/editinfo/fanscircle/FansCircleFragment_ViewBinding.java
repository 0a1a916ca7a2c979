/*
 * Fills the fan-circle fragment's view fields and clears them again. The constructor first lets
 * the base toolbar binding fill its own fields. It then looks up the grid, the no-circle view and
 * six images by id, and fails at once if one is missing or has the wrong class. unbind runs in
 * reverse order: it nulls this fragment's fields and then calls the base unbind.
 */
package com.valvofen.Bee.module.editinfo.fanscircle;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class FansCircleFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private FansCircleFragment target;

  public FansCircleFragment_ViewBinding(FansCircleFragment target, View source) {
    super(target, source);
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview_circlelist, "field 'gridView'", GridView.class);
    target.noCircle = Utils.findRequiredView(source, R.id.view_NoCircle, "field 'noCircle'");
    target.imgKuihua = Utils.findRequiredViewAsType(source, R.id.fanscircleKH, "field 'imgKuihua'", ImageView.class);
    target.imgRangRang = Utils.findRequiredViewAsType(source, R.id.fanscircleRR, "field 'imgRangRang'", ImageView.class);
    target.imgJichen = Utils.findRequiredViewAsType(source, R.id.fanscircleJC, "field 'imgJichen'", ImageView.class);
    target.imgAbao = Utils.findRequiredViewAsType(source, R.id.fanscircleAB, "field 'imgAbao'", ImageView.class);
    target.imgDashu = Utils.findRequiredViewAsType(source, R.id.fanscircleDS, "field 'imgDashu'", ImageView.class);
    target.imgXiaomifeng = Utils.findRequiredViewAsType(source, R.id.fanscircleXMF, "field 'imgXiaomifeng'", ImageView.class);
  }

  @Override
  public void unbind() {
    FansCircleFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.noCircle = null;
    target.imgKuihua = null;
    target.imgRangRang = null;
    target.imgJichen = null;
    target.imgAbao = null;
    target.imgDashu = null;
    target.imgXiaomifeng = null;

    super.unbind();
  }
}
