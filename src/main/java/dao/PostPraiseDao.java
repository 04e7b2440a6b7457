package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import entity.PraiseRecord;

/**
 * The signed-in user's local community praise records (AppDataBase.praiseDao()): type 3 posts, type 4
 * comments.
 */
@Dao
public abstract class PostPraiseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(PraiseRecord record);

    @Delete
    public abstract void delete(PraiseRecord record);

    @Query("SELECT * FROM topic_praise WHERE type = :type AND id = :id AND userId = :userId LIMIT 1")
    public abstract PraiseRecord query(int type, String id, String userId);

    /** The signed-in user's record of praising (type, id), or null. */
    public PraiseRecord query(int type, String id) {
        return query(type, id, new PraiseRecord(type, id).userId);
    }

    /** Same as {@link #query(int, String)}. */
    public PraiseRecord find(int type, String id) {
        return query(type, id);
    }
}
