/*
 * Lets the user edit their nickname. The toolbar's right text button becomes a save action that
 * sends the trimmed field text to the presenter, and a clear button empties the field. The current
 * nickname is requested from the presenter during view setup and can be written into the field
 * through initNickNameUI. Loading, normal and toast states are delegated to the base fragment's
 * helpers.
 */
package com.valvofen.Bee.module.editinfo.editnickname;

import android.view.View;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.ContainsEmojiEditText;
import com.valvofen.Bee.event.FbEvent;

public class EditNicknameFragment extends BaseToolbarFragment implements EditNicknameContract.View {
    @BindView(R.id.et_nickname)
    ContainsEmojiEditText editText;
    @BindView(R.id.btn_nickname_clear)
    View btnClear;

    private EditNicknameContract.Presenter presenter;

    public static EditNicknameFragment newInstance() {
        return new EditNicknameFragment();
    }

    @Override
    public void setPresenter(EditNicknameContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String msg) {
        showViewLoadingOnNormal(msg);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    protected void onDataRefresh(boolean dataNotEmpty, boolean networkError) {

    }

    @Override
    public void refreshFinish(boolean hasNextPage) {

    }

    @Override
    public void loadMoreFinish(boolean hasNextPage, boolean networkError) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void initUI(View rootView) {
        // The title reads "Change nickname", and btnTextRight3 is made visible and labelled
        // "Save".
        tvTitle.setText("修改昵称");
        btnTextRight3.setVisibility(View.VISIBLE);
        btnTextRight3.setText("保存");

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        btnTextRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so "  Bee " is saved as "Bee", and an entry of only spaces
                // reaches the presenter as an empty string.
                presenter.saveNickname(editText.getText().toString().trim());
            }
        });
        // The nickname is requested only after both listeners are in place.
        presenter.loadNickname();
    }

    @Override
    public void initNickNameUI(String name) {
        // A null or empty name leaves the field as it is. For "Bee", the field is set to "Bee" and
        // the selection goes to index 3.
        if (name != null && !name.equals("")) {
            editText.setText(name);
            if (name.length() > 0) {
                // move the cursor to the end of the text; failures are ignored
                try {
                    editText.setSelection(name.length());
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_editinfo_nickname;
    }
}
