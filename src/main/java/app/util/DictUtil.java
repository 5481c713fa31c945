/*
 * Builds small lookup tables that map fixed codes to labels, and lists the keys of a map. Both
 * table builders clear and refill the one static dictMap and return that same object, so a map
 * from one builder is overwritten when either builder runs again. extractKeys likewise refills and
 * returns the shared keyList.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class DictUtil {
    public static HashMap genderDict(){
        dictMap.clear();
        dictMap.put("0","男");
        dictMap.put("1","女");
        return dictMap;
    }
    /**
     * Each code maps to its place in the insertion order as a string, for example B2 to 5.
     */
    public static HashMap codeDict(){
        dictMap.clear();
        dictMap.put("A1","1");
        dictMap.put("A2","2");
        dictMap.put("A3","3");
        dictMap.put("B1","4");
        dictMap.put("B2","5");
        dictMap.put("C1","6");
        dictMap.put("C2","7");
        dictMap.put("C3","8");
        dictMap.put("C4","9");
        dictMap.put("C5","10");
        dictMap.put("D","11");
        dictMap.put("E","12");
        dictMap.put("F","13");
        dictMap.put("M","14");
        dictMap.put("N","15");
        dictMap.put("P","16");
        return dictMap;
    }
    public static LinkedHashMap<String,String> real = new LinkedHashMap<>();
    public static LinkedHashMap<String,String> dictMap = new LinkedHashMap<>();
    public static ArrayList<String> keyList=new ArrayList();
    public static ArrayList<String> extractKeys(HashMap<String, String> hashMap) {
        keyList.clear();
        Set<String> keySet = hashMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        // Keys come out in the map's iteration order, which for dictMap is insertion order.
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            LogUtil.log("key"+key);
            keyList.add(key);
        }
        return keyList;
    }
}
