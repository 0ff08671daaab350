// Stand-in for the UMF core bundle's endpoint configuration: where the endpoint's TLS material lies.
package com.ge.dspnet.umf.core.api;

public interface IEndpointConfig
{
    String getSecurityFolder( );

    String getCaFile( );

    String getIdentityCertChainFile( );

    String getPrivateKeyFile( );

    char[] getPrivateKeyPassword( );
}
