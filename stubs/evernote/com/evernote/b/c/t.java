package com.evernote.b.c;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the service's resource attributes: a source URL, b timestamp (ms, 0 unknown),
 * c_3/d/e latitude, longitude and altitude (NaN unknown), f/g camera make and model, j file name.
 */
public class t {

    @SerializedName("sourceURL")
    public String a;
    @SerializedName("timestamp")
    public long b;
    @SerializedName("latitude")
    public double c_3 = Double.NaN;
    @SerializedName("longitude")
    public double d = Double.NaN;
    @SerializedName("altitude")
    public double e = Double.NaN;
    @SerializedName("cameraMake")
    public String f;
    @SerializedName("cameraModel")
    public String g;
    @SerializedName("fileName")
    public String j;
}
