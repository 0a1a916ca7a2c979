/*
 * Shows the course page: a list of course units with a banner carousel in its header and the
 * toolbar hidden. initUI creates the presenter, sizes the banner from the stored screen width and
 * starts a clearing load. The presenter answers through updateView, which flattens the units into
 * typed rows and rebuilds the adapter and banner. A needRefresh flag, set by setRefresh or by a
 * banner with action 5, makes the next onResume ask for a silent reload that only swaps the rows
 * through refreshView.
 */
package com.wellenor.modulecourse;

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
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.view.BannerView;
import com.wellenor.base.utils.TypeRecordUtils;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.CourseUnitTranslationModel;
import com.wellenor.basemodels.model.NowUnitModel;
import com.wellenor.basemodels.response.CourseInnerResponse;
import com.wellenor.modulecourse.adapter.CourseRecyclerAdapter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseToolbarFragment implements CourseContract.CourseView {
    /**
     * Assigned only through setPresenter. onResume, onDataRefresh and initUI dereference it.
     */
    private CourseContract.CoursePresenter presenter;
    private boolean move;
    /**
     * Marks a pending silent reload for the next resume. It is cleared once the reload is sent.
     */
    private boolean needRefresh = false;
    RecyclerView rcvCommingCourse;
    View viewHeader;

    BannerView bannerView;

    private CourseRecyclerAdapter mCourseRecyclerAdapter;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    public void setPresenter(CourseContract.CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshFinish(boolean isSuccess) {
        refreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the request is sent, so each setting of it triggers at
        // most one reload.
        if(needRefresh){
            presenter.refreshData();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loadMoreFinish(boolean isClear, boolean isRefresh) {

    }

    @Override
    public void showLoading(String message) {
        showViewLoading(message);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {
        showViewNoNetWork();
    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        switch (eventMessage.getCode()){
            // The event with code 200008 triggers a clearing reload, which shows the loading view
            // again.
            case 200008:
                onDataRefresh(true,false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDataRefresh(boolean isClear, boolean isRefresh) {
        presenter.onLoadState(isClear,isRefresh);
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("课程");
        // The title text is set, but the toolbar itself is hidden.
        toolbarView.setVisibility(View.GONE);

        // The new presenter is not stored here, yet presenter.onInitView below reads the field, so
        // setPresenter must have assigned it by then.
        new CourseDataPresenter(this, null);
        refreshLayout.setEnableRefresh(true);
        rcvCommingCourse = view.findViewById(R.id.rcv_course);

        rcvCommingCourse.setLayoutManager(new LinearLayoutManager(activityContext));

        // The header is inflated with the list as parent only for its layout parameters.
        // updateView attaches it later through the adapter.
        viewHeader = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_course_header_new, rcvCommingCourse, false);
        bannerView = viewHeader.findViewById(R.id.banner_bannerview);

        // The banner takes the stored screen width and a 36:17 ratio, truncated to an int. A width
        // of 1080 gives a height of 510, 720 gives 340, and a stored width of 0 gives a zero-size
        // banner. The cast requires the banner's parent in the header layout to be a LinearLayout.
        int width = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        params.width = width;
        params.height = (int) (width * 17.0 / 36.0);
        bannerView.setLayoutParams(params);

        presenter.onInitView();
        onDataRefresh(true, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course;
    }

    /**
     * Each response replaces the adapter completely and re-attaches the same header view. The unit
     * list must be non-null because reArrangeList iterates it. The adapter also receives this
     * fragment as its third argument.
     */
    @Override
    public void updateView(final CourseInnerResponse response) {
        List<CourseUnitTranslationModel> list = reArrangeList(response.getUnitList());
        mCourseRecyclerAdapter = new CourseRecyclerAdapter(activityContext, list,this);
        mCourseRecyclerAdapter.setHeaderView(viewHeader);
        rcvCommingCourse.setAdapter(mCourseRecyclerAdapter);

        // With no banners the banner view is hidden, but its previous list and click listener stay
        // set.
        if (response.getBannerList() != null && response.getBannerList().size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            List<String> imageList = new ArrayList<>();
            for (BannerModel banner : response.getBannerList()) {
                // Preconditions.checkNotNull throws NullPointerException for any banner with a
                // null image. That ends the update after the list adapter has already been set.
                imageList.add(Preconditions.checkNotNull(banner.getImage()));
            }
            bannerView.setList(imageList);
            bannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener(){
                @Override
                public void onClick(int position) {
                    // The position indexes the banner list of the response this listener captured.
                    // The image list given to setList follows the same order.
                    JumpHelper.dispatchActionWithParams(activityContext, response.getBannerList().get(position).getAction(), response.getBannerList().get(position).getAlbumId(), response.getBannerList().get(position).getUrl(), response.getBannerList().get(position).getBrowser(), response.getBannerList().get(position).getParamType());

                    // Every tap is logged with the banner's album id before any action-specific
                    // handling.
                    ActionLogger.getInstance().log("course_banner_click","audio_id",response.getBannerList().get(position).getAlbumId());

                    // Action 25 also posts type record 16. Action 5 logs a separate store event
                    // and sets needRefresh, so the list reloads silently on resume. Other actions
                    // only dispatch and log.
                    if (response.getBannerList().get(position).getAction() == 25){
                        TypeRecordUtils.postType(16);
                    } else if (response.getBannerList().get(position).getAction() == 5){
                        ActionLogger.getInstance().log("course_store_click");
                        needRefresh = true;
                    }
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }

    }

    /**
     * Serves the silent reload. It keeps the existing adapter and header and replaces only the
     * rows. It does nothing before the first updateView or when the unit list is null, and it
     * leaves the banner alone.
     */
    @Override
    public void refreshView(CourseInnerResponse response) {
        if (mCourseRecyclerAdapter != null && response.getUnitList() != null) {
            List<CourseUnitTranslationModel> list = reArrangeList(response.getUnitList());
            mCourseRecyclerAdapter.setItems(list);
            mCourseRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(boolean islesson) {
        needRefresh = islesson;
    }

    // Flattens each unit into a header item, followed by one item per entry of its list for list-bearing unit types
    private List<CourseUnitTranslationModel> reArrangeList(List<NowUnitModel> list) {
        // Types 1, 4 and 6 emit a parent row followed by one row per goods, ware or course entry.
        // Every child row gets a thin split except the last, which gets a wide one. For example, a
        // type 1 unit with three goods yields four rows: parent thin, then goods thin, thin and
        // wide.
        List<CourseUnitTranslationModel> translationModelList = new ArrayList<>();
        for (NowUnitModel unitModel : list) {
            CourseUnitTranslationModel translationModel;
            int size;
            switch (unitModel.getType()) {
                case 1:
                    translationModel = new CourseUnitTranslationModel();
                    translationModel.setViewType(CourseUnitTranslationModel.TYPE_GROUP_PARENT);
                    translationModel.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                    translationModel.setNowUnitModel(unitModel);
                    translationModelList.add(translationModel);

                    // The child list must be non-null. An empty list leaves only the parent row,
                    // so no wide split closes that group.
                    size = unitModel.getGoods().size();
                    for (int i = 0; i < size; i++) {
                        translationModel = new CourseUnitTranslationModel();
                        translationModel.setViewType(CourseUnitTranslationModel.TYPE_GROUP_GOODS);
                        translationModel.setSplitType((i == size - 1) ? CourseUnitTranslationModel.TYPE_SPLIT_WIDE : CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                        translationModel.setNowGoodsModel(unitModel.getGoods().get(i));
                        translationModelList.add(translationModel);
                    }
                    break;
                case 2:
                    // Types 2, 5 and 7 each become a single row with a wide split.
                    translationModel = new CourseUnitTranslationModel();
                    translationModel.setViewType(CourseUnitTranslationModel.TYPE_BANNER);
                    translationModel.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_WIDE);
                    translationModel.setNowUnitModel(unitModel);
                    translationModelList.add(translationModel);
                    break;
                case 4:
                    translationModel = new CourseUnitTranslationModel();
                    translationModel.setViewType(CourseUnitTranslationModel.TYPE_GROUP_PARENT);
                    // Unlike the parent rows of types 1 and 6, this parent row has no split below
                    // it.
                    translationModel.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_NONE);
                    translationModel.setNowUnitModel(unitModel);
                    translationModelList.add(translationModel);

                    size = unitModel.getWares().size();
                    for (int i = 0; i < size; i++) {
                        translationModel = new CourseUnitTranslationModel();
                        translationModel.setViewType(CourseUnitTranslationModel.TYPE_GROUP_ALBUM);
                        translationModel.setSplitType((i == size - 1) ? CourseUnitTranslationModel.TYPE_SPLIT_WIDE : CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                        translationModel.setWareModel(unitModel.getWares().get(i));
                        translationModelList.add(translationModel);
                    }
                    break;
                case 5:
                    translationModel = new CourseUnitTranslationModel();
                    translationModel.setViewType(CourseUnitTranslationModel.TYPE_MINE);
                    translationModel.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_WIDE);
                    translationModel.setNowUnitModel(unitModel);
                    translationModelList.add(translationModel);
                    break;
                case 6:
                    translationModel = new CourseUnitTranslationModel();
                    translationModel.setViewType(CourseUnitTranslationModel.TYPE_GROUP_PARENT_COURSE);
                    translationModel.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                    translationModel.setNowUnitModel(unitModel);
                    translationModelList.add(translationModel);

                    size = unitModel.getCourseList().size();
                    for (int i = 0; i < size; i++) {
                        translationModel = new CourseUnitTranslationModel();
                        translationModel.setViewType(CourseUnitTranslationModel.TYPE_GROUP_COURSE);
                        translationModel.setSplitType((i == size - 1) ? CourseUnitTranslationModel.TYPE_SPLIT_WIDE : CourseUnitTranslationModel.TYPE_SPLIT_THIN);
                        translationModel.setCourseModel(unitModel.getCourseList().get(i));
                        translationModelList.add(translationModel);
                    }
                    break;
                case 7:
                    translationModel = new CourseUnitTranslationModel();
                    translationModel.setViewType(CourseUnitTranslationModel.TYPE_NEW);
                    translationModel.setSplitType(CourseUnitTranslationModel.TYPE_SPLIT_WIDE);
                    translationModel.setNowUnitModel(unitModel);
                    translationModelList.add(translationModel);
                    break;
                default:
                    // Any other type, such as 3, is dropped without producing a row.
                    break;
            }
        }

        return translationModelList;
    }
}
