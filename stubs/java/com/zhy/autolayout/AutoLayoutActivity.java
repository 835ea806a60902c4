// Stand-in for com.zhy.autolayout.AutoLayoutActivity (screen-adaptation library; not served as
// com.zhy:autolayout 1.4.5 / 1.4.3): the app's layouts are sized in dp, so nothing is rescaled.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the adaptation library.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
