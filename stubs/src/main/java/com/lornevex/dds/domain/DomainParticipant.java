// Stand-in for a DDS domain participant: it keeps the type supports registered with it by name.
package com.lornevex.dds.domain;

import com.lornevex.dds.topic.TypeSupportImpl;

import java.util.HashMap;
import java.util.Map;

public class DomainParticipant
{
    private final Map<String, TypeSupportImpl> types = new HashMap<String, TypeSupportImpl>( );

    public synchronized void register_type( String typeName, TypeSupportImpl typeSupport )
    {
        types.put( typeName, typeSupport );
    }

    public synchronized void unregister_type( String typeName )
    {
        types.remove( typeName );
    }

    public synchronized TypeSupportImpl get_type_support( String typeName )
    {
        return types.get( typeName );
    }
}
