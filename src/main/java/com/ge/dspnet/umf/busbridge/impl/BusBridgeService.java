package com.ge.dspnet.umf.busbridge.impl;

import aQute.bnd.annotation.component.Activate;
import aQute.bnd.annotation.component.Component;
import aQute.bnd.annotation.component.ConfigurationPolicy;
import aQute.bnd.annotation.component.Deactivate;
import aQute.bnd.annotation.component.Reference;
import aQute.bnd.annotation.metatype.Meta;

import com.ge.dspnet.umf.busbridge.api.IBaseRoute;
import com.ge.dspnet.umf.busbridge.api.IBusBridge;
import com.ge.dspnet.umf.busbridge.api.IFcsRoute;
import com.ge.dspnet.umf.busbridge.api.IRoute;
import com.ge.dspnet.umf.config.api.IUmfconfig;
import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IEndpointConfig;
import com.ge.dspnet.umf.core.api.IEntityFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.component.ComponentContext;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is the UMF bus bridge service. It tracks the registered routes and creates the matching RTI routes.
 */
@SuppressWarnings("rawtypes")
@Component(name = "com.ge.dspnet.umf.busbridge", 
           provide = { IBusBridge.class }, 
           designate = BusBridgeService.Configuration.class, 
           configurationPolicy = ConfigurationPolicy.require,
           immediate = true )
public class BusBridgeService implements IBusBridge
{
    // Logger for BusBridgeService
    static Logger _logger = LoggerFactory.getLogger(BusBridgeService.class);

    // Resources for BusBridgeService
    static UmfBusBridgeResources _resources = UmfBusBridgeResources.getInstance();
    
    /// Instance fields
    private ComponentContext componentCtx = null;
    private IEntityFactory factory = null;
    private IEndpointConfig endpointConfig = null;

    private HashMap<String, IBaseRoute> routeMap = new HashMap<String, IBaseRoute>( );

    protected RoutingServiceHelper routingServiceHelper = null;    
    
    // This object is responsible for registering routers with RTI
    private ServiceTracker<?, ?> serviceTracker = null;
    private RouteTracker routeTracker = null;
    
    private FileWatcher fileWatcher = null;

    private Thread routingServiceThread = null;

    // Route configurations
    protected BusBridgeConfig busBridgeConfig = null;

    @Activate
    public void activate( ComponentContext ctx )
    {
        /// Log the activate call
        if( _logger.isTraceEnabled( ) )
        {
            _logger.trace( "activate() called" );
        }        

        // The factory has to be bound at this point. The mandatory @Reference makes sure
        // setEntityFactory has run before activate.
        factory.bindConfigurationToBundle( "com.ge.dspnet.umf.busbridge", 
                                            ctx.getBundleContext( ).getBundle( ).getLocation( ) );

        // remember the ComponentContext
        componentCtx = ctx;

        // Load the configuration.
        busBridgeConfig = loadBusBridgeConfig( ctx );

        // The directory watcher is created before either thread starts, so that a deactivate that
        // comes before its thread runs still closes it.
        final FileWatcher watcher = new FileWatcher( componentCtx );
        fileWatcher = watcher;

        // Start RTI router in a separate thread.
        routingServiceThread = new Thread( new Runnable( )
        {
            // The RTI router is started before the tracker opens. Opening the tracker calls
            // addingService for routes that are already registered, and those calls need the
            // router running. A CoreException thrown here ends only this thread, not activate.
            @Override
            public void run( )
            {
                // Start the RTI router service before tracking the IRoute(s) provided by other bundles.
                getRoutingServiceHelper( ).startRtiRoutingService( );

                BundleContext bundleCtx = componentCtx.getBundleContext( );
                routeTracker = new RouteTracker( bundleCtx );
                // Matches services registered under either IFcsRoute or IRoute. "objectClass" is
                // the same key as Constants.OBJECTCLASS.
                String routeTrackerFilterString = "(|(objectClass=" + IFcsRoute.class.getName( ) + ")"
                                                + "(" + Constants.OBJECTCLASS + "=" + IRoute.class.getName( ) + ")"
                                                + ")";
                if( _logger.isDebugEnabled( ) )
                {
                    _logger.debug( "Route tracker filter string: " + routeTrackerFilterString );
                }       
                try
                {
                    Filter serviceFilter = bundleCtx.createFilter( routeTrackerFilterString );
                    serviceTracker = new ServiceTracker<>( bundleCtx, serviceFilter, routeTracker );
                    serviceTracker.open( );
                }
                catch( InvalidSyntaxException e )
                {
                    String errMsg = "Internal error. Invalid route tracker filter:" + routeTrackerFilterString;
                    _logger.error( errMsg );
                    throw new CoreException( errMsg, e );
                }
            }
        } ); 
        
        // This runs on its own thread so activate returns without waiting for the router to start.
        // Because of that, routeTracker and serviceTracker stay null until this thread sets them,
        // and deactivate waits for it.
        routingServiceThread.start( );
        
        // Start configuration directory watcher in a separate thread.
        Thread fileWatcherThread = new Thread( new Runnable( )
        {
            @Override
            public void run( )
            {
                watcher.start( );
            }
        } );
        
        fileWatcherThread.start( );
    }

