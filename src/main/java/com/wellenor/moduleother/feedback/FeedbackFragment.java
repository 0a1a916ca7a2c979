/*
 * Feedback form with content and contact inputs, a picture slot and a submit button, all
 * forwarding to the presenter. Tapping the picture asks the presenter to pick one, and showPicture
 * displays the result. A long press resets the slot and tells the presenter to drop the image. The
 * content input is held to 250 characters, and initView ends by calling presenter.onInitView, so a
 * presenter must be attached before the view is built.
 */
package com.wellenor.moduleother.feedback;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.moduleother.R;
import com.google.common.base.Preconditions;

public class FeedbackFragment extends BaseContentFragment implements FeedbackContract.View {

    private EditText contentInput;
    private EditText contactInput;
    private VelnelorImageView picView;
    private TextView picDescText;

    private ImageView commitButton;

    private ProgressDialog progressDialog;

    private FeedbackContract.Presenter presenter;

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    public void attachPresenter(FeedbackContract.Presenter iPresenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter at attach time,
        // not on the first click.
        presenter = Preconditions.checkNotNull(iPresenter);
    }

    @Override
    protected void onLoadState(boolean isLoading, boolean showSuccess) {
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean success) {

    }

    @Override
    public void showLoading(String info) {
        showLoadingView(info);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView(View view) {
        titleText.setText("");

        progressDialog = new ProgressDialog(activityContext);

        contentInput = view.findViewById(R.id.et_content);
        contactInput = view.findViewById(R.id.et_contact);
        commitButton = view.findViewById(R.id.btn_commit);
        picDescText = view.findViewById(R.id.tv_picdesc);
        picView = view.findViewById(R.id.img_pic);

        AsyncHelper.setOnDebouncedClick(picView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pickImage();
            }
        });

        // Returning true consumes the long press, so the ordinary click does not also fire and
        // start a new pick.
        picView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The placeholder image and hint are restored here before the presenter clears its
                // stored URI.
                picView.setImageResource(R.drawable.now_subscription_more);
                picDescText.setText("上传问题截图");
                presenter.removeImage();
                return true;
            }
        });

        contentInput.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = contentInput.getSelectionStart();
                selectionEnd = contentInput.getSelectionEnd();
                // trim the input back to 250 characters
                if (temp.length() > 250) {
                    Toast.makeText(getActivity(), "输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                            .show();
                    // Example: length 253 with the caret at 253 gives tempSelection = 253 - (253 -
                    // 250) = 250, and delete(250, 253) removes the three characters before the
                    // caret.
                    int tempSelection = selectionStart - (temp.length() - 250);
                    s.delete(tempSelection, selectionEnd);
                    // setText fires this watcher again, but the text is now 250 long, so the
                    // branch is not re-entered; setSelection then puts the caret where the
                    // deletion began.
                    contentInput.setText(s);
                    contentInput.setSelection(tempSelection);
                }
            }
        });

        AsyncHelper.setOnDebouncedClick(commitButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so whitespace-only input reaches submitFeedback as
                // empty and is rejected there.
                presenter.submitFeedback(contentInput.getText().toString().trim(),contactInput.getText().toString().trim());
            }
        });

        progressDialog.setCanceledOnTouchOutside(false);

        // Creates the presenter's photoPicker, so pickImage only works after this call has run.
        presenter.onInitView();
    }

    @Override
    public void showPicture(String picturePath) {
        // The presenter passes the string form of the chosen URI, and the hint switches to
        // tap-to-replace, long-press-to-delete.
        picView.setImageURI(picturePath);
        picDescText.setText("点击图片可更换，长按删除");
    }
}
