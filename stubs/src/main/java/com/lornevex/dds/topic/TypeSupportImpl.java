// Stand-in for the DDS middleware's base of generated type supports: the type's name and its
// registration with participants.
package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.typecode.TypeCode;

public abstract class TypeSupportImpl
{
    private final String   typeName;

    protected TypeSupportImpl( String typeName, boolean enableKey, TypeCode typeCode, Class<?> type, TypeSupportType kind, char[] pluginVersion )
    {
        this.typeName = typeName;
    }

    protected String get_type_nameI( )
    {
        return typeName;
    }

    protected void register_typeI( DomainParticipant participant, String typeName )
    {
        participant.register_type( typeName, this );
    }

    protected void unregister_typeI( DomainParticipant participant, String typeName )
    {
        participant.unregister_type( typeName );
    }

    public Object on_participant_attached( Object registrationData, TypeSupportParticipantInfo participantInfo, boolean topLevelRegistration, Object containerPluginContext, TypeCode typeCode )
    {
        return registrationData;
    }

    public void on_participant_detached( Object containerPluginContext )
    {
    }

    public Object on_endpoint_attached( Object participantData, TypeSupportEndpointInfo endpointInfo, boolean topLevelRegistration, Object containerPluginContext )
    {
        return participantData;
    }

    public void on_endpoint_detached( Object endpointContext )
    {
    }
}
