/*
 * Binds coupon models to recycler rows. createItemViewHolder inflates the coupon item layout into
 * a CouponViewHolder, and bindItem fills its four text views with the title, description,
 * formatted expiry and value.
 */
package com.wellenor.modulestore.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.basemodels.model.CouponModel;
import com.wellenor.modulestore.R;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponModel> {

    public CouponAdapter(Context context, List<CouponModel> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new CouponAdapter.CouponViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder h, int position, final CouponModel model) {
        // Holders of any other type are left unchanged.
        if (h instanceof CouponAdapter.CouponViewHolder) {
            CouponAdapter.CouponViewHolder headerViewHolder = (CouponAdapter.CouponViewHolder) h;
            headerViewHolder.nameText.setText(model.getTitle());
            headerViewHolder.descText.setText(model.getDdesc());
            // The expiry timestamp is formatted as year, month and day without zero padding, after
            // a label meaning "valid until".
            headerViewHolder.timeText.setText("有效期至：" + (DateUtils.formatTimestamp("yyyy年M月d日", model.getExpireTime())));
            headerViewHolder.valueText.setText(model.getVvalue());
        }
    }

    /**
     * Looks up its four text views once at construction, so binding does no view searches.
     */
    static class CouponViewHolder extends HeaderViewHolder {
        TextView nameText, descText, timeText, valueText;

        public CouponViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_couponName);
            descText = view.findViewById(R.id.tv_couponDesc);
            timeText = view.findViewById(R.id.tv_couponTime);
            valueText = view.findViewById(R.id.tv_couponValue);
        }
    }
}
