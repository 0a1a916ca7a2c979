/*
 * Renders a pull-to-refresh course page: a recycler list with a header holding a banner, filled
 * from a course response that buildCourseUnits flattens into typed rows. Loads go through loadData
 * to the presenter, which calls back showCourses for a full rebuild of adapter and banner, or
 * refreshCourses to replace only the rows. needsReload links a banner tap to the next onResume,
 * where the presenter refetches quietly. The presenter field holds whatever setPresenter received
 * last and must be set before initView reaches its presenter calls.
 */
package com.wellenor.moduleniushi;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.fragment.BaseRefreshContentFragment;
import com.wellenor.base.ui.view.BannerView;
import com.wellenor.base.utils.TypeRecordUtils;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.CourseUnitTranslationModel;
import com.wellenor.basemodels.model.NowUnitModel;
import com.wellenor.basemodels.response.CourseInnerResponse;
import com.wellenor.moduleniushi.adapter.NiushiRecyclerAdapter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class NiushiFragment extends BaseRefreshContentFragment implements NiushiContract.NiushiView {


    /**
     * 持有的presenter
     */
    private NiushiContract.NiushiPresenterApi presenter;

    /**
     * 页面有一个recyclerView
     */
    RecyclerView recyclerView;

    /**
     * bannerView
     */
    BannerView bannerView;

    /**
     * header
     */
    View headerView;

    /**
     * courseAdapter
     */
    private NiushiRecyclerAdapter courseAdapter;


    /**
     * 是否需要重新加载
     */
    private boolean needsReload = false;

    @Override
    public void setPresenter(NiushiContract.NiushiPresenterApi presenterApi) {
        attachPresenter(presenterApi);
    }

    public static NiushiFragment newInstance() {
        return new NiushiFragment();
    }

    public void attachPresenter(NiushiContract.NiushiPresenterApi presenterApi) {
        presenter = presenterApi;
    }

    /**
     * Ends the spinner of the base class's refresh layout, passing whether the load succeeded.
     */
    @Override
    public void refreshFinish(boolean isSuccess) {
        refreshLayout.finishRefresh(isSuccess);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Set by a banner tap with action 5 or through setNeedsReload; it is cleared right after
        // one reloadCourses call, so each setting causes at most one refetch.
        if(needsReload) {
            presenter.reloadCourses();

            needsReload = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void showLoading(String msg) {
        showLoadingView(msg);
    }

    @Override
    public void showNormal() {

        dismissLoading();
    }

    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }

    @Override
    public void showToastMsg(String toastMasg) {
        showToast(toastMasg);
    }

    @Override
    public void finishActivity() {
        if(activityContext != null) {
            activityContext.finish();
        }
    }

    /**
     * 事件来了
     *
     * @param eventMessage 事件对象
     */
    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        // Only code 200008 is acted on; it reloads the page as a pull-down refresh, which also
        // shows the loading view. Any other event is ignored.
        if(eventMessage.getCode() == 200008) {

            //重新刷新
            loadData(true, false);
        }
    }

    /**
     * 加载状态
     *
     * @param isPullDownRefresh 是否是下拉刷新
     * @param isLoadMore        是否是加载更多
     */
    @Override
    protected void loadData(boolean isPullDownRefresh, boolean isLoadMore) {
        // Loads from initView and from events are delegated here; with isPullDownRefresh true the
        // presenter first shows the loading view.
        presenter.onLoadState(isPullDownRefresh, isLoadMore);
    }

    /**
     * 初始化控件
     *
     * @param view fragment的contentView
     */
    @Override
    protected void initView(View view) {
        //设置toolbar
        titleText.setText("\u8bfe\u7a0b");
        toolbar.setVisibility(View.GONE);

        // Not stored: the presenter used below is whatever reached setPresenter, and onInitView
        // and loadData at the end of this method need it non-null.
        new NiushiPresenter(this, null);

        refreshLayout.setEnableRefresh(true);

        recyclerView = view.findViewById(R.id.rcv_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));


        //头view
        headerView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_niushi_header_new, recyclerView, false);
        // The header is inflated with the RecyclerView only as a source of layout params and is
        // not attached; showCourses hands it to the adapter as the list header.
        bannerView = headerView.findViewById(R.id.banner_bannerview);

        //设置banner的高宽
        int screenWidth = (int)AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        // Width comes from app config and falls back to 0, which would size the banner 0 by 0. The
        // cast requires the banner's parent in the header layout to be a LinearLayout, otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.width = screenWidth;
        // Keeps a 36:17 aspect: for a 1080 px wide screen the height is 1080 * 17 / 36 = 510 px,
        // with any fraction dropped by the int cast.
        layoutParams.height = (int)(screenWidth * 17.0 / 36.0);
        bannerView.setLayoutParams(layoutParams);

        presenter.onInitView();

        // The first load counts as a pull-down refresh, so the loading view appears before the
        // first response.
        loadData(true, false);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_niushi;
    }

    @Override
    public void showCourses(final CourseInnerResponse courseInnerResponse) {

        // Unlike refreshCourses, this does not check the unit list, so it must be non-null here.
        List<CourseUnitTranslationModel> courseInnerUnitTranslationModels = buildCourseUnits(courseInnerResponse.getUnitList());

        // A new adapter replaces any previous one on every call, and the header built in initView
        // is attached to it again.
        courseAdapter = new NiushiRecyclerAdapter(activityContext, courseInnerUnitTranslationModels, this);

        courseAdapter.setHeaderView(headerView);

        recyclerView.setAdapter(courseAdapter);


        //课程banner
        if (courseInnerResponse.getBannerList() != null && courseInnerResponse.getBannerList().size() > 0) {
            // The banner shows only when the list has at least one entry; a null or empty list
            // hides it.
            bannerView.setVisibility(View.VISIBLE);

            List<String> imgUrls = new ArrayList<>();

            for (BannerModel bannerModel : courseInnerResponse.getBannerList()) {
                // checkNotNull throws NullPointerException for a banner without an image, so such
                // a banner aborts showCourses after the adapter has already been set.
                imgUrls.add(Preconditions.checkNotNull(bannerModel.getImage()));
            }

            bannerView.setList(imgUrls);
            // The listener reads the tapped banner from the response captured when this call ran,
            // so a later refreshCourses does not change what a tap opens. Each tap dispatches the
            // banner's action with its album, url, browser and param type, then logs the album id.
            bannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void onClick(int position) {
                    /**
                     * banner的点击事件
                     */
                    JumpHelper.dispatchActionWithParams(activityContext, courseInnerResponse.getBannerList().get(position).getAction(), courseInnerResponse.getBannerList().get(position).getAlbumId(),
                            courseInnerResponse.getBannerList().get(position).getUrl(), courseInnerResponse.getBannerList().get(position).getBrowser(), courseInnerResponse.getBannerList().get(position).getParamType());

                    ActionLogger.getInstance().log("course_banner_click", "audio_id", courseInnerResponse.getBannerList().get(position).getAlbumId());

                    // Action 25 also posts type 16 through TypeRecordUtils. Action 5 logs a store
                    // click and sets needsReload so the list is refetched on the next onResume.
                    // Other actions get no extra handling.
                    if(courseInnerResponse.getBannerList().get(position).getAction() == 25) {
                        TypeRecordUtils.postType(16);
                    } else if(courseInnerResponse.getBannerList().get(position).getAction() == 5) {
                        ActionLogger.getInstance().log("course_store_click");
                        needsReload = true;
                    }

                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshCourses(CourseInnerResponse courseInnerResponse) {
        // Does nothing before showCourses has built the adapter or when the unit list is null; the
        // header and banner stay as they were.
        if(courseAdapter != null && courseInnerResponse.getUnitList() != null) {
            List<CourseUnitTranslationModel> courseInnerUnitTranslationModels = buildCourseUnits(courseInnerResponse.getUnitList());

            courseAdapter.setItems(courseInnerUnitTranslationModels);
            courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flag a banner tap sets; it is consumed in onResume.
     */
    @Override
    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    /**
     * 把课程单位转为需要的model
     *
     * @param unitModels
     * @return
     */
    private List<CourseUnitTranslationModel> buildCourseUnits(List<NowUnitModel> unitModels) {

        // Rows are appended in unit order; unit types other than 1, 2, 4, 5, 6 and 7 produce no
        // rows because the switch has no default.
        List<CourseUnitTranslationModel> courseUnitTranslationModels = new ArrayList<>();

        for (NowUnitModel nowUnitModel : unitModels) {
            switch (nowUnitModel.getType()) {

                // A type 1 unit gives a TYPE_GROUP_PARENT header with a thin split, then one goods
                // row per item; a unit with no goods yields only the header.
                case 1:
                    //头
                    CourseUnitTranslationModel groupTitleRow = new CourseUnitTranslationModel();
                    groupTitleRow.setViewType(CourseUnitTranslationModel.TYPE_GROUP_PARENT);
                    groupTitleRow.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                    groupTitleRow.setNowUnitModel(nowUnitModel);
                    courseUnitTranslationModels.add(groupTitleRow);

                    //内容
                    for (int i = 0; i < nowUnitModel.getGoods().size(); i++) {
                        CourseUnitTranslationModel goodsRow = new CourseUnitTranslationModel();
                        goodsRow.setViewType(CourseUnitTranslationModel.TYPE_GROUP_GOODS);
                        // The last goods row gets a wide split to set it apart from the next unit,
                        // the rest thin; with 3 goods the splits are thin, thin, wide.
                        goodsRow.setSplitType(i == nowUnitModel.getGoods().size() - 1 ? CourseUnitTranslationModel.TYPE_SPLIT_WIDE : CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                        goodsRow.setNowGoodsModel(nowUnitModel.getGoods().get(i));
                        courseUnitTranslationModels.add(goodsRow);
                    }
                    break;

                // Types 2, 5 and 7 each become a single row carrying the whole unit, always with a
                // wide split.
                case 2:
                    CourseUnitTranslationModel bannerRow = new CourseUnitTranslationModel();
                    bannerRow.setViewType(CourseUnitTranslationModel.TYPE_BANNER);
                    bannerRow.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_WIDE);
                    bannerRow.setNowUnitModel(nowUnitModel);
                    courseUnitTranslationModels.add(bannerRow);
                    break;

                case 4:
                    //头
                    CourseUnitTranslationModel albumGroupTitleRow = new CourseUnitTranslationModel();
                    albumGroupTitleRow.setViewType(CourseUnitTranslationModel.TYPE_GROUP_PARENT);
                    // The album header differs from the type 1 header only in having no split.
                    albumGroupTitleRow.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_NONE);
                    albumGroupTitleRow.setNowUnitModel(nowUnitModel);
                    courseUnitTranslationModels.add(albumGroupTitleRow);

                    //内容
                    for (int i = 0; i < nowUnitModel.getWares().size(); i++) {
                        CourseUnitTranslationModel albumRow = new CourseUnitTranslationModel();
                        albumRow.setViewType(CourseUnitTranslationModel.TYPE_GROUP_ALBUM);
                        albumRow.setSplitType(i == nowUnitModel.getWares().size() - 1 ? CourseUnitTranslationModel.TYPE_SPLIT_WIDE : CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                        albumRow.setWareModel(nowUnitModel.getWares().get(i));
                        courseUnitTranslationModels.add(albumRow);
                    }
                    break;

                case 5:
                    CourseUnitTranslationModel mineRow = new CourseUnitTranslationModel();
                    mineRow.setViewType(CourseUnitTranslationModel.TYPE_MINE);
                    mineRow.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_WIDE);
                    mineRow.setNowUnitModel(nowUnitModel);
                    courseUnitTranslationModels.add(mineRow);

                    break;

                case 6:
                    //头
                    CourseUnitTranslationModel courseGroupTitleRow = new CourseUnitTranslationModel();
                    // Type 6 uses its own header view type, then one course row per entry with the
                    // same last-row-wide rule.
                    courseGroupTitleRow.setViewType(CourseUnitTranslationModel.TYPE_GROUP_PARENT_COURSE);
                    courseGroupTitleRow.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                    courseGroupTitleRow.setNowUnitModel(nowUnitModel);
                    courseUnitTranslationModels.add(courseGroupTitleRow);

                    //内容
                    for (int i = 0; i < nowUnitModel.getCourseList().size(); i++) {
                        CourseUnitTranslationModel courseRow = new CourseUnitTranslationModel();
                        courseRow.setViewType(CourseUnitTranslationModel.TYPE_GROUP_COURSE);
                        courseRow.setSplitType(i == nowUnitModel.getCourseList().size() - 1 ? CourseUnitTranslationModel.TYPE_SPLIT_WIDE : CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                        courseRow.setCourseModel(nowUnitModel.getCourseList().get(i));
                        courseUnitTranslationModels.add(courseRow);
                    }
                    break;

                case 7:
                    CourseUnitTranslationModel newcomerRow = new CourseUnitTranslationModel();
                    newcomerRow.setViewType(CourseUnitTranslationModel.TYPE_NEW);
                    newcomerRow.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_WIDE);
                    newcomerRow.setNowUnitModel(nowUnitModel);
                    courseUnitTranslationModels.add(newcomerRow);
                    break;
            }
        }

        return courseUnitTranslationModels;
    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isAll) {

    }


}
