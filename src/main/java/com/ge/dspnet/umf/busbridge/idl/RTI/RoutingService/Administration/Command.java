package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * Union of the command members, selected by _d: entity_desc for LOAD, INSERT, UPDATE and CREATE,
 * dummy for ANNOUNCE, UNLOAD, SAVE and GET, entity_name for PAUSE, RESUME, ENABLE, DISABLE and
 * DELETE, and peer_desc for ADD_PEER.
 */
public class Command implements Copyable, Serializable{

    public static Object create() {
        return new Command();
    }

    /**
     * This is the implementation of the <code>Copyable</code> interface. Every member is copied,
     * whatever the discriminator.
     * 
     * @param src The Object which contains the data to be copied.
     * @return Returns <code>this</code>.
     */
    public Object copy_from(Object src) {

        Command typedSrc = (Command) src;
        Command typedDst = this;

        typedDst._d = typedSrc._d;
        typedDst.entity_desc.copy_from(typedSrc.entity_desc);
        typedDst.dummy = typedSrc.dummy;
        typedDst.entity_name = typedSrc.entity_name;
        typedDst.peer_desc.copy_from(typedSrc.peer_desc);

        return this;
    }

    public CommandKind _d = CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD;
    public EntityDescription entity_desc = (EntityDescription)EntityDescription.create();
    public int dummy = 0;
    /**
     * The type code limits the entity name to 255 characters.
     */
    public String entity_name = "";
    public PeerUpdateDescription peer_desc = (PeerUpdateDescription)PeerUpdateDescription.create();
    
}
