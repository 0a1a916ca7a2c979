/*
 * Binds a list of post models into RecyclerView rows, all inflated from one layout that holds both
 * an album-post section and a normal-post section, and shows the section that matches the post
 * type. bindItem sets the visibility of each part it uses on every bind, because holders are
 * recycled and would otherwise keep the previous row's state. It also fills texts, prices, images
 * and picture grids, and wires click listeners that first report the post id through PostRequests
 * and then hand an action to JumpHelper. getItemViewType also acts as a hook: each time the list
 * asks for a position's type, it tells the optional BottomStateListener whether that position is
 * the last one.
 */
package com.wellenor.moduleanchor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.ui.view.NoScrollGridView;
import com.wellenor.base.utils.PostRequests;
import com.wellenor.basemodels.model.PostModel;
import com.wellenor.moduleanchor.R;

import java.util.List;

public class AnchorPostRCListAdapter extends BaseRecyclerAdapter<PostModel> {
    public AnchorPostRCListAdapter(Context context, List<PostModel> items) {
        super(context, items);
    }
    /**
     * Optional callback set from outside; every use checks it for null, so leaving it unset only
     * turns the bottom notifications off.
     */
    public BottomStateListener bottomListener;

    /**
     * Looks up every child view once per inflated row so that bindItem can reuse them; it holds
     * views for both sections because the same layout serves every post type.
     */
    public static class AnchorPostViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {
        //普通帖子列表
        public View rootView;
        private NoScrollGridView normalItemGrid;
        private TextView normalTitle;
        private TextView normalDesc;
        private TextView likeCount;
        private TextView commentCount;
        private TextView shareCount;
        private View normalPostCountData;
        private TextView viewAllButton;
        //专辑帖子列表
        private View albumPostLayout;
        private View normalPostLayout;
        private VelnelorImageView albumPostAvatar;
        private TextView albumPostTitle;
        private TextView albumTitle;
        private View albumTitleView;
        private View albumPriceView;
        private TextView albumGoodsPrice;
        private TextView albumGoodsOldPrice;
        private TextView albumTime;
        private View albumPlayButton;
        private View albumPostButton;
        private TextView albumPostButtonDesc;

