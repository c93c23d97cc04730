package com.evvodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host here, Robolectric: opens the manifest's launcher activity and prints
 * what the screen shows. Each step of -Dtap (steps split by '|') taps the view that shows that
 * text, or presses the Back key for BACK, and prints the screen then in front. -Doffline=true
 * starts with no active network. Not a test: `mvn test` leaves it out; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("offline")) {
            Screens.goOffline();
        }
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String taps = System.getProperty("tap", "");
        for (String step : taps.isEmpty() ? new String[0] : taps.split("\\|")) {
            System.out.println("> tap " + step);
            if (step.equals("BACK")) {
                screen.onBackPressed();
            } else {
                Dialog dialog = ShadowAlertDialog.getLatestDialog();
                View front = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                        : screen.getWindow().getDecorView();
                View view = null;
                for (TextView text : texts(front, new ArrayList<>())) {
                    if (text.getText().toString().equals(step)) {
                        view = text;
                        break;
                    }
                }
                if (view == null) {
                    throw new IllegalArgumentException("Nothing on the screen shows \"" + step + "\"");
                }
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next != null ? open(next) : print(screen);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        if (activity.findViewById(R.id.recyclerview) != null) {
            Screens.list(activity);
        }
        return print(activity);
    }

    private static Activity print(Activity screen) {
        System.out.println("== " + screen.getTitle() + (screen.isFinishing() ? " (finished)" : ""));
        printTexts(screen.getWindow().getDecorView());
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast().trim());
            ShadowToast.reset();
        }
        return screen;
    }

    /** The visible views that show a text, in screen order. */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void printTexts(View view) {
        for (TextView text : texts(view, new ArrayList<>())) {
            System.out.println(text.getText());
        }
    }
}
