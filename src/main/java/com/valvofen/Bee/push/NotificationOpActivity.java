/*
 * Receives taps on this app's notifications. It reads the "refer" extra, acts on it, and finishes
 * at once. A player tap opens the lyric screen, starting the main screen beneath it when that
 * screen is gone. A message-push tap may navigate to the message's target, then marks the message
 * read, saves it and reports a push statistic.
 */
package com.valvofen.Bee.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnelor.models.model.MessageModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.db.MessageStore;
import com.valvofen.Bee.utils.Navigator;
import com.valvofen.Bee.utils.PushStatReporter;
import com.valvofen.Bee.module.lyric.LyricActivity;
import com.valvofen.Bee.module.main.MainActivity;

import java.util.ArrayList;

public class NotificationOpActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String refer = getIntent().getStringExtra("refer");
    // A missing or empty refer skips dispatch; the activity still finishes.
    if (!TextUtils.isEmpty(refer)) {
      dispatchReferral(refer, getIntent());
    }

    // Finishes unconditionally, so this activity never stays on screen.
    finish();
  }

  private void dispatchReferral(String refer, Intent data) {
    // Any refer value other than the two cases does nothing.
    switch (refer) {
      case "MusicPlayRemoteService":
        ArrayList<Intent> list = new ArrayList<>();
        if (App.isMainActivityIsDestory()) {
          Intent intent = new Intent(App.AppContext, MainActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          list.add(intent);

          Intent intent1 = new Intent(App.AppContext, LyricActivity.class);
          list.add(intent1);
          // Started together so the lyric screen sits on top of the main screen. The NEW_TASK flag
          // on the first intent is needed because the application context is not an activity.
          App.AppContext.startActivities(list.toArray(new Intent[list.size()]));
        } else {
          Intent intent = new Intent(App.AppContext, LyricActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          App.AppContext.startActivity(intent);
        }
        break;
      case "MessagePushUtils":
        MessageModel messageModel = (MessageModel) data.getSerializableExtra("messageModel");

        if (App.isMainActivityIsDestory()) {
          Intent intent = new Intent(App.AppContext, MainActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          App.AppContext.startActivity(intent);
        }

        // Navigation happens only when the jump-to-detail flag is 0; the message is still marked
        // read, saved and reported either way.
        if (messageModel.getIsJumptomessagedetail() == 0) {
          Navigator.navigate(App.AppContext,
              messageModel.getAction(),
              messageModel.getParam1(),
              messageModel.getUrl(), messageModel.getBrowser(),0 );
        }

        // The user id comes from the "clientid" config entry, falling back to 0 when unset.
        messageModel.setUserId(((Integer) ConfigManager.getInstance().get("clientid", Integer.valueOf(0))).intValue());
        messageModel.setIsRead(1);
        MessageStore store = new MessageStore(App.AppContext);
        store.save(messageModel);

        int messageId = messageModel.getId();
        int type = messageModel.getMessageType();
        PushStatReporter.report(messageId,type);
        break;
    }
  }

}
