package com.melnenex.gamesadda.utils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user's row of table "user". Every screen takes the last row as the current user.
 * authToken, base, modulus and secretKey hold keystore-encrypted values (aliases MYALIAS..MYALIAS3,
 * IVs in prefs keyIv..keyIv3); AppHelper reads them back.
 */
@Entity(tableName = "user")
public class User {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "user_email")
    public String emailId;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "auth_key")
    public String authToken;

    @ColumnInfo(name = "auth_G")
    public String base;

    @ColumnInfo(name = "auth_P")
    public String modulus;

    @ColumnInfo(name = "auth_Rounds")
    public String secretKey;
}
