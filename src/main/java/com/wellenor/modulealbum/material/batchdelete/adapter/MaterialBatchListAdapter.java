/*
 * Adapts material items to rows showing each item's name and a checkbox, with one check flag per
 * item kept in a boolean array parallel to the item list. Tapping a row flips its flag. The
 * listener is then told whether any item is still checked.
 */
package com.wellenor.modulealbum.material.batchdelete.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.modulealbum.R;

import java.util.List;

public class MaterialBatchListAdapter extends BaseListAdapter<MaterialGoodsModel> {
    /**
     * Assigned only in setItems, so its length follows the latest item list and every flag starts
     * false.
     */
    private boolean[] checkedStates;
    private OnItemCheckListener itemCheckListener = null;

    public interface OnItemCheckListener {
        public void onItemChecked(boolean state);
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.itemCheckListener = listener;
    }

    public MaterialBatchListAdapter(Context context, List<MaterialGoodsModel> items) {
        super(context, items);
    }

    @Override
    public void setItems(List<MaterialGoodsModel> items) {
        super.setItems(items);
        // For example, a reload that shrinks the list from 5 items to 3 gives a new array of 3
        // false flags.
        checkedStates = new boolean[items.size()];
    }

    /**
     * There is no bounds check; the index must be below the size of the list passed to setItems.
     */
    public boolean isChecked(int index) {
        return checkedStates[index];
    }

    public void setChecked(int index, boolean value) {
        checkedStates[index] = value;
    }

    private static class ViewHolder {
        TextView title;
        CheckBox checkBox;
        View layout;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_material_detail_batch, null);
            holder = new ViewHolder();
            holder.title = (convertView.findViewById(R.id.tv_materialdetail_batch_title));
            holder.layout = convertView.findViewById(R.id.lay_material_batch_layout);
            holder.checkBox = convertView.findViewById(R.id.checkbox_material_batch_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so the checkbox is set again from the array each time. It is made
        // non-clickable so only the row layout changes the flag.
        holder.checkBox.setChecked(checkedStates[position]);
        holder.checkBox.setClickable(false);
        MaterialGoodsModel materialGoodsModel = items.get(position);
        //tv_materialdetail_batch_title
        holder.title.setText(materialGoodsModel.getDetailName());

        // A new listener is created on each bind and captures the position it was bound for.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the checkbox is a descendant of the tapped layout view.
                CheckBox checkBox = v.findViewById(R.id.checkbox_material_batch_checkbox);
                if (checkedStates[position]) {
                    checkedStates[position] = false;
                    checkBox.setChecked(false);
                } else {
                    checkedStates[position] = true;
                    checkBox.setChecked(true);
                }

                // Reports true at the first checked flag and stops. If no flag is checked, it
                // reports the last flag, which is false. For example, [false, true, false] reports
                // true at index 1, and [false, false] reports false at index 1.
                for (int i = 0; i < checkedStates.length; i++) {
                    if (checkedStates[i] && itemCheckListener != null) {
                        itemCheckListener.onItemChecked(checkedStates[i]);
                        break;
                    }
                    if (i == checkedStates.length - 1 && itemCheckListener != null) {
                        itemCheckListener.onItemChecked(checkedStates[i]);
                    }
                }
            }
        });
        return convertView;
    }
}
