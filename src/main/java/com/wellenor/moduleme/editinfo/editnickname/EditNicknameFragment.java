/*
 * Displays the nickname editor: a text field, a clear button and a toolbar save button. Once the
 * views are bound it asks the presenter to load the current name, which comes back through
 * showNickname. Save hands the trimmed text to the presenter, and the presenter's loading, toast
 * and finish requests are passed on to base-class helpers. A presenter must be attached before
 * initView runs.
 */
package com.wellenor.moduleme.editinfo.editnickname;

import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.ContainsEmojiEditText;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.moduleme.R;
import com.google.common.base.Preconditions;

public class EditNicknameFragment extends BaseContentFragment implements EditNicknameContract.View {
    private EditNicknameContract.Presenter presenter;
    private ContainsEmojiEditText nicknameInput;
    private View clearButton;

    @Override
    public void setPresenter(EditNicknameContract.Presenter Presenter) {
        attachPresenter(Presenter);
    }

    public static EditNicknameFragment newInstance() {
        return new EditNicknameFragment();
    }

    /**
     * A null presenter throws here at attach time, so the failure does not wait for the first
     * click or for initView.
     */
    public void attachPresenter(EditNicknameContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showToastMsg(String message) {
        showToast(message);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void initView(View view) {
        titleText.setText("修改昵称");
        toolbarBtnText.setVisibility(View.VISIBLE);
        toolbarBtnText.setText("保存");

        nicknameInput = view.findViewById(R.id.et_nickname);
        clearButton = view.findViewById(R.id.btn_nickname_clear);
        // The clear button only empties the field; nothing is saved until the toolbar button is
        // pressed.
        AsyncHelper.setOnDebouncedClick(clearButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                nicknameInput.setText("");
            }
        });
        AsyncHelper.setOnDebouncedClick(toolbarBtnText, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before it leaves the view, so input made only of spaces
                // arrives as an empty string and the presenter rejects it.
                presenter.saveNickname(nicknameInput.getText().toString().trim());
            }
        });
        // This runs last so the input field is already bound when the presenter calls showNickname
        // with the stored name.
        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editinfo_nickname;
    }

    @Override
    public void showNickname(String nickname) {
        // A null or empty name leaves whatever the field already holds unchanged.
        if (nickname == null || nickname.equals("")) {
            return;
        }
        nicknameInput.setText(nickname);
        if (nickname.length() > 0) {
            try {
                // Moves the cursor after the last character, e.g. index 5 for a five-character
                // name, so typing appends; any exception from this call is dropped.
                nicknameInput.setSelection(nickname.length());
            } catch (Exception e) {
            }
        }
    }

    /**
     * The list, load-state and event callbacks below do nothing on this screen.
     */
    @Override
    public void refreshFinish(boolean hasMore) {

    }

    @Override
    public void loadMoreFinish(boolean res, boolean hasMore) {

    }

    @Override
    protected void onLoadState(boolean state, boolean loadPage) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    public void showNoNetWork() {
    }
}