    @Deactivate
    public void deactivate( ComponentContext ctx )
    {
        // stop the routing service
        if( _logger.isTraceEnabled( ) )
        {
            _logger.trace( "deactivate() called" );
        }
        
        // The file watcher is closed first so its blocking loop ends. Then, once the routing thread
        // has opened it, the tracker is closed, which calls removedService for each tracked route.
        // Any routes left in routeMap are deleted after that, and only then is the router stopped,
        // also when a delete failed.
        if( fileWatcher != null )
        {
            fileWatcher.close( );
            fileWatcher = null;
        }
        
        try
        {
            routingServiceThread.join( );
        }
        catch( InterruptedException e )
        {
            Thread.currentThread( ).interrupt( );
        }
        
        try
        {
            if( serviceTracker != null )
            {
                serviceTracker.close( );
                serviceTracker = null;
            }
            routeTracker = null;
            // This also removes routes whose delete failed in removedService, because those routes
            // stay in routeMap.
            removeAllRtiRoutes( );
        }
        finally
        {
            if( routingServiceHelper != null )
            {
                routingServiceHelper.stopRtiRoutingService( );
                routingServiceHelper = null;
            }
            
            // unsetEntityFactory also clears the factory. It is cleared here as well so a deactivated
            // instance keeps no reference to it.
            factory = null;
            busBridgeConfig = null;
        }
    }
    
    /**
     * @param ctx 
     * @return the bus bridge config
     */    
    protected BusBridgeConfig loadBusBridgeConfig( ComponentContext ctx )
    {
        return new BusBridgeConfig( ctx.getProperties( ) );
    }
    /**
     * bind the entity factory
     * 
     * @param factory the entity factory
     */
    @Reference
    public void setEntityFactory( IEntityFactory factory )
    {
        // Log setEntityFactory call
        if( _logger.isTraceEnabled( ) )
        {
            _logger.trace( "setEntityFactory() called" );
        }        
        this.factory = factory;
    }

    /**
     *  unbind the entity factory
     * 
     * @param factory the entity factory to unbind
     */
    public void unsetEntityFactory( IEntityFactory factory )
    {
        // Log unsetEntityFactory call
        if( _logger.isTraceEnabled( ) )
        {
            _logger.trace( "unsetEntityFactory() called" );
        }        
        this.factory = null;
    }
    
