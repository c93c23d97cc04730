/*
 * Shows a scrollable list of wrong/right spelling pairs. The data comes from the web when a
 * connection is found and from local data otherwise. onCreate sets up the ad banner and the
 * RecyclerView, then takes one of two paths. The inner PopulateDataFromWeb task fetches and parses
 * the "Spelling" array off the main thread, then installs a new DataAdapter when it finishes. The
 * offline path builds the adapter at once and then shows a no-network alert. mProgressBar is
 * created in onCreate, shown by the task and dismissed in onDestroy.
 */
package com.evvodex.studytopic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.evvodex.R;
import com.evvodex.StudyTopic;
import com.evvodex.adapter.DataAdapter;
import com.evvodex.model.Data;
import com.evvodex.util.Constant;
import com.evvodex.util.InternetConnection;
import com.evvodex.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Spelling extends AppCompatActivity {

    /**
     * Starts empty in onCreate and is later replaced by either the local list or the parsed web
     * list. Whatever it holds when an adapter is built is what the screen shows.
     */
    List<Data> list;
    RecyclerView recyclerView;
    DataAdapter adapter;
    /**
     * Created in onCreate before the task can run, because the task's onPreExecute reuses this
     * same instance instead of making its own.
     */
    ProgressDialog mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup, including super.onCreate and setContentView, is in one try, so any
        // exception stops setup at that point and only its message appears in a long toast.
        try {
            super.onCreate(savedInstanceState);
            setTitle(getString(R.string.spelling));
            setContentView(R.layout.activity_study);

            mProgressBar = new ProgressDialog(this);
            list = new ArrayList<>();

            MobileAds.initialize(this, getString(R.string.admob_app_id));
            AdView adView = findViewById(R.id.adView3);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            recyclerView = findViewById(R.id.recyclerview);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(llm);

            // Called before the connection check, so it runs on both the web path and the offline
            // path.
            DataAdapter.loadBookmarkedDataList(this);
            if (InternetConnection.checkConnection(getApplicationContext())) {
                // The task runs asynchronously, so onCreate returns before the data arrives, and
                // the RecyclerView has no adapter until onPostExecute sets one.
                new PopulateDataFromWeb().execute();
            } else {
                //show progress dialog while populating local data
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage("Loading data...");
                progress.show();

                // The topic constant selects the spelling entries from local data; the returned
                // list replaces the empty one made above.
                list = DataAdapter.populateDataList(this, Constant.STR_SPELLING_ID);
                adapter = new DataAdapter(list);
                adapter.notifyDataSetChanged();

                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);

                progress.dismiss();

                //show invalid network connection message
                checkInternetConnection();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * OK is a negative button with no listener, so tapping it only closes the alert.
     */
    public void checkInternetConnection() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_delete)
                .setTitle("No network available")
                .setMessage("Please check your internet connection to populate latest data.")
                .setNegativeButton("OK", null).show();
    }

    //add menu button
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // go_back goes through onBackPressed so both exits share the same navigation; any other
        // item is passed to the superclass.
        if (id == R.id.go_back) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called. Back and the go_back item both return to the StudyTopic below,
        // and CLEAR_TOP closes this screen, so screens don't pile up.
        startActivity(new Intent(this, StudyTopic.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onDestroy() {
        // The web task may still be running; its dialog must not outlive this screen.
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can read and write the activity's fields. onPreExecute and
     * onPostExecute run on the main thread, and doInBackground runs on a worker thread.
     */
    class PopulateDataFromWeb extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Points at the activity's dialog so that onDestroy can dismiss the same instance.
            dialog = mProgressBar;
            dialog.setTitle("Please wait.");
            dialog.setMessage("Populating latest data....");
            dialog.show();
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The same name is used both for the request and as the key of the array inside
                // the response.
                JSONObject json = JSONParser.getDataFromWeb("Spelling");
                // A null or empty response skips parsing and leaves list as it was, which is empty
                // when it was set in onCreate.
                if (json != null && json.length() > 0) {
                    // Getting array of entries
                    JSONArray array = json.getJSONArray("Spelling");

                    int lengthJsonArr = array.length();

                    // An empty array also leaves the existing list in place.
                    if (lengthJsonArr > 0) {
                        // The list is replaced before any entry is read, so a JSONException part
                        // way through keeps the entries parsed so far.
                        list = new ArrayList<>();
                        // looping through all entries
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject c = array.getJSONObject(i);

                            // Each entry needs all three keys, because getString throws on a
                            // missing one. For example, Wrong "recieve" and Right "receive" become
                            // "W : recieve" and "R  : receive"; the second prefix has two spaces.
                            final String id = c.getString("ID");
                            final String wrong = c.getString("Wrong");
                            final String right = c.getString("Right");

                            //populate into model
                            list.add(new Data(id, "W : " + wrong, "R  : " + right));
                        }
                    }
                }
            } catch (JSONException e) {
                // malformed data: keep whatever list is already present
            }
            // The parsed data reaches onPostExecute through the list field, not through this
            // return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before anything else, so the dialog closes even when nothing was parsed.
            dialog.dismiss();

            // Builds a new adapter over whatever list now holds; setAdapter below attaches it.
            adapter = new DataAdapter(list);
            adapter.notifyDataSetChanged();

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
    }
}
