/*
 * Holds a single integer constant, 4096, exposed as VALUE.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

public class RESPONSE_MAX_LENGTH {
    public final static int VALUE = 4096;
}
