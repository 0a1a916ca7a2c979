/*
 * Declares the two sides of nickname editing: the presenter loads and saves the name, and the view
 * displays it.
 */
package com.wellenor.moduleme.editinfo.editnickname;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface EditNicknameContract {

    public interface View extends BaseView<Presenter> {

        void showNickname(String nickname);
    }

    public interface Presenter extends EventListener {

        void saveNickname(String nickname);

    }
}
