package com.wellenor.modulecourse.coursedetail.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A group header placed above the adapter position it starts at, with values for binding it.
 */
public class GroupItem {
    private int position;
    private Map<String, Object> data = new HashMap<>();

    public GroupItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }
}
