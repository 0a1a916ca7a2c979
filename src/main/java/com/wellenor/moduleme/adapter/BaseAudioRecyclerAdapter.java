/*
 * Base for audio-list adapters that all share the item_base_audio row layout. createItemViewHolder
 * wraps each row in an AudioViewHolder. The framework's bindItem tags the row with its position
 * and hands the holder to the abstract two-argument bindItem. That two-argument method is where
 * each subclass decides what the row shows.
 */
package com.wellenor.moduleme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.moduleme.R;

import java.util.List;

public abstract class BaseAudioRecyclerAdapter<M> extends BaseRecyclerAdapter<M> {
    public BaseAudioRecyclerAdapter(Context context, List<M> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_audio, parent, false);
        return new AudioViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder,final int position, M item) {
        // Holders that are not AudioViewHolder are skipped, so subclasses only ever receive the
        // audio holder type.
        if(holder instanceof AudioViewHolder){
            final AudioViewHolder viewHolder = (AudioViewHolder) holder;
            viewHolder.itemView.setTag(position);

            // Because viewHolder has the static type AudioViewHolder, this resolves to the
            // abstract two-argument overload, not back to this method. The item argument is not
            // passed on, so subclasses fetch their data by position.
            bindItem(viewHolder,position);


        }
    }

    @Override
    public void setItems(List<M> items) {
        super.setItems(items);
    }

    /**
     * Subclasses implement this to fill the holder's views for the given position.
     */
    protected abstract void bindItem(AudioViewHolder holder, int position);

    /**
     * Keeps the title, more button, playing bar and the two icons found once per row, for
     * subclasses to set.
     */
    public static class AudioViewHolder extends BaseRecyclerAdapter.HeaderViewHolder{

        public View itemView;
        public TextView titleText;
        public View moreButton;
        public View playingBar;
        public ImageView downloadedIcon;
        public ImageView moreIcon;

        public AudioViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView ;
            titleText = itemView.findViewById(R.id.tv_title);
            moreButton = itemView.findViewById(R.id.btn_more) ;
            playingBar = itemView.findViewById(R.id.view_playingbar);
            downloadedIcon = itemView.findViewById(R.id.img_downloaded);
            moreIcon = itemView.findViewById(R.id.img_more);
        }
    }
}
