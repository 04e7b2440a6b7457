package app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravator.basic.dao.db.entities.ServiceData;

import java.util.List;

/**
 * The user's common services, in the order they were added.
 */
@Dao
public interface ServiceDataDao {

    /** Adds the service; one already stored is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ServiceData data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ServiceData> data);

    @Query("SELECT * FROM common_service ORDER BY addTime ASC")
    List<ServiceData> getAll();

    @Query("DELETE FROM common_service WHERE id = :id")
    void deleteById(String id);

    @Query("DELETE FROM common_service")
    void deleteAll();
}
