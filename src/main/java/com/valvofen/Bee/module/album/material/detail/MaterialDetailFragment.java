/*
 * Shows a material's header and goods list and routes taps to the presenter, batch deletion or
 * purchase. initViews builds the list header and calls the presenter's init, setActivity and
 * refresh, and onResume refreshes again. showGoods installs a new adapter and showDetail fills the
 * header and writes into it, so showGoods must run before showDetail; openDownload hands a goods
 * item to DownloadHelper.
 */
package com.valvofen.Bee.module.album.material.detail;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.MaterialGoodsModel;
import com.velnelor.models.response.MaterialDetailResponse;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarWithTwoIconBtnFragment;
import com.valvofen.Bee.customview.dialog.PurchaseDialog;
import com.valvofen.Bee.download.helper.DownloadHelper;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.module.album.adapter.MaterialGoodsAdapter;
import com.valvofen.Bee.module.album.material.batchdelete.MaterialDetailBatchDeleteActivity;
import com.valvofen.Bee.util.LinkRouter;

import java.util.List;

public class MaterialDetailFragment extends BaseToolbarWithTwoIconBtnFragment implements MaterialDetailContract.DetailView {
    private VelnelorImageView albumAvatar;

    private TextView descText;
    private TextView priceText;

    private ListView goodsListView;

    private View unableLayout;
    private View ableLayout;
    private View hasBoughtButton;

    private ImageView buyButton;
    private ImageView deleteButton;

    private MaterialGoodsAdapter adapter;
    private MaterialDetailContract.Presenter presenter;

    public static MaterialDetailFragment newInstance() {
        return new MaterialDetailFragment();
    }

    @Override
    protected void initViews(View view) {
        goodsListView = (ListView) view.findViewById(R.id.lv_materialdetail_listview);
        // Not attached on inflation; addHeaderView makes it list position 0, so goods indexes are
        // position - 1.
        View headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.item_materialdetail_header,
                goodsListView, false);
        albumAvatar = (VelnelorImageView) headerView.findViewById(R.id.img_materialdetail_header_albumavatar);
        descText = (TextView) headerView.findViewById(R.id.tv_materialdetail_header_desc);
        priceText = (TextView) headerView.findViewById(R.id.tv_materialdetail_header_price);
        ableLayout = headerView.findViewById(R.id.view_materialdetail_header_able);
        unableLayout = headerView.findViewById(R.id.view_materialdetail_header_unable);
        deleteButton = (ImageView) headerView.findViewById(R.id.btn_materialdetail_header_delete);
        hasBoughtButton = headerView.findViewById(R.id.btn_materialdetail_header_hasbuy);
        buyButton = (ImageView) headerView.findViewById(R.id.btn_materialdetail_header_buy);
        goodsListView.addHeaderView(headerView);
        presenter.init();
        // The presenter receives the host activity before the first refresh.
        presenter.setActivity(getActivity());
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.materialdetail_fragment;
    }

    @Override
    protected void onEventComming(AppEvent event) {
        // Events are left entirely to the presenter; this fragment does no redraw of its own for
        // them.
        presenter.onEventComming(event);
    }

    @Override
    public void showGoods(List<MaterialGoodsModel> goods) {
        adapter = new MaterialGoodsAdapter(getActivity(), goods);
        goodsListView.setAdapter(adapter);
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(App.AppContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle(String titleName) {
        titleText.setText(titleName);
    }

    @Override
    public void showDetail(final MaterialDetailResponse response) {
        descText.setText(response.getData().getMaterial().getDescription());
        priceText.setText(response.getData().getMaterial().getPrice());
        albumAvatar.setImageURI(response.getData().getMaterial().getCover());
        // buyStatus 1 shows ableLayout with the bought link and an optional delete button and
        // marks the adapter bought; any other value shows unableLayout with the buy link and marks
        // it not bought.
        if (response.getData().getMaterial().getBuyStatus() == 1) {
            unableLayout.setVisibility(View.GONE);
            ableLayout.setVisibility(View.VISIBLE);
            adapter.setBought(true);
            adapter.setGoods(response.getData().getGoods());
            hasBoughtButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkRouter.open(getActivity(), response.getData().getMaterial().getBoughtLink());

                }
            });
            // The delete button appears when at least one goods item has a nonzero download state,
            // and the loop stops at the first; states [0, 0, 2] show it, while all zeros or an
            // empty list hide it.
            boolean isCanDelete = false;
            for (int i = 0; i < response.getData().getGoods().size(); i++) {
                if (response.getData().getGoods().get(i).getDownloadState() != 0) {
                    isCanDelete = true;
                    break;
                }
            }
            if (isCanDelete) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MaterialDetailBatchDeleteActivity.class);
                        // The batch delete screen gets the material's iid under the key "iid".
                        intent.putExtra("iid", response.getData().getMaterial().getIid());
                        getActivity().startActivity(intent);
                    }
                });
            } else {
                deleteButton.setVisibility(View.GONE);
            }

        } else {
            ableLayout.setVisibility(View.GONE);
            unableLayout.setVisibility(View.VISIBLE);
            adapter.setBought(false);
            adapter.setGoods(response.getData().getGoods());
            priceText.setText(response.getData().getMaterial().getPrice());
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkRouter.open(getActivity(), response.getData().getMaterial().getBuyLink());
                }
            });

        }
        // The listener captures this response, so taps index the goods list from the latest
        // showDetail call.
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Goods tapped at position 3 is index 2; for an unbought material any goods tap
                // opens the purchase dialog.
                if (position != 0) {//不是头
                    if (response.getData().getMaterial().getBuyStatus() == 1) {
                        presenter.handleGoodsClick(response.getData().getGoods().get(position - 1));
                    } else {
                        new PurchaseDialog(getActivity(), response.getData().getMaterial()).showDialog();
                    }
                }
            }
        });
        // Redraws after setBought and setGoods changed the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openDownload(MaterialGoodsModel model) {
        DownloadHelper.startDownload(getActivity(), model);
    }

    @Override
    public void setPresenter(MaterialDetailContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter, so that failure
        // surfaces here, not at the first presenter call.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }
}
