package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * A local record that the signed-in user praised something in the community: type 3 a post, type 4
 * a comment. Written after the server accepts the praise, removed after it accepts the withdrawal;
 * the praise buttons read it. (Callers also name it PraiseEntity and PraiseRequest.)
 */
@Entity(tableName = "topic_praise", primaryKeys = {"type", "id", "userId"})
public class PraiseRecord {

    public int type;

    @NonNull
    public String id = "";

    /** The user who praised; empty when nobody was signed in. */
    @NonNull
    public String userId = "";

    public PraiseRecord() {
    }

    /** A record for the user signed in now. */
    @Ignore
    public PraiseRecord(int type, String id) {
        this.type = type;
        this.id = id == null ? "" : id;
        this.userId = FollowEntity.currentUserId();
    }
}
