package com.dravator.basic.dao.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravator.basic.dao.db.entities.NRRPraiseData;

import java.util.List;

import user.UserManager;

/**
 * NRR praise records, one per news item and user.
 */
@Dao
public abstract class NRRPraiseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(NRRPraiseData data);

    /** The record of the given user's praise for the news item, or null. */
    @Query("SELECT * FROM nrr_praise WHERE id = :id AND userId = :userId LIMIT 1")
    public abstract NRRPraiseData findPraise(String id, String userId);

    /** Same as {@link #findPraise(String, String)}. */
    public NRRPraiseData getPraiseData(String id, String userId) {
        return findPraise(id, userId);
    }

    /** The record of the logged-in user's praise for the news item, or null. */
    public NRRPraiseData queryPraise(String id) {
        String uid = UserManager.getInstance().getUserId();
        return findPraise(id, uid == null ? "" : uid);
    }

    @Query("SELECT * FROM nrr_praise WHERE userId = :userId ORDER BY createTime DESC")
    public abstract List<NRRPraiseData> getAllByUser(String userId);

    @Query("DELETE FROM nrr_praise WHERE id = :id AND userId = :userId")
    public abstract void delete(String id, String userId);
}
