/*
 * Sends log messages to a log4j logger named fpsreducer and, when enabled, echoes them into the
 * client chat with a level prefix. init must run first: it creates the logger, which info, warn,
 * error and debug use without a null check. Only when init is given true does it capture the
 * client object that addChatMsg needs.
 */
package ralveren.fpsreducer.util;

import ralveren.fpsreducer.config.Config;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;

import org.apache.logging.log4j.LogManager;

public class Logger {
    private static class_310 mc;

    private static boolean clientSide;

    private static org.apache.logging.log4j.Logger logger;

    public static void init(boolean clientFlag) {
        logger = LogManager.getLogger("fpsreducer");

        clientSide = clientFlag;
        if (clientSide) mc = class_310.method_1551();
    }

    public static void debug(Object... args) {
        // Joins all arguments with no separator, so debug("fps=", 60) logs fps=60; an argument
        // whose string conversion throws is skipped after its stack trace is printed.
        if (Config.getInstance() != null && Config.getInstance().debugLog) {
            StringBuilder mes = new StringBuilder();

            for (Object obj : args) {
                if (obj instanceof String) {
                    mes.append(obj);
                } else if (obj instanceof Number) {
                    mes.append(String.valueOf(obj));
                } else {
                    try {
                        mes.append(String.valueOf(obj));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            logger.info(mes.toString());

            addChatLog(class_124.field_1080 + "D: " + mes.toString() + class_124.field_1070);
        }
    }

    public static void info(String str) {
        logger.info(str);

        addChatLog(class_124.field_1075 + "I: " + str + class_124.field_1070);
    }

    public static void warn(String str) {
        logger.warn(str);

        addChatLog(class_124.field_1054 + "W: " + str + class_124.field_1070);
    }

    public static void error(String str) {
        logger.error(str);

        addChatLog(class_124.field_1061 + "E: " + str + class_124.field_1070);
    }

    private static void addChatLog(String str) {
        // Both flags must hold; when init was given false, mc stays null, so addChatMsg would not
        // post anyway.
        if (clientSide && Config.getInstance() != null && Config.getInstance().logInChat)
            addChatMsg(str);
    }

    public static void addChatMsg(String str){
        if (mc != null && mc.field_1705 != null)
            mc.field_1705.method_1743().method_1812(new class_2585(str));
    }
}
