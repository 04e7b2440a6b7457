package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData;

import java.util.List;

/**
 * Recently opened mini programs, newest first (AppDataBase.getXaRecentlyUsedDao()).
 */
@Dao
public interface RecentServiceDao {

    /** Adds the mini program, or moves it to the front when it is already in the list. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(XaRecentlyUsedServiceData data);

    @Query("SELECT * FROM xa_recently_used_service ORDER BY useTime DESC")
    List<XaRecentlyUsedServiceData> getAll();

    @Query("SELECT * FROM xa_recently_used_service ORDER BY useTime DESC LIMIT :limit")
    List<XaRecentlyUsedServiceData> getRecent(int limit);

    @Query("DELETE FROM xa_recently_used_service WHERE id = :id")
    void deleteById(String id);

    @Query("DELETE FROM xa_recently_used_service")
    void deleteAll();
}
