package com.evvodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Helpers the tests share: the offline switch and the rows of a screen's list. */
final class Screens {

    private Screens() {
    }

    /** No active network, so the topic screens take their offline path. */
    static void goOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    /** The screen's list once its adapter is attached (the web task runs on a thread), laid out. */
    static RecyclerView list(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        for (int waited = 0; list.getAdapter() == null && waited < 10000; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }
}
