/*
 * Keeps calculation text in one SQLite table with an autoincrement id and a text column, opened
 * through SQLiteOpenHelper, which runs onCreate on first use and onUpgrade when the version rises.
 * addCalculation inserts one row, clearDatabase deletes all rows, and databaseToString reads all
 * rows back as newline-separated text.
 */
package com.lordeto.bruno.basecalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHandler extends SQLiteOpenHelper {

    private static final		int DATABASE_VERSION = 1;
    private static final String	DATABASE_NAME = "calculations.db";
    private static final String TABLE_CALCULATIONS = "calculations";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_CALCULATIONNAME = "calculationname";

    /**
     * The name and version parameters are ignored; the file name and version always come from the
     * constants above.
     */
    MyDBHandler(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version){
        super(context,DATABASE_NAME,factory,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE " + TABLE_CALCULATIONS + "(" +
                COLUMN_ID	+	" INTEGER PRIMARY KEY AUTOINCREMENT " +
                ","  + COLUMN_CALCULATIONNAME	+	" TEXT " +
                ");";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored row before recreating the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALCULATIONS);
        onCreate(db);
    }

    void addCalculation(Calculations calculation){
        ContentValues values = new ContentValues();
        // Only the name is stored; SQLite assigns the id, so the object's _id is not written.
        values.put(COLUMN_CALCULATIONNAME,calculation.get_calculationname());

        SQLiteDatabase db = getWritableDatabase();

        db.insert(TABLE_CALCULATIONS,null,values);

        db.close();
    }

    void clearDatabase(){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CALCULATIONS,null,null);
    }



    String databaseToString(){
        String dbString ="";
        SQLiteDatabase db = getWritableDatabase();

        // WHERE 1 is always true, so every row is selected.
        String query = "SELECT * FROM " + TABLE_CALCULATIONS + " WHERE " + "1";

        Cursor c =	db.rawQuery(query,null);
        // On an empty table the cursor is already after the last row, so the loop is skipped and
        // "" is returned.
        c.moveToFirst();

        while(!c.isAfterLast()){
            // Null names are skipped: rows "1+1", null, "F*2" give "1+1\nF*2\n".
            if(c.getString(c.getColumnIndex("calculationname")) != null){
                dbString += c.getString(c.getColumnIndex("calculationname")) ;
                dbString += "\n";
            }
            c.moveToNext();
        }
        db.close();
        c.close();
        return dbString;
    }
}
