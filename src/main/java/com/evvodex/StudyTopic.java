package com.evvodex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evvodex.studytopic.Article;
import com.evvodex.studytopic.DateTime;
import com.evvodex.studytopic.Number;
import com.evvodex.studytopic.Preposition;
import com.evvodex.studytopic.Spelling;
import com.evvodex.studytopic.Tense;
import com.evvodex.studytopic.Verb;

/**
 * The launcher: offers the seven topic screens and the bookmark list.
 */
public class StudyTopic extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_topic);

        open(R.id.btnArticle, Article.class);
        open(R.id.btnNumber, Number.class);
        open(R.id.btnPreposition, Preposition.class);
        open(R.id.btnTense, Tense.class);
        open(R.id.btnVerb, Verb.class);
        open(R.id.btnDateTime, DateTime.class);
        open(R.id.btnSpelling, Spelling.class);
        open(R.id.btnBookmark, Bookmark.class);
    }

    // Tapping the view starts the given screen.
    private void open(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StudyTopic.this, screen));
            }
        });
    }
}
