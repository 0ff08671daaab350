/*
 * Checks how RouteConfig, FcsRouteConfig and BusBridgeConfig read a property table: bar-separated
 * lists, defaults for absent or empty values, the QoS rule for history depth, filtering of
 * transport names, and refusal of bad values with a CoreException. route and fcsRoute build a
 * minimal valid table that each test overrides through keysAndValues, and RoutingServiceHelperTest
 * reuses them to activate route services. refusal runs a constructor that must throw and returns
 * the exception's message for comparison.
 */
package com.ge.dspnet.umf.busbridge.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.QualityOfServiceType;
import com.ge.dspnet.umf.core.api.TransportType;

import java.io.File;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration rules that the route jobs rest on.
 */
public class RouteConfigTest
{
    /**
     * A fresh folder for each test, used as the home directory under which data type files are
     * looked up.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder( );

    /**
     * keysAndValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key, and a later pair overwrites a default with the same key.
     */
    private static Hashtable<String, Object> with( Hashtable<String, Object> props, Object... keysAndValues )
    {
        for( int i = 0; i < keysAndValues.length; i += 2 )
        {
            props.put( (String) keysAndValues[i], keysAndValues[i + 1] );
        }
        return props;
    }

    static Hashtable<String, Object> route( Object... keysAndValues )
    {
        Hashtable<String, Object> props = new Hashtable<String, Object>( );
        props.put( "service.pid", "com.ge.dspnet.umf.busbridge.route~r1" );
        props.put( RouteConfig.PROPKEY_NAME, "Temp" );
        // The input domain id is a String and the output one an Integer, so the valid defaults
        // already show that both forms are accepted.
        props.put( RouteConfig.PROPKEY_IN_DOMAIN_ID, "0" );
        props.put( RouteConfig.PROPKEY_OUT_DOMAIN_ID, 1 );
        return with( props, keysAndValues );
    }

    static Hashtable<String, Object> fcsRoute( Object... keysAndValues )
    {
        Hashtable<String, Object> props = new Hashtable<String, Object>( );
        props.put( "service.pid", "com.ge.dspnet.umf.busbridge.fcsRoute~f1" );
        props.put( FcsRouteConfig.PROPKEY_NAME, "Cfg" );
        props.put( FcsRouteConfig.PROPKEY_ENDPOINT_DOMAIN_ID, 0 );
        // Mirrors route: the endpoint domain id is an Integer and the FCS domain id a String.
        props.put( FcsRouteConfig.PROPKEY_FCS_DOMAIN_ID, "2" );
        return with( props, keysAndValues );
    }

    /**
     * Exceptions other than CoreException propagate; if nothing is thrown, fail throws an
     * AssertionError, so the final return null is never reached.
     */
    private static String refusal( Runnable load )
    {
        try
        {
            load.run( );
        }
        catch( CoreException e )
        {
            return e.getMessage( );
        }
        fail( "the setting was not refused" );
        return null;
    }

