/*
 * Offers a pushNotify method whose body is empty, so calling it does nothing.
 */
package com.caltatra.ht.util;

import android.content.Context;

public class PushNotify {
    public void pushNotify(Context mContext) {
    }

}
