package com.dravator.basic.me.activity.jxlogin;

import android.app.Activity;

/**
 * The Jinxiang id authorization screen, a screen of the larger program (its content is not in this
 * source): only the target that BindOrModifyPhoneActivity hands its extras to after a bind asked
 * with IS_JX_AUTH.
 */
public class JxAuthActivity extends Activity {
}
