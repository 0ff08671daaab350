package com.ge.dspnet.umf.busbridge.impl;

import aQute.bnd.annotation.component.Activate;
import aQute.bnd.annotation.component.Component;
import aQute.bnd.annotation.component.ConfigurationPolicy;
import aQute.bnd.annotation.component.Deactivate;
import aQute.bnd.annotation.component.Reference;
import aQute.bnd.annotation.metatype.Meta;

import com.ge.dspnet.umf.busbridge.api.IBusBridge;
import com.ge.dspnet.umf.busbridge.api.IFcsRoute;
import com.ge.dspnet.umf.core.api.IEntityFactory;

import org.osgi.service.component.ComponentContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSGi service that implements IFcsRoute interface.
 *
 */
@Component(
        name = "com.ge.dspnet.umf.busbridge.fcsRoute",
        provide = IFcsRoute.class,
        designateFactory = FcsRouteService.Configuration.class,
        configurationPolicy = ConfigurationPolicy.require)
public class FcsRouteService implements IFcsRoute {

    // ========================================================================
    //  Private Fields
    // ========================================================================

    private static Logger _logger = LoggerFactory.getLogger(FcsRouteService.class);

    /**
     * Set only through setEntityFactory. DS pairs unsetEntityFactory with it by the set/unset
     * naming.
     */
    private IEntityFactory factory;
    private FcsRouteConfig fcsRouteConfig;

    // ========================================================================
    //  Component Life-Cycle Methods
    // ========================================================================

    /**
     * Activates instance of the FCS route service. Binds the service factory
     * configuration to this bundle and loads the route configuration from the
     * component properties.
     *
     * @param ctx component context
     */
    @Activate
    public void activate(ComponentContext ctx) {
        if (_logger.isTraceEnabled()) {
            _logger.trace("activate() called");
        }
        // Runs before parsing, so the binding is made even when the configuration below is
        // rejected. factory is non-null here because the mandatory static reference is bound
        // before activate.
        factory.bindConfigurationToBundle(this.getServiceFactoryPid(), ctx
                .getBundleContext().getBundle().getLocation());
        // CoreException is unchecked and escapes activate when a property is invalid. DS then
        // treats activation as failed and does not provide the service.
        fcsRouteConfig = new FcsRouteConfig(ctx.getProperties());
    }

    /**
     * Deactivates instance of the FCS route service.
     * @param ctx component context
     */
    @Deactivate
    public void deactivate(ComponentContext ctx) {
        if (_logger.isTraceEnabled()) {
            _logger.trace("deactivate() called");
        }
        // After this, getRouteConfig returns null until a new activation.
        factory = null;
        fcsRouteConfig = null;
    }

    // ========================================================================
    //  OSGi Reference Methods
    // ========================================================================

    @Reference
    public void setEntityFactory(IEntityFactory factory) {
        if (_logger.isTraceEnabled()) {
            _logger.trace("setEntityFactory() called");
        }
        this.factory = factory;
    }

    public void unsetEntityFactory(IEntityFactory factory) {
        if (_logger.isTraceEnabled()) {
            _logger.trace("unsetEntityFactory() called");
        }
        this.factory = null;
    }

    /**
     * The bus bridge is not stored. The mandatory reference only keeps this component from
     * activating until an IBusBridge is available.
     */
    @Reference
    public void setBusBridge(IBusBridge busBridge) {
        if (_logger.isTraceEnabled()) {
            _logger.trace("setBusBridge() called");
        }
    }

    public void unsetBusBridge(IBusBridge busBridge) {
        if (_logger.isTraceEnabled()) {
            _logger.trace("unsetBusBridge() called");
        }
    }

    // ========================================================================
    //  IFcsRoute Methods
    // ========================================================================

    /**
     * Returns the fully qualified service factory PID used by this service.
     *
     * @return Service factory PID String
     */
    @Override
    public String getServiceFactoryPid() {
        // Must equal the @Component name, because factory configurations for this service are
        // created under this PID.
        return "com.ge.dspnet.umf.busbridge.fcsRoute";
    }

    /**
     * Returns the route configuration object for this route service.
     *
     * @return route creation configuration
     */
    @Override
    public FcsRouteConfig getRouteConfig() {
        // Null before activate and after deactivate.
        return fcsRouteConfig;
    }

    // ========================================================================
    //  OSGi Metatype Definition (ala BND compatible)
    //
    //   NOTE: Move this to separate file if it grows large
    // ========================================================================

