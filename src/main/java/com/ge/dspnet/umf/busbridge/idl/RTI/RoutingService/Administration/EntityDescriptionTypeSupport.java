/*
 * Sizes, writes, reads and skips an EntityDescription as three CDR values in a fixed order: the
 * name string, xml_url's is_final flag and xml_url's content string. The three size methods,
 * serialize, deserialize_sample and skip must all keep that order, since each walks the same byte
 * layout. The single shared instance holds no state.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

/**
 * Serializes an EntityDescription member by member: the name, then the XmlUrl's flag and content.
 * CommandTypeSupport calls these members without encapsulation.
 */
public class EntityDescriptionTypeSupport {

    /**
     * Get the singleton instance of this TypeSupport.
     */
    public static EntityDescriptionTypeSupport get_instance() {
        return _singleton;
    }

    private static final EntityDescriptionTypeSupport _singleton = new EntityDescriptionTypeSupport();

    public long get_serialized_sample_max_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id, 
        long current_alignment)
    {
        long initial_alignment = current_alignment;

        // Each step adds to current_alignment, so the padding before each later string is figured
        // from the running offset; the result is the difference from the start. The bound plus one
        // leaves room for the string terminator, and the 1 is the boolean's single byte.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(current_alignment, 255 + 1);
        current_alignment += 1;
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(current_alignment, XML_URL_MAX_LENGTH.VALUE + 1);

        return current_alignment - initial_alignment;
    }

    public long get_serialized_sample_min_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id, 
        long current_alignment)
    {
        long initial_alignment = current_alignment;

        // The smallest sample has two empty strings, each sized as a string of one character (the
        // terminator alone), plus the flag byte.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(current_alignment, 1);
        current_alignment += 1;
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(current_alignment, 1);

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

        final EntityDescription typedSrc = (EntityDescription) sample;

        // Sized from the actual name and content, in the same order that serialize writes them.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(current_alignment, typedSrc.name);
        current_alignment += 1;
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(current_alignment, typedSrc.xml_url.content);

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
            final EntityDescription typedSrc = (EntityDescription) src;
            // The writes use the same bounds, 255 and XML_URL_MAX_LENGTH.VALUE, that the max size
            // assumes.
            dst.writeString(typedSrc.name, 255);
            dst.writeBoolean(typedSrc.xml_url.is_final);
            dst.writeString(typedSrc.xml_url.content, XML_URL_MAX_LENGTH.VALUE);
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
            // The fields are set on dst's existing xml_url, so dst must already hold one, as
            // EntityDescription.create provides.
            final EntityDescription typedDst = (EntityDescription) dst;
            typedDst.name = src.readString(255);
            typedDst.xml_url.is_final = src.readBoolean();
            typedDst.xml_url.content = src.readString(XML_URL_MAX_LENGTH.VALUE);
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
            // The flag is read and dropped to move past its byte, since only strings have a skip
            // call here.
            src.skipString();
            src.readBoolean();
            src.skipString();
        }
    }

}
