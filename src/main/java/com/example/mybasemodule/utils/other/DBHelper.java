/*
 * Keeps string values in SQLite tables that have an integer id and a text data column, working on
 * one table at a time. The current table name is a static field, so every instance in the process
 * uses whichever table setTableName or clearTable(String) chose last. setTableName creates that
 * table if it is missing, and onCreate creates it when the database is first made. addData skips a
 * value that is already present.
 */
package com.example.mybasemodule.utils.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Static and changed by setTableName, so switching tables on one instance switches them for
     * every DBHelper instance.
     */
    private static String TABLE_NAME = "vLink_FAVORITE";
    private static String DATABASE_NAME = "MyDatabase";
    private static final int DATABASE_VERSION = 1;
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_TIMESTAMP = "timestamp";

    public static final String TABLE_NAME_Favorite = "vLink_FAVORITE";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void setTableName(String tableName) {
        // Set before getWritableDatabase: if that call creates the database, onCreate already
        // builds the new table, and the check below then skips it.
        TABLE_NAME = tableName;

        SQLiteDatabase db = getWritableDatabase();

        if (!isTableExists(db, tableName)) {
            // INTEGER PRIMARY KEY makes id the rowid, so inserts that leave it out, as addData
            // does, get a number from SQLite.
            String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                    COLUMN_ID + " INTEGER PRIMARY KEY," +
                    COLUMN_DATA + " TEXT" + ")";
            db.execSQL(CREATE_TABLE);
        }

    }

    /**
     * The argument is ignored; the current static name is returned.
     */
    public String getTableName(String tableName) {
        return TABLE_NAME;
    }

    public boolean isTableExists(SQLiteDatabase db, String tableName) {
        String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
        Cursor cursor = db.rawQuery(query, new String[]{tableName});

        // 检查指定表是否存在
        boolean tableExists = (cursor.getCount() > 0);

        // 关闭查询游标
        cursor.close();

        return tableExists;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_DATA + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates only the current table, losing its rows; other tables made through
        // setTableName are left as they are.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

  // 添加数据到表格中
    public void addData(String data) {
        // checkIfDataExists closes the database, and getWritableDatabase below opens it again.
        if (checkIfDataExists(data)) return;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA, data);

        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    // 删除表格中的数据
    public void deleteData(String dataToDelete) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose data equals the argument; a value not present deletes nothing.
        db.delete(TABLE_NAME, COLUMN_DATA + " = ?", new String[]{dataToDelete});
        db.close();
    }

    // 清空表格中的所有数据
    public void clearTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the rows but keeps the table.
        db.execSQL("DELETE FROM " + TABLE_NAME);
    }

    // 清空表格中的所有数据
    public void clearTable(String TABLE_NAME) {
        // Also switches the shared table name for all later calls and creates that table if
        // needed.
        setTableName(TABLE_NAME);
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME);
    }

    // 判断表格中是否存在某条数据
    public boolean checkIfDataExists(String dataToCheck) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_DATA + " = ?", new String[]{dataToCheck});
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        db.close();
        return exists;
    }

    // 获取表格中的所有数据
    public List<String> getAllData() {
        List<String> dataList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                int columnIndex = cursor.getColumnIndex(COLUMN_DATA);
                // getColumnIndex gives -1 when the column is missing, and then column 0 is read.
                String data = cursor.getString(columnIndex >= 0 ? columnIndex : 0);
                dataList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataList;
    }


    // 获取表格中的所有数据并按插入倒序返回
    public List<String> getAllDataInOrder() {
        List<String> data = new ArrayList<>();
        // rowid DESC lists the highest rowid first. SQLite normally gives a new row one above the
        // largest rowid, so the newest entries come first.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY rowid DESC";

        // The cursor closes at the end of the block, but the database stays open, unlike in
        // getAllData.
        try (Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(COLUMN_DATA);
                if (columnIndex >= 0) {
                    String itemData = cursor.getString(columnIndex);
                    data.add(itemData);
                }
            }
        }

        return data;
    }
}
