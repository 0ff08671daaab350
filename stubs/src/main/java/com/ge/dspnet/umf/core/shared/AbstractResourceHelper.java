// Stand-in for the UMF core bundle's resource helper: messages from a resource bundle.
package com.ge.dspnet.umf.core.shared;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class AbstractResourceHelper
{
    protected ResourceBundle resources;

    protected void setBundle( ResourceBundle bundle, String name )
    {
        this.resources = bundle;
    }

    /**
     * The message under the key, formatted with MessageFormat and the arguments. With no bundle or
     * no such key it gives the key.
     */
    public String getString( String key, Object... args )
    {
        if( resources == null )
        {
            return key;
        }
        try
        {
            return MessageFormat.format( resources.getString( key ), args );
        }
        catch( MissingResourceException e )
        {
            return key;
        }
    }
}
