/*
 * Sizes, writes, reads and skips a PeerUpdateDescription as the domain route name, the
 * is_first_participant flag, an int count and then that many peer strings, with the list capped at
 * PEER_LIST_MAX_LENGTH. Serialize and deserialize_sample both refuse a count above the cap. The
 * size methods and skip follow the same layout, so the stream stays in step with the other
 * members.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

/**
 * Serializes a PeerUpdateDescription member by member: the domain route name, the flag, then the
 * peer count and each peer. CommandTypeSupport calls these members without encapsulation.
 */
public class PeerUpdateDescriptionTypeSupport {

    /**
     * Get the singleton instance of this TypeSupport.
     */
    public static PeerUpdateDescriptionTypeSupport get_instance() {
        return _singleton;
    }

    private static final PeerUpdateDescriptionTypeSupport _singleton = new PeerUpdateDescriptionTypeSupport();

    /**
     * The bound of the peer list, as in PeerUpdateDescriptionTypeCode.
     */
    private static final int PEER_LIST_MAX_LENGTH = 16;

    public long get_serialized_sample_max_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id, 
        long current_alignment)
    {
        long initial_alignment = current_alignment;

        // Worst case: a name of 255 characters plus its terminator, the flag byte, the count int,
        // then 16 peer strings with the same bound. Each is added at the running offset, so the
        // padding before each string is counted.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(current_alignment, 255 + 1);
        current_alignment += 1;
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(current_alignment);
        for (int i = 0; i < PEER_LIST_MAX_LENGTH; ++i) {
            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(current_alignment, 255 + 1);
        }

        return current_alignment - initial_alignment;
    }

    public long get_serialized_sample_min_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id, 
        long current_alignment)
    {
        long initial_alignment = current_alignment;

        // The smallest sample has an empty name, the flag and a count of zero, with no peer
        // strings after it.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(current_alignment, 1);
        current_alignment += 1;
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(current_alignment);

        return current_alignment - initial_alignment;
    }

    public long get_serialized_sample_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id,
        long current_alignment,
        Object sample)
    {
        long initial_alignment = current_alignment;

        final PeerUpdateDescription typedSrc = (PeerUpdateDescription) sample;

        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(current_alignment, typedSrc.domain_route_name);
        current_alignment += 1;
        // The count is always one int, so its fixed size is used even here; each actual peer
        // string follows it.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(current_alignment);
        for (int i = 0; i < typedSrc.peer_list.size(); ++i) {
            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(current_alignment, (String) typedSrc.peer_list.get(i));
        }

        return current_alignment - initial_alignment;
    }

    public void serialize(
        Object endpoint_data,
        Object src, 
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation,
        short encapsulation_id,
        boolean serialize_sample, 
        Object endpoint_plugin_qos) {

        if (serialize_sample) {
            final PeerUpdateDescription typedSrc = (PeerUpdateDescription) src;
            dst.writeString(typedSrc.domain_route_name, 255);
            dst.writeBoolean(typedSrc.is_first_participant);
            // The cap is checked before the count is written: 17 peers raise RETCODE_ERROR, while
            // 16 or fewer write the count and then each string.
            if (typedSrc.peer_list.size() > PEER_LIST_MAX_LENGTH) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("peer_list longer than " + PEER_LIST_MAX_LENGTH);
            }
            dst.writeInt(typedSrc.peer_list.size());
            for (int i = 0; i < typedSrc.peer_list.size(); ++i) {
                dst.writeString((String) typedSrc.peer_list.get(i), 255);
            }
        }
    }

    public Object deserialize_sample(
        Object endpoint_data, 
        Object dst, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample, 
        Object endpoint_plugin_qos) {

        if (deserialize_sample) {
            final PeerUpdateDescription typedDst = (PeerUpdateDescription) dst;
            typedDst.domain_route_name = src.readString(255);
            typedDst.is_first_participant = src.readBoolean();
            // The count read from the stream is checked against 0 to 16 before any peer is read,
            // so a negative or oversized value raises RETCODE_ERROR instead of driving the loop.
            final int length = src.readInt();
            if (length < 0 || length > PEER_LIST_MAX_LENGTH) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("peer_list length " + length + " out of its bound " + PEER_LIST_MAX_LENGTH);
            }
            // Clearing first leaves dst's list holding only the peers just read, even if dst was
            // used before; for a count of 2, exactly two strings are read and added.
            typedDst.peer_list.clear();
            for (int i = 0; i < length; ++i) {
                typedDst.peer_list.add(src.readString(255));
            }
        }
        return dst;
    }

    public void skip(
        Object endpoint_data, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample, 
        Object endpoint_plugin_qos) {

        if (skip_sample) {
            src.skipString();
            src.readBoolean();
            // Reads the count and skips that many strings, matching what serialize wrote after the
            // flag.
            final int length = src.readInt();
            for (int i = 0; i < length; ++i) {
                src.skipString();
            }
        }
    }

}
