/*
 * Turns every & into § so that &-prefixed colour codes become Minecraft formatting codes, so &aHi
 * gives §aHi. The list form returns a new list.
 */
package com.pelrivex.utility;

import java.util.ArrayList;
import java.util.List;

public class colorUtility {

    public static String ColorText(String s){
        return s.replace("&", "§");
    }

    public static List<String> ColorText(List<String> s){
        List<String> lo = new ArrayList<>();
        for(int i = 0;i<s.size();i++){
            String re = s.get(i);
            re = re.replace("&", "§");
            lo.add(re);
        }
        return lo;
    }
}
