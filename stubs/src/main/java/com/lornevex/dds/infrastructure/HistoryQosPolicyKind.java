// Stand-in for the DDS middleware's history QoS kinds.
package com.lornevex.dds.infrastructure;

public enum HistoryQosPolicyKind
{
    KEEP_LAST_HISTORY_QOS
}
