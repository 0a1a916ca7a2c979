/*
 * Keeps one process-wide stack of open StoreActivity instances, so groups of them can be finished
 * together. StoreActivity pushes itself in onCreate, and its finish helpers call into this class.
 */
package com.wellenor.modulestore.store;

import java.util.Stack;

public class ActivityStack {
    private static Stack<StoreActivity> activities = new Stack<>();

    public static void push(StoreActivity activity){
        activities.push(activity);
    }

    public static void remove(StoreActivity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void keepOnlyTop(){ //清除除了栈顶以下的所有Activity
        Stack<StoreActivity> tempStack = new Stack<>();
        // At least one activity must be on the stack, since Stack.pop throws EmptyStackException
        // when it is empty. The top is set aside first, so finishAll closes only the others.
        tempStack.push(activities.pop());
        finishAll();
        activities = tempStack;
    }

    public static void finishAll() {
        for (StoreActivity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
