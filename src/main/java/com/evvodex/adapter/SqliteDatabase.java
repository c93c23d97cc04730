/*
 * Keeps bookmarked rows in one SQLite table of three text columns: id, wrong text and right text.
 * Each method opens its own readable or writable handle and closes it before returning, so callers
 * need no open or close order. The adapters call isAlreadyBookmarked, addBookmark,
 * deleteBookmarkedData and loadBookmarkedDataList on a shared helper.
 */
package com.evvodex.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvodex.model.Data;

import java.util.ArrayList;
import java.util.List;

public class SqliteDatabase extends SQLiteOpenHelper {

    private static final String database_name = "db_bookmark";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and loses
     * every saved bookmark.
     */
    private static final int database_version = 5;

    private static final String table_name = "tbl_bookmark";
    private static final String id = "_id";
    private static final String wrong = "wrong";
    private static final String right = "right";
    private static final String bookmarked = "bookmarked";

    public SqliteDatabase(Context context) {
        super(context, database_name, null, database_version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique constraint, so adding the same id twice stores two rows.
        String sqlQuery = "CREATE TABLE tbl_bookmark(_id TEXT,wrong TEXT,right TEXT )";
        db.execSQL(sqlQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + table_name);
        onCreate(db);
    }

    /**
     * Removes every row but keeps the table and its schema.
     */
    public void truncateDatabase() {
        String sqlQuery = "DELETE FROM tbl_bookmark";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sqlQuery);
        db.close();
    }

    public List<Data> loadBookmarkedDataList() {
        String id, wrong, right;
        SQLiteDatabase db = this.getReadableDatabase();
        List<Data> dataList = new ArrayList<>();

        String sqlQuery = "select * from tbl_bookmark";
        Cursor cursor = db.rawQuery(sqlQuery, null);
        if (cursor.moveToFirst()) {
            do {

                // Column indexes 0 to 2 follow the CREATE TABLE order of _id, wrong, right;
                // changing that order would swap the fields.
                id = cursor.getString(0);
                wrong = cursor.getString(1);
                right = cursor.getString(2);

                dataList.add(new Data(id, wrong, right));
            }
            while (cursor.moveToNext());
        }
        cursor.close();

        db.close();
        return dataList;
    }

    public boolean isAlreadyBookmarked(String fetchId) {
        String alreadyBookmarkedId="";
        // The id is bound as a query parameter, not concatenated into the SQL.
        String sqlQuery = "Select * FROM tbl_bookmark" + " WHERE " + id + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, new String[] { String.valueOf(fetchId) });

        // Only the first matching row is read; the method returns true when a match was found
        // whose stored id is non-empty.
        if (cursor.moveToFirst())  {
            alreadyBookmarkedId = cursor.getString(0);
        }

        cursor.close();
        db.close();
        if (alreadyBookmarkedId.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    public void addBookmark(Data data) {
        ContentValues values = new ContentValues();
        values.put(id, data.getId());
        values.put(wrong, data.getWrong());
        values.put(right, data.getRight());

        SQLiteDatabase db = this.getWritableDatabase();

        db.insert(table_name, null, values);
        db.close();
    }

    public void deleteBookmarkedData(String fetchId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes every row with that id, duplicates included; an unknown id deletes nothing.
        db.delete(table_name,
                id    + " = ?",
                new String[] { String.valueOf(fetchId) });

        db.close();
    }
}
