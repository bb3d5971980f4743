package app.event2;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus的工具类
 */

public class EventBusUtils {

    /**
     * 注册 订阅者
     */
    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    /**
     * 发送 事件
     */
    public static void post(Object object) {
        EventBus.getDefault().post(object);
    }

    /**
     * 取消订阅者
     */
    public static void unregister(Object object) {
        // Only a registered subscriber is unregistered, so a second call is harmless.
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }
}
