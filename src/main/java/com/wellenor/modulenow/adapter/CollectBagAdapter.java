/*
 * Binds collection bag models into the tiles of a three-column grid, with the same layout and
 * sizing rules as the album tiles. A bag with id -1 shows a fixed collect icon. A type 0 bag shows
 * the first character of its name over a colour swatch, and a type 1 bag loads a remote avatar. Id
 * 0 becomes a placeholder with a fixed label. The tile size is computed once from the stored
 * screen width and density, and getItemView applies it to the title, image and container with
 * gravity set per column.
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
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.modulenow.R;

import java.util.List;

public class CollectBagAdapter extends BaseListAdapter<CollectBagModel> {
    private int itemWidth = 0;
    private int itemHeight = 0;

    public CollectBagAdapter(Context context, List<CollectBagModel> list) {
        super(context, list);
        int width = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        float density = (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f);
        // Three equal columns after taking off a 60-unit margin scaled by density; e.g. 1080 px
        // minus 180 px, divided by 3, gives 300 px tiles, and the height matches.
        itemWidth = (width - DimenUtils.scaleToPx(density, 60)) / 3;
        itemHeight = itemWidth;
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches the five child views once per row view; recycled rows reuse the
        // holder stored in the tag.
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

        CollectBagModel collectBagModel = items.get(i);

        // Id 0 is the placeholder, and every other id shows the bag's name as its title before the
        // avatar style is chosen.
        if (collectBagModel.getId() != 0) {
            holder.title.setText(collectBagModel.getName());
            // Id -1 is checked before type, so it overrides any type value and shows the collect
            // icon with the initial cleared.
            if (collectBagModel.getId() == -1) {
                holder.oneWord.setText("");
                holder.avatar.setBackgroundResource(R.drawable.icon_bag_collect);

            } else if (collectBagModel.getType() == 0) {
                // Only the first character of the name is shown; e.g. "Travel" shows "T". A null
                // or empty name leaves the initial blank, because the checks run before substring.
                String oneWord = "";
                if (collectBagModel.getName() != null
                        && !collectBagModel.getName().equals("")
                        && collectBagModel.getName().length() > 0) {
                    oneWord = collectBagModel.getName().substring(0, 1);
                }
                holder.oneWord.setText(oneWord);

                // A missing or empty colour falls back to a fixed #E5E5E5 background.
                if (collectBagModel.getColor() == null || collectBagModel.getColor().equals("")) {
                    holder.avatar.setBackgroundColor(Color.parseColor("#E5E5E5"));
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse; the catch drops that error and leaves the background the view already
                    // has.
                    try {
                        holder.avatar.setBackgroundColor(Color.parseColor(collectBagModel.getColor()));
                    } catch (Exception ignored) {
                    }
                }
            } else if (collectBagModel.getType() == 1) {
                holder.oneWord.setText("");
                // Type 1 clears the initial and decodes the avatar at 96 dp square; any type other
                // than 0 or 1 sets only the title.
                ImageLoader.loadResized(Uri.parse(collectBagModel.getAvatar()),
                        holder.avatar,
                        ImageLoader.dpToPx(96),
                        ImageLoader.dpToPx(96));
            }
        } else {
            // Placeholder tile: a fixed label and the empty-avatar drawable.
            holder.title.setText("收藏更多");
            holder.avatar.setBackgroundResource(R.drawable.icon_now_avatar_empty);
        }

        // Two line heights for the title keep all tiles in a row the same height, whether the name
        // takes one line or two.
        int height = holder.title.getLineHeight() * 2;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(itemWidth, height);
        // Position to column: (0 + 1) % 3 = 1 gives left, (1 + 1) % 3 = 2 gives centre, and (2 +
        // 1) % 3 = 0 gives right. The image and container below repeat this mapping.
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
        // The 6-unit gap above the title is added again in the container height so that the title
        // is not clipped.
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

        // The container is the image, plus the title box, plus the gap; e.g. 300 + 80 + 18 = 398
        // px.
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
     * oneWord holds the initial drawn over the avatar for type 0 bags; the holder is stored in the
     * row's tag.
     */
    private static class ViewHolder {
        TextView title;
        VelnelorImageView avatar;
        VelnelorImageView newIcon;
        TextView oneWord;
        FrameLayout container;
    }
}
