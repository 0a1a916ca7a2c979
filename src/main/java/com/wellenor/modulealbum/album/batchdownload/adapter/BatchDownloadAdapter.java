/*
 * Binds each row of the batch-selection list to an AudioModel by showing its name in the holder's
 * title. The selection methods the fragment calls come from BatchAudioAdapter.
 */
package com.wellenor.modulealbum.album.batchdownload.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellenor.base.ui.adapter.BatchAudioAdapter;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class BatchDownloadAdapter extends BatchAudioAdapter<AudioModel> {
    public BatchDownloadAdapter(Context context, List<AudioModel> items, ViewHolderAction viewHolderAction, RecyclerView recyclerView) {
        super(context, items, viewHolderAction, recyclerView);
    }

    @Override
    protected void bindHolder(BatchAudioViewHolder holder, int position) {
        AudioModel model = items.get(position);
        holder.title.setText(model.getName());
    }

    @Override
    protected void beforeItemMove(int fromPosition, int toPosition) {

    }
}
