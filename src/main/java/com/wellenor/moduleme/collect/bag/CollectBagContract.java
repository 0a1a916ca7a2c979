/*
 * Pairs the collection-bag screen's view with a presenter whose one added operation creates a
 * named folder.
 */
package com.wellenor.moduleme.collect.bag;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

/**
 * Description：管理收藏夹主界面：整理回调等接口 <br>
 */

public interface CollectBagContract {
    interface CollectBagView extends BaseView<CollectBagPresenter> {

    }

    interface CollectBagPresenter extends EventListener {
        void createFolder(String name);
    }
}
