/*
 * Shared RGB colour constants: red for errors, green for validation, blue for completion.
 */
package fr.prinerel.bot.api.utils;

import java.awt.Color;

public class ColorHelper {
    public static final Color ERROR = new Color(212, 45, 45);
    public static final Color VALIDATE = new Color(47, 181, 47);
    public static final Color DONE = new Color(78, 78, 184);
}