    // The metatype interface is only used with OSGi Metatype Interface
    // (MetaType Service specification).
    // This interface lets administrator change items like IP address
    // without changing the source code.
    // The @AD annotations are used by the BND Maven to dynamically
    // create logic for OSGi DS and MetaType capabilities specified in
    // the OSGi specifications.
    //
    @Meta.OCD(name="%component.name")
    interface Configuration {
        //general route config properties
        @Meta.AD(id=FcsRouteConfig.PROPKEY_NAME, name="%routeName.name", description="%routeName.description", required=true, deflt="Default FCS Route")
        String routeName();

        /**
         * deflt is the text "true", as metatype defaults are strings.
         */
        @Meta.AD(id=FcsRouteConfig.PROPKEY_ENABLE_ROUTE, name="%enableRoute.name", description="%enableRoute.description", required=false, deflt="true")
        boolean isRouteEnabled();

        //endpoint route config properties

        @Meta.AD(id=FcsRouteConfig.PROPKEY_ENDPOINT_DOMAIN_ID, name="%endpointDomainId.name", description="%endpointDomainId.description", required=true, min="0", deflt="0")
        int endpointDomainId();

        /**
         * Declared as one string. FcsRouteConfig splits it on '|', and also accepts a String[]
         * value.
         */
        @Meta.AD(id=FcsRouteConfig.PROPKEY_ENDPOINT_INITIAL_PEERS, name="%endpointInitialPeers.name", description="%endpointInitialPeers.description", required=false, deflt="")
        String endpointInitialPeers();

        /**
         * A '|' separated list of transport names. The empty default gives an empty transport set,
         * not an error.
         */
        @Meta.AD(id=FcsRouteConfig.PROPKEY_ENDPOINT_DISCOVERY_TRANSPORTS, name="%endpointDiscoveryTransports.name", description="%endpointDiscoveryTransports.description", required=false, deflt="")
        String endpointDiscoveryTransports();

        @Meta.AD(id=FcsRouteConfig.PROPKEY_ENDPOINT_DATA_TRANSPORTS, name="%endpointDataTransports.name", description="%endpointDataTransports.description", required=false, deflt="")
        String endpointDataTransports();

        /**
         * min and max mirror the 0-65535 check in FcsRouteConfig. deflt reuses the same constant
         * as its fallback, so both defaults agree.
         */
        @Meta.AD(id=FcsRouteConfig.PROPKEY_ENDPOINT_TCP_SERVER_BIND_PORT, name="%endpointTcpServerBindPort.name", description="%endpointTcpServerBindPort.description", required=false, min="0", max="65535", deflt="" + FcsRouteConfig.DEFAULT_ENDPOINT_TCP_SERVER_BIND_PORT)
        int endpointTcpServerBindPort();

        @Meta.AD(id=FcsRouteConfig.PROPKEY_ENDPOINT_TLS_SERVER_BIND_PORT, name="%endpointTlsServerBindPort.name", description="%endpointTlsServerBindPort.description", required=false, min="0", max="65535", deflt="" + FcsRouteConfig.DEFAULT_ENDPOINT_TLS_SERVER_BIND_PORT)
        int endpointTlsServerBindPort();

        //fcs route config properties

        @Meta.AD(id=FcsRouteConfig.PROPKEY_FCS_DOMAIN_ID, name="%fcsDomainId.name", description="%fcsDomainId.description", required=true, min="0", deflt="1")
        int fcsDomainId();

        @Meta.AD(id=FcsRouteConfig.PROPKEY_FCS_INITIAL_PEERS, name="%fcsInitialPeers.name", description="%fcsInitialPeers.description", required=false, deflt="")
        String fcsInitialPeers();

        @Meta.AD(id=FcsRouteConfig.PROPKEY_FCS_DISCOVERY_TRANSPORTS, name="%fcsDiscoveryTransports.name", description="%fcsDiscoveryTransports.description", required=false, deflt="")
        String fcsDiscoveryTransports();

        @Meta.AD(id=FcsRouteConfig.PROPKEY_FCS_DATA_TRANSPORTS, name="%fcsDataTransports.name", description="%fcsDataTransports.description", required=false, deflt="")
        String fcsDataTransports();

        @Meta.AD(id=FcsRouteConfig.PROPKEY_FCS_TCP_SERVER_BIND_PORT, name="%fcsTcpServerBindPort.name", description="%fcsTcpServerBindPort.description", required=false, min="0", max="65535", deflt="" + FcsRouteConfig.DEFAULT_FCS_TCP_SERVER_BIND_PORT)
        int fcsTcpServerBindPort();

        @Meta.AD(id=FcsRouteConfig.PROPKEY_FCS_TLS_SERVER_BIND_PORT, name="%fcsTlsServerBindPort.name", description="%fcsTlsServerBindPort.description", required=false, min="0", max="65535", deflt="" + FcsRouteConfig.DEFAULT_FCS_TLS_SERVER_BIND_PORT)
        int fcsTlsServerBindPort();
    }
}
