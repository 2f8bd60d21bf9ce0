/*
 * Holds a shared constant: the relative path of the logging configuration file.
 */
package commons;

public class Constants {

    public static final String LOGGING_CONF = "conf/loggingConfig.xml";

}
