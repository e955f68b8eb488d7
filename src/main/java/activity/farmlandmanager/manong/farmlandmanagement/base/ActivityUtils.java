/*
 * Keeps one process-wide stack of open activities, so that the newest can be read or every screen
 * finished at once. BaseActivity pushes each instance in onCreate and pops it in onDestroy. The
 * stack is created on the first addActivity, so the other methods expect at least one push to have
 * happened.
 */
package activity.farmlandmanager.manong.farmlandmanagement.base;

import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;

import android.app.Activity;

import java.util.Stack;

public class ActivityUtils {

    /**
     * Shared by every caller. Its last element is the most recently pushed activity.
     */
    public static Stack<Activity> mActivityStack;

    /* 入栈*/
    public static void addActivity(Activity activity) {
        if (mActivityStack == null) {
            System.out.println("activityName=" + activity.getPackageName());
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(activity);
        LogUtils.d("activity long =", "the length=" + mActivityStack.size());
    }

    /* 出栈*/
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * 获取栈顶的Activity
     *
     * @param activity 当前Activity
     * @return 栈顶的 Activity
     */
    public static Activity getTopActivity(Activity activity) {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        // Reads the last element without removing it. The result is null only when the stack
        // exists but holds nothing.
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    //退出栈中所有的activiy
    public static void removeAllActivity() {

        if (mActivityStack != null && mActivityStack.size() > 0) {
            // Calls finish on each entry but does not remove it here. Entries leave the stack
            // later, when each BaseActivity's onDestroy calls removeActivity.
            for (Activity activity : mActivityStack) {
                activity.finish();
                LogUtils.d("the end activity", "the activity size=" + mActivityStack.size());
            }
        }
    }

}
