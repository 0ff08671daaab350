// Stand-in for the UMF core bundle's DDS transport plugin properties and their defaults.
package com.ge.dspnet.umf.core.dds;

import java.util.HashMap;
import java.util.Map;

public class TransportSettings
{
    private static final String TCP_PREFIX  = "dds.transport.TCPv4.tcp";
    private static final String TLS_PREFIX  = "dds.transport.TLSv4.tls";
    private static final String DTLS_PREFIX = "dds.transport.dtls";

    interface Setting
    {
        String getPropertyName( );

        String getDefaultValue( );
    }

    private static Map<String, String> defaults( Setting[] settings )
    {
        Map<String, String> defaults = new HashMap<String, String>( );
        for( Setting setting : settings )
        {
            defaults.put( setting.getPropertyName( ), setting.getDefaultValue( ) );
        }
        return defaults;
    }

    public enum TcpSettings implements Setting
    {
        ALIASES( TCP_PREFIX + ".aliases", TCP_PREFIX ), SERVER_BIND_PORT( TCP_PREFIX + ".server_bind_port", "7400" );

        private final String propertyName;
        private final String defaultValue;

        private TcpSettings( String propertyName, String defaultValue )
        {
            this.propertyName = propertyName;
            this.defaultValue = defaultValue;
        }

        public String getPropertyName( )
        {
            return propertyName;
        }

        public String getDefaultValue( )
        {
            return defaultValue;
        }

        public static Map<String, String> getDefaultSettings( )
        {
            return defaults( values( ) );
        }
    }

    public enum TlsSettings implements Setting
    {
        ALIASES( TLS_PREFIX + ".aliases", TLS_PREFIX ), SERVER_BIND_PORT( TLS_PREFIX + ".server_bind_port", "7400" );

        private final String propertyName;
        private final String defaultValue;

        private TlsSettings( String propertyName, String defaultValue )
        {
            this.propertyName = propertyName;
            this.defaultValue = defaultValue;
        }

        public String getPropertyName( )
        {
            return propertyName;
        }

        public String getDefaultValue( )
        {
            return defaultValue;
        }

        public static Map<String, String> getDefaultSettings( )
        {
            return defaults( values( ) );
        }
    }

    public enum DtlsSettings implements Setting
    {
        ALIASES( DTLS_PREFIX + ".aliases", DTLS_PREFIX );

        private final String propertyName;
        private final String defaultValue;

        private DtlsSettings( String propertyName, String defaultValue )
        {
            this.propertyName = propertyName;
            this.defaultValue = defaultValue;
        }

        public String getPropertyName( )
        {
            return propertyName;
        }

        public String getDefaultValue( )
        {
            return defaultValue;
        }

        public static Map<String, String> getDefaultSettings( )
        {
            return defaults( values( ) );
        }
    }
}
