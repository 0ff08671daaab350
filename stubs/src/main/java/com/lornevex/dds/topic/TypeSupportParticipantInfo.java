// Stand-in for the DDS middleware's participant data handed to a type support.
package com.lornevex.dds.topic;

public class TypeSupportParticipantInfo
{
}
