package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

/**
 * Compile-time constant: the bound of XmlUrl's content in XmlUrlTypeCode and its type support.
 */
public class XML_URL_MAX_LENGTH {
    public final static int VALUE = 4096;
}
