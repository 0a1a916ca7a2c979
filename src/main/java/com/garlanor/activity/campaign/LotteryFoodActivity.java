/*
 * Runs a seven-step lottery flow inside the PlateActivity frame by swapping the background image
 * and an inflated body layout for each step. showStep records the step, sets the background from
 * the campaign setting (a cached bitmap first, otherwise ImageLoader), then inflates that step's
 * body and wires its buttons to listener objects that hold this activity. Server replies are
 * stored in campaignResult and routed by handleResult or dispatchResult to the next step, while
 * refresh sends most steps back to the entrance. The setting comes from the launching intent and
 * must be loaded before reset, because every step reads it.
 */
package com.garlanor.activity.campaign;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.garlanor.activity.PlateActivity;
import com.garlanor.task.CampaignTask;
import com.garlanor.util.ImageOptionsUtil;
import com.garlanor.util.PreferenceUtil;
import com.garlanor.util.ShareUtil;
import com.garlanor.util.LayoutUtil;
import com.garlanor.util.StringUtil;
import com.garlanor.model.CampaignResult;
import com.garlanor.model.CampaignSetting;
import com.garlanor.model.User;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvofen.Bee.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LotteryFoodActivity extends PlateActivity {

    //入口提交按钮
    private ImageView entranceCommitButton;

    //分享到QQ空间按钮
    private ImageView shareQzoneButton;

    //分享到朋友圈按钮
    private ImageView sharePyqButton;

    //再试一次提交按钮
    private ImageView tryCommitButton;

    //未中奖提交按钮
    private ImageView missCommitButton;

    //奖券兑换码控件
    private TextView ticketCodeText;

    //奖券页面按钮
    private ImageView ticketJtButton;

    //奖券页面底部按钮
    private ImageView ticketGgxmbButton;

    //联系人布局
    private RelativeLayout contactLayout;

    //联系电话布局
    private RelativeLayout phoneLayout;

    //地址布局
    private RelativeLayout addressLayout;

    //确认提交按钮
    private ImageView contactCommitButton;

    //联系人输入框
    private EditText contactInput;

    //电话输入框
    EditText phoneInput;

    //地址输入框
    EditText addressInput;

    //美食页面提交按钮
    private ImageView foodCommitButton;

    //当前流程所处步骤
    private int currentStep = 1;

    //活动设置
    private CampaignSetting campaignSetting;

    //返回的抽奖结果
    CampaignResult campaignResult;

    int pageState = 0;

    //分享内容回调
    private ShareContentCustomizeCallback shareCallback = new LotteryShareCallback(this);

    /**
     * 显示流程中某个步骤的界面
     * @param page 当前步骤 1入口 2分享 3再试一次 4未中奖 5奖券 6联系资料 7美食
     */
    private void showPage(int page) {
        // A step outside 1 to 7 matches no case, so nothing is inflated and the previous body
        // stays in contentLayout.
        switch (page) {
            case 1:
                showEntranceView();
                break;
            case 2:
                showShareView();
                break;
            case 3:
                showTryView();
                break;
            case 4:
                showMissView();
                break;
            case 5:
                showTicketView();
                break;
            case 6:
                showContactView();
                break;
            case 7:
                showFoodView();
                break;
        }
    }

    /**
     * 根据步骤取配置中的图片链接
     * @param page 当前步骤 1入口 2分享 3再试一次 4未中奖 5奖券 6联系资料 7美食
     */
    private String getImageUrl(int page) {
        String url = "";

        // Each step maps to its own background getter on the setting, using the same numbering as
        // showPage.
        switch (page) {
            case 1:
                url = campaignSetting.getEntranceBackground();
                break;
            case 2:
                url = campaignSetting.getShareBackground();
                break;
            case 3:
                url = campaignSetting.getTryBackground();
                break;
            case 4:
                url = campaignSetting.getMissBackground();
                break;
            case 5:
                url = campaignSetting.getTicketBackground();
                break;
            case 6:
                url = campaignSetting.getContactBackground();
                break;
            case 7:
                url = campaignSetting.getFoodBackground();
                break;
        }

        return url;
    }

    /**
     * 显示流程中的某个步骤
     * @param step 当前步骤 1入口 2分享 3再试一次 4未中奖 5奖券 6联系资料 7美食
     */
    final void showStep(int step) {
        // Recorded before any view work, so refresh decides from the step now on screen.
        currentStep = step;

        String url = getImageUrl(step);

        // A cached bitmap is used directly; only on a cache miss does ImageLoader fetch the URL,
        // with options built from R.color.trans.
        Bitmap bitmap = com.garlanor.util.BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            super.backgroundImage.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, super.backgroundImage, ImageOptionsUtil.getOptions(R.color.trans));
        }

        // The background is set before the body is inflated. The body goes into contentLayout, a
        // different view from backgroundImage.
        showPage(step);
    }

    @Override
    protected void refresh() {
        // Step 1 defers to the PlateActivity refresh. Steps 2 and 3 ignore the refresh, so the
        // share and retry screens stay in place. Every other value, including unknown ones,
        // returns to the entrance through showStep(1).
        switch (currentStep) {
            case 1:
                super.refresh();
                break;
            case 2:
            case 3:
                break;
            case 4:
                showStep(1);
                break;
            case 5:
                showStep(1);
                break;
            case 6:
                showStep(1);
                break;
            case 7:
                showStep(1);
                break;
            default:
                showStep(1);
        }

    }

    /**
     * Left empty. onCreate still calls it after reset, so any setup placed here would run after
     * the entrance step is already showing.
     */
    @Override
    public void initData() {

    }

    /**
     * 加载配置信息
     */
    private void loadSetting() {
        // The launching intent must carry a serialized CampaignSetting under the key
        // campaignSetting. Every step then reads this field without a null check.
        campaignSetting = (CampaignSetting) getIntent().getSerializableExtra("campaignSetting");
    }

    /**
     * 展示入口页面，指图片上的按钮，外部图片在showStep中
     */
    private void showEntranceView() {
        // Entrance, miss, ticket, contact and food show the back button; only the share and retry
        // steps hide it.
        showBackButton();

        // Clears the previous step's body before inflating, so only one step's views live in
        // contentLayout and the findViewById calls below resolve to the fresh views.
        contentLayout.removeAllViews();
        View.inflate(this, R.layout.body_lottery_entrance, contentLayout);

        entranceCommitButton = (ImageView) findViewById(R.id.imgLotteryEntranceCommit);
        LayoutUtil.setLayout(entranceCommitButton, 231.0/297.0, 0.0953125, 0, 0, 0, 0.1);

        String url = campaignSetting.getEntranceButton();
        Bitmap bitmap = com.garlanor.util.BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            entranceCommitButton.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, entranceCommitButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        // The listener holds this activity, so the click can call back into package-visible
        // methods such as sendEntrance.
        entranceCommitButton.setOnClickListener(new EntranceCommitClickListener(this));
    }

    /**
     * 发送入口信息到抽奖系统
     */
    final void sendEntrance() {
        int sid = campaignSetting.getId();
        // The signed-in user is stored as JSON under gUser. If nothing is stored, Gson returns
        // null and getId throws, so a saved user is a precondition.
        String userData = PreferenceUtil.getInstance().getString("gUser");
        User user = new Gson().fromJson(userData, User.class);
        int uid = user.getId();
        // Date and time are sent as separate strings, formatted in the device's default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

        // The reply arrives through a callback bound to this activity rather than as a return
        // value.
        CampaignTask.enterLottery(sid, uid, date, time, new EntranceResultCallback(this));
    }

    /**
     * 处理返回结果，并展示下一步
     */
    final void handleResult() {
        // Reads campaignResult, which must already be set. Codes -1 and -7 lead to the share step,
        // -6 to the ticket, -5 to the contact form and -4 to food. Codes -2 and -3 keep the
        // current step and show the server message. Any other code does nothing.
        int result = campaignResult.getCode();
        String msg = campaignResult.getMessage();

        switch (result) {
            case -1:
                showStep(2);
                break;
            case -7:
                showStep(2);
                break;
            case -6:
                showStep(5);
                break;
            case -5:
                showStep(6);
                break;
            case -4:
                showStep(7);
                break;
            case -3://提示信息
                // A one-button dialog with the server message. Its listener holds this activity,
                // and currentStep is left unchanged.
                com.garlanor.dialog.MessageDialog dialog = new com.garlanor.dialog.MessageDialog(this, "提示", msg, "确定", "", false, new ResultDialogListener(this));
                dialog.show();
                break;
            case -2://提示信息
                com.garlanor.dialog.MessageDialog dialog2 = new com.garlanor.dialog.MessageDialog(this, "提示", msg, "确定", "", false, new ResultDialogListener(this));
                dialog2.show();
                break;
        }
    }

    //展示分享页面
    private void showShareView() {
        hideBackButton();

        contentLayout.removeAllViews();
        View.inflate(this, R.layout.body_lottery_share, contentLayout);

        // The share title, text and link are set on this ShareUtil instance first. Both buttons
        // below then get the same instance in their listeners, so either share uses this content.
        ShareUtil util = ShareUtil.getInstance(this);
        util.setShareContent(campaignSetting.getShareTitle(), campaignSetting.getShareContent(), campaignSetting.getShareLink(), shareCallback);

        shareQzoneButton = (ImageView)findViewById(R.id.imgLotteryShareQzone);
        LayoutUtil.setLayout(shareQzoneButton, 205.0/450.0, 35.0/400.0, 0, 155.0/400.0, 0, 0);

        String url = campaignSetting.getShareQzoneButton();

        Bitmap bitmap = com.garlanor.util.BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            shareQzoneButton.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, shareQzoneButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        // The Qzone and Pyq buttons share one size and differ only in the fourth layout value, 155
        // against 20 of 400.
        shareQzoneButton.setOnClickListener(new ShareQzoneClickListener(this, util));

        sharePyqButton = (ImageView)findViewById(R.id.imgLotterySharePyq);
        LayoutUtil.setLayout(sharePyqButton, 205.0/450.0, 35.0/400.0, 0, 20.0/400.0, 0, 0);

        String url2 = campaignSetting.getSharePyqButton();

        Bitmap bitmap2 = com.garlanor.util.BitmapCache.getInstance().get(url2);
        if (bitmap2 != null) {
            sharePyqButton.setImageBitmap(bitmap2);
        } else {
            ImageLoader.getInstance().displayImage(url2, sharePyqButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        sharePyqButton.setOnClickListener(new SharePyqClickListener(this, util));

    }

    //展示再试一次页面
    private void showTryView() {
        hideBackButton();

        contentLayout.removeAllViews();
        View.inflate(this, R.layout.body_lottery_try, contentLayout);

        tryCommitButton = (ImageView)findViewById(R.id.imgLotteryTryCommit);
        LayoutUtil.setLayout(tryCommitButton, 190.0/300.0, 0.1515625, 0, 0.275, 0, 0);

        String url = campaignSetting.getTryButton();

        Bitmap bitmap = com.garlanor.util.BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            tryCommitButton.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, tryCommitButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        tryCommitButton.setOnClickListener(new TryCommitClickListener(this));
    }

    /**
     * Builds the same request as sendEntrance (campaign id, stored user id, local date and time)
     * but sends it through tryLottery with a TryResultCallback.
     */
    final void submitTry() {
        int sid = campaignSetting.getId();
        String userData = PreferenceUtil.getInstance().getString("gUser");
        User user = new Gson().fromJson(userData, User.class);
        int uid = user.getId();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

        CampaignTask.tryLottery(sid, uid, date, time, new TryResultCallback(this));
    }

    /**
     * Unlike handleResult, every code here leads to a step. Codes 0 and -7, and any unlisted code,
     * go to the miss step. Codes 1 and -6 go to the ticket, 2 and -5 to the contact form, and -4
     * to food. For example, a code of 3 falls through to default and shows step 4.
     */
    final void dispatchResult() {
        int result = campaignResult.getCode();

        switch (result) {
            case 0:
                showStep(4);
                break;
            case 1:
                showStep(5);
                break;
            case 2:
                showStep(6);
                break;
            case -7:
                showStep(4);
                break;
            case -6:
                showStep(5);
                break;
            case -5:
                showStep(6);
                break;
            case -4:
                showStep(7);
                break;
            default:
                showStep(4);
        }

    }

    //展示未中奖页面
    private void showMissView() {
        showBackButton();

        contentLayout.removeAllViews();
        View.inflate(this, R.layout.body_lottery_miss, contentLayout);

        // Like every step's button, its image comes from the campaign setting, using the same
        // cache-then-ImageLoader lookup as the background.
        missCommitButton = (ImageView)findViewById(R.id.imgLotteryMissCommit);
        LayoutUtil.setLayout(missCommitButton, 168.0/320.0, 30.0/300.0, 0, 135.0/400.0, 0, 0);

        String url = campaignSetting.getMissButton();

        Bitmap bitmap = com.garlanor.util.BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            missCommitButton.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, missCommitButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        missCommitButton.setOnClickListener(new MissCommitClickListener(this));
    }

    //展示兑奖券页面
    private void showTicketView() {
        showBackButton();

        contentLayout.removeAllViews();
        View.inflate(this, R.layout.body_lottery_ticket, contentLayout);

        ticketCodeText = (TextView)findViewById(R.id.txtLotteryTicketCode);
        LayoutUtil.setLayout(ticketCodeText, (double)RelativeLayout.LayoutParams.MATCH_PARENT, (double)RelativeLayout.LayoutParams.MATCH_PARENT, 0.1, 0.440625, 0, 0);
        // The ticket code is read from campaignResult, so this step can only be shown after a
        // result has been stored.
        ticketCodeText.setText(campaignResult.getTicketCode());

        ticketJtButton = (ImageView)findViewById(R.id.imgLotteryTicketJt);
        LayoutUtil.setLayout(ticketJtButton, 89.0/360.0, 0.0546875, 0, 0.425, 55.0/660.0, 0);

        String url = campaignSetting.getTicketJtButton();

        Bitmap bitmap = com.garlanor.util.BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            ticketJtButton.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, ticketJtButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        // The page holds two separate buttons, each with its own image from the setting and its
        // own listener.
        ticketJtButton.setOnClickListener(new TicketJtClickListener(this));

        ticketGgxmbButton = (ImageView)findViewById(R.id.imgLotteryTicketGgxmb);
        LayoutUtil.setLayout(ticketGgxmbButton, 160.0/180.0, 0.0953125, 0, 0, 0, 0.025);

        String url2 = campaignSetting.getTicketGgxmbButton();

        Bitmap bitmap2 = com.garlanor.util.BitmapCache.getInstance().get(url2);
        if (bitmap2 != null) {
            ticketGgxmbButton.setImageBitmap(bitmap2);
        } else {
            ImageLoader.getInstance().displayImage(url2, ticketGgxmbButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        ticketGgxmbButton.setOnClickListener(new TicketGgxmbClickListener(this));
    }

    //展示联系人信息填写页面
    private void showContactView() {
        showBackButton();

        contentLayout.removeAllViews();
        View.inflate(this, R.layout.body_lottery_contact, contentLayout);

        // The contact and phone rows share one size. The address row has the same width but is
        // taller, 78.5 against 22 of 320.
        contactLayout = (RelativeLayout)findViewById(R.id.layLotteryContactContact);
        LayoutUtil.setLayout(contactLayout, 264.0/320.0, 22.0/320.0, 0, 0, 0, 7.0/320.0);

        phoneLayout = (RelativeLayout)findViewById(R.id.layLotteryContactPhone);
        LayoutUtil.setLayout(phoneLayout, 264.0/320.0, 22.0/320.0, 0, 0, 0, 7.0/320.0);

        addressLayout = (RelativeLayout)findViewById(R.id.layLotteryContactAddress);
        LayoutUtil.setLayout(addressLayout, 264.0/320.0, 78.5/320.0, 0, 0, 0, 7.0/320.0);

        contactInput = (EditText)findViewById(R.id.editLotteryContactContact);
        phoneInput = (EditText)findViewById(R.id.editLotteryContactPhone);
        addressInput = (EditText)findViewById(R.id.editLotteryContactAddress);

        // Hints come from the campaign setting, so each campaign can word the prompts differently.
        contactInput.setHint(campaignSetting.getContactHint());

        phoneInput.setHint(campaignSetting.getPhoneHint());

        addressInput.setHint(campaignSetting.getAddressHint());

        contactCommitButton = (ImageView) findViewById(R.id.imgLotteryContactCommit);
        LayoutUtil.setLayout(contactCommitButton, 210.0/270.0, 0.0953125, 0, 0, 0, 6.0/320.0);

        String url = campaignSetting.getContactButton();

        Bitmap bitmap = com.garlanor.util.BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            contactCommitButton.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, contactCommitButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        contactCommitButton.setOnClickListener(new ContactCommitClickListener(this));
    }

    /**
     * Checks the three fields in order and stops at the first empty one with a toast. For example,
     * with an empty phone the address is never checked. TextUtils.isEmpty treats a whitespace-only
     * entry as filled in.
     */
    final void submitContact() {
        int sid = campaignSetting.getId();
        String userData = PreferenceUtil.getInstance().getString("gUser");
        User user = new Gson().fromJson(userData, User.class);
        int uid = user.getId();

        String contact = contactInput.getText().toString();

        if (TextUtils.isEmpty(contact)) {
            new com.garlanor.view.ToastView("请输入联系人", 1).show();
            return;
        }

        String phone = phoneInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            new com.garlanor.view.ToastView("请输入电话", 1).show();
            return;
        }

        String address = addressInput.getText().toString();

        if (TextUtils.isEmpty(address)) {
            new com.garlanor.view.ToastView("请输入地址", 1).show();
            return;
        }

        // Each text field is encoded separately with StringUtil, while the campaign and user ids
        // go as plain ints.
        CampaignTask.submitContact(sid, uid, StringUtil.encode(contact), StringUtil.encode(phone), StringUtil.encode(address), new ContactSubmitCallback(this));
    }

    //展示美食页面
    private void showFoodView() {
        showBackButton();

        contentLayout.removeAllViews();
        View.inflate(this, R.layout.body_lottery_food, contentLayout);

        foodCommitButton = (ImageView) findViewById(R.id.imgLotteryFoodCommit);
        LayoutUtil.setLayout(foodCommitButton, 231.0/297.0, 0.0953125, 0, 0.578125, 0, 0);

        String url = campaignSetting.getFoodButton();

        Bitmap bitmap = com.garlanor.util.BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            foodCommitButton.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, foodCommitButton, ImageOptionsUtil.getOptions(R.color.trans));
        }

        foodCommitButton.setOnClickListener(new FoodCommitClickListener(this));
    }

    //恢复到初始状态
    public void reset() {
        // pageName is set before initHeader is called, and the background is made visible again
        // before the flow restarts at the entrance.
        pageName = "com.garlanor.lotteryfood";
        titleText.setText("");
        initHeader();
        super.backgroundImage.setVisibility(View.VISIBLE);

        pageState = 0;

        showStep(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: loadSetting must run before reset, because reset calls showStep(1), which
        // reads campaignSetting.
        super.onCreate(savedInstanceState);
        loadSetting();
        reset();
        initData();
    }
}
