// Stand-in for the DDS routing service's start properties.
package com.lornevex.routingservice;

public class RoutingServiceProperty
{
    public String   cfg_file;
    public String[] cfg_strings;
    public String   service_name;
    public int      service_verbosity;
    public int      dds_verbosity;
}
