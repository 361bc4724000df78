/*
 * Returns the length of str plus position; a null str counts as the text "null", so
 * lengthOffset(null, 1) is 5.
 */
package app.callback2;

public final class LengthUtil {
    private LengthUtil(){}
    public static int lengthOffset(String str,int position){
         return String.valueOf(str).length()+position;


    }
}
