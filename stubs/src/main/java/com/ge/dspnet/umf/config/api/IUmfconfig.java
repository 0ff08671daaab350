// Stand-in for the UMF config bundle's service, which hands out the endpoint configuration.
package com.ge.dspnet.umf.config.api;

import com.ge.dspnet.umf.core.api.IEndpointConfig;

public interface IUmfconfig
{
    IEndpointConfig getEndpointConfig( );
}
