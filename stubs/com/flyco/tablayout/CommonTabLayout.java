// Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs (icon, title, badge); the layout's tl_textSelectColor / tl_textUnselectColor attributes colour the titles.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.a.b;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends LinearLayout {
    private final List<CustomTabEntity> tabs = new ArrayList<>();
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = Color.parseColor("#AAFFFFFF");
    private int currentTab;
    private OnTabSelectListener listener;
    private b obfuscatedListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only these two colour attributes are read; the library's other tl_ attributes, such as
        // text size and indicator, are ignored, and no indicator is drawn.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("tl_textSelectColor".equals(attrs.getAttributeName(i)))
                textSelectColor = color(attrs, i);
            else if ("tl_textUnselectColor".equals(attrs.getAttributeName(i)))
                textUnselectColor = color(attrs, i);
        }
    }

    private int color(AttributeSet attrs, int i) {
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? getResources().getColor(res) : Color.parseColor(attrs.getAttributeValue(i));
    }

    /**
     * An empty list leaves no tabs here, unlike the library, which throws IllegalStateException
     * for a null or empty list.
     */
    public void setTabData(ArrayList<? extends CustomTabEntity> tabEntities) {
        tabs.clear();
        tabs.addAll(tabEntities);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setId(View.generateViewId());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setText(tabs.get(i).getTabTitle());
            content.addView(title);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(content, contentParams);
            MsgView msgView = new MsgView(getContext());
            msgView.setVisibility(GONE);
            RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            msgParams.addRule(RelativeLayout.RIGHT_OF, content.getId());
            tab.addView(msgView, msgParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != currentTab) {
                        setCurrentTab(position);
                        if (listener != null)
                            listener.onTabSelect(position);
                        if (obfuscatedListener != null)
                            obfuscatedListener.a(position);
                    } else {
                        if (listener != null)
                            listener.onTabReselect(position);
                        if (obfuscatedListener != null)
                            obfuscatedListener.b(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout content = (LinearLayout) ((ViewGroup) getChildAt(i)).getChildAt(0);
            ImageView icon = (ImageView) content.getChildAt(0);
            int iconRes = i == currentTab ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            icon.setVisibility(iconRes == 0 ? GONE : VISIBLE);
            if (iconRes != 0)
                icon.setImageResource(iconRes);
            ((TextView) content.getChildAt(1)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setOnTabSelectListener(b listener) {
        obfuscatedListener = listener;
    }

    public MsgView getMsgView(int position) {
        // An index past the last tab gives null here, unlike the library, which falls back to the
        // last tab.
        if (position >= getChildCount())
            return null;
        return (MsgView) ((ViewGroup) getChildAt(position)).getChildAt(1);
    }

    public MsgView c(int position) {
        return getMsgView(position);
    }

    public void showMsg(int position, int num) {
        UnreadMsgUtils.show(getMsgView(position), num);
    }

    public void a(int position, int num) {
        showMsg(position, num);
    }

    public void a(int position) {
        showMsg(position, 0);
    }

    public void b(int position) {
        MsgView msgView = getMsgView(position);
        if (msgView != null)
            msgView.setVisibility(GONE);
    }

    // leftPadding: dp right of the title; bottomPadding: dp the badge is raised from the content's top.
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msgView = getMsgView(position);
        if (msgView == null)
            return;
        float density = getResources().getDisplayMetrics().density;
        View content = ((ViewGroup) getChildAt(position)).getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) msgView.getLayoutParams();
        lp.leftMargin = (int) (leftPadding * density);
        lp.topMargin = getHeight() > 0 ? (getHeight() - content.getHeight()) / 2 - (int) (bottomPadding * density) : (int) (bottomPadding * density);
        msgView.setLayoutParams(lp);
    }

    public void a(int position, float leftPadding, float bottomPadding) {
        setMsgMargin(position, leftPadding, bottomPadding);
    }
}
