package com.evvodex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored bookmarks. Tapping a row removes that bookmark and restarts the hosting
 * activity, so the list is rebuilt from the database.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.ViewHolder> {

    private List<Data> dataList;
    /**
     * Shared by every holder's click listener. It is only assigned in populateBookmarkedDataList,
     * so that must run before any row is tapped.
     */
    @SuppressLint("StaticFieldLeak")
    private static SqliteDatabase mDatabase;

    // Provide a suitable constructor (depends on the kind of dataset)
    public BookmarkAdapter(List<Data> dataList) {
        this.dataList = dataList;
    }

    /**
     * Builds the list from the bookmark table and keeps the helper for later removals. On any
     * failure it shows a toast and returns what was copied so far, which may be empty but is never
     * null.
     */
    public static List<Data> populateBookmarkedDataList(Context context) {

        List<Data> dataList = new ArrayList<>();
        try {
            mDatabase = new SqliteDatabase(context);
            List<Data> bookmarkedDataList = mDatabase.loadBookmarkedDataList();
            // Copies every row in order: i runs from 1 to size and reads index i-1.
            for (int i=1; i<bookmarkedDataList.size()+1; i++) {
                dataList.add(bookmarkedDataList.get(i-1));
            }
        } catch (Exception ex) {
            Toast.makeText(context, "Ex1-> " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return dataList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_bookmark_content, parent, false);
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

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView wrong;
        public TextView right;
        public ImageView bookmark;

        public ViewHolder(View containerView) {
            super(containerView);

            wrong = containerView.findViewById(R.id.txtWrongB);
            right = containerView.findViewById(R.id.txtRightB);
            bookmark = containerView.findViewById(R.id.ic_bookmarkB);

            // setOnClickListener on listitem
            containerView.setOnClickListener(new View.OnClickListener() {
                // Fire method for the REMOVE functionality
                @Override
                public void onClick(View view) {
                    String id;

                    try {
                        int pos = getAdapterPosition();
                        // NO_POSITION means the row is being removed or not yet laid out, so the
                        // tap is ignored.
                        if (pos != RecyclerView.NO_POSITION) {
                            Data data = dataList.get(pos);
                            id = data.getId();

                            // Rows whose id is "-1" are never deleted.
                            if (!id.equals("-1")) {
                                mDatabase.deleteBookmarkedData(id);
                                mDatabase.loadBookmarkedDataList();
                                // Restart the activity to show the updated list
                                ((Activity) view.getContext()).finish();
                                // The activity is finished first and then launched again with its
                                // own intent, so the new screen queries the table afresh.
                                view.getContext().startActivity(((Activity) view.getContext()).getIntent());
                                Toast toast = Toast.makeText(view.getContext(), Html.fromHtml("<font color='#8B0000'> Removed from bookmark list &#9786; </font>"), Toast.LENGTH_SHORT);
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

        public void bind(Data model) {
            wrong.setText(model.getWrong());
            right.setText(model.getRight());
        }
    }
}