        public AnchorPostViewHolder(View view) {
            super(view);
            rootView = view;
            albumPostLayout = view.findViewById(R.id.view_anchorgroup_albumpost);
            normalPostLayout  = view.findViewById(R.id.view_item_anchorgourp_normalpost_layout);
            albumPostTitle = view.findViewById(R.id.tv_anchorgroup_albumposttitle);
            albumTitle = view.findViewById(R.id.tv_anchorgroup_albumtitle);
            albumPostAvatar = view.findViewById(R.id.img_anchorgroup_albumpostavatar);
            albumTitleView = view.findViewById(R.id.view_anchorgroup_albumtitleview);
            albumPriceView =view.findViewById(R.id.view_anchorgroup_albumpriceview);
            albumGoodsPrice = view.findViewById(R.id.tv_anchorgroup_albumgoodsprice);
            albumGoodsOldPrice = view.findViewById(R.id.tv_anchorgroup_albumgoodsoldprice);
            albumTime = view.findViewById(R.id.tv_anchorgroup_albumtime);;
            albumPlayButton = view.findViewById(R.id.btn_anchorgroup_albumplay);
            normalPostCountData =  view.findViewById(R.id.view_item_anchorgourp_normalpost_countdata);
            albumPostButton =  view.findViewById(R.id.btn_anchorgroup_albumpostbtn);
            albumPostButtonDesc =  view.findViewById(R.id.tv_anchorgroup_albumpostbtndesc);
            normalTitle =  view.findViewById(R.id.tv_anchorgourp_normaltitle);
            normalDesc =  view.findViewById(R.id.tv_item_anchorgourp_normaldesc);
           normalItemGrid = view.findViewById(R.id.gridview_item_anchorgourp_normalpost_itemgrid);
            likeCount = view.findViewById(R.id.tv_item_anchorgourp_normalpost_likecount);
            commentCount = view.findViewById(R.id.tv_item_anchorgourp_normalpost_commentcount);
            shareCount = view.findViewById(R.id.tv_item_anchorgourp_normalpost_sharecount);
            viewAllButton = view.findViewById(R.id.btn_viewall);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets the row take its layout params from the
        // RecyclerView while the RecyclerView still does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchorgroup_inner, parent, false);
        return new AnchorPostViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position,final PostModel item) {
        // Only holders of this adapter's own type are filled; any other holder passed in is left
        // untouched.
        if (holder instanceof AnchorPostViewHolder) {
            final AnchorPostViewHolder NHolder = (AnchorPostViewHolder) holder;
            // The view-all button is hidden on every row, whatever the post type.
            NHolder.viewAllButton.setVisibility(View.GONE);
            // Stores the bound position on the row as its tag, and refreshes it on every bind.
            NHolder.rootView.setTag(position);
            // Type 2 is an album post and types 0 and 1 are normal posts; any other value matches
            // no case, so the recycled holder keeps what its last binding set.
            switch (item.getPostType()){
                case 2:
                    //专辑
                    NHolder.albumPostLayout.setVisibility(View.VISIBLE);
                    NHolder.normalPostLayout.setVisibility(View.GONE);
                    // When there is no button action, the button is made INVISIBLE rather than
                    // GONE, so it still takes its space; an invisible view gets no clicks, so its
                    // old listener cannot fire.
                    if( item.getAlbumPost().getButtonAction()!=null){
                        NHolder.albumPostButton.setVisibility(View.VISIBLE);
                        NHolder.albumPostButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button reports the post id and then dispatches the button's
                                // own action, not the post action that the row click uses.
                                PostRequests.sendPostId(item.getAlbumPost().getPostId());
                                JumpHelper.dispatchPostAction(context,item.getAlbumPost().getButtonAction());
                            }
                        });
                        NHolder.albumPostButtonDesc.setText(item.getAlbumPost().getButtonAction().getTitle());
                    }else{
                        NHolder.albumPostButton.setVisibility(View.INVISIBLE);
                    }
                    // For a rechargeable album that is not paid, the goods info is shown: both
                    // title views get the name, the price row appears, and the button and time are
                    // set GONE, which overrides the visibility set just above. For example,
                    // isRechargeable 1 with isPaid 1 goes to the else branch instead.
                    if(item.getAlbumPost().getIsRechargeable()==1 && item.getAlbumPost().getIsPaid()==0){//展示商品信息
                        NHolder.albumPostTitle.setText(item.getAlbumPost().getName());
                        NHolder.albumTitle.setText(item.getAlbumPost().getName());
                        NHolder.albumPriceView.setVisibility(View.VISIBLE);
                        NHolder.albumPostButton.setVisibility(View.GONE);
                        NHolder.albumTime.setVisibility(View.GONE);
                        NHolder.albumGoodsPrice.setText(item.getAlbumPost().getGoods().getPrice());
                        // Only isDiscount equal to 1 shows the old-price line; any other value
                        // hides it.
                        if(item.getAlbumPost().getIsDiscount()==1){
                            NHolder.albumGoodsOldPrice.setText("原价¥"+item.getAlbumPost().getGoods().getPrice());
                            NHolder.albumGoodsOldPrice.setVisibility(View.VISIBLE);
                            //中间划线
                            NHolder.albumGoodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        }else{
                            NHolder.albumGoodsOldPrice.setVisibility(View.GONE);
                        }
                    }else{
                        // Non-goods albums show the title row and the time, and put the post title
                        // and the album name into separate views.
                        NHolder.albumTitleView.setVisibility(View.VISIBLE);
                        NHolder.albumPriceView.setVisibility(View.GONE);
                        NHolder.albumTime.setVisibility(View.VISIBLE);
                        NHolder.albumPostTitle.setText(item.getAlbumPost().getTitle());
                        NHolder.albumTitle.setText(item.getAlbumPost().getName());
                    }
                    // The time text is set in both branches, even when the time view has just been
                    // hidden.
                    NHolder.albumTime.setText(item.getAlbumPost().getPostTime());
                    // The row click is replaced on every bind and dispatches the album's post
                    // action, which is separate from the button action.
                    NHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PostRequests.sendPostId(item.getAlbumPost().getPostId());
                            JumpHelper.dispatchPostAction(context,item.getAlbumPost().getPostAction());
                        }
                    }); NHolder.albumPostAvatar.setImageURI(item.getAlbumPost().getAvatar());
                    break;
                // Types 0 and 1 share the normal layout; only type 0 shows the reply, praise and
                // share counts further down.
                case 0:
                case 1:
                    NHolder.normalPostLayout.setVisibility(View.VISIBLE);
                    NHolder.albumPostLayout.setVisibility(View.GONE);
                    //加载gridview
                    if (item.getNormalPost().getAbstractPiclist() != null && item.getNormalPost().getAbstractPiclist().size() > 0) {
                        NHolder.normalItemGrid.setVisibility(View.VISIBLE);
                        // The column count comes from the picture count: 1 gives 1 column, 2 or 4
                        // give 2 columns, and 3 or any count from 5 up gives 3. For example, 4
                        // pictures make a 2 by 2 block instead of a 3 plus 1 layout.
                        int cols;
                        if(item.getNormalPost().getAbstractPiclist().size()==1){
                            cols=1;
                        }else if(item.getNormalPost().getAbstractPiclist().size()==2 ||item.getNormalPost().getAbstractPiclist().size()==4){
                            cols=2;
                        }else{
                            cols=3;
                        }
                        // A new grid adapter is built on every bind and is given the same column
                        // count that is set on the grid.
                        PostGridAdapter adapter = new PostGridAdapter(context, item.getNormalPost().getAbstractPiclist(), cols);
                        NHolder.normalItemGrid.setNumColumns(cols);
                        NHolder.normalItemGrid.setAdapter(adapter);
                        // Tapping any picture cell opens the whole post; the clicked cell's
                        // position is ignored.
                        NHolder.normalItemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                PostRequests.sendPostId(item.getNormalPost().getPostId());
                                JumpHelper.dispatchPostAction(context,item.getNormalPost().getPostAction());
                            }
                        });
                    } else {
                        NHolder.normalItemGrid.setVisibility(View.GONE);
                    }

                    // A null or empty abstract hides the description view.
                    if(item.getNormalPost().getPostAbstract()==null || item.getNormalPost().getPostAbstract().equals("")){
                        NHolder.normalDesc.setVisibility(View.GONE);
                    }else{
                        NHolder.normalDesc.setVisibility(View.VISIBLE);
                        // The replace turns the literal four-character text backslash r backslash
                        // n into a real line break; checkNotNull only passes the value through
                        // here, because null was ruled out above.
                        NHolder.normalDesc.setText(com.google.common.base.Preconditions.checkNotNull(item.getNormalPost().getPostAbstract()).replace("\\r\\n", "\n"));
                    }
                    // checkNotNull throws a NullPointerException if the title is null, instead of
                    // setting empty text.
                    NHolder.normalTitle.setText(com.google.common.base.Preconditions.checkNotNull(item.getNormalPost().getTitle()));
                    if (item.getPostType() == 0) {
                        NHolder.normalPostCountData.setVisibility(View.VISIBLE);
                        // Appending an empty string turns each count into its decimal text.
                        NHolder.commentCount.setText(item.getNormalPost().getReply() + "");
                        NHolder.likeCount.setText(item.getNormalPost().getPraise()+ "");
                        NHolder.shareCount.setText(item.getNormalPost().getShare()+ "");
                    } else {
                        NHolder.normalPostCountData.setVisibility(View.GONE);
                    }
                    // For normal posts, the row click sends the same id and action as a
                    // picture-cell click.
                    NHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PostRequests.sendPostId(item.getNormalPost().getPostId());
                            JumpHelper.dispatchPostAction(context,item.getNormalPost().getPostAction());
                        }
                    });
                    break;
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The RecyclerView asks for types as it lays out rows, so the listener can be called many
        // times while scrolling. With 10 items, position 9 reports true and position 8 reports
        // false.
        if (position == getItemCount() - 1) {
            if(bottomListener!=null)
                bottomListener.onBottomStateChanged(true);
        } else {
            if(bottomListener!=null)
                bottomListener.onBottomStateChanged(false);
        }
        // The real view type still comes from the base adapter; this override only adds the
        // notification.
        return super.getItemViewType(position);
    }

    public interface BottomStateListener {
        /**
         * Receives true when the last position is being laid out and false for any other position.
         */
        void onBottomStateChanged(boolean isLoadingBottom);
    }

}
