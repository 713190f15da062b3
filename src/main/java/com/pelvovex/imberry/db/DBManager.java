/*
 * Wraps greenDAO access to one SQLite database for UserDTO rows. getInstance builds a single open
 * helper. Each data method then opens a database through that helper, wraps it in a new DaoMaster
 * and DaoSession, and makes one call on that session's UserDTODao. Nothing is cached between
 * calls, so each call reads or writes the rows as they are at that moment.
 */
package com.pelvovex.imberry.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.gen.DaoMaster;
import com.pelvovex.imberry.gen.DaoSession;
import com.pelvovex.imberry.gen.UserDTODao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述：数据库管理器
 */
public class DBManager {

    /**
     * 数据库名字
     */
    private static final String dbName = "iamberry_db";

    /**
     * Kept so the helper can be rebuilt later with the same context. With getInstance it is
     * whichever context the first caller passed.
     */
    private Context context;

    /**
     * greenDAO's development helper. On a schema version change it drops and recreates the tables,
     * so stored users do not survive that change.
     */
    private DaoMaster.DevOpenHelper openHelper;

    /**
     * Declared volatile so that a thread which skips the lock in getInstance never sees a partly
     * constructed manager.
     */
    private static volatile DBManager mInstance;

    public DBManager(Context context) {
        this.context = context;
        openHelper = new DaoMaster.DevOpenHelper(this.context, dbName, null);
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and ignore their
     * argument.
     */
    public static DBManager getInstance(Context context){

        //双重检测
        if (mInstance == null){
            synchronized (DBManager.class){
                if (mInstance == null){
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取可读的数据库
     * @return
     */
    private SQLiteDatabase getReadableDatabase() {
        // Rebuilds the helper for the same file when the field is null.
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return openHelper.getReadableDatabase();
    }

    /**
     * 获取可写的数据库
     * @return
     */
    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * 插入用户信息
     * @param user
     */
    public void insertUser(UserDTO user) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserDTODao userDao = daoSession.getUserDTODao();
        userDao.insert(user);
    }

    /**
     * 插入多个用户
     * @param users
     */
    public void insertUserList(List<UserDTO> users) {
        // A null or empty list returns without touching the database. Otherwise insertInTx writes
        // all users in one transaction, so a failure stores none of them.
        if (users != null && !users.isEmpty()) {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            UserDTODao userDao = daoSession.getUserDTODao();
            userDao.insertInTx(users);
        }
    }

    /**
     * 删除单个对象
     * @param user
     */
    public void deleteUser(UserDTO user) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserDTODao userDao = daoSession.getUserDTODao();
        // Deletes the row that matches the entity's key; other fields are not compared.
        userDao.delete(user);
    }

    /**
     * 删除所有对象
     */
    public void deleteAll(){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserDTODao userDao = daoSession.getUserDTODao();
        userDao.deleteAll();
    }
    /**
     * 更新
     * @param user
     */
    public void updateUser(UserDTO user) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserDTODao userDao = daoSession.getUserDTODao();
        userDao.update(user);
    }

    /**
     * 查询用户列表
     */
    public List<UserDTO> queryUserList() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserDTODao userDao = daoSession.getUserDTODao();
        QueryBuilder<UserDTO> qb = userDao.queryBuilder();
        return qb.list();
    }

    /**
     * 查询id大于给定值的用户，按id升序
     */
    public List<UserDTO> queryUserList(int id) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserDTODao userDao = daoSession.getUserDTODao();
        QueryBuilder<UserDTO> qb = userDao.queryBuilder();
        // gt is strictly greater. With id 5, the row with Id 5 is left out, and rows 6, 7 and
        // onward come back in ascending order.
        qb.where(UserDTODao.Properties.Id.gt(id)).
                orderAsc(UserDTODao.Properties.Id);
        return qb.list();
    }

}
