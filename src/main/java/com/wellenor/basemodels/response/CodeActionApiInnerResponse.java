/*
 * Describes a prompt with a title, content text, a cancel action, a confirm action and an integer
 * flag, each returned unchanged by its own getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.PostActionModel;

public class CodeActionApiInnerResponse implements IBean {

    private String title;
    private String content;
    private PostActionModel cancel_action;
    private PostActionModel confirm_action;
    private int flag;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The getter names are camelCase while the backing fields keep their snake_case names, so
     * renaming one side does not rename the other.
     */
    public PostActionModel getCancelAction() {
        return cancel_action;
    }

    public PostActionModel getConfirmAction() {
        return confirm_action;
    }

    public int getFlag() {
        return flag;
    }
}
