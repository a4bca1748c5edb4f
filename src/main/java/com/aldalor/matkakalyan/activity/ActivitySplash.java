/*
 * Launch screen that starts OnClearFromRecentService, asks Firebase for an instance ID token and
 * saves it as PlayerID, and on Android 13 and later asks for notification permission before
 * routing. Every permission outcome ends in startHandlerr, which waits SPLASH_TIME_OUT
 * milliseconds. It then opens MainActivity when the isLogin preference is true and LogInActivity
 * otherwise, finishing the splash either way. The token arrives asynchronously, so ActivitySignUp
 * can read an empty PlayerID if it runs before the callback has saved it.
 */
package com.aldalor.matkakalyan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.aldalor.matkakalyan.services.OnClearFromRecentService;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import matka.kalyan.R;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Delay before routing in milliseconds; 3000 means three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    String playerID = "";

    private ActivityResultLauncher<String> requestPermissionLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The service is started each time this screen is created, before any routing.
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TokenExeption", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        playerID = task.getResult().getToken();
                        Log.e("newTKNsignUp", "" + playerID);

                        // This save in the callback is what stores the token under the key that
                        // ActivitySignUp reads.
                        SharedPreferenceUtility.getInstance().save("PlayerID", playerID);
                    }
                });

        // The token callback cannot have run yet, because Task listeners are delivered on the main
        // thread, which is still inside onCreate, so playerID is empty at this point.
        if (!playerID.isEmpty()) SharedPreferenceUtility.getInstance().save("PlayerID", playerID);

        // TIRAMISU is API 33, the level at which POST_NOTIFICATIONS became a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            notiPermission();
        } else startHandlerr();
    }

    public void notiPermission(){
        Log.e("permissionxx", "startMathod1");
        // registerForActivityResult must be called before the activity is started, which is why
        // this runs during onCreate; registering later throws IllegalStateException.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            Log.e("permissionxx", "startMathod");
            // Both results go on to the same routing; a denial only means notifications cannot be
            // posted.
            if (isGranted) {
                Log.e("permissionxx", "Granted");
                startHandlerr();
            } else {
                Log.e("permissionxx", "NotGranted");
                startHandlerr();
            }
        });
        askNotificationPermission();
    }

    private void askNotificationPermission() {
        // This is only necessary for API 33 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                Log.e("permissionxx", "1");
                startHandlerr();
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS)) {
                // TODO: display an educational UI explaining to the user the features that will be enabled
                //       by them granting the POST_NOTIFICATION permission. This UI should provide the user
                //       "OK" and "No thanks" buttons. If the user selects "OK," directly request the permission.
                //       If the user selects "No thanks," allow the user to continue without notifications.
                Log.e("permissionxx", "2");
                // makePermissionRequest launches the same system request, so this branch ends the
                // same way as the direct request below.
                makePermissionRequest();
            } else {
                // Directly ask for the permission
                Log.e("permissionxx", "3");
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            startHandlerr();
        }
    }

    public void makePermissionRequest() {
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        return;
    }

    public void startHandlerr(){
        // new Handler() binds to the calling thread's looper, which is the main thread here
        // because every caller of this method runs on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isLogin defaults to false, so a device with no saved value goes to the login
                // screen.
                if (SharedPreferenceUtility.getInstance().get("isLogin", false)) {

                    Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash, so going back from the next screen does not
                    // return to it.
                    finish();
                    return;
                }
                Intent i = new Intent(ActivitySplash.this, LogInActivity.class);

                startActivity(i);
                finish();
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
