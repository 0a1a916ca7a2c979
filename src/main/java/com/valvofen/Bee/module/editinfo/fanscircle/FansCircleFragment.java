/*
 * Shows the user's avatar frames in a two-column grid, lets the user pick one and save it, and
 * offers six images that each open the avatar-frame screen. initUI wires the toolbar and the image
 * clicks, calls presenter.start, and then asks the presenter for a first load. The presenter
 * answers through initAdapter and refreshAdapter. initAdapter must run before refreshAdapter,
 * because refreshAdapter writes into the adapter that initAdapter creates. The Done button's click
 * handler is set inside refreshAdapter, so each refresh makes it save from the list passed in that
 * refresh.
 */
package com.valvofen.Bee.module.editinfo.fanscircle;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.velnelor.models.model.FansCircleModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.editinfo.adapter.FansCircleAdapter;

import java.util.List;

public class FansCircleFragment extends BaseToolbarFragment implements FansCircleContract.View {

    @BindView(R.id.gridview_circlelist)
    GridView gridView;

    @BindView(R.id.view_NoCircle)
    View noCircle;


    /**
     * Stays null until initAdapter runs, and refreshAdapter uses it without a null check.
     */
    private FansCircleAdapter fansCircleGridAdapter;

    /**
     * Set only through setPresenter, and initUI and onDataRefresh call it without a null check.
     */
    private FansCircleContract.Presenter presenter;
    @BindView(R.id.fanscircleKH)
    ImageView imgKuihua;
    @BindView(R.id.fanscircleRR)
    ImageView imgRangRang;
    @BindView(R.id.fanscircleJC)
    ImageView imgJichen;
    @BindView(R.id.fanscircleAB)
    ImageView imgAbao;
    @BindView(R.id.fanscircleDS)
    ImageView imgDashu;
    @BindView(R.id.fanscircleXMF)
    ImageView imgXiaomifeng;
    private ProgressDialog progressDialog;

    public static FansCircleFragment newInstance() {
        return new FansCircleFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_fanscircle;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isToast) {
        // Forwards both flags unchanged, so the first load in initUI asks the presenter for a
        // refresh without a toast.
        presenter.loadData(isRefresh, isToast);
    }

    @Override
    protected void initUI(View rootView) {
        // The title reads "Edit avatar frame" and the right button reads "Done". That button's
        // click handler is attached later, in refreshAdapter.
        tvTitle.setText("修改头像框");
        btnTextRight3.setVisibility(View.VISIBLE);
        btnTextRight3.setText("完成");
        progressDialog = new ProgressDialog(activityContext);
        // Each image opens the avatar-frame screen with its own fixed number from 1 to 6, and no
        // two images share a number.
        imgKuihua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAvatarFrame(activityContext, 2);
            }
        });
        imgRangRang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAvatarFrame(activityContext, 1);
            }
        });
        imgJichen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAvatarFrame(activityContext, 6);
            }
        });
        imgAbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAvatarFrame(activityContext, 5);
            }
        });
        imgDashu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAvatarFrame(activityContext, 3);
            }
        });
        imgXiaomifeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAvatarFrame(activityContext, 4);
            }
        });
        presenter.start();
        onDataRefresh(true, false);
    }

    @Override
    public void setPresenter(FansCircleContract.Presenter presenter) {
        // Rejects null at once, so a missing presenter fails here rather than at the first load or
        // click.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String msg) {
        showViewLoading(msg);
    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean isSuccess) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {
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
        activityContext.finish();
    }

    @Override
    public void initAdapter(List<FansCircleModel> fansCircleList) {

        // Each call replaces the adapter with one over the given list, and the grid is fixed at
        // two columns.
        fansCircleGridAdapter = new FansCircleAdapter(activityContext, fansCircleList);
        gridView.setNumColumns(2);
        gridView.setAdapter(fansCircleGridAdapter);

    }

    @Override
    public void refreshAdapter(final List<FansCircleModel> fansCircleList) {
        // An empty list only swaps the grid for the no-circle view. The adapter keeps its earlier
        // data and selection.
        if (fansCircleList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            noCircle.setVisibility(View.GONE);
            fansCircleGridAdapter.setData(fansCircleList);
            // preselect the frame currently in use
            for (int i = 0; i < fansCircleList.size(); i++) {
                // Only the first item flagged with using 1 is selected. For flags 0, 1, 1 the
                // selection becomes 1. If no item is flagged, the adapter's earlier selection
                // stays.
                if (fansCircleList.get(i).getUsing() == 1) {
                    fansCircleGridAdapter.setSelected(i);
                    break;
                }
            }
            // Redraws once, after both the data and the selection have changed.
            fansCircleGridAdapter.notifyDataSetChanged();
        } else {
            gridView.setVisibility(View.GONE);
            noCircle.setVisibility(View.VISIBLE);
        }
        // This listener is replaced on every call, empty list included, so the click reads the
        // list from the latest refresh.
        btnTextRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no cell is selected, and in that case, or when the selection lies
                // outside the current list, null is passed to saveCircle.
                int pos = fansCircleGridAdapter.getSelectedPosition();
                // Example: with three items and a selection of 4 left over from a longer earlier
                // list, saveCircle gets null instead of reading past the end.
                if (pos == -1 || pos >= fansCircleList.size())
                    presenter.saveCircle(null);
                else
                    presenter.saveCircle(fansCircleList.get(pos));

            }
        });
    }

}
