/*
 * Icon strategy for users without VIP. The VIP icon shows its off state, and the speed icon shows
 * the stored speed, but clicking it only offers membership. Both click paths lead to the store
 * page.
 */
package com.wellenor.functionstate.icon.strategy;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.widget.ImageView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.VipApi;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.utils.UrlParamUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.functionstate.R;
import com.wellenor.functionstate.icon.IconStateHandler;
import com.wellenor.functionstate.icon.SpeedSettings;

public class LockedIconHandler implements IconStateHandler {
    private SpeedSettings settings;

    public LockedIconHandler(SpeedSettings settings) {
        this.settings = settings;
    }

    @Override
    public void showVipIcon(ImageView imageView) {
        // Loads the drawable through a resource URI resolved against the application context
        // rather than through setImageResource.
        imageView.setImageURI(ResUtils.getResourceUri(BaseApplication.AppContext,
                R.drawable.me_icon_vip_off));
    }

    @Override
    public void onVipIconClick(ImageView imageView, final Activity activity) {
        // Common parameters are appended to the VIP page URL before it is handed to the store
        // route as the url extra.
        String url = UrlParamUtils.toUrlString(UrlParamUtils.addParams(VipApi.VIP_URL));
        ARouter.getInstance().
                build("/module_store/home").
                withString("url", url).
                withString("finishAction", "updateMemberState").navigation(activity);
    }

    @Override
    public void showSpeedIcon(ImageView imageView) {
        // The current speed must be a key of the icon map; otherwise get returns null and unboxing
        // it to an int throws.
        imageView.setImageResource(settings.getIconMap().get(settings.getCurrentSpeed()));
    }

    @Override
    public void onSpeedIconClick(ImageView imageView, final Activity activity) {
        // A click here never changes the speed: it asks for confirmation and, on confirm, opens
        // the store with the speed-specific VIP URL. Cancelling does nothing.
        CommonDialog dialog =
                new CommonDialog(activity, "", "这是VIP功能，是否开通此功能？", "开通", "取消", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        String url = UrlParamUtils.toUrlString(UrlParamUtils.addParams(VipApi.VIP_SPEED_URL));
                        ARouter.getInstance().
                                build("/module_store/home").
                                withString("url", url).
                                withString("finishAction", "updateMemberState").navigation(activity);
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                });
        dialog.show();
    }
}
