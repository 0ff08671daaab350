/*
 * Starts a routing service through RoutingServiceHelper before each test, creates domain routes
 * from RouteService or FcsRouteService built on RouteConfigTest's property tables, then reads the
 * helper's configuration XML back and checks it with XPath and, for session roles, JAXB. create
 * must run before x, read, joined or property, because it reparses the configuration document that
 * they query. componentContext fakes the ComponentContext with dynamic proxies, so activate runs
 * without an OSGi framework.
 */
package com.ge.dspnet.umf.busbridge.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ge.dspnet.umf.busbridge.api.IBaseRoute;
import com.ge.dspnet.umf.busbridge.impl.jaxb.DomainRouteNode;
import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IEndpointConfig;
import com.ge.dspnet.umf.core.api.QualityOfServiceType;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Dictionary;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.component.ComponentContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The rules of the domain routes that RoutingServiceHelper creates, read back from the routing
 * service's configuration.
 */
public class RoutingServiceHelperTest
{
    private static final String TL = "KEEP_LAST_RELIABLE_TRANSIENT_LOCAL";

    private RoutingServiceHelper helper;
    /**
     * Reparsed after each create; it holds every route created so far in the test, so the queries
     * pick routes and sessions by name.
     */
    private Document             configuration;

    private final IEndpointConfig endpoint = new IEndpointConfig( )
    {
        public String getSecurityFolder( ) { return "sec"; }
        public String getCaFile( ) { return "ca.pem"; }
        public String getIdentityCertChainFile( ) { return "id.pem"; }
        public String getPrivateKeyFile( ) { return "key.pem"; }
        public char[] getPrivateKeyPassword( ) { return "secret".toCharArray( ); }
    };

    /**
     * What SCR hands a component: its configuration and its bundle's context.
     */
    static ComponentContext componentContext( Dictionary<String, Object> properties )
    {
        // Every Bundle method returns this String, so a call to a Bundle method with any other
        // return type would fail with a ClassCastException.
        Bundle bundle = (Bundle) Proxy.newProxyInstance( Bundle.class.getClassLoader( ), new Class<?>[] { Bundle.class }, ( p, m, a ) -> "file:busbridge.jar" );
        BundleContext bundleContext = (BundleContext) Proxy.newProxyInstance( BundleContext.class.getClassLoader( ), new Class<?>[] { BundleContext.class }, ( p, m, a ) -> bundle );
        // getProperties returns the given table, and every other method returns the proxy
        // BundleContext, which in turn returns the bundle for any call.
        return (ComponentContext) Proxy.newProxyInstance( ComponentContext.class.getClassLoader( ), new Class<?>[] { ComponentContext.class },
                                                          ( p, m, a ) -> m.getName( ).equals( "getProperties" ) ? properties : bundleContext );
    }

    static RouteService route( Object... keysAndValues )
    {
        RouteService route = new RouteService( );
        // A no-op entity factory, so the binding that activate asks for does nothing.
        route.setEntityFactory( ( pid, location ) -> { } );
        route.activate( componentContext( RouteConfigTest.route( keysAndValues ) ) );
        return route;
    }

    @Before
    public void startRoutingService( )
    {
        // Reset before each test because a system property outlives the test that set it, and
        // theConfigurationFileTakesPrecedence points it elsewhere.
        System.setProperty( "predix.home.dir", new File( "target" ).getAbsolutePath( ) );
        helper = new RoutingServiceHelper( null );
        helper.startRtiRoutingService( );
    }

