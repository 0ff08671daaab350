// Stand-in for the UMF config bundle's service: the endpoint configuration comes from the
// container's framework properties com.ge.dspnet.umf.endpoint.*.
package com.ge.dspnet.umf.core.internal;

import com.ge.dspnet.umf.config.api.IUmfconfig;
import com.ge.dspnet.umf.core.api.IEndpointConfig;

import org.osgi.framework.BundleContext;

public class Umfconfig implements IUmfconfig, IEndpointConfig
{
    private static final String PREFIX = "com.ge.dspnet.umf.endpoint.";

    private final BundleContext context;

    public Umfconfig( BundleContext context )
    {
        this.context = context;
    }

    @Override
    public IEndpointConfig getEndpointConfig( )
    {
        return this;
    }

    @Override
    public String getSecurityFolder( )
    {
        return context.getProperty( PREFIX + "securityFolder" );
    }

    @Override
    public String getCaFile( )
    {
        return context.getProperty( PREFIX + "caFile" );
    }

    @Override
    public String getIdentityCertChainFile( )
    {
        return context.getProperty( PREFIX + "identityCertChainFile" );
    }

    @Override
    public String getPrivateKeyFile( )
    {
        return context.getProperty( PREFIX + "privateKeyFile" );
    }

    @Override
    public char[] getPrivateKeyPassword( )
    {
        String password = context.getProperty( PREFIX + "privateKeyPassword" );
        return password == null ? new char[0] : password.toCharArray( );
    }
}
