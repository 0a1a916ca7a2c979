/*
 * Lets the user pick a grade from a list and saves the choice to the server and to the locally
 * stored user. The caller builds it with the grades and a starting index, then calls show. show
 * creates a new Dialog, inflates its layout and wires the views; the adapter is given this object,
 * and selectedIndex is the entry that confirm submits. Confirm sends the grade for the stored user
 * and, if the server accepts it, writes the updated user back to AppConfig. Every outcome closes
 * the dialog.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.ui.adapter.GradeAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.GradeInfoModel;
import com.wellenor.basemodels.model.UserModel;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 年级选择对话框
 * */
public class GradeDialog {
    public interface Listener {

    }

    private Context context;

    private Listener listener = null;

    private View dialogView;
    private Dialog dialog;
    private VelnelorImageView bgImage;
    private ListView gradeList;
    private RelativeLayout confirmLayout;
    private List<GradeInfoModel> grades;
    private GradeAdapter adapter;
    private int selectedIndex = 0;

    public GradeDialog(Context context, List<GradeInfoModel> list, int selectedIndex, boolean bIsUniversity, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.grades = list;
        // The given list is kept, not copied, so removing the first entry whose name contains 大学
        // also removes it from the caller's list. Only that first match goes, and selectedIndex is
        // then used as given against the shorter list.
        if (!bIsUniversity) {
            for (int index = 0; index < this.grades.size(); index ++) {
                GradeInfoModel item = this.grades.get(index);
                if (item.getName().indexOf("大学") >= 0) {
                    this.grades.remove(index);
                    break;
                }
            }
        }
        this.adapter = new GradeAdapter(GradeDialog.this, this.grades);
        this.selectedIndex = selectedIndex;
    }

    /**
     * Stores the index and tells the adapter its data changed, so the rows are drawn again with
     * it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.adapter.notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }


    public void show() {
        // Each call builds a new Dialog and view, replacing the references that an earlier show
        // left.
        dialog = new Dialog(context, R.style.DialogStyle);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_grade, null);
        dialog.setContentView(dialogView);
        // Any failure while centering the window is ignored, so the dialog still shows.
        try {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
            }
        } catch (Exception e) {

        }
        initViews();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reads from dialogView, so it must run after show has inflated the layout.
     */
    public void initViews() {
        // 设置背景
        bgImage = dialogView.findViewById(R.id.bg_grade);
        bgImage.setImageURI(ResUtils.getResourceUri(BaseApplication.AppContext, R.drawable.dlg_grade_bg));

        // 年级列表
        gradeList = dialogView.findViewById(R.id.lvGradeDialogListview);
        gradeList.setAdapter(this.adapter);

        // 确认按钮
        confirmLayout = dialogView.findViewById(R.id.layGradeDialogConfirm);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradeDialog.this.submitGrade();
            }
        });
    }

    private void submitGrade() {
        // If no user can be parsed from the stored JSON, the dialog closes without sending a
        // request.
        String userJson = "" + AppConfig.getInstance().getValue("gUser", "");
        Gson gson = new Gson();
        final UserModel user = gson.fromJson(userJson, UserModel.class);
        if (user == null) {
            dialog.dismiss();
            return;
        }

        if (this.grades == null || this.grades.size() == 0) {
            dialog.dismiss();
            return;
        }

        // selectedIndex must lie within grades; otherwise get throws before any request is made.
        final GradeInfoModel grade = this.grades.get(this.selectedIndex);
        if (grade == null) {
            dialog.dismiss();
            return;
        }

        // The grade id goes into grade3 or grade2 depending on the package check. This changed
        // copy is saved only if the server accepts it.
        if (ResUtils.isZkPackage(BaseApplication.AppContext)) {
            user.setGrade3(grade.getId());
        } else {
            user.setGrade2(grade.getId());
        }

        // The grade parameter's name comes from a string resource, so it can differ between
        // builds, while its value is always the grade id.
        PostRequest request = HttpManager.newBaseUrlRequest(UserApi.grade3List).params("uid", user.getId()).params("gender", ""+user.getGender()).params("province", ""+user.getProvince()).params(ResUtils.getString(BaseApplication.AppContext, R.string.app_grade), String.valueOf(grade.getId()));
        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                // Saving the user, posting the event and setting the flag happen only here, so any
                // failure leaves the stored user as it was.
                AppConfig.getInstance().putValue("gUser", new Gson().toJson(user));
                Toast.makeText(BaseApplication.AppContext, "设置成功", Toast.LENGTH_SHORT).show();
                EventSender.postEvent(200008);
                AppConfig.getInstance().putValue("CK_HAS_UPDATE_GRADE_2017", true);
                dialog.dismiss();
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String msg) {
                Toast.makeText(BaseApplication.AppContext, msg, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                Toast.makeText(BaseApplication.AppContext, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                Toast.makeText(BaseApplication.AppContext, "网络错误，请检查重试", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
}
