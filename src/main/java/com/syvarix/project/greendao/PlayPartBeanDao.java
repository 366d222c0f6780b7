/*
 * Maps PlayPartBean to a two-column, keyless table: bindValues writes an entity into an insert
 * statement's parameters and readEntity rebuilds one from a cursor row, using the same column
 * order as Properties.
 */
package com.syvarix.project.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvarix.project.module.phonics.letter.bean.PlayPartBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAY_PART_BEAN".
 */
public class PlayPartBeanDao extends AbstractDao<PlayPartBean, Void> {

    public static final String TABLENAME = "PLAY_PART_BEAN";

    /**
     * Each ordinal is the column's position: bind index is ordinal + 1, cursor column is offset +
     * ordinal.
     */
    public static class Properties {
        public final static Property PlayClassName = new Property(0, String.class, "playClassName", false, "PLAY_CLASS_NAME");
        public final static Property PlayFlag = new Property(1, boolean.class, "playFlag", false, "PLAY_FLAG");
    }

    public PlayPartBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No key column is declared; PLAY_FLAG is NOT NULL because a boolean is always written as
        // 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_PART_BEAN\" (" +
                "\"PLAY_CLASS_NAME\" TEXT," +
                "\"PLAY_FLAG\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayPartBean entity) {
        // Clearing matters because a null name is simply left unbound; without it a reused
        // statement would keep the previous entity's name instead of NULL.
        stmt.clearBindings();
        String playClassName = entity.getPlayClassName();
        if (playClassName != null) {
            stmt.bindString(1, playClassName);
        }
        stmt.bindLong(2, entity.getPlayFlag() ? 1L : 0L);
    }

    /**
     * Same binding for the raw Android statement; both overloads must stay in step with
     * createTable's column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayPartBean entity) {
        stmt.clearBindings();
        String playClassName = entity.getPlayClassName();
        if (playClassName != null) {
            stmt.bindString(1, playClassName);
        }
        stmt.bindLong(2, entity.getPlayFlag() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public PlayPartBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a stored flag of 1 becomes
        // true and 0 becomes false.
        return new PlayPartBean(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.getShort(offset + 1) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, PlayPartBean entity, int offset) {
        entity.setPlayClassName(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setPlayFlag(cursor.getShort(offset + 1) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(PlayPartBean entity, long rowId) {
        return null;
    }

    /**
     * With no key, getKey is null and hasKey false, so rows cannot be found or told apart by key.
     */
    @Override
    public Void getKey(PlayPartBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(PlayPartBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
