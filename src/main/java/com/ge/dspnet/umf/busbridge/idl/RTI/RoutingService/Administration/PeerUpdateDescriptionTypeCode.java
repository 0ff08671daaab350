/*
 * Builds, once at class initialization, the runtime type description of PeerUpdateDescription: an
 * extensible struct of three members in the same order as the class fields. The name member reuses
 * EntityNameTypeCode's description, the flag is boolean, and peer_list is built from 16 and a
 * string type given 255.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class PeerUpdateDescriptionTypeCode {
    /**
     * Computed during static initialization, so EntityNameTypeCode.VALUE is read when this class
     * first loads.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc            = null;
        StructMember sm[]      = null;
        int i                  = 0;

        sm = new StructMember[3];

        sm[i] = new StructMember(
            "domain_route_name",false,(short)-1,false,
            EntityNameTypeCode.VALUE,
            0, false);
        // The counter i keeps array slot and member index in step: 0, 1, 2.
        i++;
        sm[i] = new StructMember(
            "is_first_participant",false,(short)-1,false,
            TypeCode.TC_BOOLEAN,
            1, false);
        i++;
        sm[i] = new StructMember(
            "peer_list",false,(short)-1,false,
            new TypeCode(16, new TypeCode(TCKind.TK_STRING, (255))),
            2, false);
        i++;
        tc =TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Administration::PeerUpdateDescription", 
ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, 
sm);

        return tc;
    }
}
