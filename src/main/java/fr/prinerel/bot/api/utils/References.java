/*
 * Constant interface holding the footer text shared across the bot.
 */
package fr.prinerel.bot.api.utils;

public interface References {
    String ORDINAL_FOOTER = "Ordinal Community - 2021";
}