    @Reference
    public void setUmfconfig( IUmfconfig umfConfig )
    {
        if( _logger.isTraceEnabled( ) )
        {
            _logger.trace( "setUmfconfig() called" );
        }
        
        // A null IUmfconfig is ignored. endpointConfig is read at route creation, so routes added
        // after this call use the new endpoint config.
        if( umfConfig != null )
        {
            endpointConfig = umfConfig.getEndpointConfig( );
        }
    }
    
    public void unsetUmfconfig( IUmfconfig umfConfig )
    {
        if( _logger.isTraceEnabled( ) )
        {
            _logger.trace( "unsetUmfconfig() called" );
        }
        
        endpointConfig = null;
    }
    
    private void removeAllRtiRoutes( )
    {
        if( _logger.isTraceEnabled( ) )
        {
            _logger.trace( "removeAllRoutes() called" );
        }
        
        if( routeMap != null )
        {
            // A failed delete does not stop the loop. Every route is still attempted and the map
            // is always cleared, and a single CoreException is thrown at the end if any delete
            // failed.
            boolean deleteExceptionOccured = false;
            // Delete all the routes
            for( String domainRouteName : routeMap.keySet( ) )
            {
                IBaseRoute route = routeMap.get( domainRouteName );
                if( route != null )
                {
                    try
                    {
                        getRoutingServiceHelper( ).deleteRtiRoute( route );
                    }
                    catch( Exception e )
                    {
                        deleteExceptionOccured = true;
                    }
                }
            }
            routeMap.clear( );
            if( deleteExceptionOccured )
            {
                throw new CoreException( _resources.getString( "BusBridgeService.error.route.delete" ) );
            }
        }
    }
    
    /**
     * Watches for changes in the setting directory.
     */
    public class FileWatcher
    {
        private static final String APPDATA_FOLDER      = "appdata";
        private static final String UMF_ENDPOINT_FOLDER = "umfEndpoint";
        
        private ComponentContext busBridgeComponentCtx = null;
        private WatchService watcher = null;
        
        public FileWatcher( ComponentContext context )
        {
            busBridgeComponentCtx = context;
            try
            {
                // The watch service is created in the constructor, so close() can stop a start()
                // that is blocked in take().
                this.watcher = getWatchService( );
            }
            catch( IOException e )
            {
                BusBridgeService._logger.error( BusBridgeService._resources.getString( "BusBridgeService.fileWatcher.watcher.create.fail" ) );
                throw new CoreException( e );
            }
        }
        
        /**
         * Protected so that a subclass can supply a different WatchService.
         */
        protected WatchService getWatchService( ) throws IOException
        {
            return FileSystems.getDefault( ).newWatchService( );
        }
        
