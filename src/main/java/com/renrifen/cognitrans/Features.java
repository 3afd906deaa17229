/*
 * Holds string flags, checked by exact match, and an ordered list of regex-to-strings producers;
 * the constructor ignores its argument, so the flags stay empty until setProps is called.
 */
package com.renrifen.cognitrans;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Features
{
    String props[]=new String[]{};
    ArrayList<LiteralProducer> literalProducers=new ArrayList<LiteralProducer>();
    public Features(String unicode)
    {

    }
    public void setProps(String props[])
    {
        this.props=props;
    }
    public ArrayList<LiteralProducer> getProducers()
    {
        return literalProducers;
    }
    public boolean hasProperty(String property)
    {
        for(String s:props)if(s.equals(property))return true;
        return false;
    }

    public void addProducer(Pattern regex, String[] value) {
        // Producers keep the order they are added in, and getProducers returns this same list
        // rather than a copy.
        literalProducers.add(new LiteralProducer(regex,value));
    }
}
