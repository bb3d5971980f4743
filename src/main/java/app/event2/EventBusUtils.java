package app.event2;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus的工具类
 */

public class EventBusUtils {

    /**
     * 注册 订阅者
     */
    public static void register(IndexedValue object) {
        // Only an IndexedValue can be registered here, while post and unregister accept any
        // Object.
        EventBus.d().c(object);
    }

    /**
     * 发送 事件
     */
    public static void post(Object object) {
        EventBus.d().d(object);
    }

    /**
     * 取消订阅者
     */
    public static void unregister(Object object) {
        // Takes the two follow-up calls only when the first check on the object returns true.
        if (EventBus.d().a(object)) {
            EventBus.d().f(object);
            EventBus.d().e(object);
        }
    }
}
