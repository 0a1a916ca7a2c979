/*
 * Lists sleep-timer choices for the timer dialog. The row whose value matches the running
 * SleepTimer gets a visible check icon and the dialog title color; every other row gets the
 * description color and no icon.
 */
package com.wellenor.moduleme.main.mine.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.bean.TimerBean;
import com.wellenor.functionplayer.timer.SleepTimer;
import com.wellenor.moduleme.R;

import java.util.List;

public class TimerAdapter extends BaseListAdapter<TimerBean> {

    public TimerAdapter(Context context, List<TimerBean> items) {
        super(context, items);
    }

    /**
     * Rows are inflated once and then reused: the ViewHolder stored in the view's tag saves
     * repeated findViewById calls when the list recycles convertView.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.item_dialoglistview, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_item_dialoglistview_title);
            viewHolder.selectedIcon = convertView.findViewById(R.id.img_item_dialoglistview_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        TimerBean timer = items.get(position);

        // A row counts as selected when its getMin() value equals SleepTimer's getTotalMillis().
        // Both branches set the icon and the color, because a recycled view may still carry the
        // other state.
        if(timer.getMin() == SleepTimer.getInstance().getTotalMillis()){
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            viewHolder.titleView.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonDialogTitle));
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.titleView.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonItemDescText));
        }
        viewHolder.titleView.setText(timer.getTime());

        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        ImageView selectedIcon;
    }
}
