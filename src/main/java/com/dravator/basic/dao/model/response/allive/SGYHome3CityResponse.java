package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The home page configuration of the three cities (json/sgy3-home.json).
 * Only the reply envelope: no caller reads a payload yet.
 */
public class SGYHome3CityResponse extends BaseResponse implements Serializable {


}
