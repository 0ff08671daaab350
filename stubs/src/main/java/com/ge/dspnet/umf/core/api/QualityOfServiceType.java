// Stand-in for the UMF core bundle's QoS types, one per DDS QoS profile.
package com.ge.dspnet.umf.core.api;

public enum QualityOfServiceType
{
    SIMPLE, BEST_EFFORT, KEEP_LAST_RELIABLE, KEEP_LAST_RELIABLE_TRANSIENT_LOCAL, RELIABLE, RELIABLE_HIGH_THROUGHPUT, RELIABLE_LOW_LATENCY;

    /**
     * Takes a constant's name in any letter case. Null, empty or an unknown name gives SIMPLE.
     */
    public static QualityOfServiceType getQualityOfServiceType( String name )
    {
        for( QualityOfServiceType type : values( ) )
        {
            if( type.name( ).equalsIgnoreCase( name ) )
            {
                return type;
            }
        }
        return SIMPLE;
    }
}
