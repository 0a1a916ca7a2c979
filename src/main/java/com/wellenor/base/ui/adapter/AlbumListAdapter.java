/*
 * Renders album rows on top of BaseRecyclerAdapter. Each item gets a holder inflated from
 * item_albumlist, and its root view is tagged with the item index. Filling the title, description
 * and images is left to a subclass through bindHolder. Header handling, item count and click
 * wiring all come from the base class.
 */
package com.wellenor.base.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.R;
import com.wellenor.base.ui.view.VelnelorImageView;

import java.util.List;

/**
 * 专辑列表
 */
public abstract class AlbumListAdapter<M> extends BaseRecyclerAdapter<M> {

    public AlbumListAdapter(Context context, List<M> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_albumlist, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder iholder, final int position, final M model) {
        // Holders of any other type, such as the base header holder, are skipped here. The base
        // class also returns before calling bindItem for the header row.
        if(iholder instanceof AlbumViewHolder) {
            AlbumViewHolder viewHolder = (AlbumViewHolder) iholder;
            // The tag is the item index with any header already subtracted, e.g. the first album
            // under a header is tagged 0, so a listener reading the tag can index items directly.
            viewHolder.rootView.setTag(position);
            bindHolder(viewHolder, position);
        }
    }

    @Override
    public void setItems(List<M> items) {
        super.setItems(items);
    }

    /**
     * Receives only the holder and the item index, not the model, so implementations read
     * items.get(position) themselves.
     */
    protected abstract void bindHolder(AlbumViewHolder viewHolder ,int position);

    /**
     * 自定义ViewHolder
     */
    public static class AlbumViewHolder extends HeaderViewHolder {

        public View rootView;
        public TextView title;
        public TextView desc;
        public VelnelorImageView avatar;
        public VelnelorImageView newBadge;

        public AlbumViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.title = view.findViewById(R.id.tv_title);
            this.desc = view.findViewById(R.id.tv_desc);
            this.avatar = view.findViewById(R.id.img_avatar);
            this.newBadge = view.findViewById(R.id.img_new);
        }
    }
}
