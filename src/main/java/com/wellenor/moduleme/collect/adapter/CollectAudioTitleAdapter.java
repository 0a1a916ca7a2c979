/*
 * Lists audio items in a batch-editing list and shows only each item's name. Rows are bound from
 * the shared items list by position. beforeItemMove is left empty, so no step runs before a row
 * moves.
 */
package com.wellenor.moduleme.collect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellenor.base.ui.adapter.BatchAudioAdapter;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class CollectAudioTitleAdapter extends BatchAudioAdapter<AudioModel> {

    public CollectAudioTitleAdapter(Context context, List<AudioModel> items, ViewHolderAction action, RecyclerView recyclerView) {
        super(context, items, action, recyclerView);
    }

    @Override
    protected void bindHolder(BatchAudioViewHolder holder, int position) {
        AudioModel audio=items.get(position);

        holder.title.setText(audio.getName());
    }

    @Override
    protected void beforeItemMove(int fromPosition, int toPosition) {
    }
}
