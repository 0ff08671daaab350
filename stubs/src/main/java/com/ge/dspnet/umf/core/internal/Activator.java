// Stand-in for the UMF core and config bundles' start: registers the entity factory and the UMF
// configuration services that the bus bridge components reference.
package com.ge.dspnet.umf.core.internal;

import com.ge.dspnet.umf.config.api.IUmfconfig;
import com.ge.dspnet.umf.core.api.IEntityFactory;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{
    @Override
    public void start( BundleContext context )
    {
        context.registerService( IEntityFactory.class, new EntityFactory( context ), null );
        context.registerService( IUmfconfig.class, new Umfconfig( context ), null );
    }

    @Override
    public void stop( BundleContext context )
    {
        // the framework unregisters the services
    }
}
