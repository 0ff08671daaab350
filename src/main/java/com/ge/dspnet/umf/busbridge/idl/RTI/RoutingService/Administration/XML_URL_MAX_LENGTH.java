package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

/**
 * Compile-time constant. XmlUrlTypeCode writes 4096 as a literal instead of reading VALUE.
 */
public class XML_URL_MAX_LENGTH {
    public final static int VALUE = 4096;
}
