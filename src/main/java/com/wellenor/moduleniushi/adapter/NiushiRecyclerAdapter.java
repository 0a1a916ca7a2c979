/*
 * Binds a feed of course-unit rows into a RecyclerView in which every row inflates one shared
 * layout holding all section views. For each item, bindItem hides every section and both
 * separators, shows the separator named by the split type, then shows one section and hands it to
 * a bind method chosen by the view type. The bind methods fill text, images and countdown timers
 * from the item's models. They also attach click handlers that log events and pass jumps to
 * JumpHelper or RouteHelper. Two of those clicks also call setNeedsReload(true) on the view
 * listener passed in at construction.
 */
package com.wellenor.moduleniushi.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.view.VelnelorChronometer;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.ui.view.NoScrollGridView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.basemodels.model.CourseUnitTranslationModel;
import com.wellenor.basemodels.model.NowGoodsModel;
import com.wellenor.basemodels.model.NowUnitModel;
import com.wellenor.basemodels.model.PostActionModel;
import com.wellenor.basemodels.model.WareModel;
import com.wellenor.moduleniushi.NiushiContract;
import com.wellenor.moduleniushi.R;

import java.util.List;

/**
 * Row order and content come from the list handed to the base adapter; this class only maps each
 * CourseUnitTranslationModel onto the sections of the shared row.
 */
public class NiushiRecyclerAdapter extends BaseRecyclerAdapter<CourseUnitTranslationModel> {

    /**
     * Receives setNeedsReload(true) in two cases: a click on the coming-soon more button, and a
     * click on an unpaid group course whose action is 5.
     */
    private NiushiContract.NiushiView listener;
    private int currentState = 0;

