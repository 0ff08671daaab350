/*
 * Loads the "UmfBusBridgeResources" resource bundle once, for the default locale, and hands it to
 * the AbstractResourceHelper base through setBundle. getInstance creates the shared instance on
 * its first call and returns that instance afterwards.
 */
package com.ge.dspnet.umf.busbridge.impl;

import com.ge.dspnet.umf.core.shared.AbstractResourceHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UmfBusBridgeResources extends AbstractResourceHelper
{
    private static final String BUNDLE = "UmfBusBridgeResources";
    private static UmfBusBridgeResources _resource = null;

    protected UmfBusBridgeResources()
    {
        try
        {
            super.resources = ResourceBundle.getBundle(BUNDLE);
        }
        catch (MissingResourceException ee)
        {
            // a missing bundle leaves the resources unset
        }

        // Runs even when loading failed, passing whatever super.resources still holds.
        setBundle(super.resources, BUNDLE);
    }
    
    public static UmfBusBridgeResources getInstance()
    {
        if (_resource == null) {
            _resource = new UmfBusBridgeResources();
        }
        return _resource;
    }
    
}
