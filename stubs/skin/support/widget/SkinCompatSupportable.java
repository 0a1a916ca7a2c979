// Stand-in for skin-support's SkinCompatSupportable.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
