// Stand-in for the DDS middleware's parameter list member header.
package com.lornevex.dds.cdr;

public class CdrMemberInfo
{
    public int  memberId;
    public long length;

    public CdrMemberInfo( int memberId, long length )
    {
        this.memberId = memberId;
        this.length = length;
    }
}
