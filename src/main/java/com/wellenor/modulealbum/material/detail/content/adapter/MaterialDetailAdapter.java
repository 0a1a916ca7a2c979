/*
 * Shows a list of goods models as rows with a title and, only in editable mode, a download status
 * area. createItemViewHolder inflates each row and wraps it in a holder that finds the child views
 * once. bindItem casts back to that holder and uses the item's integer download status to choose
 * what the row shows: either a label with an icon, or a progress bar with size text. The editable
 * flag is state shared by all rows and is read during binding.
 */
package com.wellenor.modulealbum.material.detail.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.modulealbum.R;

import java.util.List;

public class MaterialDetailAdapter extends BaseRecyclerAdapter<MaterialGoodsModel> {

    /**
     * When false, bindItem sets both the status text area and the progress area to GONE, so each
     * row shows only its title.
     */
    private boolean editable = false;

    public MaterialDetailAdapter(Context context, List<MaterialGoodsModel> items) {
        super(context, items);
    }

    /**
     * This only stores the flag and does not redraw anything. Rows that are already bound keep
     * their old look until the RecyclerView binds them again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // The parent is passed so the row's root layout params are resolved against it.
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_material_detail, parent, false);

        return new MaterialDetailAdapter.MaterialDetailViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, MaterialGoodsModel model) {
        // A holder of any other type is left untouched.
        if (holder instanceof MaterialDetailAdapter.MaterialDetailViewHolder) {
            MaterialDetailAdapter.MaterialDetailViewHolder viewHolder = (MaterialDetailAdapter.MaterialDetailViewHolder) holder;
            MaterialGoodsModel item = items.get(position);
            viewHolder.title.setText(item.getDetailName());
            if (!editable) {
                viewHolder.textLayout.setVisibility(View.GONE);
                viewHolder.downloadingLayout.setVisibility(View.GONE);
            } else {
                // The download status picks the label and icon; status 6 shows the progress bar instead
                switch (item.getAndroidDownloadstatus()) {
                    case 0:
                        // The unused area is set to INVISIBLE rather than GONE, so it keeps its
                        // space. Swapping between the text and progress areas across statuses
                        // therefore keeps the row's layout in place.
                        viewHolder.downloadingLayout.setVisibility(View.INVISIBLE);
                        viewHolder.textLayout.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText("点击下载");
                        viewHolder.statusIcon.setBackgroundResource(R.drawable.material_detail_download_downloading);

                        break;
                    case 4:
                        viewHolder.downloadingLayout.setVisibility(View.INVISIBLE);
                        viewHolder.textLayout.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText("有更新");
                        viewHolder.statusIcon.setBackgroundResource(R.drawable.material_detail_download_hasupdate);

                        break;
                    case 3:
                        viewHolder.downloadingLayout.setVisibility(View.INVISIBLE);
                        viewHolder.textLayout.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText("点我打开");
                        viewHolder.statusIcon.setBackgroundResource(R.drawable.material_detail_download_done);

                        break;
                    case 6:
                        viewHolder.downloadingLayout.setVisibility(View.VISIBLE);
                        viewHolder.textLayout.setVisibility(View.INVISIBLE);
                        // This status does not set the label or icon; those views sit in the text
                        // area, which is now hidden. The size text joins the two size strings with
                        // a slash, so "1.2M" and "5M" give "1.2M/5M".
                        viewHolder.progressBar.setProgress(item.getDownloadPercent());
                        viewHolder.downloadSize.setText(item.getDownloadedSizeText() + "/" + item.getTotalSizeText());
                        break;
                    case 2:
                        viewHolder.downloadingLayout.setVisibility(View.INVISIBLE);
                        viewHolder.textLayout.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText("等待下载");
                        viewHolder.statusIcon.setBackgroundResource(R.drawable.material_detail_download_waiting);

                        break;
                    case 5:
                        viewHolder.downloadingLayout.setVisibility(View.INVISIBLE);
                        viewHolder.textLayout.setVisibility(View.VISIBLE);
                        // The paused status reuses the waiting icon, so only the label tells it
                        // apart from status 2.
                        viewHolder.statusText.setText("暂停|点击继续下载");
                        viewHolder.statusIcon.setBackgroundResource(R.drawable.material_detail_download_waiting);

                        break;
                    case 1:
                        viewHolder.downloadingLayout.setVisibility(View.INVISIBLE);
                        viewHolder.textLayout.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText("下载失败，点击重试");
                        viewHolder.statusIcon.setBackgroundResource(R.drawable.material_detail_download_warning);
                        break;
                    // An unknown status code changes nothing. The recycled holder keeps whatever
                    // visibility, text and icon it last had.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Holds direct references to the row's child views so bindItem can set them on every bind
     * without searching the view tree again.
     */
    public static class MaterialDetailViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {

        public TextView downloadSize;
        public TextView title;
        public ImageView statusIcon;
        public View downloadingLayout;
        public View textLayout;
        public TextView statusText;
        public ProgressBar progressBar;

        public MaterialDetailViewHolder(View view) {
            super(view);
            downloadSize = view.findViewById(R.id.tv_downloadsize);
            title = view.findViewById(R.id.tv_title);
            statusIcon = view.findViewById(R.id.img_statusicon);
            downloadingLayout = view.findViewById(R.id.view_downloadinglay);
            textLayout = view.findViewById(R.id.view_textlay);
            statusText = view.findViewById(R.id.tv_downloadstatus);
            progressBar = view.findViewById(R.id.progressbar_progress);
        }
    }
}
