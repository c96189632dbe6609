/*
 * Splits one stack-trace line such as "com.a.B.run(B.java:42)" into its method part "com.a.B.run",
 * its file name "B.java" and its line number "42"; a missing part, or null or empty input, gives
 * "", "null" or "-1" respectively.
 */
package com.jd.sentry.performance.block.util;

public class StackTraceParser {

    public static String getMethodName(String e){
        String  className = "";
        try{
          if(e == null||e=="")
              return "";
            int sPos = e.indexOf("(");
            if(sPos != -1){
                className = e.substring(0,sPos);
            }else{
                className = e;
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return className;
    }

    public static String getFileName(String e){
        String  fileName = "null";
        try{
            if(e == null||e=="")
                return "null";
            int sPos = e.indexOf("(");
            if(sPos == -1){
                fileName = "null";
            }else{

                // Without a colon, the file name runs from after "(" to just before the last
                // character, so "run(Native Method)" gives "Native Method".
                int oPos = e.indexOf(":");
                if(oPos == -1){
                    fileName = e.substring(sPos + 1, e.length() - 1);
                } else{
                    fileName = e.substring(sPos + 1 , oPos);
                }
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return fileName;
    }

    public static String getLineNumber(String e){
        String  lineNum = "-1";
        try{
            if(e == null||e=="")
                return "-1";
            // The number runs from the first ":" to the first ")"; a frame with no colon, such as
            // a native one, gives "-1".
            int sPos = e.indexOf(":");
            if(sPos == -1){
                lineNum = "-1";
            }else{

                int oPos = e.indexOf(")");
                if(oPos == -1){
                    lineNum = "-1";
                } else{
                    lineNum = e.substring(sPos + 1 , oPos);
                }
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return lineNum;
    }

}
