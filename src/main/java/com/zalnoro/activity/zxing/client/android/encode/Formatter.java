package com.zalnoro.activity.zxing.client.android.encode;

/**
 * Callback that can format text, e.g. stripping targeted characters.
 * Formatter 接口
 */
interface Formatter {

  /**
   * Returns source with this implementation's formatting applied.
   */
  String format(String source);
  
}
