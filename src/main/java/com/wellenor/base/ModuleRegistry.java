package com.wellenor.base;

import android.net.Uri;

import com.wellenor.base.api.AnalyticsApi;
import com.wellenor.base.api.AnchorApi;
import com.wellenor.base.api.DiscoverApi;
import com.wellenor.base.api.FeedbackApi;
import com.wellenor.base.api.MessageBoxApi;
import com.wellenor.base.api.NowApi;

import java.util.ArrayList;

public class ModuleRegistry {
  public static String apiUrl, webUrl;

  private static ArrayList<String> moduleArray;

  static {
    boolean isOnLine = (Boolean) AppConfig.getInstance().getValue("CK_IS_ONLINE", false);
    if (isOnLine) {
      apiUrl = "https://app.example/";
      webUrl = "https://app.example/";
    } else {
      apiUrl = "http://203.0.113.10:8417/";
      webUrl = "http://203.0.113.10:8417/";
    }
    // A setting (system property) points both at another server, such as one on this machine.
    apiUrl = System.getProperty("bee.apiUrl", apiUrl);
    webUrl = System.getProperty("bee.webUrl", webUrl);
  }

  /** Whether a link is on the host of apiUrl or webUrl, where the app's own pages are. */
  public static boolean isAppPage(String url) {
    String host = Uri.parse(url).getHost();
    return host != null && (host.equalsIgnoreCase(Uri.parse(apiUrl).getHost()) || host.equalsIgnoreCase(Uri.parse(webUrl).getHost()));
  }

  public static ArrayList getModules() {
    if (moduleArray == null) {
      moduleArray = new ArrayList<>();

      //Now
      moduleArray.add(NowApi.indexBanner);
      moduleArray.add(NowApi.shortcutV7);
      moduleArray.add(NowApi.unitListV7);
      moduleArray.add(NowApi.weekAudios);
      moduleArray.add(NowApi.getSignSum);

      //Find
      moduleArray.add(DiscoverApi.index);
      moduleArray.add(DiscoverApi.banner);

      //Anchor
      moduleArray.add(AnchorApi.group);

      //Feedback
      moduleArray.add(FeedbackApi.put);

      //MessageBox
      moduleArray.add(MessageBoxApi.getMessage);
      moduleArray.add(MessageBoxApi.readMessage);

      //Logger
      moduleArray.add(AnalyticsApi.analyticsLog);
    }
    return moduleArray;
  }
}
