/* Stand-in for the business platform (kd.bos): hands out loggers, handing on to java.util.logging. */
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> owner) {
        Logger logger = Logger.getLogger(owner.getName());
        return logger::info;
    }
}
