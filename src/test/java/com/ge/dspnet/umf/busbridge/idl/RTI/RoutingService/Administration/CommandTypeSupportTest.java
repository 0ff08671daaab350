/*
 * Checks the type support for the routing-service administration Command union: registration with
 * a participant, a CDR round trip for each member shape, skipping one sample in a stream of two,
 * refusal of an unknown member id, and deep copying of the sequence types. Every sample comes from
 * the shared singleton's create_data and has its discriminator `_d` set by command before the test
 * fills the member that kind selects.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;

import java.util.Arrays;

import org.junit.Test;

public class CommandTypeSupportTest {

    private static final CommandTypeSupport SUPPORT = CommandTypeSupport.get_instance();

    /**
     * Sets only the discriminator; the caller must still fill the member that kind selects,
     * because only that member is compared after the round trip.
     */
    private static Command command(CommandKind kind) {
        Command command = (Command) SUPPORT.create_data();
        command._d = kind;
        return command;
    }

    @Test
    public void theTypeIsRegisteredUnderItsName() {
        DomainParticipant participant = new DomainParticipant();
        // Registered under a literal scoped name but looked up through get_type_name, so
        // assertSame passes only if the two names agree.
        CommandTypeSupport.register_type(participant, "RTI::RoutingService::Administration::Command");
        assertSame(SUPPORT, participant.get_type_support(CommandTypeSupport.get_type_name()));
        CommandTypeSupport.unregister_type(participant, CommandTypeSupport.get_type_name());
        // A null lookup after unregister_type shows the entry is removed rather than left behind.
        assertNull(participant.get_type_support(CommandTypeSupport.get_type_name()));
    }

    @Test
    public void eachMemberShapeRoundTrips() {
        Command create = command(CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE);
        create.entity_desc.name = "bridge";
        create.entity_desc.xml_url.is_final = true;
        create.entity_desc.xml_url.content = "<domain_route name=\"r\"/>";
        // Only entity_desc, the member that CREATE selects, is compared; the quoted XML in content
        // checks that the string comes back unaltered.
        assertEquals(create.entity_desc, CommandRoundTrip.roundTrip(create).entity_desc);

        Command announce = command(CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE);
        // A negative value checks that dummy keeps its sign across the wire.
        announce.dummy = -7;
        Command received = CommandRoundTrip.roundTrip(announce);
        assertEquals(CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE, received._d);
        assertEquals(-7, received.dummy);

        Command delete = command(CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE);
        delete.entity_name = "bridge::r";
        assertEquals("bridge::r", CommandRoundTrip.roundTrip(delete).entity_name);

        Command addPeer = command(CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER);
        addPeer.peer_desc.domain_route_name = "r";
        addPeer.peer_desc.is_first_participant = true;
        // Two addresses check that the sequence keeps its length and order.
        addPeer.peer_desc.peer_list.addAll(Arrays.asList("udpv4://10.0.0.1", "udpv4://10.0.0.2"));
        received = CommandRoundTrip.roundTrip(addPeer);
        assertEquals(addPeer.peer_desc, received.peer_desc);
        // toString(name, 0) prints the name line, then each field indented by three spaces, with
        // the sequence joined by ", " and every line ending in a newline.
        assertEquals("peer:\n   domain_route_name: r\n   is_first_participant: true\n   peer_list: udpv4://10.0.0.1, udpv4://10.0.0.2\n",
                     received.peer_desc.toString("peer", 0));

        // the wire values are the CommandKind ordinals that the type codes name
        assertEquals("RTI_ROUTING_SERVICE_COMMAND_ADD_PEER", CommandKindTypeCode.VALUE.member_name(13));
        assertEquals("peer_desc", CommandTypeCode.VALUE.member_name(3));
        assertEquals(CommandKindTypeCode.VALUE, CommandTypeCode.VALUE.content_type());
    }

    @Test
    public void skipLeavesTheStreamPastTheSample() {
        Command create = command(CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE);
        create.entity_desc.name = "first";
        Command pause = command(CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE);
        pause.entity_name = "second";
        CdrOutputStream out = new CdrOutputStream();
        // Both samples go back to back into one stream, so a reader must find exactly where the
        // first ends.
        SUPPORT.serialize(null, create, out, true, (short) 1, true, null);
        SUPPORT.serialize(null, pause, out, true, (short) 1, true, null);

        CdrInputStream in = new CdrInputStream(out.toByteArray());
        SUPPORT.skip(null, in, true, true, null);
        Command received = (Command) SUPPORT.deserialize_sample(null, SUPPORT.create_data(), in, true, true, null);
        assertEquals(CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE, received._d);
        assertEquals("second", received.entity_name);
        // Nothing left over proves that deserialize_sample consumed the second sample completely.
        assertEquals(0, in.available());
    }

    @Test
    public void anUnknownMemberIdIsRefused() {
        CdrOutputStream out = new CdrOutputStream();
        // Builds a sample by hand that holds one member with id 9 and a four-byte int body; the
        // value returned by writeMemberId lets writeMemberLength fill in the length once the body
        // is written.
        out.serializeAndSetCdrEncapsulation((short) 2);
        int member = out.writeMemberId((short) 9);
        out.writeInt(1);
        out.writeMemberLength(member, false);
        byte[] sample = out.toByteArray();
        try {
            SUPPORT.deserialize_sample(null, SUPPORT.create_data(), new CdrInputStream(sample), true, true, null);
            fail("deserialized an unknown member");
        } catch (RETCODE_ERROR expected) {
        }
        try {
            // A fresh stream, since the failed deserialize may have consumed bytes from the first
            // one.
            SUPPORT.skip(null, new CdrInputStream(sample), true, true, null);
            fail("skipped an unknown member");
        } catch (RETCODE_ERROR expected) {
        }
    }

    private static XmlUrl xmlUrl(String content) {
        XmlUrl xmlUrl = (XmlUrl) XmlUrl.create();
        xmlUrl.content = content;
        return xmlUrl;
    }

    @Test
    public void sequencesCopyGrowingAndShrinking() {
        // A null sits between two elements, and the target starts with one element, so copy_from
        // must grow it to three.
        XmlUrlSeq source = new XmlUrlSeq(Arrays.asList(xmlUrl("a"), null, xmlUrl("c")));
        XmlUrlSeq copy = new XmlUrlSeq(Arrays.asList(xmlUrl("old")));
        copy.copy_from(source);
        assertEquals(source, copy);
        assertNull(copy.get(1));
        assertNotSame(source.get(2), copy.get(2));
        ((XmlUrl) source.get(0)).content = "changed";
        assertEquals("a", ((XmlUrl) copy.get(0)).content);
        // Copying a one-element source shrinks the three-element copy to one; comparing with a
        // plain List relies on XmlUrl being equal by value.
        copy.copy_from(new XmlUrlSeq(Arrays.asList(xmlUrl("z"))));
        assertEquals(Arrays.asList(xmlUrl("z")), copy);

        PeerUpdateDescription peer = (PeerUpdateDescription) PeerUpdateDescription.create();
        peer.peer_list.add("p1");
        PeerUpdateDescriptionSeq peers = new PeerUpdateDescriptionSeq(Arrays.asList(peer, peer));
        PeerUpdateDescriptionSeq peersCopy = new PeerUpdateDescriptionSeq();
        peersCopy.copy_from(peers);
        peer.peer_list.add("p2");
        assertEquals(2, peersCopy.size());
        assertEquals(Arrays.asList("p1"), ((PeerUpdateDescription) peersCopy.get(1)).peer_list);
        // Copying an empty sequence empties the target.
        peersCopy.copy_from(new PeerUpdateDescriptionSeq());
        assertEquals(0, peersCopy.size());
    }
}
