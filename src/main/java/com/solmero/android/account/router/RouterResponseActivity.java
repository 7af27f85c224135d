/*
 * Declares an AppCompat activity that adds no behavior of its own to its base class.
 */
package com.solmero.android.account.router;

import android.support.v7.app.AppCompatActivity;

public class RouterResponseActivity extends AppCompatActivity {
}
