/*
 * Builds, once at class initialization, the runtime type description of XmlUrl: an extensible
 * struct with a boolean member and a string member, in the same order as the class fields.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class XmlUrlTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc            = null;
        StructMember sm[]      = null;
        int i                  = 0;

        // The array size 2 must match the number of members filled below.
        sm = new StructMember[2];

        sm[i] = new StructMember(
            "is_final",false,(short)-1,false,
            TypeCode.TC_BOOLEAN,
            0, false);
        i++;
        sm[i] = new StructMember(
            "content",false,(short)-1,false,
            new TypeCode(TCKind.TK_STRING, (XML_URL_MAX_LENGTH.VALUE)),
            1, false);
        i++;
        tc =TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Administration::XmlUrl", 
ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, 
sm);

        return tc;
    }
}
