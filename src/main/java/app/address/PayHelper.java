package app.address;

import com.dravator.basic.dao.model.response.hz.ECardData;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's e-card: its data come from the e-card page (the bridge's updateUserEcardInfo posts
 * them as a sticky ECardData). After a sign-in the data held are the previous user's, so they are
 * dropped; the e-card page posts the signed-in user's when it is opened.
 */
public final class PayHelper {

    private PayHelper() {
    }

    public static void loadECard() {
        EventBus.getDefault().removeStickyEvent(ECardData.class);
    }
}
