/* Stand-in for Tencent MTA statistics (not served). */
package com.tencent.stat;

public class MtaSDkException extends Exception {}
