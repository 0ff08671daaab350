/*
 * Common route contract that exposes a route's configuration object and its service factory PID.
 */
package com.ge.dspnet.umf.busbridge.api;

import com.ge.dspnet.umf.busbridge.impl.BaseRouteConfig;

public interface IBaseRoute {
	BaseRouteConfig getRouteConfig();

	String getServiceFactoryPid();
}
