// Stand-in for the UMF core bundle's file helpers.
package com.ge.dspnet.umf.core.shared;

import java.io.File;

public class UmfcoreUtil
{
    /**
     * The path of the file in the folder; a null folder gives the file name alone.
     */
    public static String getFileFullName( String folder, String file )
    {
        return new File( folder, file ).getPath( );
    }
}
