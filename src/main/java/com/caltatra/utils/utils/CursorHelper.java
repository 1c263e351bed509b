/*
 * Reads a named column from the cursor's current row as an int or a String, and returns -1 or an
 * empty string when the cursor is null.
 */
package com.caltatra.utils.utils;

import android.database.Cursor;

public class CursorHelper {


    public static int getInt(Cursor cursor, String columnName) {
        return cursor != null ? cursor.getInt(getIndex(cursor, columnName)) : -1;
    }

    public static String getString(Cursor cursor, String columnName) {
        return cursor != null ? cursor.getString(getIndex(cursor, columnName)) : "";
    }

    private static int getIndex(Cursor cursor, String columnName) {
        return cursor.getColumnIndex(columnName);
    }

    public enum ColumnType {

        INT,
        STRING
    }


}
