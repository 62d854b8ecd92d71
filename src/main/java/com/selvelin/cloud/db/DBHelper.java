/*
 * File name and schema version of the database that initDB opens.
 */
package com.selvelin.cloud.db;

public class DBHelper {
    public static final String DBNAME = "jiamm.db";
    public static final int DATABASE_VERSION = 1;
}
