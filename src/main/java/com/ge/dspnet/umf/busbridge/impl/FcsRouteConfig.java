package com.ge.dspnet.umf.busbridge.impl;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.TransportType;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds two parallel sets of settings, endpoint and FCS, read from one DS property dictionary.
 * Each has a domain id, initial peers, discovery and data transports, and TCP and TLS bind ports.
 * All fields are fixed once the constructor returns.
 */
public class FcsRouteConfig extends BaseRouteConfig {
    private static Logger _logger = LoggerFactory.getLogger(FcsRouteConfig.class);

    //
    // OSGI DS config property KEYS that will be set in DS properties. These are defined in Configuration interface
    //
    public static final String PROPKEY_NAME = "com.ge.dspnet.umf.busbridge.fcsRoute.name";
    public static final String PROPKEY_ENABLE_ROUTE = "com.ge.dspnet.umf.busbridge.fcsRoute.enableRoute";

    /**
     * Every key is the service PID plus a dot and a suffix, and must match an id in
     * FcsRouteService.Configuration.
     */
    public static final String PROPKEY_ENDPOINT_DOMAIN_ID = "com.ge.dspnet.umf.busbridge.fcsRoute.endpoint.domainId";
    public static final String PROPKEY_ENDPOINT_INITIAL_PEERS = "com.ge.dspnet.umf.busbridge.fcsRoute.endpoint.initialPeers";
    public static final String PROPKEY_ENDPOINT_DISCOVERY_TRANSPORTS = "com.ge.dspnet.umf.busbridge.fcsRoute.endpoint.discoveryTransports";
    public static final String PROPKEY_ENDPOINT_DATA_TRANSPORTS = "com.ge.dspnet.umf.busbridge.fcsRoute.endpoint.dataTransports";
    public static final String PROPKEY_ENDPOINT_TCP_SERVER_BIND_PORT = "com.ge.dspnet.umf.busbridge.fcsRoute.endpoint.tcpServerBindPort";
    public static final String PROPKEY_ENDPOINT_TLS_SERVER_BIND_PORT = "com.ge.dspnet.umf.busbridge.fcsRoute.endpoint.tlsServerBindPort";

    public static final String PROPKEY_FCS_DOMAIN_ID = "com.ge.dspnet.umf.busbridge.fcsRoute.fcs.domainId";
    public static final String PROPKEY_FCS_INITIAL_PEERS = "com.ge.dspnet.umf.busbridge.fcsRoute.fcs.initialPeers";
    public static final String PROPKEY_FCS_DISCOVERY_TRANSPORTS = "com.ge.dspnet.umf.busbridge.fcsRoute.fcs.discoveryTransports";
    public static final String PROPKEY_FCS_DATA_TRANSPORTS = "com.ge.dspnet.umf.busbridge.fcsRoute.fcs.dataTransports";
    public static final String PROPKEY_FCS_TCP_SERVER_BIND_PORT = "com.ge.dspnet.umf.busbridge.fcsRoute.fcs.tcpServerBindPort";
    public static final String PROPKEY_FCS_TLS_SERVER_BIND_PORT = "com.ge.dspnet.umf.busbridge.fcsRoute.fcs.tlsServerBindPort";

    /**
     * Each port is range-checked on its own, so two sides may be configured with the same port.
     */
    public static final int DEFAULT_ENDPOINT_TCP_SERVER_BIND_PORT = 8421;
    public static final int DEFAULT_ENDPOINT_TLS_SERVER_BIND_PORT = 8422;
    public static final int DEFAULT_FCS_TCP_SERVER_BIND_PORT = 8423;
    public static final int DEFAULT_FCS_TLS_SERVER_BIND_PORT = 8424;

    //
    //  Service configuration variables from DS
    //

    private int endpointDomainId;
    /**
     * Never null after construction: an unset or empty property gives an empty array.
     */
    private String[] endpointInitialPeers;
    /**
     * Never null after construction, though possibly empty. This lets toString call size() without
     * a check.
     */
    private Set<TransportType> endpointDiscoveryTransports;
    private Set<TransportType> endpointDataTransports;
    private int endpointTcpServerBindPort;
    private int endpointTlsServerBindPort;

    private int fcsDomainId;
    private String[] fcsInitialPeers;
    private Set<TransportType> fcsDiscoveryTransports;
    private Set<TransportType> fcsDataTransports;
    private int fcsTcpServerBindPort;
    private int fcsTlsServerBindPort;