    /**
     * etc/com.ge.dspnet.umf.busbridge.xml, when it exists, is the routing service's configuration, also
     * when a stopped routing service is started again.
     */
    @Test
    public void theConfigurationFileTakesPrecedence( ) throws Exception
    {
        File home = Files.createTempDirectory( "home" ).toFile( );
        File file = new File( home, "etc/com.ge.dspnet.umf.busbridge.xml" );
        file.getParentFile( ).mkdirs( );
        Files.write( file.toPath( ), "<dds><routing_service name=\"com.ge.dspnet.umf.busbridge\"><domain_route name=\"fromFile\"/></routing_service></dds>".getBytes( ) );
        System.setProperty( "predix.home.dir", home.getPath( ) );
        helper.stopRtiRoutingService( );
        helper.startRtiRoutingService( );
        create( route( ) );
        assertEquals( "2", x( "count(//routing_service/domain_route)" ) );
        assertEquals( "fromFile", x( "//routing_service/domain_route[1]/@name" ) );

        Files.write( file.toPath( ), "<dds><routing_service name=\"other\"/></dds>".getBytes( ) );
        try
        {
            new RoutingServiceHelper( null ).startRtiRoutingService( );
            fail( "started without its routing_service" );
        }
        catch( CoreException e )
        {
            assertEquals( "Failed to start the routing service.", e.getMessage( ) );
        }
    }

    private void create( IBaseRoute route ) throws Exception
    {
        // The route is added first, then the service's whole configuration string is parsed into a
        // DOM.
        helper.createRtiRoute( route, endpoint );
        configuration = DocumentBuilderFactory.newInstance( ).newDocumentBuilder( )
                                              .parse( new InputSource( new StringReader( helper.getRtiRoutingService( ).get_configuration( ) ) ) );
    }

    private String x( String expression ) throws Exception
    {
        // Results come back as strings, so counts read as "0", "1" and so on.
        return XPathFactory.newInstance( ).newXPath( ).evaluate( expression, configuration );
    }

    /**
     * The domain route as JAXB reads it back from the configuration.
     */
    private DomainRouteNode read( String domainRoute ) throws Exception
    {
        Node node = (Node) XPathFactory.newInstance( ).newXPath( ).evaluate( domainRoute, configuration, XPathConstants.NODE );
        // The node that the XPath selects is unmarshalled directly, without serializing it again.
        return (DomainRouteNode) JAXBContext.newInstance( DomainRouteNode.class ).createUnmarshaller( ).unmarshal( node );
    }

    @Test
    public void eachQosTypeHasItsProfile( ) throws Exception
    {
        // For each QoS type the input participant and the input reader use the listed profile,
        // while participant_2, whose QoS is left at SIMPLE, stays on Generic.Common.
        String[][] profiles = { { "SIMPLE", "BuiltinQosLib::Generic.Common" },
                                { "BEST_EFFORT", "BuiltinQosLibExp::Generic.BestEffort" },
                                { "KEEP_LAST_RELIABLE", "BuiltinQosLibExp::Generic.KeepLastReliable" },
                                { TL, "BuiltinQosLibExp::Generic.KeepLastReliable.TransientLocal" },
                                { "RELIABLE", "BuiltinQosLibExp::Generic.StrictReliable" },
                                { "RELIABLE_HIGH_THROUGHPUT", "BuiltinQosLibExp::Generic.StrictReliable.HighThroughput" },
                                { "RELIABLE_LOW_LATENCY", "BuiltinQosLibExp::Generic.StrictReliable.LowLatency" } };
        // Guards that the table covers every QualityOfServiceType constant.
        assertEquals( QualityOfServiceType.values( ).length, profiles.length );
        for( String[] profile : profiles )
        {
            create( route( "service.pid", profile[0], RouteConfig.PROPKEY_IN_QOS_TYPE, profile[0] ) );
            String domainRoute = "//domain_route[@name='com.ge.dspnet.umf.busbridge.route_" + profile[0] + "']";
            assertEquals( profile[1], x( domainRoute + "/participant_1/participant_qos/@base_name" ) );
            assertEquals( profile[1], x( domainRoute + "/session/auto_topic_route/input/datareader_qos/@base_name" ) );
            assertEquals( "BuiltinQosLib::Generic.Common", x( domainRoute + "/participant_2/participant_qos/@base_name" ) );
        }
    }

