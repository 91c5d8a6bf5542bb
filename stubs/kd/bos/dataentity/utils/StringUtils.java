/* Stand-in for the business platform (kd.bos): null-safe string helpers. */
package kd.bos.dataentity.utils;

import java.util.Objects;

public class StringUtils {

    public static boolean equals(String a, String b) {
        return Objects.equals(a, b);
    }
}
