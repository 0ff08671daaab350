/*
 * Route contract whose configuration getter is narrowed covariantly to the FcsRouteConfig type.
 */
package com.ge.dspnet.umf.busbridge.api;

import com.ge.dspnet.umf.busbridge.impl.FcsRouteConfig;

public interface IFcsRoute extends IBaseRoute {
	/**
	 * Resolves to "com.ge.dspnet.umf.busbridge.fcsRoute".
	 */
	public static final String SERVICE_PID = IBusBridge.SERVICE_PID+".fcsRoute";

	FcsRouteConfig getRouteConfig();
}
