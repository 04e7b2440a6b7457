/*
 * Callback that receives the clicked view and the entered comment text.
 */
package ui;

import android.view.View;

public interface CommentSendListener {
    void onSend(View view, String content);
}
