/*
 * Marker interface that makes the bean types Serializable without adding methods.
 */
package cn.velnelor.lib_musicplayer.bean;

import java.io.Serializable;

public interface IBean extends Serializable {
}
