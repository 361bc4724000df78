/*
 * Joins three strings into one, using code as the builder's initial capacity.
 */
package app.callback2;

public final class ConcatUtil {
     public static String concatThree(int code, String s1,String s2, String s3) {
             return new StringBuilder(code).append(s1).append(s2).append(s3).toString();
         }
}
