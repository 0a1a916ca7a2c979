/*
 * Builds one pager page with four fixed slots, each an image and a title looked up from the
 * inflated layout in slot order. setAlbumIndexList fills the slots from the start of the given
 * list and hides any slot that has no item, so a page of three items shows three slots. Items past
 * the fourth are kept in the field but are not shown.
 */
package com.wellenor.modulealbum.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.response.DiscoverWareInnerResponse;
import com.wellenor.modulealbum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :One page of the banner at the top of the discover screen, showing up to four items.
 */
public class DiscoverRollerView extends LinearLayout {

    /**
     * Slot i of images, titles and buttons refers to the same position on the page, so the three
     * lists must stay in the same order.
     */
    private List<VelnelorImageView> images;
    private List<TextView> titles;
    private List<RelativeLayout> buttons;
    private List<DiscoverWareInnerResponse> items;

    /**
     * Instantiates a new roller view.
     *
     * @param context the context
     */
    public DiscoverRollerView(Context context) {
        super(context);
        View.inflate(context, R.layout.view_discover_banner_header_rollerview, this);

        images = new ArrayList<>();
        images.add(findViewById(R.id.img_header_r1));
        images.add(findViewById(R.id.img_header_r2));
        images.add(findViewById(R.id.img_header_r3));
        images.add(findViewById(R.id.img_header_r4));

        titles = new ArrayList<>();
        titles.add(findViewById(R.id.tv_header_r1));
        titles.add(findViewById(R.id.tv_header_r2));
        titles.add(findViewById(R.id.tv_header_r3));
        titles.add(findViewById(R.id.tv_header_r4));

        buttons = new ArrayList<>();
        buttons.add(findViewById(R.id.btn_header_r1));
        buttons.add(findViewById(R.id.btn_header_r2));
        buttons.add(findViewById(R.id.btn_discover_header_r3));
        buttons.add(findViewById(R.id.btn_header_r4));

    }

    /**
     * Sets album index list.
     *
     * @param items the items
     */
    public void setAlbumIndexList(List<DiscoverWareInnerResponse> items) {

        this.items = items;

        // The loop always runs over all four slots, so slots left filled by an earlier, longer
        // list are hidden again.
        for (int i = 0; i < 4; i++) {

            if (i < this.items.size()) {
                images.get(i).setVisibility(VISIBLE);
                images.get(i).setImageURI(this.items.get(i).getIcon());
                titles.get(i).setVisibility(VISIBLE);
                // Titles are trimmed before display. Unused slots are made GONE rather than
                // INVISIBLE, so they take no space.
                titles.get(i).setText(this.items.get(i).getTitle().trim());
            } else {
                images.get(i).setVisibility(GONE);
                titles.get(i).setVisibility(GONE);
            }

        }

    }

}
