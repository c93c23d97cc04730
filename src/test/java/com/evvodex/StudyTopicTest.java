package com.evvodex;

import static com.evvodex.Screens.goOffline;
import static com.evvodex.Screens.list;
import static com.evvodex.Screens.row;
import static com.evvodex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evvodex.adapter.SqliteDatabase;
import com.evvodex.studytopic.Article;
import com.evvodex.studytopic.DateTime;
import com.evvodex.studytopic.Number;
import com.evvodex.studytopic.Preposition;
import com.evvodex.studytopic.Spelling;
import com.evvodex.studytopic.Tense;
import com.evvodex.studytopic.Verb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudyTopicTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensEachTopicAndTheBookmarkList() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        StudyTopic start = Robolectric.buildActivity(StudyTopic.class, launch).setup().get();
        Object[][] entries = {{R.id.btnArticle, Article.class}, {R.id.btnNumber, Number.class},
                {R.id.btnPreposition, Preposition.class}, {R.id.btnTense, Tense.class},
                {R.id.btnVerb, Verb.class}, {R.id.btnDateTime, DateTime.class},
                {R.id.btnSpelling, Spelling.class}, {R.id.btnBookmark, Bookmark.class}};
        for (Object[] entry : entries) {
            start.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), next(start));
        }
    }

    @Test
    public void bookmarkAddedOnATopicShowsOnTheBookmarkListAndATapRemovesIt() throws Exception {
        goOffline();
        row(list(Robolectric.buildActivity(Article.class).setup().get()), 0).performClick();

        Bookmark bookmarks = Robolectric.buildActivity(Bookmark.class).setup().get();
        RecyclerView list = list(bookmarks);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("W : He is an university student.", text(list, 0, R.id.txtWrongB));

        row(list, 0).performClick();
        assertFalse(new SqliteDatabase(context).isAlreadyBookmarked("1"));
        assertTrue(bookmarks.isFinishing());
        Intent reopened = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(Bookmark.class.getName(), reopened.getComponent().getClassName());
        assertEquals(0, list(Robolectric.buildActivity(Bookmark.class, reopened).setup().get())
                .getAdapter().getItemCount());
    }

    @Test
    public void backAndGoBackOpenStudyTopic() {
        goOffline();
        Article article = Robolectric.buildActivity(Article.class).setup().get();
        article.onBackPressed();
        Intent back = shadowOf(article).getNextStartedActivity();
        assertEquals(StudyTopic.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP closes the topic screen and reuses the StudyTopic below, so none pile up
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        shadowOf(article).clickMenuItem(R.id.go_back);
        assertEquals(StudyTopic.class.getName(), next(article));
    }
}
