/*
 * Runs a search screen as an expandable list whose groups are built from typed lists: saved search
 * history and server hot words while the box is empty, then matching audios and albums after a
 * keyword search. Text entered by button, keyboard action or a tapped history or hot word flows
 * into doSearch, which records the word in a history capped at five entries, persists it through
 * AppConfig and requests results by keyword. Every list rebuild collapses the groups, clears and
 * refills the adapter, then posts a message to the handler, which notifies the adapter and expands
 * each group. Tapping an audio fetches and plays it; tapping an album fetches its details and
 * opens its page. setLoading shows the progress bar and locks the input for each request.
 */
package com.wellenor.modulealbum.search;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.AudioApi;
import com.wellenor.base.api.DiscoverApi;
import com.wellenor.base.api.SearchApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.SearchDataModel;
import com.wellenor.basemodels.response.AlbumAudiosResponse;
import com.wellenor.basemodels.response.AudioGetResponse;
import com.wellenor.basemodels.response.SearchHotResponse;
import com.wellenor.basemodels.response.SearchKeyResponse;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.search.adapter.SearchResultAdapter;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own child-click listener and as the contract's view; a presenter must be bound
 * through setPresenter before initView runs, since initView ends by calling it.
 */
public class SearchFragment extends BaseContentFragment implements
        ExpandableListView.OnChildClickListener, SearchContract.View {
    private EditText inputText;
    private ImageView searchButton, searchBackButton, clearButton;
    private ImageView noResultView;
    private ProgressBar progressBar;

    private SearchContract.Presenter presenter;

    /**
     * Newest-first list of past search words, at most five after any doSearch; stored in AppConfig
     * in reverse order, oldest first.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Hot words from the last successful hot-search response; left unchanged when that request
     * fails or parses to null.
     */
    private List<String> hotWords = new ArrayList<>();

    private ExpandableListView listView;
    private SearchResultAdapter adapter;
    /**
     * Every list refill posts the same message code; this handler then notifies the adapter and
     * expands all groups so each child row is shown without tapping a header.
     */
    private Handler handler = new Handler() {
        int groupCount = 0;

        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0x1111) {
                adapter.notifyDataSetChanged();
                // Read after notifyDataSetChanged so the count matches the groups just added.
                groupCount = adapter.groupTypes.size();
                for (int i = 0; i < groupCount; i++) {
                    listView.expandGroup(i);
                }
            }
        }

        ;
    };

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    protected void initView(View mView) {
        // The screen has its own back button and search box, so the toolbar inherited from the
        // base fragment is hidden.
        toolbar.setVisibility(View.GONE);

        progressBar = mView.findViewById(R.id.bar_progress);
        searchBackButton = mView.findViewById(R.id.btn_back);
        searchButton = mView.findViewById(R.id.btn_tosearch);
        clearButton = mView.findViewById(R.id.btn_clear);
        inputText = mView.findViewById(R.id.et_inputText);
        noResultView = mView.findViewById(R.id.img_search_none);

        listView = mView.findViewById(R.id.lv_search_listview);
        listView.setOnChildClickListener(this);

        adapter = new SearchResultAdapter();
        listView.setAdapter(adapter);

        // Blank or whitespace-only input, for example three spaces, only shows a prompt; any other
        // text goes to doSearch as typed, untrimmed.
        AsyncHelper.setOnDebouncedClick(searchButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                if (inputText.getText().toString().trim().length() > 0) {
                    doSearch();
                } else {
                    Toast.makeText(activityContext, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
                }

            }
        });
        AsyncHelper.setOnDebouncedClick(searchBackButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // Clearing the text fires afterTextChanged, which restores the history and hot-word
        // groups; the keyword request is then cancelled through the SearchApi.key tag set in
        // doSearch, and loading is cleared directly.
        AsyncHelper.setOnDebouncedClick(clearButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                inputText.setText("");
                HttpManager.getInstance().cancelByTag(SearchApi.key);
                setLoading(false);
            }
        });
        // Only an emptied box triggers a rebuild; typing alone never starts a search.
        inputText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (inputText.getText().length() == 0) {
                    refreshSearchList();
                }
            }

            public void beforeTextChanged(CharSequence s, int sta, int cnt, int aft) {
            }

            public void onTextChanged(CharSequence s, int sta, int bef, int cnt) {
            }

        });
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a raw Enter key; event can be null,
                // hence the check. Returning true marks the action handled whether or not a search
                // ran.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (inputText.getText().toString().trim().length() > 0) {
                        doSearch();
                    } else {
                        Toast.makeText(activityContext, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        // 刷新搜索列表
        loadHotSearch();

        // Called last, after every widget and listener exists.
        this.presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
    }

    /**
     * The base view-state callbacks here are empty; this screen shows progress with setLoading and
     * empty results with the no-result image instead.
     */
    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    protected void onLoadState(boolean val, boolean val2) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so once bound the presenter
     * field is never null.
     */
    public void bindPresenter(@NonNull SearchContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    /**
     * 读取搜索预置热词
     */
    private void loadHotSearch() {
        // History is rebuilt from storage on each call, so the list always starts from the
        // persisted copy.
        searchHistory.clear();
        String oldHots = (String) AppConfig.getInstance().getValue("ck_gPreSearchHot", "");
        if (oldHots != null && !oldHots.equals("")) {
            List<String> itemHots = new ArrayList<String>();
            // The stored JSON array is oldest first, so the loop below walks it backwards to
            // restore newest-first order: stored [a, b, c] becomes [c, b, a].
            itemHots.addAll(Arrays.asList(new Gson().fromJson(oldHots, String[].class)));
            for (int i = (itemHots.size() - 1); i >= 0; i--) {
                searchHistory.add(itemHots.get(i));
            }
        }

        // Hot words are cached under their endpoint key; the max age 24*60*60*1000 is 86,400,000,
        // the milliseconds in a day.
        HttpManager.newBaseUrlRequest(SearchApi.hot)
                .cacheKey(SearchApi.hot)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheMaxAge(24 * 60 * 60 * 1000)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String data, Call call, Response response) {
                        SearchHotResponse responseModel = JsonUtils.fromJsonBean(data, SearchHotResponse.class);
                        if (responseModel != null) {
                            hotWords.clear();
                            List<String> enhotList = Arrays.asList(responseModel.getResponse());
                            hotWords.addAll(enhotList);
                        }
                        // Every outcome of this request ends in refreshSearchList, so the history
                        // group appears even when hot words cannot be loaded.
                        refreshSearchList();
                    }

                    @Override
                    protected void onResultError(String data, Call call, Response response, String cacheKey) {
                        refreshSearchList();
                    }

                    @Override
                    protected void onParseError(String errorMsg, Call call, Response response, Exception e) {
                        refreshSearchList();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        refreshSearchList();
                    }
                });


        // Keeps the soft keyboard shown on entry so the user can type straight away.
        activityContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Rebuilds the idle view: group type 0 for history and type 1 for hot words, each added only
     * when non-empty, so with both empty the list has no groups.
     */
    private void refreshSearchList() {
        noResultView.setVisibility(View.GONE);
        // Groups are collapsed by index while the adapter still holds them, before clear removes
        // them.
        int groupCount = adapter.groupTypes.size();
        for (int j = 0; j < groupCount; j++) {
            listView.collapseGroup(j);
        }
        adapter.clear();
        if (searchHistory != null && searchHistory.size() > 0) {
            adapter.addGroup(0, searchHistory);
        }
        if (hotWords != null && hotWords.size() > 0) {
            adapter.addGroup(1, hotWords);
        }

        // Expansion runs in the handler after the adapter is notified.
        handler.sendEmptyMessage(0x1111);
    }

    /**
     * Records the word in history, persists it, empties the list and fires the keyword request;
     * callers check for blank text first, since the raw untrimmed text is used here.
     */
    public void doSearch() {
        setLoading(true);

        boolean exist = false;
        String inputWord = inputText.getText().toString();
        // Marks whether the word is already present and drops empty entries; i-- rechecks the
        // index the next entry shifted into, so two adjacent empty strings are both removed.
        for (int i = 0; i < searchHistory.size(); i++) {
            if (searchHistory.get(i).equals(inputWord)) {
                exist = true;
            } else if (searchHistory.get(i).equals("")) {
                searchHistory.remove(i);
                i--;
            }
        }
        // A new word goes to the front; an existing word keeps its current position.
        if (!exist) {
            searchHistory.add(0, inputWord);
        }
        // Trims the oldest entries from the end: five entries plus a new word make six, and the
        // last is dropped.
        while (searchHistory.size() > 5) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        // Saved reversed, oldest first, matching the backwards read in loadHotSearch.
        List<String> saved = new ArrayList<String>(searchHistory);
        Collections.reverse(saved);
        String saveArrays = new Gson().toJson(saved);
        AppConfig.getInstance().putValue("ck_gPreSearchHot", saveArrays);

        int groupCount = adapter.groupTypes.size();
        for (int j = 0; j < groupCount; j++) {
            listView.collapseGroup(j);
        }
        adapter.clear();

        // The tag lets the clear button cancel this request, and the cache key includes the word
        // so each keyword has its own cached response.
        HttpManager.newBaseUrlRequest(SearchApi.key)
                .tag(SearchApi.key)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(SearchApi.key + inputWord)
                .params("word", inputWord)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String data, Call call, Response response) {
                        setLoading(false);
                        SearchKeyResponse responseModel = JsonUtils.fromJsonBean(data, SearchKeyResponse.class);
                        // The no-result image appears only when the response or its payload is
                        // missing; empty audio and album lists leave no groups and no image.
                        if (responseModel != null && responseModel.getResponse() != null) {
                            noResultView.setVisibility(View.GONE);
                            // Audios go in as group type 2 and albums as type 3, matching the
                            // branches in onChildClick.
                            if (responseModel.getResponse().getAudioList().size() > 0) {
                                adapter.addGroup(2, responseModel.getResponse().getAudioList());
                            }
                            if (responseModel.getResponse().getAlbumList().size() > 0) {
                                adapter.addGroup(3, responseModel.getResponse().getAlbumList());
                            }
                        } else {
                            noResultView.setVisibility(View.VISIBLE);
                        }
                        handler.sendEmptyMessage(0x1111);
                    }

                    // Failures only clear loading, leaving the list emptied by the clear above.
                    @Override
                    protected void onResultError(String data, Call call, Response response, String cacheKey) {
                        setLoading(false);
                    }

                    @Override
                    protected void onParseError(String errorMsg, Call call, Response response, Exception e) {
                        setLoading(false);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        setLoading(false);
                        ToastUtils.make(BaseApplication.AppContext, "").show();
                    }
                });
    }

    /**
     * Disabling the input keeps the text fixed during a request; each request here that sets
     * loading to true sets it back to false in every one of its callbacks.
     */
    public void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        inputText.setEnabled(!isLoading);
    }

    /**
     * Dispatches on the tapped group's type code and always returns true to mark the click
     * handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Object child = adapter.getChild(groupPosition, childPosition);
        // 组类型：0 搜索历史，1 热词，2 音频，3 专辑，4 播放历史
        if (adapter.groupTypes.get(groupPosition) == 0) {
            // In the history group, the last child clears the in-memory history and its stored
            // value instead of searching, then rebuilds the idle list.
            if (childPosition == adapter.getChildrenCount(groupPosition) - 1) {
                searchHistory.clear();
                AppConfig.getInstance().putValue("ck_gPreSearchHot", null);
                refreshSearchList();
            } else {
                // The box is filled first because doSearch reads the word from it.
                inputText.setText((String) child);
                doSearch();
            }
        } else if (adapter.groupTypes.get(groupPosition) == 1) {
            inputText.setText((String) child);
            doSearch();
        } else if (adapter.groupTypes.get(groupPosition) == 2) {
            SearchDataModel object_temp = (SearchDataModel) child;
            playAudio(object_temp.getId());
        } else if (adapter.groupTypes.get(groupPosition) == 3) {
            // An album tap first fetches album details by id, then opens the album page with the
            // id taken from that response.
            setLoading(true);

            SearchDataModel object_temp = (SearchDataModel) child;
            // The cache key joins the album id and the clientid setting, default 0, so each client
            // id gets its own cached copy: album 12 and client 7 append 127 to the endpoint.
            HttpManager.newBaseUrlRequest(DiscoverApi.album)
                    .cacheKey(DiscoverApi.album + object_temp.getId()+AppConfig.getInstance().getValue("clientid", 0))
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .params("album_id", object_temp.getId())
                    .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0))
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String data, Call call, Response response) {
                            AlbumAudiosResponse responseModel = JsonUtils.fromJsonBean(data, AlbumAudiosResponse.class);
                            if (responseModel != null) {
                                noResultView.setVisibility(View.GONE);
                                AlbumModel album = responseModel.getResponse().getAlbum();
                                if (album != null) {
                                    JumpHelper.openNewAlbum(activityContext,album.getId());
                                }
                            } else {
                                noResultView.setVisibility(View.VISIBLE);
                            }
                            // Loading clears after the jump is requested, on both the found and
                            // not-found paths.
                            setLoading(false);
                        }

                        @Override
                        protected void onResultError(String data, Call call, Response response, String cacheKey) {
                            setLoading(false);
                        }

                        @Override
                        protected void onParseError(String errorMsg, Call call, Response response, Exception e) {
                            setLoading(false);
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            setLoading(false);
                        }
                    });
        } else if (adapter.groupTypes.get(groupPosition) == 4) {
            AudioModel object_temp = (AudioModel) child;
            playAudio(object_temp.getId());
        }
        return true;
    }

    /**
     * Fetches the audio's details by id, queues it on the player and resumes playback, then opens
     * the lyric screen with custom enter and exit animations.
     */
    public void playAudio(final int audioid) {
        setLoading(true);

        // Cached per audio id for 10*60*1000, that is 600,000, the milliseconds in ten minutes.
        HttpManager.newBaseUrlRequest(AudioApi.get)
                .cacheKey(AudioApi.get + " " + audioid)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheMaxAge(10 * 60 * 1000)
                .params("audio_id", audioid)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String data, Call call, Response response) {
                        // Cleared before parsing so the progress bar also disappears when the
                        // model comes back null.
                        setLoading(false);
                        AudioGetResponse responseModel = JsonUtils.fromJsonBean(data, AudioGetResponse.class);
                        if (responseModel != null) {
                            AudioModel addModel = responseModel.getResponse();
                            PlayerFacade.addToPlaylist(addModel);
                            PlayerFacade.resume();
                            ARouter.getInstance()
                                    .build("/module_other/lyric")
                                    .withTransition(R.anim.push_bottom_in, R.anim.push_top_out)
                                    .navigation(activityContext);
                        }
                    }

                    @Override
                    protected void onResultError(String data, Call call, Response response, String cacheKey) {
                        setLoading(false);
                    }

                    @Override
                    protected void onParseError(String errorMsg, Call call, Response response, Exception e) {
                        setLoading(false);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        setLoading(false);
                    }
                });
    }
}