    /**
     * Constructor. Config properties must be parsed and loaded prior to publishing service to OSGi service registry.
     *
     * @param config configuration properties for route service
     *
     * @throws CoreException if configuration values are missing or invalid
     */
    public FcsRouteConfig(Dictionary<?, ?> config) {
        super(config);

        // Endpoint values load before FCS values, each in field order. The first bad property
        // throws, so later properties are not checked in that run.
        this.endpointDomainId = loadDomainId(config, true);
        this.endpointInitialPeers = loadInitialPeers(config, true);
        this.endpointDiscoveryTransports = loadTransports(config, true, true);
        this.endpointDataTransports = loadTransports(config, true, false);
        this.endpointTcpServerBindPort = loadServerBindPort(config, true, true);
        this.endpointTlsServerBindPort = loadServerBindPort(config, true, false);

        this.fcsDomainId = loadDomainId(config, false);
        this.fcsInitialPeers = loadInitialPeers(config, false);
        this.fcsDiscoveryTransports = loadTransports(config, false, true);
        this.fcsDataTransports = loadTransports(config, false, false);
        this.fcsTcpServerBindPort = loadServerBindPort(config, false, true);
        this.fcsTlsServerBindPort = loadServerBindPort(config, false, false);

        // The guard avoids building the multi-line string when debug is off.
        if (_logger.isDebugEnabled()) {
            _logger.debug(this.toString());
        }
    }

    /**
     * @return string representation of FcsRouteConfig
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FCS Route Config: ").append(super.toString());
        sb.append("\n\t endpointDomainId=").append(endpointDomainId);
        sb.append("\n\t endpointInitialPeers=").append(Arrays.toString(endpointInitialPeers));
        // Set order comes from the HashSet, so the printed order can differ from the configured
        // order.
        sb.append("\n\t endpointDiscoveryTransports=").append(Arrays.toString(endpointDiscoveryTransports.toArray(new TransportType[endpointDiscoveryTransports.size()])));
        sb.append("\n\t endpointDataTransports=").append(Arrays.toString(endpointDataTransports.toArray(new TransportType[endpointDataTransports.size()])));
        sb.append("\n\t endpointTcpServerBindPort=").append(getEndpointTcpServerBindPort());
        sb.append("\n\t endpointTlsServerBindPort=").append(getEndpointTlsServerBindPort());
        sb.append("\n\t fcsDomainId=").append(fcsDomainId);
        sb.append("\n\t fcsInitialPeers=").append(Arrays.toString(fcsInitialPeers));
        sb.append("\n\t fcsDiscoveryTransports=").append(Arrays.toString(fcsDiscoveryTransports.toArray(new TransportType[fcsDiscoveryTransports.size()])));
        sb.append("\n\t fcsDataTransports=").append(Arrays.toString(fcsDataTransports.toArray(new TransportType[fcsDataTransports.size()])));
        sb.append("\n\t fcsTcpServerBindPort=").append(getFcsTcpServerBindPort());
        sb.append("\n\t fcsTlsServerBindPort=").append(getFcsTlsServerBindPort());
        return sb.toString();
    }

    /**
     * Read domain id from component properties, or throw exception if property is not set.
     *
     * @param props   dictionary object containing property to be read
     * @param bEndpoint set to true to read endpoint domain id, else set to false to read FCS domain id
     *
     * @return domain id (non-negative integer)
     *
     * @throws CoreException if configuration does not have integer property {@value FcsRouteConfig#PROPKEY_ENDPOINT_DOMAIN_ID}
     *                       (if bEndpoint is true) or {@value FcsRouteConfig#PROPKEY_FCS_DOMAIN_ID} (if bEndpoint is false)
     */
    private int loadDomainId(Dictionary<?, ?> props, boolean bEndpoint) {

        String propKey, errorMsgKey;
        if (bEndpoint) {
            //bEndpoint is true, so we read input domain id
            propKey = FcsRouteConfig.PROPKEY_ENDPOINT_DOMAIN_ID;
            errorMsgKey = "RouteProperties.input.domain.id.invalid";
        } else {
            //bEndpoint is false, so we read output domain id
            propKey = FcsRouteConfig.PROPKEY_FCS_DOMAIN_ID;
            errorMsgKey = "RouteProperties.output.domain.id.invalid";
        }

        String value;
        Object objectValue = props.get(propKey);
        String msg;

        // Domain id has no fallback here: absent or empty both throw. Ports instead fall back to
        // defaults.
        if (objectValue == null) {
            msg = _resources.getString(errorMsgKey, new Object[] {"\"null\""});
            throw new CoreException(msg);
        } else {
            // Concatenation accepts both an Integer (the metatype type) and a String. An Integer 3
            // becomes "3". Spaces are not trimmed, so " 3" fails parseInt and is reported as
            // invalid.
            value = "" + objectValue;
            if (value.length() == 0) {
                msg = _resources.getString(errorMsgKey, new Object[] {"\"\""});
                _logger.error(msg);
                throw new CoreException(msg);
            }
        }

        try {
            int intValue = Integer.parseInt(value);
            // Zero is accepted and negatives are rejected. This CoreException is not caught by the
            // NumberFormatException handler below.
            if (intValue < 0) {
                msg = _resources.getString(errorMsgKey, new Object[] {value});
                _logger.error(msg);
                throw new CoreException(msg);
            }
            return intValue;
        }
        catch (NumberFormatException e) {
            msg = _resources.getString(errorMsgKey, new Object[] {value});
            _logger.error(msg, e);
            throw new CoreException(msg, e);
        }
    }


