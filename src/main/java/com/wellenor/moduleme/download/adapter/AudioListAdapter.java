/*
 * Drag-enabled batch list of audios that shows each audio's name as the row title; moves need no
 * extra step here.
 */
package com.wellenor.moduleme.download.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellenor.base.ui.adapter.BatchAudioAdapter;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class AudioListAdapter extends BatchAudioAdapter<AudioModel> {

    public AudioListAdapter(Context context, List<AudioModel> bags, ViewHolderAction onStartDrag, RecyclerView recyclerView) {
        super(context, bags, onStartDrag, recyclerView);
    }
    /**
     * No preparation is done before a row moves.
     */
    @Override
    protected void beforeItemMove(int fromPosition, int toPosition) {

    }

    @Override
    protected void bindHolder(BatchAudioViewHolder holder, int position) {
        // Only the title is bound; other holder views keep what the base adapter set.
        AudioModel albumModel = items.get(position);
        holder.title.setText(albumModel.getName());
    }
}
