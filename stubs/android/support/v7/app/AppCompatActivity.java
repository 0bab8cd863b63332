/*
 * Stand-in for appcompat-v7's AppCompatActivity, which the registry here does not serve: the app
 * calls nothing of it beyond the support-v4 FragmentActivity that it extends.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
