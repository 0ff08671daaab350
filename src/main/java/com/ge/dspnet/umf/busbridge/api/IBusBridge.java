/*
 * Holds the base PID, which route interfaces extend with their own suffixes.
 */
package com.ge.dspnet.umf.busbridge.api;

public interface IBusBridge {
	public static final String SERVICE_PID = "com.ge.dspnet.umf.busbridge";
}
