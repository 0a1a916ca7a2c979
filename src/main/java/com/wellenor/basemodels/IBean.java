/*
 * Marker interface that makes bean classes Serializable without adding methods.
 */
package com.wellenor.basemodels;

import java.io.Serializable;

public interface IBean extends Serializable {
}
