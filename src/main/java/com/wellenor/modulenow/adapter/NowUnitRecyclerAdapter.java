/*
 * Binds the rows of a single-column home-feed list by drawing every NowUnitTranslationModel into
 * one shared item layout. bindItem hides every section, then shows the one that matches the
 * model's view type (group heading, goods card, album card, four-tab personal panel or banner) and
 * calls that section's private bind method, plus an optional thin or wide divider. Clicks are
 * routed through JumpHelper, EventSender, RouteHelper and ActionLogger. Two adapter-wide fields
 * shape every row: selectedTab chooses which personal tab is drawn and is changed by tab clicks
 * that rebind the whole list, and startTime anchors the goods discount countdown.
 */
package com.wellenor.modulenow.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorChronometer;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.ui.view.NoScrollGridView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.basemodels.model.NowGoodsModel;
import com.wellenor.basemodels.model.NowUnitModel;
import com.wellenor.basemodels.model.NowUnitTranslationModel;
import com.wellenor.basemodels.model.PostActionModel;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.modulenow.R;

import java.io.Serializable;
import java.util.List;

/**
 * 首页单列视图列表适配器
 */

public class NowUnitRecyclerAdapter extends BaseRecyclerAdapter<NowUnitTranslationModel> {

    /**
     * Index of the personal-panel tab to draw, shared by every row rather than stored per model.
     * The four tab click handlers set it to 0 through 3, and the switch in bindMineTabs maps those
     * to buy, subscription, collect and download.
     */
    private int selectedTab = 0;
    /**
     * Local wall-clock time in milliseconds used as the zero point for the discount countdown in
     * bindGoods. A value of 0 means not yet set, which setItems checks before filling it in.
     */
    private long startTime;

    public NowUnitRecyclerAdapter(Context context, List<NowUnitTranslationModel> data) {
        super(context, data);
    }

