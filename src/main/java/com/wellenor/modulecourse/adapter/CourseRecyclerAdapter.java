/*
 * Renders the course home list in a RecyclerView. Every row inflates one shared layout that holds
 * all section kinds, and bindItem shows only the section and divider named by the row's
 * CourseUnitTranslationModel. Each bind helper fills its section from the model and attaches click
 * listeners that log through ActionLogger, dispatch through JumpHelper or start a course-list
 * activity. Rows built from a NowUnitModel read it through getNowUnitModel. The
 * CourseContract.CourseView passed in is asked to refresh after the coming-soon button or a store
 * course item is clicked.
 */
package com.wellenor.modulecourse.adapter;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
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
import com.wellenor.modulecourse.CourseContract;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coruselist.comming.CourseListCommingActivity;
import com.wellenor.modulecourse.coruselist.me.CourseListMeActivity;

import java.util.List;

/**
 * Base adapter over CourseUnitTranslationModel rows; BaseRecyclerAdapter hands each row's model to
 * bindItem and provides the context that the click listeners use for jumps and activity starts.
 */
public class CourseRecyclerAdapter extends BaseRecyclerAdapter<CourseUnitTranslationModel> {
    private int currentMode = 0;
    /**
     * Receives setRefresh(true) after the user leaves for the coming-soon list or taps an unpaid
     * course whose action is 5, so the course view can reload when it returns.
     */
    private CourseContract.CourseView refreshListener;

    /**
     * The data list goes to the base adapter, and the refresh listener is kept for the click
     * handlers in bindComingSoon and bindCourse.
     */
    public CourseRecyclerAdapter(Context context, List<CourseUnitTranslationModel> data, CourseContract.CourseView refreshListener) {
        super(context, data);
        this.refreshListener = refreshListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same item_course_home layout, so a recycled holder may
        // still show the section of its previous row until bindItem hides it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_home, parent, false);
        return new CourseViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, CourseUnitTranslationModel model) {
        // Only CourseViewHolder rows are bound here; any other holder the base adapter creates is
        // left unchanged.
        if (holder instanceof CourseViewHolder) {
            CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
            // Recycled holders keep the visibility of their last bind, so every section and both
            // dividers are hidden first; the switches below then show at most one divider and one
            // section. A view type that matches no case leaves the row fully collapsed.
            courseViewHolder.parentGroupView.setVisibility(View.GONE);
            courseViewHolder.goodsGroupView.setVisibility(View.GONE);
            courseViewHolder.albumGroupView.setVisibility(View.GONE);
            courseViewHolder.bannerView.setVisibility(View.GONE);
            courseViewHolder.newGroupView.setVisibility(View.GONE);
            courseViewHolder.mineView.setVisibility(View.GONE);
            courseViewHolder.courseGroupView.setVisibility(View.GONE);
            courseViewHolder.splitThinView.setVisibility(View.GONE);
            courseViewHolder.splitWideView.setVisibility(View.GONE);

            // The divider is independent of the content type, and a split type other than thin or
            // wide shows no divider.
            switch (model.getSplitType()) {
                case CourseUnitTranslationModel.TYPE_SPLIT_THIN:
                    courseViewHolder.splitThinView.setVisibility(View.VISIBLE);
                    break;
                case CourseUnitTranslationModel.TYPE_SPLIT_WIDE:
                    courseViewHolder.splitWideView.setVisibility(View.VISIBLE);
                    break;
            }

            // Banner, parent group, mine and coming-soon rows render from the nested NowUnitModel,
            // while new-user, goods, album and course rows receive the whole translation model.
            switch (model.getViewType()) {
                case CourseUnitTranslationModel.TYPE_BANNER:
                    courseViewHolder.bannerView.setVisibility(View.VISIBLE);
                    bindBanner(courseViewHolder, model.getNowUnitModel());
                    break;
                case CourseUnitTranslationModel.TYPE_NEW:
                    courseViewHolder.newGroupView.setVisibility(View.VISIBLE);
                    bindNewUser(courseViewHolder, model);
                    break;
                case CourseUnitTranslationModel.TYPE_GROUP_GOODS:
                    courseViewHolder.goodsGroupView.setVisibility(View.VISIBLE);
                    bindGoods(courseViewHolder, model);
                    break;
                case CourseUnitTranslationModel.TYPE_GROUP_ALBUM:
                    courseViewHolder.albumGroupView.setVisibility(View.VISIBLE);
                    bindAlbum(courseViewHolder, model);
                    break;
                case CourseUnitTranslationModel.TYPE_GROUP_PARENT:
                    courseViewHolder.parentGroupView.setVisibility(View.VISIBLE);
                    bindGroupParent(courseViewHolder, model.getNowUnitModel());
                    break;
                case CourseUnitTranslationModel.TYPE_MINE:
                    courseViewHolder.mineView.setVisibility(View.VISIBLE);
                    bindMine(courseViewHolder, model.getNowUnitModel());
                    break;
                // This type reuses the parent group header section but fills it with a fixed title
                // and a button that opens the coming-soon list, not data from a NowUnitModel.
                case CourseUnitTranslationModel.TYPE_GROUP_PARENT_COURSE:
                    courseViewHolder.parentGroupView.setVisibility(View.VISIBLE);
                    bindComingSoon(courseViewHolder);
                    break;
                case CourseUnitTranslationModel.TYPE_GROUP_COURSE:
                    courseViewHolder.courseGroupView.setVisibility(View.VISIBLE);
                    bindCourse(courseViewHolder, model);
                    break;
            }
        }
    }

