/*
 * Reads integer settings from a Properties object, parsing on every call; a missing key or a
 * non-numeric value throws.
 */
package com.renrifen.cognitrans;

import java.util.Properties;

public class Config
{
    private Properties properties;
    public Config(Properties props_)
    {
        this.properties=props_;
    }
    public int getClassBits()
    {
        return Integer.parseInt(properties.getProperty("cbits"));
    }
    public int getFeatureBits()
    {
        return Integer.parseInt(properties.getProperty("fbits"));
    }
    public int[] getCarts()
    {
        // Entries must be bare integers: "3,4" gives {3,4}, but "3, 4" fails on the space.
        String [] strCarts=properties.getProperty("carts").split(",");
        int i=0;
        int carts[]=new int[strCarts.length];
        for(String cart:strCarts)
            carts[i++]=Integer.parseInt(cart);
        return carts;
    }
}
