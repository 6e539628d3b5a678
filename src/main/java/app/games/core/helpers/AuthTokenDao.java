/*
 * Room DAO for the user table: read every row, insert one, or delete rows by user_id.
 */
package app.games.core.helpers;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.melnenex.gamesadda.utils.User;

import java.util.List;

/**
 * The user table's DAO; UserDao_Impl implements it.
 */
@Dao
public interface AuthTokenDao {
    @Query("SELECT * FROM user")
    List<User> getAll();

    @Insert
    void insert(User user);

    /**
     * Removes every row with that user_id; if none match, nothing changes and no error is raised.
     */
    @Query("DELETE FROM user WHERE user_id = :userId")
    void deleteUser(String userId);
}
