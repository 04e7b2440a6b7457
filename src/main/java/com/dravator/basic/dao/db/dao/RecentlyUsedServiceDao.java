package com.dravator.basic.dao.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;

import java.util.List;

/**
 * Recently opened services, newest first.
 */
@Dao
public interface RecentlyUsedServiceDao {

    /** Adds the service, or moves it to the front when it is already in the list. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentlyUsedServiceData data);

    @Query("SELECT * FROM recently_used_service ORDER BY useTime DESC")
    List<RecentlyUsedServiceData> getAll();

    @Query("SELECT * FROM recently_used_service ORDER BY useTime DESC LIMIT :limit")
    List<RecentlyUsedServiceData> getRecent(int limit);

    @Query("DELETE FROM recently_used_service WHERE id = :id")
    void deleteById(String id);

    @Query("DELETE FROM recently_used_service")
    void deleteAll();
}
