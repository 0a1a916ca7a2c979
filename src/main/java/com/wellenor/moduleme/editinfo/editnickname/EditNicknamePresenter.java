/*
 * Loads the signed-in user from the cached "gUser" JSON, shows their display name, and sends a
 * changed nickname to the user update endpoint. onInitView must run first: it fills the user field
 * whose id the save path reads, or it closes the screen when no user is cached. A successful save
 * rewrites the cached JSON and closes the screen; every failure shows a message and leaves the
 * screen open for another try.
 */
package com.wellenor.moduleme.editinfo.editnickname;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.UserModel;
import com.google.common.base.Strings;

import okhttp3.Call;
import okhttp3.Response;

public class EditNicknamePresenter extends BasePresenter<EditNicknameContract.View> implements EditNicknameContract.Presenter {

    /**
     * Set only by onInitView; the update request reads its id, and the success path changes and
     * re-caches it.
     */
    private UserModel user;

    public EditNicknamePresenter(EditNicknameContract.View view, Intent bundle) {
        super(view, bundle);
    }


    @Override
    public void onInitView() {
        String json = (String) AppConfig.getInstance().getValue("gUser", "");
        if (!Strings.isNullOrEmpty(json)) {
            user = JsonUtils.fromJsonModel(json, UserModel.class);
        }
        // Covers both an empty cache and JSON that did not yield a model; with no user there is
        // nothing to edit, so the screen closes.
        if (user == null) {
            view.finishActivity();
            return;
        }
        view.showNickname(user.getDisplayName());
    }

    @Override
    public void onLoadState(boolean isInterval, boolean isHidden) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void saveNickname(String nickname) {
        // A null nickname is ignored silently; an empty one, including all-space input trimmed by
        // the view, shows a toast and sends no request.
        if (nickname != null) {
            if (nickname.equals("")) {
                view.showToastMsg("昵称不能为空");
            } else {
                updateNickname(nickname);
            }
        }
    }

    private void updateNickname(final String nickname) {
        view.showLoading("正在修改昵称...");
        HttpManager.<String>newBaseUrlRequest(UserApi.update)
                .params("nickname", nickname)
                .params("uid", user.getId())
                .execute(new JsonCallback() {

                    @Override
                    protected void onSuccess(String json, Call call, Response response) {
                        view.showNormal();
                        // The cached copy changes only after the server accepts the update, so a
                        // failed request leaves "gUser" as it was.
                        user.setNickname(nickname);
                        AppConfig.getInstance().putValue("gUser", JsonUtils.toJson(user));
                        view.finishActivity();
                    }

                    @Override
                    protected void onResultError(String json, Call call, Response response, String message) {
                        view.showToastMsg(message);
                        view.showNormal();
                    }

                    @Override
                    protected void onParseError(String json, Call call, Response response, Exception e) {
                        view.showToastMsg("服务器错误，请稍后再试");
                        view.showNormal();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showToastMsg("网络错误");
                        view.showNormal();
                    }
                });
    }
}
