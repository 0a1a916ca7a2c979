/*
 * Shows banner images in a recycler list, sizing each image to the screen width stored in
 * AppConfig. When the banner's own dimensions are known, the image keeps that aspect ratio. Taps
 * on an image go to an optional OnBannerClickListener with the item index and model. This listener
 * is separate from the base class item click listener.
 */
package com.wellenor.base.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellenor.base.AppConfig;
import com.wellenor.base.R;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.BannerModel;

import java.util.List;

/**
 * 图片广告
 */
public class BannerAdapter extends BaseRecyclerAdapter<BannerModel> {

    /**
     * Read when a banner is tapped, not when it is bound, so a listener set after binding still
     * receives clicks.
     */
    private OnBannerClickListener listener = null;

    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public BannerAdapter(Context context, List<BannerModel> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder iholder, final int position, final BannerModel model) {
        if(iholder instanceof BannerViewHolder) {
            final BannerViewHolder viewHolder = (BannerViewHolder) iholder;


            // The width falls back to 0 when the key has no value, which makes the image zero
            // pixels wide.
            int layoutWidth = (Integer) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
            if (model.getImageWidth() !=0 && model.getImageHeight() != 0){
                // Height keeps the image's aspect ratio, and multiplying by 1.0 makes the division
                // floating point before truncation, e.g. a 750x300 image on a 1080 px wide screen
                // gives 1080 * 300 / 750 = 432 px.
                int layoutHeight = (int) (model.getImageHeight() * layoutWidth * 1.0 / model.getImageWidth());
                LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(layoutWidth,layoutHeight);
                viewHolder.bannerImage.setLayoutParams(para);
            }else {
                // If either dimension is 0, the banner gets a fixed height of 95 dp, converted to
                // pixels by ImageLoader.dpToPx.
                LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(layoutWidth,
                        ImageLoader.dpToPx(95.0F));
                viewHolder.bannerImage.setLayoutParams(para);
            }
            viewHolder.bannerImage.setImageURI(model.getImage());
            viewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the item index captured when the row was bound, not re-read
                        // at click time.
                        listener.onBannerClick(v, position, model);
                    }
                }
            });

        }
    }

    /**
     * 自定义ViewHolder
     */
    public static class BannerViewHolder extends HeaderViewHolder {

        public View rootView;
        private VelnelorImageView bannerImage;

        public BannerViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.bannerImage = view.findViewById(R.id.img_banner);
        }

    }

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position, BannerModel module);
    }
}
