/*
 * Base activity through which subclasses get permission to write external storage. A subclass sets
 * an anchor view, then calls requestStoragePermission. If the permission is already held, or
 * granted in the system dialog, onPermissionGranted runs. On denial onPermissionDenied runs, then
 * a lasting Snackbar offers either a retry, when Android allows a rationale, or the app's settings
 * page. The dialog, the retry and the settings screen all use request code 1000.
 */
package com.zaltaza.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zaltaza.R;

public class PermissionActivity extends Activity {

    private final int defaultCode = 4;
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Must be set through setAnchorView before any denial, because each Snackbar is attached to
     * it.
     */
    protected View anchorView;

    protected void requestStoragePermission()
    {
        // Only the first, and only, permission in the array is checked.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED)
        {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1000);
        }
    }

    private void checkPermission(){
        // After a denial, no rationale means Android will not show the dialog again, so the user
        // is sent to settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            showRationale();
        } else {
            showSettingsDialog();
        }
    }

    private void showRationale(){
        // LENGTH_INDEFINITE keeps the message up until its action is tapped or it is dismissed.
        Snackbar.make(anchorView,getString(R.string.permission_info),Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(PermissionActivity.this, permissions, 1000);
                    }
                }).show();
    }

    private void showSettingsDialog(){

        Snackbar.make(anchorView,getString(R.string.permission_force),Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URI scheme comes from a string resource, with this app's package
                        // name as the rest of the URI.
                        Uri uri = Uri.fromParts(getString(R.string.permission_package), getPackageName(), null);
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // NO_HISTORY keeps the settings screen out of the back stack once the user
                        // leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.setData(uri);
                        startActivityForResult(intent, 1000);
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Another request code, an empty result such as a cancelled dialog, or an explicit denial
        // all count as denied.
        if (requestCode != 1000 || grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
            handlePermissionDenied();
        }else {
            onPermissionGranted();
        }
    }

    private void handlePermissionDenied() {
        // The subclass hook runs before the Snackbar is shown.
        onPermissionDenied();
        checkPermission();
    }

    /**
     * Both hooks do nothing unless a subclass overrides them.
     */
    protected void onPermissionGranted(){}

    protected void onPermissionDenied(){}

    protected void setAnchorView(View anchorView){
        this.anchorView = anchorView;
    }
}
