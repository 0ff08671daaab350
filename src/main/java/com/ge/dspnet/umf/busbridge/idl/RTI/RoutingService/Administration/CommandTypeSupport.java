/*
 * Serves as the type plugin for the Command union: one shared instance creates, copies, sizes,
 * serializes, deserializes and skips Command samples in a CDR parameter-list layout. Every member
 * goes on the wire as a member id plus a length. The discriminator _d comes first as id 0, then
 * the single branch member that _d selects, with ids 1 to 4, and the list closes with sentinel id
 * 16130 unless the stream's skipListEndId flag was set on entry. The size methods add
 * 4-byte-aligned header allowances for each member and hand nested types to the CommandKind,
 * EntityDescription and PeerUpdateDescription type supports. The key paths reuse the full-sample
 * paths, and the static name and registration methods forward to the instance built in the static
 * initializer.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrPrimitiveType;

public class CommandTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl {

    /**
     * Get the default name for the type represented by this
     * TypeSupport.
     * 
     */
    public static String get_type_name() {
        // Forwards to the shared instance's base-class implementation, so every caller sees the
        // name configured by the constructor that built it.
        return _singleton.get_type_nameI();
    }

    /**
     * Register the type represented by this TypeSupport
     * with a DomainParticipant.
     * 
     * @param participant the DomainParticipant in
     * which to register the type.
     * @param type_name the type name by which information about the
     * datatype is registered (may not be null)
     */
    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant,
        String type_name) {

        // Forwards to the shared instance; registration does no work of its own here.
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * Unregister the type represented by this TypeSupport
     * from a DomainParticipant.
     * 
     * @param participant the DomainParticipant from
     * which to unregister the type
     * @param type_name the type_name by which information about the
     * datatype is registered (may not be null)
     */
    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant,
        String type_name) {

        // Forwards to the shared instance, mirroring register_type.
        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Get the singleton instance of this TypeSupport.
     */

    public static CommandTypeSupport get_instance() {
        // Returns the one object created in the static block, so repeated calls all yield the same
        // instance.
        return _singleton;
    }

    // synonym for get_instance
    public static CommandTypeSupport getInstance() {
        return get_instance();
    }

    /**
     * For internal use only.
     */
    private static final String TYPE_NAME = 
        "RTI::RoutingService::Administration::Command";

    /**
     * Passed unchanged to both constructors as the plugin version argument.
     */
    private static final char[] PLUGIN_VERSION = {  };

    /**
     * Equals the highest regular member id that serialize writes (peer_desc at id 4) and that
     * deserialize_sample and skip accept before the sentinel ids.
     */
    public static final int LAST_MEMBER_ID = 4;

    /**
     * Final and set during class initialization, so the static forwarding methods above never see
     * it unset.
     */
    private static final CommandTypeSupport _singleton;
    static {
        _singleton = new CommandTypeSupport();
    }

    /**
     * Create a data object representing a
     * <code>Command</code>.
     * 
     * @return The data object.
     */
    public Object create_data() {
        // Sample creation goes through Command.create(), while create_key below uses the plain
        // constructor.
        return Command.create();
    }

    /**
     * Destroys a data object that was created with
     * <code>create_data()</code>.
     * <p>This doesn't do anything, because the object was
     * allocated on the heap.
     * 
     * @param a_data Data object to be deleted.
     */
    public void destroy_data(Object a_data) {
    }

    /**
     * Create a data object to be used as a <code>Command</code>
     * key.
     * For internal use only.
     * 
     * @return The data object.
     */
    public Object create_key() {
        // Key objects are ordinary Command instances because the key paths below decode the full
        // sample into them.
        return new Command();
    }

    /**
     * Destroys a data object that was created with
     * <code>create_key()</code>.
     * For internal use only.
     * <p>This doesn't do anything, because the object was
     * allocated on the heap.
     * 
     * @param a_key the <code>Command</code> key to be deleted.
     */
    public void destroy_key(Object a_key) {
    }

    /**
     * Return the <code>Class</code> object associated with
     * <code>Command</code>.
     * 
     * @return The class.
     */
    public java.lang.Class get_type() {
        // The same class literal is also handed to the base constructors.
        return Command.class;
    }

    /**
     * <p>The copy_data method allows an object to be copied without having
     * to know how it is implemented.  It assumes that the destination src object
     * is a valid <code>Command</code> object.
     * 
     * This operation reuses the destination sample.
     * @param destination the destination data object.
     * @param source the source data object.
     * @return <code>destination</code>.
     */
    public Object copy_data(Object destination,Object source) {

        // Both casts throw ClassCastException if either argument is not a Command, before any
        // field is touched.
        Command typedDst = (Command)destination;
        Command	typedSrc = (Command)source;

        // The copying itself is done by Command.copy_from, and whatever it returns becomes this
        // method's result.
        return typedDst.copy_from(typedSrc);

    }

    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#get_serialized_sample_max_size(java.lang.Object, boolean, short, long)
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id, 
        long current_alignment)
    {

        // Remembers the starting offset so the result is a byte count relative to it, not an
        // absolute stream position.
        long initial_alignment = current_alignment;

        // Starts at the current offset so that each SHORT size call below sees its true alignment;
        // subtracting initial_alignment afterwards leaves just the header bytes.
        long encapsulation_size = current_alignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                // An unsupported encapsulation kind fails before any size is computed.
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
            }

            // The first of the two 2-byte fields of the encapsulation header; from offset 0 the
            // pair adds 2 + 2 = 4 bytes.
            encapsulation_size += 
                com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);

            encapsulation_size += 
                com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= initial_alignment;

            // The body is measured from offset 0 because serialize calls resetAlignment right
            // after writing the header, so body padding does not depend on where the header began.
            current_alignment = 0;

            initial_alignment = 0;

        }

        // A union carries only one branch member, so only the largest branch body is kept here
        // instead of summing all of them.
        long max_param_size = 0;

	    // Pads to a 4-byte boundary and adds a fixed 12-byte allowance ahead of the discriminator;
	    // from offset 0 this step gives 0 + 12 = 12.
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

        // The discriminator is always present, so its full maximum size, measured from offset 0
        // without encapsulation, is added directly.
        current_alignment += CommandKindTypeSupport.get_instance().get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, 0);
	    // Branch allowances like this one are added for every branch, while each branch body
	    // enters only through max_param_size.
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

        // entity_desc serves the LOAD, INSERT, UPDATE and CREATE branches; its maximum is computed
        // from offset 0 without encapsulation.
        max_param_size = Math.max(EntityDescriptionTypeSupport.get_instance().get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, 0), max_param_size);
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

        // The dummy integer takes 4 bytes from offset 0.
        max_param_size = Math.max(com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(0), max_param_size);
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

        // entity_name is sized with a bound of 256, one more than the 255 that writeString and
        // readString use.
        max_param_size = Math.max(com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(0, 256), max_param_size);
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

        // peer_desc is the ADD_PEER branch member.
        max_param_size = Math.max(PeerUpdateDescriptionTypeSupport.get_instance().get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, 0), max_param_size);
	    // After this line six allowances have been added in all: one before the discriminator and
	    // five after it.
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;
        if (include_encapsulation) {
            // The header bytes are added only now, because the body was measured from offset 0.
            current_alignment += encapsulation_size;
        }
        // Returns allowances plus discriminator plus the single largest branch body;
        // initial_alignment is 0 here whenever encapsulation was included.
        return current_alignment - initial_alignment + max_param_size;

    }

    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#get_serialized_sample_min_size(java.lang.Object, boolean, short, long)
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id, 
        long current_alignment)
    {

        // Same relative-offset bookkeeping as the maximum-size method.
        long initial_alignment = current_alignment;

        long encapsulation_size = current_alignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR (
                    "Unsupported encapsulation");
            }

            encapsulation_size += 
                com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            encapsulation_size += 
                com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);
            // Leaves only the header bytes, 4 when counting starts at offset 0.
            encapsulation_size -= initial_alignment;

            current_alignment = 0;
            initial_alignment = 0;
        }

        // Starts at Integer.MAX_VALUE so that the first Math.min call replaces it with a real
        // size; the result tracks the smallest branch body.
        long min_param_size = Integer.MAX_VALUE;

	    // The minimum path uses 4-byte allowances at some steps where the maximum path uses 12.
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;
        // The discriminator's own minimum size is always counted in full.
        current_alignment += CommandKindTypeSupport.get_instance().get_serialized_sample_min_size(endpoint_data, false, encapsulation_id, 0);
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

        // Each candidate branch body is compared rather than added, since only one branch is
        // present in a sample.
        min_param_size = Math.min(EntityDescriptionTypeSupport.get_instance().get_serialized_sample_min_size(endpoint_data, false, encapsulation_id, 0), min_param_size);
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;

        // A fixed-size int, so its maximum and minimum are both 4 bytes.
        min_param_size = Math.min(com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(0), min_param_size);
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

        // The string branch is sized with a bound of 1 here, in place of the 256 used by the
        // maximum path.
        min_param_size = Math.min(
            com.lornevex.dds.cdr.CdrPrimitiveType.getStringMaxSizeSerialized(0, 1), min_param_size);
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

        min_param_size = Math.min(PeerUpdateDescriptionTypeSupport.get_instance().get_serialized_sample_min_size(endpoint_data, false, encapsulation_id, 0), min_param_size);
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }
        // Returns allowances plus discriminator plus the smallest branch body.
        return (current_alignment - initial_alignment) + min_param_size;
    }

    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#get_serialized_sample_size(java.lang.Object, boolean, short, long, java.lang.Object)
     */
    public long get_serialized_sample_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id,
        long current_alignment,
        Object sample)
    {

        long initial_alignment = current_alignment;

        long encapsulation_size = current_alignment;

        // The cast runs before the encapsulation check, so a sample that is not a Command throws
        // ClassCastException even when the encapsulation is valid.
        final Command typedSrc = (Command)sample;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
            }

            encapsulation_size += 
                com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);

            encapsulation_size += 
                com.lornevex.dds.cdr.CdrPrimitiveType.SHORT.getMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= initial_alignment;

            current_alignment = 0;

            initial_alignment = 0;

        }

	    // Sizing an actual sample starts with a 4-byte allowance ahead of the discriminator.
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;

        // The discriminator's real serialized size, measured from offset 0.
        current_alignment += CommandKindTypeSupport.get_instance().get_serialized_sample_size(endpoint_data, false, encapsulation_id, 0, typedSrc._d);
        // Only the branch selected by _d is counted, using the same grouping as serialize. If _d
        // matches none of the listed kinds, just the discriminator and the trailing allowance make
        // up the body.
        if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD) {
            
    	    // LOAD, INSERT, UPDATE and CREATE each add a 12-byte allowance plus the actual size of
    	    // entity_desc.
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            current_alignment += EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(endpoint_data, false, encapsulation_id, 0, typedSrc.entity_desc);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            current_alignment += EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(endpoint_data, false, encapsulation_id, 0, typedSrc.entity_desc);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            current_alignment += EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(endpoint_data, false, encapsulation_id, 0, typedSrc.entity_desc);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            current_alignment += EntityDescriptionTypeSupport.get_instance().get_serialized_sample_size(endpoint_data, false, encapsulation_id, 0, typedSrc.entity_desc);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;

            // The ANNOUNCE, UNLOAD, SAVE and GET branches count the fixed 4-byte dummy integer;
            // its maximum size equals its actual size.
            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;

            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;

            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;

            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.INT.getMaxSizeSerialized(0);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            // The PAUSE, RESUME, ENABLE, DISABLE and DELETE branches count the actual encoded size
            // of entity_name from offset 0.
            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(0, typedSrc.entity_name);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(0, typedSrc.entity_name);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(0, typedSrc.entity_name);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(0, typedSrc.entity_name);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getStringSerializedSize(0, typedSrc.entity_name);
        } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER) {
            
    	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 12;

            // ADD_PEER counts the actual size of peer_desc, measured by its own type support.
            current_alignment += PeerUpdateDescriptionTypeSupport.get_instance().get_serialized_sample_size(endpoint_data, false, encapsulation_id, 0, typedSrc.peer_desc);
        }
	    // A final allowance after the selected branch, matching the last step of the min and max
	    // paths.
	    current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 4;
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }
        // The header bytes, if any, were added just above, so the result includes them while
        // excluding the caller's starting offset.
        return current_alignment - initial_alignment;
    }

    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupport#get_serialized_key_max_size(java.lang.Object, boolean, short, long)
     */
    public long get_serialized_key_max_size(
        Object endpoint_data, 
        boolean include_encapsulation, 
        short encapsulation_id,
        long current_alignment)
    {

        // Same header bookkeeping as the sample size methods.
        long encapsulation_size = current_alignment;

        long initial_alignment = current_alignment;

        if (include_encapsulation) {

            if (!com.lornevex.dds.cdr.CdrEncapsulation
            .isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Unsupported encapsulation");
            }

            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT
            .getMaxSizeSerialized(encapsulation_size);

            encapsulation_size += com.lornevex.dds.cdr.CdrPrimitiveType.SHORT
            .getMaxSizeSerialized(encapsulation_size);

            encapsulation_size -= initial_alignment;

            current_alignment = 0;

            initial_alignment = 0;

        }
        
        // Key size starts from the full sample maximum, since the key paths serialize the whole
        // sample; after a header current_alignment is 0 here.
        current_alignment += get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, current_alignment);
        
        // Adds room for two shorts and two ints after padding to 4, which is 2*2 + 2*4 = 12 bytes
        // given CDR's 2- and 4-byte sizes.
        current_alignment += com.lornevex.dds.cdr.CdrPrimitiveType.getPadSize(current_alignment,4) + 2*CdrPrimitiveType.SHORT.size + 2*CdrPrimitiveType.INT.size;
        
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }
        
        // The result is relative to the caller's offset and includes the header when one was
        // requested.
        return current_alignment - initial_alignment;
    }

    /**
     * Serializes an object into a
     * CdrOutputStream.
     * @param endpoint_data Data specific to the endpoint.
     * @param src           the source data object.
     * @param dst           the destination output stream.
     * @param serialize_encapsulation true if an
     * encapsulation kind should be set before serializing.
     * @param encapsulation_id the id to use to serialize the
     * encapsulation kind.
     * @param serialize_sample true if the sample should be serialized
     * (i.e., not just the key).
     * @param endpoint_plugin_qos TypePlugin specific QoS policy
     *
     * @throws com.lornevex.dds.infrastructure.RETCODE_ERROR if
     * the serialization or stream increase capacity fails.
     */
    public void serialize(
        Object endpoint_data,
        Object src, 
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation,
        short encapsulation_id,
        boolean serialize_sample, 
        Object endpoint_plugin_qos) {

        // past receives the alignment returned by resetAlignment so that it can be restored once
        // the body is written.
        int past=0;
        long maxLength=0;
        long mid = 0;
        int midPosition = 0;
        boolean skipListEndId_tmp = false;

        // Only the first serialize call on a fresh stream decides the member id width; nested
        // calls find the stream dirty and keep that choice. Example: a maximum of 70000 exceeds
        // 0xFFFF (65535) and selects extended ids and lengths, while 60000 keeps short ones.
        if(dst.isDirty() == false) {
            dst.setDirtyBit(true);
            maxLength = get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, 0);
            if(maxLength > 0xFFFF) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        // Saves the caller's skipListEndId and clears it, so that the nested serialize calls below
        // see false; the saved value decides whether this call writes its own sentinel and is put
        // back at the end.
        skipListEndId_tmp = dst.skipListEndId;
        dst.skipListEndId = false;

        if (serialize_encapsulation) {

            // switch plain CDR encapsulation ids to their parameter list counterparts
            if (encapsulation_id == 0) {
                encapsulation_id = 2;
            }
            else if (encapsulation_id == 1) {
                encapsulation_id = 3;
            }

            // Writes the encapsulation header, then resets alignment so body padding is counted
            // from the start of the payload, as the size methods assume.
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);
            past = dst.resetAlignment();
        }

        if (serialize_sample) {

            final Command typedSrc = (Command)src;

            mid=0;
            // The discriminator always uses a short member id and a non-extended length, whatever
            // useExtendedMemberId says.
            midPosition = dst.writeMemberId((short)mid);
	        CommandKindTypeSupport.get_instance().serialize(
	            endpoint_data,
	            typedSrc._d, 
	            dst, 
	            false, 
	            encapsulation_id, 
	            true,
	            endpoint_plugin_qos);
	        // Back-fills the length at midPosition once the body is written, so the body size need
	        // not be known before writing it.
	        dst.writeMemberLength(midPosition, false);
            // Exactly one branch is written, chosen by _d; if _d matches none of these kinds, only
            // the discriminator and the sentinel are emitted.
            if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_LOAD) {
                mid=1;
                // The id width and the later length width must agree, so both are chosen by the
                // same useExtendedMemberId flag.
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            // Nested serialization is run without encapsulation, reusing this stream's
	            // encapsulation id and its width setting.
	            EntityDescriptionTypeSupport.get_instance().serialize(
	                endpoint_data,
	                typedSrc.entity_desc, 
	                dst, 
	                false, 
	                encapsulation_id, 
	                true,
	                endpoint_plugin_qos);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_INSERT) {
                // INSERT writes entity_desc under id 1, the same layout as LOAD.
                mid=1;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            EntityDescriptionTypeSupport.get_instance().serialize(
	                endpoint_data,
	                typedSrc.entity_desc, 
	                dst, 
	                false, 
	                encapsulation_id, 
	                true,
	                endpoint_plugin_qos);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UPDATE) {
                // UPDATE writes entity_desc under id 1, the same layout as LOAD.
                mid=1;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            EntityDescriptionTypeSupport.get_instance().serialize(
	                endpoint_data,
	                typedSrc.entity_desc, 
	                dst, 
	                false, 
	                encapsulation_id, 
	                true,
	                endpoint_plugin_qos);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_CREATE) {
                // CREATE writes entity_desc under id 1, the same layout as LOAD.
                mid=1;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            EntityDescriptionTypeSupport.get_instance().serialize(
	                endpoint_data,
	                typedSrc.entity_desc, 
	                dst, 
	                false, 
	                encapsulation_id, 
	                true,
	                endpoint_plugin_qos);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE) {
                // ANNOUNCE, UNLOAD, SAVE and GET write dummy under id 2 with a short id and a
                // non-extended length even when extended ids are on, since the body is a fixed 4
                // bytes.
                mid=2;
                midPosition = dst.writeMemberId((short)mid);
                dst.writeInt(typedSrc.dummy);
                dst.writeMemberLength(midPosition,false);
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_UNLOAD) {
                mid=2;
                midPosition = dst.writeMemberId((short)mid);
                dst.writeInt(typedSrc.dummy);
                dst.writeMemberLength(midPosition,false);
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_SAVE) {
                mid=2;
                midPosition = dst.writeMemberId((short)mid);
                dst.writeInt(typedSrc.dummy);
                dst.writeMemberLength(midPosition,false);
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_GET) {
                mid=2;
                midPosition = dst.writeMemberId((short)mid);
                dst.writeInt(typedSrc.dummy);
                dst.writeMemberLength(midPosition,false);
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_PAUSE) {
                // PAUSE, RESUME, ENABLE, DISABLE and DELETE write entity_name under id 3.
                mid=3;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            // The string is written with a bound of 255, the same bound readString uses when
	            // decoding.
	            dst.writeString(typedSrc.entity_name, 255);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_RESUME) {
                mid=3;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            dst.writeString(typedSrc.entity_name, 255);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ENABLE) {
                mid=3;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            dst.writeString(typedSrc.entity_name, 255);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DISABLE) {
                mid=3;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            dst.writeString(typedSrc.entity_name, 255);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_DELETE) {
                mid=3;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            dst.writeString(typedSrc.entity_name, 255);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            } else if (typedSrc._d == CommandKind.RTI_ROUTING_SERVICE_COMMAND_ADD_PEER) {
                // ADD_PEER writes peer_desc under id 4, which is LAST_MEMBER_ID.
                mid=4;
                if(dst.useExtendedMemberId) {
                    midPosition = dst.writeMemberId((int)mid);
                } else {
                    midPosition = dst.writeMemberId((short)mid);
                }
	            // peer_desc goes through its own type support without encapsulation, like
	            // entity_desc.
	            PeerUpdateDescriptionTypeSupport.get_instance().serialize(
	                endpoint_data,
	                typedSrc.peer_desc, 
	                dst, 
	                false, 
	                encapsulation_id, 
	                true,
	                endpoint_plugin_qos);
                if(dst.useExtendedMemberId) {
                    dst.writeMemberLength(midPosition,true);
                } else {
                    dst.writeMemberLength(midPosition,false);
                }
            }
            // The sentinel is written unless the caller had set skipListEndId; its id matches the
            // case that stops the loops in deserialize_sample and skip.
            if (!skipListEndId_tmp) { 
                // end-of-list sentinel member id
                midPosition = dst.writeMemberId((short)16130);
                dst.writeMemberLength(midPosition,false);
                
            } 
            // Puts back the caller's flag, which was cleared at the start of this method.
            dst.skipListEndId = skipListEndId_tmp;
        }
        
        if (serialize_encapsulation) {

            // Returns the stream to the alignment it had before the header was written.
            dst.restoreAlignment(past);
        }

    }

    /**
     * Serializes the keys only
     * into a CdrOutputStream.
     * For internal use only.
     * @param endpoint_data Data specific to the endpoint.
     * @param src           the source data object.
     * @param dst           the destination output stream.
     * @param serialize_encapsulation true if an
     * encapsulation kind should be set before serializing.
     * @param encapsulation_id the id to use to serialize the
     * encapsulation kind.
     * @param serialize_sample true if the key should be serialized.
     * @param endpoint_plugin_qos TypePlugin specific QoS policy
     *
     * @throws com.lornevex.dds.infrastructure.RETCODE_ERROR if the
     * serialization or stream increase capacity fails.
     */
    public void serialize_key(
        Object endpoint_data,
        Object src, 
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serialize_encapsulation,
        short encapsulation_id,
        boolean serialize_sample, 
        Object endpoint_plugin_qos) {

        int past = 0;

        long maxLength = 0;
        boolean skipListEndId_tmp = false;

        // Same id-width decision as in serialize; because it marks the stream dirty, the serialize
        // call below keeps this choice.
        if(dst.isDirty() == false) {
            dst.setDirtyBit(true);
            maxLength = get_serialized_sample_max_size(endpoint_data, false, encapsulation_id, 0);
            if(maxLength > 0xFFFF) {
                dst.useExtendedMemberId = true;
            } else {
                dst.useExtendedMemberId = false;
            }
        }

        // Same save-and-clear of skipListEndId as in serialize, done before serialize is called.
        skipListEndId_tmp = dst.skipListEndId;
        dst.skipListEndId = false;

        if (serialize_encapsulation) {

            // switch plain CDR encapsulation ids to their parameter list counterparts
            if (encapsulation_id == 0) {
                encapsulation_id = 2;
            }
            else if (encapsulation_id == 1) {
                encapsulation_id = 3;
            }

            // The header is written here, so the serialize call below is told not to write one.
            dst.serializeAndSetCdrEncapsulation(encapsulation_id);
            past = dst.resetAlignment();
        }

        if (serialize_sample) {

            final Command typedSrc = (Command)src;
            
            // Key serialization writes the full sample by delegating to serialize with
            // encapsulation off.
            serialize(
            endpoint_data, 
            src, 
            dst, 
            false, 
            (short)0, 
            true,
            endpoint_plugin_qos);

            
        }
        // Restores the alignment saved after the header.
        if (serialize_encapsulation) {

            dst.restoreAlignment(past);
        }

    }

    /**
     * <p>Deserializes a data
     * object from a CdrInputStream.
     * @param endpoint_data Data specific to the endpoint.
     * @param dst           the destination data object.
     * @param src           the source input stream.
     * @param deserialize_encapsulation true if an
     * encapsulation kind should be deserialized from the buffer.
     * @param deserialize_sample true if the sample should
     * be deserialized (i.e., not just the key).
     * @param endpoint_plugin_qos TypePlugin specific QoS policy
     *
     * @return <code>dst</code>.
     *
     * @throws com.lornevex.dds.infrastructure.RETCODE_ERROR if an
     * unknown member ID is read.
     */
    
    public Object deserialize_sample(
        Object endpoint_data, 
        Object dst, 
		com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample, 
        Object endpoint_plugin_qos) {

        int past=0;
        int mid=0;
        long mlength=0;
        boolean readSentinel=false;

        if (deserialize_encapsulation) {

            // Reads the encapsulation header and applies it to the stream before the body is
            // decoded; the body is then aligned from its start.
            src.deserializeAndSetCdrEncapsulation();
            past = src.resetAlignment();
        }

        if (deserialize_sample) {
            // Decoding writes into the fields of dst, so the caller's object is reused and
            // returned.
            final Command typedDst = (Command)dst;
            // Reads members until the sentinel appears or the stream runs out; a list without a
            // sentinel ends at the end of the data rather than failing.
            while(!readSentinel) {
                if(src.available() <= 0) {
                    break;
                }

                // Each member starts with its id and length, read in one call.
                final com.lornevex.dds.cdr.CdrMemberInfo memberInfo = src.readMemberInfo();

                final int tmpPosition = src.getBuffer().currentPosition();
                final int tmpSize = src.getBuffer().getSize();
                final long tmpLength = memberInfo.length;
                
                // Caps the readable size at the end of this member so that nested readers cannot
                // run past it; the cap is lifted at the end of each iteration.
                src.getBuffer().setDesBufferSize(tmpPosition + (int)memberInfo.length);

                // Members are matched by id rather than position, so any order is accepted, and a
                // repeated id overwrites the earlier value.
                switch(memberInfo.memberId) {
                case 0: 
                    // The existing _d is passed in so the CommandKind reader can reuse it; its
                    // result replaces the field.
                    typedDst._d = (CommandKind)CommandKindTypeSupport.get_instance().deserialize_sample(endpoint_data, typedDst._d, src, false, true, endpoint_plugin_qos);
                    break;
                case 1: 
                    // entity_desc is decoded whenever id 1 appears, without checking it against
                    // _d.
                    typedDst.entity_desc = (EntityDescription)EntityDescriptionTypeSupport.get_instance().deserialize_sample(endpoint_data, typedDst.entity_desc, src, false, true, endpoint_plugin_qos);
                    break;
                case 2: 
                    typedDst.dummy = src.readInt();
                    break;
                case 3: 
                    // Reads with a bound of 255, matching writeString in serialize.
                    typedDst.entity_name = src.readString(255);
                    break;
                case 4: 
                    typedDst.peer_desc = (PeerUpdateDescription)PeerUpdateDescriptionTypeSupport.get_instance().deserialize_sample(endpoint_data, typedDst.peer_desc, src, false, true, endpoint_plugin_qos);
                    break;
                case 16130:
                    // end-of-list sentinel
                    readSentinel=true;
                    break;
                // Id 16131 is accepted and ignored; the position reset below skips its bytes.
                case 16131:
                    break;
                default:
                    // An unknown id throws at once, leaving the buffer cap at this member's end
                    // and skipping the alignment restore below.
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                } // switch

                src.getBuffer().setDesBufferSize(tmpSize);
                // Moves to the end of the member by its declared length, whatever the nested
                // reader consumed, so unread bytes are skipped. Example: a member whose body
                // starts at position 40 with length 12 resumes reading at 52.
                src.getBuffer().setCurrentPosition(tmpPosition + (int)tmpLength);
            }
        }

        if (deserialize_encapsulation) {

            // Restores the alignment saved after the header.
            src.restoreAlignment(past);
        }

        return dst;
    }

    /**
     * <p>Deserializes into a data
     * object with the key fields only from a CdrInputStream.
     * For internal use only.
     * @param endpoint_data Data specific to the endpoint.
     * @param dst           the destination data object.
     * @param src           the source input stream.
     * @param deserialize_encapsulation true if an
     * encapsulation kind should be deserialized from the buffer.
     * @param deserialize_key true if the key should
     * be deserialized.
     * @param endpoint_plugin_qos TypePlugin specific QoS policy
     *
     * @return <code>dst</code>.
     *
     * @throws com.lornevex.dds.infrastructure.RETCODE_ERROR if deserialization
     * fails.
     */
    public Object deserialize_key_sample(
        Object endpoint_data, 
        Object dst, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key, 
        Object endpoint_plugin_qos) {

        int past = 0;
        int mid=0;
        long mlength=0;
        boolean readSentinel=false;

        if (deserialize_encapsulation) {

            // Reads the header here, so the nested call below runs without encapsulation.
            src.deserializeAndSetCdrEncapsulation();
            past = src.resetAlignment();
        }

        if (deserialize_key) {

            final Command typedDst = (Command)dst;

            // Key decoding reads the whole sample into dst through deserialize_sample.
            deserialize_sample(endpoint_data, dst, src, false, true, endpoint_plugin_qos);
    
        }

        if (deserialize_encapsulation) {

            src.restoreAlignment(past);
        }

        // Returns the same object it was given.
        return dst;
    }

    /**
     * <p>Skips a serialized
     * form in a CdrInputStream.
     *
     * @param endpoint_data Data specific to the endpoint.
     * @param src           the source input stream.
     * @param skip_encapsulation true if an
     * encapsulation kind should be skipped in the buffer.
     * @param skip_sample true if the sample should
     * be skipped.
     * @param endpoint_plugin_qos TypePlugin specific QoS policy
     *
     * @throws com.lornevex.dds.infrastructure.RETCODE_ERROR if an
     * unknown member ID is read.
     */
    public void skip(
        Object endpoint_data, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample, 
        Object endpoint_plugin_qos) {

        int past=0;
        int mid=0;
        long mlength=0;
        boolean readSentinel=false;

        if (skip_encapsulation) {

            // The header is skipped, not applied to the stream, unlike in deserialize_sample.
            src.skipEncapsulation();

            past = src.resetAlignment();
        }

        if (skip_sample) {
            CommandKind disc = null; 
            // Walks the same member list as deserialize_sample, using the same loop, cap and
            // position handling, but discards the values.
            while(!readSentinel) {
                if(src.available() <= 0) {
                    break;
                }

                // Each member header gives the length used to jump past the member.
                final com.lornevex.dds.cdr.CdrMemberInfo memberInfo = src.readMemberInfo();

                final int tmpPosition = src.getBuffer().currentPosition();
                final int tmpSize = src.getBuffer().getSize();
                final long tmpLength = memberInfo.length;
                
                // Caps reads at this member's end, as in deserialize_sample.
                src.getBuffer().setDesBufferSize(tmpPosition + (int)memberInfo.length);

                switch(memberInfo.memberId) {
                case 0: 
                    disc = (CommandKind)CommandKindTypeSupport.get_instance().deserialize_sample(endpoint_data, disc, src, false, true, endpoint_plugin_qos);
                    break;
                case 1: 
                    // Nested structures are skipped by their own type supports without
                    // encapsulation.
                    EntityDescriptionTypeSupport.get_instance().skip(endpoint_data, src, false, true, endpoint_plugin_qos);
                    break;
                case 2: 
                    src.skipInt();
                    break;
                case 3: 
                    // The string is skipped without the 255 bound that readString applies.
                    src.skipString();
                    break;
                case 4: 
                    PeerUpdateDescriptionTypeSupport.get_instance().skip(endpoint_data, src, false, true, endpoint_plugin_qos);
                    break;
                case 16130:
                    // end-of-list sentinel
                    readSentinel=true;
                    break;
                case 16131:
                    break;
                default:
                    // Unknown ids throw, as in deserialize_sample.
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                } // switch

                src.getBuffer().setDesBufferSize(tmpSize);
                // Jumps to the end of the member by its declared length, whatever the skip calls
                // consumed.
                src.getBuffer().setCurrentPosition(tmpPosition + (int)tmpLength);
            }
        }

        if (skip_encapsulation) {

            // Restores the alignment saved after the skipped header.
            src.restoreAlignment(past);
        }

    }

    /**
     * <p>Deserializes a data
     * object key from a CdrInputStream.
     *
     * @param endpoint_data Data specific to the endpoint.
     * @param sample        the destination data object.
     * @param src           the source input stream.
     * @param deserialize_encapsulation true if an
     * encapsulation kind should be deserialized from the buffer.
     * @param deserialize_key true if the key should be deserialized.
     * @param endpoint_plugin_qos TypePlugin specific QoS policy
     *
     * @return <code>sample</code>.
     *
     * @throws com.lornevex.dds.infrastructure.RETCODE_ERROR if deserialization
     * fails.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data, 
        Object sample, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key, 
        Object endpoint_plugin_qos) {

        int past = 0;
        if (deserialize_encapsulation) {

            // Same header handling as deserialize_key_sample.
            src.deserializeAndSetCdrEncapsulation();
            past = src.resetAlignment();
        }

        if (deserialize_key) {

            final Command typedDst = (Command)sample;

            // Turning a serialized sample into a key decodes the full sample into the given
            // object.
            deserialize_sample(endpoint_data, sample, src, false, true, endpoint_plugin_qos);

        }            

        if (deserialize_encapsulation) {

            src.restoreAlignment(past);
        }

        // Returns the same object it was given, now filled from the stream.
        return sample;

    }

    /**
     * @see com.lornevex.dds.topic.TypeSupport#on_participant_attached
     */
    @Override
    public Object on_participant_attached(
        Object registration_data,
        com.lornevex.dds.topic.TypeSupportParticipantInfo participant_info,
        boolean top_level_registration, 
        Object container_plugin_context,
        com.lornevex.dds.typecode.TypeCode type_code) {

        // Participant attach is passed straight to the base class with its arguments unchanged.
        return super.on_participant_attached(         
            registration_data,
            participant_info, 
            top_level_registration, 
            container_plugin_context,
            type_code);
    }

    /**
     * @see com.lornevex.dds.topic.TypeSupport#on_participant_detached
     */
    @Override
    public void on_participant_detached(
        Object container_plugin_context) {

        // Participant detach is passed straight to the base class.
        super.on_participant_detached(container_plugin_context);
    }

    /**
     * @see com.lornevex.dds.topic.TypeSupport#on_endpoint_attached
     */
    @Override
    public Object on_endpoint_attached(
        Object participant_data,
        com.lornevex.dds.topic.TypeSupportEndpointInfo endpoint_info,
        boolean    top_level_registration, 
        Object container_plugin_context) {

        // Endpoint attach is passed straight to the base class with its arguments unchanged.
        return super.on_endpoint_attached(          
            participant_data, 
            endpoint_info, 
            top_level_registration, 
            container_plugin_context);
    }

    /**
     * @see com.lornevex.dds.topic.TypeSupport#on_endpoint_detached
     */
    @Override
    public void on_endpoint_detached(
        Object endpoint_context) {

        // Endpoint detach is passed straight to the base class.
        super.on_endpoint_detached(endpoint_context);
    }

    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupportImpl#create_datawriter(long, com.lornevex.dds.publication.DataWriterListener, int)
     */
    protected com.lornevex.dds.publication.DataWriter create_datawriter(long r_handle, com.lornevex.dds.publication.DataWriterListener listener, int mask) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TypeSupportImpl#create_datareader(long, com.lornevex.dds.subscription.DataReaderListener, int)
     */
    protected com.lornevex.dds.subscription.DataReader create_datareader(long r_handle, com.lornevex.dds.subscription.DataReaderListener listener, int mask) {
        return null;
    }

    /**
     * For internal use only.
     */
    protected CommandTypeSupport() {
        // The default constructor turns key support off and registers the type as a union
        // (TST_UNION) with its type code and data class.
        super(
            TYPE_NAME,
            false, /* enable_key */
            CommandTypeCode.VALUE,
            com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration.Command.class,
            com.lornevex.dds.topic.TypeSupportType.TST_UNION,
            PLUGIN_VERSION);
    }

    /**
     * Same as the default constructor, except that the caller chooses whether key support is on.
     */
    protected CommandTypeSupport (boolean enableKeySupport) {
        super(
            TYPE_NAME,
            enableKeySupport,
            CommandTypeCode.VALUE,
            com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration.Command.class,
            com.lornevex.dds.topic.TypeSupportType.TST_UNION,
            PLUGIN_VERSION);
    }

}
