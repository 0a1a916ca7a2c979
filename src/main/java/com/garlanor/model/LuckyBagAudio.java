package com.garlanor.model;

/**
 * Only the name is readable; id and url have no getters.
 */
public class LuckyBagAudio implements IModel {
    private int id;
    private String name;
    private String url;

    public String getName() {
        return name;
    }
}
