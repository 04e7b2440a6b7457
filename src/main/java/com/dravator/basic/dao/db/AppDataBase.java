package com.dravator.basic.dao.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dravator.basic.dao.db.dao.MediaFollowDao;
import com.dravator.basic.dao.db.dao.NRRPraiseDao;
import com.dravator.basic.dao.db.dao.RecentlyUsedServiceDao;
import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData;
import com.dravator.basic.dao.model.response.user.MediaFollowData;

import app.db.ServiceDataDao;
import dao.FollowDao;
import dao.PostPraiseDao;
import dao.RecentServiceDao;
import entity.FollowEntity;
import entity.PraiseRecord;

/**
 * The app's local database: NRR praise records, followed media and the recently used services
 * and mini programs, the user's common services, and the community's follow and praise records. One instance per process. Callers read and write it on the main thread
 * (small single-row queries), so main-thread access is allowed.
 */
@Database(
        entities = {
                NRRPraiseData.class,
                MediaFollowData.class,
                RecentlyUsedServiceData.class,
                XaRecentlyUsedServiceData.class,
                ServiceData.class,
                FollowEntity.class,
                PraiseRecord.class
        },
        version = 3,
        exportSchema = false)
@TypeConverters(BeanConverters.class)
public abstract class AppDataBase extends RoomDatabase {

    public static final String DATABASE_NAME = "basic_app.db";

    private static volatile AppDataBase instance;

    public static AppDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDataBase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    /** Same as {@link #getInstance(Context)}. */
    public static AppDataBase getDatabase(Context context) {
        return getInstance(context);
    }

    public abstract NRRPraiseDao nrrPraiseDao();

    public NRRPraiseDao getNrrPraiseDao() {
        return nrrPraiseDao();
    }

    public abstract MediaFollowDao mediaFollowDao();

    /** The subscribe state the web pages ask for is the local follow record of the media. */
    public MediaFollowDao subscribeDao() {
        return mediaFollowDao();
    }

    public abstract RecentlyUsedServiceDao getRecentlyUsedDao();

    public abstract RecentServiceDao getXaRecentlyUsedDao();

    /** The user's common services (shown on the home page). */
    public abstract ServiceDataDao getServiceDataDao();

    /** The community's follow records (users, topics). */
    public abstract FollowDao followDao();

    /** The community's praise records (posts, comments). */
    public abstract PostPraiseDao praiseDao();

    /** Same as {@link #praiseDao()}. */
    public PostPraiseDao postPraiseDao() {
        return praiseDao();
    }

    /** Same as {@link #praiseDao()}. */
    public PostPraiseDao likeDao() {
        return praiseDao();
    }

    /** Same as {@link #praiseDao()}. */
    public PostPraiseDao praiseRecordDao() {
        return praiseDao();
    }
}
