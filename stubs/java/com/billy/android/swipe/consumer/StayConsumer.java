// Stand-in for the SmartSwipe library (com.billy.android.swipe, not served): a consumer that
// leaves the content in place and only reports the swipe.
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

public class StayConsumer extends SwipeConsumer {
}
