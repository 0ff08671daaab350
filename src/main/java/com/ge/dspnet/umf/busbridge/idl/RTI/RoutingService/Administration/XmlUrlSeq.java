/*
 * A sequence of XmlUrl elements whose copy_from resizes this sequence to the source length and
 * copies each element, reusing existing element objects where present. Every constructor passes
 * the element class to the base sequence.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class XmlUrlSeq extends LoanableSequence implements Copyable{

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------    
    public XmlUrlSeq() {
        super(XmlUrl.class);

    }

    public XmlUrlSeq(int currentLength) { 
        super(XmlUrl.class, currentLength);
    }    

    public XmlUrlSeq(Collection elements) { 
        super(XmlUrl.class, elements);
    }

    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();
        // Capacity is raised before any append so the source length fits.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }
        // Trailing elements past the source length are removed; e.g. 4 here and 1 in the source
        // leaves only index 0.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }
        for (int i = 0; (i < origSize) && (i < srcSize); ++i) {
            if (typedSrc.get(i) == null) {
                set(i,null);
            } else {      
                // An empty destination slot gets a cleared XmlUrl first, because copy_from runs on
                // the destination element.
                if (get(i) == null) {
                    set(i, XmlUrl.create());                
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        // Remaining source elements are appended as new copies; null source entries are appended
        // as null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(XmlUrl.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }

    transient Sequence _loanedInfoSequence = null;

}
