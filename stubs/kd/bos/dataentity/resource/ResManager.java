/* Stand-in for the business platform (kd.bos): gives a message's text, with %s filled from the arguments. */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
