/*
 * Sizes, writes, reads and skips a CommandKind as one CDR int holding its ordinal, all through one
 * shared instance. The encapsulation arguments are ignored.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

/**
 * Serializes the CommandKind discriminator of a Command as its ordinal, of fixed size.
 * CommandTypeSupport calls these members without encapsulation.
 */
public class CommandKindTypeSupport {

    /**
     * Get the singleton instance of this TypeSupport.
     */
    public static CommandKindTypeSupport get_instance() {
        return _singleton;
    }

    private static final CommandKindTypeSupport _singleton = new CommandKindTypeSupport();

    /**
     * An int has one fixed size, so this result, taken at the current alignment, is also the min
     * size and every sample's size; the alignment padding is why it depends on current_alignment.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id, 
        long current_alignment)
    {
        return com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(current_alignment);
    }

    public long get_serialized_sample_min_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id, 
        long current_alignment)
    {
        return get_serialized_sample_max_size(endpoint_data, include_encapsulation, encapsulation_id, current_alignment);
    }

    public long get_serialized_sample_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id,
        long current_alignment,
        Object sample)
    {
        return get_serialized_sample_max_size(endpoint_data, include_encapsulation, encapsulation_id, current_alignment);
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
            dst.writeInt(((CommandKind)src).ordinal());
        }
    }

    /**
     * @return the CommandKind read; the dst argument is not changed, as enum constants are not.
     *
     * @throws com.lornevex.dds.infrastructure.RETCODE_ERROR if the value is no CommandKind.
     */
    public Object deserialize_sample(
        Object endpoint_data, 
        Object dst, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample, 
        Object endpoint_plugin_qos) {

        // When the sample is not to be read, the stream is left untouched and dst is handed back
        // as it came.
        if (!deserialize_sample) {
            return dst;
        }
        // The ordinal is checked against the number of constants before indexing: 0 gives the
        // first constant, while a negative value or one equal to values().length raises
        // RETCODE_ERROR instead of an ArrayIndexOutOfBoundsException.
        final int ordinal = src.readInt();
        if (ordinal < 0 || ordinal >= CommandKind.values().length) {
            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("invalid CommandKind " + ordinal);
        }
        return CommandKind.values()[ordinal];
    }

    public void skip(
        Object endpoint_data, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample, 
        Object endpoint_plugin_qos) {

        // Skipping takes exactly the one int that serialize writes, so the stream stays in step
        // for the members after it.
        if (skip_sample) {
            src.skipInt();
        }
    }

}
