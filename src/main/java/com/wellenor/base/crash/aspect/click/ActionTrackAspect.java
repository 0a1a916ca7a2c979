/*
 * Records user clicks as action entries. Each public trace method receives an AspectJ join point
 * for an intercepted click callback and derives the declaring class name from its short signature.
 * It then builds a label, hands it to the action recorder from ActivityTracker's track config, and
 * logs the details through CrashLog. View clicks go through recordViewClick with a
 * ViewLabelFormatter, and item clicks go through recordItemClick with an ItemLabelFormatter. A
 * single instance is created in the static initializer and served by getInstance.
 */
package com.wellenor.base.crash.aspect.click;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.util.CrashLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * 常用操作跟踪
 */
public class ActionTrackAspect {

    /**
     * Set by initInstance in the static block; it stays null only if that call failed, in which
     * case getInstance throws.
     */
    public static ActionTrackAspect INSTANCE;
    /**
     * Keeps the failure from the static initializer so getInstance can pass it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initError;

    static {
        try {
            initInstance();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    public static ActionTrackAspect getInstance() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException("com.wellenor.base.crash.core.aspect.ActionTrackAspect", initError);
        }
        return INSTANCE;
    }

    private static void initInstance() {
        INSTANCE = new ActionTrackAspect();
    }

    /**
     * 通用视图点击
     *
     * @param joinPoint
     * @param view
     * @throws Throwable
     */
    public void traceClick(JoinPoint joinPoint, View view) throws Throwable {
        // formatViewLabel is called as (class name, view id name), so this label uses only the id:
        // a view with id entry name "btn_ok" is recorded as "btn_ok.onClick".
        recordViewClick(joinPoint, view, new ActionTrackAspect.ViewLabelFormatter() {
            @Override
            public String formatViewLabel(String format, String subclassName) {
                return subclassName + ".onClick";
            }
        });
    }

    public void traceTextClick(JoinPoint joinPoint, View view) throws Throwable {
        // Yields "<class>: <id name>.onClick", e.g. "LoginActivity: btn_ok.onClick"; the button,
        // image, check and tab variants below build the same label.
        recordViewClick(joinPoint, view, new ActionTrackAspect.ViewLabelFormatter() {
            @Override
            public String formatViewLabel(String pageName, String subclassName) {
                return pageName + ": " + subclassName + ".onClick";
            }
        });
    }

    public void traceButtonClick(JoinPoint joinPoint, View view) throws Throwable {
        recordViewClick(joinPoint, view, new ActionTrackAspect.ViewLabelFormatter() {
            @Override
            public String formatViewLabel(String pageName, String subclassName) {
                return pageName + ": " + subclassName + ".onClick";
            }
        });
    }

    public void traceImageClick(JoinPoint joinPoint, View view) throws Throwable {
        recordViewClick(joinPoint, view, new ActionTrackAspect.ViewLabelFormatter() {
            @Override
            public String formatViewLabel(String pageName, String subclassName) {
                return pageName + ": " + subclassName + ".onClick";
            }
        });
    }

    public void traceCheckClick(JoinPoint joinPoint, View view) throws Throwable {
        recordViewClick(joinPoint, view, new ActionTrackAspect.ViewLabelFormatter() {
            @Override
            public String formatViewLabel(String pageName, String subclassName) {
                return pageName + ": " + subclassName + ".onClick";
            }
        });
    }

    public void traceTabClick(JoinPoint joinPoint, View view) throws Throwable {
        recordViewClick(joinPoint, view, new ActionTrackAspect.ViewLabelFormatter() {
            @Override
            public String formatViewLabel(String pageName, String subclassName) {
                return pageName + ": " + subclassName + ".onClick";
            }
        });
    }

    /**
     * 统一点击视图处理逻辑
     *
     * @param joinPoint
     * @param view
     * @param viewLabelFormatter
     */
    private void recordViewClick(JoinPoint joinPoint, View view, ActionTrackAspect.ViewLabelFormatter viewLabelFormatter) {
        // The class name is the text before the first dot of the signature's short string, e.g.
        // "LoginActivity.onClick(..)" gives "LoginActivity". A short string without a dot makes
        // substring throw, and the catch below absorbs that.
        try {
            // 点击视图的Id名称
            Resources res = view.getContext().getResources();
            // getResourceEntryName throws Resources.NotFoundException for a view with no id or an
            // id not in the resources. The catch then records "Aspect Error..." instead of a
            // label.
            String idName = res.getResourceEntryName(view.getId());
            // 视图所属类名
            String subclassName = joinPoint.getSignature().toShortString().substring(0, joinPoint.getSignature().toShortString().indexOf("."));
            // 记录
            ActivityTracker.getTrackConfig().getActionRecorder().record(viewLabelFormatter.formatViewLabel(subclassName, idName), "CALL_ACTION_ACTIVITY_METHOD");

            // joinPoint.getThis() is null for a static join point, which makes toString throw
            // here. By then the label is already recorded, so the catch adds the error entry after
            // it.
            CrashLog.log("Aspect: " + joinPoint.getThis().toString() + ", "
                    + joinPoint.getSignature() + ", "
                    + idName + ", "
                    + subclassName);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure in the tracking ends here, leaving a placeholder entry in the record
            // rather than a label.
            ActivityTracker.getTrackConfig().getActionRecorder().record("Aspect Error...", "CALL_ACTION_ACTIVITY_METHOD");
        }
    }


