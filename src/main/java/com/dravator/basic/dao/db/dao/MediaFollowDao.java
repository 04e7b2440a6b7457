package com.dravator.basic.dao.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravator.basic.dao.model.response.user.MediaFollowData;

import java.util.List;

/**
 * Media (channels) the user follows. The web pages' subscribe state is read from here too.
 */
@Dao
public interface MediaFollowDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MediaFollowData data);

    @Query("DELETE FROM media_follow WHERE channelId = :channelId")
    void deleteByChannelId(String channelId);

    /** The follow record of the media, or null when it is not followed. */
    @Query("SELECT * FROM media_follow WHERE channelId = :mediaId LIMIT 1")
    MediaFollowData queryByMediaId(String mediaId);

    @Query("SELECT * FROM media_follow ORDER BY followTime DESC")
    List<MediaFollowData> getAll();

    @Query("DELETE FROM media_follow")
    void deleteAll();
}
