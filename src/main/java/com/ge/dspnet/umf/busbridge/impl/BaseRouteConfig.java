/*
 * Base for route settings read from a property dictionary. The constructor reads the route id from
 * the service.pid key, then the name and enable flag from keys prefixed by the subclass's
 * getServicePid(). A missing id or name is logged and raised as CoreException, while the enable
 * flag falls back to true. getServicePid() runs inside this constructor, before subclass field
 * initializers, so it cannot rely on subclass fields.
 */
package com.ge.dspnet.umf.busbridge.impl;

import com.ge.dspnet.umf.core.api.CoreException;

import java.util.Dictionary;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseRouteConfig {
    private static Logger _logger = LoggerFactory.getLogger(BaseRouteConfig.class);
    protected static UmfBusBridgeResources _resources = UmfBusBridgeResources.getInstance();

    //
    // Property key constants
    //
    protected final static String SPLIT_PATTERN = "\\s*\\|\\s*";

    protected final static String PROPKEY_SYSTEM_SERVICE_PID = "service.pid";
    protected final static String PARTIAL_PROPKEY_NAME = ".name";
    protected final static String PARTIAL_PROPKEY_ENABLE_ROUTE = ".enableRoute";
    protected final static boolean DEFAULT_ENABLE_ROUTE = true;

    // Route properties
    protected String routeId; // PID - must be set prior to calling any default
                              // property computations
    protected String name;
    protected boolean bEnableRoute;

    public BaseRouteConfig(Dictionary<?, ?> props) {
        // Use PID as a starting point
        this.routeId = loadRouteId(props);

        this.name = loadRouteName(props);
        this.bEnableRoute = loadEnableRoute(props);
    }

    public String toString() {
        return new StringBuilder().append("\n\t routeId=").append(this.routeId).append("\n\t name=").append(this.name)
                .append("\n\t enableRoute=").append(this.bEnableRoute).toString();
    }

    private String loadRouteId(Dictionary<?, ?> props) {
        // The cast throws ClassCastException if the value is present but not a String.
        final String value = (String) props.get(PROPKEY_SYSTEM_SERVICE_PID);

        if (value == null || value.length() == 0) {
            // The message is filled with the subclass's service pid, not with the value that was
            // looked up.
            final String msg = _resources.getString("RouteProperties.service.pid.not.found",
                    new Object[] { getServicePid() });
            _logger.error(msg);
            throw new CoreException(msg);
        }

        return value;
    }

    protected String loadRouteName(Dictionary<?, ?> props) {
        // The key is the service pid plus ".name", e.g. "x" gives "x.name"; a missing or empty
        // name is fatal.
        String value = (String) props.get(getServicePid() + PARTIAL_PROPKEY_NAME);
        if (value == null || value.length() == 0) {
            final String msg = _resources.getString("RouteProperties.name.invalid");
            _logger.error(msg);
            throw new CoreException(msg);
        }

        return value;
    }

    protected boolean loadEnableRoute(Dictionary<?, ?> props) {
        Object objectValue = props.get(getServicePid() + PARTIAL_PROPKEY_ENABLE_ROUTE);

        if (objectValue == null) {
            return DEFAULT_ENABLE_ROUTE;
        }

        // A Boolean is used as is; a non-empty String goes through parseBoolean, so anything other
        // than "true" in any letter case gives false.
        if (objectValue instanceof Boolean) {
            return (Boolean) objectValue;
        }

        if (objectValue instanceof String) {
            String stringValue = (String) objectValue;
            if (stringValue.length() > 0) {
                return Boolean.parseBoolean(stringValue);
            }
        }

        // Default if not null but not understood
        return DEFAULT_ENABLE_ROUTE;
    }

    public String getRouteId() {
        return this.routeId;
    }

    public String getName() {
        return this.name;
    }

    public boolean isRouteEnabled() {
        return this.bEnableRoute;
    }

    public abstract String getServicePid();

    /**
     * Joins the service pid and route id with an underscore, e.g. "p" and "7" give "p_7".
     */
    public String getRouteInternalName() {
        return getServicePid() + "_" + getRouteId();
    }
}
