package com.evvodex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evvodex.adapter.BookmarkAdapter;

/**
 * Lists the stored bookmarks. Tapping a row removes it and BookmarkAdapter opens this screen again.
 */
public class Bookmark extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.bookmark));
        setContentView(R.layout.activity_study);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BookmarkAdapter(BookmarkAdapter.populateBookmarkedDataList(this)));
    }
}
