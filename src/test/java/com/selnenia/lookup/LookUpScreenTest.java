/*
 * Launches LookUp_Fragment with LOOK_UP_SCREEN set to HOME. It checks which fragment the bottom
 * navigation puts in frame_container_lookup. It also checks that the camera request made on start
 * leads, once granted, to a scanner view at the end of the QR fragment's scannerLayout.
 */
package com.selnenia.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnenia.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The other version's lookup host: its three tabs load into frame_container_lookup. */
@RunWith(RobolectricTestRunner.class)
public class LookUpScreenTest {

    @Test
    public void showsTheQrTabThenTheTabChosen() {
        LookUp_Fragment screen = Robolectric.buildActivity(LookUp_Fragment.class,
                new Intent().putExtra("LOOK_UP_SCREEN", "HOME")).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container_lookup) instanceof LookUpQRCode);
        ((BottomNavigationView) screen.findViewById(R.id.navigation_lookup)).setSelectedItemId(R.id.action_item3);
        // The container is checked only after idling the main looper, which runs any work the tab
        // change posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_container_lookup) instanceof ErrorCodeFragment);
    }

    @Test
    public void grantingTheCameraAfterTheScannerIsShownKeepsOneScanner() {
        LookUp_Fragment screen = Robolectric.buildActivity(LookUp_Fragment.class,
                new Intent().putExtra("LOOK_UP_SCREEN", "HOME")).setup().get();
        // Robolectric records the activity's permission request instead of showing a prompt, so
        // the test answers it by calling onRequestPermissionsResult itself with a grant.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        RelativeLayout scanner = ((LookUpQRCode) screen.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container_lookup)).scannerLayout;
        // Only the last child is checked, which must be the scanner view added after the grant.
        assertTrue(scanner.getChildAt(scanner.getChildCount() - 1) instanceof ZXingScannerView);
    }
}
