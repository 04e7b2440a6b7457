package app.popup;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.ContentConfirmPopup;

/**
 * Asks whether to switch to the channel of the place the user is located in: the left button
 * closes, the right one ("切换") runs {@code onConfirm} and closes.
 */
public class ChannelConfirmPopup extends ContentConfirmPopup {

    public ChannelConfirmPopup(Context context, String channelName, final Function0<Unit> onConfirm) {
        super(context, "定位到您在" + channelName + "，是否切换到" + channelName + "？", "切换",
                null);
        final ChannelConfirmPopup popup = this;
        listener = new ContentButtonListener() {
            @Override
            public void onLeftClick() {
                popup.dismiss();
            }

            @Override
            public void onRightClick() {
                popup.dismiss();
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
            }
        };
    }
}
