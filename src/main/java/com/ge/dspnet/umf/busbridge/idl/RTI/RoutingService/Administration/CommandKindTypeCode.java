/*
 * Builds the enum type code for CommandKind once, when the class loads, and holds it in VALUE,
 * which CommandTypeCode uses as the union's discriminator type.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class CommandKindTypeCode {
    /**
     * Built once when the class loads, then shared.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc            = null;
        EnumMember em[]        = null;

        // One enumerator per CommandKind constant, with its ordinal.
        em = new EnumMember[CommandKind.values().length];
        for (CommandKind kind : CommandKind.values()) {
            // Indexing by ordinal keeps the array in declaration order, and gives each enumerator
            // a value equal to the ordinal that CommandKindTypeSupport writes.
            em[kind.ordinal()] = new EnumMember(kind.name(), kind.ordinal());
        }
        tc =TypeCodeFactory.TheTypeCodeFactory.create_enum_tc("RTI::RoutingService::Administration::CommandKind", 
ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, 
em);

        return tc;
    }
}
