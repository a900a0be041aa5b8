package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

// Field names match the JSON keys read by Gson.
public class television {
    /**
     * Gson fills fields by name; absent keys leave strings null and longs zero.
     */
    public String desirable41,reverend,gossip;
    public String desirable11,desirable21,desirable31;
    public String desirable42,desirable12;
    public String desirable22,desirable32;
    public String parameters,indie;
    public long owing,rubbish,subsequent,feasible,portal;
}
