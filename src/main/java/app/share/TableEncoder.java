/*
 * Encodes a string by replacing each character with the char whose code is its position in
 * lookupTable plus 42, returning null for null, empty or over-95-character input.
 */
package app.share;

public class TableEncoder {


    public static char[] lookupTable = {
            '5','A','2','B','3','C','6','D',
            '9','E','8','F','7','4','1','0'};

    /*
     * Encode each character by its index in the lookup table
     */
    public static String encode(String phoneNumber)
    {
        StringBuilder res = new StringBuilder();
        if(phoneNumber == null || phoneNumber.length() == 0)
            return null;
        if(phoneNumber.length() > 95)
            return null;
        int len = phoneNumber.length();

        for(int i = 0; i < len; i++)
        {
            int j = 0;
            for(j = 0; j < 95; j++)
            {
                if(phoneNumber.charAt(i) == lookupTable[j])
                    break;
            }
            // Example: a character found at table index 3 becomes char code 45.
            j += 42;
            res.append((char)j);
        }
        return res.toString();
    }
}
