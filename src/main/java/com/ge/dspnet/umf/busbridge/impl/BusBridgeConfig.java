/*
 * Reads the data type file names from a property dictionary at construction, resolves each against
 * the appdata/umfEndpoint folder under the home directory, and fails with CoreException if any
 * file is missing. The result is an array of full paths, empty when nothing is configured.
 */
package com.ge.dspnet.umf.busbridge.impl;

import com.ge.dspnet.umf.core.api.CoreException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusBridgeConfig {
    private static Logger _logger = LoggerFactory.getLogger(BusBridgeConfig.class);
    private static UmfBusBridgeResources _resources = UmfBusBridgeResources.getInstance();

    //
    // Property key constants
    //
    private final static String SPLIT_PATTERN = "\\s*\\|\\s*";

    // Subfolder off of the predix.home.dir in which files are looked for
    private final static String APPDATA_FOLDER = "appdata";
    private final static String UMF_ENDPOINT_FOLDER = "umfEndpoint";

    public final static String PROPKEY_DATA_TYPE_FILES = "com.ge.dspnet.umf.busbridge.dataTypeFiles";

    // Will use path of ${predix.home.dir}/appdata/umfEndpoint
    private String[] dataTypeFiles;

    public BusBridgeConfig(Dictionary<?, ?> config) {
        this.dataTypeFiles = loadDataTypeFiles(config);

        if (_logger.isDebugEnabled()) {
            _logger.debug(this.toString());
        }
    }

    public String toString() {
        return new StringBuilder().append("Bus Bridge Config: \n\t dataTypeFiles=")
                .append(Arrays.toString(dataTypeFiles)).toString();
    }

    public String[] getDataTypeFiles() {
        return dataTypeFiles;
    }

    private String[] loadDataTypeFiles(Dictionary<?, ?> props) {
        // A null dictionary, an absent key or an empty string all give an empty array instead of
        // an error.
        if (props == null) {
            return new String[0];
        }

        Object objectValue = props.get(PROPKEY_DATA_TYPE_FILES);
        if (objectValue == null) {
            return new String[0];
        }

        String[] filenames = null;
        // A String[] value is used as is; anything else is turned into text and split on "|", e.g.
        // "a.xml | b.xml" gives two names.
        if (objectValue instanceof String[]) {
            filenames = (String[]) objectValue;
        } else {
            final String stringValue = objectValue.toString();
            if (stringValue.length() > 0) {
                filenames = stringValue.split(SPLIT_PATTERN);
            }
        }

        if (filenames == null || filenames.length == 0) {
            return new String[0];
        }

        // Precalculate the full path base
        String predixMachineRoot = (System.getProperty("predix.home.dir") == null) ? System.getProperty("user.dir")
                : System.getProperty("predix.home.dir");
        String umfEndpointDir = predixMachineRoot + File.separator + APPDATA_FOLDER + File.separator
                + UMF_ENDPOINT_FOLDER;

        // Glue together path + filename; for each filename check existence of
        // that file
        ArrayList<String> filePaths = new ArrayList<String>();
        for (String filename : filenames) {
            // Trimming also covers String[] entries, which never pass through the
            // whitespace-eating split.
            String filePath = umfEndpointDir + File.separator + filename.trim();
            File file = new File(filePath);
            // The first missing file aborts the whole load, so no partial list is returned; the
            // message shows the name before trimming.
            if (!file.exists()) {
                final String errMsg = _resources.getString("BusBridgeConfig.data.type.file.not.found",
                        new Object[] { filename, umfEndpointDir });

                _logger.error(errMsg);
                throw new CoreException(errMsg);
            }
            filePaths.add(filePath);
        }

        return filePaths.toArray(new String[filePaths.size()]);
    }

}
