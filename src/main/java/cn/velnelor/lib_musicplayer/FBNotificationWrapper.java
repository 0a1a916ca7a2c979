/*
 * Holds a prebuilt status-bar Notification together with the resource ids of its custom layout, so
 * the whole set can be sent across processes as a Parcelable. NotificationBuilder fills the ids
 * with library defaults, and build() creates the Notification, attaches a RemoteViews made from
 * the layout, and hands everything to the private constructor. writeToParcel and the Parcel
 * constructor move the same fields in the same order. The receiving side rebuilds the object
 * through CREATOR and reads the ids through the getters.
 */
package cn.velnelor.lib_musicplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * 消息通知栏包装类
 *
 */

public class FBNotificationWrapper implements Parcelable {

    /**
     * Carries the RemoteViews, flags, icon and content intent that build() sets on it.
     */
    private Notification notification;
    private int notificationId;
    private int pauseIconRes;
    private int playIconRes;
    private int reserved;
    private int iconViewId;
    private int playLayoutId;
    private int nextLayoutId;
    private int nameViewId;
    private int playButtonId;
    private int nextButtonId;
    private int closeLayoutId;

    private int iconRes;

    /**
     * Copies every field from the builder; only build() calls this, after the Notification has
     * been created.
     */
    private FBNotificationWrapper(NotificationBuilder builder){
        this.notification = builder.notification;
        this.notificationId = builder.notificationId;
        this.pauseIconRes = builder.pauseIconRes;
        this.playIconRes = builder.playIconRes;
        this.reserved = builder.reserved;
        this.playLayoutId = builder.playLayoutId;
        this.nextLayoutId = builder.nextLayoutId;
        this.nameViewId = builder.nameViewId;
        this.notification = builder.notification;
        this.playButtonId = builder.playButtonId;
        this.nextButtonId = builder.nextButtonId;
        this.closeLayoutId = builder.closeLayoutId;
        this.iconRes = builder.iconRes;
        this.iconViewId = builder.iconViewId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the notification first, then
     * twelve ints with iconViewId after playLayoutId. Adding or moving a field here without the
     * same change in writeToParcel shifts every later value.
     */
    protected FBNotificationWrapper(Parcel in) {
        // Uses the framework class loader because Notification is a platform class.
        notification = in.readParcelable(Notification.class.getClassLoader());
        notificationId = in.readInt();
        pauseIconRes = in.readInt();
        playIconRes = in.readInt();
        reserved = in.readInt();
        playLayoutId = in.readInt();
        iconViewId = in.readInt();
        nextLayoutId = in.readInt();
        nameViewId = in.readInt();
        playButtonId = in.readInt();
        nextButtonId = in.readInt();
        closeLayoutId = in.readInt();
        iconRes = in.readInt();
    }

    /**
     * Required by Parcelable; the IMediaPlayer stub calls createFromParcel when a setNotification
     * transaction carries a non-null wrapper.
     */
    public static final Creator<FBNotificationWrapper> CREATOR = new Creator<FBNotificationWrapper>() {
        @Override
        public FBNotificationWrapper createFromParcel(Parcel in) {
            return new FBNotificationWrapper(in);
        }

        @Override
        public FBNotificationWrapper[] newArray(int size) {
            return new FBNotificationWrapper[size];
        }
    };

    public int getNameViewId() {
        return nameViewId;
    }

    public int getIconViewId() {
        return iconViewId;
    }

    public int getPlayButtonId() {
        return playButtonId;
    }

    public  Notification getNotification() {
        return notification;
    }

    public  int getNotificationId() {
        return notificationId;
    }

    public int getPauseIconRes() {
        return pauseIconRes;
    }

    public int getCloseLayoutId() {
        return closeLayoutId;
    }

    public int getPlayIconRes() {
        return playIconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getPlayLayoutId() {
        return playLayoutId;
    }

    public int getNextLayoutId() {
        return nextLayoutId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on so the nested Notification is written in the same mode as the
        // outer object.
        dest.writeParcelable(notification, flags);
        dest.writeInt(notificationId);
        dest.writeInt(pauseIconRes);
        dest.writeInt(playIconRes);
        dest.writeInt(reserved);
        dest.writeInt(playLayoutId);
        dest.writeInt(iconViewId);
        dest.writeInt(nextLayoutId);
        dest.writeInt(nameViewId);
        dest.writeInt(playButtonId);
        dest.writeInt(nextButtonId);
        dest.writeInt(closeLayoutId);
        dest.writeInt(iconRes);
    }

    /**
     * Defaults point at the library's own notification layout, drawables and view ids, and none of
     * them has a setter here, so callers can change only the id, the channel and the content
     * intent.
     */
    public static final class NotificationBuilder{

        private Context context;
        private Notification notification;
        private int notificationId;
        private int pauseIconRes = R.drawable.fb_notification_pause;
        private int playIconRes = R.drawable.fb_notification_play;
        private int reserved;
        private int iconViewId = R.id.img_musicNotifyIcon;
        private int playButtonId = R.id.img_play;
        private int nextButtonId = R.id.img_next;
        private int playLayoutId = R.id.view_playLay;
        private int nextLayoutId = R.id.view_nextLay;
        private int nameViewId = R.id.tv_musicNotifyName;
        private int closeLayoutId = R.id.view_closeLay;
        private int iconRes = R.drawable.fb_playing_notificion_icon;
        private int layoutRes = R.layout.fb_notification_music;
        private PendingIntent contentIntent = null;
        private String channelId = null;
        private String channelName = null;

        public NotificationBuilder(Context context){
            this.context = context;
        }

        public NotificationBuilder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public NotificationBuilder setChannel(String channelId, String channelName){
            this.channelId = channelId;
            this.channelName = channelName;
            return this;
        }

        public NotificationBuilder setContentIntent(PendingIntent contentIntent){
            this.contentIntent = contentIntent;
            return this;
        }

        public FBNotificationWrapper build(){
            // The channel path needs API 26 (O) or later and both channel values set; if either
            // value is null, or on older systems, a bare Notification without a channel is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null && channelName != null) {
                notification = new NotificationCompat.Builder(context, channelId)
                        .setAutoCancel(false).build();
            } else {
                notification = new Notification();
            }
            // Inflated remotely from layoutRes in this app's package and set as the notification's
            // content view.
            RemoteViews notificationView = new RemoteViews(context.getPackageName(), layoutRes);
            notification.contentView = notificationView;
            // OR-ed in so that flags already set by NotificationCompat are kept.
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            notification.icon = iconRes;
            // Stays null when setContentIntent was never called, in which case the notification
            // has no tap action.
            notification.contentIntent = contentIntent;
            return new FBNotificationWrapper(this);
        }
    }
}
