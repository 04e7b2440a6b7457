/* Stand-in for afinal (net.tsz.afinal, not served): a small working replacement, called members only. */
package net.tsz.afinal;

import android.app.Activity;

/** afinal's activity base (its view injection is not used by the callers). */
public class FinalActivity extends Activity {}