    /**
     * 通用ListItem点击监听
     *
     * @param joinPoint
     * @param position  点击索引
     * @param item      点击对象
     * @throws Throwable
     */
    public void traceListItemClick(JoinPoint joinPoint, int position, Object item) throws Throwable {
        // Class "OrderActivity" at position 3 gives "OrderActivity: onItemClick(pos: 3)"; item is
        // not used in the label.
        recordItemClick(joinPoint, position, new ActionTrackAspect.ItemLabelFormatter() {
            @Override
            public String formatItemLabel(String pageName, int position) {
                return pageName + ": " + "onItemClick(pos: " + position + ")";
            }
        });
    }


    /**
     * AdapterView点击监听
     *
     * @param joinPoint
     * @param position  点击索引
     * @throws Throwable
     */
    public void traceAdapterItemClick(JoinPoint joinPoint, AdapterView<?> parent, View view, int position) throws Throwable {
        recordItemClick(joinPoint, position, new ActionTrackAspect.ItemLabelFormatter() {
            @Override
            public String formatItemLabel(String pageName, int position) {
                return pageName + ": " + "onItemClick(pos: " + position + ")";
            }
        });
    }

    /**
     * BannerView点击监听
     *
     * @param joinPoint
     * @param position  点击索引
     * @throws Throwable
     */
    public void traceBannerItemClick(JoinPoint joinPoint, int position) throws Throwable {
        // Same shape with a different method name, e.g. "HomeFragment: onBannerItemClick(pos: 0)".
        recordItemClick(joinPoint, position, new ActionTrackAspect.ItemLabelFormatter() {
            @Override
            public String formatItemLabel(String pageName, int position) {
                return pageName + ": " + "onBannerItemClick(pos: " + position + ")";
            }
        });
    }

    /**
     * 通用条目点击处理
     *
     * @param joinPoint
     * @param position  点击条目索引
     * @param formatter
     */
    private void recordItemClick(JoinPoint joinPoint, int position, ActionTrackAspect.ItemLabelFormatter formatter) {
        // 视图所属类名
        String subclassName = joinPoint.getSignature().toShortString().substring(0, joinPoint.getSignature().toShortString().indexOf("."));
        // 记录
        ActivityTracker.getTrackConfig().getActionRecorder().record(formatter.formatItemLabel(subclassName, position), "CALL_ACTION_ACTIVITY_METHOD");
        // Unlike recordViewClick, this method has no catch. A short string without a dot or a null
        // getThis() throws out of it to its caller.
        CrashLog.log("Aspect: " + joinPoint.getThis().toString() + ", "
                + joinPoint.getSignature().toShortString() + ", "
                + position);
    }

    /**
     * 子条目点击监听
     *
     * @param joinPoint
     * @param parent
     * @param v
     * @param groupPosition
     * @param childPosition
     */
    public void traceExpandableChildClick(JoinPoint joinPoint, ExpandableListView parent, View v, int groupPosition, int childPosition) {
        // 视图所属类名
        String subclassName = joinPoint.getSignature().toShortString().substring(0, joinPoint.getSignature().toShortString().indexOf("."));
        // 记录
        ActivityTracker.getTrackConfig().getActionRecorder().record(subclassName + ": " + "onChildClick", "CALL_ACTION_ACTIVITY_METHOD");
        // Only childPosition is logged; the recorded label carries no positions, e.g.
        // "MenuActivity: onChildClick".
        CrashLog.log("Aspect: " + joinPoint.getThis().toString() + ", "
                + joinPoint.getSignature().toShortString() + ", "
                + childPosition);
    }

    /**
     * 图标点击监听
     *
     * @param joinPoint
     * @param id
     */
    public void traceIconClick(JoinPoint joinPoint, int id) {
        // 视图所属类名
        String subclassName = joinPoint.getSignature().toShortString().substring(0, joinPoint.getSignature().toShortString().indexOf("."));
        // 记录
        ActivityTracker.getTrackConfig().getActionRecorder().record(subclassName + ": " + "onIconClick(id: " + id + ")", "CALL_ACTION_ACTIVITY_METHOD");
        // The icon id appears in both the label and the log, e.g. "MainActivity: onIconClick(id:
        // 7)".
        CrashLog.log("Aspect: " + joinPoint.getThis().toString() + ", "
                + joinPoint.getSignature().toShortString() + ", "
                + id);
    }

    /**
     * 视图点击操作记录格式化
     */
    interface ViewLabelFormatter {
        /**
         * Implementations receive the class name first and the view id entry name second, whatever
         * their own parameter names say.
         */
        String formatViewLabel(String pageName, String viewName);
    }

    /**
     * 条目点击操作记录格式化
     */
    interface ItemLabelFormatter {
        /**
         * position is the index passed to the trace method, copied into the label unchanged.
         */
        String formatItemLabel(String pageName, int position);
    }
}
