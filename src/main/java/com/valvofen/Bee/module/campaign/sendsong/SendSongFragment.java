/*
 * Runs a campaign screen where the user plays one campaign song, types a nickname and a message,
 * posts them, and scrolls posted messages in a list that loads more on pull-up. initViews wires
 * the list header (inputs with length limits, play and post buttons) and then asks for the first
 * page. loadSlogans pages by the sid of the last item loaded, kept in lastSloganId, where -1 means
 * no page yet; only the first page fills the song, default texts and share data. sendSong posts,
 * resets that paging state, reloads from the first page and opens a share dialog. Player events
 * reach onEventComming, which refreshes the play icon.
 */
package com.valvofen.Bee.module.campaign.sendsong;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.bean.SloganBean;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.response.SendSongPostResponse;
import com.velnelor.models.response.SendSongResponse;
import com.velnelor.okhttputils.c.e;
import com.velnelor.okhttputils.g.g;
import com.velnelor.skinlibrary.utils.SkinResourcesUtils;
import com.google.a.a.d;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.api.ApiUrls;
import com.valvofen.Bee.preference.AppPreferences;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ShareDialog;
import com.valvofen.Bee.customview.pullupuploadlistview.BounceListView;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.util.ShareHelper;
import com.valvofen.Bee.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SendSongFragment extends BaseToolbarFragment implements SendSongContract.View {


    // 通用Toolbar
    private View toolbar;

    // 可上拉加载视图(pull-up-load-list-view)
    private BounceListView listView;

    // 数据源集合
    private List<SloganBean> slogans;
    // 数据适配器
    private SloganAdapter adapter;

    // 输入昵称
    private EditText nicknameEdit;
    // 输入赠言
    private EditText postTextEdit;
    // 播放按钮
    private ImageView playButton;
    // 发表按钮
    private ImageView postButton;

    private SendSongContract.Presenter presenter;

    // 昵称最大长度
    private final int nicknameMaxLength = 10;
    // 最后一条 sid 标记
    private int lastSloganId = -1;
    // 活动歌曲
    private AudioModel song = null;
    // 当前赠言对应的id
    private String postId;
    /**
     * Song name, cover and URL are filled from the first page only and are used only to build
     * share content.
     */
    private String songName;
    private String songCover;
    /**
     * Used when an input is blank at post time; the first page's response overwrites both with
     * server values.
     */
    private String defaultNickname = "高三";
    private String defaultSlogan = "愿你高考成功";
    private String songUrl;

    /**
     * Takes no arguments; everything the screen shows is fetched over the network after initViews
     * runs.
     */
    public static SendSongFragment newInstance() {
        SendSongFragment fragment = new SendSongFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sendsong;
    }

    @Override
    public void setPresenter(SendSongContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideProgress() {
    }

    @Override
    protected void initViews(View rootView) {
        toolbarTitle.setText("为高考加油");
        toolbar = rootView.findViewById(R.id.bg_widget_toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.campaignSendsongToolbar));
        // setStatusBarColor and setNavigationBarColor exist only from API 21, and the status bar
        // color applies only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = SkinResourcesUtils.getColor(R.color.campaignSendsongToolbar);
            // 5.0以上修改状态栏颜色
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().setStatusBarColor(statusBarColor);
            getActivity().getWindow().setNavigationBarColor(statusBarColor);
        }

        listView = (BounceListView) rootView.findViewById(R.id.pull_up_add_list_view);
        // Inflated with the list as parent but not attached, so it gets list layout params and is
        // added as a header later on.
        View headerview = LayoutInflater.from(App.AppContext).inflate(R.layout.item_campaign_sendsong_header, listView, false);
        nicknameEdit = (EditText) headerview.findViewById(R.id.et_nickname);
        postTextEdit = (EditText) headerview.findViewById(R.id.et_postText);
        playButton = (ImageView) headerview.findViewById(R.id.btn_play);
        postButton = (ImageView) headerview.findViewById(R.id.btn_post);


        // 输入限制(昵称)
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = nicknameEdit.getSelectionStart();
                selectionEnd = nicknameEdit.getSelectionEnd();
                // Trims overflow just before the cursor: with 12 characters and the cursor at 12,
                // tempSelection is 12 - 2 = 10, so characters 10 to 12 are deleted and the cursor
                // lands on 10.
                if (temp.length() > nicknameMaxLength) {
                    Toast.makeText(getActivity(), "输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT).show();
                    int tempSelection = selectionStart - (temp.length()-nicknameMaxLength);
                    s.delete(tempSelection, selectionEnd);
                    // setText fires this watcher again, but the text is now within the limit, so
                    // the branch is skipped and no loop occurs.
                    nicknameEdit.setText(s);
                    nicknameEdit.setSelection(tempSelection);
                }
            }

        });

        // 输入限制(赠言)
        postTextEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = postTextEdit.getSelectionStart();
                selectionEnd = postTextEdit.getSelectionEnd();
                // Same trimming as the nickname watcher with 50 as the limit; e.g. 53 characters
                // with the cursor at 53 delete 50 to 53.
                if (temp.length() > 50) {
                    Toast.makeText(getActivity(), "输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT).show();
                    int tempSelection = selectionStart - (temp.length()-50);
                    s.delete(tempSelection, selectionEnd);
                    postTextEdit.setText(s);
                    postTextEdit.setSelection(tempSelection);
                }
            }

        });

        // The header goes in before setAdapter, which older ListView versions require for header
        // views.
        listView.addHeaderView(headerview);

        slogans = new ArrayList<>();
        adapter = new SloganAdapter(getActivity(), slogans);
        listView.setAdapter(adapter);

        // 动态添加数据
        listView.setOnPullUpLoadListener(new BounceListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms on the main thread, then loads the page after the current
                // lastSloganId.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadSlogans();
                    }
                }, 500);
            }
        });

        // 播放按钮
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the campaign song known: if another audio is current, look up this song's
                // index in the player and play it; if this song is current and paused, resume it;
                // if nothing is current, select it and play; if it is current and playing, pause
                // it.
                if (song != null) {
                    // The icon is not changed here; updatePlayButton runs after the first page and
                    // on the player event codes handled in onEventComming.
                    if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null && !PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(song)) {
                        int index = PlayerManager.getInstance(App.AppContext).getAudioIndex(song);
                        PlayerManager.getInstance(App.AppContext).setCurrentIndex(index);
                        PlayerManager.getInstance(App.AppContext).play();
                    } else if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null && PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(song) && PlayerManager.getInstance(App.AppContext).isPaused()){
                        PlayerManager.getInstance(App.AppContext).play();
                    } else{
                        if(PlayerManager.getInstance(App.AppContext).getCurrentAudio() == null){
                            int index = PlayerManager.getInstance(App.AppContext).getAudioIndex(song);
                            PlayerManager.getInstance(App.AppContext).setCurrentIndex(index);
                            PlayerManager.getInstance(App.AppContext).play();
                        } else {
                            PlayerManager.getInstance(App.AppContext).pause();
                        }
                    }
                }

            }
        });

        // 发表评论
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSong();
            }
        });

        loadSlogans();
    }

    /**
     * 根据播放状态切换播放按钮图标
     */
    private void updatePlayButton() {
        // Shows the play icon when the player is paused, has no current audio, or is on another
        // audio; only this song playing unpaused shows the pause icon. A null song never equals
        // the current audio, so it gets the play icon.
        if (PlayerManager.getInstance(App.AppContext).isPaused() || PlayerManager.getInstance(App.AppContext).getCurrentAudio() == null || !PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(song)) {
            playButton.setImageResource(R.drawable.campaign_sendsong_play);
        } else {
            playButton.setImageResource(R.drawable.campaign_sendsong_pause);
        }
    }

    /**
     * 发表评论
     */
    private void sendSong() {
        // When d.a is true for the raw input the default text is sent, otherwise the trimmed
        // input; the defaults are the built-in strings until the first page replaces them.
        String nickname = d.a(nicknameEdit.getText().toString()) ? defaultNickname : nicknameEdit.getText().toString().trim();
        String slogan = d.a(postTextEdit.getText().toString()) ? defaultSlogan : postTextEdit.getText().toString().trim();
        // Sends the stored clientid preference as uid (0 if unset), the nickname as fname and the
        // message as slogan.
        g getRequest = (g) com.velnelor.okhttputils.a_2.b(ApiUrls.SEND_SONG_POST)
                .a("uid", AppPreferences.getInstance().get("clientid", 0) + "", new boolean[0])
                .a("fname", nickname, new boolean[0])
                .a("slogan", slogan, new boolean[0]);
        getRequest.a(new e() {
            @Override
            protected void b(String s, Call call, Response response) {
                SendSongPostResponse sendSongPostResponse = (SendSongPostResponse) JsonUtils.parse(s, SendSongPostResponse.class);
                // If the response cannot be parsed, nothing on screen changes and no share dialog
                // opens.
                if (sendSongPostResponse != null) {
                    postId = sendSongPostResponse.getData().getId();
                    // Rebuilds the list from scratch so the new post shows: the list and
                    // lastSloganId are reset before loadSlogans, so that call sends no sid and
                    // refetches the first page, song data and defaults.
                    slogans.clear();
                    adapter.notifyDataSetChanged();
                    lastSloganId = -1;
                    postTextEdit.setText("");
                    nicknameEdit.setText("");
                    // Lets the list accept pull-up loads again after an earlier page may have
                    // passed true to finishLoading.
                    listView.resetCompleted();
                    loadSlogans();
                    // Share content is set once, before the dialog, so every option below shares
                    // the same song and this post's id.
                    ShareHelper.getInstance(getActivity()).setShareContent(song, songName, songCover, postId, songUrl);
                    // Each dialog option passes its platform's NAME constant to ShareHelper; the
                    // image option calls shareImage instead.
                    new ShareDialog(getActivity(), new ShareDialog.ShareDialogListener() {
                        @Override
                        public void onQQShare() {
                            //qq share
                            ShareHelper.getInstance(getActivity()).share(QQ.NAME);
                        }

                        @Override
                        public void onQZoneShare() {
                            //qzone share
                            ShareHelper.getInstance(getActivity()).share(QZone.NAME);
                        }

                        @Override
                        public void onSinaWeiboShare() {
                            //sina share
                            ShareHelper.getInstance(getActivity()).share(SinaWeibo.NAME);
                        }

                        @Override
                        public void onWechatShare() {
                            //wxfriends share
                            ShareHelper.getInstance(getActivity()).share(Wechat.NAME);
                        }

                        @Override
                        public void onWechatMomentsShare() {
                            //wxcricle share
                            ShareHelper.getInstance(getActivity()).share(WechatMoments.NAME);
                        }

                        @Override
                        public void onImageShare() {
                            //分享大图
                            ShareHelper.getInstance(getActivity()).shareImage();
                        }
                    }).show();
                }
            }

            @Override
            protected void a(String s, Call call, Response response, String e) {

            }

            @Override
            protected void a(String s, Call call, Response response, Exception e) {

            }

            @Override
            protected void b(Call call, Response response, Exception e) {

            }
        });


    }

    /**
     * 加载赠言记录
     */
    private void loadSlogans() {
        g getRequest = com.velnelor.okhttputils.a_2.b(ApiUrls.SEND_SONG_LIST);
        // The first request sends no sid; later ones send the sid of the last loaded item.
        if (lastSloganId != -1) {
            getRequest = (g) getRequest.a("sid", lastSloganId, new boolean[0]);
        }
        getRequest.a(new e() {
            @Override
            protected void b(String s, Call call, Response response) {
                SendSongResponse sendSongResponse =
                        (SendSongResponse) JsonUtils.parse(s, SendSongResponse.class);
                if (sendSongResponse != null) {
                    // 只在第一次请求赋值
                    if (lastSloganId == -1) {
                        song = sendSongResponse.getData().getAudio();
                        defaultNickname = sendSongResponse.getData().getNickname();
                        defaultSlogan = sendSongResponse.getData().getSlogan();
                        songCover = sendSongResponse.getData().getSongCover();
                        songName = sendSongResponse.getData().getSongName();
                        songUrl = sendSongResponse.getData().getSongUrl();
                        updatePlayButton();
                    }

                    // 每次请求赠言的数量是10,如果最后返回的数量不到10，说明数据已经完全加载完毕
                    if (sendSongResponse.getData().getSloganList().size() != 10
                            && (sendSongResponse.getData().getSloganList().isEmpty() || lastSloganId ==
                            ((SloganBean) sendSongResponse.getData().getSloganList().get(sendSongResponse.getData().getSloganList().size() - 1)).getSid())) {
                        listView.finishLoading(true);
                    } else {
                        listView.finishLoading(false);
                    }

                    // An empty page leaves lastSloganId unchanged, so a later pull asks for the
                    // same position again.
                    if (sendSongResponse.getData().getSloganList().size() > 0) {
                        lastSloganId = ((SloganBean) sendSongResponse.getData().getSloganList().get(sendSongResponse.getData().getSloganList().size() - 1)).getSid();
                    }
                    // New items are appended, not replaced, so each page extends the list below
                    // the existing rows.
                    slogans.addAll(sendSongResponse.getData().getSloganList());
                    adapter.notifyDataSetChanged();
                }
            }

            // Both of these callbacks pass true to finishLoading, the same value an exhausted page
            // passes.
            @Override
            protected void a(String s, Call call, Response response, String e) {
                listView.finishLoading(true);
            }

            @Override
            protected void a(String s, Call call, Response response, Exception e) {
                listView.finishLoading(true);
            }

            // This callback passes false, the same value a full page passes.
            @Override
            protected void b(Call call, Response response, Exception e) {
                listView.finishLoading(false);
            }
        });
    }

    @Override
    protected void onEventComming(AppEvent e) {
        // These three event codes only refresh the play icon; all other codes are ignored.
        switch (e.getCode()) {
            case 900005:
            case 900011:
            case 900012:
                updatePlayButton();
                break;
            default:
                break;
        }
    }

}