    @Test
    public void historyDepthIsWrittenForTransientLocalAndLifespanOnTheForwardSession( ) throws Exception
    {
        create( route( RouteConfig.PROPKEY_IN_QOS_TYPE, TL, RouteConfig.PROPKEY_IN_QOS_HISTORY_DEPTH, "4",
                       RouteConfig.PROPKEY_OUT_QOS_HISTORY_DEPTH, "9", RouteConfig.PROPKEY_OUT_QOS_LIFESPAN_DURATION, "10",
                       RouteConfig.PROPKEY_IN_METADATA_TYPES, "a.Meta", RouteConfig.PROPKEY_OUT_METADATA_TYPES, "a.Meta" ) );
        String forward = "//session[@name='ForwardSession']/auto_topic_route";
        assertEquals( "4", x( forward + "/input/datareader_qos/history/depth" ) );
        assertEquals( "KEEP_LAST_HISTORY_QOS", x( forward + "/input/datareader_qos/history/kind" ) );
        assertEquals( "0", x( "count(" + forward + "/output/datawriter_qos/history)" ) );
        assertEquals( "10", x( forward + "/output/datawriter_qos/lifespan/duration/sec" ) );
        // Filter propagation is written as disabled on the forward route.
        assertEquals( "false", x( forward + "/filter_propagation/enabled" ) );

        // With metadata types on both sides a second session appears; its route is named after the
        // topic, Temp becomes Temp_metadata, and a.Meta is filtered as Meta.
        String metadata = "//session[@name='ForwardSession_metadata']/auto_topic_route";
        assertEquals( "Temp_metadata", x( metadata + "/@name" ) );
        assertEquals( "Meta", x( metadata + "/input/allow_registered_type_name_filter" ) );
        // The metadata session gets neither history nor lifespan.
        assertEquals( "0", x( "count(" + metadata + "//history | " + metadata + "//lifespan)" ) );
        DomainRouteNode read = read( "//domain_route" );
        assertEquals( "ForwardSession", read.getForwardSession( ).getName( ) );
        assertEquals( "ForwardSession_metadata", read.getMetadataSession( ).getName( ) );
        // A plain route has no reverse session.
        assertNull( read.getReverseSession( ) );

        // With metadata types on the input side only, the route has a single session.
        create( route( "service.pid", "one-sided", RouteConfig.PROPKEY_IN_METADATA_TYPES, "a.Meta" ) );
        assertEquals( "1", x( "count(//domain_route[@name='com.ge.dspnet.umf.busbridge.route_one-sided']/session)" ) );
    }

    @Test
    public void transportsSelectDiscoveryPeersAndProperties( ) throws Exception
    {
        // Input discovers over TCP and carries data over TLS on TCP port 9000; output discovers
        // over UDPv4 and carries data over DTLS and UDPv4.
        create( route( RouteConfig.PROPKEY_IN_DISCOVERY_DATA_TRANSPORTS, "TCP", RouteConfig.PROPKEY_IN_USER_DATA_TRANSPORTS, "TLS",
                       RouteConfig.PROPKEY_IN_TCP_BIND_SERVER_PORT, "9000", RouteConfig.PROPKEY_OUT_DISCOVERY_DATA_TRANSPORTS, "UDPv4",
                       RouteConfig.PROPKEY_OUT_USER_DATA_TRANSPORTS, "DTLS|UDPv4" ) );
        String in = "//participant_1/participant_qos";
        assertEquals( "dds.transport.TCPv4.tcp", joined( in + "/discovery/enabled_transports/element" ) );
        assertEquals( "1", x( "count(" + in + "/discovery/multicast_receive_addresses)" ) );
        assertEquals( "0", x( "count(" + in + "/discovery/initial_peers/element)" ) );
        // Plugins from discovery and user data are loaded together, TCP before TLS, joined by a
        // comma.
        assertEquals( "dds.transport.TCPv4.tcp,dds.transport.TLSv4.tls", property( in, "dds.transport.load_plugins" ) );
        assertEquals( "9000", property( in, "dds.transport.TCPv4.tcp.server_bind_port" ) );
        assertEquals( "sec" + File.separator + "ca.pem", property( in, "dds.transport.TLSv4.tls.tls.verify.ca_file" ) );
        assertEquals( "secret", property( in, "dds.transport.TLSv4.tls.tls.identity.private_key_password" ) );

        String out = "//participant_2/participant_qos";
        assertEquals( "0", x( "count(" + out + "/discovery/multicast_receive_addresses)" ) );
        assertEquals( "builtin.udpv4://239.255.0.1,builtin.udpv4://127.0.0.1", joined( out + "/discovery/initial_peers/element" ) );
        assertEquals( "dds.transport.dtls", property( out, "dds.transport.load_plugins" ) );
        assertEquals( "sec" + File.separator + "id.pem", property( out, "dds.transport.dtls.tls.identity.certificate_chain_file" ) );

        String forward = "//session[@name='ForwardSession']/auto_topic_route";
        assertEquals( "dds.transport.TLSv4.tls", joined( forward + "/input/datareader_qos/transport_selection/enabled_transports/element" ) );
        // The writer's transports follow the configured order DTLS then UDPv4.
        assertEquals( "dds.transport.dtls,builtin.udpv4", joined( forward + "/output/datawriter_qos/transport_selection/enabled_transports/element" ) );
    }

