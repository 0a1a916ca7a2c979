/*
 * Renders the profile-edit form and forwards every tap to a presenter, which it holds but does not
 * create. initView looks up the rows, wires the avatar and confirm buttons, and asks the presenter
 * for grade and subject lists. onResume refreshes the small circle avatar from stored config and
 * asks for user info again. The presenter pushes values back through the set methods, which also
 * arm each row's click. Picker choices return to the presenter through its apply calls.
 */
package com.wellenor.moduleme.editinfo;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.dialog.ListViewDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.IModel;
import com.wellenor.moduleme.R;
import com.google.common.base.Preconditions;

import java.util.List;

public class EditInfoFragment extends BaseContentFragment implements EditInfoContract.EditInfoView {

    /**
     * Assigned only in bindPresenter; initView, onResume and every click handler use it without a
     * null check.
     */
    private EditInfoContract.EditInfoPresenter presenter;

    @Override
    public void setPresenter(EditInfoContract.EditInfoPresenter presenter) {
        this.bindPresenter(presenter);
    }

    public static EditInfoFragment newInstance() {
        return new EditInfoFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取用户圆形头像缓存地址
        String avatarcicleUrl = (String)AppConfig.getInstance().getValue("CK_USER_AVATAR_CIRCLE","");
        if (avatarcicleUrl == null || avatarcicleUrl.equals("")) {
            circleAvatarImage.setVisibility(View.GONE);
        } else {
            //显示圆形头像
            ImageLoader.loadResized(Uri.parse(avatarcicleUrl), circleAvatarImage, ImageLoader.dpToPx(32.0F), ImageLoader.dpToPx(32.0F));
            circleAvatarImage.setVisibility(View.VISIBLE);
        }
        // This runs on every resume, not only the first, so the fields refresh each time the page
        // comes back to the foreground.
        this.presenter.loadUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editinfo;
    }

    /**
     * These views are bound in initView from the fragment layout, and the set methods write to
     * them, so those methods must not run before initView.
     */
    View avatarButton;
    VelnelorImageView avatarImage;
    View circleAvatarButton;
    VelnelorImageView circleAvatarImage;
    View nicknameButton;
    TextView nicknameText;
    View sexButton;
    TextView sexText;
    View provinceButton;
    TextView provinceText;
    View gradeButton;
    TextView gradeText;
    View subjectItem;
    View subjectButton;
    TextView subjectText;
    View confirmButton;

    @Override
    protected void initView(View view) {
        titleText.setText("编辑资料");

        avatarButton = view.findViewById(R.id.btn_avatar);
        avatarImage = view.findViewById(R.id.img_avatar);
        circleAvatarButton = view.findViewById(R.id.btn_avatarcicle);
        circleAvatarImage = view.findViewById(R.id.img_avatarcircle);
        nicknameButton = view.findViewById(R.id.btn_nickname);
        nicknameText = view.findViewById(R.id.tv_nickname);
        sexButton = view.findViewById(R.id.btn_sex);
        sexText = view.findViewById(R.id.tv_sex);
        provinceButton = view.findViewById(R.id.btn_province);
        provinceText = view.findViewById(R.id.tv_province);
        gradeButton = view.findViewById(R.id.btn_editinfo_grade);
        gradeText = view.findViewById(R.id.tv_editinfo_grade);
        subjectItem = view.findViewById(R.id.item_subject);
        subjectButton = view.findViewById(R.id.btn_subject);
        subjectText = view.findViewById(R.id.tv_subject);
        confirmButton = view.findViewById(R.id.btn_confirm);

        // Debounced so that quick repeated taps collapse into one presenter call; activityContext
        // lets the presenter start picking from the host activity.
        AsyncHelper.setOnDebouncedClick(avatarButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickAvatar(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(circleAvatarButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickCircleAvatar(activityContext);
            }
        });

        // In the ZK package the subject row is hidden, so its picker cannot be reached there.
        if(ResUtils.isZkPackage(BaseApplication.AppContext)){
            subjectItem.setVisibility(View.GONE);
        }

        AsyncHelper.setOnDebouncedClick(confirmButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmEdit();
            }
        });
        // The presenter is notified of initView before grades and subjects are requested; province
        // loading is triggered later, from setProvince.
        this.presenter.onInitView();
        this.presenter.loadGrades();
        this.presenter.loadSubjects();
    }

    public void bindPresenter(EditInfoContract.EditInfoPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so a missing presenter fails
        // here at binding time instead of on the first tap.
        this.presenter = Preconditions.checkNotNull(presenter);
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
    public void setSex(String sex) {
        sexText.setText(sex);
        // The row's click is armed only once a value arrives, so the picker cannot open before the
        // presenter has delivered user data; every call registers the listener again.
        AsyncHelper.setOnDebouncedClick(sexButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectSex();
            }
        });
    }

    @Override
    public void setGrade(String grade) {
        gradeText.setText(grade);
        AsyncHelper.setOnDebouncedClick(gradeButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectGrade();
            }
        });
    }

    @Override
    public void setProvince(String province) {
        provinceText.setText(province);
        // Each call also asks the presenter to load provinces, so every user-info refresh reloads
        // that list.
        presenter.loadProvinces();
        AsyncHelper.setOnDebouncedClick(provinceButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectProvince();
            }
        });
    }

    @Override
    public void setSubject(String subject) {
        subjectText.setText(subject);
        AsyncHelper.setOnDebouncedClick(subjectButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectSubject();
            }
        });
    }

    @Override
    public void setNickname(String nickname) {
        nicknameText.setText(nickname);
        AsyncHelper.setOnDebouncedClick(nicknameButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Nickname editing opens a separate routed page instead of a picker, launched from
                // the host activity.
                ARouter.getInstance().build("/module_me/editNickname").navigation(getActivity());
            }
        });
    }

    @Override
    public void setAvatarImage(String avatarImage) {
        this.avatarImage.setImageURI(avatarImage);
    }

    @Override
    public void showGenderPicker(List<IModel> list, int selection) {
        // The dialog preselects the given row and passes the tapped index back to the presenter
        // unchanged.
        ListViewDialog.show(activityContext,list,selection,new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                presenter.applyGender(index);
            }
        });
    }

    @Override
    public void showGradePicker(List<IModel> list, int selection) {
        ListViewDialog.show(activityContext,list,selection,new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                presenter.applyGrade(index);
            }
        });
    }

    @Override
    public void showProvincePicker(List<IModel> list, int selection) {
        ListViewDialog.show(activityContext,list,selection,new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                presenter.applyProvince(index);
            }
        });
    }

    @Override
    public void showSubjectPicker(List<IModel> list, int selection) {
        ListViewDialog.show(activityContext,list,selection,new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                presenter.applySubject(index);
            }
        });
    }

    @Override
    public void closePage() {
        // Same effect as finishActivity: the host activity is finished.
        finishActivity();
    }

    /**
     * These base-class and view callbacks do nothing on this screen.
     */
    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {

    }

    @Override
    protected void onLoadState(boolean progress, boolean showToast) {

    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }
}
