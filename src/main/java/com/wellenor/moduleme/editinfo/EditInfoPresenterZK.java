/*
 * Runs a profile-edit screen: it reads the logged-in user from the JSON stored under "gUser" in
 * AppConfig, shows gender, province and grade choices, and posts the edited values back to the
 * server. Gender options are built locally, while the province list and each province's grade list
 * come over HTTP with a one-day cache. Selections live in fields shared by every method:
 * selectedSex and selectedProvince are indexes, and selectedGrade is a name. loadProvinces reads
 * provinces.get(selectedProvince), so loadSubjects must have filled the province list first. A
 * chosen avatar is written to a PNG under DCIM and uploaded, and each successful save writes the
 * updated user back to "gUser".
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
import com.wellenor.basemodels.model.ProvinceModel;
import com.wellenor.basemodels.model.SexModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.UserAvatarSetResponse;
import com.wellenor.basemodels.response.UserGrade3ListResponse;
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

public class EditInfoPresenterZK extends BasePresenter<EditInfoContract.EditInfoView>
        implements EditInfoContract.EditInfoPresenter {


    /**
     * Built in loadGrades with index 0 holding id 1 and index 1 holding id 0; selectedSex indexes
     * this list.
     */
    private List<SexModel> sexes;
    /**
     * Grade entries for the selected province exactly as the server returned them; replaced on
     * each successful loadProvinces.
     */
    private List<GradeInfoModel> grades;
    private List<ProvinceModel> provinces;

    /**
     * Distinct grade names from grades in first-seen order; selectGrade and applyProvince both
     * index into this list, so their positions agree.
     */
    private List<String> gradeNames;
    private List<String> gradeTitles;

    /**
     * One list reused by every picker: it is cleared and refilled before each show, so the view
     * always receives this same instance.
     */
    private List<IModel> items;
    /**
     * -1 means no choice yet; loadGrades then derives the index from the user's stored gender, and
     * any later value comes from applyGender.
     */
    private int selectedSex = -1;
    /**
     * Stays -1 until the province list arrives; after that it is an index into provinces.
     */
    private int selectedProvince = -1;
    /**
     * Kept by name rather than index so it survives a reload for another province when that
     * province has a grade of the same name; refreshGrades clears it otherwise.
     */
    private String selectedGrade;
    private Context context;
    private UserModel user;
    /**
     * Built in onInitView with the DCIM directory and photoFileName, the same path that
     * uploadAvatar writes to.
     */
    private com.anlia.photofactory.a.a_2 photoFactory;
    private String photoFileName;

    public EditInfoPresenterZK(Context context, EditInfoContract.EditInfoView view, Intent intent) {
        super(view, intent);
        this.context = context;
    }


    @Override
    public void onInitView() {

        // An empty stored value leaves user null, and the screen is then closed instead of shown.
        String gUser = (String) AppConfig.getInstance().getValue("gUser", "");
        if (!Strings.isNullOrEmpty(gUser)) {
            user = JsonUtils.fromJsonModel(gUser, UserModel.class);
        }
        if (user == null) {
            view.finishActivity();
        } else {
            view.setAvatarImage(user.getAvatar());
        }
        items = new ArrayList<>();
        gradeNames = new ArrayList<>();
        gradeTitles = new ArrayList<>();
        // The name is fixed once per presenter, so every avatar upload from this screen overwrites
        // the same file.
        photoFileName = Calendar.getInstance().getTimeInMillis() + ".png";
        photoFactory = new com.anlia.photofactory.a.a_2(context, Environment.getExternalStorageDirectory()
                + "/DCIM", photoFileName);
    }

    @Override
    public void loadUserInfo() {

        // 获取登录用户信息
        String gUser = (String) AppConfig.getInstance().getValue("gUser", "");
        // Re-reads storage to pick up a newer "gUser"; if the stored value is empty, the user
        // object from onInitView is kept.
        if (!Strings.isNullOrEmpty(gUser)) {
            user = JsonUtils.fromJsonModel(gUser, UserModel.class);
        }
        if (user == null) {
            view.finishActivity();
            return;
        }
        view.setNickname(user.getDisplayName());
    }

    @Override
    public void loadGrades() {

        // 初始化性别
        sexes = new ArrayList<SexModel>();
        sexes.add(new SexModel(1, "男"));
        sexes.add(new SexModel(0, "女"));

        // The user's gender is only applied while nothing has been chosen, so a position set by
        // applyGender survives later calls.
        if (user != null) {
            // 设置性别
            if (selectedSex == -1) {
                int sex = user.getGender();
                // Gender 0 maps to index 1 (id 0) and any other value maps to index 0 (id 1); for
                // example, gender 1 gives index 0, which is sent back as id 1.
                this.selectedSex = sex != 0 ? 0 : 1;
            }
        }
        view.setSex(sexes.get(selectedSex).getName());
    }

    @Override
    public void loadProvinces() {

        // Cached for 86400000 ms, which is 24 hours, and the province id is appended to the cache
        // key so each province's grade list is cached separately.
        PostRequest postRequest = HttpManager.newBaseUrlRequest(UserApi.grade3List).cacheTime(86400000L)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(UserApi.grade3List + provinces.get(selectedProvince).getId())
                .params("province_id", provinces.get(selectedProvince).getId());

        postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                UserGrade3ListResponse gradeResponse = JsonUtils.fromJsonBean(s, UserGrade3ListResponse.class);
                if (gradeResponse != null) {
                    // The three error callbacks below do nothing, so on failure grades keeps its
                    // previous value and the view is not updated.
                    grades = gradeResponse.getResponse();
                    refreshGrades();
                }
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String s1) {
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
            }
        });
    }


    private void refreshGrades() {

        gradeNames.clear();
        gradeTitles.clear();
        // Stays true unless the current selectedGrade appears in the new list; switching to a
        // province without that name forces a new default below.
        boolean ruptured = true;
        // 初始化年级
        for (int i = 0; i < grades.size(); i++) {
            // Several grade entries can share a name, and the contains check keeps only the first
            // so the picker shows each name once.
            if (!gradeNames.contains(grades.get(i).getName())) {
                gradeNames.add(grades.get(i).getName());
            }
            if (selectedGrade != null && selectedGrade.equals(grades.get(i).getName())) {
                ruptured = false;
            }
        }

        if (ruptured) {
            selectedGrade = null;
        }

        // Fallback order: the grade whose id matches the user's stored grade3, and otherwise the
        // first name. For example, a grade3 of 0, or an id missing from this province, selects
        // gradeNames.get(0).
        if (selectedGrade == null) {
            if (user.getGrade3() != 0) {
                selectedGrade = gradeNameOf(user.getGrade3());
                if (selectedGrade != null) {
                    // indexOfGrade finds the same entry that gradeNameOf matched, so this assigns
                    // the same name again before showing it.
                    selectedGrade = grades.get(indexOfGrade(user.getGrade3())).getName();
                    view.setGrade(selectedGrade);
                } else {
                    // gradeNames.get(0) needs at least one grade; an empty response throws
                    // IndexOutOfBoundsException here.
                    selectedGrade = gradeNames.get(0);
                    view.setGrade(selectedGrade);
                }
            } else {
                selectedGrade = gradeNames.get(0);
                view.setGrade(selectedGrade);
            }
        }
    }

    @Override
    public void loadSubjects() {

        // The province list is fetched only once per presenter; later calls just show the current
        // selection again.
        if (provinces == null || provinces.size() == 0) {
            final PostRequest postRequest = HttpManager.newBaseUrlRequest(UserApi.provinceList).cacheTime(86400000L)
                    .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    .cacheKey(UserApi.provinceList);
            postRequest.execute(new JsonCallback() {
                @Override
                protected void onSuccess(String s, Call call, Response response) {
                    UserProvinceListResponse provinceResponse = JsonUtils.fromJsonBean(s, UserProvinceListResponse.class);
                    if (provinceResponse != null) {
                        provinces = provinceResponse.getResponse();
                        if (selectedProvince == -1) {
                            // Uses the user's stored province id; indexOfProvince falls back to
                            // index 0 when that id is not in the list.
                            selectedProvince = indexOfProvince(user.getProvince());
                        }

                        // 设置省份
                        view.setProvince(provinces.get(selectedProvince).getName());
                    }
                }

                @Override
                protected void onResultError(String s, Call call, Response response, String s1) {
                }

                @Override
                protected void onParseError(String s, Call call, Response response, Exception e) {
                }

                @Override
                protected void onRequestError(Call call, Response response, Exception e) {
                    // Only transport failures show a message; result and parse errors leave the
                    // view unchanged.
                    view.showToastMsg("网络错误！");
                }
            });

        } else {
            // 设置省份
            view.setProvince(provinces.get(selectedProvince).getName());
        }

    }

    @Override
    public void selectSex() {

        items.clear();
        items.addAll(sexes);
        // The current index is passed as the checked position, so the picker opens on the active
        // choice.
        view.showGenderPicker(items, selectedSex);
    }

    @Override
    public void selectSubject() {
        // stub;
    }

    @Override
    public void selectGrade() {
        items.clear();
        int checkedItemPos = 0;
        List<IModel> holder = new ArrayList<>();
        // A fresh GradeInfoModel is made for each distinct name, because grades may hold
        // duplicates. selectedGrade must already be set by refreshGrades, or equals throws
        // NullPointerException.
        for (int i = 0; i < gradeNames.size(); i++) {
            GradeInfoModel gradeInfoModel = new GradeInfoModel();
            gradeInfoModel.setName(gradeNames.get(i));
            holder.add(gradeInfoModel);
            if (selectedGrade.equals(gradeNames.get(i))) {
                checkedItemPos = i;
            }
        }
        items.addAll(holder);
        // The grade names go to showProvincePicker, and applyProvince reads the returned position
        // from gradeNames.
        view.showProvincePicker(items, checkedItemPos);
    }

    @Override
    public void selectProvince() {

        items.clear();
        items.addAll(provinces);
        // The province list goes to showGradePicker, and applyGrade treats the returned position
        // as an index into provinces.
        view.showGradePicker(items, selectedProvince);
    }

    @Override
    public void pickAvatar(Activity activity) {

        // Both dialog choices pass their result to processPhoto and their error strings to
        // CropErrorHandler.
        new TakePicDialog(activity, new TakePicDialog.TakePicListener() {
            @Override
            public void onTakePhoto() {

                photoFactory.a().b().a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 photo) {
                        processPhoto(photo);
                    }

                    @Override
                    public void a(String s) {
                        CropErrorHandler.showCropError(s);
                    }

                    @Override
                    public void a() {

                    }
                });
            }

            @Override
            public void onPickFromAlbum() {
                photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 photo) {
                        processPhoto(photo);
                    }

                    @Override
                    public void a(String s) {
                        CropErrorHandler.showCropError(s);
                    }

                    @Override
                    public void a() {

                    }
                });
            }
        }).show();
    }

    /**
     * Gets a Uri from the incoming photo using 1000 and 1000, feeds that Uri back through
     * photoFactory with 1 and 1, and hands the resulting Bitmap, taken with 164 and 164, to
     * uploadAvatar. An error string from any stage goes to CropErrorHandler.
     */
    private void processPhoto(com.anlia.photofactory.c.a_2 photo) {

        Uri uri = photo
                .a(1000, 1000)
                .a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String s, Exception e) {
                        CropErrorHandler.showCropError(s);
                    }
                }).b();

        photoFactory.a(uri)
                .a(1)
                .b(1)
                .a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 photo) {
                        Bitmap bitmapImage = photo
                                .a(164, 164).a(new com.anlia.photofactory.c.a_2.a_3() {
                                    @Override
                                    public void a(String s, Exception e) {
                                        CropErrorHandler.showCropError(s);
                                    }
                                }).a();
                        uploadAvatar(bitmapImage);
                    }

                    @Override
                    public void a(String s) {
                        CropErrorHandler.showCropError(s);
                    }

                    @Override
                    public void a() {

                    }
                });
    }

    /**
     * The loading dialog is shown before the file is written, and every exit dismisses it: each of
     * the four JsonCallback branches and the IOException catch.
     */
    private void uploadAvatar(Bitmap bitmapImage) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("请稍后...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        try {

            // Same DCIM directory and file name that photoFactory was built with; the PNG written
            // here replaces that file's contents.
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", photoFileName);
            FileOutputStream fos = new FileOutputStream(file);

            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // The stream is flushed and closed before the request is built, so the attached file
            // is complete when it is sent.
            fos.close();

            // The uid comes from the cached user object, whereas confirmEdit takes its uid from
            // the "clientid" setting.
            final PostRequest postRequest = HttpManager.newBaseUrlRequest(UserApi.updateAvatar)
                    .addFileParam("avatar", file).params("uid", user.getId());


            postRequest.execute(new JsonCallback() {
                @Override
                protected void onSuccess(String s, Call call, Response response) {

                    loadingDialog.dismiss();

                    UserAvatarSetResponse avatarSetResponse = JsonUtils.fromJsonBean(s, UserAvatarSetResponse.class);
                    if (avatarSetResponse != null) {

                        // The new URL is written both to the in-memory user and to the stored
                        // "gUser" JSON, so later reads of either see the new avatar.
                        user.setAvatar(avatarSetResponse.getResponse().getUrl());
                        AppConfig.getInstance().putValue("gUser", JsonUtils.toJson(user));
                        view.setAvatarImage(avatarSetResponse.getResponse().getUrl());
                    } else {

                        Toast.makeText(context, "头像上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onResultError(String s, Call call, Response response, String s1) {

                    loadingDialog.dismiss();
                    // s1 carries the server's error message, which is shown as it is.
                    Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onParseError(String s, Call call, Response response, Exception e) {

                    loadingDialog.dismiss();
                    Toast.makeText(context, "头像上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onRequestError(Call call, Response response, Exception e) {

                    loadingDialog.dismiss();
                    Toast.makeText(context, "头像上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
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

        ARouter.getInstance()
                .build("/module_anchor/fansCircle")
                .navigation(activity);

    }

    @Override
    public void applyGender(int position) {
        // The position indexes sexes; loadGrades then rebuilds the list and shows the name, and
        // skips the stored gender because selectedSex is no longer -1.
        selectedSex = position;
        loadGrades();
    }

    @Override
    public void applyProvince(int position) {
        // The position indexes gradeNames. refreshGrades then finds that name in grades, so the
        // choice is kept rather than reset.
        selectedGrade = gradeNames.get(position);
        view.setGrade(selectedGrade);
        refreshGrades();
    }

    @Override
    public void applySubject(int position) {
        // stub;
    }

    @Override
    public void applyGrade(int position) {
        // The position indexes provinces. loadSubjects only shows the new name here, because the
        // list is already loaded; grades for that province are fetched only when loadProvinces
        // runs.
        selectedProvince = position;
        loadSubjects();
    }

    @Override
    public void onEventComming(EventMessage event) {
        // stub;
    }

    @Override
    public void confirmEdit() {
        // Both lists must have loaded, because the request below reads ids from them by index.
        if (grades == null || provinces == null) {
            Toast.makeText(BaseApplication.AppContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The grade id is resolved once, so the success callback stores exactly the id that was
        // sent.
        final int gradeId = getSelectedGradeId();
        // The uid comes from the "clientid" setting, defaulting to 0, and is cast to int for the
        // request.
        PostRequest postRequest = HttpManager.newBaseUrlRequest(UserApi.update)
                .params("uid", (int) AppConfig.getInstance().getValue("clientid", 0))
                .params("gender", sexes.get(selectedSex).getId())
                .params("province", provinces.get(selectedProvince).getId())
                .params("grade3", gradeId);

        postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                // The local user is changed only after the server accepts the update. The province
                // name is stored as the address, the grade is stored as both id and name, and then
                // the JSON is saved, event 200008 is posted and the page closes.
                user.setGender(sexes.get(selectedSex).getId());
                user.setAddress(provinces.get(selectedProvince).getName());
                user.setGrade3(gradeId);
                user.setProvince(provinces.get(selectedProvince).getId());
                user.setGrade(selectedGrade);
                AppConfig.getInstance().putValue("gUser", JsonUtils.toJson(user));
                EventSender.postEvent(200008);
                view.closePage();
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String s1) {
                view.showToastMsg(s1);
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                view.showToastMsg("未知错误！");
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showToastMsg("网络错误！");
            }
        });
    }

    /**
     * Matches by name and returns the first hit, so duplicate names resolve to the earliest id. It
     * returns 2000 when selectedGrade is null or not found.
     */
    private int getSelectedGradeId() {
        if (selectedGrade != null) {
            for (int i = 0; i < grades.size(); i++) {
                if (grades.get(i).getName().equals(selectedGrade)) {
                    return grades.get(i).getId();
                }
            }
        }
        return 2000;
    }

    /**
     * Returns 0 when the id is absent, so callers always get a usable index as long as the list is
     * non-empty.
     */
    private int indexOfProvince(int provinceId) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getId() == provinceId) {
                return i;
            }
        }
        return 0;
    }

    private int indexOfGrade(int gradeId) {
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i).getId() == gradeId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns null when the id is absent, unlike indexOfGrade's 0; refreshGrades relies on that
     * null to choose its fallback.
     */
    private String gradeNameOf(int gradeId) {
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i).getId() == gradeId) {
                return grades.get(i).getName();
            }
        }
        return null;
    }

    @Override
    public void onLoadState(boolean state, boolean haveData) {
    }
}
