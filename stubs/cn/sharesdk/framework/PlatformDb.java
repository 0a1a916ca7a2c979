// Stand-in for ShareSDK cn.sharesdk.framework.PlatformDb: nobody is ever signed in.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
