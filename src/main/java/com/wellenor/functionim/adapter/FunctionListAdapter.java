/*
 * Backs a grid or list of function entries, each row showing a FunctionItem's icon as its
 * background and its title. Rows reuse an inflated view through a holder kept in the view's tag.
 * Tapping a row compares its title with two fixed strings and posts an IntWrapper of 1 or 2 on the
 * default EventBus, so the action itself runs wherever that event is subscribed. A row with any
 * other title posts nothing.
 */
package com.wellenor.functionim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.wellenor.functionim.R;
import com.wellenor.functionim.model.FunctionItem;
import com.wellenor.functionim.utils.model.IntWrapper;

import java.util.ArrayList;

/**
 * Function列表Adapter
 */

public class FunctionListAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FunctionItem> items = new ArrayList<>();

    class FunctionViewHolder
    {
        public ImageView icon;
        public TextView title;
    }

    /**
     * A null list is ignored, leaving the empty list made at the field, so getCount returns zero
     * instead of throwing. A non-null list is kept by reference, not copied, so changes the caller
     * makes to it show after notifyDataSetChanged.
     */
    public FunctionListAdapter(Context context, ArrayList<FunctionItem> items)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);

        if (items != null)
        {
            this.items = items;
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FunctionViewHolder holder;
        View view;
        if (convertView == null)
        {
            holder = new FunctionViewHolder();
            view = inflater.inflate(R.layout.item_function, null);
            holder.icon = view.findViewById(R.id.iv_icon);
            holder.title = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (FunctionViewHolder) view.getTag();
        }

        final FunctionItem item = items.get(position);
        if (item != null)
        {
            holder.icon.setBackgroundResource(item.getIconResId());
            holder.title.setText(item.getTitle());
            // The listener is set again on every bind, so a recycled row posts for the item it now
            // shows and not for the one it showed before.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (item.getTitle().equals("图片"))
                    {
                        EventBus.getDefault().post(new IntWrapper(1));
                    }
                    else if (item.getTitle().equals("拍照"))
                    {
                        EventBus.getDefault().post(new IntWrapper(2));
                    }
                }
            });
        }

        return view;
    }
}
