/*
 * Binds one album row of a play-history list from the AlbumModel at that position, using the item
 * list and AlbumViewHolder from AlbumListAdapter. The avatar URI and name are copied straight
 * across, and a description is shown only when it is present.
 */
package com.wellenor.moduleme.playhistory.adapter;

import android.content.Context;

import com.wellenor.base.ui.adapter.AlbumListAdapter;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

public class PlayHistoryAlbumListAdapter extends AlbumListAdapter<AlbumModel> {

    public PlayHistoryAlbumListAdapter(Context context, List<AlbumModel> items) {
        super(context, items);
    }

    @Override
    protected void bindHolder(AlbumViewHolder holder, int position) {
        AlbumModel albumModel = items.get(position);

        holder.avatar.setImageURI(albumModel.getAvatar());

        // A null or empty description sets empty text rather than skipping the call, so a recycled
        // holder does not keep the previous row's description.
        if (albumModel.getDescription() != null && !albumModel.getDescription().equals("")) {
            holder.desc.setText(albumModel.getDescription() + "");
        } else {
            holder.desc.setText("");
        }

        holder.title.setText(albumModel.getName());
    }
}
