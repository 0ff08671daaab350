// Stand-in for the UMF core bundle's DDS transport types.
package com.ge.dspnet.umf.core.api;

public enum TransportType
{
    UDPV4( "UDPv4" ), UDPV6( "UDPv6" ), SHARED_MEMORY( "SHMEM" ), TCP( "TCP" ), TLS( "TLS" ), DTLS( "DTLS" );

    private final String settingName;

    private TransportType( String settingName )
    {
        this.settingName = settingName;
    }

    /**
     * Takes the name used in settings, or the constant's name, in any letter case; an unknown name
     * gives null.
     */
    public static TransportType getTransportType( String name )
    {
        for( TransportType type : values( ) )
        {
            if( type.settingName.equalsIgnoreCase( name ) || type.name( ).equalsIgnoreCase( name ) )
            {
                return type;
            }
        }
        return null;
    }

    /**
     * The name used in settings and in the DDS XML, such as "UDPv4".
     */
    @Override
    public String toString( )
    {
        return settingName;
    }
}
