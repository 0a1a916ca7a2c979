// Stand-in for JMessage ProgressUpdateCallback.
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {
    public abstract void onProgressUpdate(double progress);
}