        public void start( )
        {
            // predix.home.dir is used when it is set, and user.dir otherwise. For example, with
            // predix.home.dir set to /opt/pm, the directory watched on Unix is
            // /opt/pm/appdata/umfEndpoint.
            String predixMachineRoot = System.getProperty( "predix.home.dir" ) == null? System.getProperty( "user.dir" ) : System.getProperty( "predix.home.dir" );
            String umfEndpointDir = predixMachineRoot + File.separator + APPDATA_FOLDER + File.separator + UMF_ENDPOINT_FOLDER;
            Path umfEndpointPath = new File( umfEndpointDir ).toPath( );
            
            // make sure the configuration directory exists
            if( !umfEndpointPath.toFile().exists( ) )
            {
                umfEndpointPath.toFile().mkdirs();
            }
            
            if( _logger.isDebugEnabled( ) )
            {
                _logger.debug( "Start watching changes in " + umfEndpointDir );
            }
            
            try
            {
                // The directory is watched for create, delete and modify events on its entries
                // only. Subdirectories are not watched recursively.
                umfEndpointPath.register( this.watcher,
                               StandardWatchEventKinds.ENTRY_CREATE, 
                               StandardWatchEventKinds.ENTRY_DELETE, 
                               StandardWatchEventKinds.ENTRY_MODIFY );
            }
            catch( IOException e )
            {
                throw new CoreException( e );
            }
            catch( ClosedWatchServiceException cwse )
            {
                _logger.info( _resources.getString( "BusBridgeService.fileWatcher.watcher.closed", new Object[] { umfEndpointDir, cwse } ) );
                return;
            }
            
            // This loop blocks the calling thread until the watcher is closed or the thread is
            // interrupted.
            while( true )
            {
                WatchKey key;
                try
                {
                    key = watcher.take( );
                }
                catch( InterruptedException | ClosedWatchServiceException e )
                {
                    _logger.info( _resources.getString( "BusBridgeService.fileWatcher.watcher.closed", new Object[] { umfEndpointDir, e } ) );
                    break;
                }
                
                for( WatchEvent<?> event : key.pollEvents( ) )
                {
                    WatchEvent.Kind<?> kind = event.kind( );
                    // An overflow means events were lost. It is logged and does not trigger a
                    // restart.
                    if( kind == StandardWatchEventKinds.OVERFLOW )
                    {
                        _logger.error( _resources.getString( "BusBridgeService.fileWatcher.watch.key.overflow.error", new Object[] { event } ) );
                        continue;
                    }
                    
                    // stop and restart the bus bridge bundle after watch event occurs
                    if( kind == StandardWatchEventKinds.ENTRY_CREATE
                     || kind == StandardWatchEventKinds.ENTRY_DELETE
                     || kind == StandardWatchEventKinds.ENTRY_MODIFY )
                    {
                        try
                        {
                            // Closing the watch service first makes the next take() throw
                            // ClosedWatchServiceException, so this loop ends instead of waiting
                            // again once the restart is under way.
                            watcher.close( );
                        }
                        catch( IOException | ClosedWatchServiceException e )
                        {
                            _logger.info( _resources.getString( "BusBridgeService.fileWatcher.watcher.closed", new Object[] { umfEndpointDir, e } ) );
                        }
                                   
                        _logger.info( _resources.getString( "BusBridgeService.restart.message", new Object[] { umfEndpointDir } ) );
                        
                        try
                        {
                            Bundle busBridgeBundle = busBridgeComponentCtx.getBundleContext( ).getBundle( );
                            // Stopping the bundle deactivates this component, which closes this
                            // watcher and tears down all routes. Starting it again runs activate,
                            // which reloads the configuration and creates a new FileWatcher on a
                            // new thread. The transient flags leave the bundle's persistent
                            // autostart setting unchanged.
                            busBridgeBundle.stop( Bundle.STOP_TRANSIENT );
                            busBridgeBundle.start( Bundle.START_TRANSIENT );
                        }
                        catch( BundleException e )
                        {
                            _logger.error( _resources.getString( "BusBridgeService.restart.fail" ), e );
                            throw new CoreException( e );
                        }
                        // The restarted bundle watches with a new FileWatcher; the other events of
                        // this key would restart it again through a context that is no longer valid.
                        return;
                    }
                }
            }
        }
        
        public void close( )
        {
            // This can be called from deactivate while start() is blocked on another thread.
            // Closing the watcher wakes that thread up.
            if( this.watcher != null )
            {
                try
                {
                    this.watcher.close( );
                }
                catch( IOException e )
                {
                    BusBridgeService._logger.debug( "Failed to close the file watcher.", e );
                }
            }
        }
    }
    
    @Meta.OCD( name = "%busbridge.component.name")
    interface Configuration 
    {
        /**
         * Optional setting, and an empty string when it is not configured.
         */
        @Meta.AD( name       = "%dataTypeFiles.name",
                  description= "%dataTypeFiles.description",
                  id         = "com.ge.dspnet.umf.busbridge.dataTypeFiles",
                  required   = false,
                  deflt      = "" )
        public String dataTypeFiles( );
    }
    
    /**
     * This class is responsible for tracking routes registration and remove them from configuration
     */
    public class RouteTracker implements ServiceTrackerCustomizer
    {
        // The context is passed to this object through the constructor
        protected BundleContext context = null;
        
