/*
 * Stores itself in a static field during onCreate; SharedPreferenceUtility reads that field to
 * open its preferences file, so preference access works only once the application has been
 * created. The static helpers build AlertDialogs on the context passed in, hide the soft keyboard
 * of the focused view, and end the session. Both logOut and the log-out popup clear saved values
 * through clearSession before starting the login screen.
 */
package com.aldalor.matkakalyan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.aldalor.matkakalyan.activity.LogInActivity;

/**
 * The application: keeps its context for SharedPreferenceUtility and shows the app's popups.
 */
public class MyApplication extends Application {

    /**
     * Holds the application context, which lives as long as the process, so keeping it in a static
     * field does not pin any activity.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The context must be an Activity that is still showing; an application context cannot host a
     * dialog window.
     */
    public static void aleartPopUp(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Not cancelable, so back presses and outside taps cannot dismiss it; only OK closes it, and
     * OK logs out.
     */
    public static void aleartPopUpForLogOut(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> logOut(context))
                .show();
    }

    /**
     * Sets only a title and no message body, so the text appears in the dialog's title area.
     */
    public static void aleartPopUp_TodaysThought(Context context, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void alertDialog(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        // getCurrentFocus returns null when no view has focus, and then nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard however it was opened, not only when it was shown
            // implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Ends the session and opens the login screen on a fresh task. */
    public static void logOut(Context context) {
        SharedPreferenceUtility.getInstance().clearSession();
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK removes every existing
        // activity in the task, so back cannot return to the screens of the ended session.
        context.startActivity(new Intent(context, LogInActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
