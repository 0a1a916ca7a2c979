/*
 * Binds albums into the checkable rows of the batch-edit list, showing name, track count and
 * cover. Selection state, and the listener the batch fragment registers, come from
 * BaseBatchBagRecyclerAdapter.
 */
package com.wellenor.moduleme.subscription.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.moduleme.adapter.BaseBatchBagRecyclerAdapter;

import java.util.List;

public class SelectableAlbumAdapter extends BaseBatchBagRecyclerAdapter<AlbumModel> {

    public SelectableAlbumAdapter(Context context, List<AlbumModel> items, ViewHolderAction holderAction, RecyclerView recyclerView) {
        super(context, items, holderAction, recyclerView);
    }


    @Override
    protected void moveItemData(int fromPosition, int toPosition) {
        
    }

    @Override
    protected void bindBatchItem(BatchBagViewHolder holder, int position) {
        AlbumModel album = items.get(position);

        holder.titleText.setText(album.getName());
        // Uses the same track-count label as AlbumAdapter, so a row reads the same in both lists.
        holder.descText.setText("音频："+album.getChildrenNum());
        holder.avatarImage.setImageURI(album.getAvatar());
    }
}
