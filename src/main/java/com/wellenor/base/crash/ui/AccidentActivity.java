/*
 * Shows a crash notice naming the app and asks whether to restart. Yes opens the welcome route in
 * a new task; no ends the process.
 */
package com.wellenor.base.crash.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.utils.ResUtils;

/***
 * app异常崩溃后显示的界面
 */
public class AccidentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonDialog dialog = new CommonDialog(this,
                "抱歉",
                "检测到" + ResUtils.getString(BaseApplication.AppContext, R.string.app_name) + "刚刚异常崩溃了，我们将尽快修复这个问题。\n\n是否需要重新启动？",
                "是",
                "否", true, new CommonDialog.Callback() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                // FLAG_ACTIVITY_NEW_TASK starts the welcome screen in a new task.
                ARouter.getInstance().build("/module/welcome").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(AccidentActivity.this);
            }

            @Override
            public void onCancel(CommonDialog dialog) {
                // Kills the app's own process; System.exit runs only if the process is still alive
                // afterwards.
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
        // Touching outside cannot dismiss it, so the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