        public RouteTracker( BundleContext context )
        {
            this.context = context;
        }
        
        /*
         *  (non-Javadoc)
         * @see org.osgi.util.tracker.ServiceTrackerCustomizer#addingService(org.osgi.framework.ServiceReference)
         */
        public Object addingService( ServiceReference reference )
        {
            if( _logger.isTraceEnabled( ) )
            {
                _logger.trace( "addingService() called" );
            }
            
            // Returning null from this method tells the tracker not to track the service. In that
            // case removedService and modifiedService are never called for this reference, so the
            // service is released here.
            IBaseRoute route =  ( IBaseRoute )context.getService( reference );
            if( route != null )
            {
                BaseRouteConfig routeConfig = route.getRouteConfig( );
                if( routeConfig != null && routeConfig.isRouteEnabled( ) )
                {
                    // if the route is enabled, then create the appropriate RTI route in RTI Router
                    boolean bSuccess = getRoutingServiceHelper( ).createRtiRoute( route, endpointConfig );
                    // The route goes into routeMap only after the RTI route was created. The map
                    // is keyed by internal name, so a second route with the same name replaces the
                    // first entry.
                    if( bSuccess )
                    {
                        // Store the route in the route map
                        routeMap.put( route.getRouteConfig( ).getRouteInternalName( ), route );
                        return route;
                    }
                }
                else if( _logger.isDebugEnabled( ) )
                {
                    if( routeConfig == null)
                    {
                        _logger.debug( "routeConfig is null" );
                    }
                    else if( !routeConfig.bEnableRoute )
                    {
                        _logger.debug( "route is not enabled" );
                    }
                }
            }
            context.ungetService( reference );
            return null;
        }
        
        /*
         *  (non-Javadoc)
         * @see org.osgi.util.tracker.ServiceTrackerCustomizer#modifiedService(org.osgi.framework.ServiceReference, java.lang.Object)
         */
        public void modifiedService( ServiceReference reference, Object service )
        {
            if( _logger.isTraceEnabled( ) )
            {
                _logger.trace( "modifiedService() called" );
            }
            
            // Close the route then re-create and re-start it
            removedService( reference, service );
            addingService( reference );
        }
        
        /*
         *  (non-Javadoc)
         * @see org.osgi.util.tracker.ServiceTrackerCustomizer#removedService(org.osgi.framework.ServiceReference, java.lang.Object)
         */
        public void removedService( ServiceReference reference, Object service )
        {
            if( _logger.isTraceEnabled( ) )
            {
                _logger.trace( "removedService() called" );
            }
            
            // Stop the router, and delete it from configuration
            IBaseRoute route = ( IBaseRoute )service;
            // A route that modifiedService could not create again is still tracked, but was
            // deleted already.
            if( route != null && routeMap.containsKey( route.getRouteConfig( ).getRouteInternalName( ) ) )
            {
                boolean bSuccess = getRoutingServiceHelper( ).deleteRtiRoute( route );
                // The map entry is kept when the delete fails, so that removeAllRtiRoutes can try
                // again during deactivate.
                if( bSuccess )
                {
                    // Remove the route in the route map
                    routeMap.remove( route.getRouteConfig( ).getRouteInternalName( ) );
                }
            }
            context.ungetService( reference );
        }
        
    }
    
    public RouteTracker getRouteTracker( )
    {
        return routeTracker;
    }
    
    // The helper is created lazily from busBridgeConfig, so the first call has to come after
    // activate has loaded the configuration. deactivate sets the helper to null so that the next
    // activation builds a new one.
    protected RoutingServiceHelper getRoutingServiceHelper( )
    {
        if( routingServiceHelper == null )
        {
            routingServiceHelper = new RoutingServiceHelper( busBridgeConfig );
        }
        return routingServiceHelper;
    }
}
