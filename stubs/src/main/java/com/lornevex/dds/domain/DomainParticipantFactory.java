// Stand-in for the DDS middleware's participant factory, a host part that is not rebuilt: it holds
// the factory QoS; loading QoS profiles has nothing to load here.
package com.lornevex.dds.domain;

public class DomainParticipantFactory
{
    public static DomainParticipantFactory TheParticipantFactory;

    private int maxObjectsPerThread = 1024;

    public static synchronized DomainParticipantFactory get_instance( )
    {
        if( TheParticipantFactory == null )
        {
            TheParticipantFactory = new DomainParticipantFactory( );
        }
        return TheParticipantFactory;
    }

    public void get_qos( DomainParticipantFactoryQos qos )
    {
        qos.resource_limits.max_objects_per_thread = maxObjectsPerThread;
    }

    public void load_profiles( )
    {
        // the stand-in has no QoS profile files to read
    }
}
