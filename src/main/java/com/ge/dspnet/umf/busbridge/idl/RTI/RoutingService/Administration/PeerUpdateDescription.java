/*
 * Holds one peer-update record (a route name, a first-participant flag and a list of peer strings)
 * as a mutable value object with equality, hashing, copying and indented text output. create()
 * returns a cleared instance that sequence code then fills through copy_from, and the copy
 * constructor also goes through copy_from. equals and hashCode both use all three fields, so
 * objects that compare equal get the same sum-based hash. clear and copy_from reuse the existing
 * peer list rather than allocating a new one.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.StringSeq;

import java.io.Serializable;

public class PeerUpdateDescription implements Copyable, Serializable{

    public PeerUpdateDescription() {

    }
    public PeerUpdateDescription (PeerUpdateDescription other) {

        this();
        copy_from(other);
    }

    public static Object create() {
        PeerUpdateDescription self;
        self = new  PeerUpdateDescription();
        // The fields already hold their defaults after construction; clear() resets them again so
        // create() gives the same empty state as a reused object after clear().
        self.clear();
        return self;

    }

    public void clear() {

        // The peer list is emptied in place, guarded against null, so any holder of the same list
        // object sees it emptied too.
        domain_route_name = "";        is_first_participant = false;        if (peer_list != null) {
            peer_list.clear();
        }
    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // Comparing exact classes means a subclass instance never equals a PeerUpdateDescription,
        // even with identical fields.
        if(getClass() != o.getClass()) {
            return false;
        }

        PeerUpdateDescription otherObj = (PeerUpdateDescription)o;

        if(!domain_route_name.equals(otherObj.domain_route_name)) {
            return false;
        }
        if(is_first_participant != otherObj.is_first_participant) {
            return false;
        }
        if(!peer_list.equals(otherObj.peer_list)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The hash is a plain sum of the field hashes, with the flag adding 1 or 0; two records
        // differing only in the flag get hashes one apart.
        __result += domain_route_name.hashCode(); 
        __result += (is_first_participant ? 1 : 0);
        __result += peer_list.hashCode(); 
        return __result;
    }

    /**
     * This is the implementation of the <code>Copyable</code> interface.
     * 
     * @param src The Object which contains the data to be copied.
     * @return Returns <code>this</code>.
     * @exception NullPointerException If <code>src</code> is null.
     * @exception ClassCastException If <code>src</code> is not the 
     * same type as <code>this</code>.
     * @see com.lornevex.dds.infrastructure.Copyable#copy_from(java.lang.Object)
     */
    public Object copy_from(Object src) {

        PeerUpdateDescription typedSrc = (PeerUpdateDescription) src;
        PeerUpdateDescription typedDst = this;

        // Strings are immutable, so sharing the source reference is enough here.
        typedDst.domain_route_name = typedSrc.domain_route_name;
        typedDst.is_first_participant = typedSrc.is_first_participant;
        // The peer list is copied element by element into this object's own list, so later changes
        // to the source list do not reach this object.
        typedDst.peer_list.copy_from(typedSrc.peer_list);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the header line; fields are indented one level deeper than the header, and
     * peers are comma-joined, e.g. peers "a" and "b" print as "peer_list: a, b".
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("domain_route_name: ").append(domain_route_name).append("\n");        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("is_first_participant: ").append(is_first_participant).append("\n");        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("peer_list: ");
        for(int i__ = 0; i__ < peer_list.size(); ++i__){
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append((Object)peer_list.get(i__));
        }
        strBuffer.append("\n");

        return strBuffer.toString();
    }    

    public String domain_route_name = "";
    public boolean is_first_participant = false;
    /**
     * Built with 16, the same number given for peer_list in PeerUpdateDescriptionTypeCode.
     */
    public StringSeq peer_list = 
        new StringSeq((16));
    
}
