/*
 * Runs one bus-bridge route as an OSGi Declarative Services component. Each configuration created
 * under the factory PID yields one instance, and no instance activates without such a
 * configuration. The container first calls setEntityFactory and setBusBridge, then activate.
 * activate registers the factory PID against this bundle's location through the entity factory and
 * wraps the component properties in a RouteConfig. getRouteConfig hands that object out until
 * deactivate clears it along with the factory, and the nested Configuration interface describes,
 * as metatype, every inbound and outbound property an administrator can set for a route.
 */
package com.ge.dspnet.umf.busbridge.impl;

import aQute.bnd.annotation.component.Activate;
import aQute.bnd.annotation.component.Component;
import aQute.bnd.annotation.component.ConfigurationPolicy;
import aQute.bnd.annotation.component.Deactivate;
import aQute.bnd.annotation.component.Reference;
import aQute.bnd.annotation.metatype.Meta;

import com.ge.dspnet.umf.busbridge.api.IBusBridge;
import com.ge.dspnet.umf.busbridge.api.IRoute;
import com.ge.dspnet.umf.core.api.IEntityFactory;
import com.ge.dspnet.umf.core.api.QualityOfServiceType;

import org.osgi.service.component.ComponentContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component(
    name = "com.ge.dspnet.umf.busbridge.route",
    provide = IRoute.class,
    designateFactory = RouteService.Configuration.class,
    configurationPolicy = ConfigurationPolicy.require)
public class RouteService implements IRoute
{
    private static Logger _logger = LoggerFactory.getLogger(RouteService.class);

    /**
     * Set by the container before activate and needed by it; unsetEntityFactory and deactivate
     * both reset it to null.
     */
    private IEntityFactory factory;
    /**
     * Built once per activation, so callers of getRouteConfig see null before activate and after
     * deactivate.
     */
    private RouteConfig routeConfig;

    @Activate
    public void activate(ComponentContext ctx)
    {
        if (_logger.isTraceEnabled())
            _logger.trace("activate() called");

        // Relies on the mandatory entity-factory reference being bound first, which the container
        // guarantees before calling activate. The PID passed here matches the component name and
        // getServiceFactoryPid, so all three must change together.
        this.factory.bindConfigurationToBundle("com.ge.dspnet.umf.busbridge.route", ctx.getBundleContext().getBundle().getLocation());
        // The properties carry the configuration values under the ids declared in Configuration,
        // together with the component properties the container adds.
        this.routeConfig = new RouteConfig(ctx.getProperties());
    }

    @Deactivate
    public void deactivate(ComponentContext ctx)
    {
        if (_logger.isTraceEnabled())
            _logger.trace("deactivate() called");

        this.factory = null;
        this.routeConfig = null;
    }

    /**
     * Because the reference is mandatory, the component is not activated until an IEntityFactory
     * service is available.
     */
    @Reference
    public void setEntityFactory(IEntityFactory factory)
    {
        if (_logger.isTraceEnabled())
            _logger.trace("setEntityFactory() called");

        this.factory = factory;
    }

    /**
     * Paired with setEntityFactory as the reference's unbind method through the set/unset naming
     * convention.
     */
    public void unsetEntityFactory(IEntityFactory factory)
    {
        if (_logger.isTraceEnabled())
            _logger.trace("unsetEntityFactory() called");

        this.factory = null;
    }
    
    /**
     * Also a mandatory reference: activation waits until some IBusBridge service is registered,
     * and the route is deactivated if that service goes away without a replacement.
     */
    @Reference
    public void setBusBridge(IBusBridge busBridge)
    {
        if (_logger.isTraceEnabled())
            _logger.trace("setBusBridge() called");
    }

    public void unsetBusBridge(IBusBridge busBridge)
    {
        if (_logger.isTraceEnabled())
            _logger.trace("unsetBusBridge() called");
    }

    @Override
    public String getServiceFactoryPid()
    {
        return "com.ge.dspnet.umf.busbridge.route";
    }

    @Override
    public RouteConfig getRouteConfig()
    {
        return this.routeConfig;
    }

    /**
     * Metatype description of a route's configuration. Each attribute id is the key its value
     * takes in the properties read by activate, and the %-prefixed names and descriptions are
     * localization keys looked up in the bundle's localization resources.
     */
    @Meta.OCD(name = "%component.name")
    interface Configuration
    {
        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.name",
            name = "%routeName.name",
            description = "%routeName.description",
            required = true,
            deflt = "")
        String routeName();

