/*
 * Route contract whose configuration getter is narrowed covariantly to the RouteConfig type.
 */
package com.ge.dspnet.umf.busbridge.api;

import com.ge.dspnet.umf.busbridge.impl.RouteConfig;

public interface IRoute extends IBaseRoute {
	/**
	 * Resolves to "com.ge.dspnet.umf.busbridge.route".
	 */
	public static final String SERVICE_PID = IBusBridge.SERVICE_PID+".route";

	RouteConfig getRouteConfig();
}
