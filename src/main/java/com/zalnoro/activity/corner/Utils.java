package com.zalnoro.activity.corner;

/**
 * Utilities class for flag checks
 * 
 */
public class Utils {

	/**
	 * @param config
	 *            configuration information
	 * @param field
	 *            flag
	 * @return is set or not
	 */
	public static boolean isSet(int config, int field) {
		return (config & field) == field;
	}

}
