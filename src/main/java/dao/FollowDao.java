package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import entity.FollowEntity;

/**
 * The signed-in user's local community follow records (AppDataBase.followDao()): type 1 users, type 2
 * topics.
 */
@Dao
public abstract class FollowDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(FollowEntity entity);

    @Delete
    public abstract void delete(FollowEntity entity);

    @Query("SELECT * FROM topic_follow WHERE type = :type AND id = :id AND userId = :userId LIMIT 1")
    public abstract FollowEntity query(int type, String id, String userId);

    /** The signed-in user's record of following (type, id), or null. */
    public FollowEntity query(int type, String id) {
        return query(type, id, new FollowEntity(type, id).userId);
    }

    /** Same as {@link #query(int, String)}. */
    public FollowEntity find(int type, String id) {
        return query(type, id);
    }

    /** Same as {@link #query(int, String)}. */
    public FollowEntity findFollow(int type, String id) {
        return query(type, id);
    }

    /** Same as {@link #query(int, String)}. */
    public FollowEntity queryFollow(int type, String id) {
        return query(type, id);
    }
}
