/*
 * Adds a fragment into the container view with the given id in a single transaction.
 */
package com.wellenor.base.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 把 Fragment 加入 Activity 的容器
 */
public class FragmentAdder {

    public static void add(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() schedules the change on the main thread instead of running it at once.
        transaction.commit();
    }
}
