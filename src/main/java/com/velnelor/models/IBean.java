package com.velnelor.models;

import java.io.Serializable;

/**
 * 规划约定命名为 XXXBean
 */

public interface IBean extends Serializable {

}