    /**
     * Overwrites the countdown anchor unconditionally. Because setItems only fills startTime while
     * it is still 0, calling this before setItems keeps the given value, and calling it afterwards
     * replaces the one setItems chose.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever its viewType, inflates the same item_now_unit layout and gets a
        // NowUnitViewHolder; the section to show is chosen later in bindItem, not by separate
        // layouts.
        return new NowUnitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_now_unit, parent, false));
    }

    @Override
    public void setItems(List<NowUnitTranslationModel> data) {
        // The base adapter stores the new list first. The anchor is then taken only on the first
        // load, so countdowns on later reloads keep measuring from the same starting moment.
        super.setItems(data);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, NowUnitTranslationModel model) {
        // Any holder that is not a NowUnitViewHolder is left as it is, since none of the section
        // views exist on it.
        if (!(holder instanceof NowUnitViewHolder)) return;

        NowUnitViewHolder nowUnitViewHolder = (NowUnitViewHolder) holder;
        // Holders are recycled between rows of different types, so all five sections are hidden
        // first; the switch below then shows exactly one, or none for an unknown view type.
        nowUnitViewHolder.groupParentView.setVisibility(View.GONE);
        nowUnitViewHolder.goodsGroupView.setVisibility(View.GONE);
        nowUnitViewHolder.albumGroupView.setVisibility(View.GONE);
        nowUnitViewHolder.mineGroupView.setVisibility(View.GONE);
        nowUnitViewHolder.bannerGroupView.setVisibility(View.GONE);

        // Both dividers are reset for the same recycling reason. A split type other than thin or
        // wide leaves the row with no divider at all.
        nowUnitViewHolder.thinSplitView.setVisibility(View.GONE);
        nowUnitViewHolder.wideSplitView.setVisibility(View.GONE);
        switch (model.getSplitType()){
            case NowUnitTranslationModel.TYPE_SPLIT_THIN:
                nowUnitViewHolder.thinSplitView.setVisibility(View.VISIBLE);
                break;
            case NowUnitTranslationModel.TYPE_SPLIT_WIDE:
                nowUnitViewHolder.wideSplitView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Group headings and banners read the wrapped NowUnitModel, while goods and album rows
        // take the whole translation model because their data sits on it directly.
        switch (model.getViewType()) {
            case NowUnitTranslationModel.TYPE_GROUP_PARENT://父类标题
                nowUnitViewHolder.groupParentView.setVisibility(View.VISIBLE);
                bindGroupTitle(nowUnitViewHolder, model.getNowUnit());
                break;
            case NowUnitTranslationModel.TYPE_GROUP_GOODS://商品
                nowUnitViewHolder.goodsGroupView.setVisibility(View.VISIBLE);
                bindGoods(nowUnitViewHolder, model);
                break;
            case NowUnitTranslationModel.TYPE_GROUP_ALBUM:
                nowUnitViewHolder.albumGroupView.setVisibility(View.VISIBLE);
                bindAlbum(nowUnitViewHolder, model);
                break;
            case NowUnitTranslationModel.TYPE_MINE:
                nowUnitViewHolder.mineGroupView.setVisibility(View.VISIBLE);
                bindMineTabs(nowUnitViewHolder, model.getNowUnit());
                break;
            case NowUnitTranslationModel.TYPE_BANNER:
                nowUnitViewHolder.bannerGroupView.setVisibility(View.VISIBLE);
                bindBanner(nowUnitViewHolder, model.getNowUnit());
                break;
            default:
                break;
        }
    }

    /**
     * Draws the personal panel: it resets all four tab buttons to the unselected look, installs
     * tab listeners, then highlights the tab in selectedTab and fills the grid from the matching
     * list on nowUnit. Each tab shows an empty-state image instead of the grid when its list is
     * null or empty. The shared mineMoreButton posts event 200005 in every tab.
     */
    private void bindMineTabs(NowUnitViewHolder nowUnitViewHolder, final NowUnitModel nowUnit) {
        //item不可点击
        nowUnitViewHolder.mineGridView.setFocusable(false);
        nowUnitViewHolder.mineGridView.setFocusableInTouchMode(false);

        //置空背景
        nowUnitViewHolder.mineBuyButton.setBackgroundResource(R.drawable.now_me_tabbtn_default);
        nowUnitViewHolder.mineSubscriptionButton.setBackgroundResource(R.drawable.now_me_tabbtn_default);
        nowUnitViewHolder.mineCollectButton.setBackgroundResource(R.drawable.now_me_tabbtn_default);
        nowUnitViewHolder.mineDownloadButton.setBackgroundResource(R.drawable.now_me_tabbtn_default);

        // Text colours are reset along with the backgrounds, so only the selected tab's label is
        // recoloured by the switch below.
        nowUnitViewHolder.mineBuyText.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowItemMeTabTextUnSelected));
        nowUnitViewHolder.mineSubscriptionText.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowItemMeTabTextUnSelected));
        nowUnitViewHolder.mineCollectText.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowItemMeTabTextUnSelected));
        nowUnitViewHolder.mineDownloadText.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowItemMeTabTextUnSelected));

        // Each tab click only records its index and calls notifyDataSetChanged. That rebinds every
        // row, and this method then runs again and draws the newly chosen tab.
        nowUnitViewHolder.mineBuyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedTab = 0;
                NowUnitRecyclerAdapter.this.notifyDataSetChanged();
            }
        });

        nowUnitViewHolder.mineSubscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                NowUnitRecyclerAdapter.this.notifyDataSetChanged();
            }
        });
        nowUnitViewHolder.mineCollectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                NowUnitRecyclerAdapter.this.notifyDataSetChanged();
            }
        });
        nowUnitViewHolder.mineDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 3;
                NowUnitRecyclerAdapter.this.notifyDataSetChanged();
            }
        });
        // No default branch: only 0 through 3 highlight a tab and rebind the grid. Each case
        // repeats the same pattern: highlight the button, set the more-button action, then show
        // either the grid or the empty image.
        switch (selectedTab){
            case 0://我的好课
                nowUnitViewHolder.mineBuyButton.setBackgroundResource(R.drawable.now_me_tabbtn_pressed);
                nowUnitViewHolder.mineBuyText.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowItemMeTabTextSelected));
                nowUnitViewHolder.mineMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventSender.postEvent(200005);
                    }
                });
                // The grid is shown only for a non-null, non-empty list; both null and empty lead
                // to the empty-state image in the else branch.
                if (nowUnit.getWareList() != null && nowUnit.getWareList().size() > 0) {
                    nowUnitViewHolder.mineNoneImage.setVisibility(View.GONE);
                    nowUnitViewHolder.mineGridView.setVisibility(View.VISIBLE);
                    // Pads the model's own list in place with id-0 placeholders until it holds at
                    // least three entries. For size 1, i runs 0 and 1 and adds two (total 3); for
                    // size 2 it adds one; for 3 or more it adds none. Because the list itself
                    // grows, later rebinds find it already at 3 and add nothing.
                    for(int i=nowUnit.getWareList().size()-1;i<2;i++){
                        WareModel wareModel = new WareModel();
                        wareModel.setId(0);
                        nowUnit.getWareList().add(wareModel);
                    }
                    // A fresh adapter is built on every bind, and it holds the same padded list
                    // that the click handler below indexes by position.
                    WareAdapter adapter = new WareAdapter(context, nowUnit.getWareList(),0);
                    adapter.setItems(nowUnit.getWareList());
                    nowUnitViewHolder.mineGridView.setAdapter(adapter);
                    nowUnitViewHolder.mineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // An id of 0 marks one of the padding placeholders added above, and
                            // tapping it opens the store URL instead of an item.
                            if(nowUnit.getWareList().get(position).getId()!=0){
                                // Real entries are routed by ware type: 1 and 2 open an album, 3 a
                                // material detail, 4 an assessment, and 5 a course detail. Any
                                // other type does nothing when tapped.
                                switch(nowUnit.getWareList().get(position).getType()){
                                    case 1:
                                    case 2:
                                        JumpHelper.openNewAlbum(context,nowUnit.getWareList().get(position).getId());
                                        break;
                                    case 3:
                                        JumpHelper.openMaterialDetail(context,nowUnit.getWareList().get(position).getId());
                                        break;
                                    case 4:
                                        JumpHelper.openAssessFromJump(context,nowUnit.getWareList().get(position).getId(),new boolean[]{true});
                                        break;
                                    case 5:
                                        JumpHelper.openCourseDetail(context,nowUnit.getWareList().get(position).getId());
                                        break;
                                }
                            }else{
                                JumpHelper.openStoreUrl(context, null);
                            }

                        }
                    });
                } else {
                    // With nothing to show, the empty image is given the buy-tab artwork and a
                    // click that opens the store URL, which matches the placeholder cells.
                    nowUnitViewHolder.mineNoneImage.setVisibility(View.VISIBLE);
                    nowUnitViewHolder.mineGridView.setVisibility(View.GONE);
                    nowUnitViewHolder.mineNoneImage.setImageResource(R.drawable.icon_now_shop_none);
                    nowUnitViewHolder.mineNoneImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpHelper.openStoreUrl(context, null);
                        }
                    });
                }
                break;
            case 1://我的订阅
                nowUnitViewHolder.mineSubscriptionButton.setBackgroundResource(R.drawable.now_me_tabbtn_pressed);
                nowUnitViewHolder.mineSubscriptionText.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowItemMeTabTextSelected));
                nowUnitViewHolder.mineMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventSender.postEvent(200005);
                    }
                });
                // Subscription tab: the same null-or-empty test as the buy tab, applied to
                // getSubscribeList.
                if (nowUnit.getSubscribeList() != null && nowUnit.getSubscribeList().size() > 0) {
                    nowUnitViewHolder.mineNoneImage.setVisibility(View.GONE);
                    nowUnitViewHolder.mineGridView.setVisibility(View.VISIBLE);
                    // Pads the subscription list in place to at least three entries with id-0
                    // albums, using the same arithmetic as the buy tab (1 entry gains 2, 2 gains
                    // 1).
                    for(int i=nowUnit.getSubscribeList().size()-1;i<2;i++){
                        AlbumModel albumModel = new AlbumModel();
                        albumModel.setId(0);
                        nowUnit.getSubscribeList().add(albumModel);
                    }
                    AlbumAdapter adapter = new AlbumAdapter(context,nowUnit.getSubscribeList());
                    adapter.setItems(nowUnit.getSubscribeList());
                    nowUnitViewHolder.mineGridView.setAdapter(adapter);
                    nowUnitViewHolder.mineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes the padded list, so a placeholder cell resolves
                            // to an id-0 album and falls through to event 200007.
                            AlbumModel albumModel = nowUnit.getSubscribeList().get(position);
                            if(albumModel.getId()!=0){
                                JumpHelper.openNewAlbum(context,albumModel.getId());
                            }else{
                                EventSender.postEvent(200007);
                            }
                        }
                    });
                } else {
                    nowUnitViewHolder.mineNoneImage.setVisibility(View.VISIBLE);
                    nowUnitViewHolder.mineGridView.setVisibility(View.GONE);
                    nowUnitViewHolder.mineNoneImage.setImageResource(R.drawable.icon_now_subscription_none);
                    // The empty-state image posts the same event 200007 as a tapped placeholder
                    // cell.
                    nowUnitViewHolder.mineNoneImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventSender.postEvent(200007);
                        }
                    });
                }
                break;
            case 2://我的收藏
                nowUnitViewHolder.mineCollectButton.setBackgroundResource(R.drawable.now_me_tabbtn_pressed);
                nowUnitViewHolder.mineCollectText.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowItemMeTabTextSelected));
                nowUnitViewHolder.mineMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventSender.postEvent(200005);
                    }
                });
                // Collect tab: same null-or-empty test, applied to getCollection.
                if (nowUnit.getCollection() != null && nowUnit.getCollection().size() > 0) {
                    nowUnitViewHolder.mineNoneImage.setVisibility(View.GONE);
                    nowUnitViewHolder.mineGridView.setVisibility(View.VISIBLE);
                    // Pads the collection list in place to at least three entries with id-0 bags,
                    // the id given as a long literal.
                    for(int i=nowUnit.getCollection().size()-1;i<2;i++){
                        CollectBagModel collectBagModel = new CollectBagModel();
                        collectBagModel.setId(0L);
                        nowUnit.getCollection().add(collectBagModel);
                    }
                    CollectBagAdapter adapter = new CollectBagAdapter(context,nowUnit.getCollection());
                    adapter.setItems(nowUnit.getCollection());
                    nowUnitViewHolder.mineGridView.setAdapter(adapter);
                    nowUnitViewHolder.mineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A real bag is handed to the route below as a Serializable extra; a
                            // placeholder posts event 200007.
                            CollectBagModel collectBagModel = nowUnit.getCollection().get(position);
                            if(collectBagModel.getId()!=0){
                                // Navigation goes through a route path rather than JumpHelper,
                                // carrying the tapped model under the key collectBagModel.
                                RouteHelper.buildPostcard(context,"/module_me/collectBagAudios")
                                        .withSerializable("collectBagModel",collectBagModel)
                                        .navigation(context);
                            }else{
                                EventSender.postEvent(200007);
                            }
                        }
                    });
                } else {
                    nowUnitViewHolder.mineNoneImage.setVisibility(View.VISIBLE);
                    nowUnitViewHolder.mineGridView.setVisibility(View.GONE);
                    nowUnitViewHolder.mineNoneImage.setImageResource(R.drawable.icon_now_collect_none);
                    nowUnitViewHolder.mineNoneImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventSender.postEvent(200007);
                        }
                    });
                }
                break;
            case 3://我的下载
                nowUnitViewHolder.mineDownloadButton.setBackgroundResource(R.drawable.now_me_tabbtn_pressed);
                nowUnitViewHolder.mineDownloadText.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.nowItemMeTabTextSelected));
                nowUnitViewHolder.mineMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventSender.postEvent(200005);
                    }
                });
                // Download tab: unlike the other three tabs, the list is not padded, so the grid
                // shows exactly as many cells as there are downloads.
                if (nowUnit.getDownloaded() != null && nowUnit.getDownloaded().size() > 0) {
                    nowUnitViewHolder.mineNoneImage.setVisibility(View.GONE);
                    nowUnitViewHolder.mineGridView.setVisibility(View.VISIBLE);
                    DownloadBagAdapter adapter = new DownloadBagAdapter(context,nowUnit.getDownloaded());
                    adapter.setItems(nowUnit.getDownloaded());
                    nowUnitViewHolder.mineGridView.setAdapter(adapter);
                    nowUnitViewHolder.mineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The id-0 check still applies, but since nothing here adds
                            // placeholders it only matters if the list itself contains an id-0
                            // entry.
                            DownloadBagModel downloadBagModel = nowUnit.getDownloaded().get(position);
                            if(downloadBagModel.getId()!=0){
                                // Opens the download detail through a route path, passing the
                                // tapped model as a Serializable extra under downloadBagModel.
                                RouteHelper.buildPostcard(context,"/module_me/downloadAudios")
                                        .withSerializable("downloadBagModel",downloadBagModel)
                                        .navigation(context);
                            }else{
                                EventSender.postEvent(200007);
                            }
                        }
                    });
                } else {
                    nowUnitViewHolder.mineNoneImage.setVisibility(View.VISIBLE);
                    nowUnitViewHolder.mineGridView.setVisibility(View.GONE);
                    nowUnitViewHolder.mineNoneImage.setImageResource(R.drawable.icon_now_downoad_none);
                    nowUnitViewHolder.mineNoneImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventSender.postEvent(200007);
                        }
                    });
                }
                break;
        }

    }


    /**
     * Sizes the banner image to the screen width minus side margins and keeps the image's aspect
     * ratio when both dimensions are known, then loads it and sets a click that logs and
     * dispatches the banner's action. A null banner leaves the section visible but unbound.
     */
    private void bindBanner(NowUnitViewHolder nowUnitViewHolder, NowUnitModel nowUnitModel) {
        final BannerModel bannerModel = nowUnitModel.getBanner();
        if (bannerModel == null) return;

        // The banner image is made unfocusable, and taps reach it only through the click listener
        // set below.
        nowUnitViewHolder.bannerImage.setFocusable(false);
        nowUnitViewHolder.bannerImage.setFocusableInTouchMode(false);

        // The screen width is read from AppConfig under CK_SCREEN_WIDTH, with 0 as the default,
        // and cast to int.
        int screenWidth = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        int margin = 20;
        // Available width is the screen width minus a 20 dp margin on each side. On a 1080 px
        // screen where 40 dp is 120 px, width is 960.
        int width = screenWidth - ImageLoader.dpToPx(2 * margin);
        // The height is scaled from the image's own size only when neither dimension is 0, which
        // also avoids dividing by a zero width.
        if (bannerModel.getImageWidth()!=0 && bannerModel.getImageHeight()!=0) {

            // Height equals imageHeight times width divided by imageWidth, computed in double and
            // then truncated. A 750 x 300 image at width 960 gives 300 * 960 / 750 = 384 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int)(bannerModel.getImageHeight() * width * 1.0 / bannerModel.getImageWidth()));
            params.leftMargin = ImageLoader.dpToPx(margin);
            params.rightMargin = ImageLoader.dpToPx(margin);
            params.topMargin = ImageLoader.dpToPx(12);
            params.bottomMargin = ImageLoader.dpToPx(12);
            nowUnitViewHolder.bannerImage.setLayoutParams(params);
        } else {
            // Without known dimensions, the height falls back to a fixed 95 dp; margins match the
            // scaled branch.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ImageLoader.dpToPx(95));
            params.leftMargin = ImageLoader.dpToPx(margin);
            params.rightMargin = ImageLoader.dpToPx(margin);
            params.topMargin = ImageLoader.dpToPx(12);
            params.bottomMargin = ImageLoader.dpToPx(12);
            nowUnitViewHolder.bannerImage.setLayoutParams(params);
        }
        // Uri.parse is given getImage() directly, with no null check before it.
        ImageLoader.loadImage(Uri.parse(bannerModel.getImage()), nowUnitViewHolder.bannerImage);
        nowUnitViewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 5 logs the extended event with channel, client id and the banner's album
                // id; every other action logs only the bare event name.
                if (bannerModel.getAction() == 5) {
                    ActionLogger.getInstance().log("now_unitlist_banner",
                            "act_type", "goods_channel",
                            "act_channel", "index_footer_banner",
                            "act_user_id", "" + AppConfig.getInstance().getValue("clientid", 0),
                            "act_goods_id", bannerModel.getAlbumId());
                } else {
                    ActionLogger.getInstance().log("now_unitlist_banner");
                }

                // The banner's action, album id, URL, browser flag and param type are all passed
                // through for JumpHelper to interpret.
                JumpHelper.dispatchActionWithParams(context, bannerModel.getAction(), bannerModel.getAlbumId(), bannerModel.getUrl(), bannerModel.getBrowser(), bannerModel.getParamType());
            }
        });

    }

    /**
     * Fills the group heading and shows the more button only when the unit carries a more action,
     * which is dispatched on tap.
     */
    private void bindGroupTitle(NowUnitViewHolder nowUnitViewHolder, final NowUnitModel nowUnit) {
        // A unit of type 1 falls back to the goods-recommendation heading and any other type to
        // the album-recommendation heading; either is used only when getTitle() is null.
        String defaultTitle = nowUnit.getType() == 1 ? "商品推荐" : "专辑推荐";
        nowUnitViewHolder.groupParentTitle.setText(nowUnit.getTitle() != null ? nowUnit.getTitle() : defaultTitle);
        // The more button is hidden whenever getMore() is null, so a recycled holder never keeps
        // an earlier row's button.
        if (nowUnit.getMore() != null) {
            nowUnitViewHolder.groupParentMoreButton.setVisibility(View.VISIBLE);
            nowUnitViewHolder.groupParentMoreText.setText(nowUnit.getMore().getTitle());
            nowUnitViewHolder.groupParentMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The PostActionModel from getMore() is passed unchanged to JumpHelper, which
                    // decides where the tap leads.
                    JumpHelper.dispatchPostAction(context, nowUnit.getMore());
                }
            });
        } else {
            nowUnitViewHolder.groupParentMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a goods card: a click that logs and dispatches, the name, up to two description lines,
     * an optional tag, the current and struck-through old price, an optional discount countdown
     * and the avatar. A null goods model returns before anything is set.
     */
    private void bindGoods(NowUnitViewHolder nowUnitViewHolder, NowUnitTranslationModel nowUnitTranslationModel) {
        final NowGoodsModel goods = nowUnitTranslationModel.getNowGoods();
        if (goods == null) return;

        // The listener is set on the whole goods section, so a tap anywhere on the card triggers
        // it.
        nowUnitViewHolder.goodsGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logging split as the banner: action 5 logs the detailed event with the
                // goods jump id, and other actions log only the name.
                if (goods.getAction() == 5) {
                    ActionLogger.getInstance().log("now_unitlist_goods",
                            "act_type", "goods_channel",
                            "act_channel", "index_goods",
                            "act_user_id", "" + AppConfig.getInstance().getValue("clientid", 0),
                            "act_goods_id", goods.getJumpId());
                } else {
                    ActionLogger.getInstance().log("now_unitlist_goods");
                }

                // The param type is always passed as 0 for goods, unlike the banner, which
                // supplies its own.
                JumpHelper.dispatchActionWithParams(context, goods.getAction(), goods.getJumpId(), goods.getJumpUrl(), goods.getBrowser(), 0);
            }
        });
        nowUnitViewHolder.goodsTitle.setText(goods.getName() != null ? goods.getName() : "");

        String desc = goods.getIntroduction() != null ? goods.getIntroduction() : "";
        // The introduction is split on newlines and only the first two pieces are shown. An empty
        // or null introduction splits into one empty string, so descLines[0] always exists, and
        // "a\n" also yields one element because trailing empties are dropped.
        String[] descLines = desc.split("\n");
        if (descLines.length > 1) {
            nowUnitViewHolder.goodsDesc.setText(descLines[0]);
            nowUnitViewHolder.goodsDesc2.setVisibility(View.VISIBLE);
            nowUnitViewHolder.goodsDesc2.setText(descLines[1]);
        } else {
            nowUnitViewHolder.goodsDesc.setText(descLines[0]);
            nowUnitViewHolder.goodsDesc2.setVisibility(View.GONE);
        }

        // The tag view is shown only for a non-null, non-empty tag and hidden otherwise, which
        // clears any state left by a recycled row.
        if (goods.getEditTag() != null && !goods.getEditTag().equals("")) {
            nowUnitViewHolder.goodsTag.setVisibility(View.VISIBLE);
            nowUnitViewHolder.goodsTag.setText(goods.getEditTag());
        } else {
            nowUnitViewHolder.goodsTag.setVisibility(View.GONE);
        }
        nowUnitViewHolder.goodsPrice.setText(goods.getPrice() != null ? goods.getPrice() : "");
        if (goods.getPriceOld() != null) {
            nowUnitViewHolder.goodsSoldPrice.setVisibility(View.VISIBLE);
            // The old price is shown with a currency prefix whenever it is non-null, even if it is
            // empty.
            nowUnitViewHolder.goodsSoldPrice.setText("原价¥" + goods.getPriceOld());
            TextPaint paint = nowUnitViewHolder.goodsSoldPrice.getPaint();
            // setFlags replaces every paint flag with strike-through plus anti-aliasing, rather
            // than adding to the flags already set.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            nowUnitViewHolder.goodsSoldPrice.setVisibility(View.GONE);
        }

        // A countdown is shown only when getIsNewDiscount() is exactly 1; any other value hides
        // the timer section.
        if (goods.getIsNewDiscount()==1) {
            nowUnitViewHolder.goodsTimerView.setVisibility(View.VISIBLE);
            // The item's discount "now" value is advanced by the local time elapsed since
            // startTime. If startTime was set 10,000 ms ago, the timer is started from
            // getDiscountNowTime() + 10,000.
            long nowTime = System.currentTimeMillis()-startTime+goods.getDiscountNowTime();
            // The timer receives the begin and end times together with the adjusted current time
            // and runs its own ticking, reporting through the listener installed in the holder's
            // constructor.
            nowUnitViewHolder.goodsTimer.start(goods.getDiscountBeginTime(), goods.getDiscountEndTime(), nowTime);
        } else {
            nowUnitViewHolder.goodsTimerView.setVisibility(View.GONE);
        }

        // The avatar is set last, straight from getAvatar().
        nowUnitViewHolder.goodsAvatar.setImageURI(goods.getAvatar());
    }

    /**
     * Fills an album card from the translation model's WareModel and maps the ware's type to a
     * PostActionModel when tapped.
     */
    private void bindAlbum(NowUnitViewHolder nowUnitViewHolder, NowUnitTranslationModel nowUnitTranslationModel) {
        final WareModel ware = nowUnitTranslationModel.getWare();
        // When ware is null, the avatar, title and description are left untouched, though the
        // click listener below is still installed.
        if (ware != null) {
            nowUnitViewHolder.albumAvatar.setImageURI(ware.getAvatar());
            nowUnitViewHolder.albumTitle.setText(ware.getTitle());
            nowUnitViewHolder.albumDesc.setText(ware.getDescription());
        }
        // The click listener is replaced on every bind, so it always captures the current row's
        // ware.
        nowUnitViewHolder.albumGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a ware ignores taps.
                if (ware == null) return;
                PostActionModel actionModel = new PostActionModel();
                // Types 1 and 2 map to action 0, 3 to 16 and 4 to 18. Other types leave setAction
                // uncalled, so the action is whatever a new PostActionModel starts with.
                switch (ware.getType()){
                    case 1:
                    case 2:
                        actionModel.setAction(0);
                        break;
                    case 3:
                        actionModel.setAction(16);
                        break;
                    case 4:
                        actionModel.setAction(18);
                        break;
                }
                // The ware id is set as the jump id for every type, including the ones that did
                // not set an action.
                actionModel.setJumpId(ware.getId());
                JumpHelper.dispatchPostAction(context,actionModel);
            }
        });
    }

    /**
     * Holds references to every section of item_now_unit, so one holder can show any row type. It
     * also owns the countdown's inner text views, which are filled in when the timer inflates its
     * layout.
     */
    public static class NowUnitViewHolder extends HeaderViewHolder {

        /**
         * These countdown text views are assigned only inside onViewInflated, not by the holder's
         * own lookups.
         */
        TextView dayText;
        TextView dayColonText;
        TextView hourText;
        TextView minuteText;
        TextView secondText;

        //父类标题
        View groupParentView;
        TextView groupParentTitle;
        View groupParentMoreButton;
        TextView groupParentMoreText;

        //商品
        View goodsGroupView;
        VelnelorImageView goodsAvatar;
        TextView goodsTitle;
        TextView goodsTag;
        TextView goodsPrice;
        TextView goodsSoldPrice;
        View goodsTimerView;
        VelnelorChronometer goodsTimer;
        TextView goodsDesc;
        TextView goodsDesc2;

        //我的
        View mineGroupView;
        View mineMoreButton;
        View mineBuyButton;
        TextView mineBuyText;
        View mineSubscriptionButton;
        TextView mineSubscriptionText;
        View mineCollectButton;
        TextView mineCollectText;
        View mineDownloadButton;
        TextView mineDownloadText;
        ImageView mineNoneImage;
        NoScrollGridView mineGridView;

        //专辑
        View albumGroupView;
        VelnelorImageView albumAvatar;
        TextView albumTitle;
        TextView albumPrice;
        TextView albumDesc;


        //图片banner
        View bannerGroupView;
        VelnelorImageView bannerImage;

        //小的splitView
        View thinSplitView;
        //大的splitView
        View wideSplitView;

        /**
         * Looks up every section's views once per holder so binds only change visibility and
         * content. The countdown layout is attached once here, not on each bind.
         */
        public NowUnitViewHolder(View itemView) {
            super(itemView);

            //父类标题
            groupParentView = itemView.findViewById(R.id.view_type_group_parent);
            groupParentTitle = itemView.findViewById(R.id.tv_group_parent_title);
            groupParentMoreButton = itemView.findViewById(R.id.btn_group_parent_more);
            groupParentMoreText = itemView.findViewById(R.id.tv_group_parent_more);

            //商品
            goodsGroupView = itemView.findViewById(R.id.view_type_group_goods);
            goodsAvatar = itemView.findViewById(R.id.img_group_goods_avatar);
            goodsTitle = itemView.findViewById(R.id.tv_group_goods_title);
            goodsTag = itemView.findViewById(R.id.tv_group_goods_tag);
            goodsPrice = itemView.findViewById(R.id.tv_group_goods_price);
            goodsSoldPrice = itemView.findViewById(R.id.tv_group_goods_soldprice);
            goodsTimerView = itemView.findViewById(R.id.view_group_goods_timer);
            goodsTimer = itemView.findViewById(R.id.chronometer_group_goods_timer);
            goodsDesc = itemView.findViewById(R.id.tv_group_goods_desc);
            goodsDesc2 = itemView.findViewById(R.id.tv_group_goods_desc2);

            //专辑
            albumGroupView = itemView.findViewById(R.id.view_type_group_album);
            albumAvatar = itemView.findViewById(R.id.img_group_album_avatar);
            albumTitle = itemView.findViewById(R.id.tv_group_album_title);
            albumPrice = itemView.findViewById(R.id.tv_group_album_price);
            albumDesc = itemView.findViewById(R.id.tv_group_album_desc);

            //我的
            mineGroupView = itemView.findViewById(R.id.view_type_mine);
            mineMoreButton = itemView.findViewById(R.id.btn_mine_more);

            mineBuyButton = itemView.findViewById(R.id.btn_mine_mebuy);
            mineBuyText = itemView.findViewById(R.id.tv_mine_mebuy);
            mineSubscriptionButton = itemView.findViewById(R.id.btn_mine_subscription);
            mineSubscriptionText = itemView.findViewById(R.id.tv_mine_subscription);
            mineCollectButton = itemView.findViewById(R.id.btn_mine_collect);
            mineCollectText = itemView.findViewById(R.id.tv_mine_collect);
            mineDownloadButton = itemView.findViewById(R.id.btn_mine_download);
            mineDownloadText = itemView.findViewById(R.id.tv_mine_download);
            mineGridView = itemView.findViewById(R.id.gv_mine);
            mineNoneImage = itemView.findViewById(R.id.img_mine_none);

            //图片banner
            bannerGroupView = itemView.findViewById(R.id.view_type_banner);
            bannerImage = itemView.findViewById(R.id.img_banner);

            //小的splitView
            thinSplitView = itemView.findViewById(R.id.view_split_thin);
            //大的splitView
            wideSplitView = itemView.findViewById(R.id.view_split_wide);
            // Inflates chronometer_now_layout into the timer and listens to it: onViewInflated
            // captures the day, hour, minute and second views that onTick and onFinish later write
            // to.
            goodsTimer.attachLayout(R.layout.chronometer_now_layout, new VelnelorChronometer.OnTickListener() {
                @Override
                public void onViewInflated(View view) {
                    dayText = view.findViewById(R.id.tv_day);
                    dayColonText = view.findViewById(R.id.tv_day_colon);
                    hourText = view.findViewById(R.id.tv_hour);
                    minuteText = view.findViewById(R.id.tv_min);
                    secondText = view.findViewById(R.id.tv_second);
                }

                @Override
                public void onTick(int day, String hour, String minute, String second) {
                    // The day number and its colon appear only while more than one day remains; at
                    // zero days both are hidden, leaving a plain hours:minutes:seconds display.
                    if (day > 0) {
                        dayText.setVisibility(View.VISIBLE);
                        dayColonText.setVisibility(View.VISIBLE);
                        dayText.setText(day + "");
                    } else {
                        dayText.setVisibility(View.GONE);
                        dayColonText.setVisibility(View.GONE);
                    }
                    hourText.setText(hour + "");
                    minuteText.setText(minute + "");
                    secondText.setText(second + "");
                }

                @Override
                public void onFinish() {
                    hourText.setText("00");
                    minuteText.setText("00");
                    secondText.setText("00");
                }
            });
        }
    }
}
