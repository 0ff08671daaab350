// Stand-in for the UMF core bundle's entity factory service.
package com.ge.dspnet.umf.core.api;

public interface IEntityFactory
{
    /**
     * Binds the configurations under this PID, or under this factory PID, to the bundle location.
     */
    void bindConfigurationToBundle( String pid, String location );
}
