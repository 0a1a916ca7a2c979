/*
 * Horizontal pager that shows one image per URL in its list; each page is made by an inner adapter
 * that reads the outer list field directly. setList swaps the list, forces every page to be
 * rebuilt and jumps to the first page without animation. A tap on a page reports that page's index
 * to whatever listener is set when the tap happens.
 */
package com.wellenor.base.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through banner images given by URL; a tap reports the banner's position.
 */
public class BannerView extends ViewPager {

    private List<String> list = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;

    public BannerView(Context context) {
        super(context);
        setAdapter(new BannerPagerAdapter());
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerPagerAdapter());
    }

    public void setList(List<String> list) {
        // A null list is replaced by an empty one so getCount never reads null.
        this.list = list == null ? new ArrayList<String>() : list;
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so new URLs show even when the count stays the same.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            VelnelorImageView imageView = new VelnelorImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageURI(list.get(position));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the page was built
                    // still receives the tap.
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onClick(position);
                    }
                }
            });
            container.addView(imageView, new LayoutParams());
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is the image view itself, which matches the identity test in
            // isViewFromObject.
            container.removeView((View) object);
        }
    }

    public interface OnBannerItemClickListener {
        void onClick(int position);
    }
}
