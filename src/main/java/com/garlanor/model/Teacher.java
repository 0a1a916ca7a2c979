/*
 * Holds an id, a name and flower_cnt, with no accessors of any kind.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

public class Teacher implements IModel {

	private int id;
	private String name;
	private int flower_cnt;
}
