package com.evvodex;

import static com.evvodex.Screens.list;
import static com.evvodex.Screens.row;
import static com.evvodex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.evvodex.adapter.DataAdapter;
import com.evvodex.studytopic.Article;
import com.evvodex.studytopic.DateTime;
import com.evvodex.studytopic.Number;
import com.evvodex.studytopic.Preposition;
import com.evvodex.studytopic.Spelling;
import com.evvodex.studytopic.Tense;
import com.evvodex.studytopic.Verb;
import com.evvodex.util.Constant;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sheetserver.SheetServer;

/** The topic screens online, against the sheet service stand-in where Constant.MAIN_URL points. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTopicTest {

    @Rule
    public TemporaryFolder sheets = new TemporaryFolder();

    private HttpServer server;

    private void serve(Path folder) throws Exception {
        server = SheetServer.start(folder, URI.create(Constant.MAIN_URL).getPort());
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void eachTopicListsTheRowsOfItsSheet() throws Exception {
        Path sample = Paths.get("stubs/sheets/data");
        serve(sample);
        Object[][] screens = {{Article.class, "Article"}, {Number.class, "Number"},
                {Preposition.class, "Preposition"}, {Tense.class, "Tense"}, {Verb.class, "Verb"},
                {DateTime.class, "Date_Time"}, {Spelling.class, "Spelling"}};
        for (Object[] screen : screens) {
            List<String> rows = Files.readAllLines(sample.resolve(screen[1] + ".tsv"));
            String[] first = rows.get(1).split("\t");
            @SuppressWarnings("unchecked")
            Activity topic = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            RecyclerView list = list(topic);
            assertEquals(rows.size() - 1, list.getAdapter().getItemCount());
            assertEquals("W : " + first[3], text(list, 0, R.id.txtWrong));
            assertEquals("R  : " + first[4], text(list, 0, R.id.txtRight));
            assertSame(DataAdapter.ic_star_off, row(list, 0).findViewById(R.id.ic_bookmark).getBackground());
        }
    }

    @Test
    public void anEntryMissingAFieldKeepsTheRowsBeforeIt() throws Exception {
        Files.write(sheets.getRoot().toPath().resolve("Verb.tsv"), List.of(
                "ID\tWrong\tRight", "1\tgoed\twent", "2\tbrang", "3\tknewed\tknew"));
        serve(sheets.getRoot().toPath());
        RecyclerView list = list(Robolectric.buildActivity(Verb.class).setup().get());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("R  : went", text(list, 0, R.id.txtRight));
    }

    @Test
    public void aScreenClosedWhileFetchingDismissesItsProgressDialog() throws Exception {
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                busy.await(); // holds the screen's fetch, queued behind this, until the screen closes
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        ActivityController<Number> screen = Robolectric.buildActivity(Number.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
        busy.countDown();
        list(screen.get());
    }

    @Test
    public void anUnreachableOrEmptySheetServiceGivesAnEmptyList() throws Exception {
        assertEquals(0, list(Robolectric.buildActivity(Tense.class).setup().get()).getAdapter().getItemCount());
        serve(sheets.getRoot().toPath());
        assertEquals(0, list(Robolectric.buildActivity(Spelling.class).setup().get()).getAdapter().getItemCount());
    }
}
