// Stand-in for the DDS routing service, a host program that is not rebuilt: it keeps its XML
// configuration and the domain routes added to it, and reports through the DDS logger. It routes
// no data.
package com.lornevex.routingservice;

import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.ndds.config.Logger;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RoutingService
{
    private final RoutingServiceProperty property;
    private Document configuration;
    private Element service;

    public RoutingService( RoutingServiceProperty property )
    {
        this.property = property;
    }

    /**
     * Reads the configuration from cfg_file, or else from cfg_strings, and fails when it holds no
     * routing_service named service_name.
     */
    public synchronized void start( ) throws Exception
    {
        if( property.cfg_file != null )
        {
            configuration = builder( ).parse( new File( property.cfg_file ) );
        }
        else
        {
            configuration = parse( String.join( "", property.cfg_strings ) );
        }
        NodeList services = configuration.getElementsByTagName( "routing_service" );
        for( int i = 0; i < services.getLength( ); i++ )
        {
            Element candidate = (Element) services.item( i );
            if( candidate.getAttribute( "name" ).equals( property.service_name ) )
            {
                service = candidate;
            }
        }
        if( service == null )
        {
            throw new IllegalArgumentException( "No routing_service named " + property.service_name + " in the configuration" );
        }
        log( "Routing service " + property.service_name + " started" );
    }

    /**
     * Adds the domain_route in the XML to the running service.
     */
    public synchronized void create_entity( String parent, String xml ) throws Exception
    {
        checkStarted( );
        Element route = parse( xml ).getDocumentElement( );
        String name = route.getAttribute( "name" );
        if( !"domain_route".equals( route.getTagName( ) ) || name.isEmpty( ) )
        {
            throw new IllegalArgumentException( "Not a named domain_route: " + route.getTagName( ) );
        }
        if( findRoute( name ) != null )
        {
            throw new IllegalStateException( "Domain route " + name + " exists already" );
        }
        service.appendChild( configuration.importNode( route, true ) );
        log( "Domain route " + name + " created" );
        Logger.get_instance( ).log( LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL, xml );
    }

    public synchronized void delete_entity( String name )
    {
        checkStarted( );
        Element route = findRoute( name );
        if( route == null )
        {
            throw new IllegalStateException( "No domain route " + name );
        }
        service.removeChild( route );
        log( "Domain route " + name + " deleted" );
    }

    /**
     * The current configuration XML, with the domain routes it holds now.
     */
    public synchronized String get_configuration( )
    {
        checkStarted( );
        try
        {
            StringWriter writer = new StringWriter( );
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance( ).newTransformer( );
            transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "yes" );
            transformer.transform( new DOMSource( configuration ), new StreamResult( writer ) );
            return writer.toString( );
        }
        catch( Exception e )
        {
            throw new IllegalStateException( e );
        }
    }

    public synchronized void stop( )
    {
        if( service != null )
        {
            log( "Routing service " + property.service_name + " stopped" );
        }
        service = null;
    }

    public synchronized void delete( )
    {
        configuration = null;
        service = null;
    }

    private void checkStarted( )
    {
        if( service == null )
        {
            throw new IllegalStateException( "Routing service " + property.service_name + " is not running" );
        }
    }

    private Element findRoute( String name )
    {
        NodeList routes = service.getElementsByTagName( "domain_route" );
        for( int i = 0; i < routes.getLength( ); i++ )
        {
            if( ( (Element) routes.item( i ) ).getAttribute( "name" ).equals( name ) )
            {
                return (Element) routes.item( i );
            }
        }
        return null;
    }

    private static javax.xml.parsers.DocumentBuilder builder( ) throws Exception
    {
        return DocumentBuilderFactory.newInstance( ).newDocumentBuilder( );
    }

    private static Document parse( String xml ) throws Exception
    {
        return builder( ).parse( new InputSource( new StringReader( xml ) ) );
    }

    private static void log( String message )
    {
        Logger.get_instance( ).log( LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE, message );
    }
}
