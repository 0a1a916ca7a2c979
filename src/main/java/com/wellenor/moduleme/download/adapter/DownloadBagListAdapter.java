/*
 * Binds the list of download bags. Each row shows the bag name, an audio count with any
 * in-progress downloads, and an avatar chosen by bag type. For each row it queries two DAOs, then
 * writes the completed and in-progress counts back into the bag model.
 */
package com.wellenor.moduleme.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.moduleme.R;

import java.util.List;

public class DownloadBagListAdapter extends BaseRecyclerAdapter<DownloadBagModel> {


    public DownloadBagListAdapter(Context context, List<DownloadBagModel> bags) {
        super(context, bags);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, DownloadBagModel data) {

        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Stores the position on the row view, for code that reads the tag to find the item.
            holder.itemView.setTag(position);
            DownloadBagModel bag = items.get(position);
            holder.titleView.setText(bag.getName());

            // Three database queries run for every bind, on the calling thread.
            List<Integer> listInt = new AudioBagDao(BaseApplication.AppContext).getAudioIdsInBag(bag.getId());
            List<AudioModel> nDownloadList = new DownloadDao(BaseApplication.AppContext).getCompletedAudios(listInt);
            List downloadedList = new DownloadDao(BaseApplication.AppContext).getAudiosByTids(listInt);
            // All records minus completed ones: 10 records with 7 completed gives "音频：10 ,
            // 3条正在下载".
            int downloadingSize = downloadedList.size() - nDownloadList.size();
            String desc = "音频：" + downloadedList.size();
            if (downloadingSize > 0) {
                desc += " , " + downloadingSize + "条正在下载";
            }

            // Writes the counts into the model so later readers of items see the same numbers as
            // this row.
            items.get(position).setHasDownloadSize(nDownloadList.size());
            items.get(position).setDownloadingSize(downloadingSize);
            holder.descView.setText(desc);
            if (bag.getType() == 0) {
                holder.imageView.setImageDrawable(null);
                // Id -1 marks the local download bag, drawn with a fixed icon and no letter.
                if (bag.getId() == -1) {
                    holder.oneWordView.setText("");     // 显示本地下载图标
                    // 底色
                    holder.imageView.setBackgroundResource(R.drawable.icon_bag_download);
                } else {
                    // First character of the name, or empty when the name is null or empty.
                    String title = (bag.getName() == null || bag.getName().equals("") || bag.getName().length() <= 0) ? "" : bag.getName().substring(0, 1);
                    holder.oneWordView.setText(title);

                    // 底色

                    if (bag.getColor() == null || bag.getColor().equals("")) {
                        // Gray fallback when no color is set; if a set color fails to parse, the
                        // exception is swallowed and the recycled view keeps its earlier
                        // background.
                        holder.imageView.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    } else {
                        try {
                            // 自定义的颜色
                            holder.imageView.setBackgroundColor(Color.parseColor(bag.getColor()));
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (bag.getType() == 1) {
                // Type 1 bags show their avatar image with no letter.
                holder.oneWordView.setText("");
                holder.imageView.setImageURI(bag.getAvatar());

            }
        }

    }

    /**
     * Caches the row's title, description, avatar and letter views, found once per inflated row.
     */
    public static class ViewHolder extends HeaderViewHolder {
        public View itemView;
        public TextView titleView;
        public TextView descView;
        public VelnelorImageView imageView;
        public TextView oneWordView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            imageView = itemView.findViewById(R.id.img_avatar);
            oneWordView = itemView.findViewById(R.id.tv_oneword);
        }
    }
}