    /**
     * Read initial peers list from component properties, or return an empty list if property is not set or empty.
     *
     * @param props   dictionary object containing property to be read
     * @param bEndpoint set to true to read endpoint initial peers, else set to false to read FCS initial peers
     *
     * @return initial peers in a string array
     */
    private String[] loadInitialPeers(Dictionary<?, ?> props, boolean bEndpoint) {
        String propKey = bEndpoint ? FcsRouteConfig.PROPKEY_ENDPOINT_INITIAL_PEERS : FcsRouteConfig.PROPKEY_FCS_INITIAL_PEERS;

        Object objectValue = props.get(propKey);

        if (objectValue == null) {
            return new String[0];
        }
        else if (objectValue instanceof String[]) {
            return (String[]) objectValue;
        }
        else {
            String stringValue = objectValue.toString();
            if (stringValue.length() > 0) {
                // Split on '|' with the spaces around each bar dropped, e.g. "a | b|c" gives
                // ["a","b","c"]. The whole string is not trimmed first, so " a|b" keeps " a".
                // Trailing empty pieces are dropped ("a|b|" gives two peers) but a leading one is
                // kept ("|a" gives ["", "a"]).
                return stringValue.split(SPLIT_PATTERN);
            }
            return new String[0];

        }
    }

    /**
     * Load a set of transport enums from a '|' separated string of transport names, if a name is invalid, throw exception.
     * Unsupported transports are skipped with a warning.
     *
     * @param props   dictionary object containing property to be read
     * @param bEndpoint set to true to read endpoint transport settings, else set to false to read FCS transport settings
     * @param bDiscovery set to true to read discovery transport settings, else set to false to read data transport settings
     *
     * @return set of valid transport enums (empty if property is not set or empty)
     *
     * @throws CoreException if property {@value FcsRouteConfig#PROPKEY_ENDPOINT_DISCOVERY_TRANSPORTS},
     *                       {@value FcsRouteConfig#PROPKEY_ENDPOINT_DATA_TRANSPORTS}, {@value FcsRouteConfig#PROPKEY_FCS_DISCOVERY_TRANSPORTS},
     *                       or {@value FcsRouteConfig#PROPKEY_FCS_DATA_TRANSPORTS} contains an unknown transport
     */
    private Set<TransportType> loadTransports(Dictionary<?, ?> props, boolean bEndpoint, boolean bDiscovery) {

        // A HashSet, so a repeated name is kept once and the iteration order is not the order
        // written in the property.
        Set<TransportType> transportSet = new HashSet<>();

        String propKey;

        if (bEndpoint) {
            propKey = bDiscovery ? FcsRouteConfig.PROPKEY_ENDPOINT_DISCOVERY_TRANSPORTS : FcsRouteConfig.PROPKEY_ENDPOINT_DATA_TRANSPORTS;
        }
        else {
            propKey = bDiscovery ? FcsRouteConfig.PROPKEY_FCS_DISCOVERY_TRANSPORTS : FcsRouteConfig.PROPKEY_FCS_DATA_TRANSPORTS;
        }

        // TODO: if no discovery transports specified, or invalid transports specified, do we throw exception? Or do we throw exception if there are no valid transports?
        Object objectValue = props.get(propKey);
        if (objectValue == null) {
            return transportSet;
        }

        String value = "" + objectValue;
        if (value.length() == 0) {
            return transportSet;
        }

        // Unlike the peers list, the value is trimmed before splitting, so outer spaces never
        // reach getTransportType. Empty pieces such as the middle of "x||y" are still passed to
        // it.
        String[] transportStrs = value.trim().split(SPLIT_PATTERN);
        String msg;
        for (String typeStr : transportStrs) {
            TransportType transportType = TransportType.getTransportType(typeStr);
            // An unknown name makes the whole configuration fail, while recognised but unsupported
            // names are only skipped. A property that names only unsupported transports therefore
            // yields an empty set, not an error.
            if (transportType == null) {
                String msgKey;
                if (bEndpoint) {
                    msgKey = bDiscovery ? "FcsRouteProperties.endpoint.discovery.transport.invalid" : "FcsRouteProperties.endpoint.data.transport.invalid";
                }
                else {
                    msgKey = bDiscovery ? "FcsRouteProperties.fcs.discovery.transport.invalid" : "FcsRouteProperties.fcs.data.transport.invalid";
                }
                msg = _resources.getString(msgKey, new Object[] {typeStr});
                _logger.error(msg);
                throw new CoreException(msg);
            }
            else if (transportType.equals(TransportType.SHARED_MEMORY) || transportType.equals(TransportType.UDPV6)) {
                String msgKey;
                if (bEndpoint) {
                    msgKey = bDiscovery ? "FcsRouteProperties.endpoint.discovery.transport.not.supported" : "FcsRouteProperties.endpoint.data.transport.not.supported";
                } else {
                    msgKey = bDiscovery ? "FcsRouteProperties.fcs.discovery.transport.not.supported" : "FcsRouteProperties.fcs.data.transport.not.supported";
                }
                msg = _resources.getString(msgKey, new Object[] {transportType.toString()});
                _logger.warn(msg);
            }
            else {
                transportSet.add(transportType);
            }
        }

        return transportSet;
    }

