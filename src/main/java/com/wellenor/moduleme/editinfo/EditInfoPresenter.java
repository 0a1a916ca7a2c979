/*
 * Backs a profile-editing screen: it reads the stored user from AppConfig under "gUser", shows
 * avatar, nickname, sex, province, grade and subject, lets the user change them through pickers,
 * and posts the result to the server. Sex options are built locally, while the province list and
 * the grade list are fetched over HTTP. The grade list is requested per province, and each of its
 * entries pairs a display grade with a subject and an id. Picker indexes and selected names live
 * in fields shared by the load, select and apply methods, so onInitView must run first and the
 * province list must arrive before the grade list is requested. A picked avatar is turned into a
 * bitmap, written as a PNG and uploaded; a successful upload or confirm writes the updated user
 * back under "gUser".
 */
package com.wellenor.moduleme.editinfo;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.dialog.TakePicDialog;
import com.wellenor.base.utils.CropErrorHandler;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.IModel;
import com.wellenor.basemodels.model.GradeInfoModel;
import com.wellenor.basemodels.model.InfoGradeOrSubjectModel;
import com.wellenor.basemodels.model.ProvinceModel;
import com.wellenor.basemodels.model.SexModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.UserAvatarSetResponse;
import com.wellenor.basemodels.response.UserGradeListResponse;
import com.wellenor.basemodels.response.UserProvinceListResponse;
import com.google.common.base.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditInfoPresenter extends BasePresenter<EditInfoContract.EditInfoView> implements EditInfoContract.EditInfoPresenter {
    /**
     * Null until a stored user is parsed; most load, upload and confirm paths dereference it
     * without a null check.
     */
    private UserModel user;


    /**
     * One list reused by every picker: each select method clears it and refills it before handing
     * it to the view.
     */
    private List<IModel> items;
    private List<SexModel> sexes;
    /**
     * Server entries for the selected province; several entries can share a display grade and
     * differ only by subject.
     */
    private List<GradeInfoModel> grades;
    private List<ProvinceModel> provinces;
    private Context context;
    /**
     * Index into sexes, not a gender id; -1 means it has not yet been derived from the user.
     */
    private int selectedSex = -1;
    /**
     * Index into provinces; -1 until the province list first arrives and the user's province is
     * looked up.
     */
    private int selectedProvince = -1;

    /**
     * 年级
     */
    private List<String> gradeNames;
    /**
     * 科目
     */
    private List<String> subjectNames;
    /**
     * 当前选中的年级
     */
    private String selectedGrade;
    /**
     * 选中的科目
     */
    private String selectedSubject;
    /**
     * 照片选择器
     */
    private com.anlia.photofactory.a.a_2 photoPicker;
    /**
     * 照片文件名
     */
    private String photoFileName;

    /**
     * The context is kept for the photo picker, the loading dialog and toasts.
     */
    public EditInfoPresenter(Context context, EditInfoContract.EditInfoView view, Intent intent) {
        super(view, intent);
        this.context = context;
    }

    @Override
    public void onInitView() {
        // The user is parsed from the JSON stored under "gUser"; a missing or unparsable user
        // closes the page.
        String tmpUser = (String) AppConfig.getInstance().getValue("gUser", "");
        if (!Strings.isNullOrEmpty(tmpUser)) {
            user = JsonUtils.fromJsonModel(tmpUser, UserModel.class);
        }
        // When the user is missing, finishActivity is requested but the method still goes on to
        // create the lists and the picker.
        if (user == null) {
            view.finishActivity();
        } else {
            view.setAvatarImage(user.getAvatar());
        }

        // These lists are created only here, so every later method that touches them relies on
        // onInitView having run.
        items = new ArrayList<>();
        gradeNames = new ArrayList<>();
        subjectNames = new ArrayList<>();

        // The name is the current time in milliseconds plus ".png", e.g. 1700000000000.png;
        // uploadAvatar writes to the same name, so repeated uploads on one page overwrite one
        // file.
        photoFileName = Calendar.getInstance().getTimeInMillis() + ".png";

        photoPicker = new com.anlia.photofactory.a.a_2(context, Environment.getExternalStorageDirectory() + "/DCIM", photoFileName);
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onLoadState(boolean b, boolean b1) {

    }

    /**
     * Re-reads the stored user so the nickname reflects the latest saved JSON; an empty stored
     * string keeps the previously parsed user.
     */
    @Override
    public void loadUserInfo() {
        String tmpUser = (String) AppConfig.getInstance().getValue("gUser", "");
        if (!Strings.isNullOrEmpty(tmpUser)) {
            user = JsonUtils.fromJsonModel(tmpUser, UserModel.class);
        }
        if (user == null) {
            view.finishActivity();
        } else {
            view.setNickname(user.getDisplayName());
        }
    }

    /**
     * Rebuilds the two-entry sex list on every call: index 0 has id 1 and index 1 has id 0.
     */
    @Override
    public void loadGrades() {
        sexes = new ArrayList<>();
        sexes.add(new SexModel(1, "男"));
        sexes.add(new SexModel(0, "女"));

        // Only the first call derives the index from the user; e.g. gender 1 (or any non-zero)
        // gives index 0 (id 1), and gender 0 gives index 1 (id 0). It needs a user or an earlier
        // applyGender so the index is valid.
        if (user != null && selectedSex == -1) {
            selectedSex = user.getGender() != 0 ? 0 : 1;
        }

        view.setSex(sexes.get(selectedSex).getName());
    }

    /**
     * Requests the grade list for the currently selected province, so provinces must already be
     * loaded and selectedProvince must be a valid index.
     */
    @Override
    public void loadProvinces() {
        // 86400000 is 24 hours in milliseconds. The cache key ends with the province id (e.g. id
        // 11 gives grade2List + "11"), so each province is cached separately.
        PostRequest request = HttpManager.newBaseUrlRequest(UserApi.grade2List)
                .cacheTime(86400000L)    //缓存时间设置
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)     //缓存模式
                .cacheKey(UserApi.grade2List + provinces.get(selectedProvince).getId());
        request.addUrlParams("province_id", provinces.get(selectedProvince).getId())
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String data, Call call, Response response) {
                        UserGradeListResponse userGradeListResponse = JsonUtils.fromJsonBean(data, UserGradeListResponse.class);
                        // A response that fails to parse leaves grades, and the grade and subject
                        // lists, as they were; the error callbacks do nothing.
                        if (userGradeListResponse != null) {
                            grades = userGradeListResponse.getResponse();
                            refreshGradeAndSubject();
                        }
                    }

                    @Override
                    protected void onParseError(String errMsg, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onResultError(String netMsg, Call call, Response response, String oppMsg) {

                    }
                });
    }

    /**
     * 刷新年级科目
     */
    private void refreshGradeAndSubject() {

        // Rebuilds the distinct grade names from grades, keeps the current grade only if it is
        // still offered, then rebuilds the subjects for that grade the same way.
        gradeNames.clear();
        subjectNames.clear();
        // Stays true unless the current selectedGrade matches a grade name in the new list, so a
        // grade survives a province change only if the new province still offers it.
        boolean clearGrade = true;
        for (int i = 0; i < grades.size(); i++) {
            if (!gradeNames.contains(grades.get(i).getDisplayGrade())) {
                gradeNames.add(grades.get(i).getDisplayGrade());
                if (selectedGrade != null && selectedGrade.equals(grades.get(i).getDisplayGrade())) {
                    if (clearGrade) {
                        clearGrade = false;
                    }
                }
            }
        }

        if (clearGrade) {
            selectedGrade = null;
        }

        // Fallback order: the display grade of the user's stored grade2 id if it is in the list,
        // otherwise the first grade name. The list must not be empty or get(0) throws.
        if (selectedGrade == null) {
            if (user.getGrade2() != 0) {
                selectedGrade = findGradeName(user.getGrade2());
                if (selectedGrade != null) {
                    selectedGrade = grades.get(findGradeIndex(user.getGrade2())).getDisplayGrade();
                    view.setGrade(selectedGrade);
                } else {
                    selectedGrade = gradeNames.get(0);
                    view.setGrade(selectedGrade);
                }
            } else {
                selectedGrade = gradeNames.get(0);
                view.setGrade(selectedGrade);
            }
        }

        // Only entries whose display grade equals selectedGrade add subjects; e.g. entries (G1,
        // Math), (G1, English), (G2, Math) with G1 selected give [Math, English].
        boolean clearSubject = true;
        for (int i = 0; i < grades.size(); i++) {
            if (!subjectNames.contains(grades.get(i).getGsubject()) && grades.get(i).getDisplayGrade().equals(selectedGrade)) {
                subjectNames.add(grades.get(i).getGsubject());
                if (selectedSubject != null && selectedSubject.equals(grades.get(i).getGsubject())) {
                    if (clearSubject && grades.get(i).getDisplayGrade().equals(selectedGrade)) {
                        clearSubject = false;
                    }
                }
            }
        }

        if (clearSubject) {
            selectedSubject = null;
        }

        // When no subject survived, the user's stored grade2 entry supplies one; if it is absent
        // or belongs to another grade, the first subject of the selected grade is used.
        if (selectedSubject == null) {
            if (user.getGrade2() != 0) {
                selectedSubject = grades.get(findGradeIndex(user.getGrade2())).getGsubject();
                selectedSubject = findSubjectName(user.getGrade2());
                if (selectedSubject != null) {
                    clearSubject = true;
                    // The subjects are already collected, so this pass mainly checks whether the
                    // user's stored subject belongs to selectedGrade; clearSubject stays true when
                    // it does not.
                    for (int i = 0; i < grades.size(); i++) {
                        if (!subjectNames.contains(grades.get(i).getGsubject()) && grades.get(i).getDisplayGrade().equals(selectedGrade)) {
                            subjectNames.add(grades.get(i).getGsubject());
                        }
                        if (selectedSubject != null && selectedSubject.equals(grades.get(i).getGsubject())) {
                            if (clearSubject && grades.get(i).getDisplayGrade().equals(selectedGrade)) {
                                clearSubject = false;
                            }
                        }
                    }

                    if (clearSubject) {
                        selectedSubject = subjectNames.get(0);
                        view.setSubject(selectedSubject);
                    } else {
                        // The entry found by findGradeIndex has the same subject that
                        // findSubjectName returned, so this shows the value already held in
                        // selectedSubject.
                        view.setSubject(grades.get(findGradeIndex(user.getGrade2())).getGsubject());
                    }

                } else {
                    selectedSubject = subjectNames.get(0);
                    view.setSubject(selectedSubject);
                }
            } else {
                selectedSubject = subjectNames.get(0);
                view.setSubject(selectedSubject);
            }
        }
    }

    /**
     * Shows the selected province from the cached list without a request. Only when the list is
     * null or empty is it fetched, with the same 24-hour cache as the grade list.
     */
    @Override
    public void loadSubjects() {
        if (provinces != null && provinces.size() != 0) {
            view.setProvince(provinces.get(selectedProvince).getName());
        } else {
            PostRequest request = HttpManager.newBaseUrlRequest(UserApi.provinceList)
                    .cacheTime(86400000L)    //缓存时间设置
                    .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)     //缓存模式
                    .cacheKey(UserApi.provinceList);
            request.execute(new JsonCallback() {
                @Override
                protected void onSuccess(String data, Call call, Response response) {
                    UserProvinceListResponse userProvinceListResponse = JsonUtils.fromJsonBean(data, UserProvinceListResponse.class);
                    if (userProvinceListResponse != null) {
                        provinces = userProvinceListResponse.getResponse();
                        if (selectedProvince == -1) {
                            // The first load selects the user's province; e.g. user province 5
                            // with ids [1, 5, 9] gives index 1, and an id that is absent gives
                            // index 0.
                            selectedProvince = findProvinceIndex(user.getProvince());
                        }
                        view.setProvince(provinces.get(selectedProvince).getName());
                    }
                }

                @Override
                protected void onParseError(String errMsg, Call call, Response response, Exception e) {

                }

                @Override
                protected void onRequestError(Call call, Response response, Exception e) {
                    // Only request errors show a toast here; parse and result errors leave the
                    // view unchanged.
                    view.showToastMsg("网络错误！");
                }

                @Override
                protected void onResultError(String netMsg, Call call, Response response, String oppMsg) {

                }
            });
        }
    }

    /**
     * The initially highlighted row is the current sex index.
     */
    @Override
    public void selectSex() {
        items.clear();
        items.addAll(sexes);
        view.showGenderPicker(items, selectedSex);
    }

    /**
     * Lists the grade names and highlights the one equal to selectedGrade, or row 0 if none
     * matches. selectedGrade must be non-null, and the list goes to showProvincePicker as the code
     * calls it.
     */
    @Override
    public void selectGrade() {
        items.clear();
        List<IModel> models = new ArrayList<>();
        int selectedItem = 0;
        for (int i = 0; i < gradeNames.size(); i++) {
            models.add(new InfoGradeOrSubjectModel(gradeNames.get(i)));
            if (selectedGrade.equals(gradeNames.get(i))) {
                selectedItem = i;
            }
        }
        items.addAll(models);
        view.showProvincePicker(items, selectedItem);
    }

    /**
     * Passes the province models themselves and the current province index to showGradePicker.
     */
    @Override
    public void selectProvince() {
        items.clear();
        items.addAll(provinces);
        view.showGradePicker(items, selectedProvince);
    }

    @Override
    public void selectSubject() {
        // items is cleared before the null check, so an early return still leaves the shared list
        // empty. selectedSubject must be non-null once subjects exist.
        items.clear();
        List<IModel> models = new ArrayList<>();
        if (subjectNames == null) {
            return;
        }
        int selectedItem = 0;
        for (int i = 0; i < subjectNames.size(); i++) {
            models.add(new InfoGradeOrSubjectModel(subjectNames.get(i)));
            if (selectedSubject.equals(subjectNames.get(i))) {
                selectedItem = i;
            }
        }
        items.addAll(models);
        view.showSubjectPicker(items, selectedItem);
    }

    /**
     * Both dialog options pass a picked image to handlePickedImage and send error strings to
     * CropErrorHandler.
     */
    @Override
    public void pickAvatar(Activity activity) {
        TakePicDialog takePicDialog = new TakePicDialog(activity, new TakePicDialog.TakePicListener() {
            @Override
            public void onTakePhoto() {
                photoPicker.a().b().a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 image) {
                        handlePickedImage(image);
                    }

                    @Override
                    public void a(String error) {
                        CropErrorHandler.showCropError(error);
                    }

                    @Override
                    public void a() {

                    }
                });
            }

            @Override
            public void onPickFromAlbum() {

                photoPicker.b().a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 image) {
                        handlePickedImage(image);
                    }

                    @Override
                    public void a(String error) {
                        CropErrorHandler.showCropError(error);
                    }

                    @Override
                    public void a() {

                    }
                });
            }
        });

        takePicDialog.show();
    }

    /**
     * 处理图片
     */
    private void handlePickedImage(com.anlia.photofactory.c.a_2 image) {
        // Calls a(1000, 1000) on the picked image with an error callback, then b() to get a Uri,
        // and passes that Uri back through photoPicker with a(1) and b(1). The image delivered
        // there gives a bitmap through a(164, 164) and a(), and that bitmap is uploaded.
        Uri uri = image.a(1000, 1000)
                .a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String e, Exception e1) {
                        CropErrorHandler.showCropError(e);
                    }
                })
                .b();

        this.photoPicker.a(uri)
                .a(1)
                .b(1)
                .a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(com.anlia.photofactory.c.a_2 image) {
                        Bitmap bitmap = image.a(164, 164)
                                .a(new com.anlia.photofactory.c.a_2.a_3() {
                                    @Override
                                    public void a(String err, Exception e) {
                                        CropErrorHandler.showCropError(err);
                                    }
                                })
                                .a();

                        // The upload starts only inside this callback, after the second picker
                        // step has delivered its image.
                        uploadAvatar(bitmap);
                    }

                    @Override
                    public void a(String error) {
                        CropErrorHandler.showCropError(error);
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadAvatar(Bitmap bitmap) {
        // The dialog is shown before the file write and dismissed on every request callback and on
        // an IOException, so it cannot stay open after a failed write.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        try {
            loadingDialog.setMessage("请稍后...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();

            // Same directory and file name that onInitView gave the photo picker.
            File avatarFile = new File(Environment.getExternalStorageDirectory() + "/DCIM", photoFileName);
            FileOutputStream fos = new FileOutputStream(avatarFile);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            PostRequest request = HttpManager.newBaseUrlRequest(UserApi.updateAvatar)
                    .addFileParams("avatar", avatarFile)
                    .addUrlParams("uid", user.getId());
            request.execute(new JsonCallback() {
                @Override
                protected void onSuccess(String data, Call call, Response response) {
                    loadingDialog.dismiss();
                    UserAvatarSetResponse userAvatarSetResponse = JsonUtils.fromJsonBean(data, UserAvatarSetResponse.class);
                    // A successful parse updates the in-memory user and the stored "gUser" JSON,
                    // so later calls to loadUserInfo or onInitView see the new avatar URL.
                    if (userAvatarSetResponse != null) {
                        user.setAvatar(userAvatarSetResponse.getResponse().getUrl());
                        AppConfig.getInstance().putValue("gUser", JsonUtils.toJson(user));
                        view.setAvatarImage(userAvatarSetResponse.getResponse().getUrl());

                    } else {
                        Toast.makeText(context, "头像上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onParseError(String errMsg, Call call, Response response, Exception e) {
                    loadingDialog.dismiss();
                    Toast.makeText(context, "头像上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onRequestError(Call call, Response response, Exception e) {
                    loadingDialog.dismiss();
                    Toast.makeText(context, "头像上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onResultError(String netMsg, Call call, Response response, String oppMsg) {
                    loadingDialog.dismiss();
                    // The server's own message is shown for result errors; the other failures show
                    // a fixed text.
                    Toast.makeText(context, oppMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (IOException e) {
            loadingDialog.dismiss();
            Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void pickCircleAvatar(Activity activity) {
        // Only navigates to the route; no result is handled by this presenter.
        ARouter.getInstance()
                .build("/module_anchor/fansCircle")
                .navigation(activity);
    }

    /**
     * Because selectedSex is no longer -1, the rerun of loadGrades shows the chosen entry instead
     * of deriving it from the user.
     */
    @Override
    public void applyGender(int position) {
        selectedSex = position;

        loadGrades();
    }

    /**
     * The position is stored as the province index, and loadSubjects then shows the cached name
     * without a request. The grade list follows only when loadProvinces is called again.
     */
    @Override
    public void applyGrade(int position) {
        selectedProvince = position;
        loadSubjects();
    }

    /**
     * The chosen name is in gradeNames, so refreshGradeAndSubject keeps it and rebuilds the
     * subjects for that grade, keeping the current subject only if the new grade still offers it.
     */
    @Override
    public void applyProvince(int position) {
        selectedGrade = gradeNames.get(position);
        view.setGrade(selectedGrade);

        refreshGradeAndSubject();
    }

    @Override
    public void applySubject(int position) {
        selectedSubject = subjectNames.get(position);
        view.setSubject(selectedSubject);
    }

    /**
     * Both server lists must have loaded; otherwise only a toast is shown and nothing is sent.
     */
    @Override
    public void confirmEdit() {
        if (grades != null && provinces != null) {
            // The id is computed once and captured, so the success handler stores the same id that
            // was sent.
            final int gradeId = getGradeId();
            PostRequest request = HttpManager.newBaseUrlRequest(UserApi.update)
                    .addUrlParams("uid", (int) AppConfig.getInstance().getValue("clientid", 0))
                    .addUrlParams("gender", sexes.get(selectedSex).getId())
                    .addUrlParams("province", provinces.get(selectedProvince).getId())
                    .addUrlParams("grade2", gradeId);
            request.execute(new JsonCallback() {
                @Override
                protected void onSuccess(String data, Call call, Response response) {
                    // The local user changes only after the server accepts, then it is persisted,
                    // event 200008 is posted, and the page closes.
                    user.setGender(sexes.get(selectedSex).getId());
                    user.setAddress(provinces.get(selectedProvince).getName());
                    user.setGrade2(gradeId);
                    user.setProvince(provinces.get(selectedProvince).getId());
                    // The two names are concatenated without a separator, e.g. "G1" and "Math"
                    // give "G1Math".
                    user.setGrade(selectedGrade + selectedSubject);
                    AppConfig.getInstance().putValue("gUser", JsonUtils.toJson(user));

                    EventSender.postEvent(200008);

                    view.closePage();
                }

                @Override
                protected void onParseError(String errMsg, Call call, Response response, Exception e) {
                    view.showToastMsg("未知错误！");
                }

                @Override
                protected void onRequestError(Call call, Response response, Exception e) {
                    view.showToastMsg("网络错误！");
                }

                @Override
                protected void onResultError(String netMsg, Call call, Response response, String oppMsg) {
                    view.showToastMsg(oppMsg);
                }
            });
        } else {
            Toast.makeText(BaseApplication.AppContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取当前的grade
     */
    private int getGradeId() {
        // Returns the id of the first entry whose grade and subject both match the current
        // selection; 1000 is returned when nothing matches or a value is missing.
        if (selectedGrade != null && selectedSubject != null && grades != null) {
            for (int i = 0; i < grades.size(); i++) {
                if (grades.get(i).getDisplayGrade().equals(selectedGrade)
                        && grades.get(i).getGsubject().equals(selectedSubject)) {
                    return grades.get(i).getId();
                }
            }
        }

        return 1000;
    }

    /**
     * 查找省份在列表中得位置
     */
    private int findProvinceIndex(int province) {
        // Falls back to index 0, so a province id that is absent selects the first province.
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getId() == province) {
                return i;
            }
        }

        return 0;
    }

    /**
     * 查找年级（grade）在列表中的位置
     */
    private int findGradeIndex(int grade) {
        // Falls back to index 0 when the id is absent, so callers get the first entry rather than
        // an error.
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i).getId() == grade) {
                return i;
            }
        }

        return 0;
    }

    /**
     * 查找年级名称
     */
    private String findGradeName(int grade) {
        // Returns null when the id is absent; refreshGradeAndSubject uses that null to switch to
        // the first grade name.
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i).getId() == grade) {
                return grades.get(i).getDisplayGrade();
            }
        }

        return null;
    }

    /**
     * 查找科目名称
     */
    public String findSubjectName(int grade) {
        // Returns the subject of the first entry with this id, or null when no entry matches.
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i).getId() == grade) {
                return grades.get(i).getGsubject();
            }
        }

        return null;
    }
}
