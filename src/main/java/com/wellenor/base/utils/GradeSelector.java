/*
 * Holds one process-wide instance that fetches the grade list for the stored user's province and
 * shows it in a GradeDialog, with the user's current grade preselected. loadGrades checks the
 * loaded flag, reads "gUser" from AppConfig, picks the endpoint by app package, and opens the
 * dialog only when the response parses. The error callbacks are empty, so a failed request shows
 * nothing.
 */
package com.wellenor.base.utils;

import android.content.Context;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.ui.dialog.GradeDialog;
import com.wellenor.basemodels.model.GradeInfoModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.UserGrade3ListResponse;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GradeSelector {
    private static final GradeSelector INSTANCE = new GradeSelector();
    /**
     * Set to true before the request and cleared only when no user is stored. A failed or
     * unparsable response leaves it true, so every later call returns at once.
     */
    private boolean loaded = false;

    private GradeSelector() {

    }

    public static GradeSelector getInstance() {
        return INSTANCE;
    }

    public void loadGrades(final Context context) {
        if (loaded) {
            return;
        }

        loaded = true;
        String json = "" + AppConfig.getInstance().getValue("gUser", "");
        final UserModel user = new Gson().fromJson(json, UserModel.class);
        // Gson gives null for an empty "gUser". Clearing the flag here lets a later call try
        // again.
        if (user == null) {
            loaded = false;
            return;
        }

        PostRequest request;

        // isZkPackage compares the package name resources. A build that matches calls grade3List;
        // any other build calls grade2List. Both responses are parsed as UserGrade3ListResponse.
        if (ResUtils.isZkPackage(BaseApplication.AppContext)) {
            request = HttpManager.newBaseUrlRequest(UserApi.grade3List);
        } else {
            request = HttpManager.newBaseUrlRequest(UserApi.grade2List);
        }

        request.addParam("province_id", user.getProvince(), new boolean[0])
                .enqueue(new JsonCallback() {
                    @Override
                    protected void onSuccess(String jsonStr, Call call, Response response) {
                        UserGrade3ListResponse gradeList = JsonUtils.fromJsonBean(jsonStr, UserGrade3ListResponse.class);

                        if (gradeList != null) {
                            List<GradeInfoModel> grades = gradeList.getResponse();
                            int pos = 0;

                            if (user != null) {
                                // Scans every grade and keeps the last index whose id equals the
                                // user's grade3. With ids [5, 7, 9] and grade3 7, pos is 1; with
                                // no match, pos stays 0 and the first grade is preselected.
                                for (int i = 0; i < grades.size(); i++) {
                                    if (grades.get(i).getId() == user.getGrade3()) {
                                        pos = i;
                                    }
                                }
                            }

                            // The dialog uses the context passed to loadGrades, which the callback
                            // holds until the response arrives, so that context must still be able
                            // to show a dialog then.
                            GradeDialog dialog = new GradeDialog(context, grades, pos, false, new GradeDialog.Listener() {
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    protected void onResultError(String jsonStr, Call call, Response response, String msg) {

                    }

                    @Override
                    protected void onParseError(String jsonStr, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception ex) {

                    }
                });
    }

}
