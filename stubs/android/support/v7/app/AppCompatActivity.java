/*
 * Stand-in for the support library's AppCompatActivity, which com.google.android:support-v4:r7
 * lacks. The app's screens draw their own top bar, so this is r7's FragmentActivity as it is.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
