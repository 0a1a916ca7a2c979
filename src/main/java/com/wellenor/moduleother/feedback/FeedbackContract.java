/*
 * Pairs the feedback presenter, which submits text and contact and keeps an optional picked image,
 * with a view that displays the picked picture.
 */
package com.wellenor.moduleother.feedback;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface FeedbackContract {

    interface Presenter extends EventListener {
        void submitFeedback(String content, String contact);

        void pickImage();

        void removeImage();
    }

    interface View extends BaseView<Presenter> {

        void showPicture(String picturePath);

    }
}
