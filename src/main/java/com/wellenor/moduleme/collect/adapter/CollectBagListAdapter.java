/*
 * Shows a plain list of collection bags with a title, an audio count and a cover. Type 0 bags get
 * a colored tile with the first letter of the name, or a fixed icon for the bag with id -1. Type 1
 * bags load their avatar image. The view holder finds the row's views once, at inflation.
 */
package com.wellenor.moduleme.collect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.moduleme.R;

import java.util.List;

public class CollectBagListAdapter extends BaseRecyclerAdapter<CollectBagModel> {

    public CollectBagListAdapter(Context context, List<CollectBagModel> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_list, parent, false);
        return new BagViewHolder(inflate);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final CollectBagModel data) {
        if(holder instanceof BagViewHolder){
            BagViewHolder bagHolder= (BagViewHolder) holder;
            bagHolder.itemView.setTag(position);
            CollectBagModel bag=items.get(position);
            bagHolder.titleText.setText(bag.getName());
            String aNum="音频："+bag.getAudioCount();
            // Counts of 300 and above get the 已满 suffix; for example, 300 shows 音频：300(已满) while
            // 299 shows 音频：299.
            if(bag.getAudioCount()>=300){
                aNum+="(已满)";
            }
            bagHolder.descText.setText(aNum);

            if(bag.getType()==0){
                // Clears any image left from a recycled row so that only the background tile
                // shows.
                bagHolder.coverImage.setImageDrawable(null);
                // The bag with id -1 gets a fixed icon background and no letter instead of a
                // colored tile.
                if(bag.getId()==-1){
                    bagHolder.oneWordText.setText("");
                    bagHolder.coverImage.setBackgroundResource(R.drawable.icon_bag_collect);
                }else{
                    String word="";
                    // Takes the first character of a non-empty name, so a name starting with M
                    // shows M; a null or empty name shows nothing.
                    if(bag.getName()!=null&&!bag.getName().equals("")&&bag.getName().length()>0){
                        word= bag.getName().substring(0,1);
                    }
                    bagHolder.oneWordText.setText(word);


                    if(bag.getColor()==null||bag.getColor().equals("")){
                        // A missing or empty color falls back to light grey, #E5E5E5.
                        bagHolder.coverImage.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    }else{
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse; the exception is swallowed, leaving whatever background this
                        // recycled view had before.
                        try {
                            bagHolder.coverImage.setBackgroundColor(Color.parseColor(bag.getColor()));
                        } catch (Exception e) {

                        }
                    }

                }
            }else if(bag.getType()==1){
                // Type 1 bags clear the letter and load the avatar; any other type leaves the
                // recycled row's cover and letter unchanged.
                bagHolder.oneWordText.setText("");
                bagHolder.coverImage.setImageURI(bag.getAvatar());
            }
        }
    }

    /**
     * Extends the base adapter's HeaderViewHolder and looks up the four row views once, so binding
     * only sets their content.
     */
    public static class BagViewHolder extends HeaderViewHolder{
        public View itemView;
        public TextView titleText;
        public TextView descText;
        public VelnelorImageView coverImage;
        public TextView oneWordText;

        public BagViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            coverImage = itemView.findViewById(R.id.img_avatar);
            oneWordText = itemView.findViewById(R.id.tv_oneword);
        }
    }

}
