/*
 * Shows an anchor's profile: a header with the name, flower and fan counts and an avatar, above a
 * two-tab pager of albums and posts. initUI finds the views, binds the fans-party button, then
 * starts the presenter and loads data. The screen is filled through initHeader and initTabAndPage.
 * One event code triggers a reload, and the pager's height follows the selected page.
 */
package com.valvofen.Bee.module.anchor;

import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelor.commonutils.DensityUtils;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.PostModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigStore;
import com.valvofen.Bee.customview.viewpage.ScrollViewCompactViewPager;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.utils.UiUtils;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.anchor.album.AnchorAlbumFragment;
import com.valvofen.Bee.module.anchor.post.AnchorPostFragment;

import java.lang.reflect.Field;
import java.util.List;

public class AnchorFragment extends BaseToolbarFragment implements AnchorContract.View {
    private ScrollViewCompactViewPager viewPager;
    private TabLayout tabLayout;
    private View viewdetectLayout;
    private TextView tvName, tvFlowerAndFansCount;
    private View btnFlower, btnFansParty;
    private VelnelorImageView imgAvatar;

    /**
     * Height left for the pages below the tab strip. It is set in initTabAndPage and given to the
     * pager as its minimum height.
     */
    private int defaultHeight = 0;

    private AnchorContract.Presenter presenter;

    public static AnchorFragment newInstance() {
        return new AnchorFragment();
    }

    @Override
    public void setPresenter(AnchorContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void initUI(View view) {
        viewPager = (ScrollViewCompactViewPager) view.findViewById(R.id.vp_anchor_pages);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_anchor_tab);
        viewdetectLayout = view.findViewById(R.id.detectlayout);

        tvName = (TextView) view.findViewById(R.id.tv_anchor_fragment_nickname);
        tvFlowerAndFansCount = (TextView) view.findViewById(R.id.tv_anchor_fragment_flowerandfans);
        btnFansParty = view.findViewById(R.id.btn_anchor_fragment_fansparty);
        btnFlower = view.findViewById(R.id.btn_anchor_fragment_sendflower);
        imgAvatar = (VelnelorImageView) view.findViewById(R.id.img_anchor_fragment_avatar);

        btnFansParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openFansParty(activityContext);
            }
        });

        presenter.start();
        presenter.loadData();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_anchor;
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {
        // Only event code 200002 is handled, by asking the presenter to reload. Every other code
        // is ignored.
        switch (eventMessage.getEventCode()) {
            case 200002:
                presenter.reloadData();
                break;
        }
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void showMsg(String msg) {
        Toast.makeText(activityContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initTabAndPage(List<AlbumModel> albums, List<PostModel> posts) {
        // Views report a height of 0 until they are laid out, so this value is meaningful only
        // after layout. For example, a 600px detect area with a 48px tab strip gives 552.
        defaultHeight = viewdetectLayout.getHeight() - tabLayout.getHeight();

        // The pages are registered with the activity's FragmentManager, not with a child manager
        // of this fragment.
        CommonPageAdapter adapter = new CommonPageAdapter(((AppCompatActivity) activityContext).getSupportFragmentManager(), activityContext);

        AnchorPostFragment postFragment = AnchorPostFragment.newInstance();
        postFragment.setPostData(posts, viewPager);

        AnchorAlbumFragment albumFragment = AnchorAlbumFragment.newInstance();
        albumFragment.bindData(albums, viewPager);

        // The album page is index 0 and the posts page is index 1, and the tab labels follow this
        // order.
        adapter.addPage(albumFragment, "专辑");
        adapter.addPage(postFragment, "帖子");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 2 keeps both alive, so switching tabs destroys neither.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setMinHeight(defaultHeight);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resizes the pager to fit the newly selected page.
                viewPager.updatePageHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // No selection callback fires for the initial page, so its height is set explicitly for
        // index 0.
        viewPager.updatePageHeight(0);

        // Reset each tab's padding and margins through TabLayout's internal tab strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The margin setters below need API 17, which the enclosing JELLY_BEAN_MR1 check
            // guarantees. Older versions keep the default tab layout.
            Class c = null;
            try {
                c = tabLayout.getClass();
                // Reads the private mTabStrip field by name. If it is absent or inaccessible, the
                // exception is caught and printed, and the tabs keep their default layout.
                Field tabStrip = c.getDeclaredField("mTabStrip");
                tabStrip.setAccessible(true);
                LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 gives each tab an equal share of the strip. Two tabs
                    // split it in half, each less 16dp of margin on both sides.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    // The screen density is read from ConfigStore, with 0f as the fallback when no
                    // value is stored.
                    params.setMarginStart(DensityUtils.dpToPx((Float) ConfigStore.getInstance().get("CK_SCREEN_DENSITY", 0f), 16));
                    params.setMarginEnd(DensityUtils.dpToPx((Float) ConfigStore.getInstance().get("CK_SCREEN_DENSITY", 0f), 16));
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initHeader(int flowerCount, int fansCount, String name, String avatarUrl) {
        tvName.setText(name);
        // The labels and counts are concatenated. For example, 12 flowers and 5 fans give "鲜花12
        // 粉丝5".
        tvFlowerAndFansCount.setText("鲜花" + flowerCount + "  粉丝" + fansCount);
        // The avatar is loaded at 74dp square. Uri.parse throws on a null URL.
        UiUtils.loadImage(Uri.parse(avatarUrl), imgAvatar, UiUtils.dpToPx(74), UiUtils.dpToPx(74));

        // The flower button gets its listener only here, so taps before the header loads do
        // nothing. Each call replaces the previous listener.
        btnFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendFlower(activityContext);
            }
        });
    }

}
