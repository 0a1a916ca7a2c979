/*
 * Shows the user's profile fields (sex, province, grade, subject, nickname and avatars) and turns
 * taps into presenter calls. The presenter pushes values in through the update methods, and each
 * of those also installs the tap listener for its row, so a row does nothing until its first value
 * arrives. Row taps open a picker dialog whose chosen index goes back to the presenter, while the
 * confirm, avatar and circle-avatar buttons call the presenter directly. On every resume the
 * circle avatar is reloaded from config and the presenter refreshes, and activity results are
 * relayed to the presenter.
 */
package com.valvofen.Bee.module.editinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.IModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.PickerDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.ImageLoader;
import com.valvofen.Bee.module.editinfo.editnickname.EditNicknameActivity;

import java.util.List;

public class EditInfoFragment extends BaseToolbarFragment implements EditInfoContract.View {
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_editinfo_grade)
    TextView tvGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.btn_sex)
    View btnSex;
    @BindView(R.id.btn_province)
    View btnProvince;
    @BindView(R.id.btn_editinfo_grade)
    View btnGrade;
    @BindView(R.id.btn_subject)
    View btnSubject;
    @BindView(R.id.btn_confirm)
    View btnConfirm;
    @BindView(R.id.btn_nickname)
    View btnEditNickname;
    @BindView(R.id.btn_avatarcicle)
    View btnEditAvatarCircle;
    @BindView(R.id.img_avatar)
    VelnelorImageView imgAvatar;

    @BindView(R.id.img_avatarcircle)
    VelnelorImageView imgAvatarCircle;
    @BindView(R.id.btn_avatar)
    View btnAvatar;
    /**
     * Set only through setPresenter, which rejects null. initUI, onResume and every click handler
     * dereference it, so it must be set before the view is created.
     */
    private EditInfoContract.Presenter presenter;

    public static EditInfoFragment newInstance() {
        return new EditInfoFragment();
    }

    @Override
    public void setPresenter(EditInfoContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * This and the following view callbacks are empty here, so presenter calls to them change
     * nothing on this screen.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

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
        // The title reads "Edit profile". The sex, grade, province, subject and nickname rows are
        // not wired here; their listeners are attached by the matching update methods.
        tvTitle.setText("编辑资料");
        btnEditAvatarCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editAvatarCircle(activityContext);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirm();
            }
        });
        btnAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.changeAvatar(activityContext);
            }
        });

        // These loads run once per view creation, while reloading on each return to the screen
        // happens in onResume through refresh.
        presenter.loadUserInfo();
        presenter.loadGradeList();
        presenter.loadSubjectList();
        presenter.attach(activityContext, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The URI comes from config key CK_USER_AVATAR_CIRCLE, with an empty default. If the value
        // is null or empty, the circle image is hidden. Any other string is parsed as a Uri,
        // loaded at ImageLoader.toPx(32.0F) for both width and height, then shown.
        String uriStr = (String) ConfigManager.getInstance().get("CK_USER_AVATAR_CIRCLE", "");
        if (uriStr == null || uriStr.equals("")) {
            imgAvatarCircle.setVisibility(View.GONE);
        } else {
            ImageLoader.load(Uri.parse(uriStr), imgAvatarCircle, ImageLoader.toPx(32.0F), ImageLoader.toPx(32.0F));
            imgAvatarCircle.setVisibility(View.VISIBLE);
        }
        // This runs on every resume. EditNicknameActivity is started with a plain startActivity
        // and returns no result, so returning from it still triggers a refresh here.
        presenter.refresh();
    }

    @Override
    public void updateSexTextView(String text) {
        tvSex.setText(text);
        // Each call replaces the previous listener, so repeated updates never stack handlers.
        btnSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showSexPicker();
            }
        });
    }

    @Override
    public void updateGradeTextView(String text) {
        tvGrade.setText(text);
        btnGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showGradePicker();
            }
        });
    }

    @Override
    public void updateProvinceTextView(String text) {
        tvProvince.setText(text);
        // Unlike the other update methods, this one also asks the presenter to load the province
        // list, so every province text update triggers that load.
        presenter.loadProvinceList();
        btnProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showProvincePicker();
            }
        });
    }

    @Override
    public void updateSubjectTextView(String text) {
        tvSubject.setText(text);
        btnSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showSubjectPicker();
            }
        });
    }

    @Override
    public void updateNickname(String nickname) {
        tvNickname.setText(nickname);
        btnEditNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname editor is started without a request code, so its outcome never
                // reaches onActivityResult.
                Intent intent = new Intent(activityContext, EditNicknameActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void updateAvatar(String url) {
        // The url string is handed directly to the image view's setImageURI.
        imgAvatar.setImageURI(url);
    }

    @Override
    public void showSexDialog(List<IModel> sexList, int position) {
        // The dialog opens with position preselected and reports back only an index, so the
        // presenter must resolve it against the same list it supplied. The other three dialogs
        // follow the same pattern.
        PickerDialog.show(activityContext, sexList, position, new PickerDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.selectSex(position);
            }
        });
    }

    @Override
    public void showProvinceDialog(List<IModel> provinceList, int position) {
        PickerDialog.show(activityContext, provinceList, position, new PickerDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.selectProvince(position);
            }
        });
    }

    @Override
    public void showGradeDialog(List<IModel> list, int position) {
        PickerDialog.show(activityContext, list, position, new PickerDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.selectGrade(position);
            }
        });
    }

    @Override
    public void showSubjectDialog(List<IModel> list, int position) {
        PickerDialog.show(activityContext, list, position, new PickerDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.selectSubject(position);
            }
        });
    }

    @Override
    public void setSuccessAndToMain() {
        // Success only finishes the hosting activity; no result is set for a caller.
        finishActivity();
    }

    public void startActivityResult(Intent intent, int requestCode) {
        // Public so code holding the fragment can start an activity whose result Android delivers
        // to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditInfoActivity also forwards its own results here, so this is where the presenter
        // receives results, always paired with the activity context.
        presenter.onActivityResult(activityContext, requestCode, resultCode, data);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_editinfo;
    }
}
