/*
 * Drives a profile form for gender, province, grade and, outside grade3 state, subject, then posts
 * the choices with an invite code. onInitView decodes the stored user, loadProvinces builds the
 * two-entry gender list, loadSubjects fetches the province list, and loadGrades fetches the grades
 * of the selected province and hands them to updateSelections. updateSelections rebuilds the grade
 * and subject names and keeps or resets the selections. Gender and province are kept as indexes,
 * grade and subject as display strings, and the pick, select and submit methods all share them.
 * loadGrades needs provinces and a province index already set, and submitInviteCode needs sexes. A
 * successful submit writes the updated user back under "gUser".
 */
package com.wellenor.modulelogin.loginRegisterEditInfo;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.IModel;
import com.wellenor.basemodels.model.GradeInfoModel;
import com.wellenor.basemodels.model.InfoGradeOrSubjectModel;
import com.wellenor.basemodels.model.ProvinceModel;
import com.wellenor.basemodels.model.SexModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.CheckDeviceResponse;
import com.wellenor.basemodels.response.UserGradeListResponse;
import com.wellenor.basemodels.response.UserProvinceListResponse;
import com.wellenor.modulelogin.LoginManager;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterEditInfoPresenter extends BasePresenter<LoginRegisterEditInfoContract.View>
        implements LoginRegisterEditInfoContract.Presenter {

    /**
     * -1 means nothing chosen yet; loadProvinces replaces it on its first call, and the first
     * successful province load replaces it through findProvinceIndex.
     */
    private int selectedSexIndex = -1;
    private int selectedProvinceIndex = -1;

    /**
     * Filled by loadProvinces with the id-1 entry at index 0 and the id-0 entry at index 1, so an
     * index and its id are not interchangeable.
     */
    private List<SexModel> sexes;
    private List<ProvinceModel> provinces;

    /**
     * Raw server entries; several can share a display grade and differ by gsubject, which is why
     * names are de-duplicated below.
     */
    private List<GradeInfoModel> grades;

    /**
     * Distinct display grades in first-seen order, rebuilt on each updateSelections.
     */
    private List<String> gradeNames;
    /**
     * Distinct subjects of selectedGrade only; it stays empty in grade3 state.
     */
    private List<String> subjectNames;

    /**
     * Null means no grade chosen; updateSelections keeps a value only while some entry still has
     * that display grade.
     */
    private String selectedGrade;
    private String selectedSubject;

    /**
     * Stays null when no user JSON is stored, yet the grade fallback, the province callback and
     * the submit callback all dereference it.
     */
    private UserModel user;

    /**
     * One list reused by every picker: each pick method clears and refills it before handing it to
     * the view.
     */
    private List<IModel> items;

    public RegisterEditInfoPresenter(LoginRegisterEditInfoContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        String userJson = (String) AppConfig.getInstance().getValue("gUser"
                , "");

        if (!Strings.isNullOrEmpty(userJson)) {
            user = JsonUtils.fromJsonModel(userJson, UserModel.class);
            // Stored JSON that does not decode closes the screen rather than continuing without a
            // user.
            if (user == null){
                view.finishActivity();
            }
        }

        // Created here, so the pick and update methods depend on onInitView having run first.
        items = new ArrayList<>();
        gradeNames = new ArrayList<>();
        subjectNames = new ArrayList<>();
    }

    @Override
    public void onLoadState(final boolean isNoNet, final boolean isNoData) {

    }

    @Override
    public void onEventComming(EventMessage message) {
    }

    @Override
    public void loadProvinces() {
        // Rebuilt on each call; selectSex calls this again only to show the new name.
        sexes = new ArrayList<>();
        sexes.add(new SexModel(1, "男"));
        sexes.add(new SexModel(0, "女"));

        if (user != null) {
            // Only the first call seeds from the user: gender 0 gives index 1 (id 0), and any
            // other value gives index 0 (id 1), e.g. gender 2 maps to index 0.
            if (selectedSexIndex == -1) {
                selectedSexIndex = user.getGender() != 0 ? 0 : 1;
            }
        }

        // With no user the first entry is the default.
        if (selectedSexIndex == -1) {
            selectedSexIndex = 0;
        }

        view.showSex(sexes.get(selectedSexIndex).getName());
    }

    @Override
    public void loadGrades() {

        // The grade3/grade2 state picks the endpoint here and also the user field and request
        // parameter used later.
        final String requestUrl = LoginManager.getInstance().getState().isGrade3() ? UserApi.grade3List :
                UserApi.grade2List;

        // 86400000 is the number of milliseconds in a day; the cache key adds the province id so
        // each province's list is cached separately.
        PostRequest request = HttpManager.newBaseUrlRequest(requestUrl)
                .cacheTime(86400000L)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(requestUrl + provinces.get(selectedProvinceIndex).getId());
        // Throws unless the province list has loaded and selectedProvinceIndex is at least 0.
        request.params("province_id", provinces.get(selectedProvinceIndex).getId());

        request.execute(new JsonCallback() {

            @Override
            protected void onSuccess(String result, Call call, Response response) {
                // A reply that does not parse leaves the earlier grades and selections untouched.
                UserGradeListResponse gradeList = JsonUtils.fromJsonBean(result,
                        UserGradeListResponse.class);
                if (gradeList != null) {
                    grades = gradeList.getResponse();
                    updateSelections();
                }
            }

            @Override
            protected void onResultError(String result, Call call, Response response, String code) {
                // grades is still null if no earlier load succeeded; all three error handlers
                // reset the lists and selections and show an empty, inactive grade.
                if (grades != null) {
                    grades.clear();
                }
                gradeNames.clear();
                subjectNames.clear();
                selectedGrade = null;
                selectedSubject = null;
                view.showGrade("", false);
            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception e) {
                if (grades != null) {
                    grades.clear();
                }
                gradeNames.clear();
                subjectNames.clear();
                selectedGrade = null;
                selectedSubject = null;
                view.showGrade("", false);
            }

            @Override
            protected void onRequestError(Call request, Response response, Exception e) {
                if (grades != null) {
                    grades.clear();
                }
                gradeNames.clear();
                subjectNames.clear();
                selectedGrade = null;
                selectedSubject = null;
                view.showGrade("", false);
            }
        });

    }

    /**
     * Requires grades to be non-null, and requires user to be non-null whenever no grade or
     * subject selection is kept.
     */
    private void updateSelections() {

        gradeNames.clear();
        subjectNames.clear();

        // An empty list clears both selections, because the name lookups below would otherwise
        // index an empty list.
        if (grades.isEmpty()) {
            selectedGrade = null;
            selectedSubject = null;
            view.showGrade("", false);
            return;
        }

        boolean needSetCurrentGrade = true;

        for (int i = 0; i < grades.size(); i++) {

            if (!gradeNames.contains(grades.get(i).getDisplayGrade())) {
                gradeNames.add(grades.get(i).getDisplayGrade());
            }

            // The flag starts true and turns false once any entry matches selectedGrade; the forms
            // `true && x` and `false && x` reduce to x and to false. Example: selectedGrade "A"
            // with entries A, B leaves it false, so "A" is kept.
            if (selectedGrade == null) {
                needSetCurrentGrade = true && needSetCurrentGrade;
            } else if (selectedGrade.equals(grades.get(i).getDisplayGrade())) {
                needSetCurrentGrade = false && needSetCurrentGrade;
            }
        }

        if (needSetCurrentGrade) {
            selectedGrade = null;
        }

        // With no kept grade, the stored grade (else the first display grade) is selected and shown. This reads user's
        // grade fields, so user must be set.
        if (selectedGrade == null) {

            // The id comes from grade3 or grade2, matching the endpoint chosen in loadGrades; 0
            // counts as never set.
            int currentGradeId = 0;

            if (LoginManager.getInstance().getState().isGrade3()) {
                currentGradeId = user.getGrade3();
            } else {
                currentGradeId = user.getGrade2();
            }

            if (currentGradeId != 0) {
                // findGradeIndex returns 0 on a miss, so the id is compared again. Example: stored
                // id 57 not in the list gives index 0, whose id is not 57, so the first name is
                // used.
                if (grades.get(findGradeIndex(currentGradeId)).getId() == currentGradeId) {
                    selectedGrade = grades.get(findGradeIndex(currentGradeId))
                            .getDisplayGrade();
                    view.showGrade(selectedGrade, true);
                } else {
                    // Safe because grades is non-empty here, so gradeNames has at least one entry.
                    selectedGrade = gradeNames.get(0);
                    view.showGrade(selectedGrade, true);
                }
            } else {
                selectedGrade = gradeNames.get(0);
                view.showGrade(selectedGrade, true);
            }
        }

        // In grade3 state subjects are skipped entirely, so selectedSubject keeps whatever value
        // it had.
        if (!LoginManager.getInstance().getState().isGrade3()) {

            boolean needSetCurrentSubject = true;

            for (int i = 0; i < grades.size(); i++) {

                // Only entries of the selected grade contribute subjects.
                if (!subjectNames.contains(grades.get(i).getGsubject()) && grades.get(i)
                        .getDisplayGrade().equals(selectedGrade)) {
                    subjectNames.add(grades.get(i).getGsubject());
                }

                // A kept subject must exist under the selected grade, so changing grade drops a
                // subject that grade does not offer.
                if (selectedSubject == null) {
                    needSetCurrentSubject = true && needSetCurrentSubject;
                } else if (selectedSubject.equals(grades.get(i).getGsubject()) && grades.get(i)
                        .getDisplayGrade().equals(selectedGrade)) {
                    needSetCurrentSubject = false && needSetCurrentSubject;
                }
            }

            if (needSetCurrentSubject) {
                selectedSubject = null;
            }

            // With no kept subject, the stored subject if it belongs to the selected grade, else the
            // first subject of the selected grade, is selected and shown.
            if (selectedSubject == null) {
                // The stored grade2 id names one grade-and-subject entry, so its subject is used
                // only when that entry belongs to the selected grade.
                if (user.getGrade2() != 0) {
                    if (grades.get(findGradeIndex(user.getGrade2())).getId() == user.getGrade2()
                            && grades.get(findGradeIndex(user.getGrade2())).getDisplayGrade().equals(selectedGrade)) {
                        selectedSubject = grades.get(findGradeIndex(user.getGrade2())).getGsubject();
                        view.showSubject(grades.get(findGradeIndex(user.getGrade2())).getGsubject(), true);
                    } else {
                        // subjectNames is non-empty here because selectedGrade came from an
                        // existing entry.
                        selectedSubject = subjectNames.get(0);
                        view.showSubject(selectedSubject, true);
                    }
                } else {
                    selectedSubject = subjectNames.get(0);
                    view.showSubject(selectedSubject, true);
                }
            }
        }
    }

    @Override
    public void loadSubjects() {
        // The list is fetched only while it is empty; later calls, such as from selectProvince,
        // only show the current name.
        if (provinces == null || provinces.size() == 0) {

            // The fixed key "provincelist" shares one cache entry for every user, kept for
            // 86400000 ms (a day).
            PostRequest request = HttpManager.newBaseUrlRequest(UserApi.provinceList)
                    .cacheTime(86400000L)
                    .cacheKey("provincelist");
            request.execute(new JsonCallback() {

                @Override
                protected void onSuccess(String result, Call call, Response response) {
                    UserProvinceListResponse provinceList = JsonUtils.fromJsonBean(result,
                            UserProvinceListResponse.class);
                    if (provinceList != null) {
                        provinces = provinceList.getResponse();

                        if (selectedProvinceIndex == -1) {
                            // The first load uses the user's province; findProvinceIndex falls
                            // back to index 0 when the id is not listed.
                            selectedProvinceIndex = findProvinceIndex(user.getProvince());
                        }

                        view.showProvince(provinces.get(selectedProvinceIndex).getName(), true);

                    }
                }

                @Override
                protected void onResultError(String result, Call call, Response response, String code) {
                    view.showProvince("", false);
                }

                @Override
                protected void onParseError(String result, Call call, Response response, Exception e) {
                    view.showProvince("", false);
                }

                @Override
                protected void onRequestError(Call request, Response response, Exception e) {
                    view.showProvince("", false);
                }
            });
        } else {
            view.showProvince(provinces.get(selectedProvinceIndex).getName(), true);
        }
    }

    @Override
    public void pickSex() {
        // Needs sexes from loadProvinces; the view receives the current index to mark the
        // selection.
        items.clear();
        items.addAll(sexes);
        view.showSexPicker(items, selectedSexIndex);
    }


    @Override
    public void pickGrade() {
        items.clear();
        List<InfoGradeOrSubjectModel> models = new ArrayList<>();

        // Stays 0 if no name matches; needs selectedGrade set whenever gradeNames has entries,
        // which updateSelections ensures.
        int currentIndex = 0;
        for (int i = 0; i < gradeNames.size(); i++) {
            models.add(new InfoGradeOrSubjectModel(gradeNames.get(i)));
            if (selectedGrade.equals(gradeNames.get(i))) {
                currentIndex = i;
            }
        }

        items.addAll(models);

        view.showGradePicker(items, currentIndex);
    }

    @Override
    public void pickProvince() {
        items.clear();
        // Needs the province list from loadSubjects.
        items.addAll(provinces);

        view.showProvincePicker(items, selectedProvinceIndex);
    }

    @Override
    public void pickSubject() {

        // With no subject (grade3 state, before grades load, or after a failed load) no picker is
        // shown.
        if (selectedSubject == null) {
            return;
        }

        items.clear();
        List<InfoGradeOrSubjectModel> models = new ArrayList<>();
        int currentIndex = 0;

        if (subjectNames == null) {
            return;
        }

        for (int i = 0; i < subjectNames.size(); i++) {
            models.add(new InfoGradeOrSubjectModel(subjectNames.get(i)));
            if (selectedSubject.equals(subjectNames.get(i))) {
                currentIndex = i;
            }
        }

        items.addAll(models);

        view.showSubjectPicker(items, currentIndex);
    }

    @Override
    public void selectSex(int index) {
        // The index is no longer -1, so loadProvinces keeps it instead of re-seeding from the
        // user.
        selectedSexIndex = index;
        loadProvinces();
    }

    @Override
    public void selectProvince(int index) {
        selectedProvinceIndex = index;
        loadSubjects();
    }

    @Override
    public void selectGrade(int index) {
        // updateSelections finds this grade still present and keeps it, then rebuilds the subjects
        // and may replace the subject.
        selectedGrade = gradeNames.get(index);
        view.showGrade(selectedGrade, true);
        updateSelections();
    }

    @Override
    public void selectSubject(int index) {
        // Only the view and the later id lookup depend on the subject, so nothing is recomputed.
        selectedSubject = subjectNames.get(index);
        view.showSubject(selectedSubject, true);
    }

    @Override
    public void submitInviteCode(String inviteCode) {
        // Resolved before the request and captured for the success callback.
        final int gradeId = getSelectedGradeId();

        String varName = LoginManager.getInstance().getState().isGrade3() ? "grade3" : "grade2";
        // Defaults (id 1 and a fixed name) are used when the province list never loaded.
        int tmpProvince = 1;
        String tmpProvinceName = "北京市";
        if (provinces != null && provinces.size() != 0) {
            tmpProvince = provinces.get(selectedProvinceIndex).getId();
            tmpProvinceName = provinces.get(selectedProvinceIndex).getName();
        }
        final String address = tmpProvinceName;
        final int province = tmpProvince;

        view.showLoading("请稍后...");
        PostRequest request = HttpManager.newBaseUrlRequest(UserApi.update)
                .params("uid", (int) AppConfig.getInstance().getValue("clientid", 0));
        // The id is sent, not the index: index 0 sends 1 and index 1 sends 0.
        request.params("gender", sexes.get(selectedSexIndex).getId());
        request.params("province", tmpProvince);
        // The parameter name follows the grade3/grade2 state, like the user field set on success.
        request.params(varName, gradeId);
        request.params("invite_code", inviteCode);

        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String result, Call call, Response response) {
                // Mirrors the sent values into the cached user; the address is the province name,
                // and user must be non-null.
                user.setGender(sexes.get(selectedSexIndex).getId());
                user.setAddress(address);
                if (LoginManager.getInstance().getState().isGrade3()) {
                    user.setGrade3(gradeId);
                } else {
                    user.setGrade2(gradeId);
                }
                user.setProvince(province);
                // The grade text concatenates display grade and subject.
                user.setGrade(selectedGrade + "" + selectedSubject);

                // Saved under the key onInitView reads on the next visit.
                AppConfig.getInstance().putValue("gUser", JsonUtils.toJson(user));
                ActionLogger.getInstance().log("register_info");
                view.jumpToMain();
            }

            @Override
            protected void onResultError(String result, Call call, Response response, String code) {
                // The server's code string is shown as the message.
                view.showToastMsg(code);
            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception e) {
                view.showToastMsg("未知错误！");
            }

            @Override
            protected void onRequestError(Call request, Response response, Exception ex) {
                view.showToastMsg("网络错误！");
            }
        });

    }

    @Override
    public void loadInitialData() {
        HttpManager.newBaseUrlRequest(UserApi.checkAllDevice).execute(new JsonCallback() {
            @Override
            protected void onSuccess(String result, Call call, Response response) {
                CheckDeviceResponse deviceCheck = JsonUtils.fromJsonBean(result, CheckDeviceResponse
                        .class);
                if (deviceCheck != null) {
                    // An isExist of 0 shows the invite code field, and any other value hides it;
                    // all three error handlers leave the visibility unchanged.
                    if (deviceCheck.getResponse().getIsExist() == 0) {
                        view.setInviteCodeVisible(true);
                    } else {
                        view.setInviteCodeVisible(false);
                    }
                }
            }

            @Override
            protected void onResultError(String result, Call call, Response response, String code) {

            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception e) {

            }

            @Override
            protected void onRequestError(Call request, Response response, Exception e) {

            }
        });
    }

    /**
     * Returns the id of the entry matching the selected grade and, outside grade3 state, the
     * selected subject. Otherwise it returns 2000 in grade3 state or 1000 otherwise, which also
     * covers any null selection.
     */
    private int getSelectedGradeId() {
        if (selectedGrade == null || (selectedSubject == null && !LoginManager.getInstance().getState().isGrade3())
                || grades == null) {
            return LoginManager.getInstance().getState().isGrade3() ? 2000 : 1000;
        }

        for (int i = 0; i < grades.size(); i++) {
            // In grade3 state selectedSubject is null, so the first entry with the selected
            // display grade supplies the id.
            if (grades.get(i).getDisplayGrade().equals(selectedGrade) && (selectedSubject == null || grades.get(i).getGsubject
                    ().equals(selectedSubject))) {
                return grades.get(i).getId();
            }
        }
        return LoginManager.getInstance().getState().isGrade3() ? 2000 : 1000;
    }

    /**
     * Returns 0 on a miss, so an unlisted province falls back to the first entry.
     */
    private int findProvinceIndex(int id) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getId() == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns 0 on a miss too; callers compare the id at that index to tell a real match from the
     * fallback.
     */
    private int findGradeIndex(int id) {
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i).getId() == id) {
                return i;
            }
        }
        return 0;
    }
}
