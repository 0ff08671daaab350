// Stand-in for the UMF core bundle's entity factory: binds configurations to a bundle through
// Configuration Admin.
package com.ge.dspnet.umf.core.internal;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IEntityFactory;

import java.io.IOException;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;

public class EntityFactory implements IEntityFactory
{
    private final BundleContext context;

    public EntityFactory( BundleContext context )
    {
        this.context = context;
    }

    @Override
    public void bindConfigurationToBundle( String pid, String location )
    {
        ServiceReference<ConfigurationAdmin> reference = context.getServiceReference( ConfigurationAdmin.class );
        if( reference == null )
        {
            throw new CoreException( "Configuration Admin is not available to bind " + pid );
        }
        try
        {
            ConfigurationAdmin configurationAdmin = context.getService( reference );
            Configuration[] configurations = configurationAdmin.listConfigurations( "(|(service.pid=" + pid + ")(service.factoryPid=" + pid + "))" );
            if( configurations != null )
            {
                for( Configuration configuration : configurations )
                {
                    if( !location.equals( configuration.getBundleLocation( ) ) )
                    {
                        configuration.setBundleLocation( location );
                    }
                }
            }
        }
        catch( IOException | InvalidSyntaxException e )
        {
            throw new CoreException( "Failed to bind the configurations of " + pid, e );
        }
        finally
        {
            context.ungetService( reference );
        }
    }
}
