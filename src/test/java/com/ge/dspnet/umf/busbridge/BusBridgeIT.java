/*
 * Starts an OSGi framework once for the whole class, installs the test bundles and the bus bridge
 * jar, and drives the bridge by writing, changing and deleting files under a temporary home. Every
 * byte written to System.err is also copied into a shared log, and the tests wait for messages in
 * it or count them. The tests run in name order and build on one another: routes made in b and c
 * are changed in d and restarted in e, and f stops the bundle before g starts it with a missing
 * file.
 */
package com.ge.dspnet.umf.busbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The bus bridge jobs, run as a user runs them: the bundle in a Felix framework with the
 * container's launch configuration, configured by files in etc/ that File Install reads. What
 * happens is read from the log.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class BusBridgeIT
{
    private static final String ROUTE = "com.ge.dspnet.umf.busbridge.route_com.ge.dspnet.umf.busbridge.route~";
    private static final String FCS_ROUTE = "com.ge.dspnet.umf.busbridge.fcsRoute_com.ge.dspnet.umf.busbridge.fcsRoute~";

    /**
     * Holds everything sent to System.err after startContainer swaps the stream in. It only grows,
     * so counts are cumulative across tests.
     */
    private static final StringBuffer log = new StringBuffer( );
    private static PrintStream err;
    private static File home;
    private static Framework framework;
    private static Bundle busBridge;

    @BeforeClass
    public static void startContainer( ) throws Exception
    {
        // The temporary home gets the bridge's config and its data type file before the framework
        // starts, so the first activation finds Types.xml.
        home = Files.createTempDirectory( "busbridge" ).toFile( );
        write( "etc/com.ge.dspnet.umf.busbridge.cfg", "com.ge.dspnet.umf.busbridge.dataTypeFiles=Types.xml" );
        write( "appdata/umfEndpoint/Types.xml", "<types/>" );
        System.setProperty( "predix.home.dir", home.getPath( ) );
        System.setProperty( "org.slf4j.simpleLogger.log.com.ge", "debug" );
        err = System.err;
        // The replacement stream passes each byte on to the real System.err and appends it to log
        // as a char; autoflush is on.
        System.setErr( new PrintStream( new OutputStream( )
        {
            public void write( int b )
            {
                err.write( b );
                log.append( (char) b );
            }
        }, true ) );

        Properties launch = new Properties( );
        try( FileInputStream in = new FileInputStream( "container/config.properties" ) )
        {
            launch.load( in );
        }
        Map<String, String> config = new HashMap<String, String>( );
        for( String name : launch.stringPropertyNames( ) )
        {
            // In each launch property, ${predix.home.dir} is replaced by the temporary home, so
            // the file locations in the container config point inside it.
            config.put( name, launch.getProperty( name ).replace( "${predix.home.dir}", home.getPath( ) ) );
        }
        // A 200 ms File Install poll lets the tests' file changes take effect well within await's
        // limit.
        config.put( "felix.fileinstall.poll", "200" );
        framework = ServiceLoader.load( FrameworkFactory.class ).iterator( ).next( ).newFramework( config );
        framework.start( );
        List<Bundle> bundles = new ArrayList<Bundle>( );
        // Every bundle is installed before any is started, so they can resolve against one
        // another. Fragments, which carry a Fragment-Host header, are only installed, since OSGi
        // cannot start a fragment.
        for( File jar : new File( "target/it-bundles" ).listFiles( ) )
        {
            bundles.add( framework.getBundleContext( ).installBundle( jar.toURI( ).toString( ) ) );
        }
        busBridge = framework.getBundleContext( ).installBundle( new File( "target/com.ge.dspnet.umf.busbridge-1.0.0-SNAPSHOT.jar" ).toURI( ).toString( ) );
        bundles.add( busBridge );
        for( Bundle bundle : bundles )
        {
            if( bundle.getHeaders( ).get( "Fragment-Host" ) == null )
            {
                bundle.start( );
            }
        }
    }

    @AfterClass
    public static void stopContainer( ) throws Exception
    {
        framework.stop( );
        framework.waitForStop( 10000 );
        System.setErr( err );
    }

    private static void write( String path, String content ) throws Exception
    {
        File file = new File( home, path );
        file.getParentFile( ).mkdirs( );
        Files.write( file.toPath( ), content.getBytes( StandardCharsets.UTF_8 ) );
    }

    private static int count( String text )
    {
        // Counts matches by splitting on the quoted text with limit -1, which keeps trailing empty
        // pieces: "x a x" split on "x" gives three pieces, so two matches.
        return log.toString( ).split( java.util.regex.Pattern.quote( text ), -1 ).length - 1;
    }

    private static void await( String text, int times ) throws Exception
    {
        // Polls every 100 ms for up to 300 tries, about 30 seconds, then asserts, so a timeout
        // fails with the awaited text as its message.
        for( int i = 0; i < 300 && count( text ) < times; i++ )
        {
            Thread.sleep( 100 );
        }
        assertTrue( text, count( text ) >= times );
    }

    @Test
    public void a_bridgeStartsTheRoutingServiceWithItsDataTypeFiles( ) throws Exception
    {
        await( "Routing service started.", 1 );
        // The include element must appear in the log and name the data type file by its full path
        // under the temporary home.
        assertTrue( log.toString( ).contains( "<include file=\"" + new File( home, "appdata/umfEndpoint/Types.xml" ).getPath( ) + "\"/>" ) );
        // DDS_VERBOSE_LEVEL=INFO lets the routing service's status through the DDS logger
        assertTrue( log.toString( ).contains( "INFO DDS - Routing service com.ge.dspnet.umf.busbridge started" ) );
    }

    @Test
    public void b_routeConfigurationCreatesItsDomainRoute( ) throws Exception
    {
        // Three route files: r1 is valid and has metadata types, off sets enableRoute=false, and
        // bad names Carrier as output data transport. Only r1 is expected to be created.
        write( "etc/com.ge.dspnet.umf.busbridge.route-r1.cfg", "com.ge.dspnet.umf.busbridge.route.name=Temp\n"
               + "com.ge.dspnet.umf.busbridge.route.in.domainId=0\ncom.ge.dspnet.umf.busbridge.route.out.domainId=1\n"
               + "com.ge.dspnet.umf.busbridge.route.in.metadataTypes=a.Meta\ncom.ge.dspnet.umf.busbridge.route.out.metadataTypes=a.Meta\n" );
        write( "etc/com.ge.dspnet.umf.busbridge.route-off.cfg", "com.ge.dspnet.umf.busbridge.route.name=Off\n"
               + "com.ge.dspnet.umf.busbridge.route.enableRoute=false\ncom.ge.dspnet.umf.busbridge.route.in.domainId=0\n"
               + "com.ge.dspnet.umf.busbridge.route.out.domainId=1\n" );
        write( "etc/com.ge.dspnet.umf.busbridge.route-bad.cfg", "com.ge.dspnet.umf.busbridge.route.name=Bad\n"
               + "com.ge.dspnet.umf.busbridge.route.in.domainId=0\ncom.ge.dspnet.umf.busbridge.route.out.domainId=0\n"
               + "com.ge.dspnet.umf.busbridge.route.out.dataTransports=Carrier\n" );
        await( "Route " + ROUTE + "r1 created.", 1 );
        assertTrue( log.toString( ).contains( "<session name=\"ForwardSession_metadata\">" ) );
        await( "Invalid output data transport Carrier.", 1 );
        await( "route is not enabled", 1 );
        assertFalse( log.toString( ).contains( ROUTE + "off created" ) );
        assertFalse( log.toString( ).contains( ROUTE + "bad created" ) );
    }

    @Test
    public void c_fcsRouteConfigurationCreatesBothSessions( ) throws Exception
    {
        write( "etc/com.ge.dspnet.umf.busbridge.fcsRoute-f1.cfg", "com.ge.dspnet.umf.busbridge.fcsRoute.name=Cfg\n"
               + "com.ge.dspnet.umf.busbridge.fcsRoute.endpoint.domainId=0\ncom.ge.dspnet.umf.busbridge.fcsRoute.fcs.domainId=2\n" );
        await( "Route " + FCS_ROUTE + "f1 created.", 1 );
        assertTrue( log.toString( ).contains( "<session name=\"EndpointToFcsSession\">" ) );
        assertTrue( log.toString( ).contains( "<session name=\"FcsToEndpointSession\">" ) );
    }

    @Test
    public void d_changedRouteIsRecreatedAndRemovedRouteDeleted( ) throws Exception
    {
        write( "etc/com.ge.dspnet.umf.busbridge.route-r1.cfg", "com.ge.dspnet.umf.busbridge.route.name=Temp\n"
               + "com.ge.dspnet.umf.busbridge.route.in.domainId=0\ncom.ge.dspnet.umf.busbridge.route.out.domainId=7\n" );
        // Rewriting r1 should delete the old route and create it again, so created reaches 2 while
        // deleted is exactly 1. Deleting the file then brings deleted to 2.
        await( "Route " + ROUTE + "r1 created.", 2 );
        assertEquals( 1, count( "Route " + ROUTE + "r1 deleted." ) );
        assertTrue( log.toString( ).contains( "<domain_id>7</domain_id>" ) );
        new File( home, "etc/com.ge.dspnet.umf.busbridge.route-r1.cfg" ).delete( );
        await( "Route " + ROUTE + "r1 deleted.", 2 );
    }

    @Test
    public void e_endpointFileChangeRestartsTheBundle( ) throws Exception
    {
        write( "appdata/umfEndpoint/Other.xml", "<types/>" );
        // A new file in the endpoint data folder restarts the bundle, which starts the routing
        // service a second time and recreates f1; r1 stays gone after d.
        await( "restarting the bus bridge bundle", 1 );
        await( "Routing service started.", 2 );
        await( "Route " + FCS_ROUTE + "f1 created.", 2 );
    }

    @Test
    public void f_stopDeletesEveryRouteAndStopsTheRoutingService( ) throws Exception
    {
        // The counts are taken as soon as stop returns, with no wait, so the deletes and the stop
        // must be logged during stop. f1's second delete and the second stop follow the first
        // pair, which came from e's restart.
        busBridge.stop( );
        assertEquals( 2, count( "Route " + FCS_ROUTE + "f1 deleted." ) );
        assertEquals( 2, count( "Routing service stopped." ) );
    }

    @Test
    public void g_missingDataTypeFileRefusesActivation( ) throws Exception
    {
        write( "etc/com.ge.dspnet.umf.busbridge.cfg", "com.ge.dspnet.umf.busbridge.dataTypeFiles=Missing.xml" );
        // The pause gives File Install, polling every 200 ms, time to deliver the new
        // configuration before the bundle starts.
        Thread.sleep( 1000 );
        busBridge.start( );
        await( "Data type file Missing.xml was not found in " + new File( home, "appdata/umfEndpoint" ).getPath( ), 1 );
        // Activation is refused, so the routing service start count stays at the 2 reached in e.
        assertEquals( 2, count( "Routing service started." ) );
    }
}
