/*
 * Maps UserDTO objects to rows of the USER_DTO table for greenDAO. One column order ties
 * everything together: the Properties ordinals, the columns in createTable, the 1-based bind
 * indices in bindValues and the 0-based cursor offsets in both readEntity methods, so a column
 * added or moved has to change in all four places at once. DaoMaster calls createTable and
 * dropTable; greenDAO calls bindValues for inserts and updates and the read methods for queries.
 * After an insert, the row id becomes the entity's _id.
 */
package com.pelvovex.imberry.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvovex.imberry.dto.UserDTO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DTO". The key is _id; id is the server's user id. is_perfect_user is not
 * stored.
 */
public class UserDTODao extends AbstractDao<UserDTO, Long> {

    public static final String TABLENAME = "USER_DTO";

    /**
     * Properties of entity UserDTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property marked as primary key; each ordinal equals the column's
         * position in the table and its cursor offset in readEntity.
         */
        public final static Property _id = new Property(0, long.class, "_id", true, "_id");
        /**
         * Separate from the local key _id and not unique in the schema; stored as INTEGER NOT NULL
         * because the getter returns a primitive long.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property Display_name = new Property(5, String.class, "display_name", false, "DISPLAY_NAME");
        public final static Property Display_picture = new Property(6, String.class, "display_picture", false, "DISPLAY_PICTURE");
        /**
         * Primitive long like Id and Baby_dob, so these three columns are declared NOT NULL and
         * read without a null check.
         */
        public final static Property Created_on = new Property(7, long.class, "created_on", false, "CREATED_ON");
        public final static Property Ext_open_id = new Property(8, String.class, "ext_open_id", false, "EXT_OPEN_ID");
        public final static Property Ext_name = new Property(9, String.class, "ext_name", false, "EXT_NAME");
        public final static Property Ext_type = new Property(10, String.class, "ext_type", false, "EXT_TYPE");
        public final static Property Location = new Property(11, String.class, "location", false, "LOCATION");
        public final static Property Baby_nickname = new Property(12, String.class, "baby_nickname", false, "BABY_NICKNAME");
        public final static Property Baby_dob = new Property(13, long.class, "baby_dob", false, "BABY_DOB");
        public final static Property Baby_gender = new Property(14, String.class, "baby_gender", false, "BABY_GENDER");
        public final static Property Status_ = new Property(15, String.class, "status_", false, "STATUS_");
        public final static Property EncryptUsername = new Property(16, String.class, "encryptUsername", false, "ENCRYPT_USERNAME");
        public final static Property UserCode = new Property(17, String.class, "userCode", false, "USER_CODE");
    }

    public UserDTODao(DaoConfig config) {
        super(config);
    }

    public UserDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, opening a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order; the three long fields other than _id are NOT NULL,
        // while every text column allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"USERNAME\" TEXT," + // 2: username
                "\"PASSWORD\" TEXT," + // 3: password
                "\"TOKEN\" TEXT," + // 4: token
                "\"DISPLAY_NAME\" TEXT," + // 5: display_name
                "\"DISPLAY_PICTURE\" TEXT," + // 6: display_picture
                "\"CREATED_ON\" INTEGER NOT NULL ," + // 7: created_on
                "\"EXT_OPEN_ID\" TEXT," + // 8: ext_open_id
                "\"EXT_NAME\" TEXT," + // 9: ext_name
                "\"EXT_TYPE\" TEXT," + // 10: ext_type
                "\"LOCATION\" TEXT," + // 11: location
                "\"BABY_NICKNAME\" TEXT," + // 12: baby_nickname
                "\"BABY_DOB\" INTEGER NOT NULL ," + // 13: baby_dob
                "\"BABY_GENDER\" TEXT," + // 14: baby_gender
                "\"STATUS_\" TEXT," + // 15: status_
                "\"ENCRYPT_USERNAME\" TEXT," + // 16: encryptUsername
                "\"USER_CODE\" TEXT);"); // 17: userCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDTO entity) {
        // The statement is reused across entities, and bindString skips null values; without
        // clearing first, a null field would keep the value bound for the previous entity instead
        // of becoming NULL.
        stmt.clearBindings();
        // Bind indices are 1-based, so the column at ordinal k is bound at k + 1, for example _id
        // at 1 and USER_CODE at 18.
        stmt.bindLong(1, entity.get_id());
        stmt.bindLong(2, entity.getId());
        bindString(stmt, 3, entity.getUsername());
        bindString(stmt, 4, entity.getPassword());
        bindString(stmt, 5, entity.getToken());
        bindString(stmt, 6, entity.getDisplay_name());
        bindString(stmt, 7, entity.getDisplay_picture());
        stmt.bindLong(8, entity.getCreated_on());
        bindString(stmt, 9, entity.getExt_open_id());
        bindString(stmt, 10, entity.getExt_name());
        bindString(stmt, 11, entity.getExt_type());
        bindString(stmt, 12, entity.getLocation());
        bindString(stmt, 13, entity.getBaby_nickname());
        stmt.bindLong(14, entity.getBaby_dob());
        bindString(stmt, 15, entity.getBaby_gender());
        bindString(stmt, 16, entity.getStatus_());
        bindString(stmt, 17, entity.getEncryptUsername());
        bindString(stmt, 18, entity.getUserCode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDTO entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * A null value is left unbound; after clearBindings an unbound parameter is written as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Checks for NULL first so that a NULL column comes back as a Java null.
     */
    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor; the key is always
        // the first column.
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserDTO readEntity(Cursor cursor, int offset) {
        // Builds a new entity from offsets 0 to 17 in ordinal order; the long columns use getLong
        // directly because their columns are NOT NULL.
        return new UserDTO(
                cursor.getLong(offset + 0), // _id
                cursor.getLong(offset + 1), // id
                readString(cursor, offset + 2), // username
                readString(cursor, offset + 3), // password
                readString(cursor, offset + 4), // token
                readString(cursor, offset + 5), // display_name
                readString(cursor, offset + 6), // display_picture
                cursor.getLong(offset + 7), // created_on
                readString(cursor, offset + 8), // ext_open_id
                readString(cursor, offset + 9), // ext_name
                readString(cursor, offset + 10), // ext_type
                readString(cursor, offset + 11), // location
                readString(cursor, offset + 12), // baby_nickname
                cursor.getLong(offset + 13), // baby_dob
                readString(cursor, offset + 14), // baby_gender
                readString(cursor, offset + 15), // status_
                readString(cursor, offset + 16), // encryptUsername
                readString(cursor, offset + 17) // userCode
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserDTO entity, int offset) {
        // Overwrites every field of an existing object in place with the row's values, in the same
        // order as the constructor call above.
        entity.set_id(cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setUsername(readString(cursor, offset + 2));
        entity.setPassword(readString(cursor, offset + 3));
        entity.setToken(readString(cursor, offset + 4));
        entity.setDisplay_name(readString(cursor, offset + 5));
        entity.setDisplay_picture(readString(cursor, offset + 6));
        entity.setCreated_on(cursor.getLong(offset + 7));
        entity.setExt_open_id(readString(cursor, offset + 8));
        entity.setExt_name(readString(cursor, offset + 9));
        entity.setExt_type(readString(cursor, offset + 10));
        entity.setLocation(readString(cursor, offset + 11));
        entity.setBaby_nickname(readString(cursor, offset + 12));
        entity.setBaby_dob(cursor.getLong(offset + 13));
        entity.setBaby_gender(readString(cursor, offset + 14));
        entity.setStatus_(readString(cursor, offset + 15));
        entity.setEncryptUsername(readString(cursor, offset + 16));
        entity.setUserCode(readString(cursor, offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDTO entity, long rowId) {
        // Writes the row id of the new row back into the entity and returns it as the key; the _id
        // column is the table's INTEGER PRIMARY KEY.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDTO entity) {
        // A null entity gives a null key; otherwise _id is boxed, so an entity whose _id has never
        // been set yields 0.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(UserDTO entity) {
        // _id is a primitive long, so every entity has a key (0 until it is set).
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
