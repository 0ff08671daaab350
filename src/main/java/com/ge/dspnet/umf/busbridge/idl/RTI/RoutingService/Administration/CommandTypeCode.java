/*
 * Builds the mutable union type code for Command once, when the class loads. It has four members,
 * each with the CommandKind ordinals that select it, and uses the CommandKind enum type code as
 * its discriminator.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class CommandTypeCode {
    /**
     * Built once when the class loads, then shared.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc            = null;
        UnionMember um[]       = null;
        int i                  = 0;

        // The member ids 1 to 4 are the ones CommandTypeSupport writes; the labels are the
        // CommandKind ordinals that select each member.
        um = new UnionMember[4];

        // The int arrays are label sets of CommandKind ordinals, so reordering CommandKind's
        // constants would change which member each kind selects.
        um[i] = new UnionMember(
            "entity_desc",false,new int[] {0, 1, 2, 3},
            EntityDescriptionTypeCode.VALUE,
            1, false);
        i++;
        um[i] = new UnionMember(
            "dummy",false,new int[] {4, 5, 6, 7},
            TypeCode.TC_LONG,
            2, false);
        i++;
        um[i] = new UnionMember(
            "entity_name",false,new int[] {8, 9, 10, 11, 12},
            EntityNameTypeCode.VALUE,
            3, false);
        i++;
        um[i] = new UnionMember(
            "peer_desc",false,new int[] {13},
            PeerUpdateDescriptionTypeCode.VALUE,
            4, false);
        i++;
        // Reading CommandKindTypeCode.VALUE here makes that class build its type code first,
        // during this class's own initialization.
        tc =TypeCodeFactory.TheTypeCodeFactory.create_union_tc("RTI::RoutingService::Administration::Command", 
ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
CommandKindTypeCode.VALUE, 
-1, 
um);

        return tc;
    }
}
