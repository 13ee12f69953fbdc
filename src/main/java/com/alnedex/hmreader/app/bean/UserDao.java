package com.alnedex.hmreader.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserNickName = new Property(1, String.class, "userNickName", false, "USER_NICK_NAME");
        public final static Property UserAvatar = new Property(2, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UserSex = new Property(3, String.class, "userSex", false, "USER_SEX");
        public final static Property UserBirthDay = new Property(4, String.class, "userBirthDay", false, "USER_BIRTH_DAY");
        public final static Property UserArea = new Property(5, String.class, "userArea", false, "USER_AREA");
        public final static Property UserPersonality = new Property(6, String.class, "userPersonality", false, "USER_PERSONALITY");
        public final static Property PhoneNum = new Property(7, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property Register = new Property(8, boolean.class, "register", false, "REGISTER");
        public final static Property Balance = new Property(9, String.class, "balance", false, "BALANCE");
        public final static Property VouBalance = new Property(10, int.class, "vouBalance", false, "VOU_BALANCE");
        public final static Property Vt9Balance = new Property(11, String.class, "vt9Balance", false, "VT9_BALANCE");
        public final static Property IsVt9 = new Property(12, String.class, "isVt9", false, "IS_VT9");
        public final static Property ThirdPartyPlatformName = new Property(13, String.class, "thirdPartyPlatformName", false, "THIRD_PARTY_PLATFORM_NAME");
        public final static Property ThirdPartyUserName = new Property(14, String.class, "thirdPartyUserName", false, "THIRD_PARTY_USER_NAME");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NICK_NAME\" TEXT," + // 1: userNickName
                "\"USER_AVATAR\" TEXT," + // 2: userAvatar
                "\"USER_SEX\" TEXT," + // 3: userSex
                "\"USER_BIRTH_DAY\" TEXT," + // 4: userBirthDay
                "\"USER_AREA\" TEXT," + // 5: userArea
                "\"USER_PERSONALITY\" TEXT," + // 6: userPersonality
                "\"PHONE_NUM\" TEXT," + // 7: phoneNum
                "\"REGISTER\" INTEGER NOT NULL ," + // 8: register
                "\"BALANCE\" TEXT," + // 9: balance
                "\"VOU_BALANCE\" INTEGER NOT NULL ," + // 10: vouBalance
                "\"VT9_BALANCE\" TEXT," + // 11: vt9Balance
                "\"IS_VT9\" TEXT," + // 12: isVt9
                "\"THIRD_PARTY_PLATFORM_NAME\" TEXT," + // 13: thirdPartyPlatformName
                "\"THIRD_PARTY_USER_NAME\" TEXT);"); // 14: thirdPartyUserName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(2, userNickName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(4, userSex);
        }
 
        String userBirthDay = entity.getUserBirthDay();
        if (userBirthDay != null) {
            stmt.bindString(5, userBirthDay);
        }
 
        String userArea = entity.getUserArea();
        if (userArea != null) {
            stmt.bindString(6, userArea);
        }
 
        String userPersonality = entity.getUserPersonality();
        if (userPersonality != null) {
            stmt.bindString(7, userPersonality);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(8, phoneNum);
        }
        stmt.bindLong(9, entity.getRegister() ? 1L: 0L);
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(10, balance);
        }
        stmt.bindLong(11, entity.getVouBalance());
 
        String vt9Balance = entity.getVt9Balance();
        if (vt9Balance != null) {
            stmt.bindString(12, vt9Balance);
        }
 
        String isVt9 = entity.isVt9();
        if (isVt9 != null) {
            stmt.bindString(13, isVt9);
        }
 
        String thirdPartyPlatformName = entity.getThirdPartyPlatformName();
        if (thirdPartyPlatformName != null) {
            stmt.bindString(14, thirdPartyPlatformName);
        }
 
        String thirdPartyUserName = entity.getThirdPartyUserName();
        if (thirdPartyUserName != null) {
            stmt.bindString(15, thirdPartyUserName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(2, userNickName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(4, userSex);
        }
 
        String userBirthDay = entity.getUserBirthDay();
        if (userBirthDay != null) {
            stmt.bindString(5, userBirthDay);
        }
 
        String userArea = entity.getUserArea();
        if (userArea != null) {
            stmt.bindString(6, userArea);
        }
 
        String userPersonality = entity.getUserPersonality();
        if (userPersonality != null) {
            stmt.bindString(7, userPersonality);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(8, phoneNum);
        }
        stmt.bindLong(9, entity.getRegister() ? 1L: 0L);
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(10, balance);
        }
        stmt.bindLong(11, entity.getVouBalance());
 
        String vt9Balance = entity.getVt9Balance();
        if (vt9Balance != null) {
            stmt.bindString(12, vt9Balance);
        }
 
        String isVt9 = entity.isVt9();
        if (isVt9 != null) {
            stmt.bindString(13, isVt9);
        }
 
        String thirdPartyPlatformName = entity.getThirdPartyPlatformName();
        if (thirdPartyPlatformName != null) {
            stmt.bindString(14, thirdPartyPlatformName);
        }
 
        String thirdPartyUserName = entity.getThirdPartyUserName();
        if (thirdPartyUserName != null) {
            stmt.bindString(15, thirdPartyUserName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userNickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userAvatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userSex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userBirthDay
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userArea
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userPersonality
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneNum
            cursor.getShort(offset + 8) != 0, // register
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // balance
            cursor.getInt(offset + 10), // vouBalance
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // vt9Balance
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isVt9
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thirdPartyPlatformName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // thirdPartyUserName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserBirthDay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserPersonality(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRegister(cursor.getShort(offset + 8) != 0);
        entity.setBalance(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVouBalance(cursor.getInt(offset + 10));
        entity.setVt9Balance(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsVt9(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThirdPartyPlatformName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setThirdPartyUserName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getUserId();
    }
    
    @Override
    public String getKey(User entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
