/*
 * Wraps one static FinalDb handle for the app database and offers save, load, delete and raw-SQL
 * helpers. initDB must run before any other method, because it is the only place that assigns
 * finalDb, and subclasses use that handle directly. The list and callback helpers run their work
 * inside one SQLite transaction. On any exception that transaction ends without being marked
 * successful, so all of its writes are rolled back, and the error is rethrown wrapped in
 * RuntimeException.
 */
package com.selvelin.cloud.db;

import android.database.sqlite.SQLiteDatabase;

import com.selvelin.cloud.bean.MeasureBean;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.ResourceUtils;
import com.selvelin.cloud.common.manager.AppManager;
import com.selvelin.cloud.util.EmptyUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class BaseDBOperation {

    private static BaseDBOperation instance;
    /**
     * Protected and static so that DBOperation's static helpers share the same handle.
     */
    protected static FinalDb finalDb;

    public static BaseDBOperation getInstance() {
        if (instance == null) {
            instance = new BaseDBOperation();
        }
        return instance;
    }

    public static void initDB() {
        // Opens the database named and versioned in DBHelper. The listener runs when
        // DATABASE_VERSION is higher than the version stored on the device.
        finalDb = FinalDb.create(AppManager.getApplication(), DBHelper.DBNAME, false, DBHelper.DATABASE_VERSION, new FinalDb.DbUpdateListener() {
            // The table name is the class name with dots replaced by underscores, e.g.
            // com.selvelin.cloud.bean.MeasureBean becomes com_selvelin_cloud_bean_MeasureBean.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The measure table is dropped, to be made anew on its first use.
                db.execSQL("DROP TABLE IF EXISTS " + MeasureBean.class.getName().replace('.', '_'));
            }
        });
    }

    public SQLiteDatabase getDB() {
        return finalDb.getDb();
    }

    public <T> List<T> getAll(Class<T> clss) {
        return finalDb.findAll(clss);
    }

    /**
     * Null objects are skipped, so a list passed to saveAll may contain nulls.
     */
    public void save(Object object) {
        if (null == object) {
            return;
        }
        finalDb.save(object);
    }

    /**
     * A list that EmptyUtils reports as empty returns before any transaction is opened.
     */
    public <T> void saveAll(List<T> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        try {
            finalDb.getDb().beginTransaction();
            for (T object : list) {
                save(object);
            }
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    /**
     * Lets a caller group several saves or deletes into one transaction, running the callback on
     * the calling thread.
     */
    public void executeTransaction(CallBack callBack) {
        try {
            finalDb.getDb().beginTransaction();
            callBack.execute();
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    /**
     * The handler decides what to do with each item. Its writes through finalDb join the
     * surrounding transaction.
     */
    public <T> void saveAll(List<T> list, CallBackHandler<T> handler) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        try {
            finalDb.getDb().beginTransaction();
            for (T object : list) {
                handler.execute(object);
            }
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    public void deleteAll(Class clazz){
        finalDb.deleteAll(clazz);
    }

    public <T> void deleteList(List<T> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        try {
            finalDb.getDb().beginTransaction();
            for (T object : list) {
                delete(object);
            }
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    /**
     * Same pattern as the handler overload of saveAll, so one failed item rolls back the whole
     * list.
     */
    public <T> void deleteList(List<T> list, CallBackHandler<T> handler) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        try {
            finalDb.getDb().beginTransaction();
            for (T object : list) {
                handler.execute(object);
            }
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    public void delete(Object object) {
        finalDb.delete(object);
    }

    /**
     * Empty SQL returns at once. Otherwise the statement runs through the CallBack overload, so it
     * is wrapped in a transaction.
     */
    public void execSQL(final String execSQL) {
        if (EmptyUtils.isEmpty(execSQL)) {
            return;
        }
        execSQL(new CallBack() {
            @Override
            public void execute() {
                getDB().execSQL(execSQL);
            }
        });
    }

    /**
     * beginTransaction sits outside the try, so endTransaction runs only once the transaction has
     * actually begun.
     */
    public void execSQL(CallBack callBack) {
        SQLiteDatabase db = getDB();
        db.beginTransaction();
        try {
            callBack.execute();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the text of the resource file with that id, read through ResourceUtils.
     */
    public String getExecSQLStr(int fileId) {
        return ResourceUtils.getInstance().getStringFromFile(fileId);
    }

    /**
     * Per-item callback used by the handler overloads of saveAll and deleteList.
     */
    public interface CallBackHandler<T> {
        void execute(T item);
    }
}
