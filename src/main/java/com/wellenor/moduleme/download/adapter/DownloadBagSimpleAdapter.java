/*
 * Binds a batch-edit list of download bags. Each row shows the name, an audio count from
 * AudioBagDao and an avatar chosen by bag type. Drag moves change no data here.
 */
package com.wellenor.moduleme.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.moduleme.adapter.BaseBatchBagRecyclerAdapter;

import java.util.List;

public class DownloadBagSimpleAdapter extends BaseBatchBagRecyclerAdapter<DownloadBagModel> {

    public DownloadBagSimpleAdapter(Context context, List<DownloadBagModel> items, ViewHolderAction viewHolderAction, RecyclerView recyclerView) {
        super(context, items, viewHolderAction, recyclerView);
    }

    /**
     * Moves leave items unchanged in this adapter.
     */
    @Override
    protected void moveItemData(int fromPosition, int toPosition) {

    }

    @Override
    protected void bindBatchItem(BatchBagViewHolder viewHolder, int position) {
        DownloadBagModel bag = items.get(position);
        viewHolder.titleText.setText(bag.getName());
        // One count query runs per bind.
        String desc = "音频：" + new AudioBagDao(context).countAudiosInBag(bag.getId());
        viewHolder.descText.setText(desc);
        if (bag.getType() == 0) {
            viewHolder.avatarImage.setImageDrawable(null);

            // First character of the name, or empty when the name is null or empty.
            String title = (bag.getName() == null || bag.getName().equals("") || bag.getName().length() <= 0) ? "" : bag.getName().substring(0, 1);
            viewHolder.oneWordText.setText(title);
            // 底色
            if (bag.getColor() == null || bag.getColor().equals("")) {
                // Gray fallback; a color that fails to parse is ignored and the earlier background
                // stays.
                viewHolder.avatarImage.setBackgroundColor(Color.parseColor("#E5E5E5"));
            } else {
                try {
                    // 自定义的颜色
                    viewHolder.avatarImage.setBackgroundColor(Color.parseColor(bag.getColor()));
                } catch (Exception e) {
                }
            }
        } else if (bag.getType() == 1) {
            // Type 1 bags show the avatar image and clear the letter.
            viewHolder.oneWordText.setText("");
            viewHolder.avatarImage.setImageURI(bag.getAvatar());

        }
    }
}
