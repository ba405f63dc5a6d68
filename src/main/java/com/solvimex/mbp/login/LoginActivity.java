/*
 * Hosts the login screen: it inflates a layout with a content frame, asks for storage permissions
 * and places a LoginFragment in that frame. A fragment that the fragment manager already holds is
 * reused. Back is handled differently depending on whether CacheUtils reports a main activity.
 */
package com.solvimex.mbp.login;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.common.util.FragmentUtils;

public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        LoginActivity.requestStoragePermission(this);
        // After the activity is recreated, the fragment manager may already hold the fragment in
        // contentFrame, and reusing it avoids stacking a second instance.
        LoginFragment loginFragment =
                (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), loginFragment, R.id.contentFrame);
    }

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both storage permissions are requested together under PERMISSION_REQUEST_CODE, and the
     * result is never read in this class.
     */
    private static String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public static void requestStoragePermission(Activity activity) {
        try {
            // Only the write permission is checked, but when it is missing both entries of
            // PERMISSIONS are requested at once.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // When a main activity is recorded, only this screen is finished; otherwise the superclass
        // default back handling runs.
        if (CacheUtils.hasMainActivity()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }



}