    /**
     * Load port number from component properties. If property not set use default values.
     *
     * @param props  dictionary object containing property to be read
     * @param bEndpoint set to true to read endpoint port settings, else set to false to read FCS port settings
     * @param bTcp set to true to read TCP server bind port settings, else set to false to read TLS server bind port settings
     *
     * @return valid port number
     *
     * @throws CoreException if the selected server bind port property is not an integer in range 0-65535
     */
    private int loadServerBindPort(Dictionary<?, ?> props, boolean bEndpoint, boolean bTcp) {

        String propKey, errorMsgKey;
        if (bEndpoint) {
            if (bTcp) {
                //bEndpoint and bTcp are both true, so we read endpoint TCP server bind port
                propKey = FcsRouteConfig.PROPKEY_ENDPOINT_TCP_SERVER_BIND_PORT;
                errorMsgKey = "FcsRouteProperties.endpoint.tcp.bind.server.port.invalid";
            }
            else {
                //bEndpoint is true and bTcp is false, so we read endpoint TLS server bind port
                propKey = FcsRouteConfig.PROPKEY_ENDPOINT_TLS_SERVER_BIND_PORT;
                errorMsgKey = "FcsRouteProperties.endpoint.tls.bind.server.port.invalid";
            }
        }
        else {
            //bEndpoint is false
            if (bTcp) {
                //bEndpoint is false and bTcp is true, so we read FCS TCP server bind port
                propKey = FcsRouteConfig.PROPKEY_FCS_TCP_SERVER_BIND_PORT;
                errorMsgKey = "FcsRouteProperties.fcs.tcp.bind.server.port.invalid";
            }
            else {
                //bEndpoint is false, bTcp is false, so we read FCS TLS server bind port
                propKey = FcsRouteConfig.PROPKEY_FCS_TLS_SERVER_BIND_PORT;
                errorMsgKey = "FcsRouteProperties.fcs.tls.bind.server.port.invalid";
            }
        }

        String value;
        Object objectValue = props.get(propKey);
        int port;
        String msg;

        // Absent and empty both fall back to a default chosen by side and protocol: endpoint TCP
        // 8421, endpoint TLS 8422, FCS TCP 8423, FCS TLS 8424.
        if (objectValue == null) {
            port = bEndpoint ? (bTcp ? FcsRouteConfig.DEFAULT_ENDPOINT_TCP_SERVER_BIND_PORT : FcsRouteConfig.DEFAULT_ENDPOINT_TLS_SERVER_BIND_PORT)
                             : (bTcp ? FcsRouteConfig.DEFAULT_FCS_TCP_SERVER_BIND_PORT : FcsRouteConfig.DEFAULT_FCS_TLS_SERVER_BIND_PORT);
        }
        else {
            value = "" + objectValue;
            if (value.length() > 0) {
                try {
                    port = Integer.parseInt(value);
                    // 0 passes the range check. The message receives the value and both bounds,
                    // e.g. "70000", 0, 65535.
                    if (port < 0 || port > 65535) {
                        msg = _resources.getString(errorMsgKey, new Object[] {value, 0, 65535});
                        _logger.error(msg);
                        throw new CoreException(msg);
                    }
                }
                catch (NumberFormatException e) {
                    msg = _resources.getString(errorMsgKey, new Object[] {value, 0, 65535});
                    _logger.error(msg, e);
                    throw new CoreException(msg, e);
                }
            }
            else {
                port = bEndpoint ? (bTcp ? FcsRouteConfig.DEFAULT_ENDPOINT_TCP_SERVER_BIND_PORT : FcsRouteConfig.DEFAULT_ENDPOINT_TLS_SERVER_BIND_PORT)
                                 : (bTcp ? FcsRouteConfig.DEFAULT_FCS_TCP_SERVER_BIND_PORT : FcsRouteConfig.DEFAULT_FCS_TLS_SERVER_BIND_PORT);
            }
        }
        return port;
    }

