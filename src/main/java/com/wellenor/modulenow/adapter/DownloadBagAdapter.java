/*
 * Binds download bag models into the tiles of a three-column grid, with the same layout and sizing
 * rules as the album and collection tiles. A bag with id -1 shows the fixed collect icon. A type 0
 * bag shows the first character of its name over a colour swatch, and a type 1 bag loads its
 * avatar. Id 0 becomes a placeholder with a fixed label. The constructor computes the tile size
 * once from AppConfig, and getItemView applies it to the title, image and container with gravity
 * chosen by column.
 */
package com.wellenor.modulenow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.DimenUtils;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.modulenow.R;

import java.util.List;

public class DownloadBagAdapter extends BaseListAdapter<DownloadBagModel> {
    private int itemWidth = 0;
    private int itemHeight = 0;

    public DownloadBagAdapter(Context context, List<DownloadBagModel> list) {
        super(context, list);
        int width = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        float density = (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f);
        // Takes off a 60-unit margin scaled by density and splits the rest three ways with integer
        // division; e.g. (1080 - 180) / 3 = 300 px for both width and height.
        itemWidth = (width - DimenUtils.scaleToPx(density, 60)) / 3;
        itemHeight = itemWidth;
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and their views cached in the tag; recycled rows take the cached
        // holder back.
        if (view == null) {
            view = inflater.inflate(R.layout.item_discover_inner, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.tv_title);
            holder.avatar = view.findViewById(R.id.img_avatar);
            holder.newIcon = view.findViewById(R.id.img_item_new);
            holder.container = view.findViewById(R.id.view_item);
            holder.oneWord = view.findViewById(R.id.tv_oneword);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DownloadBagModel downloadBagModel = items.get(i);

        // Ids are compared as longs here; 0 means the placeholder, and any other id first sets the
        // title from the name.
        if (downloadBagModel.getId() != 0L) {
            holder.title.setText(downloadBagModel.getName());
            // The id -1 check comes before the type checks, so that bag shows the collect icon
            // whatever its type, and the initial is blanked.
            if (downloadBagModel.getId() == -1) {
                holder.oneWord.setText("");
                holder.avatar.setBackgroundResource(R.drawable.icon_bag_collect);

            } else if (downloadBagModel.getType() == 0) {
                // Takes one character from the start of the name, e.g. "Music" gives "M". A null
                // or empty name keeps the empty default, because substring is reached only after
                // the null and length checks.
                String oneWord = "";
                if (downloadBagModel.getName() != null
                        && !downloadBagModel.getName().equals("")
                        && downloadBagModel.getName().length() > 0) {
                    oneWord = downloadBagModel.getName().substring(0, 1);
                }
                holder.oneWord.setText(oneWord);

                // With no colour value, the swatch uses the fixed #E5E5E5 background.
                if (downloadBagModel.getColor() == null || downloadBagModel.getColor().equals("")) {
                    holder.avatar.setBackgroundColor(Color.parseColor("#E5E5E5"));
                } else {
                    // If Color.parseColor rejects the string with IllegalArgumentException, the
                    // error is swallowed and the background is left unchanged.
                    try {
                        holder.avatar.setBackgroundColor(Color.parseColor(downloadBagModel.getColor()));
                    } catch (Exception ignored) {
                    }
                }
            } else if (downloadBagModel.getType() == 1) {
                holder.oneWord.setText("");
                // Type 1 clears the initial and loads the avatar decoded at 96 dp on each side;
                // other types set nothing beyond the title.
                ImageLoader.loadResized(Uri.parse(downloadBagModel.getAvatar()),
                        holder.avatar,
                        ImageLoader.dpToPx(96),
                        ImageLoader.dpToPx(96));
            }

        } else {
            // Id 0: a fixed label with the empty-avatar drawable.
            holder.title.setText("下载更多");
            holder.avatar.setBackgroundResource(R.drawable.icon_now_avatar_empty);
        }

        // A fixed two-line title box keeps tile heights equal across a row.
        int height = holder.title.getLineHeight() * 2;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(itemWidth, height);
        // Column from position: 0 → left, 1 → centre, 2 → right, and then again from 3. The same
        // switch is used for the image and the container.
        switch ((i + 1) % 3) {
            case 1:
                textParams.gravity = Gravity.LEFT;
                break;
            case 2:
                textParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 0:
                textParams.gravity = Gravity.RIGHT;
                break;
        }
        // Adds a 6-unit gap above the title, which the container height also counts.
        textParams.setMargins(0, DimenUtils.scaleToPx(
                (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f), 6), 0, 0);
        holder.title.setLayoutParams(textParams);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        switch ((i + 1) % 3) {
            case 1:
                imageParams.gravity = Gravity.LEFT;
                break;
            case 2:
                imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 0:
                imageParams.gravity = Gravity.RIGHT;
                break;
        }
        holder.avatar.setLayoutParams(imageParams);

        // Container height is image + title box + gap; e.g. 300 + 80 + 18 = 398 px.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                itemWidth,
                itemHeight +
                        height +
                        DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f),
                                6));
        switch ((i + 1) % 3) {
            case 1:
                containerParams.gravity = Gravity.LEFT;
                break;
            case 2:
                containerParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 0:
                containerParams.gravity = Gravity.RIGHT;
                break;
        }
        holder.container.setLayoutParams(containerParams);
        return view;
    }


    /**
     * Cached child views for one row; oneWord shows the type 0 initial over the avatar.
     */
    private static class ViewHolder {
        TextView title;
        VelnelorImageView avatar;
        VelnelorImageView newIcon;
        TextView oneWord;
        FrameLayout container;
    }
}
