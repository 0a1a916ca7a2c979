/*
 * Shows the feedback form and hands user actions to a FeedbackPresenter. Tapping the picture asks
 * the presenter to select one. Long-pressing resets the picture and tells the presenter to remove
 * it. The commit button sends the trimmed content and contact text to submitFeedback. The
 * presenter must be set through setPresenter before initUI runs, because initUI calls
 * presenter.init and every listener uses the presenter. Results forwarded by the host activity
 * reach onActivityResult and go on to the presenter, while setFeedbackImage shows a chosen picture
 * path. A text watcher caps the content box at 250 characters.
 */
package com.valvofen.Bee.module.feedback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;

/**
 * 意见反馈页面Fragment
 */
public class FeedbackFragment extends BaseToolbarFragment implements FeedbackContract.FeedbackView {

    private VelnelorImageView imgFeedbackPic;
    @BindView(R.id.tv_picdesc)
    TextView tvFeedbackDesc;
    @BindView(R.id.et_content)
    EditText etFeedbackContent;
    @BindView(R.id.btn_commit)
    ImageView btnCommit;
    @BindView(R.id.et_contact)
    EditText etFeedbackContact;

    /**
     * Assigned only through setPresenter and used by initUI and every listener.
     */
    private FeedbackContract.FeedbackPresenter presenter;
    private ProgressDialog progressDialog;

    public FeedbackFragment() {
    }

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void setPresenter(FeedbackContract.FeedbackPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a wiring mistake fails
        // at this point and not later inside a click handler.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String message) {
        this.showViewLoading(message);
    }

    @Override
    public void showNormal() {
        this.showViewNormal();
    }

    @Override
    public void showNoNetWork() {
        this.showViewNoNetWork();
    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    /**
     * This callback and the three that follow have empty bodies, so calling them has no effect on
     * this screen.
     */
    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean success) {

    }

    @Override
    protected void onDataRefresh(boolean force, boolean clearCache) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText("意见反馈");
        progressDialog = new ProgressDialog(activityContext);
        // Throws NullPointerException if setPresenter has not been called yet. The presenter
        // receives both the activity and the fragment's context.
        presenter.init(activityContext, getContext());

        imgFeedbackPic = (VelnelorImageView) rootView.findViewById(R.id.img_pic);
        imgFeedbackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectPicture();
            }
        });
        imgFeedbackPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click puts back the placeholder drawable and the upload hint, then
                // drops the picture from the presenter. Returning true consumes the press, so the
                // tap listener does not also fire.
                imgFeedbackPic.setImageResource(R.drawable.now_subscription_more);
                tvFeedbackDesc.setText("上传问题截图");
                presenter.removePicture();
                return true;
            }
        });
        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            @Override
            public void beforeTextChanged(CharSequence string, int start, int count, int after) {
                // Keeps a reference to the text passed in, and afterTextChanged measures its
                // length.
                temp = string;
            }

            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = etFeedbackContent.getSelectionStart();
                editEnd = etFeedbackContent.getSelectionEnd();
                // Example: if the text is 253 characters long with the cursor at 100, the excess
                // is 3, so tempSelection = 100 - 3 = 97. The characters from 97 up to the
                // selection end are cut, which trims the text back to 250.
                if (temp.length() > 250) {
                  //此处设定长度
                    Toast.makeText(getActivity(), "输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    int tempSelection = editStart - (temp.length() - 250);
                    editable.delete(tempSelection, editEnd);
                    // setText moves the cursor, so it is put back where the cut text began.
                    etFeedbackContent.setText(editable);
                    etFeedbackContent.setSelection(tempSelection);
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so text made only of spaces arrives as an empty string.
                // Checking for empty input is left to the presenter.
                presenter.submitFeedback(etFeedbackContent.getText().toString().trim(),
                        etFeedbackContact.getText().toString().trim());
            }
        });
        // The dialog cannot be dismissed by touching outside it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Exposes the fragment's startActivityForResult so the request is started from this fragment.
     */
    public void startActivityResult(Intent intent, int requestCode) {
       startActivityForResult(intent, requestCode);
    }

    @Override
    public void setFeedbackImage(String picturePath) {
        // Shows the picture at the given path and changes the hint to say that a tap replaces it
        // and a long press deletes it.
        imgFeedbackPic.setImageURI(picturePath);
        tvFeedbackDesc.setText("点击图片可更换，长按删除");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activityContext along with the result, so the presenter has an activity to work
        // with.
        presenter.onActivityResult(activityContext, requestCode, resultCode, data);
    }
}
