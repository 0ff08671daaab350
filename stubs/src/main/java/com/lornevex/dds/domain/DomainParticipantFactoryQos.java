// Stand-in for the DDS middleware's participant factory QoS.
package com.lornevex.dds.domain;

public class DomainParticipantFactoryQos
{
    public final SystemResourceLimits resource_limits = new SystemResourceLimits( );

    public static class SystemResourceLimits
    {
        public int max_objects_per_thread;
    }
}
