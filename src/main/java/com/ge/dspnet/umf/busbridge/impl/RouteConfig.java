/*
 * Reads one bus-bridge route's settings from an OSGi-style Dictionary, validates them and holds
 * them for the getters. The constructor passes the dictionary to the base class, then fills every
 * input-side field and every output-side field by calling one private loader per setting. The
 * loaders turn missing or empty values into empty arrays, empty sets or fixed defaults, and they
 * throw CoreException for malformed or out-of-range values. The history-depth loaders read the QoS
 * type fields, so those fields must be loaded first.
 */
package com.ge.dspnet.umf.busbridge.impl;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.QualityOfServiceType;
import com.ge.dspnet.umf.core.api.TransportType;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteConfig extends BaseRouteConfig {
    private static Logger			_logger				= LoggerFactory.getLogger(RouteConfig.class);

	/**
	 * Keys under the route prefix; the "in" keys configure the input side of the route and the
	 * "out" keys the output side, and each loader below reads exactly one of them.
	 */
	public static final String      PROPKEY_NAME				= "com.ge.dspnet.umf.busbridge.route.name";
	public static final String      PROPKEY_ENABLE_ROUTE		= "com.ge.dspnet.umf.busbridge.route.enableRoute";

	/**
	 * Input-side keys: each corresponds to one field of the same name below and one loader or flag
	 * combination in the constructor.
	 */
	public static final String		PROPKEY_IN_DOMAIN_ID                     = "com.ge.dspnet.umf.busbridge.route.in.domainId";
	public static final String		PROPKEY_IN_PEERS                         = "com.ge.dspnet.umf.busbridge.route.in.initialPeers";
	public static final String		PROPKEY_IN_QOS_TYPE                      = "com.ge.dspnet.umf.busbridge.route.in.qualityOfServiceType";
	public static final String		PROPKEY_IN_QOS_HISTORY_DEPTH             = "com.ge.dspnet.umf.busbridge.route.in.qos.historyDepth";
	public static final String		PROPKEY_IN_TOPIC_FILTERS                 = "com.ge.dspnet.umf.busbridge.route.in.topicFilters";
	public static final String		PROPKEY_IN_DATA_TYPES                    = "com.ge.dspnet.umf.busbridge.route.in.dataTypes";
	public static final String		PROPKEY_IN_METADATA_TYPES                = "com.ge.dspnet.umf.busbridge.route.in.metadataTypes";
	public static final String		PROPKEY_IN_DATA_OBJECT_MAX_SIZE          = "com.ge.dspnet.umf.busbridge.route.in.dataObjectMaxSize";
	public static final String		PROPKEY_IN_DISCOVERY_DATA_TRANSPORTS     = "com.ge.dspnet.umf.busbridge.route.in.discoveryTransports";
	public static final String		PROPKEY_IN_USER_DATA_TRANSPORTS          = "com.ge.dspnet.umf.busbridge.route.in.dataTransports";
	public static final String		PROPKEY_IN_TCP_BIND_SERVER_PORT          = "com.ge.dspnet.umf.busbridge.route.in.tcpServerBindPort";
	public static final String		PROPKEY_IN_TLS_BIND_SERVER_PORT          = "com.ge.dspnet.umf.busbridge.route.in.tlsServerBindPort";

	/**
	 * Output-side keys mirror the input set, plus a lifespan duration key that has no input
	 * counterpart.
	 */
	public static final String		PROPKEY_OUT_DOMAIN_ID                    = "com.ge.dspnet.umf.busbridge.route.out.domainId";
	public static final String		PROPKEY_OUT_PEERS                        = "com.ge.dspnet.umf.busbridge.route.out.initialPeers";
	public static final String		PROPKEY_OUT_QOS_TYPE                     = "com.ge.dspnet.umf.busbridge.route.out.qualityOfServiceType";
	public static final String		PROPKEY_OUT_QOS_HISTORY_DEPTH            = "com.ge.dspnet.umf.busbridge.route.out.qos.historyDepth";
	public static final String		PROPKEY_OUT_QOS_LIFESPAN_DURATION        = "com.ge.dspnet.umf.busbridge.route.out.qos.lifespanDuration";
	public static final String		PROPKEY_OUT_TOPIC_FILTERS                = "com.ge.dspnet.umf.busbridge.route.out.topicFilters";
	public static final String		PROPKEY_OUT_DATA_TYPES                   = "com.ge.dspnet.umf.busbridge.route.out.dataTypes";
	public static final String		PROPKEY_OUT_METADATA_TYPES               = "com.ge.dspnet.umf.busbridge.route.out.metadataTypes";
	public static final String		PROPKEY_OUT_DATA_OBJECT_MAX_SIZE         = "com.ge.dspnet.umf.busbridge.route.out.dataObjectMaxSize";
	public static final String		PROPKEY_OUT_DISCOVERY_DATA_TRANSPORTS    = "com.ge.dspnet.umf.busbridge.route.out.discoveryTransports";
	public static final String		PROPKEY_OUT_USER_DATA_TRANSPORTS         = "com.ge.dspnet.umf.busbridge.route.out.dataTransports";
	public static final String		PROPKEY_OUT_TCP_BIND_SERVER_PORT         = "com.ge.dspnet.umf.busbridge.route.out.tcpServerBindPort";
	public static final String		PROPKEY_OUT_TLS_BIND_SERVER_PORT         = "com.ge.dspnet.umf.busbridge.route.out.tlsServerBindPort";

	public static final QualityOfServiceType		DEFAULT_IN_QOS_TYPE						= QualityOfServiceType.SIMPLE;
	public static final QualityOfServiceType		DEFAULT_OUT_QOS_TYPE					= QualityOfServiceType.SIMPLE;
	/**
	 * -1 marks "not set": the history depth and lifespan loaders return it for absent, empty or
	 * negative values, and toString prints an empty string for any negative value.
	 */
	public static final int							DEFAULT_HISTORY_DEPTH					= -1;
	public static final int							DEFAULT_LIFESPAN_DURATION				= -1;
	/**
	 * Used by both data-object-size loaders when the key is absent or empty; an explicit 0
	 * overrides it because zero passes the negative check.
	 */
	public static final int							DEFAULT_DATA_OBJECT_MAX_SIZE			= 3072;
	/**
	 * Four distinct default ports, one per direction and protocol, chosen by the nested ternary at
	 * the end of loadServerBindPort.
	 */
	public static final int                         DEFAULT_IN_TCP_BIND_SERVER_PORT			= 8411;
	public static final int                         DEFAULT_IN_TLS_BIND_SERVER_PORT			= 8412;
	public static final int                         DEFAULT_OUT_TCP_BIND_SERVER_PORT		= 8413;
	public static final int                         DEFAULT_OUT_TLS_BIND_SERVER_PORT		= 8414;

	/**
	 * Validated domain id, never negative; loadInDomainId throws rather than defaulting.
	 */
	private int							inDomainId;
	/**
	 * String arrays are either the caller's own array from the dictionary or a freshly split one;
	 * getters hand out the same reference, so changes made by callers alter this config.
	 */
	private String[]					inPeers;
	private QualityOfServiceType		inQosType;
	/**
	 * Holds a non-negative depth only when inQosType is KEEP_LAST_RELIABLE_TRANSIENT_LOCAL and a
	 * valid depth was given; otherwise -1.
	 */
	private int							inHistoryDepth				= DEFAULT_HISTORY_DEPTH;
	private String[]					inTopicFilters;
	private String[]					inDataTypes;
	private String[]					inMetadataTypes;
	private int							inDataObjectMaxSize;
	/**
	 * HashSets built by loadTransports, so duplicate entries collapse and iteration order is not
	 * the configured order.
	 */
	private Set<TransportType>			inDiscoveryDataTransports;
	private Set<TransportType>			inUserDataTransports;
	private int							inTcpServerBindPort;
	private int                         inTlsServerBindPort;

	private int							outDomainId;
	private String[]					outPeers;
	private QualityOfServiceType		outQosType;
	private int							outHistoryDepth				= DEFAULT_HISTORY_DEPTH;
	/**
	 * Only the output side has a lifespan, and unlike history depth it is read whatever the QoS
	 * type.
	 */
	private int							outLifespanDuration         = DEFAULT_LIFESPAN_DURATION;
	private String[]					outTopicFilters;
	private String[]					outDataTypes;
	private String[]					outMetadataTypes;
	private int							outDataObjectMaxSize;
	private Set<TransportType>			outDiscoveryDataTransports;
	private Set<TransportType>			outUserDataTransports;
	private int							outTcpServerBindPort;
	private int                         outTlsServerBindPort;

	/**
	 * Each loader either returns a value or throws CoreException, so a constructed RouteConfig
	 * always has every field assigned; a bad property aborts construction entirely.
	 */
	public RouteConfig(final Dictionary<?,?> config) {
		super(config);
        inDomainId = loadInDomainId(config);
        inPeers = loadInPeers(config);
        inQosType = loadInQosType(config);
        // Must stay after the loadInQosType call: loadInHistoryDepth compares against inQosType,
        // and with the field still null the comparison fails and the depth silently falls back to
        // -1.
        inHistoryDepth = loadInHistoryDepth(config);
        inTopicFilters = loadInTopicFilters(config);
        inDataTypes = loadInDataTypes(config);
        inMetadataTypes = loadInMetadataTypes(config);
        inDataObjectMaxSize = loadInDataObjectMaxSize(config);
        // The two boolean flags pick direction (true = in) and kind (true = discovery, false =
        // user data) inside loadTransports.
        inDiscoveryDataTransports = loadTransports(config, true, true);
        inUserDataTransports = loadTransports(config, true, false);
        // Here the second flag chooses TCP (true) or TLS (false).
        inTcpServerBindPort = loadServerBindPort(config, true, true);
        inTlsServerBindPort = loadServerBindPort(config, true, false);

        outDomainId = loadOutDomainId(config);
        outPeers = loadOutPeers(config);
        outQosType = loadOutQosType(config);
        // Same ordering rule as the input side: outQosType must already be loaded.
        outHistoryDepth = loadOutHistoryDepth(config);
        outLifespanDuration = loadOutLifespanDuration(config);
        outTopicFilters = loadOutTopicFilters(config);
        outDataTypes = loadOutDataTypes(config);
        outMetadataTypes = loadOutMetadataTypes(config);
        outDataObjectMaxSize = loadOutDataObjectMaxSize(config);
        outDiscoveryDataTransports = loadTransports(config, false, true);
        outUserDataTransports = loadTransports(config, false, false);
        outTcpServerBindPort = loadServerBindPort(config, false, true);
        outTlsServerBindPort = loadServerBindPort(config, false, false);

        // The guard avoids building the long multi-line string when debug logging is off.
        if(_logger.isDebugEnabled()) {
        	_logger.debug(toString());
        }
	}

	@Override
	public String toString() {
		// One labelled line per field; sets are converted to arrays so Arrays.toString formats
		// them, and negative depth or lifespan values print as an empty string, e.g.
		// inHistoryDepth=-1 shows as "inHistoryDepth=".
		return "Route Config: " + super.toString() +
				"\n\t inDomainId="+inDomainId +
				"\n\t inPeers="+Arrays.toString(inPeers) +
				"\n\t inQosType="+inQosType.name() +
				"\n\t inHistoryDepth="+(inHistoryDepth<0?"":""+inHistoryDepth) +
				"\n\t inTopicFilters="+Arrays.toString(inTopicFilters) +
				"\n\t inDataTypes="+Arrays.toString(inDataTypes) +
				"\n\t inMetadataTypes="+Arrays.toString(inMetadataTypes) +
				"\n\t inDataObjectMaxSize="+inDataObjectMaxSize  +
				"\n\t inDiscoveryDataTransports="+Arrays.toString(inDiscoveryDataTransports.toArray(new TransportType[inDiscoveryDataTransports.size()])) +
				"\n\t inUserDataTransports="+Arrays.toString(inUserDataTransports.toArray(new TransportType[inUserDataTransports.size()])) +
				"\n\t inTcpServerBindPort="+getInTcpServerBindPort() +
				"\n\t inTlsServerBindPort="+getInTlsServerBindPort() +
				"\n\t outDomainId="+outDomainId +
				"\n\t outPeers="+Arrays.toString(outPeers) +
				"\n\t outQos="+outQosType.name() +
				"\n\t outHistoryDepth="+(outHistoryDepth<0?"":""+outHistoryDepth) +
				"\n\t outLifespanDuration="+(outLifespanDuration<0?"":""+outLifespanDuration) +
				"\n\t outTopicFilters="+Arrays.toString(outTopicFilters) +
				"\n\t outDataTypes="+Arrays.toString(outDataTypes) +
				"\n\t outMetadataTypes="+Arrays.toString(outMetadataTypes) +
				"\n\t outDataObjectMaxSize="+outDataObjectMaxSize +
				"\n\t outDiscoveryDataTransports="+Arrays.toString(outDiscoveryDataTransports.toArray(new TransportType[outDiscoveryDataTransports.size()])) +
				"\n\t outUserDataTransports="+Arrays.toString(outUserDataTransports.toArray(new TransportType[outUserDataTransports.size()])) +
				"\n\t outTcpServerBindPort="+getOutTcpServerBindPort() +
				"\n\t outTlsServerBindPort="+getOutTlsServerBindPort();
	}

	/**
	 * Required property: null, empty, non-numeric and negative values all log an error and throw
	 * CoreException, with the offending text (or a quoted placeholder) passed into the resource
	 * message.
	 */
	private int loadInDomainId(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_IN_DOMAIN_ID);
		if(objectValue == null) {
			final String msg = _resources.getString("RouteProperties.input.domain.id.invalid",
								                    "\"null\"");
			_logger.error(msg);
			throw new CoreException(msg);
		}

		// String concatenation turns any stored type into text, so an Integer 7 and the String "7"
		// both become "7" and parse the same way.
		final String value = ""+objectValue;
		if(value.length() == 0) {
			final String msg = _resources.getString("RouteProperties.input.domain.id.invalid",
								                    "\"\"");
			_logger.error(msg);
			throw new CoreException(msg);
		}

		// The CoreException thrown for a negative value is not a NumberFormatException, so it
		// leaves the method directly instead of being rewrapped by the catch. Example: "3" returns
		// 3, "-2" throws with "-2" in the message, "x" throws with the parse error as cause.
		try {
			final int intValue = Integer.parseInt(value);
			if(intValue < 0) {
				final String msg = _resources.getString("RouteProperties.input.domain.id.invalid",
										                value);
				_logger.error(msg);
				throw new CoreException(msg);
			}
			else {
				return intValue;
			}
		}
		catch(NumberFormatException e) {
			final String msg = _resources.getString("RouteProperties.input.domain.id.invalid",
					value);
			_logger.error(msg, e);
			throw new CoreException(msg, e);
		}
	}

	/**
	 * Same rules as loadInDomainId, using the output key and output message key.
	 */
	private int loadOutDomainId(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_OUT_DOMAIN_ID);
		if(objectValue == null) {
			final String msg = _resources.getString("RouteProperties.output.domain.id.invalid",
								                    "\"null\"");
			_logger.error(msg);
			throw new CoreException(msg);
		}

		final String value = ""+objectValue;
		if(value.length() == 0) {
			final String msg = _resources.getString("RouteProperties.output.domain.id.invalid",
								                    "\"\"");
			_logger.error(msg);
			throw new CoreException(msg);
		}

		try {
			final int intValue = Integer.parseInt(value);
			if(intValue < 0) {
				final String msg = _resources.getString("RouteProperties.output.domain.id.invalid",
										                value);
				_logger.error(msg);
				throw new CoreException(msg);
			}
			else {
				return intValue;
			}
		}
		catch(NumberFormatException e) {
			final String msg = _resources.getString("RouteProperties.output.domain.id.invalid",
					value);
			_logger.error(msg, e);
			throw new CoreException(msg, e);
		}
	}

	/**
	 * A String[] value is returned as-is; any other value is stringified and split with the base
	 * class's SPLIT_PATTERN; null or an empty string yields a zero-length array, never null.
	 */
	private String[] loadInPeers(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_IN_PEERS);
		if(objectValue == null) {
			return new String[0];
		}
		else if(objectValue instanceof String[]) {
			return (String[]) objectValue;
		}
		else {
			final String stringValue = objectValue.toString();
			if(stringValue.length() > 0) {
				//tokenize based on the "|" character, ignoring white space
				return stringValue.split(SPLIT_PATTERN);
			}
			else {
				return new String[0];
			}
		}
	}

	/**
	 * Output-side twin of loadInPeers with identical null, array and empty-string handling.
	 */
	private String[] loadOutPeers(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_OUT_PEERS);
		if(objectValue == null) {
			return new String[0];
		}
		else if(objectValue instanceof String[]) {
			return (String[]) objectValue;
		}
		else {
			final String stringValue = objectValue.toString();
			if(stringValue.length() > 0) {
				//tokenize based on the "|" character, ignoring white space
				return stringValue.split(SPLIT_PATTERN);
			}
			else {
				return new String[0];
			}
		}
	}

	/**
	 * The raw value is cast to String, so a non-String value in the dictionary fails with
	 * ClassCastException; the mapping from text to enum, including for null, is left to
	 * QualityOfServiceType.getQualityOfServiceType.
	 */
	private QualityOfServiceType loadInQosType(final Dictionary<?,?> props) {
		return QualityOfServiceType.getQualityOfServiceType((String) props.get(PROPKEY_IN_QOS_TYPE));
	}

	private QualityOfServiceType loadOutQosType(final Dictionary<?,?> props) {
		return QualityOfServiceType.getQualityOfServiceType((String) props.get(PROPKEY_OUT_QOS_TYPE));
	}

	/**
	 * Only KEEP_LAST_RELIABLE_TRANSIENT_LOCAL makes the depth key count; for any other type the
	 * key is ignored, even if it holds garbage. Within that type, absent or empty gives -1,
	 * negative numbers are clamped to -1 rather than rejected, and only non-numeric text throws.
	 * Example: "10" returns 10, "-5" returns -1, "ten" throws CoreException.
	 */
	private int loadInHistoryDepth(final Dictionary<?,?> props) {
		if(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL == inQosType) {
			//only parse the value if the qos type supports it
			final Object objectValue = props.get(PROPKEY_IN_QOS_HISTORY_DEPTH);
			if(objectValue != null) {
				final String value = ""+objectValue;
				if(value.length() > 0) {
					try {
						int intValue = Integer.parseInt(value);
						if(intValue < 0) {
							return DEFAULT_HISTORY_DEPTH;
						}
						else {
							return intValue;
						}
					}
					catch(NumberFormatException e) {
			            final String msg = _resources.getString("RouteProperties.input.history.depth.invalid");
			            _logger.error(msg, e);
			            throw new CoreException(msg, e);
					}
				}
			}
		}
		return DEFAULT_HISTORY_DEPTH;
	}

	/**
	 * Output-side twin of loadInHistoryDepth, keyed on outQosType, which must already be assigned.
	 */
	private int loadOutHistoryDepth(final Dictionary<?,?> props) {
		if(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL == outQosType) {
			//only parse the value if the qos type supports it
			final Object objectValue = props.get(PROPKEY_OUT_QOS_HISTORY_DEPTH);
			if(objectValue != null) {
				final String value = ""+objectValue;
				if(value.length() > 0) {
					try {
						int intValue = Integer.parseInt(value);
						if(intValue < 0) {
							return DEFAULT_HISTORY_DEPTH;
						}
						else {
							return intValue;
						}
					}
					catch(NumberFormatException e) {
			            final String msg = _resources.getString("RouteProperties.output.history.depth.invalid");
			            _logger.error(msg, e);
			            throw new CoreException(msg, e);
					}
				}
			}
		}
		return DEFAULT_HISTORY_DEPTH;
	}

	/**
	 * Read regardless of QoS type. Absent, empty or negative values give -1, e.g. "-30" returns -1
	 * and "500" returns 500; non-numeric text throws CoreException.
	 */
	private int loadOutLifespanDuration(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_OUT_QOS_LIFESPAN_DURATION);
		if(objectValue != null) {
			final String value = ""+objectValue;
			if(value.length() > 0) {
				try {
					int intValue = Integer.parseInt(value);
					if(intValue < 0) {
						return DEFAULT_LIFESPAN_DURATION;
					}
					else {
						return intValue;
					}
				}
				catch(NumberFormatException e) {
		            final String msg = _resources.getString("RouteProperties.output.lifespan.duration.invalid");
		            _logger.error(msg, e);
		            throw new CoreException(msg, e);
				}
			}
		}
		return DEFAULT_LIFESPAN_DURATION;
	}

	/**
	 * Same parsing as the peers loaders; an absent key gives an empty array, which callers receive
	 * as-is.
	 */
	private String[] loadInTopicFilters(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_IN_TOPIC_FILTERS);
		if(objectValue == null) {
			return new String[0];
		}
		else if(objectValue instanceof String[]) {
			return (String[]) objectValue;
		}
		else {
			final String stringValue = objectValue.toString();
			if(stringValue.length() > 0) {
				//tokenize based on the "|" character, ignoring white space
				return stringValue.split(SPLIT_PATTERN);
			}
			else {
				return new String[0];
			}
		}
	}

	/**
	 * Output-side topic filters, parsed the same way as the input side.
	 */
	private String[] loadOutTopicFilters(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_OUT_TOPIC_FILTERS);
		if(objectValue == null) {
			return new String[0];
		}
		else if(objectValue instanceof String[]) {
			return (String[]) objectValue;
		}
		else {
			final String stringValue = objectValue.toString();
			if(stringValue.length() > 0) {
				//tokenize based on the "|" character, ignoring white space
				return stringValue.split(SPLIT_PATTERN);
			}
			else {
				return new String[0];
			}
		}
	}

	/**
	 * Input data type names: passed through as a String[] or split from text, empty array when
	 * absent.
	 */
	private String[] loadInDataTypes(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_IN_DATA_TYPES);
		if(objectValue == null) {
			return new String[0];
		}
		else if(objectValue instanceof String[]) {
			return (String[]) objectValue;
		}
		else {
			final String stringValue = objectValue.toString();
			if(stringValue.length() > 0) {
				//tokenize based on the "|" character, ignoring white space
				return stringValue.split(SPLIT_PATTERN);
			}
			else {
				return new String[0];
			}
		}
	}

	/**
	 * Output data type names, same parsing.
	 */
	private String[] loadOutDataTypes(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_OUT_DATA_TYPES);
		if(objectValue == null) {
			return new String[0];
		}
		else if(objectValue instanceof String[]) {
			return (String[]) objectValue;
		}
		else {
			final String stringValue = objectValue.toString();
			if(stringValue.length() > 0) {
				//tokenize based on the "|" character, ignoring white space
				return stringValue.split(SPLIT_PATTERN);
			}
			else {
				return new String[0];
			}
		}
	}

	/**
	 * Input metadata type names, same parsing.
	 */
	private String[] loadInMetadataTypes(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_IN_METADATA_TYPES);
		if(objectValue == null) {
			return new String[0];
		}
		else if(objectValue instanceof String[]) {
			return (String[]) objectValue;
		}
		else {
			final String stringValue = objectValue.toString();
			if(stringValue.length() > 0) {
				//tokenize based on the "|" character, ignoring white space
				return stringValue.split(SPLIT_PATTERN);
			}
			else {
				return new String[0];
			}
		}
	}

	/**
	 * Output metadata type names, same parsing.
	 */
	private String[] loadOutMetadataTypes(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_OUT_METADATA_TYPES);
		if(objectValue == null) {
			return new String[0];
		}
		else if(objectValue instanceof String[]) {
			return (String[]) objectValue;
		}
		else {
			final String stringValue = objectValue.toString();
			if(stringValue.length() > 0) {
				//tokenize based on the "|" character, ignoring white space
				return stringValue.split(SPLIT_PATTERN);
			}
			else {
				return new String[0];
			}
		}
	}

	/**
	 * Unlike history depth, a negative size is an error here, not a default: absent or empty gives
	 * 3072, "0" gives 0, "-1" throws, "big" throws with the parse error as cause.
	 */
	private int loadInDataObjectMaxSize(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_IN_DATA_OBJECT_MAX_SIZE);
		if(objectValue != null) {
			final String value = ""+objectValue;
			if(value.length() > 0) {
				try {
					int intValue = Integer.parseInt(value);
					// This throw sits inside the try but is not caught by the
					// NumberFormatException handler, so it propagates as-is.
					if(intValue < 0) {
						final String msg = _resources.getString("RouteProperties.input.data.object.max.size.invalid");
			            _logger.error(msg);
			            throw new CoreException(msg);
					}
					else {
						return intValue;
					}
				}
				catch(NumberFormatException e) {
		            final String msg = _resources.getString("RouteProperties.input.data.object.max.size.invalid");
		            _logger.error(msg, e);
		            throw new CoreException(msg, e);
				}
			}
		}
		return DEFAULT_DATA_OBJECT_MAX_SIZE;
	}

	/**
	 * Output-side twin of loadInDataObjectMaxSize with the output key and message key.
	 */
	private int loadOutDataObjectMaxSize(final Dictionary<?,?> props) {
		final Object objectValue = props.get(PROPKEY_OUT_DATA_OBJECT_MAX_SIZE);
		if(objectValue != null) {
			final String value = ""+objectValue;
			if(value.length() > 0) {
				try {
					int intValue = Integer.parseInt(value);
					if(intValue < 0) {
						final String msg = _resources.getString("RouteProperties.output.data.object.max.size.invalid");
			            _logger.error(msg);
			            throw new CoreException(msg);
					}
					else {
						return intValue;
					}
				}
				catch(NumberFormatException e) {
		            final String msg = _resources.getString("RouteProperties.output.data.object.max.size.invalid");
		            _logger.error(msg, e);
		            throw new CoreException(msg, e);
				}
			}
		}
		return DEFAULT_DATA_OBJECT_MAX_SIZE;
	}

	/**
	 * Builds the transport set for one of four properties. An absent or empty value gives an empty
	 * set; otherwise every entry must resolve to a TransportType or the whole load fails. Resolved
	 * SHARED_MEMORY and UDPV6 entries are logged as warnings and dropped, so a value holding only
	 * those yields an empty set without an error.
	 */
	private Set<TransportType> loadTransports(final Dictionary<?,?> props, final boolean bIn, final boolean bDiscovery) {
		final Set<TransportType> transportSet = new HashSet<TransportType>();
		// The same two flags also pick the matching message keys below, so all three nested
		// ternaries must stay in the same order.
		final String propKey =
				bIn ? (bDiscovery ? PROPKEY_IN_DISCOVERY_DATA_TRANSPORTS : PROPKEY_IN_USER_DATA_TRANSPORTS) :
					  (bDiscovery ? PROPKEY_OUT_DISCOVERY_DATA_TRANSPORTS : PROPKEY_OUT_USER_DATA_TRANSPORTS);
		final Object objectValue = props.get(propKey);
		if(objectValue == null) {
			return transportSet;
		}

		final String value = ""+objectValue;
		if(value.length() == 0) {
			return transportSet;
		}

		// The whole string is trimmed before splitting, which removes surrounding whitespace of
		// the full value, not of each entry.
		final String[] transportStrs = value.trim().split(SPLIT_PATTERN);
		for(String typeStr : transportStrs) {
			final TransportType transportType = TransportType.getTransportType(typeStr);
			// A null lookup means unrecognised text; the first such entry aborts the loop and the
			// constructor, with the raw entry in the message.
			if(transportType == null) {
				final String msgKey =
						bIn ? (bDiscovery ? "RouteProperties.input.discovery.data.transport.invalid" : "RouteProperties.input.user.data.transport.invalid") :
							  (bDiscovery ? "RouteProperties.output.discovery.data.transport.invalid" : "RouteProperties.output.user.data.transport.invalid");
				final String msg = _resources.getString(msgKey, typeStr);
				_logger.error(msg);
				throw new CoreException(msg);
			}
			// These two types are excluded from the set but still pass validation, so configuring
			// them is not fatal.
			if(transportType.equals(TransportType.SHARED_MEMORY) || transportType.equals(TransportType.UDPV6)) {
				//log as a warning and do not add to the set.
				final String msgKey =
						bIn ? (bDiscovery ? "RouteProperties.input.discovery.data.transport.not.supported" : "RouteProperties.input.user.data.transport.not.supported") :
							  (bDiscovery ? "RouteProperties.output.discovery.data.transport.not.supported" : "RouteProperties.output.user.data.transport.not.supported");
				final String msg = _resources.getString(msgKey, transportType.toString());
				_logger.warn(msg);	
			}
			else {
				// HashSet.add ignores repeats, so listing the same transport twice stores it once.
				transportSet.add(transportType);
			}
		}

		return transportSet;
	}

	/**
	 * Absent or empty values return the per-direction, per-protocol default; present values must
	 * parse and lie in 0..65535 inclusive. Example: "9000" returns 9000, "70000" throws, and a
	 * missing output TLS key returns 8414.
	 */
	private int loadServerBindPort(final Dictionary<?,?> props, final boolean bIn, final boolean bTcp) {
		final String propKey =
				bIn ? (bTcp ? PROPKEY_IN_TCP_BIND_SERVER_PORT : PROPKEY_IN_TLS_BIND_SERVER_PORT) :
					  (bTcp ? PROPKEY_OUT_TCP_BIND_SERVER_PORT : PROPKEY_OUT_TLS_BIND_SERVER_PORT);
		final Object objectValue = props.get(propKey);
		if(objectValue != null) {
			final String value = ""+objectValue;
			if(value.length() > 0) {
				try {
					int intValue = Integer.parseInt(value);
					// The message receives the bad value plus both bounds as format arguments;
					// this CoreException bypasses the NumberFormatException handler below.
					if(intValue < 0 || intValue > 65535) {
						final String msgKey =
								bIn ? (bTcp ? "RouteProperties.input.tcp.bind.server.port.invalid" : "RouteProperties.input.tls.bind.server.port.invalid") :
									  (bTcp ? "RouteProperties.output.tcp.bind.server.port.invalid" : "RouteProperties.output.tls.bind.server.port.invalid");
						final String msg = _resources.getString(msgKey, value, 0, 65535);
						_logger.error(msg);
						throw new CoreException(msg);
					}
					else {
						return intValue;
					}
				}
				catch(NumberFormatException e) {
					final String msgKey =
							bIn ? (bTcp ? "RouteProperties.input.tcp.bind.server.port.invalid" : "RouteProperties.input.tls.bind.server.port.invalid") :
								  (bTcp ? "RouteProperties.output.tcp.bind.server.port.invalid" : "RouteProperties.output.tls.bind.server.port.invalid");
					final String msg = _resources.getString(msgKey, value, 0, 65535);
					_logger.error(msg, e);
					throw new CoreException(msg, e);
				}
			}
		}
		// Defaults by flags: in/TCP 8411, in/TLS 8412, out/TCP 8413, out/TLS 8414.
		return bIn ? (bTcp ? DEFAULT_IN_TCP_BIND_SERVER_PORT : DEFAULT_IN_TLS_BIND_SERVER_PORT) :
					 (bTcp ? DEFAULT_OUT_TCP_BIND_SERVER_PORT : DEFAULT_OUT_TLS_BIND_SERVER_PORT);
	}

	/**
	 * Fixed identifier equal to the common prefix of every route property key in this class.
	 */
	@Override
	public String getServicePid() {
		return "com.ge.dspnet.umf.busbridge.route";
	}

	public int getInDomainId() {
		return inDomainId;
	}

	public int getOutDomainId() {
		return outDomainId;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getInPeers() {
		return inPeers;
	}

	public String[] getOutPeers() {
		return outPeers;
	}

	public QualityOfServiceType getInQosType() {
		return inQosType;
	}

	public QualityOfServiceType getOutQosType() {
		return outQosType;
	}

	public int getInHistoryDepth() {
		return inHistoryDepth;
	}

	public int getOutHistoryDepth() {
		return outHistoryDepth;
	}

	public int getOutLifespanDuration() {
		return outLifespanDuration;
	}

	public String[] getInTopicFilters() {
		return inTopicFilters;
	}

	public String[] getOutTopicFilters() {
		return outTopicFilters;
	}

	public String[] getInDataTypes() {
		return inDataTypes;
	}

	public String[] getOutDataTypes() {
		return outDataTypes;
	}

	public String[] getInMetadataTypes() {
		return inMetadataTypes;
	}

	public String[] getOutMetadataTypes() {
		return outMetadataTypes;
	}

	public int getInDataObjectMaxSize() {
		return inDataObjectMaxSize;
	}

	public int getOutDataObjectMaxSize() {
		return outDataObjectMaxSize;
	}

	/**
	 * Returns the internal HashSet; adding or removing entries through it changes this config.
	 */
	public Set<TransportType> getInDiscoveryDataTransports() {
		return inDiscoveryDataTransports;
	}

	public Set<TransportType> getOutDiscoveryDataTransports() {
		return outDiscoveryDataTransports;
	}

	public Set<TransportType> getInUserDataTransports() {
		return inUserDataTransports;
	}

	public Set<TransportType> getOutUserDataTransports() {
		return outUserDataTransports;
	}

	public int getInTcpServerBindPort() {
		return inTcpServerBindPort;
	}

	public int getOutTcpServerBindPort() {
		return outTcpServerBindPort;
	}

	public int getInTlsServerBindPort() {
		return inTlsServerBindPort;
	}

	public int getOutTlsServerBindPort() {
		return outTlsServerBindPort;
	}
}
