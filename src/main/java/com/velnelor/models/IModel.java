/*
 * Marker type with no members; implementers only gain Serializable.
 */
package com.velnelor.models;

import java.io.Serializable;

public interface IModel extends Serializable {

}
