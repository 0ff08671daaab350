// Stand-in for the DDS middleware's endpoint data handed to a type support.
package com.lornevex.dds.topic;

public class TypeSupportEndpointInfo
{
}