    /**
     * Sizes the banner image to the screen width minus the 20dp side margins, loads it and routes
     * taps through JumpHelper. A unit with no banner leaves the section visible but untouched.
     */
    private void bindBanner(CourseViewHolder courseViewHolder, NowUnitModel model) {
        final BannerModel banner = model.getBanner();
        if (banner != null) {
            // The image is kept from taking focus, so focus stays off the banner inside the
            // scrolling list.
            courseViewHolder.bannerImage.setFocusable(false);
            courseViewHolder.bannerImage.setFocusableInTouchMode(false);
            // The screen width comes from AppConfig with a default of 0. For a 1080px screen at
            // density 3, 40dp is 120px, giving a width of 960px.
            int bannerWidth = ((Integer) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0)) - ImageLoader.dpToPx(40.0F);
            // If either image dimension is unknown, a fixed 95dp height is used; this also keeps
            // the division below from dividing by zero.
            if (banner.getImageWidth() == 0 || banner.getImageHeight() == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bannerWidth, ImageLoader.dpToPx(95.0F));
                lp.leftMargin = ImageLoader.dpToPx(20.0F);
                lp.rightMargin = ImageLoader.dpToPx(20.0F);
                lp.topMargin = ImageLoader.dpToPx(12.0F);
                lp.bottomMargin = ImageLoader.dpToPx(12.0F);
                courseViewHolder.bannerImage.setLayoutParams(lp);
            } else {
                // keep the banner image's aspect ratio at the available width
                int bannerHeight = (int) (banner.getImageHeight() * bannerWidth * 1.0 / banner.getImageWidth());
                // Example: a 750x300 image at a width of 960px gives 300 * 960 / 750 = 384px of
                // height.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
                lp.leftMargin = ImageLoader.dpToPx(20.0F);
                lp.rightMargin = ImageLoader.dpToPx(20.0F);
                lp.topMargin = ImageLoader.dpToPx(12.0F);
                lp.bottomMargin = ImageLoader.dpToPx(12.0F);
                courseViewHolder.bannerImage.setLayoutParams(lp);
            }
            // The banner image string is parsed into a Uri for ImageLoader; the layout params
            // above are already in place, so the image loads at its final size.
            ImageLoader.loadImage(Uri.parse(banner.getImage()), courseViewHolder.bannerImage);
            courseViewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For action 5 the tap is logged with goods-channel fields, the client id from
                    // AppConfig and the album id. Any other action logs only the event name.
                    if (banner.getAction() == 5) {
                        ActionLogger.getInstance().log("course_unitlist_banner", "act_type", "goods_channel", "act_channel", "index_footer_banner",
                                "act_user_id", "" + AppConfig.getInstance().getValue("clientid", 0), "act_goods_id", banner.getAlbumId());
                    } else {
                        ActionLogger.getInstance().log("course_unitlist_banner");
                    }
                    // Logging happens first, then the jump uses the banner's action, album id,
                    // url, browser flag and param type.
                    JumpHelper.dispatchActionWithParams(context, banner.getAction(), banner.getAlbumId(), banner.getUrl(), banner.getBrowser(), banner.getParamType());
                }
            });
        }
    }

    /**
     * Fills the group header title and its optional "more" button from the unit model.
     */
    private void bindGroupParent(CourseViewHolder courseViewHolder, final NowUnitModel model) {
        // The fallback title depends only on whether the unit type is 1; any other type gets the
        // second string. It is used when the model has no title.
        String defaultTitle = model.getType() == 1 ? "商品推荐" : "专辑推荐";
        courseViewHolder.parentTitle.setText(model.getTitle() != null ? model.getTitle() : defaultTitle);
        // The button is shown only when the unit has a "more" action, whose title becomes the
        // label and which is dispatched as a post action on click. Otherwise it is hidden, so a
        // recycled row never keeps an earlier row's button.
        if (model.getMore() != null) {
            courseViewHolder.parentMoreButton.setVisibility(View.VISIBLE);
            courseViewHolder.parentMoreText.setText(model.getMore().getTitle());
            courseViewHolder.parentMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.dispatchPostAction(context, model.getMore());
                }
            });
        } else {
            courseViewHolder.parentMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one goods card: a countdown layout, a click jump, title, up to two description lines,
     * tag, current and old price, and the avatar image.
     */
    private void bindGoods(final CourseViewHolder courseViewHolder, CourseUnitTranslationModel model) {
        // The countdown layout and tick listener are attached on every bind, before the goods null
        // check. The listener caches the inflated child views in onViewInflated, and onTick and
        // onFinish then write into them.
        courseViewHolder.goodsTimer.attachLayout(R.layout.chronometer_now_layout, new VelnelorChronometer.OnTickListener() {
            TextView groupDay;
            TextView groupDayColon;
            TextView groupHour;
            TextView groupMinute;
            TextView groupSecond;

            @Override
            public void onViewInflated(View view) {
                groupDay = view.findViewById(R.id.tv_day);
                groupDayColon = view.findViewById(R.id.tv_day_colon);
                groupHour = view.findViewById(R.id.tv_hour);
                groupMinute = view.findViewById(R.id.tv_min);
                groupSecond = view.findViewById(R.id.tv_second);
            }

            @Override
            public void onTick(int day, String hour, String minute, String second) {
                // Example: a remaining time of 2 days shows "2" with its colon, while under one
                // day both views are hidden and only hours, minutes and seconds appear.
                if (day > 0) {
                    groupDay.setVisibility(View.VISIBLE);
                    groupDayColon.setVisibility(View.VISIBLE);
                    groupDay.setText(day + "");
                } else {
                    groupDay.setVisibility(View.GONE);
                    groupDayColon.setVisibility(View.GONE);
                }
                groupHour.setText(hour + "");
                groupMinute.setText(minute + "");
                groupSecond.setText(second + "");
            }

            @Override
            public void onFinish() {
                groupHour.setText("00");
                groupMinute.setText("00");
                groupSecond.setText("00");
            }
        });

        // Without a NowGoodsModel, only the countdown layout above is attached, and the card keeps
        // whatever text and click listener a recycled holder last had.
        final NowGoodsModel goods = model.getNowGoodsModel();
        if (goods != null) {
            // The whole goods section is the click target. Action 5 logs with the goods jump id
            // and client id, and the jump always passes 0 as the param type.
            courseViewHolder.goodsGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods.getAction() == 5) {
                        ActionLogger.getInstance().log("course_unitlist_goods", "act_type", "goods_channel", "act_channel", "index_goods",
                                "act_user_id", "" + AppConfig.getInstance().getValue("clientid", 0), "act_goods_id", goods.getJumpId());
                    } else {
                        ActionLogger.getInstance().log("course_unitlist_goods");
                    }
                    JumpHelper.dispatchActionWithParams(context, goods.getAction(), goods.getJumpId(), goods.getJumpUrl(), goods.getBrowser(), 0);
                }
            });

            courseViewHolder.goodsTitle.setText(goods.getName() != null ? goods.getName() : "");
            String desc = goods.getIntroduction() != null ? goods.getIntroduction() : "";
            // Only the first two lines of the introduction are shown. "a\nb\nc" shows "a" and "b",
            // while a text without a newline, including an empty one, yields a single entry and
            // hides the second line.
            String[] splitDesc = desc.split("\n");
            if (splitDesc.length > 1) {
                courseViewHolder.goodsDesc.setText(splitDesc[0]);
                courseViewHolder.goodsDesc2.setVisibility(View.VISIBLE);
                courseViewHolder.goodsDesc2.setText(splitDesc[1]);
            } else {
                courseViewHolder.goodsDesc.setText(splitDesc[0]);
                courseViewHolder.goodsDesc2.setVisibility(View.GONE);
            }

            // The tag is shown only when it is neither null nor empty.
            if (goods.getEditTag() != null && !goods.getEditTag().equals("")) {
                courseViewHolder.goodsTag.setVisibility(View.VISIBLE);
                courseViewHolder.goodsTag.setText(goods.getEditTag());
            } else {
                courseViewHolder.goodsTag.setVisibility(View.GONE);
            }
            courseViewHolder.goodsPrice.setText(goods.getPrice() != null ? goods.getPrice() : "");
            // The old price is shown only when present, prefixed with its label and struck
            // through. The paint flags are set on each bind, so the strike-through stays on this
            // recycled view.
            if (goods.getPriceOld() != null) {
                courseViewHolder.goodsOldPrice.setVisibility(View.VISIBLE);
                courseViewHolder.goodsOldPrice.setText("原价¥" + goods.getPriceOld());
                // setFlags replaces every paint flag, which is why anti-aliasing is passed
                // together with the strike-through flag.
                courseViewHolder.goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                courseViewHolder.goodsOldPrice.setVisibility(View.GONE);
            }
            // The countdown is shown and started only for goods flagged with a new discount of 1,
            // using the server's begin, end and current times so that the device clock does not
            // set the remaining time.
            if (goods.getIsNewDiscount() == 1) {
                courseViewHolder.goodsTimerView.setVisibility(View.VISIBLE);
                courseViewHolder.goodsTimer.start(goods.getDiscountBeginTime(), goods.getDiscountEndTime(), goods.getDiscountNowTime());
            } else {
                courseViewHolder.goodsTimerView.setVisibility(View.GONE);
            }
            // The avatar is set last, after all text fields; it comes from the goods model as a
            // string URI.
            courseViewHolder.goodsImage.setImageURI(goods.getAvatar());
        }
    }

    /**
     * Binds an album card from the WareModel and opens it through a post action on tap. A row with
     * no ware leaves the section visible but unbound.
     */
    private void bindAlbum(CourseViewHolder courseViewHolder, CourseUnitTranslationModel model) {
        final WareModel ware = model.getWareModel();
        if (ware != null) {
            courseViewHolder.albumImage.setImageURI(ware.getAvatar());
            courseViewHolder.albumTitle.setText(ware.getTitle());
            courseViewHolder.albumDesc.setText(ware.getDescription());
            courseViewHolder.albumGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostActionModel post = new PostActionModel();
                    // Maps the ware type to a post action type: 1 and 2 become 0, 3 becomes 16,
                    // and 4 becomes 18. For any other type setAction is never called.
                    switch (ware.getType()) {
                        case 1:
                        case 2:
                            post.setAction(0);
                            break;
                        case 3:
                            post.setAction(16);
                            break;
                        case 4:
                            post.setAction(18);
                            break;
                    }
                    // The ware id is always used as the jump id, whatever action was or was not
                    // set above.
                    post.setJumpId(ware.getId());
                    JumpHelper.dispatchPostAction(context, post);
                }
            });
        }
    }

    /**
     * Binds the new-user discount card: a countdown of the discount window and a button that shows
     * an explanation dialog. It requires the unit model and its course new-user info to be
     * present, because both are read without checks.
     */
    private void bindNewUser(final CourseViewHolder courseViewHolder, final CourseUnitTranslationModel model) {
        courseViewHolder.newTimer.attachLayout(R.layout.chronometer_layout_course, new VelnelorChronometer.OnTickListener() {
            TextView courseDay;
            TextView courseDaySplit;
            TextView courseHour;
            TextView courseMinute;
            TextView courseSecond;

            @Override
            public void onViewInflated(View view) {
                courseDay = view.findViewById(R.id.tv_day);
                courseDaySplit = view.findViewById(R.id.tv_day_split);
                courseHour = view.findViewById(R.id.tv_hour);
                courseMinute = view.findViewById(R.id.tv_min);
                courseSecond = view.findViewById(R.id.tv_second);
                // The seconds view is hidden as soon as the layout inflates, so this countdown
                // shows only days, hours and minutes even though onTick still updates the seconds
                // text.
                courseSecond.setVisibility(View.GONE);
            }

            @Override
            public void onTick(int day, String hour, String minute, String second) {
                if (day > 0) {
                    courseDay.setVisibility(View.VISIBLE);
                    courseDaySplit.setVisibility(View.VISIBLE);
                    courseDay.setText(day + "");
                } else {
                    courseDay.setVisibility(View.GONE);
                    courseDaySplit.setVisibility(View.GONE);
                }
                courseHour.setText(hour + "");
                courseMinute.setText(minute + "");
                courseSecond.setText(second + "");
            }

            @Override
            public void onFinish() {

            }
        });
        // The countdown starts from the server-supplied begin, end and current times of the
        // new-user info, in the same way as the goods timer.
        courseViewHolder.newTimer.start(model.getNowUnitModel().getCourseNewUserInfo().getDiscountBeginTime(),
                model.getNowUnitModel().getCourseNewUserInfo().getDiscountEndTime(), model.getNowUnitModel().getCourseNewUserInfo().getDiscountNowTime());

        courseViewHolder.newUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has an empty title, a fixed message, a single confirm label and no
                // cancel label; the false flag is passed through to CommonDialog as given.
                CommonDialog dialog = new CommonDialog(context, "", "适用于所有示例APP课程，在订单付款时选择使用优惠，即可使用", "明白了", "", false, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog commonDialog) {
                        // Confirming opens the store url only when the info carries a post action.
                        // The dialog is dismissed in both cases, and cancelling does nothing here.
                        if (model.getNowUnitModel().getCourseNewUserInfo().getPostAction() != null) {
                            JumpHelper.openStoreUrl(context, model.getNowUnitModel().getCourseNewUserInfo().getPostAction().getJumpUrl());
                        }
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onCancel(CommonDialog commonDialog) {

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Shows the user's own courses in a grid, or the empty image when the list is null or empty,
     * and always wires the "more" view to the full list of the user's courses.
     */
    private void bindMine(final CourseViewHolder courseViewHolder, final NowUnitModel model) {
        if (model.getCourseMineList() != null && model.getCourseMineList().size() > 0) {
            courseViewHolder.mineEmpty.setVisibility(View.GONE);
            courseViewHolder.mineGrid.setVisibility(View.VISIBLE);
            // pad the grid with empty placeholder courses
            for (int i = model.getCourseMineList().size() - 1; i < 2; i++) {
                CourseModel course = new CourseModel();
                model.getCourseMineList().add(course);
            }
            // A new CourseGridAdapter is created on every bind over the padded list.
            CourseGridAdapter adapter = new CourseGridAdapter(context, model.getCourseMineList());
            courseViewHolder.mineGrid.setAdapter(adapter);
            courseViewHolder.mineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only entries with a nonzero unlock id open a course detail; entries whose
                    // unlock id is 0 lead to no jump from this listener.
                    if ((model.getCourseMineList().get(position)).getUnlockId() == 0) {
                        if (model.getCourseList() != null && model.getCourseList().size() > 0) {
                        }
                    } else {
                        JumpHelper.openCourseDetail(context, (model.getCourseMineList().get(position)).getUnlockId());
                    }
                }
            });
        } else {
            courseViewHolder.mineGrid.setVisibility(View.GONE);
            courseViewHolder.mineEmpty.setVisibility(View.VISIBLE);
        }

        // This listener is set even when the grid is empty, so the "more" entry works in both
        // states.
        courseViewHolder.mineMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseListMeActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private void bindComingSoon(final CourseViewHolder courseViewHolder) {
        // The parent group section is reused with a fixed heading, and the more button is shown
        // with the layout's blank label and its click target set here.
        courseViewHolder.parentTitle.setText("即将开始的课程");
        courseViewHolder.parentMoreButton.setVisibility(View.VISIBLE);
        courseViewHolder.parentMoreText.setText("");
        courseViewHolder.parentMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseListCommingActivity.class);
                context.startActivity(intent);
                // The refresh flag is set right after starting the coming-soon activity, so the
                // course view reloads on return.
                refreshListener.setRefresh(true);
            }
        });
    }

    /**
     * Binds a single course card with discount state, price, up to two description lines, and a
     * click that depends on whether the course is paid.
     */
    private void bindCourse(final CourseViewHolder courseViewHolder, final CourseUnitTranslationModel model) {
        final CourseModel course = model.getCourseModel();
        if (course != null) {
            courseViewHolder.courseImage.setImageURI(course.getAvatar());
            // A discount of 1 shows the discount tag and the struck-through old price; otherwise
            // both are hidden so a recycled card drops them.
            if (course.getIsDiscount() == 1) {
                courseViewHolder.courseTag.setVisibility(View.VISIBLE);
                courseViewHolder.courseOldPrice.setVisibility(View.VISIBLE);
                courseViewHolder.courseOldPrice.setText("原价¥" + course.getPriceOld());
                courseViewHolder.courseOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                courseViewHolder.courseTag.setVisibility(View.GONE);
                courseViewHolder.courseOldPrice.setVisibility(View.GONE);
            }
            // Name and price are concatenated onto an empty string, so non-string values display
            // as their string form.
            courseViewHolder.courseTitle.setText("" + course.getName());
            courseViewHolder.coursePrice.setText("" + course.getPrice());
            String desc = course.getDescription() != null ? course.getDescription() : "";
            // The description is split as in the goods card: the first line always goes to
            // courseDesc, and the second appears only when a newline is present.
            String[] splitDesc = desc.split("\n");

            if (splitDesc.length > 1) {
                courseViewHolder.courseDesc.setText(splitDesc[0]);
                courseViewHolder.courseDesc2.setVisibility(View.VISIBLE);
                courseViewHolder.courseDesc2.setText(splitDesc[1]);
            } else {
                courseViewHolder.courseDesc.setText(splitDesc[0]);
                courseViewHolder.courseDesc2.setVisibility(View.GONE);
            }
            courseViewHolder.courseGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unpaid courses (0) jump with their store action and jump id, and action 5
                    // also sets the refresh flag and logs a store click. Paid courses (1) jump
                    // with the unlock action and unlock id. Any other paid value makes the tap do
                    // nothing.
                    if (course.getIsPaid() == 0) {
                        JumpHelper.dispatchActionWithParams(context, course.getAction(), course.getJumpId(), course.getJumpUrl(), course.getBrowser(), 0);
                        if (course.getAction() == 5) {
                            refreshListener.setRefresh(true);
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
     * Holds references to every section of the shared item layout. Each row uses only the group
     * selected by its view type, and the rest stay hidden.
     */
    public static class CourseViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {

        View parentGroupView;
        TextView parentTitle;
        View parentMoreButton;
        TextView parentMoreText;

        View goodsGroupView;
        VelnelorImageView goodsImage;
        TextView goodsTitle;
        TextView goodsTag;
        TextView goodsPrice;
        TextView goodsOldPrice;
        View goodsTimerView;
        VelnelorChronometer goodsTimer;
        TextView goodsDesc;
        TextView goodsDesc2;

        View albumGroupView;
        VelnelorImageView albumImage;
        TextView albumTitle;
        TextView albumPrice;
        TextView albumDesc;

        View bannerView;
        VelnelorImageView bannerImage;

        View newGroupView;
        VelnelorChronometer newTimer;
        Button newUseButton;

        View mineView;
        TextView mineTitle;
        LinearLayout mineMoreView;
        NoScrollGridView mineGrid;
        ImageView mineEmpty;

        View courseGroupView;
        VelnelorImageView courseImage;
        TextView courseTitle;
        ImageView courseTag;
        TextView coursePrice;
        TextView courseOldPrice;
        TextView courseDesc;
        TextView courseDesc2;

        View splitThinView;
        View splitWideView;

        /**
         * All child views are looked up once here, so the bind methods read fields instead of
         * searching the view tree on every scroll.
         */
        public CourseViewHolder(View itemView) {
            super(itemView);
            parentGroupView = itemView.findViewById(R.id.view_type_group_parent);
            parentTitle = itemView.findViewById(R.id.tv_group_parent_title);
            parentMoreButton = itemView.findViewById(R.id.btn_group_parent_more);
            parentMoreText = itemView.findViewById(R.id.tv_group_parent_more);

            goodsGroupView = itemView.findViewById(R.id.view_type_group_goods);
            goodsImage = itemView.findViewById(R.id.img_group_goods_avatar);
            goodsTitle = itemView.findViewById(R.id.tv_group_goods_title);
            goodsTag = itemView.findViewById(R.id.tv_group_goods_tag);
            goodsPrice = itemView.findViewById(R.id.tv_group_goods_price);
            goodsOldPrice = itemView.findViewById(R.id.tv_group_goods_price_old);
            goodsDesc = itemView.findViewById(R.id.tv_group_goods_desc);
            goodsDesc2 = itemView.findViewById(R.id.tv_group_goods_desc2);
            goodsTimerView = itemView.findViewById(R.id.view_group_goods_timer);
            goodsTimer = itemView.findViewById(R.id.chronometer_group_goods_timer);

            albumGroupView = itemView.findViewById(R.id.view_type_group_album);
            albumImage = itemView.findViewById(R.id.img_group_album_avatar);
            albumTitle = itemView.findViewById(R.id.tv_group_album_title);
            albumPrice = itemView.findViewById(R.id.tv_group_album_price);
            albumDesc = itemView.findViewById(R.id.tv_group_album_desc);

            bannerView = itemView.findViewById(R.id.view_type_banner);
            bannerImage = itemView.findViewById(R.id.img_banner);

            newGroupView = itemView.findViewById(R.id.view_type_new);
            newTimer = itemView.findViewById(R.id.chronometer_new_timer);
            newUseButton = itemView.findViewById(R.id.btn_new_use);

            mineView = itemView.findViewById(R.id.view_type_mine);
            mineTitle = itemView.findViewById(R.id.tv_mine_title);
            mineMoreView = itemView.findViewById(R.id.btn_mine_more);
            mineGrid = itemView.findViewById(R.id.grid_mine_course);
            mineEmpty = itemView.findViewById(R.id.view_mine_empty);

            courseGroupView = itemView.findViewById(R.id.view_type_group_course);
            courseImage = itemView.findViewById(R.id.img_group_course_avatar);
            courseTitle = itemView.findViewById(R.id.tv_group_course_title);
            courseTag = itemView.findViewById(R.id.img_group_course_tag);
            coursePrice = itemView.findViewById(R.id.tv_group_course_price);
            courseOldPrice = itemView.findViewById(R.id.tv_group_course_price_old);
            courseDesc = itemView.findViewById(R.id.tv_group_course_desc);
            courseDesc2 = itemView.findViewById(R.id.tv_group_course_desc2);

            splitThinView = itemView.findViewById(R.id.view_split_thin);
            splitWideView = itemView.findViewById(R.id.view_split_wide);
        }
    }
}
