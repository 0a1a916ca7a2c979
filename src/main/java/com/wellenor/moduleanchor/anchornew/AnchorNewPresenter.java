/*
 * Fetches one anchor's page data over HTTP and pushes it to the view. onInitView seeds empty
 * lists, onLoadState loads page one with the anchor's info, albums, fans list and posts,
 * loadMorePosts appends later post pages to the same posts list, and refreshFans reloads only the
 * fans list. The anchor id and a timestamp fixed at construction go with every post request. The
 * page size and post total from the last load decide both the next page number and whether the
 * view is told that no posts remain.
 */
package com.wellenor.moduleanchor.anchornew;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.AnchorApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.FansPartyModel;
import com.wellenor.basemodels.model.PostModel;
import com.wellenor.basemodels.response.AnchorResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AnchorNewPresenter extends BasePresenter<AnchorNewContract.View> implements AnchorNewContract.Presenter {
    /**
     * Posts per page as the server reports it; 0 until the first load succeeds, which makes
     * loadMorePosts ask for page 1.
     */
    private int pageSize =0;
    /**
     * Total post count from the server, compared with the loaded count to decide where the list
     * ends.
     */
    private int postTotal = 0;
    /**
     * Taken once at construction and sent with every post request, so all pages are asked for
     * against the same moment.
     */
    private long postTime = 0;
    private int anchorId;

    private List<AlbumModel> albums;
    private List<PostModel> posts;

    private List<FansPartyModel> fansParty;

    public AnchorNewPresenter(AnchorNewContract.View view, Intent intent) {
        super(view, intent);
        postTime = DateUtils.getNowMillis();
        // Read from the intent key "anchorid"; 0 when the extra is absent.
        anchorId = intent.getIntExtra("anchorid",0);
    }

    @Override
    public void onInitView() {
        albums = new ArrayList<>();
        posts = new ArrayList<>();
        fansParty = new ArrayList<>();
        // Hands the view these same list objects; later loads replace the fields with new lists.
        view.showInitialData(albums,fansParty,posts);

    }

    @Override
    public void onEventComming(EventMessage event) {
    }

    @Override
    public void onLoadState(boolean isShowState, boolean isShowError) {

        // Neither flag is read: each call shows loading and requests post page 1.
        view.showLoading(null);

        HttpManager.newBaseUrlRequest(AnchorApi.index)
                .param("anchor_id", anchorId)
                .param("postPage", 1)
                .param("postTime", postTime)
                .param("uid", AppConfig.getInstance().getValue("clientid",0)+"")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        AnchorResponse mAnchorResponse = JsonUtils.fromJsonBean(s, AnchorResponse.class);
                        if (mAnchorResponse != null) {
                            // 请求成功
                            view.showNormal();
                            // Replaces all three lists with the server's; the chain assumes the
                            // response and anchor are non-null once the body has parsed.
                            albums = mAnchorResponse.getResponse().getAnchor().getAlbums();
                            posts = mAnchorResponse.getResponse().getAnchor().getPosts();
                            fansParty = mAnchorResponse.getResponse().getAnchor().getFansPartyList();

                            view.showAnchorInfo(mAnchorResponse.getResponse().getAnchor(),albums,fansParty,posts);
                            postTotal = mAnchorResponse.getResponse().getAnchor().getPostsTotalNum();
                            pageSize = mAnchorResponse.getResponse().getAnchor().getPostsPageSize();
                            // Example: a total of 23 with 10 posts loaded means more remain, and
                            // 23 of 23 ends the list. A total of 0, null posts or more posts than
                            // the total also end it.
                            if (postTotal > 0 && posts !=null && posts.size() <= postTotal) {
                                if (postTotal == posts.size()) {
                                    view.loadMoreFinish(true, true);
                                } else {
                                    view.loadMoreFinish(true, false);
                                }
                            } else{
                                view.loadMoreFinish(true, true);
                            }
                        } else {
                            // 请求失败
                            view.loadMoreFinish(false,false);
                            // A body that parses to null counts as a failure, as in the error
                            // callbacks below: load more ends unsuccessfully and the no-network
                            // view shows.
                            view.showNoNetWork();
                        }
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        view.loadMoreFinish(false,false);
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String msg) {
                        view.loadMoreFinish(false,false);
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception ex) {
                        view.loadMoreFinish(false,false);
                        view.showNoNetWork();
                    }
                });
    }

    @Override
    public void loadMorePosts() {
        // Appends into posts, so onInitView or a successful first load must have set it to a
        // non-null list.
        HttpManager.newBaseUrlRequest(AnchorApi.getPostList)
                .param("anchor_id", anchorId)
                .param("uid", AppConfig.getInstance().getValue("clientid",0)+"")
                .param("postPage", pageSize > 0 ? (posts.size()/pageSize)+1 : 1)
                .param("postTime",(postTime))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {

                        AnchorResponse mAnchorResponse = JsonUtils.fromJsonBean(s, AnchorResponse.class);
                        if (mAnchorResponse != null) {
                            // A page with no posts list is taken as the end of the data.
                            if (mAnchorResponse.getResponse().getAnchor().getPosts()==null){
                                view.loadMoreFinish(true, true);
                                return;
                            }
                            // 请求成功
                            posts.addAll(mAnchorResponse.getResponse().getAnchor().getPosts());
                            view.appendPosts(posts);
                            // Only the total is refreshed; pageSize keeps the value from the first
                            // load.
                            postTotal = mAnchorResponse.getResponse().getAnchor().getPostsTotalNum();
                            if (postTotal > 0 && posts !=null && posts.size() <= postTotal) {
                                if (postTotal == posts.size()) {
                                    view.loadMoreFinish(true, true);
                                } else {
                                    view.loadMoreFinish(true, false);
                                }
                            } else{
                                view.loadMoreFinish(true, true);
                            }

                        } else {
                            // Unlike the first load, a failure here only ends the load-more
                            // attempt, without the no-network view.
                            view.loadMoreFinish(false,false);
                        }
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        view.loadMoreFinish(false,false);
                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String msg) {
                        view.loadMoreFinish(false,false);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception ex) {
                        view.loadMoreFinish(false,false);
                    }
                });

    }

    @Override
    public void refreshFans() {
        // Sends no page or time, and only the fans list of the reply is used.
        HttpManager.newBaseUrlRequest(AnchorApi.index)
                .param("anchor_id", anchorId)
                .param("uid", AppConfig.getInstance().getValue("clientid",0)+"")
                .execute(new JsonCallback() {

                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        AnchorResponse mAnchorResponse = JsonUtils.fromJsonBean(s, AnchorResponse.class);
                        if (mAnchorResponse != null) {
                            fansParty = mAnchorResponse.getResponse().getAnchor().getFansPartyList();
                            // The albums and posts held here are left unchanged.
                            view.showFansParty(fansParty);
                        }
                    }

                    // Errors are ignored, leaving the fans list as it was.
                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String s1) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });

    }
}
