// Stand-in for skin-support's SkinCompatHelper.
package skin.support.widget;

public class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    // Framework ids (0x01......) are not skinned.
    public static int checkResourceId(int resId) {
        return Integer.toHexString(resId).startsWith("1") ? INVALID_ID : resId;
    }
}
