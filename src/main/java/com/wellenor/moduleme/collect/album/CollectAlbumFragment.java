/*
 * Shows a list of collected albums, or an empty-state image when there are none. The caller
 * supplies the albums through setCollectBagModels before the view is built, because initView reads
 * the list only once. In the populated case a tap on a row routes to the album's audio screen with
 * the model as the "collectBagModel" extra. The sort button reverses the shared list in place and
 * redraws it. The batch button routes to the batch screen. Most view callbacks from the base class
 * are left empty.
 */
package com.wellenor.moduleme.collect.album;

import android.net.Uri;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.collect.adapter.CollectBagListAdapter;

import java.util.Collections;
import java.util.List;

public class CollectAlbumFragment extends BaseContentFragment implements CollectAlbumContract.View {
    ImageView emptyImage;
    Group noEmptyGroup;
    View sortButton;
    ImageView sortIcon;
    TextView sortText;
    View newFolderButton;
    View batchButton;
    RecyclerView bagList;
    /**
     * Set through setPresenter or attachPresenter. Nothing in this class calls it.
     */
    public CollectAlbumContract.Presenter presenter;
    /**
     * Created only when the list is non-empty, so it stays null on the empty-state path.
     */
    public CollectBagListAdapter adapter;
    /**
     * The same list is handed to the adapter and read by the click handlers. Reversing it changes
     * what both see.
     */
    private List<CollectBagModel> collectBagModels;

    /**
     * 当前排序状态
     */
    private boolean sortReversed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bag;
    }

    @Override
    protected void onLoadState(boolean isFirst, boolean isLoadMore) {

    }

    @Override
    public void refreshFinish(boolean hasUpdate) {

    }

    @Override
    public void loadMoreFinish(boolean hasData, boolean hasUpdate) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String text) {

    }

    @Override
    public void showLoading(String text) {

    }

    public static CollectAlbumFragment newInstance() {
        return new CollectAlbumFragment();
    }

    /**
     * The argument is cast to the album presenter type, so any other object throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        this.attachPresenter((CollectAlbumContract.Presenter) presenter);
    }

    /**
     * Chooses between the populated layout and the empty layout from the list's state at this
     * moment. Data set after this call is not shown.
     */
    @Override
    protected void initView(View view) {
        //隐藏topBar
        toolbar.setVisibility(View.GONE);
        emptyImage = view.findViewById(R.id.img_empty);
        noEmptyGroup = view.findViewById(R.id.group_noempty);
        sortButton = view.findViewById(R.id.btn_sort);
        sortIcon = view.findViewById(R.id.img_sort);
        sortText = view.findViewById(R.id.tv_sort);
        newFolderButton = view.findViewById(R.id.btn_newfolder);
        batchButton = view.findViewById(R.id.btn_batch);
        bagList = view.findViewById(R.id.rv_bag);
        // Hidden even when there is data: the populated branch sets INVISIBLE again, and the empty
        // branch leaves it that way.
        newFolderButton.setVisibility(View.INVISIBLE);
        bagList.setLayoutManager(new LinearLayoutManager(activityContext));

        //存在数据
        if (collectBagModels != null && collectBagModels.size()>0) {
            // Turns on the group of populated-state views and hides the empty-state image.
            noEmptyGroup.setVisibility(View.VISIBLE);
            newFolderButton.setVisibility(View.INVISIBLE);
            emptyImage.setVisibility(View.GONE);
            adapter = new CollectBagListAdapter(activityContext, collectBagModels);
            bagList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // Reads the model at the clicked position from the live list, so after a
                    // reverse, position 0 maps to the former last album.
                    ARouter.getInstance().build("/module_me/collectBagAudios")
                            .withSerializable("collectBagModel", collectBagModels.get(pos))
                            .navigation(activityContext);
                }
            });

            // Each click flips the order, so the list alternates between its supplied order and
            // its reverse. The flag starts false, so the first click shows the reversed label and
            // icon, and the second click restores them.
            AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses the list in place, then notifies so the rows are redrawn in the new
                    // order.
                    Collections.reverse(collectBagModels); //调转集合
                    adapter.notifyDataSetChanged(); //刷新UI
                    sortReversed=!sortReversed; //更改排序状态标志
                    if (sortReversed) {
                        sortText.setText("倒序");
                        sortIcon.setImageResource(R.drawable.bag_tool_sortreverse_icon);
                    }
                    else {
                        sortText.setText("正序");
                        sortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);
                    }
                }
            });

            // Opens the batch-management route with type 1 when albums exist. An empty or null
            // list shows a short toast instead.
            AsyncHelper.setOnDebouncedClick(batchButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    if (collectBagModels!=null && collectBagModels.size()>0)
                        ARouter.getInstance().build("/module_me/collectBagBatch")
                                .withInt("type", 1)
                                .navigation(activityContext);
                    else
                        Toast.makeText(activityContext, "没有可管理的专辑", Toast.LENGTH_SHORT).show();
                }
            });
        }
        //无数据
        else {
            // Empty state: the image is shown and the populated group is hidden.
            emptyImage.setVisibility(View.VISIBLE);
            // Loads the empty-state drawable through a resource URI built from the application
            // context, not through setImageResource.
            Uri resUri = ResUtils.getResourceUri(BaseApplication.AppContext, R.drawable.collect_empty_2);
            emptyImage.setImageURI(resUri);
            noEmptyGroup.setVisibility(View.GONE);
        }
    }

    public void attachPresenter(CollectAlbumContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    /**
     * Closes the hosting activity only if the fragment still holds a reference to it.
     */
    @Override
    public void finishActivity() {
        if (activityContext != null)
            activityContext.finish();
    }

    /**
     * 设置显示的收藏包/收藏夹数据
     */
    public void setCollectBagModels(List<CollectBagModel> collectBagModels) {
        // Stores the reference without copying. It must be called before initView to take effect.
        this.collectBagModels = collectBagModels;
    }
}
