package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import user.UserManager;

/**
 * A local record that the signed-in user follows something in the community: type 1 a user, type 2
 * a topic; id is the user's or topic's id. Written after the server accepts the follow, removed
 * after it accepts the unfollow; the follow buttons read it.
 */
@Entity(tableName = "topic_follow", primaryKeys = {"type", "id", "userId"})
public class FollowEntity {

    public int type;

    @NonNull
    public String id = "";

    /** The user who follows; empty when nobody was signed in. */
    @NonNull
    public String userId = "";

    public FollowEntity() {
    }

    /** A record for the user signed in now. */
    @Ignore
    public FollowEntity(int type, String id) {
        this.type = type;
        this.id = id == null ? "" : id;
        this.userId = currentUserId();
    }

    static String currentUserId() {
        String uid = UserManager.getInstance().getUserId();
        return uid == null ? "" : uid;
    }
}
