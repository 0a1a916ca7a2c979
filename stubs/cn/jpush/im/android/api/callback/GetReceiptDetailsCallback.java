// Stand-in for JMessage GetReceiptDetailsCallback.
package cn.jpush.im.android.api.callback;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetReceiptDetailsCallback {
    public abstract void gotResult(int status, String desc, List<ReceiptDetails> details);

    public static class ReceiptDetails {
        private final List<UserInfo> receiptList;
        private final List<UserInfo> unreceiptList;

        public ReceiptDetails(List<UserInfo> receiptList, List<UserInfo> unreceiptList) {
            this.receiptList = receiptList;
            this.unreceiptList = unreceiptList;
        }

        public List<UserInfo> getReceiptList() {
            return receiptList;
        }

        public List<UserInfo> getUnreceiptList() {
            return unreceiptList;
        }
    }
}
