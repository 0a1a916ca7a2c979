/*
 * Binds subscribed albums into the shared album rows with cover, name and track count, and adds a
 * new badge when the subscription DAO reports the album as updated.
 */
package com.wellenor.moduleme.subscription.adapter;

import android.content.Context;
import android.view.View;

import com.wellenor.base.ui.adapter.AlbumListAdapter;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.functiondatabase.dao.SubscriptionDao;
import com.wellenor.moduleme.R;

import java.util.List;

public class AlbumAdapter extends AlbumListAdapter<AlbumModel> {
    public AlbumAdapter(Context context, List<AlbumModel> items) {
        super(context, items);
    }

    @Override
    protected void bindHolder(AlbumViewHolder holder, int position) {
        AlbumModel album = items.get(position);
        // A DAO is created and queried on every bind. The else branch must hide the badge because
        // a recycled holder keeps its previous visibility. The badge clears once
        // SubscriptionFragment stores the album's time after it is opened.
        if(new SubscriptionDao(context).isSubscriptionUpdated(album.getId(), album.getMaxTime())) {
            holder.newBadge.setImageResource(R.drawable.albumlist_new_icon);
            holder.newBadge.setVisibility(View.VISIBLE);
        }else{
            holder.newBadge.setVisibility(View.GONE);
        }
        holder.avatar.setImageURI(album.getAvatar());
        holder.desc.setText("音频："+album.getChildrenNum());
        holder.title.setText(album.getName());
    }

}
