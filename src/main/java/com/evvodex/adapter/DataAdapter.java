/*
 * Builds study rows from a '#'-separated asset file, shows them in a RecyclerView, and lets a tap
 * on a row toggle its bookmark in a SQLite table. populateDataList reads the asset line by line
 * and keeps the rows whose category matches either one category or any category in a list.
 * loadBookmarkedDataList sets the static star drawables and the database helper that every
 * ViewHolder shares, so it has to run before any row is bound or tapped. bind and the click
 * listener both ask the database whether a row's id is bookmarked and set the star to match.
 */
package com.evvodex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvodex.R;
import com.evvodex.model.Data;
import com.evvodex.util.Constant;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private List<Data> dataList;

    /**
     * Static, so every adapter instance and every holder use the one helper created by
     * loadBookmarkedDataList; it stays null until that call has run.
     */
    @SuppressLint("StaticFieldLeak")
    private static SqliteDatabase mDatabase;

    // Provide a suitable constructor (depends on the kind of dataset)
    public DataAdapter(List<Data> dataList) {
        this.dataList = dataList;
    }

    /**
     * Prepares the shared state: both star images first, then the database helper. If a step
     * throws, a toast shows the message and the fields already assigned keep their new values.
     */
    public static void loadBookmarkedDataList(Context context) {
        try {
            ic_star_on = ContextCompat.getDrawable(context, R.drawable.ic_star_on_32);

            ic_star_off = ContextCompat.getDrawable(context, R.drawable.ic_star_off_32);

            mDatabase = new SqliteDatabase(context);
            mDatabase.loadBookmarkedDataList(); // To check what all documents already bookmarked
        } catch (Exception e) {
            Toast.makeText(context, "Exception in loadBookmarkedDataList() -> " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the rows of exactly one category, in file order; if the asset can't be opened or a
     * line can't be parsed, a toast is shown and the rows gathered so far are returned.
     */
    public static List<Data> populateDataList(Context context, String category) {
        InputStream inStream = null;
        InputStreamReader inStreamReader = null;
        BufferedReader bufferReader = null;
        List<Data> dataList = new ArrayList<>();

        try {
            inStream = context.getResources().getAssets().open(Constant.DATA_BANK_FILE, AssetManager.ACCESS_RANDOM);
            inStreamReader = new InputStreamReader(inStream);
            bufferReader = new BufferedReader(inStreamReader);

            String line;
            String id;
            String dataCategory;
            String wrong;
            String right;

            while ((line = bufferReader.readLine()) != null)   {
                // Fields are id, category, an unread third field, wrong text and right text; e.g.
                // '7#verbs#x# goed # went ' gives Data('7', 'W : goed', 'R  : went') when category
                // is 'verbs'. A line with fewer than five fields throws, which ends the loop and
                // keeps the rows added before it.
                String[] data = line.split("#");
                id = data[0];
                dataCategory = data[1];
                wrong = data[3].trim();
                right = data[4].trim();

                // Exact, case-sensitive comparison with the argument; rows of other categories are
                // skipped, not counted.
                if (category.equals(dataCategory)) {
                    dataList.add(new Data(id, "W : "+wrong, "R  : "+right));
                }
            }
        }catch (Exception ex) {
            Toast.makeText(context, "Ex1-> "+ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
                // The three closes run in turn; if one throws, the later ones are skipped and a
                // second toast reports it.
                try {
                if (inStreamReader != null) {
                    inStreamReader.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
                if (bufferReader != null) {
                    bufferReader.close();
                }
            } catch (Exception ex) {
                Toast.makeText(context, "Ex2-> "+ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        return dataList;
    }

    /**
     * Same parsing as the single-category overload, but a row is kept when its category appears
     * anywhere in categoryList, so an empty list yields no rows and duplicate entries in the list
     * change nothing.
     */
    public static List<Data> populateDataList(Context context, List<String> categoryList) {
        InputStream inStream = null;
        InputStreamReader inStreamReader = null;
        BufferedReader bufferReader = null;
        List<Data> dataList = new ArrayList<>();

        try {
            inStream = context.getResources().getAssets().open(Constant.DATA_BANK_FILE, AssetManager.ACCESS_RANDOM);
            inStreamReader = new InputStreamReader(inStream);
            bufferReader = new BufferedReader(inStreamReader);

            String line;
            String id;
            String category;
            String wrong;
            String right;

            while ((line = bufferReader.readLine()) != null)   {
                String[] data = line.split("#");
                id = data[0];
                category = data[1];
                wrong = data[3].trim();
                right = data[4].trim();

                if (categoryList.contains(category)) {
                    dataList.add(new Data(id, "W : "+wrong, "R  : "+right));
                }
            }
        }catch (Exception ex) {
            Toast.makeText(context, "Ex1-> "+ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (inStreamReader != null) {
                    inStreamReader.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
                if (bufferReader != null) {
                    bufferReader.close();
                }
            } catch (Exception ex) {
                Toast.makeText(context, "Ex2-> "+ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        return dataList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_study_content, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Data model = dataList.get(position);

        viewHolder.bind(model);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // To change image dependent on bookmarked or not
    public static Drawable ic_star_on;
    /**
     * Both are null until loadBookmarkedDataList runs; setting a null background would leave the
     * star blank.
     */
    public static Drawable ic_star_off;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView wrong;
        public TextView right;
        public ImageView bookmark ;

        /**
         * Looks up the three views once per holder and attaches one click listener that is reused
         * as the holder is recycled for other rows.
         */
        public ViewHolder(View containerView) {
            super(containerView);

            wrong = containerView.findViewById(R.id.txtWrong);
            right = containerView.findViewById(R.id.txtRight);
            bookmark = containerView.findViewById(R.id.ic_bookmark);

            // setOnClickListener on listitem
            containerView.setOnClickListener(new View.OnClickListener() {

                // Fire method for the SAVE functionality
                @Override
                public void onClick(View view) {
                    String id;

                    // getAdapterPosition returns NO_POSITION while the item is being removed or
                    // the adapter is mid-update, so a tap at that moment does nothing.
                    try {
                        // get postion
                        int pos = getAdapterPosition();

                        // check if item still exists
                        if (pos != RecyclerView.NO_POSITION) {
                            Data data = dataList.get(pos);
                            id = data.getId();

                            // Toggle: a bookmarked id is deleted and its star turned off;
                            // otherwise the whole Data row, with its 'W : ' and 'R  : ' prefixed
                            // text, is inserted and the star turned on. Only this holder's star
                            // image changes; no notify call is made on the adapter.
                            if (mDatabase.isAlreadyBookmarked(id)) {
                                mDatabase.deleteBookmarkedData(id);
                                mDatabase.loadBookmarkedDataList();
                                bookmark.setBackground(ic_star_off);
                                Toast toast = Toast.makeText(view.getContext(), Html.fromHtml("<font color='#8B0000'> Removed from bookmark list &#9786; </font>"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 10);
                                toast.show();
                            } else {
                                // The stored text keeps the display prefixes, so rows read back by
                                // loadBookmarkedDataList already carry them.
                                mDatabase.addBookmark(data);
                                mDatabase.loadBookmarkedDataList();
                                bookmark.setBackground(ic_star_on);
                                Toast toast = Toast.makeText(view.getContext(), Html.fromHtml("<font color='#0000A0'> Added into bookmark list &#9786; </font>"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 10);
                                toast.show();
                            }
                        }

                    } catch (Exception ex) {
                        Toast.makeText(view.getContext(), "Exception in bookmark.setOnClickListener -> " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // To update values and setImage for each Entry.
        public void bind(Data model) {
            wrong.setText(model.getWrong());
            right.setText(model.getRight());
            // Queries the database on every bind, so a recycled holder shows the bookmark state of
            // the row it now holds rather than the one it held before.
            if (mDatabase.isAlreadyBookmarked(model.getId())) {
                bookmark.setBackground(ic_star_on);
            } else {
                bookmark.setBackground(ic_star_off);
            }
        }
    }
}