    /**
     * @return Service factory pid property for Create Route configuration.
     * This PID is bound to configuration service so dynamic configuration
     * objects can be obtained for each instance of route service that is
     * created.
     */
    @Override
    public String getServicePid() {
        // Same string as the @Component name and FcsRouteService.getServiceFactoryPid, and the
        // prefix of every PROPKEY.
        return "com.ge.dspnet.umf.busbridge.fcsRoute";
    }

    /**
     * @return route configuration property endpointDomainId (once it has been loaded)
     */
    public int getEndpointDomainId() { return this.endpointDomainId; }

    /**
     * @return route configuration property fcsDomainId (once it has been loaded)
     */
    public int getFcsDomainId() { return this.fcsDomainId; }

    /**
     * @return route configuration property endpointInitialPeers (once it has been loaded)
     */
    public String[] getEndpointInitialPeers() { return this.endpointInitialPeers; }

    /**
     * @return route configuration property fcsInitialPeers (once it has been loaded)
     */
    public String[] getFcsInitialPeers() { return this.fcsInitialPeers; }

    /**
     * @return route configuration property endpointDiscoveryTransports (once it has been loaded)
     */
    public Set<TransportType> getEndpointDiscoveryTransports() {
        // Returns the internal set itself, so a caller that changes it changes this configuration.
        return this.endpointDiscoveryTransports;
    }

    /**
     * @return route configuration property fcsDiscoveryTransports (once it has been loaded)
     */
    public Set<TransportType> getFcsDiscoveryTransports() {
        return this.fcsDiscoveryTransports;
    }

    /**
     * @return route configuration property endpointDataTransports (once it has been loaded)
     */
    public Set<TransportType> getEndpointDataTransports() {
        return this.endpointDataTransports;
    }

    /**
     * @return route configuration property fcsDataTransports (once it has been loaded)
     */
    public Set<TransportType> getFcsDataTransports() {
        return this.fcsDataTransports;
    }

    /**
     * @return route configuration property endpointTcpServerBindPort (once it has been loaded)
     */
    public int getEndpointTcpServerBindPort() { return this.endpointTcpServerBindPort; }

    /**
     * @return route configuration property fcsTcpServerBindPort (once it has been loaded)
     */
    public int getFcsTcpServerBindPort() { return this.fcsTcpServerBindPort; }

    /**
     * @return route configuration property endpointTlsServerBindPort (once it has been loaded)
     */
    public int getEndpointTlsServerBindPort() { return this.endpointTlsServerBindPort; }

    /**
     * @return route configuration property fcsTlsServerBindPort (once it has been loaded)
     */
    public int getFcsTlsServerBindPort() { return this.fcsTlsServerBindPort; }
}
