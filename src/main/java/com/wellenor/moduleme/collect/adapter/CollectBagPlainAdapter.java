/*
 * Binds collection bags into a batch-editing list. Each row shows the bag's name, audio count and
 * cover in the same way as the plain bag list, but without the special icon for id -1.
 * moveItemData is empty, so no data change goes with a moved row here.
 */
package com.wellenor.moduleme.collect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.moduleme.adapter.BaseBatchBagRecyclerAdapter;

import java.util.List;

public class CollectBagPlainAdapter extends BaseBatchBagRecyclerAdapter<CollectBagModel> {

    public CollectBagPlainAdapter(Context context, List<CollectBagModel> items, ViewHolderAction action, RecyclerView recyclerView) {
        super(context, items, action, recyclerView);
    }

    @Override
    protected void bindBatchItem(BatchBagViewHolder holder, int position) {
        CollectBagModel bag=items.get(position);
        holder.titleText.setText(bag.getName());
        String aNum="音频："+bag.getAudioCount();
        // A count of 300 or more appends 已满 to the text, as in 音频：300(已满).
        if(bag.getAudioCount()>=300){
            aNum+="(已满)";
        }
        holder.descText.setText(aNum);

        if(bag.getType()==0){
            // Clears a recycled image so that the colored tile and the letter show.
            holder.avatarImage.setImageDrawable(null);

            String word="";
            if(bag.getName()!=null&&!bag.getName().equals("")&&bag.getName().length()>0){
                word= bag.getName().substring(0,1);
            }
            holder.oneWordText.setText(word);


            if(bag.getColor()==null||bag.getColor().equals("")){
                holder.avatarImage.setBackgroundColor(Color.parseColor("#E5E5E5"));
            }else{
                // A color string that cannot be parsed is ignored, keeping the background this
                // view already had.
                try {
                    holder.avatarImage.setBackgroundColor(Color.parseColor(bag.getColor()));
                } catch (Exception e) {

                }
            }

        }else if(bag.getType()==1){
            // Type 1 bags show the avatar without a letter; other types keep whatever the recycled
            // row last showed.
            holder.oneWordText.setText("");
            holder.avatarImage.setImageURI(bag.getAvatar());
        }
    }

    @Override
    protected void moveItemData(int fromPosition, int toPosition) {
    }
}
