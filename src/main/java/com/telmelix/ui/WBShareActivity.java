/*
 * An Activity subclass with no members of its own, so it behaves exactly like a plain Activity.
 */
package com.telmelix.ui;

import android.app.Activity;

public class WBShareActivity extends Activity {
}