    public NiushiRecyclerAdapter(Context context, List<CourseUnitTranslationModel> dataList, NiushiContract.NiushiView listener) {
        super(context, dataList);

        // The listener is stored as given, and the two clicks that use it call it directly. The
        // handlers below read the context held by the base adapter, not a field of this class.
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same item_niushi_main layout, so viewType is not used here
        // and bindItem decides which section shows. attachToRoot is false because the RecyclerView
        // adds the row itself.
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_niushi_main, viewGroup, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int i, CourseUnitTranslationModel item) {
        if (viewHolder instanceof ViewHolder) {

            // Every section is hidden first because a recycled holder still shows whatever section
            // its previous item used. Each known view type below shows one section again, and an
            // unknown type shows none.
            ViewHolder holder = (ViewHolder) viewHolder;

            // 重置状态
            holder.groupParentView.setVisibility(View.GONE);
            holder.goodsView.setVisibility(View.GONE);
            holder.albumView.setVisibility(View.GONE);
            holder.bannerView.setVisibility(View.GONE);
            holder.couponView.setVisibility(View.GONE);
            holder.mineView.setVisibility(View.GONE);
            holder.groupCourseView.setVisibility(View.GONE);
            holder.thinSplitView.setVisibility(View.GONE);
            holder.wideSplitView.setVisibility(View.GONE);

            // 间隔线类型
            switch (item.getSplitType()) {
                // The separator is chosen apart from the view type, so any section can carry a
                // thin separator, a wide one or none.
                case CourseUnitTranslationModel.TYPE_SPLIT_THIN:
                    holder.thinSplitView.setVisibility(View.VISIBLE);
                    break;
                case CourseUnitTranslationModel.TYPE_SPLIT_WIDE:
                    holder.wideSplitView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // 条目类型
            switch (item.getViewType()) {
                // Mine, banner and group-parent rows read the NowUnitModel, and the coming-soon
                // header needs no data. The other rows take the whole item, so each bind method
                // picks its own model from it.
                case CourseUnitTranslationModel.TYPE_MINE:
                    holder.mineView.setVisibility(View.VISIBLE);
                    bindMineCourses(holder, item.getNowUnitModel());
                    break;
                case CourseUnitTranslationModel.TYPE_BANNER:
                    holder.bannerView.setVisibility(View.VISIBLE);
                    bindBanner(holder, item.getNowUnitModel());
                    break;
                case CourseUnitTranslationModel.TYPE_NEW:
                    holder.couponView.setVisibility(View.VISIBLE);
                    bindCoupon(holder, item);
                    break;
                case CourseUnitTranslationModel.TYPE_GROUP_PARENT:
                    holder.groupParentView.setVisibility(View.VISIBLE);
                    bindRecommendHeader(holder, item.getNowUnitModel());
                    break;
                case CourseUnitTranslationModel.TYPE_GROUP_GOODS:
                    holder.goodsView.setVisibility(View.VISIBLE);
                    bindGoods(holder, item);
                    break;
                case CourseUnitTranslationModel.TYPE_GROUP_ALBUM:
                    holder.albumView.setVisibility(View.VISIBLE);
                    bindAlbum(holder, item);
                    break;
                // This header shares the group-parent views with the recommend header. Both bind
                // methods therefore set the title and the more button's visibility on every bind,
                // so a recycled row never keeps the other header's state.
                case CourseUnitTranslationModel.TYPE_GROUP_PARENT_COURSE:
                    holder.groupParentView.setVisibility(View.VISIBLE);
                    bindComingSoon(holder);
                    break;
                case CourseUnitTranslationModel.TYPE_GROUP_COURSE:
                    holder.groupCourseView.setVisibility(View.VISIBLE);
                    bindGroupCourse(holder, item);
                    break;
                // An unknown view type leaves every section hidden, so only the separator, if any,
                // shows.
                default:
                    break;
            }
        }
    }

    /**
     * 设置广告横幅
     */
    private void bindBanner(ViewHolder holder, NowUnitModel itemModel) {
        // The NowUnitModel is read without a check. When it has no banner, nothing in the banner
        // section is changed.
        BannerModel banner = itemModel.getBanner();

        if (banner != null) {
            holder.bannerImage.setFocusable(false);
            holder.bannerImage.setFocusableInTouchMode(false);

            // Display width is the screen width from AppConfig minus 40dp, which covers the 20dp
            // left and right margins set below. For example, a 1080px screen at density 3 gives
            // 1080 - 120 = 960px.
            int screenWidth = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0) - ImageLoader.dpToPx(40.0F);

            // 计算图片高度

            if (banner.getImageWidth() != 0 && banner.getImageHeight() != 0) {
                // 根据图片原比例计算展示高度
                int calcHeight = (int) (banner.getImageHeight() * screenWidth * 1.0 / banner.getImageWidth());

                // Height keeps the image's own aspect ratio. For example, a 750x300 banner shown
                // at width 960 gets 300 * 960 / 750 = 384px, and any fraction is truncated by the
                // int cast.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, calcHeight);
                params.leftMargin = ImageLoader.dpToPx(20.0F);
                params.rightMargin = ImageLoader.dpToPx(20.0F);
                params.topMargin = ImageLoader.dpToPx(12.0F);
                params.bottomMargin = ImageLoader.dpToPx(12.0F);
                holder.bannerImage.setLayoutParams(params);
            } else {
                // 使用固定高度
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, ImageLoader.dpToPx(95.0F));
                // When either image dimension is 0 the ratio can't be computed, so a fixed 95dp
                // height is used with the same margins.
                params.leftMargin = ImageLoader.dpToPx(20.0F);
                params.rightMargin = ImageLoader.dpToPx(20.0F);
                params.topMargin = ImageLoader.dpToPx(12.0F);
                params.bottomMargin = ImageLoader.dpToPx(12.0F);
                holder.bannerImage.setLayoutParams(params);
            }

            ImageLoader.loadImage(Uri.parse(banner.getImage()), holder.bannerImage);

            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 5 is logged with extra fields: the channel names, the client id from
                    // AppConfig (default 0) and the banner's album id. Every other action logs
                    // only the event name, and the jump below is dispatched in both cases.
                    if (banner.getAction() == 5) {
                        ActionLogger.getInstance().log("course_unitlist_banner", "act_type", "goods_channel", "act_channel", "index_footer_banner", "act_user_id", AppConfig.getInstance().getValue("clientid", 0) + "", "act_goods_id", banner.getAlbumId());
                    } else {
                        ActionLogger.getInstance().log("course_unitlist_banner");
                    }

                    // The banner passes its own param type as the last argument, while the goods
                    // click passes 0.
                    JumpHelper.dispatchActionWithParams(context, banner.getAction(), banner.getAlbumId(), banner.getUrl(), banner.getBrowser(), banner.getParamType());
                }
            });
        }
    }

    /**
     * 设置我的课程
     */
    private void bindMineCourses(ViewHolder holder, NowUnitModel itemModel) {
        // A null or empty mine list shows the empty image instead of the grid. The more button
        // below is wired in both cases.
        if (itemModel.getCourseMineList() != null && itemModel.getCourseMineList().size() > 0) {
            holder.mineEmptyImage.setVisibility(View.GONE);
            holder.mineCourseGrid.setVisibility(View.VISIBLE);

            // 补齐占位课程
            for (int i = itemModel.getCourseMineList().size() - 1; i < 2; i++) {
                // Placeholders are empty courses. The click handler below tells them apart by a
                // course id of 0.
                CourseModel itemCourse = new CourseModel();

                // The loop pads the list to three entries: with one course it adds two, with two
                // it adds one, and with three or more it adds none. It adds to the model's own
                // list, so a later bind of the same item finds three entries and adds nothing.
                itemModel.getCourseMineList().add(itemCourse);
            }

            // A new grid adapter is made on every bind, over the padded list.
            CourseGridAdapter adapter = new CourseGridAdapter(context, itemModel.getCourseMineList());
            holder.mineCourseGrid.setAdapter(adapter);

            holder.mineCourseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The tapped entry is looked up by grid position in the padded list. An entry
                    // whose unlock id is 0 opens no page; any other opens the course detail for
                    // that unlock id.
                    if (itemModel.getCourseMineList().get(i).getUnlockId() == 0) {
                        if (itemModel.getCourseList() != null) {
                            itemModel.getCourseList().size();
                        }
                    } else {
                        JumpHelper.openCourseDetail(context, itemModel.getCourseMineList().get(i).getUnlockId());
                    }
                }
            });

        } else {
            holder.mineCourseGrid.setVisibility(View.GONE);
            holder.mineEmptyImage.setVisibility(View.VISIBLE);
        }

        // The more button opens the route for the user's course list, whether or not the grid is
        // shown.
        holder.mineMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteHelper.buildPostcard(context, "/module_course/listMe").navigation(context);
            }
        });

    }

    /**
     * 设置推荐分组的标题栏
     */
    private void bindRecommendHeader(ViewHolder holder, NowUnitModel itemModel) {
        // Unit type 1 defaults the title to goods recommendations, and any other type to album
        // recommendations. The default is used only when the unit's title is null.
        String defaultTitle = itemModel.getType() == 1 ? "商品推荐" : "专辑推荐";

        holder.groupParentTitle.setText(itemModel.getTitle() != null ? itemModel.getTitle() : defaultTitle);

        // A null more action hides the button. Otherwise the button's label comes from the
        // action's title, and a click passes that same action to JumpHelper.
        if (itemModel.getMore() != null) {
            holder.groupParentMoreButton.setVisibility(View.VISIBLE);
            holder.groupParentMoreText.setText(itemModel.getMore().getTitle());

            holder.groupParentMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.dispatchPostAction(context, itemModel.getMore());
                }
            });
        } else {
            holder.groupParentMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置为商品
     */
    private void bindGoods(ViewHolder holder, CourseUnitTranslationModel item) {
        // The timer layout is attached on each bind. Its inflated views are kept by this listener,
        // so each row's ticks write into that row's own timer views.
        holder.goodsTimer.attachLayout(R.layout.chronometer_now_layout, new VelnelorChronometer.OnTickListener() {
            // These fields belong to the listener instance made for this bind. onViewInflated must
            // run before the first tick, since onTick and onFinish write to them.
            TextView dayText;
            TextView dayColonText;
            TextView hourText;
            TextView minuteText;
            TextView secondText;

            @Override
            public void onViewInflated(View rootView) {
                dayText = rootView.findViewById(R.id.tv_day);
                dayColonText = rootView.findViewById(R.id.tv_day_colon);
                hourText = rootView.findViewById(R.id.tv_hour);
                minuteText = rootView.findViewById(R.id.tv_min);
                secondText = rootView.findViewById(R.id.tv_second);
            }

            @Override
            public void onTick(int day, String hour, String minute, String second) {
                // The day field and its colon show only while at least one whole day remains.
                // Hours, minutes and seconds update on every tick.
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
                // When the countdown ends the counter reads 00:00:00, and the day field keeps the
                // visibility it had on the last tick.
                hourText.setText("00");
                minuteText.setText("00");
                secondText.setText("00");
            }
        });

        // When the item has no goods model, only the timer layout is attached. Text, images and
        // the click handler keep the values from the holder's previous bind.
        final NowGoodsModel goods = item.getNowGoodsModel();

        if (goods != null) {
            holder.goodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same logging rule as the banner: action 5 adds the channel, the client id
                    // and the goods jump id, and every other action logs only the event name.
                    if (goods.getAction() == 5) {
                        ActionLogger.getInstance().log("course_unitlist_goods", "act_type", "goods_channel", "act_channel", "index_goods", "act_user_id", AppConfig.getInstance().getValue("clientid", 0) + "", "act_goods_id", goods.getJumpId());
                    } else {
                        ActionLogger.getInstance().log("course_unitlist_goods");
                    }

                    JumpHelper.dispatchActionWithParams(context, goods.getAction(), goods.getJumpId(), goods.getJumpUrl(), goods.getBrowser(), 0);
                }
            });

            holder.goodsTitle.setText(goods.getName() != null ? goods.getName() : "");

            String goodsDesc = goods.getIntroduction() != null ? goods.getIntroduction() : "";
            // The introduction is split on newlines. The first line fills the main description,
            // the second fills desc2, and any further lines are not shown. A null or empty
            // introduction splits into one empty string, so the main description is cleared and
            // desc2 hidden.
            String descGroup[] = goodsDesc.split("\n");

            if (descGroup.length > 1) {
                holder.goodsDesc.setText(descGroup[0]);
                holder.goodsDesc2.setVisibility(View.VISIBLE);
                holder.goodsDesc2.setText(descGroup[1]);
            } else {
                holder.goodsDesc.setText(descGroup[0]);
                holder.goodsDesc2.setVisibility(View.GONE);
            }

            // A null tag and an empty tag both hide the tag view.
            if (goods.getEditTag() == null || goods.getEditTag().equals("")) {
                holder.goodsTag.setVisibility(View.GONE);
            } else {
                holder.goodsTag.setVisibility(View.VISIBLE);
                holder.goodsTag.setText(goods.getEditTag());
            }

            holder.goodsPrice.setText(goods.getPrice() != null ? goods.getPrice() : "");

            if (goods.getPriceOld() != null) {
                holder.goodsOldPrice.setVisibility(View.VISIBLE);
                holder.goodsOldPrice.setText("原价¥" + goods.getPriceOld());
                // setFlags replaces the paint's flags with exactly anti-aliasing and
                // strike-through, so the old price is drawn struck out.
                holder.goodsOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.goodsOldPrice.setVisibility(View.GONE);
            }

            // The countdown row shows and the timer starts only when isNewDiscount is 1, using the
            // begin, end and now times from the goods model. For any other value the timer row is
            // hidden.
            if (goods.getIsNewDiscount() == 1) {
                holder.goodsTimerView.setVisibility(View.VISIBLE);
                holder.goodsTimer.start(goods.getDiscountBeginTime(), goods.getDiscountEndTime(), goods.getDiscountNowTime());
            } else {
                holder.goodsTimerView.setVisibility(View.GONE);
            }

            holder.goodsAvatar.setImageURI(goods.getAvatar());
        }
    }

    /**
     * 设置为专辑
     */
    private void bindAlbum(ViewHolder holder, CourseUnitTranslationModel item) {
        // When the item has no ware model, nothing in the album section is refreshed and no click
        // handler is set.
        final WareModel ware = item.getWareModel();

        if (ware != null) {
            holder.albumAvatar.setImageURI(ware.getAvatar());
            holder.albumTitle.setText(ware.getTitle());
            holder.albumDesc.setText(ware.getDescription());

            holder.albumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostActionModel itemAction = new PostActionModel();

                    // Ware types 1 and 2 map to action 0, type 3 to 16 and type 4 to 18. Any other
                    // type leaves the new model's action at its default, and the ware id becomes
                    // the jump id in every case.
                    switch (ware.getType()) {
                        case 1:
                        case 2:
                            itemAction.setAction(0);
                            break;
                        case 3:
                            itemAction.setAction(16);
                            break;
                        case 4:
                            itemAction.setAction(18);
                            break;
                        default:
                            break;
                    }

                    itemAction.setJumpId(ware.getId());

                    JumpHelper.dispatchPostAction(context, itemAction);
                }
            });
        }

    }

    /**
     * 设置拼团课程
     */
    private void bindGroupCourse(ViewHolder holder, CourseUnitTranslationModel item) {
        // When the item has no course model, the group-course section is left as it was.
        final CourseModel course = item.getCourseModel();

        if (course != null) {
            holder.groupCourseAvatar.setImageURI(course.getAvatar());

            // Only a discount flag of 1 shows the tag and the struck-through old price; any other
            // value hides both.
            if (course.getIsDiscount() == 1) {
                holder.groupCourseTag.setVisibility(View.VISIBLE);
                holder.groupCourseOldPrice.setVisibility(View.VISIBLE);
                holder.groupCourseOldPrice.setText("原价¥" + course.getPriceOld());
                holder.groupCourseOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.groupCourseTag.setVisibility(View.GONE);
                holder.groupCourseOldPrice.setVisibility(View.GONE);
            }

            holder.groupCourseTitle.setText(course.getName() + "");
            holder.groupCoursePrice.setText(course.getPrice() + "");

            // Same split rule as the goods description: line one goes to the main description,
            // line two to desc2, and a single line hides desc2.
            String courseDescSeed = course.getIntroduction() != null ? course.getIntroduction() : "";
            String courseDescList[] = courseDescSeed.split("\n");

            if (courseDescList.length > 1) {
                holder.groupCourseDesc.setText(courseDescList[0]);
                holder.groupCourseDesc2.setVisibility(View.VISIBLE);
                holder.groupCourseDesc2.setText(courseDescList[1]);
            } else {
                holder.groupCourseDesc.setText(courseDescList[0]);
                holder.groupCourseDesc2.setVisibility(View.GONE);
            }

            holder.groupCourseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unpaid course (0) follows its own jump, and a paid one (1) its unlock jump
                    // with the unlock id as its target. Any other value makes the click do nothing.
                    if (course.getIsPaid() == 0) {
                        JumpHelper.dispatchActionWithParams(context, course.getAction(), course.getJumpId(), course.getJumpUrl(), course.getBrowser(), 0);

                        // For an unpaid course, action 5 also marks the list for reload through
                        // the listener and logs a store click after the jump.
                        if (course.getAction() == 5) {
                            listener.setNeedsReload(true);
                            ActionLogger.getInstance().log("course_store_click");
                        }
                    } else if (course.getIsPaid() == 1) {
                        JumpHelper.dispatchActionWithParams(context, course.getUnlockAction(), course.getUnlockId(), course.getJumpUrl(), course.getBrowser(), 0);
                    }
                }
            });
        }
    }

    /**
     * 设置即将开始的课程
     */
    private void bindComingSoon(ViewHolder holder) {
        // The title is set here, and the more button is shown with a blank label.
        holder.groupParentTitle.setText("即将开始的课程");
        holder.groupParentMoreButton.setVisibility(View.VISIBLE);
        holder.groupParentMoreText.setText("");

        holder.groupParentMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the coming-course list first, then asks the listener to reload.
                RouteHelper.buildPostcard(context, "/module_course/listComming").navigation(context);
                listener.setNeedsReload(true);
            }
        });
    }

    /**
     * Holds every section of the shared row, so bindItem can switch sections by visibility alone.
     * Every view is looked up once in the constructor and reused across binds.
     */
    public static class ViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {

        // 文字头部
        View groupParentView;
        TextView groupParentTitle;
        View groupParentMoreButton;
        TextView groupParentMoreText;

        // 商品部分
        View goodsView;
        VelnelorImageView goodsAvatar;
        TextView goodsTitle;
        TextView goodsTag;
        TextView goodsPrice;
        TextView goodsOldPrice;
        View goodsTimerView;
        VelnelorChronometer goodsTimer;
        TextView goodsDesc;
        TextView goodsDesc2;

        // 专辑部分
        View albumView;
        VelnelorImageView albumAvatar;
        TextView albumTitle;
        TextView albumPrice;
        TextView albumDesc;

        // banner部分
        View bannerView;
        VelnelorImageView bannerImage;

        // 优惠券部分
        View couponView;
        ImageView couponLeftImage;
        RelativeLayout couponRightView;
        VelnelorChronometer couponTimer;
        Button couponUseButton;

        // 我的课程部分
        View mineView;
        TextView mineTitle;
        LinearLayout mineMoreButton;
        NoScrollGridView mineCourseGrid;
        ImageView mineEmptyImage;

        // 拼团课程
        View groupCourseView;
        VelnelorImageView groupCourseAvatar;
        TextView groupCourseTitle;
        ImageView groupCourseTag;
        TextView groupCoursePrice;
        TextView groupCourseOldPrice;
        TextView groupCourseDesc;
        TextView groupCourseDesc2;

        // 间隔线
        View thinSplitView;
        View wideSplitView;

        public ViewHolder(View itemView) {
            super(itemView);

            // findViewById returns null for an id that is not in the inflated layout, and the bind
            // methods use these fields without checks.
            groupParentView = itemView.findViewById(R.id.view_type_group_parent);
            groupParentTitle = itemView.findViewById(R.id.tv_group_parent_title);
            groupParentMoreButton = itemView.findViewById(R.id.btn_group_parent_more);
            groupParentMoreText = itemView.findViewById(R.id.tv_group_parent_more);

            goodsView = itemView.findViewById(R.id.view_type_group_goods);
            goodsAvatar = itemView.findViewById(R.id.img_group_goods_avatar);
            goodsTitle = itemView.findViewById(R.id.tv_group_goods_title);
            goodsTag = itemView.findViewById(R.id.tv_group_goods_tag);
            goodsPrice = itemView.findViewById(R.id.tv_group_goods_price);
            goodsOldPrice = itemView.findViewById(R.id.tv_group_goods_price_old);
            goodsTimerView = itemView.findViewById(R.id.view_group_goods_timer);
            goodsTimer = itemView.findViewById(R.id.chronometer_group_goods_timer);
            goodsDesc = itemView.findViewById(R.id.tv_group_goods_desc);
            goodsDesc2 = itemView.findViewById(R.id.tv_group_goods_desc2);

            albumView = itemView.findViewById(R.id.view_type_group_album);
            albumAvatar = itemView.findViewById(R.id.img_group_album_avatar);
            albumTitle = itemView.findViewById(R.id.tv_group_album_title);
            albumPrice = itemView.findViewById(R.id.tv_group_album_price);
            albumDesc = itemView.findViewById(R.id.tv_group_album_desc);

            bannerView = itemView.findViewById(R.id.view_type_banner);
            bannerImage = itemView.findViewById(R.id.img_banner);

            couponView = itemView.findViewById(R.id.view_type_new);
            couponLeftImage = itemView.findViewById(R.id.view_new_coupon_left);
            couponRightView = itemView.findViewById(R.id.view_new_coupon_right);
            couponTimer = itemView.findViewById(R.id.chronometer_new_timer);
            couponUseButton = itemView.findViewById(R.id.btn_new_use);

            mineView = itemView.findViewById(R.id.view_type_mine);
            mineTitle = itemView.findViewById(R.id.tv_mine_title);
            mineMoreButton = itemView.findViewById(R.id.btn_mine_more);
            mineCourseGrid = itemView.findViewById(R.id.grid_mine_course);
            mineEmptyImage = itemView.findViewById(R.id.view_mine_empty);

            groupCourseView = itemView.findViewById(R.id.view_type_group_course);
            groupCourseAvatar = itemView.findViewById(R.id.img_group_course_avatar);
            groupCourseTitle = itemView.findViewById(R.id.tv_group_course_title);
            groupCourseTag = itemView.findViewById(R.id.img_group_course_tag);
            groupCoursePrice = itemView.findViewById(R.id.tv_group_course_price);
            groupCourseOldPrice = itemView.findViewById(R.id.tv_group_course_price_old);
            groupCourseDesc = itemView.findViewById(R.id.tv_group_course_desc);
            groupCourseDesc2 = itemView.findViewById(R.id.tv_group_course_desc2);

            thinSplitView = itemView.findViewById(R.id.view_split_thin);
            wideSplitView = itemView.findViewById(R.id.view_split_wide);
        }
    }

    /**
     * 处理倒计时
     */
    private void bindCoupon(ViewHolder holder, final CourseUnitTranslationModel model) {

        // Both coupon backgrounds are fixed drawables, set again on every bind of a coupon row.
        holder.couponLeftImage.setImageResource(R.drawable.course_header_coupon_left);
        holder.couponRightView.setBackgroundResource(R.drawable.course_header_coupon_right);

        holder.couponTimer.attachLayout(R.layout.chronometer_layout_course, new VelnelorChronometer.OnTickListener() {
            TextView couponDayText;
            TextView couponDaySplitText;
            TextView couponHourText;
            TextView couponMinuteText;
            TextView couponSecondText;

            @Override
            public void onViewInflated(View rootView) {
                couponDayText = rootView.findViewById(R.id.tv_day);
                couponDaySplitText = rootView.findViewById(R.id.tv_day_split);
                couponHourText = rootView.findViewById(R.id.tv_hour);
                couponMinuteText = rootView.findViewById(R.id.tv_min);
                couponSecondText = rootView.findViewById(R.id.tv_second);
                // The seconds field is hidden as soon as the layout inflates, so the coupon
                // counter shows days, hours and minutes only. onTick still writes seconds into it.
                couponSecondText.setVisibility(View.GONE);
            }

            @Override
            public void onTick(int day, String hour, String minute, String second) {
                if (day > 0) {
                    couponDayText.setVisibility(View.VISIBLE);
                    couponDaySplitText.setVisibility(View.VISIBLE);
                    couponDayText.setText(day + "");
                } else {
                    couponDayText.setVisibility(View.GONE);
                    couponDaySplitText.setVisibility(View.GONE);
                }

                couponHourText.setText(hour + "");
                couponMinuteText.setText(minute + "");
                couponSecondText.setText(second + "");
            }

            // Nothing runs on finish, so the coupon counter keeps the values from its last tick.
            @Override
            public void onFinish() {

            }
        });

        // The timer times come from the unit's new-user info. For this row, both the NowUnitModel
        // and that info are read without checks, so both must be present.
        holder.couponTimer.start(model.getNowUnitModel().getCourseNewUserInfo().getDiscountBeginTime(), model.getNowUnitModel().getCourseNewUserInfo().getDiscountEndTime(), model.getNowUnitModel().getCourseNewUserInfo().getDiscountNowTime());

        holder.couponUseButton.setBackgroundResource(R.drawable.course_btn_use);
        holder.couponUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has an empty title and a confirm label only. Confirming opens the
                // store URL from the info's post action when there is one, and cancelling does
                // nothing.
                new CommonDialog(context, "", "适用于所有示例APP课程，在订单付款时选择使用优惠，即可使用", "明白了", "", false, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        if (model.getNowUnitModel().getCourseNewUserInfo().getPostAction() != null) {
                            JumpHelper.openStoreUrl(context, model.getNowUnitModel().getCourseNewUserInfo().getPostAction().getJumpUrl());
                        }
                        // The dialog is dismissed whether or not a post action exists.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                }).show();
            }
        });
    }
}
