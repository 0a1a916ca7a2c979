/*
 * Shows one picture per code model in a list, loaded at a fixed size, and reuses each row's image
 * view through a holder kept as the row tag.
 */
package com.wellenor.moduleanchor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.FansTCodeModel;
import com.wellenor.moduleanchor.R;

import java.util.List;

public class FansTCodeAdapter extends BaseListAdapter<FansTCodeModel> {
    private int imageWidth;
    private int imageHeight;
    private boolean compact;

    public FansTCodeAdapter(Context context, List<FansTCodeModel> items, boolean compact) {
        super(context, items);
        this.compact = compact;
        // The sizes are converted from dp to pixels once here and used both for decoding the image
        // and for laying it out.
        imageWidth = ImageLoader.dpToPx(128);
        imageHeight = ImageLoader.dpToPx(58);

    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        FansTCodeViewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is given; otherwise the holder is
            // read back from the tag.
            convertView = inflater.inflate(R.layout.item_fanstcode, null);
            holder = new FansTCodeViewHolder();
            holder.image = convertView.findViewById(R.id.img_codepic);
            convertView.setTag(holder);
        } else {
            holder = (FansTCodeViewHolder) convertView.getTag();
        }
        FansTCodeModel item=items.get(position);
        // The picture string is parsed into a Uri and loaded at the same 128 by 58 dp size that
        // the view is given below.
        ImageLoader.loadResized(Uri.parse(item.getPic()), holder.image, imageWidth, imageHeight);
        LinearLayout.LayoutParams imgPrams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        // The image is centred horizontally, with a 14dp bottom margin that separates the rows.
        imgPrams.gravity = Gravity.CENTER_HORIZONTAL;
        imgPrams.setMargins(0, 0, 0, ImageLoader.dpToPx(14));
        holder.image.setLayoutParams(imgPrams);
        LinearLayout.LayoutParams textPrams = new LinearLayout.LayoutParams(imageWidth, ImageLoader.dpToPx(8));
        textPrams.gravity = Gravity.CENTER_VERTICAL;
        textPrams.setMargins(ImageLoader.dpToPx(8), 0, ImageLoader.dpToPx(8), ImageLoader.dpToPx(14));
        return convertView;
    }

    private static class FansTCodeViewHolder {
        VelnelorImageView image;
    }
}
