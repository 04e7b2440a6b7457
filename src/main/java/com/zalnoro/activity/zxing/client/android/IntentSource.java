package com.zalnoro.activity.zxing.client.android;

/**
 * The source of the Intent that started this activity.
 */
enum IntentSource {

  /**
   * NONE marks a start that came from none of the sources above.
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE

}
