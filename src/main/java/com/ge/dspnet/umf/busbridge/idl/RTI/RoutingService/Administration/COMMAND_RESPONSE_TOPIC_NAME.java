/*
 * Holds the topic name on which routing service administration command responses are published.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

public class COMMAND_RESPONSE_TOPIC_NAME {
	public static final String VALUE = "rti/routing_service/administration/command_response";
}
