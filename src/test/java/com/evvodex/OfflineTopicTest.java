package com.evvodex;

import static com.evvodex.Screens.goOffline;
import static com.evvodex.Screens.list;
import static com.evvodex.Screens.row;
import static com.evvodex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvodex.adapter.DataAdapter;
import com.evvodex.adapter.SqliteDatabase;
import com.evvodex.model.Data;
import com.evvodex.studytopic.Article;
import com.evvodex.studytopic.DateTime;
import com.evvodex.studytopic.Number;
import com.evvodex.studytopic.Preposition;
import com.evvodex.studytopic.Spelling;
import com.evvodex.studytopic.Tense;
import com.evvodex.studytopic.Verb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineTopicTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        goOffline();
    }

    @Test
    public void eachTopicListsTheEntriesOfItsKeyAndShowsTheAlert() throws Exception {
        Object[][] screens = {{Article.class, "101"}, {Number.class, "102"}, {Preposition.class, "103"},
                {Tense.class, "104"}, {Verb.class, "105"}, {Spelling.class, "108"}, {DateTime.class, "109"}};
        for (Object[] screen : screens) {
            DataAdapter.ic_star_off = null; // each screen loads the stars and bookmarks itself
            @SuppressWarnings("unchecked")
            Activity topic = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            List<Data> entries = DataAdapter.populateDataList(context, (String) screen[1]);
            RecyclerView list = list(topic);
            assertEquals(entries.size(), list.getAdapter().getItemCount());
            assertEquals(entries.get(0).getWrong(), text(list, 0, R.id.txtWrong));
            assertNotNull(row(list, 0).findViewById(R.id.ic_bookmark).getBackground());
            assertEquals("No network available",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
        Data firstArticle = DataAdapter.populateDataList(context, "101").get(0);
        assertEquals("W : He is an university student.", firstArticle.getWrong());
        assertEquals("R  : He is a university student.", firstArticle.getRight());
    }

    @Test
    public void tappingARowAddsThenRemovesItsBookmark() throws Exception {
        RecyclerView list = list(Robolectric.buildActivity(Article.class).setup().get());
        View row = row(list, 0);
        View star = row.findViewById(R.id.ic_bookmark);
        SqliteDatabase database = new SqliteDatabase(context);
        assertSame(DataAdapter.ic_star_off, star.getBackground());

        row.performClick();
        assertTrue(database.isAlreadyBookmarked("1"));
        assertSame(DataAdapter.ic_star_on, star.getBackground());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Added into bookmark list"));

        row.performClick();
        assertFalse(database.isAlreadyBookmarked("1"));
        assertSame(DataAdapter.ic_star_off, star.getBackground());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Removed from bookmark list"));
    }

    @Test
    public void dataCallsReadSeveralKeysAndEmptyTheBookmarks() {
        List<String> ids = new ArrayList<>();
        for (Data data : DataAdapter.populateDataList(context, Arrays.asList("102", "101"))) {
            ids.add(data.getId());
        }
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), ids);

        SqliteDatabase database = new SqliteDatabase(context);
        database.addBookmark(new Data("1", "W : a", "R  : b"));
        database.truncateDatabase();
        assertTrue(database.loadBookmarkedDataList().isEmpty());
    }
}
