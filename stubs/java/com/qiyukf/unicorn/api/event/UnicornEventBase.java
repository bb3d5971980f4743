// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.event, not served): an SDK event the app may handle or deny.
package com.qiyukf.unicorn.api.event;

public interface UnicornEventBase<T> {
}
