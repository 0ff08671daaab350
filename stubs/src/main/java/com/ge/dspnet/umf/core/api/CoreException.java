// Stand-in for the UMF core bundle's CoreException: the unchecked exception of the platform.
package com.ge.dspnet.umf.core.api;

public class CoreException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public CoreException( String message )
    {
        super( message );
    }

    public CoreException( String message, Throwable cause )
    {
        super( message, cause );
    }

    public CoreException( Throwable cause )
    {
        super( cause );
    }
}