    @Test
    public void listsSplitOnBarsAndStringArraysAreTakenAsGiven( ) throws Exception
    {
        // "a|b" inside an array is not split, unlike the same text given as a single String.
        String[] peers = { "a|b", "c" };
        // Spaces around the bars are trimmed: "Temp | Press|Flow" gives three names.
        RouteConfig config = new RouteConfig( route( RouteConfig.PROPKEY_IN_TOPIC_FILTERS, "Temp | Press|Flow",
                                                     RouteConfig.PROPKEY_OUT_PEERS, peers ) );
        assertArrayEquals( new String[] { "Temp", "Press", "Flow" }, config.getInTopicFilters( ) );
        // assertSame shows the array is returned as the same object, not a copy.
        assertSame( peers, config.getOutPeers( ) );
        // A missing list gives an empty array, not null.
        assertEquals( 0, config.getInDataTypes( ).length );

        FcsRouteConfig fcsConfig = new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_FCS_INITIAL_PEERS, "p1 | p2" ) );
        assertArrayEquals( new String[] { "p1", "p2" }, fcsConfig.getFcsInitialPeers( ) );

        File folder = home.newFolder( "appdata", "umfEndpoint" );
        new File( folder, "a.xml" ).createNewFile( );
        new File( folder, "b.xml" ).createNewFile( );
        System.setProperty( "predix.home.dir", home.getRoot( ).getPath( ) );
        Hashtable<String, Object> bridge = new Hashtable<String, Object>( );
        bridge.put( BusBridgeConfig.PROPKEY_DATA_TYPE_FILES, "a.xml | b.xml" );
        assertEquals( Arrays.asList( new File( folder, "a.xml" ).getPath( ), new File( folder, "b.xml" ).getPath( ) ),
                      Arrays.asList( new BusBridgeConfig( bridge ).getDataTypeFiles( ) ) );
        // Array elements are trimmed here: " b.xml" still resolves to b.xml in the folder.
        bridge.put( BusBridgeConfig.PROPKEY_DATA_TYPE_FILES, new String[] { " b.xml" } );
        assertEquals( new File( folder, "b.xml" ).getPath( ), new BusBridgeConfig( bridge ).getDataTypeFiles( )[0] );
        // A null table gives an empty array rather than an exception.
        assertEquals( 0, new BusBridgeConfig( null ).getDataTypeFiles( ).length );
    }

    @Test
    public void missingValuesTakeTheirDefaults( )
    {
        RouteConfig config = new RouteConfig( route( ) );
        assertEquals( QualityOfServiceType.SIMPLE, config.getInQosType( ) );
        assertEquals( -1, config.getOutHistoryDepth( ) );
        assertEquals( -1, config.getOutLifespanDuration( ) );
        assertEquals( 3072, config.getInDataObjectMaxSize( ) );
        // Default ports in the order input TCP, input TLS, output TCP, output TLS are 8411 to
        // 8414; the FCS route uses 8421 to 8424 in the same order.
        assertEquals( Arrays.asList( 8411, 8412, 8413, 8414 ), Arrays.asList( config.getInTcpServerBindPort( ), config.getInTlsServerBindPort( ),
                                                                            config.getOutTcpServerBindPort( ), config.getOutTlsServerBindPort( ) ) );
        assertEquals( true, config.isRouteEnabled( ) );
        // The internal name joins com.ge.dspnet.umf.busbridge.route, an underscore and the
        // service.pid, here com.ge.dspnet.umf.busbridge.route~r1.
        assertEquals( "com.ge.dspnet.umf.busbridge.route_com.ge.dspnet.umf.busbridge.route~r1", config.getRouteInternalName( ) );

        // An empty string counts as missing, so the endpoint TLS port still gets its default 8422.
        FcsRouteConfig fcsConfig = new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_ENDPOINT_TLS_SERVER_BIND_PORT, "" ) );
        assertEquals( Arrays.asList( 8421, 8422, 8423, 8424 ), Arrays.asList( fcsConfig.getEndpointTcpServerBindPort( ), fcsConfig.getEndpointTlsServerBindPort( ),
                                                                            fcsConfig.getFcsTcpServerBindPort( ), fcsConfig.getFcsTlsServerBindPort( ) ) );

        // The enable flag is read from the String "false" as well as from Boolean.FALSE.
        assertFalse( new RouteConfig( route( RouteConfig.PROPKEY_ENABLE_ROUTE, "false" ) ).isRouteEnabled( ) );
        assertFalse( new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_ENABLE_ROUTE, Boolean.FALSE ) ).isRouteEnabled( ) );
    }

    @Test
    public void historyDepthIsReadForTransientLocalOnly( )
    {
        // A lower-case name is accepted because QoS types are matched ignoring case.
        String transientLocal = "keep_last_reliable_transient_local";
        assertEquals( 5, new RouteConfig( route( RouteConfig.PROPKEY_IN_QOS_TYPE, transientLocal, RouteConfig.PROPKEY_IN_QOS_HISTORY_DEPTH, "5" ) ).getInHistoryDepth( ) );
        // With RELIABLE the given depth 5 is ignored and -1 is kept.
        assertEquals( -1, new RouteConfig( route( RouteConfig.PROPKEY_IN_QOS_TYPE, "RELIABLE", RouteConfig.PROPKEY_IN_QOS_HISTORY_DEPTH, "5" ) ).getInHistoryDepth( ) );
        assertEquals( -1, new RouteConfig( route( RouteConfig.PROPKEY_OUT_QOS_TYPE, transientLocal, RouteConfig.PROPKEY_OUT_QOS_HISTORY_DEPTH, "-3" ) ).getOutHistoryDepth( ) );
        refusal( ( ) -> new RouteConfig( route( RouteConfig.PROPKEY_OUT_QOS_TYPE, transientLocal, RouteConfig.PROPKEY_OUT_QOS_HISTORY_DEPTH, "x" ) ) );
        // the lifespan is read whatever the QoS type
        assertEquals( 30, new RouteConfig( route( RouteConfig.PROPKEY_OUT_QOS_LIFESPAN_DURATION, "30" ) ).getOutLifespanDuration( ) );
    }

    @Test
    public void unsupportedTransportsAreSkipped( )
    {
        // Names are trimmed and matched ignoring case, so "tcp" gives TCP; SHMEM and UDPv6 are
        // dropped without error, which leaves the output discovery list empty.
        RouteConfig config = new RouteConfig( route( RouteConfig.PROPKEY_IN_USER_DATA_TRANSPORTS, " UDPv4 | SHMEM|UDPv6|tcp ",
                                                     RouteConfig.PROPKEY_OUT_DISCOVERY_DATA_TRANSPORTS, "UDPv6" ) );
        assertEquals( EnumSet.of( TransportType.UDPV4, TransportType.TCP ), new HashSet<TransportType>( config.getInUserDataTransports( ) ) );
        assertEquals( 0, config.getOutDiscoveryDataTransports( ).size( ) );
        // The FCS list follows the same rule: SHMEM is dropped and TLS kept.
        FcsRouteConfig fcsConfig = new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_FCS_DATA_TRANSPORTS, "SHMEM|TLS" ) );
        assertEquals( EnumSet.of( TransportType.TLS ), new HashSet<TransportType>( fcsConfig.getFcsDataTransports( ) ) );
    }

    @Test
    public void badValuesAreRefused( )
    {
        Hashtable<String, Object> noPid = route( );
        // Removed after building because route always puts a pid in.
        noPid.remove( "service.pid" );
        refusal( ( ) -> new RouteConfig( noPid ) );
        refusal( ( ) -> new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_NAME, "" ) ) );
        refusal( ( ) -> new RouteConfig( route( RouteConfig.PROPKEY_OUT_DOMAIN_ID, "-1" ) ) );
        // The leading space in " 7" is refused, so domain ids are not trimmed as list entries are.
        refusal( ( ) -> new RouteConfig( route( RouteConfig.PROPKEY_IN_DOMAIN_ID, " 7" ) ) );
        refusal( ( ) -> new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_FCS_DOMAIN_ID, "two" ) ) );
        // The endpoint domain id has no default; removing it is refused.
        Hashtable<String, Object> noDomain = fcsRoute( );
        noDomain.remove( FcsRouteConfig.PROPKEY_ENDPOINT_DOMAIN_ID );
        refusal( ( ) -> new FcsRouteConfig( noDomain ) );
        refusal( ( ) -> new RouteConfig( route( RouteConfig.PROPKEY_IN_DATA_OBJECT_MAX_SIZE, "-1" ) ) );
        refusal( ( ) -> new RouteConfig( route( RouteConfig.PROPKEY_OUT_TLS_BIND_SERVER_PORT, "65536" ) ) );
        refusal( ( ) -> new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_ENDPOINT_TCP_SERVER_BIND_PORT, "-1" ) ) );
        refusal( ( ) -> new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_FCS_TLS_SERVER_BIND_PORT, "port" ) ) );
        refusal( ( ) -> new RouteConfig( route( RouteConfig.PROPKEY_IN_DISCOVERY_DATA_TRANSPORTS, "UDPv4|Carrier" ) ) );
        refusal( ( ) -> new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_ENDPOINT_DATA_TRANSPORTS, "TCP||TLS" ) ) );

        System.setProperty( "predix.home.dir", home.getRoot( ).getPath( ) );
        Hashtable<String, Object> bridge = new Hashtable<String, Object>( );
        // A named data type file that does not exist in the folder is refused.
        bridge.put( BusBridgeConfig.PROPKEY_DATA_TYPE_FILES, "Missing.xml" );
        refusal( ( ) -> new BusBridgeConfig( bridge ) );
    }

    /**
     * The messages come from UmfBusBridgeResources.properties, formatted with their arguments.
     */
    @Test
    public void refusalsCarryTheFormattedMessage( )
    {
        assertEquals( "The route name is missing.", refusal( ( ) -> new RouteConfig( route( RouteConfig.PROPKEY_NAME, "" ) ) ) );
        assertEquals( "Invalid output domain id -1: it must be a number of 0 or more.",
                      refusal( ( ) -> new RouteConfig( route( RouteConfig.PROPKEY_OUT_DOMAIN_ID, -1 ) ) ) );
        assertEquals( "Invalid endpoint TCP server bind port 70000: it must be a number from 0 to 65535.",
                      refusal( ( ) -> new FcsRouteConfig( fcsRoute( FcsRouteConfig.PROPKEY_ENDPOINT_TCP_SERVER_BIND_PORT, "70000" ) ) ) );
    }
}
