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

/**
 * Shows the "Preposition" topic as wrong/right pairs. They come from the web when a connection is
 * found, otherwise from the local data under key "103".
 */
public class Preposition extends AppCompatActivity {

    DataAdapter adapter;
    List<Data> list;   // A list of data to be shown
    RecyclerView recyclerView;
    ProgressDialog mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup ends in a toast with its message instead of a crash, and
        // views set before the failure stay as they are.
        try
        {
            super.onCreate(savedInstanceState);
            setTitle(getString(R.string.preposition));
            setContentView(R.layout.activity_study);

            // Create a progress dialog
            mProgressBar = new ProgressDialog(this);

            // Create an empty ArrayList to hold data
            list = new ArrayList<>();

            // Initialize Google Admob
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            AdView adView = findViewById(R.id.adView3);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Get reference to RecyclerView
            recyclerView = findViewById(R.id.recyclerview);

            // Create a linear layout for displaying the items in RecyclerView
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            DataAdapter.loadBookmarkedDataList(this);
            // Only one source is used per launch: the web task when a connection is reported, or
            // the local list followed by the no-network alert.
            if (InternetConnection.checkConnection(getApplicationContext())) {
                new PopulateDataFromWeb().execute();
            }
            else {
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage("Loading data...");
                dialog.show();

                // "103" is the key this screen passes to populateDataList for its local entries.
                list = DataAdapter.populateDataList(this, Constant.STR_PREPOSITION_ID);
                // Create a DataAdapter with the list
                adapter = new DataAdapter(list);
                adapter.notifyDataSetChanged();
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Finally set the adapter to recyclerView and show the items
                recyclerView.setAdapter(adapter);
                dialog.dismiss();

                // The alert comes after the adapter is set, so the local entries are already in
                // place behind it.
                checkInternetConnection();
            }

        }catch(Exception ex){
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Show an alert dialog telling that no network connection is available.
    public void checkInternetConnection()
    {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_delete)
                .setTitle("No network available")
                .setMessage("Please check your internet connection to populate latest data.")
                .setNegativeButton("OK", null)
                .show();
    }

    // Fetch data from the web
    class PopulateDataFromWeb extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = mProgressBar;
            dialog.setTitle("Please wait.");
            dialog.setMessage("Populating latest data....");
            dialog.show();
        }

        @Override
        protected @Nullable Void doInBackground(Void... params) {
            try {
                // This runs off the UI thread. "Preposition" is both the request argument and the
                // key of the array read below.
                JSONObject jsonObject = JSONParser.getDataFromWeb("Preposition");
                // If items are fetched as JSON data, loop through each object and add them to the ArrayList
                if (jsonObject != null) {
                    // A null or empty reply leaves list as the empty ArrayList from onCreate, so
                    // no rows are shown.
                    if (jsonObject.length() > 0) {
                        JSONArray array = jsonObject.getJSONArray("Preposition");
                        // Get the length of JSON Array
                        int len = array.length();

                        if (len > 0) {
                            // The field is replaced only when the array has entries; an empty
                            // array keeps the earlier list.
                            list = new ArrayList<Data>();
                            Data data;
                            for (int i = 0; i < len; i++) {
                                JSONObject objects = array.getJSONObject(i);
                                // getString throws JSONException when "ID", "Wrong" or "Right" is
                                // missing. The catch then stops the loop, and entries added so far
                                // stay in the new list.
                                String id = objects.getString("ID"); // get the id
                                String wrong = objects.getString("Wrong");   // wrong item name
                                String right = objects.getString("Right");  // corresponding right item name
                                // For Wrong "a" and Right "b" the item holds "W : a" and "R  : b",
                                // with two spaces after R.
                                data = new Data(id, "W : " + wrong, "R  : " + right);
                                list.add(data);
                            }
                        }
                    }
                }
            } catch (JSONException ex) {
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // Create a DataAdapter with the list
            adapter = new DataAdapter(list);
            adapter.notifyDataSetChanged();
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Finally set the adapter to recyclerView and show the items
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == (R.id.go_back)) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the StudyTopic below instead of the default finish; CLEAR_TOP closes
        // this screen, so screens don't pile up.
        startActivity(new Intent(Preposition.this, StudyTopic.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onDestroy() {
        // The web task may still be running; its dialog must not outlive this screen.
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        super.onDestroy();
    }
}
