/*
 * Binds banner models into rows of the item_weeklist_banner layout, each showing only the banner's
 * image. getItemView inflates a row once and caches its image view in a ViewHolder tag. On
 * recycled rows it only changes the image source.
 */
package com.wellenor.modulenow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.modulenow.R;

import java.util.List;

public class BannerAdapter extends BaseListAdapter<BannerModel> {
    public BannerAdapter(Context context, List<BannerModel> list) {
        super(context, list);
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Recycled rows skip inflation and the view lookup by reading the cached holder back from
        // the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_weeklist_banner, null);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.img_banner);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BannerModel banner = items.get(i);
        holder.image.setImageURI(banner.getImage());

        return view;
    }

    private static class ViewHolder {
        VelnelorImageView image;
    }
}
