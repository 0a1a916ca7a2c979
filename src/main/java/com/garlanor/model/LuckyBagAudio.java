/*
 * Holds one audio entry of a lucky bag and exposes only its name.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

public class LuckyBagAudio implements IModel {
    private int id;
    private String name;
    private String url;

    public String getName() {
        return name;
    }
}
