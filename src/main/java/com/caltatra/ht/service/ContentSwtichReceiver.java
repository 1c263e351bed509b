/*
 * Receives broadcasts but ignores them all, since its onReceive body is empty.
 */
package com.caltatra.ht.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ContentSwtichReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
