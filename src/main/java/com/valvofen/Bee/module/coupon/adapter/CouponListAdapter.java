/*
 * Turns CouponModel items into rows of the coupon list. Each row is inflated from the coupon item
 * layout into a holder whose four text views are bound by id, and it is then filled with the
 * coupon's title, description, expiry date and value. Data storage, change notification and item
 * click listeners are inherited from BaseRecyclerAdapter.
 */
package com.valvofen.Bee.module.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.models.model.CouponModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CouponListAdapter extends BaseRecyclerAdapter<CouponModel> {

    public CouponListAdapter(Context context, List<CouponModel> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new VH(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, CouponModel object) {
        // Only VH holders are filled, and any other holder type passed in is left untouched.
        if (holder instanceof VH) {
            VH mHolder = (VH) holder;
            mHolder.tvName.setText(object.getTitle());
            mHolder.tvDesc.setText(object.getDdesc());
            // The expiry time is formatted with a year-month-day pattern and shown after a
            // validity label.
            mHolder.tvTime.setText("有效期至：" + FileNameUtils.formatDate("yyyy年M月d日", object.getExpireTime()));
            mHolder.tvValue.setText(object.getVvalue());
        }
    }

    static class VH extends BaseViewHolder {

        @BindView(R.id.tv_couponName)
        TextView tvName;

        @BindView(R.id.tv_couponDesc)
        TextView tvDesc;

        @BindView(R.id.tv_couponTime)
        TextView tvTime;

        @BindView(R.id.tv_couponValue)
        TextView tvValue;

        public VH(View itemView) {
            super(itemView);
            // Binding in the constructor means each holder looks up its views once, when the row
            // is created, rather than on every bindItem.
            ButterKnife.bind(this, itemView);
        }
    }
}
