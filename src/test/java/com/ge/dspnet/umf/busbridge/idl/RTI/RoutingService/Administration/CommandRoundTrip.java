/*
 * Registers the Command type support with a new participant. It then passes a CREATE, a DELETE and
 * an ADD_PEER command through serialize and deserialize_sample in memory, and prints the kind and
 * selected member of each result.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.domain.DomainParticipant;

/**
 * Does the middleware's part for routing service administration commands: registers the Command
 * type with a participant, serializes a CREATE, a DELETE and an ADD_PEER command, deserializes
 * each into a new Command and prints what came back.
 */
public class CommandRoundTrip {

    public static void main(String[] args) {
        DomainParticipant participant = new DomainParticipant();
        CommandTypeSupport.register_type(participant, CommandTypeSupport.get_type_name());
        // Prints true when the participant hands back the same instance that was registered.
        System.out.println("registered " + CommandTypeSupport.get_type_name() + ": "
            + (participant.get_type_support(CommandTypeSupport.get_type_name()) == CommandTypeSupport.get_instance()));

        // Each command sets _d and only the member that _d selects; the other members keep the
        // defaults from create_data.
        Command create = (Command) CommandTypeSupport.get_instance().create_data();
        create._d = CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE;
        create.entity_desc.name = "com.ge.dspnet.umf.busbridge";
        create.entity_desc.xml_url.is_final = true;
        create.entity_desc.xml_url.content = "<domain_route name=\"Temp\"/>";

        Command delete = (Command) CommandTypeSupport.get_instance().create_data();
        delete._d = CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE;
        delete.entity_name = "com.ge.dspnet.umf.busbridge::Temp";

        Command addPeer = (Command) CommandTypeSupport.get_instance().create_data();
        addPeer._d = CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER;
        addPeer.peer_desc.domain_route_name = "Temp";
        addPeer.peer_desc.is_first_participant = true;
        addPeer.peer_desc.peer_list.add("builtin.udpv4://127.0.0.1");
        addPeer.peer_desc.peer_list.add("builtin.udpv4://239.255.0.1");

        for (Command sent : new Command[] { create, delete, addPeer }) {
            Command received = roundTrip(sent);
            System.out.println(received._d);
            // The printout follows the received discriminator, so a kind that came back wrong
            // shows up as the wrong member. Any kind other than CREATE or DELETE takes the
            // peer_desc branch.
            if (received._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE) {
                System.out.print(received.entity_desc.toString("entity_desc", 0));
            } else if (received._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE) {
                System.out.println("   entity_name: " + received.entity_name);
            } else {
                System.out.print(received.peer_desc.toString("peer_desc", 0));
            }
        }
    }

    /**
     * Serializes the command with its encapsulation and deserializes it into a new Command.
     */
    static Command roundTrip(Command sent) {
        CdrOutputStream out = new CdrOutputStream();
        // Serializes with encapsulation, id 0, into an in-memory stream, then reads the written
        // bytes back into a fresh Command with the encapsulation flag also on, so both sides treat
        // the header the same way.
        CommandTypeSupport.get_instance().serialize(null, sent, out, true, (short) 0, true, null);
        Command received = (Command) CommandTypeSupport.get_instance().create_data();
        CommandTypeSupport.get_instance().deserialize_sample(null, received, new CdrInputStream(out.toByteArray()), true, true, null);
        return received;
    }
}
