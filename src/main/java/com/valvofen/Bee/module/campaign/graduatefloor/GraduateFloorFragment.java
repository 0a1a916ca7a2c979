/*
 * Shows a campaign screen where the user posts a name and slogan, pages through posted slogans
 * under a header with a daily rank list, plays the campaign audio and shares after posting.
 * initViews builds the header, wires input limits, touch handling and buttons, then calls
 * loadSlogans for the first page. loadSlogans pages by cursorId: the first page (cursor -1) also
 * fills the audio, default texts, share fields and daily rank, and every non-empty page moves the
 * cursor to its last slogan's id. submitSlogan posts, resets cursor and lists, reloads from the
 * first page and opens a share dialog. Play clicks and player events refresh the play button
 * through updatePlayButton.
 */
package com.valvofen.Bee.module.campaign.graduatefloor;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.commonutils.DrawableUtils;
import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.bean.DailyRankBean;
import com.velnelor.models.bean.SloganBean;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.response.GraduateFloorResponse;
import com.velnelor.models.response.SendSongPostResponse;
import com.velnelor.okhttputils.RequestFactory;
import com.velnelor.okhttputils.callback.ResponseCallback;
import com.velnelor.okhttputils.request.HttpRequest;
import com.velnelor.skinlibrary.utils.SkinColorUtils;
import com.google.common.base.Strings;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.api.GraduateFloorApi;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.preference.AppPreferences;
import com.valvofen.Bee.customview.dialog.ShareDialog;
import com.valvofen.Bee.customview.graduatepulluploadlistview.BounceListView;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.utils.ShareHelper;
import com.valvofen.Bee.player.PlayerManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * View side of GraduateFloorContract; the presenter arrives through setPresenter, while loading,
 * posting and playback are driven directly from this class.
 */
public class GraduateFloorFragment extends BaseToolbarFragment implements GraduateFloorContract.View {
    private GraduateFloorContract.Presenter presenter;

    private SloganAdapter sloganAdapter;
    private List<SloganBean> sloganList;
    private BounceListView pullUpListView;
    private EditText nicknameEdit, postTextEdit;
    private ImageView playButton, postButton, topThreeImage;
    private ListView dailyRankListView;
    private DailyRankAdapter dailyRankAdapter;
    private List<DailyRankBean> dailyRankList;
    /**
     * Slogans per full page; a page of another size is treated as a possible last page in
     * loadSlogans.
     */
    private final int pageSize = 10;
    /**
     * Paging cursor: -1 means the next request is a first page with no fid parameter, otherwise it
     * holds the id of the last slogan received.
     */
    private int cursorId = -1;
    /**
     * postId is set from the post response; the three share fields are filled only by a first-page
     * load and feed the share dialog.
     */
    private String postId, shareText, shareTitle, shareImageUrl;
    /**
     * Campaign audio from the first-page response; while it is null the play button does nothing.
     */
    private AudioModel audioModel = null;
    /**
     * Fallbacks sent when an input box is empty; a first-page load replaces them with the server's
     * values.
     */
    private String defaultName = "高三", defaultSlogan = "愿你高考成功";
    private View toolbarBackground;

    public static GraduateFloorFragment newInstance() {
        return new GraduateFloorFragment();
    }

