/*
 * Picks the ResultHandler for a decoded barcode. The ZXing library's ResultParser turns the raw
 * Result into a typed ParsedResult, and that type selects which handler is built around the
 * capturing activity. Only the product, ISBN and text handlers also receive the raw Result.
 */
package com.zalnoro.activity.zxing.client.android.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.zalnoro.activity.zxing.client.android.CaptureActivity;

/**
 * Manufactures {@link ResultHandler}s based on a {@link com.google.zxing.Result}.
 * 根据码的类型使用各自的 Handler 处理;
 */
public final class ResultHandlerFactory {
	
	/**
	 * The private constructor stops instances from being created, since the class only offers a
	 * static factory method.
	 */
	private ResultHandlerFactory() {
	}

	public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
		// Parsing happens once here, and the chosen handler receives this ParsedResult.
		ParsedResult result = parseResult(rawResult);
		ParsedResultType type = result.getType();
		ResultHandler rHandler;

		switch (type) {
		case ADDRESSBOOK: // 通讯录处理
			rHandler = new AddressBookResultHandler(activity, result);
			break;
		case EMAIL_ADDRESS: // 邮件处理
			rHandler = new EmailAddressResultHandler(activity, result);
			break;
		case PRODUCT: // 商品码处理
			rHandler = new ProductResultHandler(activity, result, rawResult);
			break;
		case URI: // Web 链接处理
			rHandler = new URIResultHandler(activity, result);
			break;
		case GEO: // 地图处理
			rHandler = new GeoResultHandler(activity, result);
			break;
		case TEL: // 电话处理
			rHandler = new TelResultHandler(activity, result);
			break;
		case SMS: // 短信处理
			rHandler = new SMSResultHandler(activity, result);
			break;
		case CALENDAR: // 日历处理
			rHandler = new CalendarResultHandler(activity, result);
			break;
		case WIFI: // WiFi 处理
			rHandler = new WifiResultHandler(activity, result);
			break;
		case ISBN: // ISBN 图书码处理
			rHandler = new ISBNResultHandler(activity, result, rawResult);
			break;
		// TEXT and any type without its own case fall through to the text handler, so a handler is
		// always returned.
		case TEXT: // 文本类;
		default: // 默认使用文本;
			rHandler = new TextResultHandler(activity, result, rawResult);
		}
		return rHandler;
	}

	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}
}
