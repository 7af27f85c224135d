/*
 * Declares an activity with no behaviour beyond what AppCompatActivity provides.
 */
package com.solmero.android.drprotection.router;

import android.support.v7.app.AppCompatActivity;

public class RouterResponseActivity extends AppCompatActivity {
}
