/*
 * Marker interface that makes model classes Serializable without adding methods.
 */
package com.wellenor.basemodels;

import java.io.Serializable;

public interface IModel extends Serializable {
}
