// Stand-in for JMessage MessageSendingOptions.
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {
    private boolean needReadReceipt;

    /**
     * The flag is stored but never read here; JMessage uses it to request read receipts.
     */
    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }
}