        /**
         * Optional and defaulting to "true", so a configuration that omits it carries true.
         */
        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.enableRoute",
            name = "%enableRoute.name",
            description = "%enableRoute.description",
            required = false,
            deflt = "true")
        boolean isRouteEnabled();

        /**
         * The inbound domain defaults to 0 and outDomainId to 1, so the defaults give the two
         * sides different domain ids; both accept only values of 0 or more.
         */
        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.domainId",
            name = "%inDomainId.name",
            description = "%inDomainId.description",
            required = true,
            deflt = "0",
            min = "0")
        int inDomainId();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.initialPeers",
            name = "%inPeers.name",
            description = "%inPeers.description",
            required = false,
            deflt = "")
        String inPeers();

        /**
         * The option list comes from the QualityOfServiceType enum constants, so the default
         * "Simple" must stay the name of one of them; outQosType follows the same rule.
         */
        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.qualityOfServiceType",
            name = "%inQosType.name",
            description = "%inQosType.description",
            required = false,
            deflt = "Simple")
        QualityOfServiceType inQosType();

        /**
         * No min bound is declared here, unlike the domain ids and ports.
         */
        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.qos.historyDepth",
            name = "%inQosHistoryDepth.name",
            description = "%inQosHistoryDepth.description",
            required = false,
            deflt = "1")
        int inQosHistoryDepth();

        /**
         * Topic filters and data types are required on both the inbound and outbound side, each as
         * a single string.
         */
        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.topicFilters",
            name = "%inTopics.name",
            description = "%inTopics.description",
            required = true,
            deflt = "")
        String inTopics();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.dataTypes",
            name = "%inDataType.name",
            description = "%inDataType.description",
            required = true,
            deflt = "")
        String inDataType();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.metadataTypes",
            name = "%inMetadataType.name",
            description = "%inMetadataType.description",
            required = false,
            deflt = "")
        String inMetadataType();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.discoveryTransports",
            name = "%inDiscoveryDataTransportType.name",
            description = "%inDiscoveryDataTransportType.description",
            required = false,
            deflt = "")
        String inDiscoveryDataTransportType();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.dataTransports",
            name = "%inUserDataTransportType.name",
            description = "%inUserDataTransportType.description",
            required = false,
            deflt = "")
        String inUserDataTransportType();

        /**
         * The four default ports, 8411 and 8412 inbound and 8413 and 8414 outbound, are all
         * distinct, so defaults for both sides can bind on one host without clashing. Each port is
         * limited to 0 through 65535, the TCP port range.
         */
        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.tcpServerBindPort",
            name = "%inTcpServerBindPort.name",
            description = "%inTcpServerBindPort.description",
            required = false,
            deflt = "8411",
            min = "0",
            max = "65535")
        int inTcpServerBindPort();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.in.tlsServerBindPort",
            name = "%inTlsServerBindPort.name",
            description = "%inTlsServerBindPort.description",
            required = false,
            deflt = "8412",
            min = "0",
            max = "65535")
        int inTlsServerBindPort();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.domainId",
            name = "%outDomainId.name",
            description = "%outDomainId.description",
            required = true,
            deflt = "1",
            min = "0")
        int outDomainId();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.initialPeers",
            name = "%outPeers.name",
            description = "%outPeers.description",
            required = false,
            deflt = "")
        String outPeers();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.qualityOfServiceType",
            name = "%outQosType.name",
            description = "%outQosType.description",
            required = false,
            deflt = "Simple")
        QualityOfServiceType outQosType();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.qos.historyDepth",
            name = "%outQosHistoryDepth.name",
            description = "%outQosHistoryDepth.description",
            required = false,
            deflt = "1")
        int outQosHistoryDepth();

        /**
         * Unlike the other numeric settings it defaults to -1 and has no min, so negative values
         * pass metatype validation.
         */
        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.qos.lifespanDuration",
            name = "%outQosLifespanDuration.name",
            description = "%outQosLifespanDuration.description",
            required = false,
            deflt = "-1")
        int outQosLifespanDuration();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.topicFilters",
            name = "%outTopics.name",
            description = "%outTopics.description",
            required = true,
            deflt = "")
        String outTopics();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.dataTypes",
            name = "%outDataType.name",
            description = "%outDataType.description",
            required = true,
            deflt = "")
        String outDataType();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.metadataTypes",
            name = "%outMetadataType.name",
            description = "%outMetadataType.description",
            required = false,
            deflt = "")
        String outMetadataType();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.discoveryTransports",
            name = "%outDiscoveryDataTransportType.name",
            description = "%outDiscoveryDataTransportType.description",
            required = false,
            deflt = "")
        String outDiscoveryDataTransportType();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.dataTransports",
            name = "%outUserDataTransportType.name",
            description = "%outUserDataTransportType.description",
            required = false,
            deflt = "")
        String outUserDataTransportType();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.tcpServerBindPort",
            name = "%outTcpServerBindPort.name",
            description = "%outTcpServerBindPort.description",
            required = false,
            deflt = "8413",
            min = "0",
            max = "65535")
        int outTcpServerBindPort();

        @Meta.AD(
            id = "com.ge.dspnet.umf.busbridge.route.out.tlsServerBindPort",
            name = "%outTlsServerBindPort.name",
            description = "%outTlsServerBindPort.description",
            required = false,
            deflt = "8414",
            min = "0",
            max = "65535")
        int outTlsServerBindPort();
    }
}
