/*
 * Renders each sleep-timer option as a list row that shows the option's time text. A row is
 * highlighted when its value equals the total time currently held by the shared SleepTimer
 * instance. A highlighted row shows the selected icon and the title color; any other row hides the
 * icon and uses the description color. Rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.wellenor.moduleother.timer.adapter;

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
import com.wellenor.moduleother.R;

import java.util.List;

/**
 * List adapter for TimerBean items, built on the base adapter's `items` list.
 */
public class TimerAdapter extends BaseListAdapter<TimerBean>{
    /**
     * Caches the two child views of a row so a recycled row needs no new findViewById lookups.
     */
    private static class ViewHolder{
        TextView titleView;
        ImageView selectedIcon;
    }
    public TimerAdapter(Context context, List<TimerBean> list) {
        super(context, list);
    }
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Builds or recycles the row at `position`, then sets its selection state and title.
        View itemView = null;
        ViewHolder holder = null;
        // A null convertView means no row can be reused, so a new one is inflated and its holder
        // is stored in the tag; otherwise the stored holder is read back.
        if(convertView==null){
            holder = new ViewHolder();
            itemView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.item_dialoglistview, null);
            holder.titleView = itemView.findViewById(R.id.tv_item_dialoglistview_title);
            holder.selectedIcon = itemView.findViewById(R.id.img_item_dialoglistview_selected);

            itemView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
            itemView = convertView;
        }


        // Example: if getMin() and getTotalMillis() both return 1800000, the icon shows and the
        // title turns to the title color. Both branches set visibility and color, so a recycled
        // row never keeps another row's state.
        if(items.get(position).getMin() == SleepTimer.getInstance().getTotalMillis()){
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.commonDialogTitle));
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.commonItemDescText));
        }

        holder.titleView.setText(items.get(position).getTime());

        return itemView;
    }
}
