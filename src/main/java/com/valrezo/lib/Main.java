/*
 * Activity that shows the act_lib_main layout when created and does nothing more.
 */
package com.valrezo.lib;

import android.app.Activity;
import android.os.Bundle;

public class Main extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lib_main);

    }
}