    @Override
    public void setPresenter(GraduateFloorContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void closeView() {
        // getActivity() is null once the fragment is detached, so finishing is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void initViews(View parentView) {
        toolbarTitle.setText("蜂背毕业季喊楼大赛");
        toolbarTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.campaignGraduateFloorToolbarText));
        backButton.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.widget_toolbar_btn_back), Color.parseColor("#254e78")));
        toolbarBackground = parentView.findViewById(R.id.bg_widget_toolbar);
        toolbarBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.campaignGraduateFloorToolbar));
        // Coloring the status and navigation bars needs API 21 or later; the light-status-bar flag
        // on API 23 and later asks for dark status icons on the light toolbar color.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusColor = SkinColorUtils.getColor(R.color.campaignGraduateFloorToolbar);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().setStatusBarColor(statusColor);
            getActivity().getWindow().setNavigationBarColor(statusColor);
            if (Build.VERSION.SDK_INT >= 23)
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Two reflection helpers try the same dark-icon effect through vendor window flags;
            // their boolean results are ignored, so a failure leaves the bar as it is.
            setMiuiStatusBarDarkMode(getActivity().getWindow(), true);
            setMeizuStatusBarDarkMode(getActivity().getWindow(), true);
        }
        pullUpListView = (BounceListView) parentView.findViewById(R.id.pull_up_add_list_view);
        // Inflated against the list with attachToRoot false so it gets list layout params but is
        // attached only through addHeaderView below.
        View headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.item_campaign_graduatefloor_header, pullUpListView, false);
        nicknameEdit = (EditText) headerView.findViewById(R.id.et_nickname);
        postTextEdit = (EditText) headerView.findViewById(R.id.et_postText);
        playButton = (ImageView) headerView.findViewById(R.id.btn_play);
        postButton = (ImageView) headerView.findViewById(R.id.btn_post);
        dailyRankListView = (ListView) headerView.findViewById(R.id.lv_dailyrank);
        topThreeImage = (ImageView) headerView.findViewById(R.id.img_top3Header);
        //---keep the outer list from intercepting touches on the daily rank list until release
        dailyRankListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    pullUpListView.requestDisallowInterceptTouchEvent(false);
                } else {
                    pullUpListView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the daily rank list itself, so it still
                // scrolls.
                return false;
            }
        });
        //---name edittext listener
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            // Per-watcher state: the text seen before the change and the selection used to cut the
            // excess.
            private CharSequence before;
            private int selStart, selEnd, cursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selStart = nicknameEdit.getSelectionStart();
                selEnd = nicknameEdit.getSelectionEnd();
                // Limit of 10 characters, read from the text stored in beforeTextChanged. For
                // example, with a length of 12 and the cursor at 12, delete(10, 12) removes the
                // last two characters typed, then the text is set back and the cursor placed at
                // the old selection start.
                if (before.length() > 10) {
                    Toast.makeText(getActivity(), "输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(selStart - (before.length() - 10), selEnd);
                    cursor = selStart;
                    // setText replaces the box content with the trimmed Editable, which also fires
                    // this watcher again.
                    nicknameEdit.setText(s);
                    nicknameEdit.setSelection(cursor);
                }
            }
        });
        //---post text edittext listener
        postTextEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence before;
            private int selStart, selEnd, cursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selStart = postTextEdit.getSelectionStart();
                selEnd = postTextEdit.getSelectionEnd();
                // Same cut as the name box but with a 50-character limit: a length of 53 with the
                // cursor at 53 deletes the range 50 to 53.
                if (before.length() > 50) {
                    Toast.makeText(getActivity(), "输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(selStart - (before.length() - 50), selEnd);
                    cursor = selStart;
                    postTextEdit.setText(s);
                    postTextEdit.setSelection(cursor);
                }
            }
        });
        //---listviews
        pullUpListView.addHeaderView(headerView);
        sloganList = new ArrayList<>();
        dailyRankList = new ArrayList<>();
        sloganAdapter = new SloganAdapter(getActivity(), sloganList);
        dailyRankAdapter = new DailyRankAdapter(getActivity(), dailyRankList);
        dailyRankListView.setAdapter(dailyRankAdapter);
        dailyRankListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullUpListView.setAdapter(sloganAdapter);
        pullUpListView.setOnPullUpLoadListener(new BounceListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested 500 ms after the pull-up, on the main thread, so the
                // list callbacks run on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        loadSlogans();
                    }
                }, 500);
            }
        });
        //---play button
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Four cases: another audio is current, so jump to the campaign audio by its
                // player index and play; the campaign audio is current but paused, so resume;
                // nothing is current, so start it; otherwise it is playing, so pause.
                if (audioModel != null) {
                    if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null && !PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(audioModel)) {
                        // indexOf looks the campaign audio up in the player's own list, so playAt
                        // depends on that list already holding it.
                        int currentIndex = PlayerManager.getInstance(App.AppContext).indexOf(audioModel);
                        PlayerManager.getInstance(App.AppContext).playAt(currentIndex);
                        PlayerManager.getInstance(App.AppContext).play();
                    } else if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null && PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(audioModel) && !PlayerManager.getInstance(App.AppContext).isPlaying()) {
                        PlayerManager.getInstance(App.AppContext).play();
                    } else if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() == null) {
                        int currentIndex = PlayerManager.getInstance(App.AppContext).indexOf(audioModel);
                        PlayerManager.getInstance(App.AppContext).playAt(currentIndex);
                        PlayerManager.getInstance(App.AppContext).play();
                    } else {
                        PlayerManager.getInstance(App.AppContext).pause();
                    }
                }
            }
        });
        //---post slogan
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSlogan();
            }
        });
        loadSlogans();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_graduatefloor;
    }

    private void submitSlogan() {
        String nameSubmit, postTextSubmit;
        // The empty check runs on the untrimmed text, so a name of only spaces is trimmed to an
        // empty string and sent as is instead of the default.
        nameSubmit = Strings.isNullOrEmpty(nicknameEdit.getText().toString()) ? defaultName : nicknameEdit.getText().toString().trim();
        postTextSubmit = Strings.isNullOrEmpty(postTextEdit.getText().toString()) ? defaultSlogan : postTextEdit.getText().toString().trim();
        // The uid is the stored clientid preference, with 0 when it is missing.
        RequestFactory.newRequest(GraduateFloorApi.SEND_POST_URL).params("uid", AppPreferences.getInstance().getValue("clientid", 0) + "", new boolean[0])
                .params("fname", nameSubmit, new boolean[0]).params("slogan", postTextSubmit, new boolean[0])
                .execute(new ResponseCallback() {
                    @Override
                    protected void onFailure(String s, Call call, Response response, String s1) {

                    }

                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        SendSongPostResponse response1 = JsonUtils.fromJson(s, SendSongPostResponse.class);
                        // Failure, exception and error callbacks do nothing, so the inputs keep
                        // their text and no dialog opens.
                        if (response1 != null) {
                            postId = response1.getData().getId();
                            // Clearing both lists and setting the cursor back to -1 makes the
                            // reload behave as a first-page load, refilling the daily rank and
                            // defaults too.
                            sloganList.clear();
                            dailyRankList.clear();
                            sloganAdapter.notifyDataSetChanged();
                            dailyRankAdapter.notifyDataSetChanged();
                            cursorId = -1;
                            postTextEdit.setText("");
                            nicknameEdit.setText("");
                            // Resets the list's load state so pull-up loading works again after an
                            // earlier page was flagged as the last one.
                            pullUpListView.resetCompleted();
                            loadSlogans();
                            //---share
                            ShareHelper.getInstance(getActivity()).setShareContent(audioModel, shareTitle, shareText, postId, shareImageUrl);
                            ShareDialog dialog = new ShareDialog(getActivity(), new ShareDialog.ShareDialogListener() {
                                @Override
                                public void onQQ() {
                                    ShareHelper.getInstance(getActivity()).shareTo(QQ.NAME);
                                }

                                @Override
                                public void onQZone() {
                                    ShareHelper.getInstance(getActivity()).shareTo(QZone.NAME);
                                }

                                @Override
                                public void onWeibo() {
                                    ShareHelper.getInstance(getActivity()).shareTo(SinaWeibo.NAME);
                                }

                                @Override
                                public void onWechat() {
                                    ShareHelper.getInstance(getActivity()).shareTo(Wechat.NAME);
                                }

                                @Override
                                public void onWechatMoments() {
                                    ShareHelper.getInstance(getActivity()).shareTo(WechatMoments.NAME);
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling the dialog still shares, through shareToOthers
                                    // rather than a named platform.
                                    ShareHelper.getInstance(getActivity()).shareToOthers();
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    protected void onException(String s, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onError(Call call, Response response, Exception e) {

                    }
                });

    }

    private void loadSlogans() {
        HttpRequest okhttp = RequestFactory.newRequest(GraduateFloorApi.GRADUATE_FLOOR_URL);
        if (cursorId != -1)
            okhttp.params("fid", cursorId, new boolean[0]);
        okhttp.execute(new ResponseCallback() {

            @Override
            protected void onFailure(String s, Call call, Response response, String s1) {
                pullUpListView.finishLoading(true);
            }

            @Override
            protected void onException(String s, Call call, Response response, Exception e) {
                pullUpListView.finishLoading(true);
            }

            @Override
            protected void onError(Call call, Response response, Exception e) {
                pullUpListView.finishLoading(false);
            }

            @Override
            protected void onSuccess(String s, Call call, Response response) {
                GraduateFloorResponse floorResponse = JsonUtils.fromJson(s, GraduateFloorResponse.class);
                if (floorResponse != null && floorResponse.getData() != null) {
                    // Campaign-wide data is taken from the first page only, so later pages cannot
                    // overwrite the audio, defaults or share texts.
                    if (cursorId == -1) {
                        audioModel = floorResponse.getData().getAudio();
                        defaultName = floorResponse.getData().getDefaultName();
                        defaultSlogan = floorResponse.getData().getDefaultSlogan();
                        shareText = floorResponse.getData().getShareText();
                        shareTitle = floorResponse.getData().getShareTitle();
                        shareImageUrl = floorResponse.getData().getShareImageUrl();
                        if (floorResponse.getData().getDailyRank() != null && floorResponse.getData().getDailyRank().size() > 0) {
                            // The field now points at the server's list, and that is the list
                            // submitSlogan clears later.
                            dailyRankList = floorResponse.getData().getDailyRank();
                            dailyRankAdapter.setData(dailyRankList);
                            dailyRankAdapter.notifyDataSetChanged();
                        } else {
                            // With no daily rank the list and its top-three header image are
                            // hidden; nothing here makes them visible again.
                            dailyRankListView.setVisibility(View.GONE);
                            topThreeImage.setVisibility(View.GONE);
                        }
                        // Run after audioModel is set so the icon compares against the campaign
                        // audio just received.
                        updatePlayButton();
                    }
                    // A page is taken as the last one when it holds no slogans, or when it holds
                    // fewer than pageSize slogans and its final item's lastId equals the cursor
                    // just sent. In that case, and
                    // on failure or exception, finishLoading gets true. Otherwise, including on
                    // error, it gets false.
                    if (floorResponse.getData().getSlogans() == null || floorResponse.getData().getSlogans().size() == 0 || (floorResponse.getData().getSlogans().size() != pageSize && cursorId == floorResponse.getData().getSlogans().get(floorResponse.getData().getSlogans().size() - 1).getLastId())) {
                        pullUpListView.finishLoading(true);
                    } else {
                        pullUpListView.finishLoading(false);
                    }
                    if (floorResponse.getData().getSlogans() != null && floorResponse.getData().getSlogans().size() > 0) {
                        // The cursor moves to the id of the last slogan received, but the
                        // last-page check above compares the old cursor with that slogan's lastId,
                        // so this update must stay after the check.
                        cursorId = floorResponse.getData().getSlogans().get(floorResponse.getData().getSlogans().size() - 1).getId();
                    }
                    if (floorResponse.getData().getSlogans() != null)
                        sloganList.addAll(floorResponse.getData().getSlogans());
                    sloganAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onEventComming(AppEvent eventComment) {
        switch (eventComment.getType()) {
            // These three player event types refresh the icon, keeping it in step with playback
            // started or stopped elsewhere.
            case 900005:
            case 900011:
            case 900012:
                updatePlayButton();
                break;
        }
    }

    private void updatePlayButton() {
        // The play icon shows while anything is playing or while the campaign audio is not the
        // current one. Otherwise the pause icon shows.
        if (PlayerManager.getInstance(App.AppContext).isPlaying() || PlayerManager.getInstance(App.AppContext).getCurrentAudio() == null || !PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(audioModel)) {
            playButton.setImageResource(R.drawable.campaign_sendsong_play);
        } else {
            playButton.setImageResource(R.drawable.campaign_sendsong_pause);
        }
    }

    /**
     * Looks up a vendor LayoutParams class by name, reads its dark-mode flag and calls
     * setExtraFlags(flag, flag) to set it or (0, flag) to clear it. Any reflection failure is
     * caught and false is returned; true means the call went through.
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the object passed to getInt is not used for the read.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Sets or clears a vendor dark-icon bit in a hidden int field of the window's layout params,
     * then reapplies the params. Returns false if the window is null or any field is missing or
     * inaccessible.
     */
    public static boolean setMeizuStatusBarDarkMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static, so it is read with a null instance; the flags value is
                // read from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing the field alone does not affect the window; setAttributes applies the
                // updated params.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    protected void applyToolbarStyle() {
        super.applyToolbarStyle();
        // Replaces whatever back-button tint the super call applied with white, unlike the dark
        // blue tint set in initViews.
        backButton.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.widget_toolbar_btn_back), Color.parseColor("#ffffff")));
    }


}
