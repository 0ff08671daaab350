package com.ge.dspnet.umf.busbridge.impl;

import com.ge.dspnet.umf.busbridge.api.IBaseRoute;
import com.ge.dspnet.umf.busbridge.api.IFcsRoute;
import com.ge.dspnet.umf.busbridge.api.IRoute;
import com.ge.dspnet.umf.busbridge.impl.jaxb.DdsNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.DdsNode.IncludeNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.DdsNode.RoutingServiceNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.DomainRouteNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantNode.Participant1Node;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantNode.Participant2Node;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantQosNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantQosNode.DiscoveryNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantQosNode.ElementNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantQosNode.PropertyNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantQosNode.ResourceLimitsNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantQosNode.TransportBuiltinNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.AutoTopicRouteNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.DurationNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.FilterPropagationNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.HistoryNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.InputNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.LifespanNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.OutputNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.ReaderQosNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.TransportSelectionNode;
import com.ge.dspnet.umf.busbridge.impl.jaxb.SessionNode.WriterQosNode;
import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IEndpointConfig;
import com.ge.dspnet.umf.core.api.QualityOfServiceType;
import com.ge.dspnet.umf.core.api.TransportType;
import com.ge.dspnet.umf.core.dds.LoggerDDS;
import com.ge.dspnet.umf.core.dds.TransportSettings;
import com.ge.dspnet.umf.core.dds.VerbosityLevelDDS;
import com.ge.dspnet.umf.core.shared.UmfcoreUtil;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantFactoryQos;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.routingservice.RoutingService;
import com.lornevex.routingservice.RoutingServiceProperty;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The helper class to start/stop an RTI routing service and manipulate the routes.
 */
public class RoutingServiceHelper
{
    /**
     * createSessionNode adds "_metadata" to these names for metadata sessions.
     */
    private static final String FORWARD_SESSION_NAME = "ForwardSession";
    private static final String REVERSE_SESSION_NAME = "ReverseSession";
    /**
     * This is prepended to the route name for reverse sessions, such as "Reverse_Temp".
     */
    private static final String REVERSE_ROUTE_NAME_PREFIX = "Reverse_";
    private static final String ENDPOINT_TO_FCS_SESSION_NAME = "EndpointToFcsSession";
    private static final String FCS_TO_ENDPOINT_SESSION_NAME = "FcsToEndpointSession";

    /**
     * Transport properties from createPropertyNodeForDataTransport count toward this
     * per-participant limit.
     */
    private static final int RTI_ROUTE_PROPERTY_LIST_MAX_LENGTH = 50;

    /**
     * These are the initial peers used when UDPv4 discovery is selected and no peers are
     * configured.
     */
    private static final String[] RTI_DEFAULT_UDPV4_INITIAL_PEERS = {"builtin.udpv4://239.255.0.1" , "builtin.udpv4://127.0.0.1"};

	private static final UmfBusBridgeResources _resources   = UmfBusBridgeResources.getInstance();
	private static Logger                      _logger      = LoggerFactory.getLogger(RoutingServiceHelper.class);
    
    private BusBridgeConfig busBridgeConfig;
    private RoutingService rtiRoutingService;

    /**
     * startRtiRoutingService fills this, and getRtiRoutingService reads it when it creates the
     * service.
     */
    private RoutingServiceProperty rsProp;
	
	/**
	 * The constructor for RoutingServiceHelper.
	 * 
	 * @param busBridgeConfig
	 *        The bus bridge configuration.
	 */
	public RoutingServiceHelper(BusBridgeConfig busBridgeConfig)
	{
        this.busBridgeConfig = busBridgeConfig;
	}
    
