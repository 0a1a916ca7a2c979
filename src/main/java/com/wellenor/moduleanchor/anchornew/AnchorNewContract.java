/*
 * Pairs the anchor page's presenter and view: the presenter loads more posts and refreshes the
 * fans list on request, while the view takes the anchor's details, albums, fans party list and
 * posts, first as empty lists, then as loaded data or appended pages.
 */
package com.wellenor.moduleanchor.anchornew;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AnchorModel;
import com.wellenor.basemodels.model.FansPartyModel;
import com.wellenor.basemodels.model.PostModel;

import java.util.List;

public interface AnchorNewContract {
    interface Presenter extends EventListener {

        void loadMorePosts();

        void refreshFans();
    }

    interface View extends BaseView<Presenter> {

        void showAnchorInfo(AnchorModel anchor, List<AlbumModel> albums, List<FansPartyModel> fansParty, List<PostModel> posts);

        void showFansParty(List<FansPartyModel> fansParty);
        void showInitialData(List<AlbumModel> albums, List<FansPartyModel> fansParty, List<PostModel> posts);

        void appendPosts(List<PostModel> posts);

    }
}