    /**
     * Counts the matches, then reads each one by its 1-based index and joins them with commas; no
     * match gives an empty string.
     */
    private String joined( String expression ) throws Exception
    {
        StringBuilder values = new StringBuilder( );
        int count = Integer.parseInt( x( "count(" + expression + ")" ) );
        for( int i = 1; i <= count; i++ )
        {
            // The parentheses make the index apply to the whole node list rather than to each
            // node's position under its parent.
            values.append( i > 1 ? "," : "" ).append( x( "(" + expression + ")[" + i + "]" ) );
        }
        return values.toString( );
    }

    private String property( String participantQos, String name ) throws Exception
    {
        // Selects the property element whose name child equals name and returns its value; an
        // absent property gives an empty string.
        return x( participantQos + "/property/value/element[name='" + name + "']/value" );
    }

    /**
     * The FCS sessions' input and output filters are the ones their comments name.
     */
    @Test
    public void fcsSessionsFilterTheirInputAndOutput( ) throws Exception
    {
        FcsRouteService route = new FcsRouteService( );
        route.setEntityFactory( ( pid, location ) -> { } );
        // Uses the default fcsRoute table, whose route name is Cfg.
        route.activate( componentContext( RouteConfigTest.fcsRoute( ) ) );
        create( route );
        String registration = "com.ge.dspnet.umf.core.dds.idl.endpointregistration.EndpointRegistrationTypeSupport";
        String configurationType = "com.ge.dspnet.umf.core.dds.idl.endpointconfiguration.EndpointConfigurationTypeSupport";
        String toFcs = "//session[@name='EndpointToFcsSession']/auto_topic_route";
        // Toward the FCS, the input takes registrations and the output carries configuration; the
        // reverse session swaps the topics.
        assertEquals( "EndpointRegistrationTopic", x( toFcs + "/input/allow_topic_name_filter" ) );
        assertEquals( registration, x( toFcs + "/input/allow_registered_type_name_filter" ) );
        assertEquals( "EndpointConfigurationTopic", x( toFcs + "/output/allow_topic_name_filter" ) );
        assertEquals( configurationType, x( toFcs + "/output/allow_registered_type_name_filter" ) );
        String toEndpoint = "//session[@name='FcsToEndpointSession']/auto_topic_route";
        // The reverse route's name is Reverse_ followed by the route name Cfg.
        assertEquals( "Reverse_Cfg", x( toEndpoint + "/@name" ) );
        assertEquals( "EndpointConfigurationTopic", x( toEndpoint + "/input/allow_topic_name_filter" ) );
        assertEquals( "EndpointRegistrationTopic", x( toEndpoint + "/output/allow_topic_name_filter" ) );
        assertEquals( registration, x( toEndpoint + "/output/allow_registered_type_name_filter" ) );
        // JAXB maps FcsToEndpointSession to the reverse session.
        assertEquals( "FcsToEndpointSession", read( "//domain_route" ).getReverseSession( ).getName( ) );
    }
}
