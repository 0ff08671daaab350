/*
 * A sequence of PeerUpdateDescription elements whose copy_from makes this sequence match another
 * in length and content, reusing element objects already present where it can. Every constructor
 * hands the element class to the base sequence.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class PeerUpdateDescriptionSeq extends LoanableSequence implements Copyable{

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------    
    public PeerUpdateDescriptionSeq() {
        super(PeerUpdateDescription.class);

    }

    public PeerUpdateDescriptionSeq(int currentLength) { 
        super(PeerUpdateDescription.class, currentLength);
    }    

    public PeerUpdateDescriptionSeq(Collection elements) { 
        super(PeerUpdateDescription.class, elements);
    }

    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();
        // The maximum is raised first so that the appends below fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }
        // Surplus tail elements are dropped; e.g. with 5 here and 3 in the source, indices 3 and 4
        // are removed and 0 to 2 are overwritten.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }
        for (int i = 0; (i < origSize) && (i < srcSize); ++i) {
            if (typedSrc.get(i) == null) {
                set(i,null);
            } else {      
                // copy_from is called on the destination element, so an empty slot first gets a
                // fresh cleared element.
                if (get(i) == null) {
                    set(i, PeerUpdateDescription.create());                
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        // Source elements beyond the original length are appended; e.g. with 2 here and 4 in the
        // source, indices 2 and 3 are added as new copies, and null source entries stay null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PeerUpdateDescription.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }

    transient Sequence _loanedInfoSequence = null;

}