    /**
     * Start RTI routing service.
     * 
     * @return true if the RTI routing service starts successfully.
     */
    public boolean startRtiRoutingService()
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("startRtiRoutingService() called");
        }
        
        // initialize RTI logger
        initializeRtiLogger();
        
        if(_logger.isDebugEnabled()){
            // get the max_objects_per_thread and print for debug only
            DomainParticipantFactoryQos dpfqos = new DomainParticipantFactoryQos();
            // get_instance() makes sure the factory singleton exists before TheParticipantFactory
            // is read.
            DomainParticipantFactory.get_instance();
            DomainParticipantFactory.TheParticipantFactory.get_qos(dpfqos);
            _logger.debug("Current max_objects_per_thread: " + dpfqos.resource_limits.max_objects_per_thread);
        }
        
        // get routing service property
        rsProp = new RoutingServiceProperty();
        // An existing config file takes precedence over the generated XML. Only one of cfg_file
        // and cfg_strings is ever set.
        String configFile = getRoutingServiceConfigFilePath();
        if(configFile != null){
            rsProp.cfg_file = configFile;
        }else{
            rsProp.cfg_strings = new String[1];
            rsProp.cfg_strings[0] = createRtiRoutingServiceConfigXml();
        }
        // This must equal the routing service name in the generated XML and the base name of the
        // config file, so the service finds its own configuration.
        rsProp.service_name = "com.ge.dspnet.umf.busbridge";

        // get the verbosity setting from the environment
        String ddsVerboseLevel = System.getenv("DDS_VERBOSE_LEVEL");
        // The value must match a VerbosityLevelDDS constant name exactly, such as "WARN", because
        // valueOf throws IllegalArgumentException for anything else. That happens before the
        // service is created. An unset or empty variable gives the same levels as WARN.
        if(ddsVerboseLevel != null && ddsVerboseLevel.length() > 0){
            switch(VerbosityLevelDDS.valueOf(ddsVerboseLevel)){
            case ERROR:
                if(_logger.isDebugEnabled()){
                    _logger.debug("Setting DDS and Routing Service verbose level to " + VerbosityLevelDDS.ERROR);
                }
                // In every branch, service and DDS verbosity are set to the same value.
                rsProp.service_verbosity = 1;
                rsProp.dds_verbosity = 1;
                break;
            case WARN:
                if(_logger.isDebugEnabled()){
                    _logger.debug("Setting DDS and Routing Service verbose level to " + VerbosityLevelDDS.WARN);
                }
                rsProp.service_verbosity = 3;
                rsProp.dds_verbosity = 3;
                break;
            // INFO and DEBUG share one level here, while initializeRtiLogger gives them different
            // levels.
            case INFO:
            case DEBUG:
                if(_logger.isDebugEnabled()){
                    _logger.debug("Setting DDS and Routing Service verbose level to " + VerbosityLevelDDS.INFO);
                }
                rsProp.service_verbosity = 15;
                rsProp.dds_verbosity = 15;
                break;
            default:
                if(_logger.isDebugEnabled()){
                    _logger.debug("RoutingServiceHelper.unknown.verbose.level", ddsVerboseLevel, VerbosityLevelDDS.WARN);
                }
                rsProp.service_verbosity = 3;
                rsProp.dds_verbosity = 3;
            }
        }else{
            if(_logger.isDebugEnabled()){
                _logger.debug("Setting DDS and Routing Service verbose level to " + VerbosityLevelDDS.WARN);
            }
            rsProp.service_verbosity = 3;
            rsProp.dds_verbosity = 3;
        }
        
        // rsProp must be complete before this call, because getRtiRoutingService creates the
        // service from rsProp on first use. Moving this call above the property setup would build
        // the service from an unfilled or null rsProp.
        try{
            // start the routing service
            getRtiRoutingService().start();
        }catch (Exception e){
            String msg = _resources.getString("BusBridgeService.routing.service.start.fail");
            _logger.error(msg, e);
            // Failure is reported only by exception, and the method otherwise returns true.
            throw new CoreException(msg, e);
        }
        _logger.info(_resources.getString("BusBridgeService.routing.service.start.success"));
        return true;
    }
    
	/**
	 * Initialize RTI logger.
	 */
	private void initializeRtiLogger()
	{
        if (_logger.isTraceEnabled()){
            _logger.trace("initializeRtiLogger() called");
        }
        
        // load DDS profiles from XML
        DomainParticipantFactory.get_instance();
        // Profiles are loaded through the factory singleton, which get_instance() creates on first
        // use.
        DomainParticipantFactory.TheParticipantFactory.load_profiles();
        
        // get the logger instance
        com.lornevex.ndds.config.Logger rtiLogger = com.lornevex.ndds.config.Logger.get_instance();
        try{
			// RTI log output goes to LoggerDDS, and a failure here stops start-up with a
			// CoreException.
			rtiLogger.set_output_device(new LoggerDDS());
		} catch (IOException e){
			_logger.error(_resources.getString("RoutingServiceHelper.create.custom.logger.failed"), e);
	        throw new CoreException(_resources.getString("RoutingServiceHelper.create.custom.logger.failed"), e);
		}
        
        // set the verbosity level
        String ddsVerboseLevel = System.getenv("DDS_VERBOSE_LEVEL");
        // Unlike startRtiRoutingService, an unset or empty variable falls back to ERROR here, not
        // WARN. The same exact-name rule for valueOf applies.
        if(ddsVerboseLevel != null && ddsVerboseLevel.length() > 0){
            switch(VerbosityLevelDDS.valueOf(ddsVerboseLevel)){
            case ERROR:
                if(_logger.isDebugEnabled()){
                    _logger.debug("Setting DDS verbose level to " + VerbosityLevelDDS.ERROR);
                }
                rtiLogger.set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR);
                break;
            case WARN:
                if(_logger.isDebugEnabled()){
                    _logger.debug("Setting DDS verbose level to " + VerbosityLevelDDS.WARN);
                }
                rtiLogger.set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_WARNING);
                break;
            case INFO:
                if(_logger.isDebugEnabled()){
                    _logger.debug("Setting DDS verbose level to " + VerbosityLevelDDS.INFO);
                }
                rtiLogger.set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE);
                break;
            case DEBUG:
                if(_logger.isDebugEnabled()){
                    _logger.debug("Setting DDS verbose level to " + VerbosityLevelDDS.DEBUG);
                }
                rtiLogger.set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL);
                break;
            default:
                if(_logger.isDebugEnabled()){
                    _logger.debug("DomainParticipantManager.unknown.verbose.level", ddsVerboseLevel, VerbosityLevelDDS.ERROR);
                }
                rtiLogger.set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR);
            }
        }else{
            if(_logger.isDebugEnabled()){
                _logger.debug("Setting DDS verbose level to " + VerbosityLevelDDS.ERROR);
            }
            rtiLogger.set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR);
        }
	}
    
    /**
     * Generate route configuration file for RTI routing service.
     * 
     * @return a configuration XML string.
     */
    private String createRtiRoutingServiceConfigXml()
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createDdsConfigXml() called");
        }

        // initialize the DDS node
        DdsNode ddsNode = new DdsNode();
        
        // add include nodes for data type files
        String[] dataTypeFiles = (busBridgeConfig == null) ? null : busBridgeConfig.getDataTypeFiles();
        // A null config or an empty file list writes no include elements.
        if(dataTypeFiles != null && dataTypeFiles.length > 0)
        {
            List<IncludeNode> includeList = new ArrayList<IncludeNode>();
            for(String file : dataTypeFiles)
            {
                IncludeNode includeNode = new IncludeNode();
                includeNode.setFile(file);
                includeList.add(includeNode);
            }
            ddsNode.setIncludes(includeList);
        }
        
        // add routing service node
        RoutingServiceNode rsNode = new RoutingServiceNode();
        // This must match rsProp.service_name set in startRtiRoutingService.
        rsNode.setName("com.ge.dspnet.umf.busbridge");
        ddsNode.setRoutingService(rsNode);
        
        // generate xml string
        StringWriter xmlWriter =  new StringWriter();
        try{
            // initialize the JAXB
            JAXBContext jaxbCtx = JAXBContext.newInstance(DdsNode.class);
            Marshaller jaxbMarshaller = jaxbCtx.createMarshaller();
            
            // fragment only
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            
            // do not use formatted output
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
            jaxbMarshaller.marshal(ddsNode, xmlWriter);
            
            // print formatted routing service configurations for debug only
            if(_logger.isDebugEnabled()){
                // use formatted output
                StringWriter formattedXml =  new StringWriter();
                // The returned string comes from the unformatted pass above, and this second pass
                // is used only for the log.
                jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                jaxbMarshaller.marshal(ddsNode, formattedXml);

                // log the formatted xml string
                _logger.debug("Formatted Routing Service configuration:\n" + formattedXml.toString());
            }
        }catch(JAXBException e){
            String msg = "Error occured during generation of Routing Service configurations.";
            _logger.error(msg, e);
            throw new CoreException(msg, e);
        }

        return xmlWriter.toString();
    }
    
    /**
     * Stop RTI routing service.
     * 
     * @return true if RTI routing service stopped successfully.
     */
    public boolean stopRtiRoutingService()
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("stopRtiRoutingService() called");
        }
        
        RoutingService rtiRS = rtiRoutingService;
        if (rtiRS != null){
            try{
                // stop the routing service
                rtiRS.stop();
                
                // delete routing service after shutting down is complete 
                rtiRS.delete();
                rtiRoutingService = null;
                
            }catch (Exception e){
                String msg = _resources.getString("BusBridgeService.routing.service.stop.fail");
                _logger.error(msg, e);
                throw new CoreException(msg, e);
            }
            _logger.info(_resources.getString("BusBridgeService.routing.service.stop.success"));
        }
        
        // Errors surface as CoreException, not as a false return.
        return true;
    }
    
    /**
     * Create a route.
     * 
     * @param   route
     *          The route object.
     * @param   endpointConfig
     *          The endpoint configuration.
     *          
     * @return  true if the route creates successfully; return false otherwise.
     */
    public boolean createRtiRoute(IBaseRoute route, IEndpointConfig endpointConfig)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createRtiRoute() called");
        }
        
        // A null route returns false without touching the routing service.
        if (route == null){
        	return false;
        }

        // check routing service
        if (getRtiRoutingService() == null){
        	return false;
        }

        // CoreException from building the command, such as an unmapped QoS type, is also caught
        // here and rethrown with the route's name.
        try{
            // create route entity
        	getRtiRoutingService().create_entity("", createXmlCommand(route, endpointConfig));
        }catch (Exception e){
            // Create messages name the route "<factoryPid>_<routeId>", while delete messages use
            // the internal name.
            String msg = _resources.getString("BusBridgeService.route.create.fail", route.getServiceFactoryPid() + "_" + route.getRouteConfig().getRouteId());
            _logger.error(msg, e);
            throw new CoreException(msg, e);
        }finally{
            // The current configuration is logged at debug level after both success and failure.
            if(_logger.isDebugEnabled()){
                _logger.debug(_resources.getString("BusBridgeService.routing.service.current.config", getRtiRoutingService().get_configuration()));
            }
        }

        _logger.info(_resources.getString("BusBridgeService.route.create.success", route.getServiceFactoryPid() + "_" + route.getRouteConfig().getRouteId()));
        return true;
    }
    
    /**
     * Delete a route.
     * 
     * @param   route
     *          The route object.
     * 
     * @return  true if the route deletes successfully; return false otherwise.
     */
    public boolean deleteRtiRoute(IBaseRoute route)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("deleteRtiRoute() called");
        }

        if (route == null){
        	return false;
        }

        // check routing service  
        if (getRtiRoutingService() == null){
        	return false;
        }
        
        // delete_entity is given the route's internal name, which createDomainRouteNode also uses
        // as the domain route name. The two must stay the same for a created route to be found
        // again.
        try{
            // delete route entity
        	getRtiRoutingService().delete_entity(route.getRouteConfig().getRouteInternalName());
        }catch (Exception e){
            String msg = _resources.getString("BusBridgeService.route.delete.fail", route.getRouteConfig().getRouteInternalName());
            _logger.error(msg, e);
            throw new CoreException(msg, e);
        }
        
        _logger.info(_resources.getString("BusBridgeService.route.delete.success", route.getRouteConfig().getRouteInternalName()));
        return true;
    }
    
    /**
     * Get the routing service configuration file path
     * 
     * @return the routing service configuration file path if found the file; return null otherwise.
     */
    private String getRoutingServiceConfigFilePath()
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("getRoutingServiceConfigFilePath() called");
        }
        
        String predixHomeDir = System.getProperty("predix.home.dir");
        if(predixHomeDir != null){
            // For example, predix.home.dir "/opt/predix" on a Unix system gives
            // "/opt/predix/etc/com.ge.dspnet.umf.busbridge.xml".
            String configFilePath = predixHomeDir + File.separator + "etc" + File.separator + "com.ge.dspnet.umf.busbridge" + ".xml";
            File configFile = new File(configFilePath); 
            if(configFile.exists()){
                return configFilePath;
            }
        }
        
        // Null is returned when the property is unset or the file does not exist, and the caller
        // then generates the XML.
        return null;
    }
    
    /**
     * Create XML command for domain route.
     * 
     * @param route The route object.
     * @param endpointConfig The endpoint configuration.
     * 
     * @return a string which contains an XML command for domain route.
     */
    private String createXmlCommand(IBaseRoute route, IEndpointConfig endpointConfig)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createXmlCommand() called");
        }
        
        DomainRouteNode domainRouteNode;
        
        // Any IBaseRoute that is not an IRoute is cast to IFcsRoute, so a third kind of route ends
        // in a ClassCastException here.
        if(route instanceof IRoute)
        {
            // route created for an IRoute
            domainRouteNode = createDomainRouteNode((IRoute)route, endpointConfig);
        }
        else // instance of IFcsRoute
        {
            // route created for message bus node to FCS
            domainRouteNode = createDomainRouteNode((IFcsRoute)route, endpointConfig);
        }
        
        // generate xml string
        StringWriter xmlWriter =  new StringWriter();
        try{
            // initialize the JAXB
            JAXBContext jaxbCtx = JAXBContext.newInstance(DomainRouteNode.class);
            Marshaller jaxbMarshaller = jaxbCtx.createMarshaller();
            
            // fragment only
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            
            // do not use formatted output
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
            jaxbMarshaller.marshal(domainRouteNode, xmlWriter);
            
            // print formatted route configurations for debug only
            if(_logger.isDebugEnabled()){
                // use formatted output
                StringWriter formattedXml =  new StringWriter();
                jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                jaxbMarshaller.marshal(domainRouteNode, formattedXml);

                // log the formatted xml string
                _logger.debug("Formatted route configuration:\n" + formattedXml.toString());
            }
        }catch(JAXBException e){
            String msg = "Error occured during generation of create route command.";
            _logger.error(msg, e);
            throw new CoreException(msg, e);
        }

        return xmlWriter.toString();
    }
    
    /**
     * Create a DomainRouteNode for an IRoute.
     * 
     * @param route
     *        The IRoute.
     * @param endpointConfig
     *        The endpoint configuration.
     * 
     * @return a DomainRouteNode for an IRoute.
     */
    private DomainRouteNode createDomainRouteNode(IRoute route, IEndpointConfig endpointConfig)
    {
        // Only the forward session is built for an IRoute. The name set here is the internal name
        // that deleteRtiRoute later passes to delete_entity.
        DomainRouteNode domainRouteNode = new DomainRouteNode();
        
        // create Participant1Node
        Participant1Node participant1Node = createParticipant1Node(route, endpointConfig);
        
        // create Participant2Node
        Participant2Node participant2Node = createParticipant2Node(route, endpointConfig);
        
        // create SessionNode for forward session
        SessionNode forwardSessionNode = createSessionNode(route, true, false);

        // set all nodes
        domainRouteNode.setName(route.getRouteConfig().getRouteInternalName());
        domainRouteNode.setParticipant1(participant1Node);
        domainRouteNode.setParticipant2(participant2Node);
        domainRouteNode.setForwardSession(forwardSessionNode);
        
        // create session for metadata if it has metadata types
        if(route.getRouteConfig().getInMetadataTypes().length > 0 && route.getRouteConfig().getOutMetadataTypes().length > 0)
        {
            // create SessionNode for metadata session
            SessionNode metadataSessionNode = createSessionNode(route, true, true);
            // This is reached only when both the in and out metadata type arrays are non-empty.
            // Metadata on one side only gets no metadata session.
            domainRouteNode.setMetadataSession(metadataSessionNode);
        }
        
        return domainRouteNode;
    }
    
    /**
     * Create a DomainRouteNode for IFcsRoute.
     * 
     * @param   route
     *          The IFcsRoute.
     * @param   endpointConfig
     *          The endpoint configuration.
     *          
     * @return  a DomainRouteNode for an IFcsRoute.
     */
    private DomainRouteNode createDomainRouteNode(IFcsRoute route, IEndpointConfig endpointConfig)
    {        
        if (_logger.isTraceEnabled())
        {
            _logger.trace("createDomainRouteNode() called");
        }
        
        // FCS routes always get both directions: endpoint to FCS as the forward session and FCS to
        // endpoint as the reverse session.
        DomainRouteNode domainRouteNode = new DomainRouteNode();
        
        // create Participant1Node
        Participant1Node participant1Node = createEndpointParticipantNode(route, endpointConfig);
        
        // create Participant2Node
        Participant2Node participant2Node = createFcsParticipantNode(route, endpointConfig);
        
        // create SessionNode for forward session
        SessionNode ep2FcsSessionNode = createFcsSessionNode(route, true);
        
        // create SessionNode for reverse session
        SessionNode fcs2EpSessionNode = createFcsSessionNode(route, false);
        
        // set all nodes
        domainRouteNode.setName(route.getRouteConfig().getRouteInternalName());
        domainRouteNode.setParticipant1(participant1Node);
        domainRouteNode.setParticipant2(participant2Node);
        domainRouteNode.setForwardSession(ep2FcsSessionNode);
        domainRouteNode.setReverseSession(fcs2EpSessionNode);
        
        return domainRouteNode;
    }
    
    /**
     * Create a Participant1Node for an IRoute.
     * 
     * @param route
     *        The IRoute.
     * @param endpointConfig
     *        The endpoint configuration.
     * 
     * @return a Participant1Node for an IRoute.
     */
    private Participant1Node createParticipant1Node(IRoute route, IEndpointConfig endpointConfig)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createParticipant1Node() called");
        }
        
        // create endpoint participant QoS
        ParticipantQosNode qosNode = new ParticipantQosNode();
        // The participant QoS profile follows the in-side QoS type. A type with no mapped profile
        // makes getRtiQosBaseName throw.
        qosNode.setBaseName(getRtiQosBaseName(route.getRouteConfig().getInQosType()));
        
        // add transport builtin QoS, always UDP for message bus 
        TransportBuiltinNode transportBuiltinNode = new TransportBuiltinNode();
        transportBuiltinNode.setMask(TransportType.UDPV4.toString());
        qosNode.setTransportBuiltin(transportBuiltinNode);
        
        // add discovery QoS
        DiscoveryNode discoveryNode = createDiscoveryNode(route, true);
        // createDiscoveryNode never returns null, so the discovery QoS is always set.
        if(discoveryNode != null)
        {
            qosNode.setDiscovery(discoveryNode);
        }

        // add property for data transport QoS
        PropertyNode propertyNode = createPropertyNodeForDataTransport(route, endpointConfig, true);
        if(propertyNode != null)
        {
            qosNode.setProperty(propertyNode);
        }
        
        // add resource limits
        ResourceLimitsNode resourceLimitsNode = new ResourceLimitsNode();
        // All four participant builders use the same type object length and property list limit.
        resourceLimitsNode.setTypeObjectMaxSerializedLength(30720);
        resourceLimitsNode.setParticipantPropertyListMaxLength(RTI_ROUTE_PROPERTY_LIST_MAX_LENGTH);
        qosNode.setResourceLimits(resourceLimitsNode);
        
        // generate DDS domain participant node
        Participant1Node participantNode = new Participant1Node();
        // Participant 1 joins the in domain, and forward sessions read from participant 1.
        participantNode.setDomainId(route.getRouteConfig().getInDomainId());
        participantNode.setParticipantQos(qosNode);
        
        return participantNode;
    }
    
    /**
     * Create a Participant2Node for an IRoute.
     * 
     * @param route
     *        The IRoute.
     * @param endpointConfig
     *        The endpoint configuration.
     * 
     * @return a Participant2Node for an IRoute.
     */
    private Participant2Node createParticipant2Node(IRoute route, IEndpointConfig endpointConfig)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createParticipant2Node() called");
        }
        
        // create endpoint participant QoS
        ParticipantQosNode qosNode = new ParticipantQosNode();
        qosNode.setBaseName(getRtiQosBaseName(route.getRouteConfig().getOutQosType()));
        
        // add transport builtin QoS
        TransportBuiltinNode transportBuiltinNode = new TransportBuiltinNode();
        transportBuiltinNode.setMask("UDPv4");
        qosNode.setTransportBuiltin(transportBuiltinNode);
        
        // add discovery QoS
        DiscoveryNode discoveryNode = createDiscoveryNode(route, false);
        if(discoveryNode != null)
        {
            qosNode.setDiscovery(discoveryNode);
        }

        // add property for data transport QoS
        PropertyNode propertyNode = createPropertyNodeForDataTransport(route, endpointConfig, false);
        if(propertyNode != null)
        {
            qosNode.setProperty(propertyNode);
        }
        
        // add resource limits
        ResourceLimitsNode resourceLimitsNode = new ResourceLimitsNode();
        resourceLimitsNode.setTypeObjectMaxSerializedLength(30720);
        resourceLimitsNode.setParticipantPropertyListMaxLength(RTI_ROUTE_PROPERTY_LIST_MAX_LENGTH);
        qosNode.setResourceLimits(resourceLimitsNode);

        // generate DDS domain participant node
        Participant2Node participantNode = new Participant2Node();
        // Participant 2 joins the out domain, and reverse sessions read from participant 2.
        participantNode.setDomainId(route.getRouteConfig().getOutDomainId());
        participantNode.setParticipantQos(qosNode);

        return participantNode;
    }
    
    /**
     * Create a SessionNode for an IRoute.
     * 
     * @param   route 
     *          The IRoute.
     * @param   bForward
     *          A boolean flag to indicate whether it is for forward session.
     * @param   bMetadataRoute
     *          A boolean flag to indicate whether it is a metadata route.
     *          
     * @return a SessionNode for an IRoute.
     */
    private SessionNode createSessionNode(IRoute route, boolean bForward, boolean bMetadataRoute)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createSessionNode() called");
        }

        RouteConfig routeConfig = route.getRouteConfig();
        
        SessionNode sessionNode = new SessionNode();
        
        AutoTopicRouteNode autoTopicRouteNode = new AutoTopicRouteNode();

        FilterPropagationNode filterPropagation = new FilterPropagationNode();
        
        InputNode inputNode = new InputNode();

        OutputNode outputNode = new OutputNode();
        
        ReaderQosNode readerQosNode = new ReaderQosNode();
        
        WriterQosNode writerQosNode = new WriterQosNode();
        
        // set the name of session
        String sessionName = bForward ? FORWARD_SESSION_NAME : REVERSE_SESSION_NAME;
        // For example, this gives "ForwardSession", "ForwardSession_metadata", "ReverseSession" or
        // "ReverseSession_metadata".
        sessionName = bMetadataRoute ? (sessionName + "_metadata") : sessionName;
        sessionNode.setName(sessionName);
        
        // set AutoTopicRouteNode
        sessionNode.setAutoTopicRoute(autoTopicRouteNode);
        
        // set the route name for the session
        String sessionRouteName = bForward ? routeConfig.getName() : (REVERSE_ROUTE_NAME_PREFIX + routeConfig.getName());
        // For a route named "Temp", this gives "Temp", "Temp_metadata", "Reverse_Temp" or
        // "Reverse_Temp_metadata".
        sessionRouteName = bMetadataRoute ? (sessionRouteName + "_metadata") : sessionRouteName;
        autoTopicRouteNode.setAutoTopicRouteName(sessionRouteName);
        
        autoTopicRouteNode.setPublishWithOriginalInfo(true);

        // set FilterPropagationNode
        autoTopicRouteNode.setFilterPropagation(filterPropagation);

        // set InputNode for AutoTopicRouteNode
        autoTopicRouteNode.setInput(inputNode);
        
        
        // set OutputNode for AutoTopicRouteNode
        autoTopicRouteNode.setOutput(outputNode);
 
        // Set FilterPropagationNode for MessageBus Client Sessions;
        // disabled when either side uses 'KeepLast with TransientLocal' QoS
        boolean bFilterPropagation= true;
        // Filter propagation is turned off when either the in or the out QoS is
        // KEEP_LAST_RELIABLE_TRANSIENT_LOCAL, and left on otherwise.
        if(route.getRouteConfig().getInQosType() == QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL 
        	|| (route.getRouteConfig().getOutQosType() == QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL))
        {
        	    bFilterPropagation = false;
        }
        filterPropagation.setEnabled(bFilterPropagation);

        // set the participant id for InputNode of AutoTopicRouteNode
        inputNode.setParticipant(bForward ? 1 : 2);

        // set the publication creation mode for InputNode
        inputNode.setCreationMode("IMMEDIATE");
        
        // set the topic name filter to exclude "rti/*" topics
        String excludeTopics = "rti/*";
        if(!bMetadataRoute){
            excludeTopics += ",*_metadata";
        }
        inputNode.setDenyTopicNameFilter(excludeTopics);
        
        // set the topic name filters for IN side, for reverse session, the OUT topic filters are used
        String[] inTopicFilters = bForward ? routeConfig.getInTopicFilters() : routeConfig.getOutTopicFilters();
        // An empty filter array writes no allow filter, so every topic not denied is routed. A
        // null array would throw.
        if(inTopicFilters.length > 0)
        {
            String topicSuffix = bMetadataRoute ? "_metadata" : "";
            
            StringBuilder inTopicFilterStr = new StringBuilder();
            for(String filter : inTopicFilters)
            {
                // Filters {"Temp","Press"} in a metadata session give
                // "Temp_metadata,Press_metadata". At least one element exists, so removing the
                // last character always removes a comma.
                inTopicFilterStr.append(filter + topicSuffix + ",");
            }
            inTopicFilterStr.deleteCharAt(inTopicFilterStr.length() - 1); // remove last comma

            inputNode.setAllowTopicNameFilter(inTopicFilterStr.toString());
        }
        
        // set the data filters, for reverse session, we need to use out data types 
        String[] inDataTypes = bForward ? (bMetadataRoute ? routeConfig.getInMetadataTypes() : routeConfig.getInDataTypes()) : 
            (bMetadataRoute ? routeConfig.getOutMetadataTypes() : routeConfig.getOutDataTypes());
        if(inDataTypes.length > 0)
        {
            // build the data type names string
            StringBuilder inDataTypesStr = new StringBuilder();
            for(String dataType : inDataTypes)
            {
                int lastDotIndex = dataType.lastIndexOf('.');
                // "a.b.Sensor" becomes "Sensor". Because the test is lastDotIndex > 0, a name with
                // no dot, or one whose only dot is first, is kept whole.
                String dataTypeName = lastDotIndex > 0 ? dataType.substring(lastDotIndex + 1) : dataType;  
                inDataTypesStr.append(dataTypeName + ",");
            }
            inDataTypesStr.deleteCharAt(inDataTypesStr.length() - 1); // remove last comma
            
            inputNode.setAllowRegisteredTypeNameFilter(inDataTypesStr.toString());
        }

        // set ReaderQosNode for InputNode
        inputNode.setReaderQos(readerQosNode);
        
        // set the reader QoS
        if(bMetadataRoute)
        {
            // set the base name for metadata route
            readerQosNode.setBaseName(getRtiQosBaseName(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL));
        }
        else
        {
            // -1 means no history element is written. A depth is read only for transient local
            // QoS, and any depth of 0 or more is then written. Metadata sessions skip this block
            // and always use the transient local profile without a history override.
            int depth = -1;
            if(bForward)
            {
                // set the base name for forward routes
                readerQosNode.setBaseName(getRtiQosBaseName(route.getRouteConfig().getInQosType()));
                
                // check the history depth
                if(routeConfig.getInQosType().equals(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL))
                {
                    depth = routeConfig.getInHistoryDepth();
                }
            }
            else
            {
                // set the base name for reverse routes
                readerQosNode.setBaseName(getRtiQosBaseName(route.getRouteConfig().getOutQosType()));
                
                // check the history depth
                if(routeConfig.getOutQosType().equals(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL))
                {
                    depth = routeConfig.getOutHistoryDepth();
                }
            }
            
            if(depth > -1)
            {
                // create a HistoryNode for depth
                HistoryNode readerHistoryNode = new HistoryNode();
                readerQosNode.setHistory(readerHistoryNode);
                readerHistoryNode.setKind(HistoryQosPolicyKind.KEEP_LAST_HISTORY_QOS.name());
                readerHistoryNode.setDepth(depth);
            }
        }

        // set transport selection
        List<String> enabledTransports = new ArrayList<>();
        // The reader uses the in side's user-data transports for a forward session and the out
        // side's for a reverse one.
        Set<TransportType> specifiedTransports = bForward ? routeConfig.getInUserDataTransports() : routeConfig.getOutUserDataTransports();
        
        // Aliases are always added in the order TCP, TLS, DTLS, UDPv4, whatever order the set
        // iterates in.
        if(specifiedTransports.contains(TransportType.TCP))
        {
            enabledTransports.add(TransportSettings.TcpSettings.ALIASES.getDefaultValue());
        }

        if(specifiedTransports.contains(TransportType.TLS))
        {
            enabledTransports.add(TransportSettings.TlsSettings.ALIASES.getDefaultValue());
        }
        
        if(specifiedTransports.contains(TransportType.DTLS))
        {
            enabledTransports.add(TransportSettings.DtlsSettings.ALIASES.getDefaultValue());
        }

        if(specifiedTransports.contains(TransportType.UDPV4))
        {
            enabledTransports.add("builtin.udpv4");
        }
        
        // With no selected transports, no transport selection element is written.
        if(enabledTransports.size() > 0)
        {
            TransportSelectionNode transportNode = new TransportSelectionNode();
            transportNode.setEnabledTransports(enabledTransports);
            readerQosNode.setTransportSelection(transportNode);
        }
        
        
        // setup output node
        
        // set the publication creation mode for OutputNode
        outputNode.setCreationMode("IMMEDIATE");
        
        // set the topic name filter to exclude "rti/*" topics
        outputNode.setDenyTopicNameFilter(excludeTopics);
        
        // set the topic name filters for OUT side, for reverse session, we need to use in topic filters
        String[] outTopicFilters = bForward ? routeConfig.getOutTopicFilters() : routeConfig.getInTopicFilters();
        // The output side of a forward session uses the out topic filters, and a reverse session
        // uses the in filters. Metadata sessions get the same "_metadata" suffix as on the input
        // side.
        if(outTopicFilters.length > 0)
        {
            String topicSuffix = bMetadataRoute ? "_metadata" : "";
            
            StringBuilder outTopicFilterStr = new StringBuilder();
            for(String filter : outTopicFilters)
            {
                outTopicFilterStr.append(filter + topicSuffix + ",");
            }
            outTopicFilterStr.deleteCharAt(outTopicFilterStr.length() - 1); // remove last comma

            outputNode.setAllowTopicNameFilter(outTopicFilterStr.toString());
        }

        // set the data filters, for reverse session, we need to use input data types 
        String[] outDataTypes = bForward ? (bMetadataRoute ? routeConfig.getOutMetadataTypes() : routeConfig.getOutDataTypes()) : 
            (bMetadataRoute ? routeConfig.getInMetadataTypes() : routeConfig.getInDataTypes());
        // These are the output data types, taken from the opposite side to the input types and
        // shortened the same way.
        if(outDataTypes.length > 0)
        {
            // build the data type names string
            StringBuilder outDataTypesStr = new StringBuilder();
            for(String dataType : outDataTypes)
            {
                int lastDotIndex = dataType.lastIndexOf('.');
                String dataTypeName = lastDotIndex > 0 ? dataType.substring(lastDotIndex + 1) : dataType;  
                outDataTypesStr.append(dataTypeName + ",");
            }
            outDataTypesStr.deleteCharAt(outDataTypesStr.length() - 1); // remove last comma
            
            outputNode.setAllowRegisteredTypeNameFilter(outDataTypesStr.toString());
        }
        
        
        // set WriterQosNode for OutputNode
        outputNode.setWriterQos(writerQosNode);

        // set the writer QoS
        if(bMetadataRoute)
        {
            // set the base name for metadata route
            writerQosNode.setBaseName(getRtiQosBaseName(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL));
        }
        else
        {
            // Writer depth mirrors the reader logic with the sides swapped. Forward writes into
            // the out domain, so it uses the out QoS and depth.
            int depth = -1;
            if(bForward){
                // set the base name for forward route
                writerQosNode.setBaseName(getRtiQosBaseName(route.getRouteConfig().getOutQosType()));
                
                // check the history depth
                if(routeConfig.getOutQosType().equals(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL)){
                    depth = routeConfig.getOutHistoryDepth();
                }
            }else{
                // set the base name for reverse route
                writerQosNode.setBaseName(getRtiQosBaseName(route.getRouteConfig().getInQosType()));

                // check the history depth
                if(routeConfig.getInQosType().equals(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL)){
                    depth = routeConfig.getInHistoryDepth();
                }
            }
            
            if(depth > -1){
                // create a HistoryNode for depth
                HistoryNode writerHistoryNode = new HistoryNode();
                writerQosNode.setHistory(writerHistoryNode);
                writerHistoryNode.setKind(HistoryQosPolicyKind.KEEP_LAST_HISTORY_QOS.name());
                writerHistoryNode.setDepth(depth);
            }
            
            // set lifespan for forward route
            if(bForward){
                // Lifespan is set only for forward, non-metadata sessions, in whole seconds. -1
                // means no lifespan, and 0 is written as given.
                int duration = routeConfig.getOutLifespanDuration();
                if(duration > -1){
                    LifespanNode writerLifespanNode = new LifespanNode();
                    writerQosNode.setLifespan(writerLifespanNode);
                    
                    DurationNode durationNode = new DurationNode();
                    writerLifespanNode.setDuration(durationNode);
                    durationNode.setSecond(duration);
                    durationNode.setNanosecond(0);
                }
            }
        }
        
        // set transport selection
        enabledTransports = new ArrayList<>();
        // The writer uses the out side's user-data transports for forward sessions and the in
        // side's for reverse ones.
        specifiedTransports = bForward?routeConfig.getOutUserDataTransports():routeConfig.getInUserDataTransports();
        if(specifiedTransports.contains(TransportType.TCP))
        {
            enabledTransports.add(TransportSettings.TcpSettings.ALIASES.getDefaultValue());
        }

        if(specifiedTransports.contains(TransportType.TLS))
        {
            enabledTransports.add(TransportSettings.TlsSettings.ALIASES.getDefaultValue());
        }

        if(specifiedTransports.contains(TransportType.DTLS))
        {
            enabledTransports.add(TransportSettings.DtlsSettings.ALIASES.getDefaultValue());
        }
        
        if(specifiedTransports.contains(TransportType.UDPV4))
        {
            enabledTransports.add("builtin.udpv4");
        }

        if(enabledTransports.size() > 0)
        {
            TransportSelectionNode transportNode = new TransportSelectionNode();
            transportNode.setEnabledTransports(enabledTransports);
            writerQosNode.setTransportSelection(transportNode);
        }
        
        return sessionNode;
    }
    
    /**
     * Create a DiscoveryNode for an IBaseRoute.
     * 
     * @param   route
     *          The IBaseRoute.
     * @param   bIn
     *          A boolean flag to indicate Participant1/Participant2.
     *  
     * @return a DiscoveryNode for an IBaseRoute.
     */
    private DiscoveryNode createDiscoveryNode(IBaseRoute route, boolean bIn)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createDiscoveryNode() called");
        }

        DiscoveryNode discoveryNode = null;
        boolean bDisableMulticastDiscovery = false;

        boolean bFcsRoute = route instanceof IFcsRoute;
        
        List<String> enabledTransports = new ArrayList<>();
        // The route type picks endpoint/FCS getters or in/out getters, and bIn picks Participant 1
        // or Participant 2.
        Set<TransportType> specifiedTransports = bFcsRoute ? 
                (bIn?(((IFcsRoute)route).getRouteConfig().getEndpointDiscoveryTransports()):(((IFcsRoute)route).getRouteConfig().getFcsDiscoveryTransports())) 
                    : (bIn?(((IRoute)route).getRouteConfig().getInDiscoveryDataTransports()):(((IRoute)route).getRouteConfig().getOutDiscoveryDataTransports()));
        
        // any TCP/TLS/DTLS discovery transport disables multicast discovery
        if(specifiedTransports.contains(TransportType.TCP))
        {
            // Any TCP, TLS or DTLS discovery transport turns off multicast discovery. UDPv4 on its
            // own keeps it.
            bDisableMulticastDiscovery = true;
            enabledTransports.add(TransportSettings.TcpSettings.ALIASES.getDefaultValue());
        }

        if(specifiedTransports.contains(TransportType.TLS))
        {
            bDisableMulticastDiscovery = true;
            enabledTransports.add(TransportSettings.TlsSettings.ALIASES.getDefaultValue());
        }
        
        if(specifiedTransports.contains(TransportType.DTLS))
        {
            bDisableMulticastDiscovery = true;
            enabledTransports.add(TransportSettings.DtlsSettings.ALIASES.getDefaultValue());
        }
        
        if(specifiedTransports.contains(TransportType.UDPV4))
        {
            enabledTransports.add("builtin.udpv4");
        }
        
        // set the discovery node
        if(enabledTransports.size() > 0)
        {
            discoveryNode = discoveryNode == null ? new DiscoveryNode() : discoveryNode;
            discoveryNode.setEnabledTransports(enabledTransports);
			
			if (bDisableMulticastDiscovery)
			{
				// An empty multicast receive address list leaves the participant without multicast
				// discovery reception.
				discoveryNode.setMulticastReceiveAddresses("");
			}
        }

        // If UDPv4 is used but no peers are specified, the default addresses are used as the initial peers.
        String[] peers = bFcsRoute ?
                (bIn ? ((IFcsRoute)route).getRouteConfig().getEndpointInitialPeers() : ((IFcsRoute)route).getRouteConfig().getFcsInitialPeers()) :
                (bIn ? ((IRoute)route).getRouteConfig().getInPeers() : ((IRoute)route).getRouteConfig().getOutPeers());

        // The defaults apply only when no peers are configured and UDPv4 is selected. With no
        // peers and no UDPv4, an empty peer list is written.
        if (peers.length == 0 && specifiedTransports.contains(TransportType.UDPV4))
        {
            peers = RTI_DEFAULT_UDPV4_INITIAL_PEERS;
        }
        
        // A discovery node is always returned, even with no transports and no peers, so callers'
        // null checks always pass.
        discoveryNode = discoveryNode == null ? new DiscoveryNode() : discoveryNode;
        // Arrays.asList returns a fixed-size list backed by the array. For the defaults that array
        // is the shared constant, so the list must not be changed.
        discoveryNode.setPeers(Arrays.asList(peers));
        
        return discoveryNode;
    }
    
    /**
     * Create PropertyNode for data transport.
     * 
     * @param   route
     *          The route object.
     * @param   endpoint
     *          The endpoint configuration.
     * @param   bIn
     *          A boolean flag to indicate Participant1/Participant2.
     *  
     * @return a PropertyNode for data transport, or null if there are no transport settings.
     */
    private PropertyNode createPropertyNodeForDataTransport(IBaseRoute route, IEndpointConfig endpoint, boolean bIn)
    {
        if (_logger.isTraceEnabled())
        {
            _logger.trace("createPropertyNodeForDataTransport() called");
        }

        String loadPlugins = "";
        HashMap<String, String> transportSettings = new HashMap<>();

        boolean bFcsRoute = route instanceof IFcsRoute;
        
        Set<TransportType> allTransports = bFcsRoute ? 
                (bIn?(((IFcsRoute)route).getRouteConfig().getEndpointDiscoveryTransports()):(((IFcsRoute)route).getRouteConfig().getFcsDiscoveryTransports())) 
                    : (bIn?(((IRoute)route).getRouteConfig().getInDiscoveryDataTransports()):(((IRoute)route).getRouteConfig().getOutDiscoveryDataTransports()));
        // This is the union of the discovery and user-data transports for one side. A transport
        // used only for discovery still loads its plugin and adds its properties.
        allTransports.addAll(bFcsRoute ? 
                (bIn?(((IFcsRoute)route).getRouteConfig().getEndpointDataTransports()):(((IFcsRoute)route).getRouteConfig().getFcsDataTransports())) 
                    : (bIn?(((IRoute)route).getRouteConfig().getInUserDataTransports()):(((IRoute)route).getRouteConfig().getOutUserDataTransports())));
        
        if(allTransports.contains(TransportType.TCP)){
            loadPlugins += "dds.transport.TCPv4.tcp,";
            
            // Defaults go in first, so the bind port put afterwards replaces any default value
            // under the same property name.
            transportSettings.putAll(TransportSettings.TcpSettings.getDefaultSettings());

            // set bind port
            transportSettings.put(TransportSettings.TcpSettings.SERVER_BIND_PORT.getPropertyName(), "" + (bFcsRoute ? 
                    (bIn?(((IFcsRoute)route).getRouteConfig().getEndpointTcpServerBindPort()):(((IFcsRoute)route).getRouteConfig().getFcsTcpServerBindPort()))
                        : (bIn?(((IRoute)route).getRouteConfig().getInTcpServerBindPort()):(((IRoute)route).getRouteConfig().getOutTcpServerBindPort()))));
        }

        // The endpoint config is dereferenced only in the TLS and DTLS branches. It may be null
        // only when neither transport is selected for this side.
        if(allTransports.contains(TransportType.TLS)){
            loadPlugins += "dds.transport.TLSv4.tls,";
            
            transportSettings.putAll(TransportSettings.TlsSettings.getDefaultSettings());

            // set bind port
            transportSettings.put(TransportSettings.TlsSettings.SERVER_BIND_PORT.getPropertyName(), "" + (bFcsRoute ? 
                    (bIn?(((IFcsRoute)route).getRouteConfig().getEndpointTlsServerBindPort()):(((IFcsRoute)route).getRouteConfig().getFcsTlsServerBindPort()))
                        : (bIn?(((IRoute)route).getRouteConfig().getInTlsServerBindPort()):(((IRoute)route).getRouteConfig().getOutTlsServerBindPort()))));
            
            // set TLS settings
            transportSettings.put("dds.transport.TLSv4.tls.tls.verify.ca_file", 
                                  UmfcoreUtil.getFileFullName(endpoint.getSecurityFolder(), endpoint.getCaFile()));
            transportSettings.put("dds.transport.TLSv4.tls.tls.identity.certificate_chain_file", 
                                  UmfcoreUtil.getFileFullName(endpoint.getSecurityFolder(), endpoint.getIdentityCertChainFile()));
            transportSettings.put("dds.transport.TLSv4.tls.tls.identity.private_key_file", UmfcoreUtil.getFileFullName(endpoint.getSecurityFolder(), endpoint.getPrivateKeyFile()));
            transportSettings.put("dds.transport.TLSv4.tls.tls.identity.private_key_password", new String(endpoint.getPrivateKeyPassword()));
        }
        
        // DTLS reads the same CA, certificate chain, key file and password from the endpoint
        // config as TLS.
        if(allTransports.contains(TransportType.DTLS)){
            loadPlugins += "dds.transport.dtls,";
            
            transportSettings.putAll(TransportSettings.DtlsSettings.getDefaultSettings());

            // set DTLS settings
            transportSettings.put("dds.transport.dtls.tls.verify.ca_file", 
                                  UmfcoreUtil.getFileFullName(endpoint.getSecurityFolder(), endpoint.getCaFile()));
            transportSettings.put("dds.transport.dtls.tls.identity.certificate_chain_file", 
                                  UmfcoreUtil.getFileFullName(endpoint.getSecurityFolder(), endpoint.getIdentityCertChainFile()));
            transportSettings.put("dds.transport.dtls.tls.identity.private_key_file", UmfcoreUtil.getFileFullName(endpoint.getSecurityFolder(), endpoint.getPrivateKeyFile()));
            transportSettings.put("dds.transport.dtls.tls.identity.private_key_password", new String(endpoint.getPrivateKeyPassword()));
        }
        
        // add transport load plugins setting
        if(loadPlugins.length() > 0){
            // The trailing comma is removed here. For example, TCP plus TLS gives
            // "dds.transport.TCPv4.tcp,dds.transport.TLSv4.tls".
            transportSettings.put("dds.transport.load_plugins", loadPlugins.substring(0, loadPlugins.length() - 1));
        }
        
        // generate property node
        if(transportSettings.size() > 0){
            PropertyNode propertyNode = new PropertyNode();
            List<ElementNode> values = new ArrayList<ElementNode>();
            // HashMap iteration order is unspecified, so the order of the emitted property
            // elements can differ between runs.
            for(String key : transportSettings.keySet()){
                ElementNode elementNode = new ElementNode();
                elementNode.setName(key);
                elementNode.setValue(transportSettings.get(key));
                values.add(elementNode);
            }
            propertyNode.setValues(values);
            
            return propertyNode;
        }else{
            return null;
        }
    }
    
    /**
     * Create a Participant1Node for an IFcsRoute.
     * 
     * @param   route
     *          The IFcsRoute.
     * @param   endpointConfig
     *          The endpoint configuration.
     *          
     * @return  a Participant1Node for an IFcsRoute.
     */
    private Participant1Node createEndpointParticipantNode(IFcsRoute route, IEndpointConfig endpointConfig)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createEndpointParticipantNode() called");
        }
        
        // create endpoint participant QoS
        ParticipantQosNode qosNode = new ParticipantQosNode();
        // transient local reliable will be used as QoS for both forward and reverse routes
        qosNode.setBaseName(getRtiQosBaseName(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL));
        
        // add transport builtin QoS, always UDP for message bus 
        TransportBuiltinNode transportBuiltinNode = new TransportBuiltinNode();
        // FCS participants ignore the route's QoS types and always use the transient local
        // profile.
        transportBuiltinNode.setMask(TransportType.UDPV4.toString());
        qosNode.setTransportBuiltin(transportBuiltinNode);
        
        // add discovery QoS
        DiscoveryNode discoveryNode = createDiscoveryNode(route, true);
        if(discoveryNode != null)
        {
            qosNode.setDiscovery(discoveryNode);
        }

        // add property for data transport QoS
        PropertyNode propertyNode = createPropertyNodeForDataTransport(route, endpointConfig, true);
        if(propertyNode != null)
        {
            qosNode.setProperty(propertyNode);
        }
        
        // add resource limits
        ResourceLimitsNode resourceLimitsNode = new ResourceLimitsNode();
        resourceLimitsNode.setTypeObjectMaxSerializedLength(30720);
        resourceLimitsNode.setParticipantPropertyListMaxLength(RTI_ROUTE_PROPERTY_LIST_MAX_LENGTH);
        qosNode.setResourceLimits(resourceLimitsNode);
        
        // generate DDS domain participant node
        Participant1Node participantNode = new Participant1Node();
        // Participant 1 joins the endpoint domain, and endpoint-to-FCS sessions read from it.
        participantNode.setDomainId(route.getRouteConfig().getEndpointDomainId());
        participantNode.setParticipantQos(qosNode);
        
        return participantNode;
    }
    
    /**
     * Create a Participant2Node for an IFcsRoute.
     * 
     * @param   route
     *          The IFcsRoute.
     * @param   endpointConfig
     *          The endpoint configuration.
     *          
     * @return a Participant2Node for an IFcsRoute.
     */
    private Participant2Node createFcsParticipantNode(IFcsRoute route, IEndpointConfig endpointConfig)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createFcsParticipantNode() called");
        }
        
        // create endpoint participant QoS, always transient local reliable
        ParticipantQosNode qosNode = new ParticipantQosNode();
        // transient local reliable will be used as QoS for both routes
        qosNode.setBaseName(getRtiQosBaseName(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL));
        
        // add transport builtin QoS
        TransportBuiltinNode transportBuiltinNode = new TransportBuiltinNode();
        transportBuiltinNode.setMask("UDPv4");
        qosNode.setTransportBuiltin(transportBuiltinNode);
        
        // add discovery QoS
        DiscoveryNode discoveryNode = createDiscoveryNode(route, false);
        if(discoveryNode != null)
        {
            qosNode.setDiscovery(discoveryNode);
        }

        // add property for data transport QoS
        PropertyNode propertyNode = createPropertyNodeForDataTransport(route, endpointConfig, false);
        if(propertyNode != null)
        {
            qosNode.setProperty(propertyNode);
        }
        
        // add resource limits
        ResourceLimitsNode resourceLimitsNode = new ResourceLimitsNode();
        resourceLimitsNode.setTypeObjectMaxSerializedLength(30720);
        resourceLimitsNode.setParticipantPropertyListMaxLength(RTI_ROUTE_PROPERTY_LIST_MAX_LENGTH);
        qosNode.setResourceLimits(resourceLimitsNode);

        // generate DDS domain participant node
        Participant2Node participantNode = new Participant2Node();
        // Participant 2 joins the FCS domain, and FCS-to-endpoint sessions read from it.
        participantNode.setDomainId(route.getRouteConfig().getFcsDomainId());
        participantNode.setParticipantQos(qosNode);

        return participantNode;
    }
    
    /**
     * Create a SessionNode for an IFcsRoute.
     * 
     * @param   route 
     *          The IFcsRoute.
     * @param   bEpToFcs
     *          A boolean flag to indicate whether it is for session routing from endpoint to FCS.
     *          
     * @return a SessionNode for an IFcsRoute.
     */
    private SessionNode createFcsSessionNode(IFcsRoute route, boolean bEpToFcs)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("createFcsSessionNode() called");
        }

        FcsRouteConfig routeConfig = route.getRouteConfig();
        
        SessionNode sessionNode = new SessionNode();
        
        AutoTopicRouteNode autoTopicRouteNode = new AutoTopicRouteNode();

        FilterPropagationNode filterPropagation = new FilterPropagationNode();
        
        InputNode inputNode = new InputNode();

        OutputNode outputNode = new OutputNode();
        
        ReaderQosNode readerQosNode = new ReaderQosNode();
        
        WriterQosNode writerQosNode = new WriterQosNode();
        
        // set the name of session
        String sessionName = bEpToFcs ? ENDPOINT_TO_FCS_SESSION_NAME : FCS_TO_ENDPOINT_SESSION_NAME;
        sessionNode.setName(sessionName);
        
        // set AutoTopicRouteNode
        sessionNode.setAutoTopicRoute(autoTopicRouteNode);
        
        // set the route name for the session
        String sessionRouteName = bEpToFcs ? routeConfig.getName() : (REVERSE_ROUTE_NAME_PREFIX + routeConfig.getName());
        // For a route named "Cfg", this gives "Cfg" for endpoint to FCS and "Reverse_Cfg" for FCS
        // to endpoint.
        autoTopicRouteNode.setAutoTopicRouteName(sessionRouteName);
        
        autoTopicRouteNode.setPublishWithOriginalInfo(true);

        // set FilterPropagationNode
        autoTopicRouteNode.setFilterPropagation(filterPropagation);

        // set InputNode for AutoTopicRouteNode
        autoTopicRouteNode.setInput(inputNode);
        
        // set OutputNode for AutoTopicRouteNode
        autoTopicRouteNode.setOutput(outputNode);
        
        // set Filter Propagation for session data flow
        filterPropagation.setEnabled(false);

        // set the participant id for InputNode of AutoTopicRouteNode
        inputNode.setParticipant(bEpToFcs ? 1 : 2);

        // set the publication creation mode for InputNode
        inputNode.setCreationMode("IMMEDIATE");
        
        // set the topic name filter to exclude "rti/*" and metadata topics
        String excludeTopics = "rti/*";
        excludeTopics += ",*_metadata";
        // FCS sessions always deny metadata topics, and filter propagation is always off for them.
        inputNode.setDenyTopicNameFilter(excludeTopics);
        
        // set topic name filter for IN side, for endpoint-to-FCS sessions, only  
        // EndpointRegistrationTopic is allowed, for FCS-to-endpoint sessions,  
        // only EndpointConfigurationTopic is allowed
        inputNode.setAllowTopicNameFilter(bEpToFcs ? "EndpointRegistrationTopic" : "EndpointConfigurationTopic");
        
        // set data type filters
        String endpointRegistrationDataType = "com.ge.dspnet.umf.core.dds.idl.endpointregistration.EndpointRegistrationTypeSupport";
        String endpointConfigurationDataType = "com.ge.dspnet.umf.core.dds.idl.endpointconfiguration.EndpointConfigurationTypeSupport";
        inputNode.setAllowRegisteredTypeNameFilter(bEpToFcs ? endpointRegistrationDataType : endpointConfigurationDataType);

        // set ReaderQosNode for InputNode
        inputNode.setReaderQos(readerQosNode);
        
        // set the reader QoS base name
        readerQosNode.setBaseName(getRtiQosBaseName(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL));
        
        // create a HistoryNode for depth
        HistoryNode readerHistoryNode = new HistoryNode();
        readerQosNode.setHistory(readerHistoryNode);
        readerHistoryNode.setKind(HistoryQosPolicyKind.KEEP_LAST_HISTORY_QOS.name());
        // A KEEP_LAST depth of 1 keeps only the latest sample per instance on the reader.
        readerHistoryNode.setDepth(1);
        
        // set transport selection
        List<String> enabledTransports = new ArrayList<>();
        // The reader uses the endpoint's data transports for endpoint to FCS and the FCS side's
        // transports for the reverse session.
        Set<TransportType> specifiedTransports = bEpToFcs ? routeConfig.getEndpointDataTransports() : routeConfig.getFcsDataTransports();
        
        if(specifiedTransports.contains(TransportType.TCP))
        {
            enabledTransports.add(TransportSettings.TcpSettings.ALIASES.getDefaultValue());
        }

        if(specifiedTransports.contains(TransportType.TLS))
        {
            enabledTransports.add(TransportSettings.TlsSettings.ALIASES.getDefaultValue());
        }

        if(specifiedTransports.contains(TransportType.DTLS))
        {
            enabledTransports.add(TransportSettings.DtlsSettings.ALIASES.getDefaultValue());
        }        
        
        if(specifiedTransports.contains(TransportType.UDPV4))
        {
            enabledTransports.add("builtin.udpv4");
        }
        
        if(enabledTransports.size() > 0)
        {
            TransportSelectionNode transportNode = new TransportSelectionNode();
            transportNode.setEnabledTransports(enabledTransports);
            readerQosNode.setTransportSelection(transportNode);
        }
        
        // setup output node
        
        // set the publication creation mode for OutputNode
        outputNode.setCreationMode("IMMEDIATE");
        
        // set the topic name filter to exclude "rti/*" and metadata topics
        outputNode.setDenyTopicNameFilter(excludeTopics);
        
        // set the topic name filter, for endpoint-to-FCS sessions, only  
        // EndpointConfigurationTopic is allowed, for FCS-to-endpoint sessions,  
        // only EndpointRegistrationTopic is allowed
        outputNode.setAllowTopicNameFilter(bEpToFcs ? "EndpointConfigurationTopic" : "EndpointRegistrationTopic");
        
        // set the data filters, for endpoint-to-FCS sessions, only EndpointConfiguration
        // type is allowed, for FCS-to-endpoint sessions, only EndpointRegistration type
        // is allowed
        outputNode.setAllowRegisteredTypeNameFilter(bEpToFcs ? endpointConfigurationDataType : endpointRegistrationDataType);
        
        // set WriterQosNode for OutputNode
        outputNode.setWriterQos(writerQosNode);

        // set the writer QoS base name
        writerQosNode.setBaseName(getRtiQosBaseName(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL));
        
        // create a HistoryNode for depth
        HistoryNode writerHistoryNode = new HistoryNode();
        writerQosNode.setHistory(writerHistoryNode);
        writerHistoryNode.setKind(HistoryQosPolicyKind.KEEP_LAST_HISTORY_QOS.name());
        writerHistoryNode.setDepth(1);
        
        // set lifespan
        LifespanNode writerLifespanNode = new LifespanNode();
        writerQosNode.setLifespan(writerLifespanNode);
        
        DurationNode durationNode = new DurationNode();
        writerLifespanNode.setDuration(durationNode);
        // Samples written by FCS sessions expire after 300 seconds, which is five minutes.
        durationNode.setSecond(300);
        durationNode.setNanosecond(0);
        
        
        // set transport selection
        enabledTransports = new ArrayList<>();
        // The writer uses the opposite side's data transports from the reader.
        specifiedTransports = bEpToFcs ? routeConfig.getFcsDataTransports() : routeConfig.getEndpointDataTransports();
        if(specifiedTransports.contains(TransportType.TCP))
        {
            enabledTransports.add(TransportSettings.TcpSettings.ALIASES.getDefaultValue());
        }

        if(specifiedTransports.contains(TransportType.TLS))
        {
            enabledTransports.add(TransportSettings.TlsSettings.ALIASES.getDefaultValue());
        }
        
        if(specifiedTransports.contains(TransportType.DTLS))
        {
            enabledTransports.add(TransportSettings.DtlsSettings.ALIASES.getDefaultValue());
        }
        
        if(specifiedTransports.contains(TransportType.UDPV4))
        {
            enabledTransports.add("builtin.udpv4");
        }

        if(enabledTransports.size() > 0)
        {
            TransportSelectionNode transportNode = new TransportSelectionNode();
            transportNode.setEnabledTransports(enabledTransports);
            writerQosNode.setTransportSelection(transportNode);
        }

        return sessionNode;
    }

    /**
     * Get the RTI QoS base name for a QoS type.
     * 
     * @param   qosType
     *          The QoS type.
     *          
     * @return the QoS base name for the given QoS type.
     */
    private String getRtiQosBaseName(QualityOfServiceType qosType)
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("getRtiQosBaseName() called");
        }
        
        // set the QoS profile for the QoS level
        switch(qosType)
        {
        // Each QoS type maps to one built-in profile name. A constant with no case here raises
        // CoreException, and a null type raises NullPointerException at the switch.
        case SIMPLE:
            return "BuiltinQosLib::Generic.Common";
        case BEST_EFFORT:
            return "BuiltinQosLibExp::Generic.BestEffort";
        case KEEP_LAST_RELIABLE:
            return "BuiltinQosLibExp::Generic.KeepLastReliable";
        case KEEP_LAST_RELIABLE_TRANSIENT_LOCAL:
            return "BuiltinQosLibExp::Generic.KeepLastReliable.TransientLocal";
        case RELIABLE:
            return "BuiltinQosLibExp::Generic.StrictReliable";
        case RELIABLE_HIGH_THROUGHPUT:
            return "BuiltinQosLibExp::Generic.StrictReliable.HighThroughput";
        case RELIABLE_LOW_LATENCY:
            return "BuiltinQosLibExp::Generic.StrictReliable.LowLatency";
        default:
            String message = _resources.getString("RoutingServiceHelper.qos.profile.library.not.found", qosType.toString());
            _logger.error(message);
            throw new CoreException(message);
        }
    }
    
    /**
     * Get the RTI routing service, creating it on first use.
     * @return RTI routing service
     */
	protected RoutingService getRtiRoutingService()
    {
        if (_logger.isTraceEnabled()){
            _logger.trace("getRtiRoutingService() called");
        }
        
        // The service is built from whatever rsProp holds at the first call.
        // startRtiRoutingService fills rsProp before it calls this, so any earlier caller would
        // pass a null rsProp.
        if(rtiRoutingService == null){
            rtiRoutingService = new RoutingService(rsProp);
        }

        return rtiRoutingService;
    }
}
