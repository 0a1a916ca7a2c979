/*
 * Drives the search screen: it shows saved history and hot words in an expandable list, runs
 * keyword searches and acts on taps on results. History is read from ConfigManager newest first,
 * capped and written back oldest first on each search, and cleared from a tap on the history
 * group. Every network reply ends by calling loading(false), and list rebuilds finish through the
 * Handler, which refreshes the adapter and expands all groups. Tapping a child branches on its
 * group type: type 0 or 1 runs a new search, type 2 or 4 plays a track, and type 3 opens an album.
 * setPresenter must run before initUI.
 */
package com.valvofen.Bee.module.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

import butterknife.BindView;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.model.SearchDataModel;
import com.velnelor.models.response.AlbumAudiosResponse;
import com.velnelor.models.response.AudioGetResponse;
import com.velnelor.models.response.SearchHotResponse;
import com.velnelor.models.response.SearchKeyResponse;
import com.velnelor.okhttputils.OkHttpRequest;
import com.velnelor.okhttputils.cache.CacheMode;
import com.velnelor.okhttputils.callback.ResponseCallback;
import com.velnelor.okhttputils.request.HttpRequest;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.api.AlbumUrls;
import com.valvofen.Bee.api.AudioUrls;
import com.valvofen.Bee.api.SearchUrls;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.lyric.LyricActivity;
import com.valvofen.Bee.module.search.adapter.SearchListAdapter;
import com.valvofen.Bee.player.PlayerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchFragment extends BaseToolbarFragment implements ExpandableListView.OnChildClickListener, SearchContract.View {

    @BindView(R.id.view_loading)
    ProgressBar progressBar;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_inputText)
    EditText etInput;
    @BindView(R.id.btn_tosearch)
    ImageView btnSearch;
    @BindView(R.id.img_search_none)
    ImageView imgSearchNone;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.lv_search_listview)
    ExpandableListView listView;

    /**
     * Must be set through setPresenter before initUI runs, since initUI calls presenter.start()
     * and a null here throws there.
     */
    private SearchContract.Presenter presenter;

    public static final SearchFragment newInstance(){
        return new SearchFragment();
    }
    private SearchListAdapter searchDataListAdapter;
    /**
     * Held newest first; after startSearch it holds at most 5 entries, and it is persisted to
     * ConfigManager in reverse order.
     */
    private List<String> searchHistory = new ArrayList();
    /**
     * Filled only by a successful hot-words reply; an empty list leaves the hot group out of the
     * list.
     */
    private List<String> searchHot = new ArrayList();
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initUI(View view) {
        toolbarView.setVisibility(View.GONE);
        listView.setOnChildClickListener(this);
        searchDataListAdapter = new SearchListAdapter();
        listView.setAdapter(searchDataListAdapter);
        //搜索点击事件
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A query of only whitespace is refused with a toast, but the search itself sends
                // the untrimmed text.
                if(etInput.getText().toString().trim().length() > 0)
                    startSearch();
                else
                    Toast.makeText(activityContext, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged below, which puts the history and hot
                // groups back.
                etInput.setText("");
            }
        });

        etInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves the field empty, typed or from the clear button, swaps
                // search results back to history and hot words.
                if(etInput.getText().length() == 0)
                    showHistoryHot();
            }
        });

        // 搜索键或回车键触发搜索
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard search action or on an Enter key event; returning true
                // consumes both, so the IME does not act on them again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(etInput.getText().toString().trim().length() > 0)
                        startSearch();
                    else
                        Toast.makeText(activityContext, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });

        // Runs after the adapter is attached, because the replies call showHistoryHot, which fills
        // that adapter.
        loadData();

        presenter.start();

    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        // Rejects null at once with a NullPointerException, instead of failing later in initUI.
        this.presenter = Preconditions.checkNotNull(presenter);
    }


    /**
     * Loads saved history synchronously, then asks for hot words; every reply path ends in
     * showHistoryHot, so history still shows when the hot-words request fails.
     */
    private void loadData(){
        searchHistory.clear();
        // The stored value is a JSON string array, oldest first, as written by startSearch; an
        // absent key yields an empty string and leaves history empty.
        String k = (String) ConfigManager.getInstance().get("ck_gPreSearchHot", "");
        if (k != null && !k.equals("")) {
            List<String> kk = new ArrayList();
            kk.addAll(Arrays.asList(new Gson().fromJson(k, String[].class)));
            // Reverses the stored order: stored ["a","b","c"] becomes history ["c","b","a"],
            // newest first.
            for (int i = kk.size() -1 ; i>=0; i--) {
                searchHistory.add(kk.get(i));
            }
        }
        ((HttpRequest) OkHttpRequest.newRequest(SearchUrls.HOT_WORDS).cacheKey(SearchUrls.HOT_WORDS)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(86400000L))
                .execute(new ResponseCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        // A null parse leaves the previous hot words in place rather than clearing
                        // them.
                        SearchHotResponse result = (SearchHotResponse)JsonUtils.fromJson(s, SearchHotResponse.class);
                        if(result != null){
                            searchHot.clear();
                            searchHot.addAll(Arrays.asList(
                                    result.getResponse())
                            );
                        }
                        showHistoryHot();
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String msg) {
                        showHistoryHot();
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        showHistoryHot();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        showHistoryHot();
                    }
                });
        // Asks for the soft keyboard to stay shown while this screen's window is visible.
        activityContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment, normally
     * the main thread, so list updates queued here run after the current call has returned.
     */
    private Handler mHandle = new Handler() {
        int groupTotal = 0;
        public void handleMessage(Message msg) {
            if (msg.what == 0x1111) {
                searchDataListAdapter.notifyDataSetChanged();
                // Expands every group the adapter holds, so history, hot words and results all
                // show open.
                groupTotal = searchDataListAdapter.groupTypes.size();
                //展开列表
                for (int i = 0; i < groupTotal; i++)
                    listView.expandGroup(i);
            }
        }
    };


    /**
     * Collapses groups before clearing them, because the loop uses the old group count; then it
     * adds history as type 0 and hot words as type 1, leaving out any that are empty.
     */
    private void showHistoryHot() {
        imgSearchNone.setVisibility(View.GONE);
        // 合上列表
        int groupTotal = searchDataListAdapter.groupTypes.size();
        for (int i = 0; i < groupTotal; i++)
            listView.collapseGroup(i);
        // 清空
        searchDataListAdapter.clearGroups();
        // 填充历史搜索
        if (searchHistory != null && searchHistory.size() > 0
                )
            searchDataListAdapter.addGroup(0, searchHistory);
        // 填充热门搜索
        if (searchHot != null && searchHot.size() > 0)
            searchDataListAdapter.addGroup(1, searchHot);
        // The adapter refresh and group expansion happen when this queued message is handled.
        mHandle.sendEmptyMessage(0x1111);
    }

    /**
     * Shows the spinner and locks input, records the query in history and saves it, clears the
     * list, then requests results; every reply path calls loading(false).
     */
    public void startSearch() {
        loading(true);

        // Sent without trimming, so leading or trailing spaces become part of both the history
        // entry and the request.
        final String text = etInput.getText().toString();
        // 保存历史搜索
        boolean isContain = false;
        // Sets the duplicate flag and also drops empty entries; i is decremented after each remove
        // so the next element, which shifts into slot i, is still checked.
        for (int i = 0; i < searchHistory.size(); i++) {
            if (searchHistory.get(i).equals(text)) {
                isContain = true;
            } else if (searchHistory.get(i).equals("")) {
                searchHistory.remove(i);
                i--;
            }
        }

        // A duplicate query is not added again, so its position in the list stays the same.
        if (!isContain)
            searchHistory.add(0, text);
        // Caps history at 5 entries by removing from the end. With 6 entries, the oldest (last)
        // is dropped.
        while (searchHistory.size() > 5) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        // Saved as a reversed copy so the live list stays newest first: ["c","b","a"] is written
        // as ["a","b","c"].
        List<String> saved = new ArrayList<String>(searchHistory);
        Collections.reverse(saved);
        String json = new Gson().toJson(saved);

        ConfigManager.getInstance().put("ck_gPreSearchHot", json);

        // The old group count is read before clearGroups so every expanded group is collapsed
        // first.
        int groupTotal = searchDataListAdapter.groupTypes.size();
        for (int i = 0; i < groupTotal; i++)
            listView.collapseGroup(i);

        searchDataListAdapter.clearGroups();

        ((HttpRequest) OkHttpRequest.newRequest(SearchUrls.SEARCH_KEY)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(SearchUrls.SEARCH_KEY + text)
                .params("word", text))
                .execute(new ResponseCallback() {
                    // Results go in as group type 2 for the audio list and type 3 for the album
                    // list; empty lists add no group.
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        loading(false);
                        SearchKeyResponse result = (SearchKeyResponse)JsonUtils.fromJson(s, SearchKeyResponse.class);
                        // A reply that parses but has no response body shows the empty-result
                        // image; when a parsed body lacks either list, the size calls throw.
                        if(result != null && result.getResponse() != null){
                            imgSearchNone.setVisibility(View.GONE);
                            if (result.getResponse().getAudios().size() > 0)
                                searchDataListAdapter.addGroup(2, result.getResponse().getAudios());
                            if (result.getResponse().getAlbums().size() > 0)
                                searchDataListAdapter.addGroup(3, result.getResponse().getAlbums());
                        }else{
                            imgSearchNone.setVisibility(View.VISIBLE);
                        }
                        // The refresh and expansion also run on the no-result path, redrawing the
                        // list emptied before the request.
                        mHandle.sendEmptyMessage(0x1111);
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String msg) {
                        // Errors only hide the spinner, leaving the list empty as startSearch left
                        // it and the no-result image unchanged.
                        loading(false);
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        loading(false);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        loading(false);
                    }
                });

    }
    protected void onDataRefresh(boolean z, boolean z2) {

    }

    protected void onFBEventComming(FbEvent fbEvent) {

    }

    public void showNoNetWork() {

    }

    public void showNormal() {

    }

    public void showLoading(String msg) {

    }

    public void refreshFinish(boolean refreshSuccess) {

    }

    public void loadMoreFinish(boolean loadMoreSuccess, boolean hasMore) {

    }

    public void showToastMsg(String msg) {

    }
    /**
     * Disabling the field while loading blocks edits and keyboard-search submits until the pending
     * reply arrives.
     */
    public void loading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        etInput.setEnabled(!loading);
    }

    /**
     * Always returns true, marking each child tap as handled; the action depends on the group type
     * recorded in the adapter for that position.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Object child = searchDataListAdapter.getChild(groupPosition, childPosition);
        if (searchDataListAdapter.groupTypes.get(groupPosition).intValue() == 0) {
            // The last child of the history group acts as the clear-history row: it empties the
            // list, stores null under the history key and rebuilds the list.
            if (childPosition == searchDataListAdapter.getChildrenCount(groupPosition) - 1) {// 清除历史
                searchHistory.clear();
                ConfigManager.getInstance().put("ck_gPreSearchHot", null);
                showHistoryHot();
            } else {
                // Setting the text before startSearch matters, since startSearch reads the query
                // from the field.
                etInput.setText((String) child);
                startSearch();
            }
        } else if (searchDataListAdapter.groupTypes.get(groupPosition).intValue() == 1) {
            etInput.setText((String) child);
            startSearch();
        } else if (searchDataListAdapter.groupTypes.get(groupPosition).intValue() == 2) {
            // Group 2 children are SearchDataModel items, so their id is taken as an audio id.
            playAudio(((SearchDataModel) child).getId());
        } else if (searchDataListAdapter.groupTypes.get(groupPosition).intValue() == 3) {
            // Album taps look up the album first; the cache key combines the album id and client
            // id, so each user gets separate cached replies.
            loading(true);

            ((HttpRequest) OkHttpRequest.newRequest(AlbumUrls.ALBUM_AUDIOS)
                    .cacheKey(AlbumUrls.ALBUM_AUDIOS + ((SearchDataModel) child).getId() + ConfigManager.getInstance().get("clientid", 0))
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .params("album_id", ((SearchDataModel) child).getId())
                    .params("uid", ConfigManager.getInstance().get("clientid", 0) + ""))
                    .execute(new ResponseCallback(){
                        @Override
                        protected void onSuccess(String s, Call call, Response response) {
                            AlbumAudiosResponse result = (AlbumAudiosResponse)JsonUtils.fromJson(s, AlbumAudiosResponse.class);
                            if(result != null && result.getResponse() != null){
                                imgSearchNone.setVisibility(View.GONE);
                                AlbumModel data = result.getResponse().getAlbum();
                                if (data != null) {
                                    // Navigates only when the reply holds an album; the album id
                                    // opened comes from the reply, not from the tapped item.
                                    Navigator.openAlbum(activityContext, data.getId());
                                }
                            }else{
                                imgSearchNone.setVisibility(View.VISIBLE);
                            }
                            loading(false);
                        }

                        @Override
                        protected void onResultError(String s, Call call, Response response, String msg) {
                            loading(false);
                        }

                        @Override
                        protected void onParseError(String s, Call call, Response response, Exception e) {
                            loading(false);
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            loading(false);
                        }
                    });
        } else if (searchDataListAdapter.groupTypes.get(groupPosition).intValue() == 4) {
            playAudio(((AudioModel) child).getId());
        }
        return true;
    }
    /**
     * Fetches one track, reusing a cached reply for 600000 ms (ten minutes), adds it to the player
     * and plays it, then opens the lyric screen with a bottom-in animation.
     */
    public void playAudio(final int audioId) {
        loading(true);
        ((HttpRequest) OkHttpRequest.newRequest(AudioUrls.AUDIO_GET)
                .cacheKey(AudioUrls.AUDIO_GET + " " + audioId)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(600000L)
                .params("audio_id", audioId))
                .execute(new ResponseCallback(){
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        loading(false);
                        AudioGetResponse result = (AudioGetResponse)JsonUtils.fromJson(s, AudioGetResponse.class);
                        if(result != null){
                            // The play index is the value addAudio returns for the added track.
                            int play = PlayerManager.getInstance(App.AppContext).addAudio(result.getResponse());
                            PlayerManager.getInstance(App.AppContext).play(play);
                            EventPoster.post(900000);

                            // Lyrics open only when the reply parses; errors only hide the
                            // spinner.
                            Intent intent = new Intent(activityContext, LyricActivity.class);
                            activityContext.startActivity(intent);
                            activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String msg) {
                        loading(false);
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        loading(false);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        loading(false);
                    }
                });
    }
}
