/*
 * Icon strategy for VIP users: the VIP icon shows its on state, and each speed click advances the
 * playback speed along the shared cycle, updates the icon and saves the new speed.
 */
package com.wellenor.functionstate.icon.strategy;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.widget.ImageView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.VipApi;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.UrlParamUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.functionstate.R;
import com.wellenor.functionstate.icon.IconStateHandler;
import com.wellenor.functionstate.icon.SpeedSettings;

public class SpeedCycleIconHandler implements IconStateHandler {
    private SpeedSettings settings;

    public SpeedCycleIconHandler(SpeedSettings settings) {
        this.settings = settings;
    }

    @Override
    public void showVipIcon(ImageView imageView) {
        imageView.setImageURI(ResUtils.getResourceUri(BaseApplication.AppContext,
                R.drawable.me_icon_vip_on));
    }

    @Override
    public void onVipIconClick(ImageView imageView, Activity activity) {
        String url = UrlParamUtils.toUrlString(UrlParamUtils.addParams(VipApi.VIP_URL));
        ARouter.getInstance().
                build("/module_store/home").
                withString("url", url).
                withString("finishAction", "updateMemberState").navigation(activity);
    }

    @Override
    public void showSpeedIcon(ImageView imageView) {
        imageView.setImageResource(settings.getIconMap().get(settings.getCurrentSpeed()));
    }

    @Override
    public void onSpeedIconClick(ImageView imageView, final Activity activity) {
        // The settings are updated first, so the icon and the saved value both use the new speed.
        // For example, 1.5 maps to 0.8, so the icon becomes the 0.8 drawable and 0.8 is stored. A
        // current speed missing from the map makes get return null, and unboxing it throws.
        settings.setCurrentSpeed(settings.getSpeedMap().get(settings.getCurrentSpeed()));
        imageView.setImageResource(settings.getIconMap().get(settings.getCurrentSpeed()));
        DatabaseService.getPlayerService().setSpeed(settings.getCurrentSpeed());
    }
}
