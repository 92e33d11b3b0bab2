package com.evernote.edam.type;

/**
 * Stand-in for the service's resource attributes: timestamp in ms (0 unknown), latitude, longitude
 * and altitude (NaN unknown).
 */
public class ResourceAttributes {

    public String sourceURL;
    public long timestamp;
    /**
     * Unset is NaN here; the library keeps 0 and isSetLatitude().
     */
    public double latitude = Double.NaN;
    public double longitude = Double.NaN;
    public double altitude = Double.NaN;
    public String cameraMake;
    public String cameraModel;
    public String fileName;
}
